/*
 * Lazily creates an object and applies default and then extension setup, holding it only weakly,
 * so after garbage collection the next load builds and configures a fresh one.
 */
package com.ixrovo.consult.im.common;

import java.lang.ref.WeakReference;

public abstract class WeakExtensionFun<T> {

    protected WeakReference<T> funRef =new WeakReference<T>(null);

    public T load(){
        T fun = funRef.get();
        if(null == fun){
            fun = create();
            loadDefault(fun);
            loadExt(fun);
            funRef = new WeakReference<T>(fun);
        }

        return fun;
    }

    protected abstract void loadDefault(T fun);

    protected abstract void loadExt(T fun);

    protected abstract  T create();
}
