/*
 * Holds one view callback for a presenter. It is set through the constructor or setView and
 * cleared by detachView, and getView throws IllegalStateException while it is null.
 */
package com.pingan.anydoor.hybird.presenter;

import com.pingan.anydoor.hybird.activity.GenericCallback;

public class BasePresenter<V extends GenericCallback> {

  protected V view;

  protected BasePresenter(V view) {
    setView(view);
  }

  public void setView(V view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }

  public V getView() {
    if (view == null) {
      throw new IllegalStateException("View is null, maybe not attach");
    }
    return view;
  }

}
