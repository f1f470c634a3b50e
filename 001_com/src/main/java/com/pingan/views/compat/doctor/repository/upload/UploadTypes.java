/*
 * Integer codes for the two upload choices: cloud types are 1001 and 1002, file types 2001 and
 * 2002, each tagged by a source-only annotation.
 */
package com.pingan.views.compat.doctor.repository.upload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UploadTypes {

    @Retention(RetentionPolicy.SOURCE)
    @interface CloudType {
    }

    int CLOUD_PUBLIC = 1001;
    int CLOUD_PRIVATE = 1002;

    @Retention(RetentionPolicy.SOURCE)
    @interface FileType {
    }

    public static final int FILE_DEFAULT = 2001;
    public static final int FILE_IMAGE = 2002;
}
