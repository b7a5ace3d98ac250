/*
 * Stand-in for libts-rtc-sdk.so, the closed native RTC engine that cn.priratra.rtc loads (a media
 * device and renderer layer). Every JNI function the Java side declares is here and reports
 * success: calls return 0, creators return a non-zero handle, nothing is captured, sent or drawn.
 * A channel handle holds a copy of its channel id for nativeGetChannelId and the channel's event
 * handler. As a renderer does, each new view set up for a user's video shows that user's first
 * frame, reported shortly after from the engine's own thread: onFirstRemoteVideoFrame to the
 * channel's handler for a remote view, onFirstLocalVideoFrame to the engine's handler (the one
 * RtcEngineContext hands nativeInit) for a local view.
 * Built for the host by build.sh into target/native (on java.library.path for the JVM runs).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <unistd.h>

#define HANDLE ((jlong) 1)

/* the render views that showed a first frame */
typedef struct { jweak view[64]; int n; } shown_t;
/* a channel: its id, the IRtcChannel and its event handler, and its remote views */
typedef struct { char *id; jobject channel, handler; shown_t shown; } channel_t;
/* the engine's event handler and its local views */
static jobject engine_handler;
static shown_t local_shown;
/* one first-frame report, made on its own thread: remote when it names a channel, else local */
typedef struct { JavaVM *vm; jobject channel, handler, uid, stream; } frame_t;

