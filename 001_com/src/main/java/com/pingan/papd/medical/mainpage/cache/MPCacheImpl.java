/*
 * Eager singleton that creates each cache on first request and then returns the same object.
 * getInstance stores the given context on every call, but a cache keeps the context it was built
 * with, so only caches not yet created see a newer one. clearAll empties the in-memory copy of
 * each cache created so far, and leaves their files and any caches not yet created alone.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

public class MPCacheImpl implements MPCache {
    /**
     * Overwritten by every getInstance call and read only when a getter creates a cache.
     */
    private Context context;

    private InactivatedCardCountCache inactivatedCardCountCache;
    private MPModuleDataCache mpModuleDataCache;
    private PDoctorDataCache pDoctorDataCache;
    private MessageBoxDataCache messageBoxDataCache;
    private FurtherConsultDataCache furtherConsultDataCache;
    private MyServiceDataCache myServiceDataCache;
    private HealthManageDataCache healthManageDataCache;
    private DynamicGiftBoothDataCache dynamicGiftBoothDataCache;
    private HealthCheckCache healthCheckCache;

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static MPCacheImpl instance = new MPCacheImpl();

    /**
     * Returns the interface type, so callers reach the caches only through MPCache.
     */
    public static MPCache getInstance(Context context) {
        // Held by a static field, so the stored context stays referenced until the next call
        // replaces it.
        instance.context = context;
        return instance;
    }

    @Override
    public InactivatedCardCountCache getInactivatedCardCountCache() {
        // Every getter follows this pattern: build the cache on the first call with the stored
        // context, then return that same instance.
        if (inactivatedCardCountCache == null) {
            inactivatedCardCountCache = new InactivatedCardCountCache(context);
        }
        return inactivatedCardCountCache;
    }

    @Override
    public MPModuleDataCache getMPModuleDataCache() {
        if (mpModuleDataCache == null) {
            mpModuleDataCache = new MPModuleDataCache(context);
        }
        return mpModuleDataCache;
    }

    @Override
    public PDoctorDataCache getPDoctorDataCache() {
        if (pDoctorDataCache == null) {
            pDoctorDataCache = new PDoctorDataCache(context);
        }
        return pDoctorDataCache;
    }

    @Override
    public MessageBoxDataCache getMessageBoxDataCache() {
        if (messageBoxDataCache == null) {
            messageBoxDataCache = new MessageBoxDataCache(context);
        }
        return messageBoxDataCache;
    }

    @Override
    public FurtherConsultDataCache getFurtherConsultDataCache() {
        if (furtherConsultDataCache == null) {
            furtherConsultDataCache = new FurtherConsultDataCache(context);
        }
        return furtherConsultDataCache;
    }

    @Override
    public MyServiceDataCache getMyServiceDataCache() {
        if (myServiceDataCache == null) {
            myServiceDataCache = new MyServiceDataCache(context);
        }
        return myServiceDataCache;
    }

    @Override
    public HealthManageDataCache getHealthManageDataCache() {
        if (healthManageDataCache == null) {
            healthManageDataCache = new HealthManageDataCache(context);
        }
        return healthManageDataCache;
    }

    @Override
    public DynamicGiftBoothDataCache getDynamicGiftBoothDataCache() {
        if (dynamicGiftBoothDataCache == null) {
            dynamicGiftBoothDataCache = new DynamicGiftBoothDataCache(context);
        }
        return dynamicGiftBoothDataCache;
    }

    @Override
    public HealthCheckCache getHealthCheckCache() {
        if (healthCheckCache == null) {
            healthCheckCache = new HealthCheckCache(context);
        }
        return healthCheckCache;
    }

    @Override
    public void clearAll() {
        // The null checks keep clearAll from creating caches just to clear them; each clear drops
        // only the soft reference.
        if (inactivatedCardCountCache != null) {
            inactivatedCardCountCache.clear();
        }
        if (mpModuleDataCache != null) {
            mpModuleDataCache.clear();
        }
        if (pDoctorDataCache != null) {
            pDoctorDataCache.clear();
        }
        if (messageBoxDataCache != null) {
            messageBoxDataCache.clear();
        }
        if (furtherConsultDataCache != null) {
            furtherConsultDataCache.clear();
        }
        if (myServiceDataCache != null) {
            myServiceDataCache.clear();
        }
        if (healthManageDataCache != null) {
            healthManageDataCache.clear();
        }
        if (dynamicGiftBoothDataCache != null) {
            dynamicGiftBoothDataCache.clear();
        }
        if (healthCheckCache != null) {
            healthCheckCache.clear();
        }
    }
}
