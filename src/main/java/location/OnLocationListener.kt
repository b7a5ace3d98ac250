package location

import com.amap.api.location.AMapLocation

/**
 * Receives the successful fixes of a location request (AMapLocationUtil.startLocation).
 */
fun interface OnLocationListener {
    fun onLocation(aMapLocation: AMapLocation)
}
