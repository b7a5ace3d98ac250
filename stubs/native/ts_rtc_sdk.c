/*
 * Stand-in for libts-rtc-sdk.so, the closed native RTC engine that cn.priratra.rtc loads (a media
 * device and renderer layer). Every JNI function the Java side declares is here and reports
 * success: calls return 0, creators return a non-zero handle, nothing is captured, sent or drawn
 * and no callback is made. A channel handle holds a copy of its channel id for nativeGetChannelId.
 * Built for the host by build.sh into target/native (on java.library.path for the JVM runs).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define HANDLE ((jlong) 1)

/* cn.priratra.rtc.audio.DefaultAudioFrameConsumer */
JNIEXPORT void JNICALL Java_cn_priratra_rtc_audio_DefaultAudioFrameConsumer_nativeConsumeAudioData(JNIEnv *env, jclass clazz, jlong a0, jbyteArray a1, jint a2, jint a3, jint a4, jint a5, jint a6, jlong a7) {}

/* cn.priratra.rtc.internal.RtcStreamJniApi */
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_RtcStreamJniApi_nativeEnableDualStreamMode(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_RtcStreamJniApi_nativeMuteVideoStream(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_RtcStreamJniApi_nativePublish(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_RtcStreamJniApi_nativeRelease(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_RtcStreamJniApi_nativeSetVideoEncoderConfiguration(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_RtcStreamJniApi_nativeUnPublish(JNIEnv *env, jclass clazz, jlong a0) { return 0; }

/* cn.priratra.rtc.internal.TSChannelJniApi */
JNIEXPORT jlong JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeCreateVideoStream(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jobject a2, jint a3, jobject a4, jobject a5, jobject a6) { return HANDLE; }
JNIEXPORT jstring JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeGetChannelId(JNIEnv *env, jclass clazz, jlong a0) {
    return (*env)->NewStringUTF(env, a0 ? (const char *) (intptr_t) a0 : "");
}
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeGetConnectionState(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeJoinChannel(JNIEnv *env, jclass clazz, jlong a0, jstring a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeLeaveChannel(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeMuteAllRemoteAudioStreams(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeMuteAllRemoteVideoStreams(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeMuteRemoteAudioStream(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jboolean a2) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeMuteRemoteVideoStream(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jboolean a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativePubVideo(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT void JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeRelease(JNIEnv *env, jclass clazz, jlong a0) {
    free((void *) (intptr_t) a0);
}
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetClientRole(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetDefaultMuteAllRemoteAudioStreams(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetDefaultMuteAllRemoteVideoStreams(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteDefaultVideoStreamType(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteRenderMode(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jint a3, jint a4) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteVideoSink(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jobject a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteVideoStreamType(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jint a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetupRemoteVideo(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jobject a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeUnPubVideo(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativesetPrivateDataListener(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }

/* cn.priratra.rtc.internal.TSRtcEngineJniApi */
JNIEXPORT jlong JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeInit(JNIEnv *env, jclass clazz, jobject a0) { return HANDLE; }
JNIEXPORT jlong JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeCreateChannel(JNIEnv *env, jclass clazz, jlong a0, jint a1, jstring a2, jobject a3, jobject a4, jstring a5) {
    /* the channel handle is a copy of the channel id, so nativeGetChannelId can answer */
    const char *id = a2 ? (*env)->GetStringUTFChars(env, a2, NULL) : NULL;
    char *copy = strdup(id ? id : "");
    if (id) (*env)->ReleaseStringUTFChars(env, a2, id);
    return (jlong) (intptr_t) copy;
}
JNIEXPORT jstring JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeGetVersion(JNIEnv *env, jclass clazz) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeDestroy(JNIEnv *env, jclass clazz) {}
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeEnableAudioVolumeIndication(JNIEnv *env, jclass clazz, jlong a0, jint a1, jint a2, jboolean a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeEnableBitratePrediction(JNIEnv *env, jclass clazz, jlong a0, jboolean a1, jboolean a2) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeEnableDualStreamMode(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeEnableLocalAudio(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeEnableLocalVideo(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jstring JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeGetErrorDescription(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeIsSpeakerphoneEnabled(JNIEnv *env, jclass clazz, jlong a0) { return JNI_TRUE; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeMuteLocalAudioStream(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeMuteLocalVideoStream(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetAudioProfile(JNIEnv *env, jclass clazz, jlong a0, jint a1, jint a2) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetDefaultAudioRouteToSpeakerphone(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetEnableSpeakerphone(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLocalAudioSource(JNIEnv *env, jclass clazz, jlong a0, jobject a1, jobject a2) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLocalRenderMode(JNIEnv *env, jclass clazz, jlong a0, jint a1, jint a2) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLocalVideoSink(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLocalVideoSource(JNIEnv *env, jclass clazz, jlong a0, jobject a1, jint a2) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLogFile(JNIEnv *env, jclass clazz, jlong a0, jstring a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLogFileSize(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetLogFilter(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetVideoEncoderConfiguration(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetupLocalVideo(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeStartLastmileProbeTest(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeStartPreview(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeStopLastmileProbeTest(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeStopPreview(JNIEnv *env, jclass clazz, jlong a0) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSwitchCamera(JNIEnv *env, jclass clazz, jlong a0) { return 0; }

/* cn.priratra.rtc.log.FileLog */
JNIEXPORT jlong JNICALL Java_cn_priratra_rtc_log_FileLog_initNative(JNIEnv *env, jclass clazz, jstring a0, jint a1, jstring a2, jboolean a3) { return HANDLE; }
JNIEXPORT void JNICALL Java_cn_priratra_rtc_log_FileLog_writeNative(JNIEnv *env, jobject thiz, jlong a0, jstring a1) {}
JNIEXPORT void JNICALL Java_cn_priratra_rtc_log_FileLog_releaseNative(JNIEnv *env, jobject thiz, jlong a0) {}
JNIEXPORT void JNICALL Java_cn_priratra_rtc_log_FileLog_changeLogPathNative(JNIEnv *env, jobject thiz, jlong a0, jstring a1) {}
JNIEXPORT void JNICALL Java_cn_priratra_rtc_log_FileLog_flushAsyncNative(JNIEnv *env, jobject thiz, jlong a0) {}
JNIEXPORT void JNICALL Java_cn_priratra_rtc_log_FileLog_flushNative(JNIEnv *env, jobject thiz, jlong a0) {}

/* cn.priratra.rtc.video.DefaultVideoFrameConsumer */
JNIEXPORT void JNICALL Java_cn_priratra_rtc_video_DefaultVideoFrameConsumer_nativeSendVideoData(JNIEnv *env, jclass clazz, jlong a0, jbyteArray a1, jint a2, jint a3, jint a4, jlong a5) {}
JNIEXPORT void JNICALL Java_cn_priratra_rtc_video_DefaultVideoFrameConsumer_nativeSendVideoPacket(JNIEnv *env, jclass clazz, jlong a0, jbyteArray a1, jint a2, jint a3, jboolean a4, jlong a5) {}
JNIEXPORT void JNICALL Java_cn_priratra_rtc_video_DefaultVideoFrameConsumer_nativeSendVideoPacketWithBitrate(JNIEnv *env, jclass clazz, jlong a0, jbyteArray a1, jint a2, jint a3, jboolean a4, jint a5, jlong a6) {}
JNIEXPORT jboolean JNICALL Java_cn_priratra_rtc_video_DefaultVideoFrameConsumer_nativeSetMetaInfo(JNIEnv *env, jclass clazz, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5) { return JNI_TRUE; }

/* cn.priratra.rtc.video.VideoPlayer */
JNIEXPORT void JNICALL Java_cn_priratra_rtc_video_VideoPlayer_nativeOnFirstFrame(JNIEnv *env, jobject thiz, jlong a0, jint a1, jint a2) {}
