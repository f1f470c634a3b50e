/*
 * Logs the cause of an RxJava UndeliverableException and returns; other throwables pass through
 * with no action.
 */
package com.pingan.papd.medical.mainpage.vm;

import com.pingan.devlog.DLog;

import io.reactivex.exceptions.UndeliverableException;

/**
 * RxJava 错误监控
 */

public class RxJavaErrorProcess {
    public static void handleError(Throwable e){
        if (e instanceof UndeliverableException) {

            //忽略, 仅记录日志
            DLog.withTag("RxJavaErrorProcess").logMessage("handlerRxJavaError--->"+e.getCause());
            return;
        }
    }
}
