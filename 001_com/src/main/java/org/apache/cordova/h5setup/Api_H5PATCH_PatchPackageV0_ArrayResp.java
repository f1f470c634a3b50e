/*
 * Response body whose value field holds the list of patch packages. The no-argument constructor
 * leaves that list null.
 */
package org.apache.cordova.h5setup;

import java.util.List;

public class Api_H5PATCH_PatchPackageV0_ArrayResp {
    public Api_H5PATCH_PatchPackageV0_ArrayResp(List<Api_H5PATCH_PatchPackageV0> value) {
        this.value = value;
    }

    public Api_H5PATCH_PatchPackageV0_ArrayResp() {
    }

    public List<Api_H5PATCH_PatchPackageV0> value;
}
