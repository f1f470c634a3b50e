/*
 * Base React Native module with no logic of its own. On initialize it asks the registered bridge
 * for an executor keyed by getExecutorId and getExecutorName, then attaches it to the React
 * context. Subclasses forward calls through executor(), and on teardown the executor is detached
 * and released. If no bridge is registered at initialize, the executor stays null and every
 * forwarded call is silently dropped.
 */
package rn.pajk.com.basemodules.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class RnBasicJavaModule extends ReactContextBaseJavaModule {

    private RnBasicExecutorInterface executor;

    public RnBasicJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        // An existing executor is reused, so a repeated initialize attaches the same one again
        // instead of creating another.
        if(this.executor == null) {
            RnBasicBridgeInterface bridge = RnBasicBridgeManager.getBridge();
            this.executor = bridge != null ? bridge.createExecutor(getExecutorId(), getExecutorName()) : null;
        }
        if(this.executor != null) {
            this.executor.attach(this.getReactApplicationContext());
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if(this.executor != null) {
            this.executor.detach(this.getReactApplicationContext());
            RnBasicBridgeInterface bridge = RnBasicBridgeManager.getBridge();
            if(bridge != null) {
                bridge.releaseExecutor(getExecutorId(), getExecutorName());
            }
            // Clearing it lets a later initialize request a fresh executor from the bridge.
            this.executor = null;
        }
    }

    protected void executor(String methodName, Object... args) {
        if(this.executor != null) {
            this.executor.dispatch(getName(), methodName, args);
        }
    }

    /**
     * Subclasses that keep this default share one name, so the bridge can tell them apart only by
     * ID.
     */
    public String getExecutorName() {
        return "RnBasicJavaModule";
    }

    public abstract long getExecutorId();
}
