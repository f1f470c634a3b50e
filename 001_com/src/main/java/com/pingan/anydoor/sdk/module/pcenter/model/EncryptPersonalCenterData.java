package com.pingan.anydoor.sdk.module.pcenter.model;

/**
 * Personal-centre data as stored: AES-encrypted JSON.
 */
public class EncryptPersonalCenterData {
    public String data;
}
