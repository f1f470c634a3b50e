/*
 * Sends each event as a new APM log under the fixed tfsUpload category. EventNAME is kept only in
 * source and declares no values.
 */
package com.pingan.papd.tfs.upload;

import com.ixrovo.consult.im.support.apm2.AmpLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TFS文件上传 的日志记录器
 */

public class TfsFileUploadApmLog {
   /**
    * 记录事件
    */
   public static void logEvent(String eventName, String message){
       AmpLogger.newApmLog("tfsUpload").log(eventName,message).send();
    }


    /**
     * 上传文件时,打印的日志key
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface EventNAME{
    }

}
