/*
 * Holds the module list and checksum of a main-page response, with isCacheData marking data that
 * came from cache.
 */
package com.pingan.papd.entity;

import java.util.List;

/**
 *   封装OPMMainPageInfo返回对象
 */
public class MainPageModules {
    public List<PageModuleInfoWrapper> moduleList;
    public String checksum;
    public boolean isCacheData;

    /**
     * The two-argument form sets isCacheData to false.
     */
    public MainPageModules(List<PageModuleInfoWrapper> moduleList, String checksum) {
        this(moduleList, checksum, false);
    }

    public MainPageModules(List<PageModuleInfoWrapper> moduleList, String checksum, boolean isCache) {
        this.moduleList = moduleList;
        this.checksum = checksum;
        this.isCacheData = isCache;
    }

    @Override
    public String toString() {
        // moduleList is printed through each element's toString, and isCacheData comes before
        // checksum.
        return "MainPageModules{" +
                "moduleList=" + moduleList +
                ", isCacheData=" + isCacheData +
                ", checksum='" + checksum + '\'' +
                '}';
    }
}
