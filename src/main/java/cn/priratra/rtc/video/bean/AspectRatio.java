/*
 * Eight enum constants for aspect-ratio and fit modes, with no fields or behaviour.
 */
package cn.priratra.rtc.video.bean;

public enum AspectRatio {
    AspectRatio_16_9, AspectRatio_4_3, AspectRatio_MATCH_PARENT,
    AspectRatio_FILL_PARENT, AspectRatio_FIT_PARENT,
    AspectRatio_ORIGIN, AspectRatio_FILL_WIDTH, AspectRatio_FILL_HEIGHT;
}
