/*
 * Declares a source-retained annotation type nested in an otherwise empty interface.
 */
package com.pingan.papd.medical.mainpage.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MedicalItemCode {
    @Retention(RetentionPolicy.SOURCE)
    @interface MedicalItemType {
    }
}
