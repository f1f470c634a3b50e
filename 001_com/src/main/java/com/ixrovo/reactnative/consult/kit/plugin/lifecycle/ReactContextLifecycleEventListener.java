/*
 * Callback contract for resume and pause events; each call receives the React application context
 * together with the affected Activity.
 */
package com.ixrovo.reactnative.consult.kit.plugin.lifecycle;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

public interface ReactContextLifecycleEventListener {

  void onResume(ReactApplicationContext context, Activity activity);

  void onPause(ReactApplicationContext context, Activity activity);
}
