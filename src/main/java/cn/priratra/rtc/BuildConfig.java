package cn.priratra.rtc;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final boolean ISDEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "cn.priratra.rtc";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "3.8.1";
  public static final String sdkcommit = "de7e1";
}
