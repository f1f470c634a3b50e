/*
 * Holds one patch package query: a current version and a prefix, both set by the constructor as
 * public fields.
 */
package org.apache.cordova.h5setup;

public class Api_H5PATCH_PatchPackageQuery {
    public Api_H5PATCH_PatchPackageQuery(String currentVersion, String prefix) {
        this.currentVersion = currentVersion;
        this.prefix = prefix;
    }


    public String currentVersion;

    public String prefix;

}
