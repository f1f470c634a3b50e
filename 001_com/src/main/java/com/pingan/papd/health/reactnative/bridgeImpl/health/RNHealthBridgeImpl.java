/*
 * Hands out and caches health executors for React Native modules, keyed first by module name and
 * then by a numeric id. createExecutor returns the cached instance for a name and id pair, or
 * makes and stores a new one. releaseExecutor drops the pair, so a later request builds a fresh
 * executor.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.health;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.HashMap;

import rn.pajk.com.healthmodules.bridge.RnHealthBridgeInterface;
import rn.pajk.com.healthmodules.bridge.RnHealthExecutorInterface;

public class RNHealthBridgeImpl implements RnHealthBridgeInterface {

    /**
     * The outer key is the module name and the inner key is the id. Inner arrays stay in the map
     * even after all their ids are released.
     */
    private HashMap<String, LongSparseArray<RnHealthExecutorInterface>> executorsByModule = new HashMap<>();

    @Override
    public RnHealthExecutorInterface createExecutor(long id, String moduleName) {
        ReactUtils.logLegacy("RNHealthBridgeImpl get() start id = " + id + " ,moduleName = " + moduleName);
        RnHealthExecutorInterface impl = null;
        // A null or empty module name gets null back, and nothing is cached.
        if (TextUtils.isEmpty(moduleName)) {
            return impl;
        }

        LongSparseArray<RnHealthExecutorInterface> runnableList = executorsByModule.get(moduleName);

        // Example: createExecutor(7, "a") called twice returns the same instance. After
        // releaseExecutor(7, "a"), the next call creates a new one.
        if (runnableList != null) {
            impl = runnableList.get(id);
            if (impl == null) {
                impl = createExecutor(moduleName);
                runnableList.put(id, impl);
            }
        } else {
            runnableList = new LongSparseArray<>();
            impl = createExecutor(moduleName);
            runnableList.put(id, impl);
            executorsByModule.put(moduleName, runnableList);
        }
        ReactUtils.logLegacy("RNHealthBridgeImpl get() end size = " + executorsByModule.size() + " ,hashMap = " + executorsByModule.toString());
        return impl;
    }

    @Override
    public void releaseExecutor(long id, String moduleName) {
        ReactUtils.logLegacy("RNHealthBridgeImpl delete() id = " + id + " ,moduleName = " + moduleName);
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        LongSparseArray<RnHealthExecutorInterface> runnableList = executorsByModule.get(moduleName);
        if (runnableList != null) {
            runnableList.remove(id);
        }
        ReactUtils.logLegacy("RnBasicBridgeImpl delete() end size = "
                + executorsByModule.size() + " ,hashMap = " + executorsByModule.toString());
    }


    /**
     * Returns a new RnHealthExecutorImpl for any module name.
     */
    private RnHealthExecutorInterface createExecutor(String moduleName) {
        return new RnHealthExecutorImpl();
    }
}
