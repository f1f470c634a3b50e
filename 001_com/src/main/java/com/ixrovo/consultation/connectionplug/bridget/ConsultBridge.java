/*
 * Process-wide holder for the intercept and navigator managers used by third-party callers. The
 * holder class creates the instance lazily on the first getInstance call. Both managers start null
 * and stay null until their setters run.
 */
package com.ixrovo.consultation.connectionplug.bridget;

import com.ixrovo.consultation.connectionplug.navigator.IInteceptManager;
import com.ixrovo.consultation.connectionplug.navigator.INavigatorManager;

/**
 * desc 三方使用ct组件ConsultBridge
 */

public class ConsultBridge {


    private ConsultBridge() {

    }

    public static final ConsultBridge getInstance() {
        return ConsultBridge.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ConsultBridge INSTANCE = new ConsultBridge();
    }


    private IInteceptManager mInteceptManager;

    public IInteceptManager getInteceptManager() {
        return mInteceptManager;
    }

    public void setInteceptManager(IInteceptManager interceptManager) {
        // Replaces any earlier manager; passing null clears it.
        mInteceptManager = interceptManager;
    }


    private INavigatorManager mNavigatorManager;

    public INavigatorManager getNavigatorManager() {
        return mNavigatorManager;
    }

    public void setNavigatorManager(INavigatorManager navigatorManager) {
        mNavigatorManager = navigatorManager;
    }

}
