/*
 * Creates and releases executors, each identified by an id and a tag string.
 */
package rn.pajk.com.healthmodules.bridge;

public interface RnHealthBridgeInterface {

    RnHealthExecutorInterface createExecutor(long executorId,String tag);

    void releaseExecutor(long executorId,String tag);
}
