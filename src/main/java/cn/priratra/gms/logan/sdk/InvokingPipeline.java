/*
 * Runs Action objects one at a time on a dedicated HandlerThread: each queueEvent variant stores
 * the action as a Message's obj, and handleMessage runs it on that thread in queue order. Enqueue
 * and remove calls made after quit clears isStart are ignored. lock and wake pair up through
 * shared counters: lock queues a blocking action that stalls the thread until a matching wake.
 */
package cn.priratra.gms.logan.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Thread loop class
 * <p>
 * Support pause and continue
 */
public class InvokingPipeline implements ITSPipeline {

    /**
     * Thread object
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Object lock = new Object();
    private int mPendingLocks = 0;
    private int mWakeups = 0;

    private boolean isStart = false;
    String name;

    public InvokingPipeline(String name) {
        this.name = name;
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
        // Bound to the new thread's looper, so handleMessage runs there; messages with a null obj
        // are skipped.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Action action = (Action) msg.obj;
                if (action != null) {
                    action.run();
                }
            }
        };
        isStart = true;

    }

    @Override
    public void quit() {
        isStart = false;
        if (mHandlerThread != null && mHandler != null) {
            // Removes pending and delayed messages before the looper quits, so queued actions that
            // have not started are discarded.
            mHandler.removeCallbacksAndMessages(null);
            mHandlerThread.interrupt();
            mHandlerThread.quitSafely();
            mHandlerThread = null;
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void wake() {
        synchronized (lock) {
            // Credits a wakeup only while a lock is pending; e.g. two lock calls then one wake
            // move pending 2→1 and wakeups 0→1, so the first blocking action proceeds while the
            // second keeps waiting.
            if (mPendingLocks > 0) {
                mPendingLocks--;
                mWakeups++;
            }
            lock.notifyAll();
        }
    }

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
                        // The loop re-checks the count after each notify and consumes one credit;
                        // on interrupt the action just prints and returns, letting the thread go
                        // on.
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
    public void queueEvent(Action event) {
        if (!isStart) {
            return;
        }
        // Plain events use what 0, so removeMessageByWhat(0) clears them all.
        mHandler.sendMessage(mHandler.obtainMessage(0, event));
    }

    @Override
    public void queueEvent(Action event, boolean atFront) {
        if (!isStart) {
            return;
        }
        if (atFront) {
            mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(0, event));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(0, event));
        }
    }

    @Override
    public void queueEvent(int what, Action event) {
        if (!isStart) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(what, event));
    }

    @Override
    public void queueEvent(Action event, int delay) {
        if (!isStart) {
            return;
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, event), delay);
    }

    @Override
    public void removeMessageByWhat(int what) {
        if (!isStart) {
            return;
        }
        mHandler.removeMessages(what);
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }


    public interface Action {
        void run();
    }
}
