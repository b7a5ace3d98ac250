/*
 * Describes one private-data item received on a stream: channel, user and stream names, the frame
 * index it belongs to, its timestamp and stream type. Native code builds it through the
 * constructor, and toString renders every field for logging.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

public class PrivateDataEvent {

  /**
   * channelName 频道名
   */
  public String channelName;

  /**
   * userId 用户名
   */
  public String userId;

  /**
   * streamName 流名
   */
  public String streamName;

  /**
   * frameIndex 流数据的帧索引
   */
  public int frameIndex;

  /**
   * timestamp 时间戳
   */
  public long timestamp;

  /**
   * streamType 流类型
   */
  public int streamType;

  @CalledByNative
  public PrivateDataEvent(String channelName, String userId, String streamName, int frameIndex,
      long timestamp, int streamType) {
    this.channelName = channelName;
    this.userId = userId;
    this.streamName = streamName;
    this.frameIndex = frameIndex;
    this.timestamp = timestamp;
    this.streamType = streamType;
  }

  /**
   * String fields are quoted, so a null name prints as 'null' rather than failing.
   */
  @Override
  public String toString() {
    return "PrivateDataEvent{" +
        "channelName='" + channelName + '\'' +
        ", userId='" + userId + '\'' +
        ", streamName='" + streamName + '\'' +
        ", frameIndex=" + frameIndex +
        ", timestamp=" + timestamp +
        ", streamType=" + streamType +
        '}';
  }
}
