/*
 * Declares two annotations that mark int file-type and cloud-type parameters; with SOURCE
 * retention they are dropped at compile time.
 */
package com.pingan.repository.upload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UploadTypes {

    /**
     * 文件的类型
     */
    @Retention (RetentionPolicy.SOURCE)
    @interface FileType {}

    /**
     * 上传文件时存入云的类型
     */
    @Retention (RetentionPolicy.SOURCE)
    @interface CloudType {}
}
