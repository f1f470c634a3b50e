package com.pingan.anydoor.library.hfcache.model;

/**
 * manifest2.json body: result code and the package.
 */
public class Manifest2Body {
    public int resultCode;
    public Manifest2Plugins plugins;
}
