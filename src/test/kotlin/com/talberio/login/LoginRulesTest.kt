package com.talberio.login

import com.talberio.utils.CloudUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.MessageDigest
import javax.crypto.Cipher

/** The rules the login jobs rest on; the routing by platform count is in LoginJobsTest (two → choice, one → main tabs). */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {

    /** The password goes out RSA/PKCS#1-encrypted with the server's X.509 public key; only its private key reads it. */
    @Test
    fun passwordIsEncryptedForTheServerKey() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val sent = CloudUtil.rsaEncrypt("Court@2026".toByteArray(), keys.public.encoded)
        val server = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("Court@2026", String(server.doFinal(sent)))
        assertNotEquals(sent.toList(), CloudUtil.rsaEncrypt("Court@2026".toByteArray(), keys.public.encoded).toList())
    }

    /** The trial-code login is signed with the MD5 of "salt=…&sn=…&trialcode=…"; an empty text gives no signature. */
    @Test
    fun trialCodeLoginSignature() {
        val text = "salt=5f0c&sn=40-device&trialcode=100001"
        val md5 = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        assertTrue(md5.equals(CloudUtil.getMd5Hex(text), ignoreCase = true))
        assertEquals("", CloudUtil.getMd5Hex(""))
    }

    /** A strong password has 8+ characters with letters, digits and one of ._!@~#$^&*; anything weaker brings the prompt. */
    @Test
    fun passwordStrength() {
        assertTrue(CloudUtil.checkPassword("Court@2026"))
        for (weak in listOf("123456", "Court2026", "court@@@@", "2026@2026", "Court 2026!")) assertFalse(weak, CloudUtil.checkPassword(weak))
    }
}
