package com.talberio.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The update gate (job 44) reads update_info.json through the app's adapters: "android" and its
 * keys are required, "updating" defaults to false.
 */
class UpdateInfoJsonTest {

    private val adapter = Moshi.Builder().build().adapter(AppUpdateEntity::class.java)

    @Test
    fun readsTheAndroidEntry() {
        val info = adapter.fromJson(
            """{"android":{"version_name":"2.1.0","version_number":210,"version_description":"fixes",
               "force_update":true,"package_url":"https://updates.example/app.apk","min_version":200,
               "total_times":3,"interval_times":1}}"""
        )!!
        assertFalse(info.updating)
        assertEquals(210, info.android.versionNumber)
        assertEquals(true, info.android.forceUpdate)
    }

    /** A missing "android" entry, or a missing required key in it, is refused. */
    @Test
    fun missingRequiredKeyFails() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"updating":true}""") }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"android":{"version_name":"2.1.0","version_number":210}}""")
        }
    }
}
