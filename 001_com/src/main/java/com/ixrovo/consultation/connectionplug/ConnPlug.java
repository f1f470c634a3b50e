/*
 * Acts as a process-wide entry point. One eagerly created instance hands out services from an
 * attached ServiceProvider and forwards routing, plugin activity starts and scheme handling to
 * RouterManager.INSTANCE. attachServiceProvider must run before any service getter, because every
 * getter dereferences the provider field, which is null until then and would throw
 * NullPointerException. The routing, scheme and register calls never touch the provider and work
 * without it.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

import com.ryg.dynamicload.internal.DLIntent;

/**
 * desc  : external gate, depended on
 */
public class ConnPlug {
    /**
     * Created when the class loads, and the private constructor keeps this the only instance.
     */
    private static final ConnPlug INSTANCE = new ConnPlug();
    /**
     * No other copy of this is kept here, so each getter reads this field at the moment it is
     * called.
     */
    private ServiceProvider mServiceProvider;
    public static final int VERSION = 1;

    private ConnPlug() {
    }

    public static ConnPlug get() {
        return INSTANCE;
    }


    /**
     * Replaces any earlier provider. Later getter calls return services from the new provider,
     * while objects already handed out are not affected.
     */
    public void attachServiceProvider(ServiceProvider serviceProvider) {
        this.mServiceProvider = serviceProvider;
    }

    /**
     * Whatever the provider returns, including a NULL object, is passed through unchanged.
     */
    public ApiService getApiService() {
        return mServiceProvider.apiServiceProvider();
    }


    public ImCoreService getImCoreService() {
        return mServiceProvider.imCoreServiceProvider();
    }

    public ImageLoaderService getImageLoaderService() {
        return mServiceProvider.imageLoaderServiceProvider();
    }

    public boolean router(RouteIntent intent) {
        return RouterManager.INSTANCE.router(intent);
    }

    /**
     * The result is whatever RouterManager reports for starting this DLIntent.
     */
    public boolean startPluginActivity(Context context, DLIntent intent) {
        return RouterManager.INSTANCE.startPluginActivity(context, intent);
    }

    public boolean startPluginActivityForResult(Context context, DLIntent intent, int requestCode) {
        return RouterManager.INSTANCE.startPluginActivityForResult(context, intent, requestCode);
    }

    public DbService getDbService() {
        return mServiceProvider.dbServiceProvider();
    }

    public ImDbService getImDbService() {
        return mServiceProvider.imDbServiceProvider();
    }

    public UserProfileService getUserProfileService() {
        return mServiceProvider.userProfileService();
    }

    public SDOAnalyzeService getSdoAnalyzeService() {
        return mServiceProvider.sdoAnalyzeService();
    }

    /**
     * Returns the AudioService supplied by the provider's autoService method.
     */
    public AudioService getAutoService() {
        return mServiceProvider.autoService();
    }

    public void processScheme(UrlScheme scheme) {
        RouterManager.INSTANCE.processScheme(scheme);
    }

    public void processScheme(Context context, String scheme) {
        RouterManager.INSTANCE.processScheme(context, scheme);
    }

    public LocalJsonCacheService getLocalJsonCache() {
        return mServiceProvider.localJsonCacheService();
    }

    /**
     * Static, so router and scheme services can be registered without calling get() and before a
     * provider is attached.
     */
    public static void registerRouterService(RouterService routerService) {
        RouterManager.INSTANCE.registerRouterService(routerService);
    }

    public static void unregisterRouterService(RouterService routerService) {
        RouterManager.INSTANCE.unregisterRouterService(routerService);
    }
    public static void registerSchemeService(SchemeService schemeService) {
        RouterManager.INSTANCE.registerSchemeService(schemeService);
    }
    public static void unregisterSchemeService(SchemeService schemeService) {
        RouterManager.INSTANCE.unregisterSchemeService(schemeService);
    }



    public CameraPickerService getCameraPickerService() {
        return mServiceProvider.cameraPickerService();
    }

    public CommonActionService getCommonActionService() {
        return mServiceProvider.commonActionService();
    }

    public GlobalConfigService getGlobalConfigService() {
        return mServiceProvider.globalConfigService();
    }
    public VideoConsultService getVideoConsultService() {
        return mServiceProvider.getVideoConsultService();
    }

    public HttpsDownloaderService getHttpsDownloaderService() {
        return mServiceProvider.getHttpsDownloaderService();
    }
    public NotificationService getNotificationService() {
        return mServiceProvider.getNotificationService();
    }

    public FileUploadOrDownService getFileNetOperationService() {
        return mServiceProvider.getNetFileOperation();
    }

}
