/*
 * Builds a device identifier by joining the Android ID with the build serial and hashing that with
 * MD5, returning 16 hex characters.
 */
package cn.priratra.gms.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidUniqueIdUtils {
	public static String getUniqueId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String serial = Build.SERIAL;
		// A null Android ID or serial becomes the text "null" in this concatenation rather than
		// failing.
		String uniqueId = androidId + serial;
		try {
			// If MD5 is unavailable, the raw unhashed concatenation is returned instead.
			uniqueId = toMD5(uniqueId);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return uniqueId;
	}

	static String toMD5(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
		StringBuilder hexString = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF treats the byte as unsigned; a one-digit result gets a leading
			// zero, so each byte adds exactly two characters.
			String shaHex = Integer.toHexString(digest[i] & 0xFF);
			if (shaHex.length() < 2) {
				hexString.append(0);
			}
			hexString.append(shaHex);
		}
		// The 32-character hex digest is cut to characters 8 through 23, giving 16 characters.
		return hexString.toString().substring(8, 24);
	}
}
