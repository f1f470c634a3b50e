/*
 * Contract for objects that render a model of type T onto a view.
 */
package com.pingan.views.compat.doctor.delegate;

public interface IWidgetDelegate<T> {
    void updateUI(T model);
}
