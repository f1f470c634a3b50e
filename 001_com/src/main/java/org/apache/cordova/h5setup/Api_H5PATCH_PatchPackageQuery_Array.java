/*
 * Wraps a list of patch package queries. The constructor and the setter store the list reference
 * as given, so later changes to that list show through here.
 */
package org.apache.cordova.h5setup;

import java.util.List;

public class Api_H5PATCH_PatchPackageQuery_Array {
    public Api_H5PATCH_PatchPackageQuery_Array(List<Api_H5PATCH_PatchPackageQuery> patchPackageQueries) {
        this.patchPackageQueries = patchPackageQueries;
    }

    public void setPatchPackageQueries(List<Api_H5PATCH_PatchPackageQuery> patchPackageQueries) {
        this.patchPackageQueries = patchPackageQueries;
    }

    public List<Api_H5PATCH_PatchPackageQuery> patchPackageQueries;

}
