/*
 * Runs as a foreground service that shows an ongoing notification while audio or video is in use.
 * onCreate creates the channel on API 26 and later, then builds the PendingIntent that opens the
 * meeting activity chosen by CloudUtil.isSocketVersionV2(). It then picks the notification id and
 * calls startForeground. onStartCommand posts the same notification again and asks to be restarted
 * if killed, and onDestroy removes the notification.
 */
package com.talberio.gms

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingActivity
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.exqoo.court.R
import kotlin.random.Random

class PassService : Service() {
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    val channelId = "com.htgz.service"

    private var notificationId = 1
    /**
     * Built once, on first access, and it captures contentIntent at that moment, so contentIntent
     * has to be assigned before this is read, as onCreate does before startForeground.
     */
    val notification: Notification by lazy {
        val builder = NotificationCompat.Builder(this,channelId)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(getText(R.string.app_name))
        builder.setContentText("云庭正在使用音视频")
        builder.setContentIntent(contentIntent)
        builder.setAutoCancel(true)
        builder.build()
    }


    var contentIntent:PendingIntent? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        //通知渠道必须，26之前的手机不用设置渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val notificationChannel = NotificationChannel(channelId,"channelName", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            // 设置是否在桌面 logo 上显示 dot
            notificationChannel.setShowBadge(true)
            // 设置锁屏可见
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(notificationChannel)
        }

        contentIntent =  PendingIntent.getActivity(
            this,
            0,
            Intent(
                this,
                if (CloudUtil.isSocketVersionV2()) VideoMeetingAmsActivity::class.java else VideoMeetingActivity::class.java
            ),
            PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The fixed seed gives the same sequence in every process, so the id is always the same
        // number, and it lies in 1..18, never 0.
        notificationId = Random(20).nextInt(1,19)
        startForeground(notificationId,notification)
    }

    override fun onDestroy() {
        // Removes the foreground notification, and the cancel after it also clears the
        // notification by its id.
        stopForeground(true)
        notificationManager.cancel(notificationId)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(notificationId,notification)
        // START_STICKY asks the system to recreate the service after it is killed, which may
        // deliver a null intent.
        return Service.START_STICKY
    }
}
