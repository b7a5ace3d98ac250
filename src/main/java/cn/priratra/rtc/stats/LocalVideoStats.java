package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Holds local video statistics for one user's stream, as reported by native code: capture, encode,
 * send and render frame rates, bitrates, encoded size and frame count, and loss rate. Units are
 * given in the field comments.
 */
public class LocalVideoStats {

  /**
   * userID 用户ID
   */
  public String userID;
  /**
   * streamName 流名称
   */
  public String streamName;
  /**
   * captureFrameRate 视频采集帧率 (fps)
   */
  public int captureFrameRate;

  /**
   * encodedBitrate 视频编码码率 (Kbps)
   */
  public int encodedBitrate;
  /**
   * 发送码率 (Kbps)
   */
  public int sentBitrate;
  /**
   * 发送帧率 (fps)
   */
  public int sentFrameRate;

  /**
   * 编码帧率  (fps)
   */
  public int encoderOutputFrameRate;
  /**
   * 渲染帧率  (fps)
   */
  public int rendererOutputFrameRate;
  /**
   * targetBitrate 编码器目标码率 (Kbps)
   */
  public int targetBitrate;
  /**
   * targetFrameRate 编码器目标帧率 (fps)
   */
  public int targetFrameRate;

  public int encodedFrameWidth;
  public int encodedFrameHeight;
  /**
   * encodedFrameCount 本地已经编码的视频帧总数(包括发送和没有发送的) (frames)
   */
  public int encodedFrameCount;
  /**
   * 视频包丢失率
   */
  public int txPacketLossRate;

  /**
   * Arguments follow neither the field order nor the comment order: encodedBitrate comes after
   * targetFrameRate and captureFrameRate is last. Because twelve of them are plain ints, a native
   * caller using another order would store values in the wrong fields without any error.
   */
  @CalledByNative
  public LocalVideoStats(String userID, String streamName, int sentBitrate, int sentFrameRate,
      int encoderOutputFrameRate, int rendererOutputFrameRate, int targetBitrate,
      int targetFrameRate, int encodedBitrate, int encodedFrameWidth, int encodedFrameHeight,
      int encodedFrameCount, int txPacketLossRate, int captureFrameRate) {
    this.userID = userID;
    this.streamName = streamName;
    this.sentBitrate = sentBitrate;
    this.sentFrameRate = sentFrameRate;
    this.encoderOutputFrameRate = encoderOutputFrameRate;
    this.rendererOutputFrameRate = rendererOutputFrameRate;
    this.targetBitrate = targetBitrate;
    this.targetFrameRate = targetFrameRate;
    this.encodedBitrate = encodedBitrate;
    this.encodedFrameWidth = encodedFrameWidth;
    this.encodedFrameHeight = encodedFrameHeight;
    this.encodedFrameCount = encodedFrameCount;
    this.txPacketLossRate = txPacketLossRate;
    this.captureFrameRate = captureFrameRate;
  }
}
