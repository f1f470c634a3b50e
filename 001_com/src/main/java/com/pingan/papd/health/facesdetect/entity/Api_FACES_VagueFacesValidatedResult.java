/*
 * Blurry-face validation record: status, a long timestamp and the nested liveness result.
 */
package com.pingan.papd.health.facesdetect.entity;

/**
 * 模糊人脸校验
 */
public class Api_FACES_VagueFacesValidatedResult {

    public String validatedStatus;

    public long validatedDate;

    public Api_FACES_BioValidatedResult bioValidatedResult;
}