static void *first_frame(void *arg) {
    frame_t *f = arg;
    JNIEnv *env;
    usleep(200000); /* the first frame arrives */
    if ((*f->vm)->AttachCurrentThreadAsDaemon(f->vm, (void **) &env, NULL) != JNI_OK) return NULL;
    jclass type = (*env)->GetObjectClass(env, f->handler);
    if (f->channel) {
        jmethodID m = (*env)->GetMethodID(env, type, "onFirstRemoteVideoFrame",
            "(Lcn/priratra/rtc/IRtcChannel;Ljava/lang/String;Ljava/lang/String;III)V");
        if (m) (*env)->CallVoidMethod(env, f->handler, m, f->channel, f->uid, f->stream, 640, 360, 200);
    } else {
        jmethodID m = (*env)->GetMethodID(env, type, "onFirstLocalVideoFrame", "(III)V");
        if (m) (*env)->CallVoidMethod(env, f->handler, m, 640, 360, 200);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteGlobalRef(env, f->handler);
    if (f->channel) (*env)->DeleteGlobalRef(env, f->channel);
    if (f->uid) (*env)->DeleteGlobalRef(env, f->uid);
    if (f->stream) (*env)->DeleteGlobalRef(env, f->stream);
    JavaVM *vm = f->vm;
    free(f);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* whether a VideoCanvas's view is set up for the first time (it is then remembered) */
static int first_time(JNIEnv *env, shown_t *s, jobject canvas) {
    jfieldID vf = canvas ? (*env)->GetFieldID(env, (*env)->GetObjectClass(env, canvas), "view", "Landroid/view/SurfaceView;") : NULL;
    jobject view = vf ? (*env)->GetObjectField(env, canvas, vf) : NULL;
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (!view) return 0;
    for (int i = 0; i < s->n; i++) if ((*env)->IsSameObject(env, s->view[i], view)) return 0;
    if (s->n == 64) (*env)->DeleteWeakGlobalRef(env, s->view[--s->n]);
    s->view[s->n++] = (*env)->NewWeakGlobalRef(env, view);
    return 1;
}

/* reports a first frame to handler shortly after, from a thread of its own */
static void report_first_frame(JNIEnv *env, jobject handler, jobject channel, jstring uid, jstring stream) {
    frame_t *f = calloc(1, sizeof *f);
    (*env)->GetJavaVM(env, &f->vm);
    f->handler = (*env)->NewGlobalRef(env, handler);
    f->channel = channel ? (*env)->NewGlobalRef(env, channel) : NULL;
    f->uid = uid ? (*env)->NewGlobalRef(env, uid) : NULL;
    f->stream = stream ? (*env)->NewGlobalRef(env, stream) : NULL;
    pthread_t t;
    if (pthread_create(&t, NULL, first_frame, f) == 0) pthread_detach(t);
}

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
    return (*env)->NewStringUTF(env, a0 ? ((channel_t *) (intptr_t) a0)->id : "");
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
    channel_t *c = (channel_t *) (intptr_t) a0;
    if (!c) return;
    for (int i = 0; i < c->shown.n; i++) (*env)->DeleteWeakGlobalRef(env, c->shown.view[i]);
    if (c->channel) (*env)->DeleteGlobalRef(env, c->channel);
    if (c->handler) (*env)->DeleteGlobalRef(env, c->handler);
    free(c->id);
    free(c);
}
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetClientRole(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetDefaultMuteAllRemoteAudioStreams(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetDefaultMuteAllRemoteVideoStreams(JNIEnv *env, jclass clazz, jlong a0, jboolean a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteDefaultVideoStreamType(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteRenderMode(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jint a3, jint a4) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteVideoSink(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jobject a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetRemoteVideoStreamType(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jint a3) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeSetupRemoteVideo(JNIEnv *env, jclass clazz, jlong a0, jstring a1, jstring a2, jobject a3) {
    /* a view not shown before gets the user's first frame */
    channel_t *c = (channel_t *) (intptr_t) a0;
    if (c && c->handler && c->channel && first_time(env, &c->shown, a3)) report_first_frame(env, c->handler, c->channel, a1, a2);
    return 0;
}
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativeUnPubVideo(JNIEnv *env, jclass clazz, jlong a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSChannelJniApi_nativesetPrivateDataListener(JNIEnv *env, jclass clazz, jlong a0, jobject a1) { return 0; }

/* cn.priratra.rtc.internal.TSRtcEngineJniApi */
JNIEXPORT jlong JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeInit(JNIEnv *env, jclass clazz, jobject a0) {
    /* keeps the engine's event handler, RtcEngineContext.handler */
    jfieldID hf = a0 ? (*env)->GetFieldID(env, (*env)->GetObjectClass(env, a0), "handler", "Lcn/priratra/rtc/IRtcEngineEventHandler;") : NULL;
    jobject handler = hf ? (*env)->GetObjectField(env, a0, hf) : NULL;
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (engine_handler) (*env)->DeleteGlobalRef(env, engine_handler);
    engine_handler = handler ? (*env)->NewGlobalRef(env, handler) : NULL;
    return HANDLE;
}
JNIEXPORT jlong JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeCreateChannel(JNIEnv *env, jclass clazz, jlong a0, jint a1, jstring a2, jobject a3, jobject a4, jstring a5) {
    /* the channel handle holds a copy of the channel id (for nativeGetChannelId), the channel and its event handler */
    const char *id = a2 ? (*env)->GetStringUTFChars(env, a2, NULL) : NULL;
    channel_t *c = calloc(1, sizeof *c);
    c->id = strdup(id ? id : "");
    if (id) (*env)->ReleaseStringUTFChars(env, a2, id);
    c->channel = a3 ? (*env)->NewGlobalRef(env, a3) : NULL;
    c->handler = a4 ? (*env)->NewGlobalRef(env, a4) : NULL;
    return (jlong) (intptr_t) c;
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
JNIEXPORT jint JNICALL Java_cn_priratra_rtc_internal_TSRtcEngineJniApi_nativeSetupLocalVideo(JNIEnv *env, jclass clazz, jlong a0, jobject a1) {
    /* a local view not shown before gets the camera's first frame */
    if (engine_handler && first_time(env, &local_shown, a1)) report_first_frame(env, engine_handler, NULL, NULL, NULL);
    return 0;
}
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
