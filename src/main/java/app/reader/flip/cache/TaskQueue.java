package app.reader.flip.cache;

/**
 * Jobs that run on one thread. sendMessage tags a runnable with a kind so that removeMessages can
 * cancel every pending job of that kind.
 */
public interface TaskQueue {
    void post(Runnable runnable);

    /**
     * send a msg to message queue, which indicates that a new job that is specific by msg needs to
     * be executed.
     */
    void sendMessage(int what, Runnable runnable);

    /**
     * clear all tasks of a kind of job specified by msg.what
     */
    void removeMessages(int what);

    void removeCallback(Runnable runnable);

    /**
     * clear all tasks.
     */
    void removeAll();
}
