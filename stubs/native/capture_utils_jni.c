/*
 * Stand-in for libcaptureUtilsJni.so, which TSRtcEngineImpl loads before libts-rtc-sdk.so. The Java
 * side declares no function of its own in it, so it only has to load.
 * Built for the host by build.sh into target/native.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
