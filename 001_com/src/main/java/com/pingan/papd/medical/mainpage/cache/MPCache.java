/*
 * Hands out each of the main page data caches and offers clearAll to reset them.
 */
package com.pingan.papd.medical.mainpage.cache;

public interface MPCache {
    InactivatedCardCountCache getInactivatedCardCountCache();

    MPModuleDataCache getMPModuleDataCache();

    PDoctorDataCache getPDoctorDataCache();

    MessageBoxDataCache getMessageBoxDataCache();

    FurtherConsultDataCache getFurtherConsultDataCache();

    MyServiceDataCache getMyServiceDataCache();

    HealthManageDataCache getHealthManageDataCache();

    DynamicGiftBoothDataCache getDynamicGiftBoothDataCache();

    HealthCheckCache getHealthCheckCache();

    /**
     * In MPCacheImpl this clears memory only; files remain.
     */
    void clearAll();
}
