package com.pingan.core.manifest.utils;

/**
 * Told how far unpacking a package into the web root has come.
 */
public interface UnZipFile2WwwrooListener {
}
