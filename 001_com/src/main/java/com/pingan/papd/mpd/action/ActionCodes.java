/*
 * Empty annotation kept only in source, declared inside an interface.
 */
package com.pingan.papd.mpd.action;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ActionCodes {

    @Retention(RetentionPolicy.SOURCE)
    @interface ACTION_CODE {

    }
}
