/*
 * A package-private contract supplying the application Context, a boolean function taking a
 * default and a step, and type-filtered weak listener lists.
 */
package com.pingan.consultation.justalk.jpmanager;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

interface IBase {

    Context getAppContext();

    boolean exeBooleanFunction(boolean def, int step);

    <T extends BaseListener> List<WeakReference<T>> getWeakList(Class<T> tClass);

}
