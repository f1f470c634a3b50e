/*
 * Holds shared string constants and a generic factory returning a ProxyFactory proxy typed as the
 * requested class.
 */
package org.fentanex;

import org.fentanex.proxy.ProxyFactory;

public class Akita {
    
    public static final String UTF_8 = "UTF-8";
    public static final String XMLNS = "http://schemas.fentanex.org/apk/res/android";
    
    public static <T> T createAPI(Class<T> klass){
        return ProxyFactory.getProxy(klass);
    }
    
}
