/*
 * Lifecycle contract for data models: init with a Context, then release.
 */
package com.pingan.anydoor.rymlogin.sdk.base;

import android.content.Context;

public interface BaseModel {

    void init(Context context);

    void release();
}
