/*
 * Liveness check outcome: whether a face was found, whether it is live, message, score text and
 * code.
 */
package com.pingan.papd.health.facesdetect.entity;

public class Api_FACES_BioValidatedResult {

    public boolean haveFace;

    public boolean isAlive;

    public String msg;

    public String bioScore;

    public String code;
}
