package com.pingan.anydoor.library.hfcache.model;

/**
 * manifest2.json of the offline H5 package.
 */
public class Manifest {
    public Manifest2Body body;
}
