package cn.priratra.rtc;

public final class R {
  private R() {}


}
