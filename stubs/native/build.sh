#!/bin/bash
# Builds the native stand-ins (stubs/native/*.c) for the host into <target>/native:
# libts-rtc-sdk.so, libcaptureUtilsJni.so, libtsLoganLib.so. Usage: build.sh <java.home> <target dir>
set -e
here=$(cd "$(dirname "$0")" && pwd)
jh=$1; out=$2/native
mkdir -p "$out"
cc=${CC:-gcc}
inc="-I$jh/include -I$jh/include/linux"
$cc -shared -fPIC -O2 $inc -o "$out/libts-rtc-sdk.so" "$here/ts_rtc_sdk.c"
$cc -shared -fPIC -O2 $inc -o "$out/libcaptureUtilsJni.so" "$here/capture_utils_jni.c"
$cc -shared -fPIC -O2 $inc -o "$out/libtsLoganLib.so" "$here/ts_logan.c"
