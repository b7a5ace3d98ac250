package app.meeting.control

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the court-discipline audio once for the whole app, so the discipline screen and the
 * meeting screens see the same playback. Listeners hear when loading starts, when the length is
 * known, the position every 200 ms, when playback ends and when it is stopped. The screens name
 * these events in their own words, so each event goes to every name a screen may override.
 */
object MeetingProgressController {

    interface MeetingProgressCallback {
        /** Loading has started. */
        fun onStart() {}

        /** The length is known (ms) and playback starts. */
        fun onStart(duration: Int) {}
        fun onPrepared(duration: Int) {}
        fun onTotal(total: Int) {}

        /** The position, in ms. */
        fun onProgress(progress: Int) {}

        /** Playing ran to the end. */
        fun onFinished() {}

        /** Playback was stopped or failed; nothing plays. */
        fun onStop() {}
        fun onReset() {}
        fun onIdle() {}
    }

    private const val TICK_MS = 200L

    private val callbacks = CopyOnWriteArrayList<MeetingProgressCallback>()
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var source: String? = null

    /** Prepared: the length is known. */
    var isReady = false
        private set

    /** Playing now. */
    var isProgressing = false
        private set

    /** Played to the end. */
    var isFinished = false
        private set

    /** The length of the audio in ms, 0 until it is known. */
    @get:JvmName("durationMs")
    val duration: Int
        get() = totalDuration

    private var totalDuration = 0

    fun getDuration(): Int = totalDuration

    fun getTotalDuration(): Int = totalDuration

    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (isProgressing) {
                val position = try {
                    p.currentPosition
                } catch (e: IllegalStateException) {
                    return
                }
                callbacks.forEach { it.onProgress(position) }
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    /** Replaces every listener with this one. */
    fun setCallback(callback: MeetingProgressCallback?) {
        callbacks.clear()
        callback?.let { callbacks.add(it) }
    }

    fun addCallback(callback: MeetingProgressCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun removeCallback(callback: MeetingProgressCallback) {
        callbacks.remove(callback)
    }

    fun play(url: String?) = playUrl(url)

    /** Starts url from the beginning, stopping whatever played before. */
    fun playUrl(url: String?) {
        stopPlayer()
        isReady = false
        isFinished = false
        totalDuration = 0
        if (url.isNullOrEmpty()) {
            notifyStopped()
            return
        }
        source = url
        callbacks.forEach { it.onStart() }
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { mp ->
                if (player !== mp) return@setOnPreparedListener
                isReady = true
                totalDuration = mp.duration.coerceAtLeast(0)
                callbacks.forEach {
                    it.onPrepared(totalDuration)
                    it.onTotal(totalDuration)
                    it.onStart(totalDuration)
                }
                mp.start()
                isProgressing = true
                handler.removeCallbacks(tick)
                handler.post(tick)
            }
            mediaPlayer.setOnCompletionListener { mp ->
                if (player !== mp) return@setOnCompletionListener
                isProgressing = false
                isFinished = true
                handler.removeCallbacks(tick)
                callbacks.forEach {
                    it.onProgress(totalDuration)
                    it.onFinished()
                }
            }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                if (player === mp) {
                    stopPlayer()
                    notifyStopped()
                }
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            stopPlayer()
            notifyStopped()
        }
    }

    /** Stops playing; what was played so far (ready / finished) is kept. */
    fun stop() {
        val wasPlaying = player != null
        stopPlayer()
        if (wasPlaying) notifyStopped()
    }

    /** Stops playing path if that is what plays. */
    fun stopRecord(path: String?) {
        if (path != null && path == source) stop()
    }

    /** Stops and forgets the last playback. */
    fun reset() {
        stop()
        isReady = false
        isFinished = false
        totalDuration = 0
    }

    /** Stops, forgets and drops every listener. */
    fun release() {
        reset()
        callbacks.clear()
    }

    private fun stopPlayer() {
        handler.removeCallbacks(tick)
        isProgressing = false
        player?.let {
            player = null
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // not started yet
            }
            it.release()
        }
        source = null
    }

    private fun notifyStopped() {
        callbacks.forEach {
            it.onStop()
            it.onReset()
            it.onIdle()
        }
    }
}
