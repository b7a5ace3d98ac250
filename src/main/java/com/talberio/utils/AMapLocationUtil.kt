/*
 * Starts an AMap location client for one fix or for repeated fixes and forwards each successful
 * fix to a listener. Each startLocation call builds a new client and wires its listener to
 * onLocationResult. When the context is an AppCompatActivity, it also ties the client to that
 * activity's onDestroy. It then applies high-accuracy options with address lookup and no cache
 * before starting.
 */
package com.talberio.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import logging.Logger
import location.OnLocationListener

object AMapLocationUtil {

    /**
     * 启动高德定位
     * @param [once] 是否只定位一次
     * @param [context] 上下文
     * @param [callback] 回调
     */
    fun startLocation(once: Boolean, context: Context, callback: OnLocationListener?) {
        val locationClient = AMapLocationClient(context)

        // The once flag is captured here so the result handler knows whether to stop the client
        // after a fix.
        locationClient.setLocationListener { location -> onLocationResult(once, locationClient, callback, location) }

        //注册生命周期回调
        if (context is AppCompatActivity) {
            // The observer is added on the UI thread because androidx lifecycle registries require
            // observer changes on the main thread.
            context.runOnUiThread { addStopOnDestroyObserver(context, locationClient) }
        }

        val option = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        if (once) {
            option.setOnceLocationLatest(true)
            option.setOnceLocation(true)
        } else {
            option.setOnceLocationLatest(false)
            option.setOnceLocation(false)
            // In continuous mode a fix is requested every 60000 ms, once a minute, until
            // stopLocation runs.
            option.setInterval(60000L)
        }

        option.setNeedAddress(true)
        option.setLocationCacheEnable(false)

        locationClient.setLocationOption(option)
        locationClient.startLocation()
    }

    private fun addStopOnDestroyObserver(context: Context, locationClient: AMapLocationClient) {
        (context as AppCompatActivity).lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    Logger.log("onDestroy --- stopLocation()")
                    locationClient.stopLocation()
                }
            })
    }

    private fun onLocationResult(
        once: Boolean,
        locationClient: AMapLocationClient,
        callback: OnLocationListener?,
        location: AMapLocation?
    ) {
        // Error code 0 marks a successful fix; a null or failed result reaches neither the
        // callback nor stopLocation.
        if (location != null && location.errorCode == 0) {
            //可在其中解析amapLocation获取相应内容。
            //停止定位
            if (once) {
                locationClient.stopLocation()
            }
            //回调
            callback?.onLocation(location)
        }
    }
}
