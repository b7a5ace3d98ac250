/*
 * Runs Actions one at a time, in queue order, on a HandlerThread named by the constructor: every
 * queueEvent wraps the Action as a Message's obj, and handleMessage runs it. lock and wake pair up
 * through the shared lock monitor: lock queues an Action that blocks the thread, and each wake
 * releases one pending lock. isStart gates the queueing and removal methods, so calls after quit
 * are dropped. quit clears pending messages, interrupts a blocked Action and stops the looper.
 */
package cn.priratra.rtc.queue.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.priratra.rtc.queue.ITSPipeline;

public class InvokingPipeline implements ITSPipeline {

    String name;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private Object lock = new Object();
    /**
     * Number of lock() calls not yet matched by wake(); guarded by lock.
     */
    private int mPendingLocks = 0;
    /**
     * Wakeups granted by wake() but not yet consumed by a blocking Action; guarded by lock.
     * Example: lock(), lock(), wake() leaves 1 pending and 1 wakeup, so the first Action passes
     * and the second blocks.
     */
    private int mWakeups = 0;
    private boolean isStart = false;

    public InvokingPipeline(String name) {
        this.name = name;
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages without an Action are skipped; an obj of any other type would fail this
                // cast.
                final Action action = (Action) msg.obj;
                if (action != null) {
                    action.run();
                }
            }
        };
        isStart = true;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Queues an Action that blocks the pipeline thread in lock.wait(), so later Actions stay
     * queued until wake() or the interrupt in quit(). A wake() that comes before this Action
     * starts waiting is kept, and the Action then does not wait.
     */
    @Override
    public void lock() {
        synchronized (lock) {
            mPendingLocks++;
        }
        queueEvent(new Action() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // The loop re-checks after notifyAll or a spurious wakeup, so the Action
                        // proceeds only when a wakeup is really available.
                        while (mWakeups == 0) {
                            lock.wait();
                        }
                        mWakeups--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void queueEvent(final Action action) {
        if (!isStart) return;
        mHandler.sendMessage(mHandler.obtainMessage(0, action));
    }

    @Override
    public void quit() {
        // Cleared first, so queueEvent and removeMessageByWhat return at once instead of reaching
        // the handler that is set to null below.
        isStart = false;
        if (mHandlerThread != null && mHandler != null) {
            // Pending messages are removed before the interrupt so no queued Action runs during
            // shutdown; interrupt frees a thread blocked in a lock Action, and quitSafely stops
            // the looper after the current message.
            mHandler.removeCallbacksAndMessages(null);
            mHandlerThread.interrupt();
            mHandlerThread.quitSafely();
            mHandlerThread = null;
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void removeMessageByWhat(int what) {
        if (!isStart) return;
        mHandler.removeMessages(what);
    }

    @Override
    public void wake() {
        synchronized (lock) {
            // A wake with no pending lock grants nothing, so extra wakes are not saved up for
            // later lock calls.
            if (mPendingLocks > 0) {
                mPendingLocks--;
                mWakeups++;
            }
            lock.notifyAll();
        }
    }

    @Override
    public void queueEvent(final Action action, int delay) {
        if (!isStart) return;
        // The delay is in milliseconds, measured from this call.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, action), delay);
    }

    @Override
    public void queueEvent(final Action action, boolean atFront) {
        // Posts at the front when atFront is true, otherwise at the end of the queue.
        if (!isStart) return;
        if (atFront) {
            mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(0, action));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(0, action));
        }
    }

    @Override
    public void queueEvent(int what, final Action action) {
        if (!isStart) return;
        // The what code lets removeMessageByWhat drop this Action later; every other queueEvent
        // uses 0, so removeMessageByWhat(0) drops all of those too.
        mHandler.sendMessage(mHandler.obtainMessage(what, action));
    }

    public interface Action {
        void run();
    }
}
