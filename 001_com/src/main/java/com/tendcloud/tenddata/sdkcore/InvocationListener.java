/*
 * Callback pair run around each proxied method call, receiving the arguments first and then the
 * result.
 */
package com.tendcloud.tenddata.sdkcore;

import java.lang.reflect.Method;

public interface InvocationListener {

    void beforeInvoke(Object proxy, Method method, Object[] args);

    void afterInvoke(Object proxy, Method method, Object[] args, Object result);
}
