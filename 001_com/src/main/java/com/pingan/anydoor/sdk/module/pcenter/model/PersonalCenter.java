package com.pingan.anydoor.sdk.module.pcenter.model;

/**
 * Answer of the personal-centre request.
 */
public class PersonalCenter {
    public String code;
    public String msg;
    public PersonalData data;
}
