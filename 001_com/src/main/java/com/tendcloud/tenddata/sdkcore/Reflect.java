/*
 * Reflection wrappers that turn every failure into a null return, so callers test for null instead
 * of catching exceptions. Each failure is passed to ignoreError, which does nothing.
 */
package com.tendcloud.tenddata.sdkcore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Reflect {

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ignored) {
            ignoreError(ignored);
            return null;
        }
    }

    /**
     * setAccessible lets private constructors be used. Null is also returned when the constructor
     * itself throws.
     */
    public static Object newInstance(Constructor<?> constructor, Object... args) {
        try {
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Throwable ignored) {
            ignoreError(ignored);
            return null;
        }
    }

    /**
     * Null also comes back for a void method or a null method, and it cannot be told apart from a
     * failure.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        if (method != null) {
            try {
                method.setAccessible(true);
                return method.invoke(receiver, args);
            } catch (Throwable ignored) {
                ignoreError(ignored);
            }
        }
        return null;
    }

    /**
     * getDeclared lookups find members of any access declared by clazz itself, not inherited ones.
     */
    public static Constructor getConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        if (clazz != null) {
            try {
                return clazz.getDeclaredConstructor(parameterTypes);
            } catch (NoSuchMethodException ignored) {
                ignoreError(ignored);
                return null;
            }
        }
        return null;
    }

    /**
     * A null clazz returns null without a lookup.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (clazz != null) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Throwable ignored) {
                ignoreError(ignored);
            }
        }
        return null;
    }

    private static void ignoreError(Throwable t) {
    }
}
