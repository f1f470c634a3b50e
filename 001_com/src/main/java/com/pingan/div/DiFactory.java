/*
 * Abstract factory whose subclasses build a view provider from a Context.
 */
package com.pingan.div;

import android.content.Context;

public abstract class DiFactory<V extends DiView, VP extends ViewProvider<V>> {

    public abstract VP createProvider(Context context);
}
