/*
 * Reads device facts from Build and the system screen configuration; DeviceInfo keeps no state of
 * its own.
 */
package app.meeting.control

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

object DeviceInfo {
    fun getSupportedAbis(): Array<String>? = Build.SUPPORTED_ABIS
    fun getManufacturer(): String? = Build.MANUFACTURER
    /**
     * Trims the ends, then removes all whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro"; a null
     * model gives "".
     */
    fun getModel(): String = Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
    fun getReleaseVersion(): String? = Build.VERSION.RELEASE
    /**
     * True when the screen size bucket is large or xlarge.
     */
    fun isTablet(): Boolean = (Resources.getSystem().configuration.screenLayout
            and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
