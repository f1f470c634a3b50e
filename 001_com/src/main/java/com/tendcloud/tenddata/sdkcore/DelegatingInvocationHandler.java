/*
 * Dynamic-proxy handler that runs each proxied call on the wrapped target and reports the call to
 * a listener both before and after it.
 */
package com.tendcloud.tenddata.sdkcore;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class DelegatingInvocationHandler implements InvocationHandler {

    final InvocationListener listener;
    final Object target;

    DelegatingInvocationHandler(InvocationListener listener, Object target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        listener.beforeInvoke(proxy, method, args);
        // If the target throws, an InvocationTargetException escapes and afterInvoke is skipped,
        // so the listener sees results only for calls that return normally.
        Object result = method.invoke(target, args);
        listener.afterInvoke(proxy, method, args, result);
        return result;
    }
}
