package app.meeting.control

import android.content.Context
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.IRtcChannelEventHandler
import cn.priratra.rtc.IRtcEngineEventHandler
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.RtcEngineContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the RTC engine of the trial and its channels (one per trial id). The engine is built with
 * the PaaS app id and API address saved from the GMS/PaaS config ("PassAppId", "PassApiUrl").
 */
object RtcChannelFactory {

    /** Communication profile: every member publishes and subscribes. */
    private const val CHANNEL_PROFILE_COMMUNICATION = 0

    private var rtcEngine: RtcEngine? = null
    private val channels = ConcurrentHashMap<String, IRtcChannel>()

    /**
     * The engine, created on first use. With recreate the engine is always built anew (RtcEngine
     * keeps only the latest one).
     */
    @Synchronized
    fun createRtcEngine(context: Context, handler: IRtcEngineEventHandler, recreate: Boolean): RtcEngine? {
        if (recreate || rtcEngine == null) {
            val engineContext = RtcEngineContext(
                context.applicationContext ?: context,
                DataStoreUtils.readStringData("PassAppId", ""),
                handler
            )
            engineContext.envConfig = DataStoreUtils.readStringData("PassApiUrl", "")
            rtcEngine = RtcEngine.create(engineContext)
        }
        return rtcEngine
    }

    /** The channel of the trial, created once per trial id; null without an engine or an id. */
    @Synchronized
    fun createChannel(trialId: String?, handler: IRtcChannelEventHandler): IRtcChannel? {
        if (trialId.isNullOrEmpty()) return null
        channels[trialId]?.let { return it }
        val channel = rtcEngine?.createChannel(CHANNEL_PROFILE_COMMUNICATION, trialId, handler) ?: return null
        channels[trialId] = channel
        return channel
    }

    /** Releases every channel and forgets them. */
    @Synchronized
    fun clearChannels() {
        channels.values.forEach { it.release() }
        channels.clear()
    }

    fun clear() = clearChannels()

    /** Forgets the engine (its owner releases it through RtcEngine.release). */
    @Synchronized
    fun reset() {
        rtcEngine = null
    }

    /** Releases the channels and forgets the engine. */
    fun destroy() {
        clearChannels()
        reset()
    }

    fun close() = destroy()

    /** Releases the channels, then the engine itself. */
    fun release() {
        destroy()
        RtcEngine.release(true)
    }
}
