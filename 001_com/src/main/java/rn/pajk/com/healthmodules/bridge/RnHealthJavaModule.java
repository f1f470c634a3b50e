/*
 * Base class for React native modules that forward events through an executor obtained from the
 * global bridge. initialize creates the executor once, using the subclass's id and name, and
 * attaches it to the context. onCatalystInstanceDestroy detaches it, releases it under the same id
 * and name, and clears the field. Calls to executor(...) send events only while an executor is
 * held.
 */
package rn.pajk.com.healthmodules.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class RnHealthJavaModule extends ReactContextBaseJavaModule {
    private RnHealthExecutorInterface executor;

    public RnHealthJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public String getExecutorName() {
        return "RnHealthJavaModule";
    }

    abstract public long getExecutorId();

    @Override
    public void initialize() {
        super.initialize();

        if (executor == null) {
            RnHealthBridgeInterface bridge = RnHealthBridgeManager.getBridge();
            // If no bridge has been set yet, the field stays null, nothing is attached and later
            // events are dropped; a later initialize call tries again.
            executor = bridge != null ?
                    bridge.createExecutor(getExecutorId(), getExecutorName()) : null;
        }
        if (executor != null) {
            executor.attach(getReactApplicationContext());
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        if (executor != null) {
            executor.detach(getReactApplicationContext());
            RnHealthBridgeInterface bridge = RnHealthBridgeManager.getBridge();
            if (bridge != null) {
                bridge.releaseExecutor(getExecutorId(), getExecutorName());
            }
            // Clearing the field makes the next initialize create a fresh executor instead of
            // reusing the released one.
            this.executor = null;
        }
    }

    protected void executor(String event, Object... objects) {
        if (executor != null) {
            // Events are tagged with getName(), the React module name supplied by the subclass,
            // not with getExecutorName.
            executor.emitEvent(getName(), event, objects);
        }
    }


}
