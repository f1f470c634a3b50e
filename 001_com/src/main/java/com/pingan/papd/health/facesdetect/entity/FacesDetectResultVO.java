/*
 * Detection result sent to scheme callbacks: code, description and validation detail.
 */
package com.pingan.papd.health.facesdetect.entity;

public class FacesDetectResultVO {
    public int code;
    public String desc;
    public Api_FACES_VagueFacesValidatedResult auth_result;
}
