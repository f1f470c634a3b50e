package com.welvilio.agent.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the APM agent's reflection helper: reads a declared field or calls a declared
 * method of an object, looked up in a given class (the object's own class by default).
 */
public class ReflectionHelper {

    private final Object target;
    private String fieldName;
    private String methodName;
    private Class<?>[] parameterTypes;
    private Class<?> owner;

    public ReflectionHelper(Object target) {
        this.target = target;
        this.owner = target == null ? null : target.getClass();
    }

    public ReflectionHelper field(String name) {
        this.fieldName = name;
        return this;
    }

    public ReflectionHelper method(String name, Class<?>... parameterTypes) {
        this.methodName = name;
        this.parameterTypes = parameterTypes;
        return this;
    }

    public ReflectionHelper in(Class<?> owner) {
        this.owner = owner;
        return this;
    }

    public <T> T get(Class<T> type) throws Exception {
        Field field = owner.getDeclaredField(fieldName);
        field.setAccessible(true);
        return type.cast(field.get(target));
    }

    public <T> T invoke(Class<T> returnType, Object... args) throws Exception {
        Method method = findMethod(owner);
        method.setAccessible(true);
        Object result = method.invoke(target, args);
        return result == null ? null : returnType.cast(result);
    }

    private Method findMethod(Class<?> start) throws NoSuchMethodException {
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
