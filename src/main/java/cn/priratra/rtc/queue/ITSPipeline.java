/*
 * Contract for a Handler-backed queue of InvokingPipeline actions, queued now, delayed, at the
 * front or under a what code, with lock/wake pausing and quit.
 */
package cn.priratra.rtc.queue;

import android.os.Handler;

import cn.priratra.rtc.queue.impl.InvokingPipeline;

public interface ITSPipeline {

  void wake();
  void lock();


  void removeMessageByWhat(int what);

  void queueEvent(InvokingPipeline.Action action, boolean atFront);

  void queueEvent(InvokingPipeline.Action action, int delay);

  void queueEvent(int what, InvokingPipeline.Action action);

  void queueEvent(InvokingPipeline.Action action);

  void quit();

  Handler getHandler();
}
