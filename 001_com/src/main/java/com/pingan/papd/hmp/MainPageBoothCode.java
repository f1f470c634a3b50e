/*
 * Groups three empty annotation types with SOURCE retention, so the compiler discards them and
 * they are never visible at runtime.
 */
package com.pingan.papd.hmp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MainPageBoothCode {
    @Retention(RetentionPolicy.SOURCE)
    public @interface MPCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MPADCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MPSTCode {
    }
}
