package cn.priratra.gms.logan.sdk;

import android.os.Handler;

/**
 * A single-thread action queue. InvokingPipeline ignores queue calls after quit.
 */
public interface ITSPipeline {
    void quit();

    /**
     * Release the thread if it is blocked by {@link #lock()}
     */
    void wake();

    /**
     * Block the thread until {@link #wake()} is called
     */
    void lock();


    /**
     * Queue an action to run on the loop
     *
     * @param event message
     */
    void queueEvent(InvokingPipeline.Action event);

    void queueEvent(InvokingPipeline.Action event, boolean atFront);

    /**
     * Queue an action to run on the loop
     *
     * @param what  message's what
     * @param event message
     */
    void queueEvent(int what, InvokingPipeline.Action event);

    /**
     * Queue an action to run on the loop
     *
     * @param event message
     * @param delay Message execution delay
     */
    void queueEvent(InvokingPipeline.Action event, int delay);

    /**
     * Removes queued actions that were posted with this what value.
     */
    void removeMessageByWhat(int what);

    /**
     * InvokingPipeline returns null here after quit.
     */
    Handler getHandler();

}
