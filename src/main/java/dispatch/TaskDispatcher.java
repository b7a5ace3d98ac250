/*
 * Schedules tasks on one daemon thread and tracks the futures of each task's pending runs, so
 * remove can cancel runs that have not started. A run drops its own future from that map just
 * before the task executes.
 */
package dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on one background thread, now or after a delay; a posted task can be removed until
 * it has run.
 */
public final class TaskDispatcher {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile TaskDispatcher instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TaskDispatcher");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Each task maps to the futures of its pending runs; posting one task twice gives a list of
     * two futures.
     */
    private final Map<Runnable, List<ScheduledFuture<?>>> pending = new ConcurrentHashMap<>();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        postDelayed(task, 0);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        // The lambda cannot name the future that schedule returns, so it reads it from this
        // one-slot array once schedule has stored it.
        final ScheduledFuture<?>[] holder = new ScheduledFuture<?>[1];
        // Holding the lock until the future is stored keeps even a zero-delay run from looking up
        // the map before its own future is in it.
        synchronized (pending) {
            // A negative delay, such as -5, is clamped to 0, so the task runs at once.
            holder[0] = executor.schedule(() -> {
                synchronized (pending) {
                    List<ScheduledFuture<?>> futures = pending.get(task);
                    if (futures != null) {
                        futures.remove(holder[0]);
                        if (futures.isEmpty()) pending.remove(task);
                    }
                }
                task.run();
            }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
            pending.computeIfAbsent(task, k -> new ArrayList<>()).add(holder[0]);
        }
    }

    /** Cancels every not yet started run of the task. */
    public void remove(Runnable task) {
        List<ScheduledFuture<?>> futures;
        synchronized (pending) {
            futures = pending.remove(task);
        }
        if (futures != null) {
            for (ScheduledFuture<?> future : futures) {
                // false lets a run that has already started finish.
                future.cancel(false);
            }
        }
    }

    public void cancel(Runnable task) {
        remove(task);
    }
}
