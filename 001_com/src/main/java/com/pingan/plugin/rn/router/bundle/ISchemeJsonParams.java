/*
 * Holds constant groups for scheme JSON keys; the Code annotation uses SOURCE retention, so it is
 * discarded after compilation.
 */
package com.pingan.plugin.rn.router.bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Scheme中参数的键值对
 */
public interface ISchemeJsonParams {

    /**
     * 通用类型字段
     */
    interface ICommon {
    }

    /**
     * med来源字段
     */
    interface IMedSourceCode {

        @Retention(RetentionPolicy.SOURCE)
        @interface Code {
        }
    }

}
