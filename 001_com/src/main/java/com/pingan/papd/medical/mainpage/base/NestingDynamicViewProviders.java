/*
 * Chooses a delegate factory by integer type. forType(1) returns a new
 * NDVConsultAppraiseProviders, and any other value returns the shared EMPTY_PROVIDER.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;

public abstract class NestingDynamicViewProviders<T extends NestingDynamicViewDelegate> {
    /**
     * Its createDelegate always returns null, so callers must check the delegate before using it.
     */
    public static NestingDynamicViewProviders EMPTY_PROVIDER = new NestingDynamicViewProviders<NestingDynamicViewDelegate>() {
        @Override
        public NestingDynamicViewDelegate createDelegate(Context context, String source) {
            return null;
        }
    };

    public static NestingDynamicViewProviders forType(int type) {
        switch (type) {
            case 1:
                return new NDVConsultAppraiseProviders();
            default:
                return EMPTY_PROVIDER;
        }
    }

    public abstract T createDelegate(Context context, String source);
}
