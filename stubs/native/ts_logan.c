/*
 * Stand-in for libtsLoganLib.so, the native log writer that cn.priratra.gms.logan.sdk.FileLog
 * loads. The JNI functions FileLog declares are here; they accept the calls and write nothing.
 * Built for the host by build.sh into target/native.
 */
#include <jni.h>

#define HANDLE ((jlong) 1)

/* cn.priratra.gms.logan.sdk.FileLog */
JNIEXPORT jlong JNICALL Java_cn_priratra_gms_logan_sdk_FileLog_initNative(JNIEnv *env, jclass clazz, jstring a0, jint a1, jstring a2, jboolean a3) { return HANDLE; }
JNIEXPORT void JNICALL Java_cn_priratra_gms_logan_sdk_FileLog_writeNative(JNIEnv *env, jobject thiz, jlong a0, jstring a1) {}
JNIEXPORT void JNICALL Java_cn_priratra_gms_logan_sdk_FileLog_flushAsyncNative(JNIEnv *env, jobject thiz, jlong a0) {}
JNIEXPORT void JNICALL Java_cn_priratra_gms_logan_sdk_FileLog_changeLogPathNative(JNIEnv *env, jobject thiz, jlong a0, jstring a1) {}
JNIEXPORT void JNICALL Java_cn_priratra_gms_logan_sdk_FileLog_releaseNative(JNIEnv *env, jobject thiz, jlong a0) {}
