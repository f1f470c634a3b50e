/*
 * Declares only a source-retained annotation type, Status, with no elements.
 */
package com.pingan.papd.hmp.wrap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ViewStatus {
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }
}
