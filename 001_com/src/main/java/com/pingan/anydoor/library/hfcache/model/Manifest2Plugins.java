package com.pingan.anydoor.library.hfcache.model;

/**
 * The offline H5 package: its file, version, download address, checksum with signature and entry page.
 */
public class Manifest2Plugins {
    public String pluginFileName;
    public String version;
    public String downloadURL;
    public String checksum;
    public String signature;
    public String h5Url;
}
