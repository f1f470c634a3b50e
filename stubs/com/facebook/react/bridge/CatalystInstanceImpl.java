/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the native modules of one React context. JavaScript cannot run here: the scripts that would
 * be loaded are recorded, calls to JavaScript modules are recorded as JSCall entries, and
 * callNativeMethod is the bridge's way in from JavaScript to a module's @ReactMethod.
 */
public class CatalystInstanceImpl implements CatalystInstance {

    /** One call made from native code to a JavaScript module. */
    public static class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }
    }

    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<String> mLoadedScripts = new ArrayList<>();
    private final List<JSCall> mJSCalls = new ArrayList<>();
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private volatile boolean mDestroyed;

    public CatalystInstanceImpl(Collection<NativeModule> modules, NativeModuleCallExceptionHandler exceptionHandler) {
        for (NativeModule module : modules) {
            NativeModule existing = mNativeModules.get(module.getName());
            if (existing != null && !module.canOverrideExistingModule()) {
                throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                        + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                        + module.getName());
            }
            mNativeModules.put(module.getName(), module);
        }
        mExceptionHandler = exceptionHandler;
    }

    public void loadScriptFromAssets(android.content.res.AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        mLoadedScripts.add(assetURL);
    }

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mLoadedScripts.add(sourceURL);
    }

    @Override
    public String getSourceURL() {
        return mLoadedScripts.isEmpty() ? null : mLoadedScripts.get(mLoadedScripts.size() - 1);
    }

    public List<String> getLoadedScripts() {
        return Collections.unmodifiableList(mLoadedScripts);
    }

    public List<JSCall> getJSCalls() {
        return Collections.unmodifiableList(mJSCalls);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                    : jsInterface.getSimpleName();
                        }
                        synchronized (mJSCalls) {
                            mJSCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(), args));
                        }
                        return null;
                    }
                });
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(mNativeModules.values());
    }

    /**
     * What the bridge does for a call from JavaScript: finds the module by name and its @ReactMethod by
     * name, and hands it the arguments. A failure inside the method goes to the exception handler, as
     * on a phone.
     */
    public Object callNativeMethod(String moduleName, String methodName, Object... args) {
        if (mDestroyed) {
            throw new IllegalStateException("Calling " + moduleName + "." + methodName + " on a destroyed instance");
        }
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == (args == null ? 0 : args.length)) {
                try {
                    return method.invoke(module, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    Exception exception = cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
                    if (mExceptionHandler == null) {
                        throw new RuntimeException(cause);
                    }
                    mExceptionHandler.handleException(exception);
                    return null;
                }
            }
        }
        throw new IllegalArgumentException("Module " + moduleName + " has no @ReactMethod " + methodName);
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (NativeModule module : mNativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }
}
