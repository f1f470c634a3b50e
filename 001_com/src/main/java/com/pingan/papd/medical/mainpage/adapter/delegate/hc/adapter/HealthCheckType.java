/*
 * Defines the three int view types that key delegates in the loop manager; the source-only IntDef
 * lets lint reject other ints wherever HCType annotates a value.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HealthCheckType {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            HC_TYPE_BEFORE_CHECK,
            HC_TYPE_AFTER_CHECK,
            HC_TYPE_MORE
    })
    public @interface HCType {
    }

    public static final int HC_TYPE_AFTER_CHECK = 1;
    public static final int HC_TYPE_BEFORE_CHECK = 0;
    public static final int HC_TYPE_MORE = 2;
}
