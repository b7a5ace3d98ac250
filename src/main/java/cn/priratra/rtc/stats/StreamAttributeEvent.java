/*
 * Describes a stream's attribute change: channel, user, stream ID and name, stream type and a raw
 * HashMap of attributes. Native code builds it through the constructor, and toString renders every
 * field.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

import java.util.HashMap;

public class StreamAttributeEvent {

  /**
   * channelName 频道号
   */
  public String channelName;

  /**
   * userId 用户名
   */
  public String userId;

  /**
   * streamID 流 ID
   */
  public String streamID;

  /**
   * streamName 流名
   */
  public String streamName;

  /**
   * streamType 流类型
   */
  public int streamType;

  /**
   * attrs 属性 map
   */

  public HashMap attrs;

  /**
   * The attribute map is kept as given, with no copy or type check on its keys and values.
   */
  @CalledByNative
  public StreamAttributeEvent(String channelName, String userId, String streamID,
      String streamName, int streamType, HashMap attrs) {
    this.channelName = channelName;
    this.userId = userId;
    this.streamID = streamID;
    this.streamName = streamName;
    this.streamType = streamType;
    this.attrs = attrs;
  }

  @Override
  public String toString() {
    // Unlike the string fields, attrs is dereferenced here, so toString needs a non-null map;
    // streamID is printed without quotes.
    return "StreamAttributeEvent{" +
        "channelName='" + channelName + '\'' +
        ", userId='" + userId + '\'' +
        ", streamID=" + streamID +
        ", streamName='" + streamName + '\'' +
        ", streamType=" + streamType +
        ", attrs=" + attrs.toString() +
        '}';
  }
}
