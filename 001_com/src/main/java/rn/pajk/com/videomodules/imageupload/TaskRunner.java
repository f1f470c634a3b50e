package rn.pajk.com.videomodules.imageupload;

/**
 * An interface to execute a runnable.
 */
public interface TaskRunner {
    /**
     * Execute a runnable.
     */
    void execute(Runnable run);
}
