/*
 * Process-wide singleton that passes Runnables to the shared TaskDispatcher for delayed running or
 * cancellation, ignoring null tasks and running a negative delay (for example -5) as 0.
 */
package cn.priratra.gms.invite.timer;

import dispatch.TaskDispatcher;

public class Timers {
    private static volatile Timers instance;

    private Timers() {

    }

    public static Timers getInstance() {
        if (instance == null) {
            synchronized (Timers.class) {
                // Checked again under the class lock so two threads that both saw null create only
                // one instance; the volatile field makes the finished object visible to other
                // threads.
                if (instance == null) {
                    instance = new Timers();
                }
            }
        }
        return instance;
    }

    /**
     * 释放
     */
    public void clearRunnable() {
        synchronized (Timers.class) {
            instance = null;
        }
    }

    /**
     * 延迟执行任务，负数延迟按0处理
     *
     * @param task
     * @param delay
     */
    public void postRunnableDelay(Runnable task, long delay) {
        if (task == null) return;
        if (delay < 0) delay = 0;
        TaskDispatcher.getInstance().postDelayed(task, delay);
    }

    public void removeRunnable(Runnable task) {
        if (task == null) {
            return;
        }
        TaskDispatcher.getInstance().remove(task);
    }
}
