package cn.priratra.gms;

/**
 * Build constants of the GMS SDK module (what its Android library build generates): a release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.priratra.gms";
  public static final String BUILD_TYPE = "release";
}
