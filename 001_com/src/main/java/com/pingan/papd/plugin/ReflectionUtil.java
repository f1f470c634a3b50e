package com.pingan.papd.plugin;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a public one-argument method by its name, as the plugin bridges dispatch their commands
 * (the command is the method's name, its map the argument).
 */
public class ReflectionUtil {
    private static final String TAG = "ReflectionUtil";

    /**
     * Calls the public method of the name whose one parameter takes the argument; answers what it
     * returns, null when it returns nothing, fails or no such method exists.
     */
    public static Object invokeMethod(Object obj, String methodName, Object parameter) {
        if (obj == null || methodName == null) {
            return null;
        }
        for (Method method : obj.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(methodName) && types.length == 1
                    && (parameter == null ? !types[0].isPrimitive() : types[0].isInstance(parameter))) {
                try {
                    return method.invoke(obj, parameter);
                } catch (IllegalAccessException e) {
                    Log.w(TAG, methodName, e);
                } catch (InvocationTargetException e) {
                    Log.w(TAG, methodName, e.getCause());
                }
                return null;
            }
        }
        Log.w(TAG, "no method " + methodName + " on " + obj.getClass().getName());
        return null;
    }
}
