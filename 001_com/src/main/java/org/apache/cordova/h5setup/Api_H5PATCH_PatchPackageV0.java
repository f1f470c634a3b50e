/*
 * Describes one patch package entry: library and project names, a prefix and whether it takes
 * effect, an attribute, the version needing upgrade, the newest version, a download path and its
 * md5. The no-argument constructor leaves every field null. The other constructor sets all nine
 * fields in parameter order.
 */
package org.apache.cordova.h5setup;

public class Api_H5PATCH_PatchPackageV0 {
    public Api_H5PATCH_PatchPackageV0() {
    }

    public Api_H5PATCH_PatchPackageV0(
            String gitLibName,
            String prefix,
            String attribute,
            String needUpgradeVersion,
            String newestVersion,
            String urlPath,
            String md5,
            String projectName,
            Boolean prefixEffective

    ) {
        this.gitLibName = gitLibName;
        this.prefix = prefix;
        this.attribute = attribute;
        this.needUpgradeVersion = needUpgradeVersion;
        this.newestVersion = newestVersion;
        this.urlPath = urlPath;
        this.md5 = md5;
        this.projectName = projectName;
        this.prefixEffective = prefixEffective;
    }


    public String gitLibName;

    public String prefix;

    public String attribute;

    public String needUpgradeVersion;

    public String newestVersion;

    public String urlPath;

    public String md5;

    public String projectName;

    /**
     * This is a boxed Boolean, so it is null when no value was set, unlike a primitive that would
     * default to false.
     */
    public Boolean prefixEffective;
}
