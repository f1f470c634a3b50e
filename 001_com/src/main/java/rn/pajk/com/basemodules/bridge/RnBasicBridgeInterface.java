/*
 * Contract for creating and releasing executors keyed by module ID and name.
 */
package rn.pajk.com.basemodules.bridge;

public interface RnBasicBridgeInterface {

    RnBasicExecutorInterface createExecutor(long moduleId, String moduleName);
    void releaseExecutor(long moduleId, String moduleName);
}
