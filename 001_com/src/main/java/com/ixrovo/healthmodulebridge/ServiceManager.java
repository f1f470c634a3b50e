/*
 * Holds one process-wide entry point through which code obtains its service implementations. A
 * ServiceProvider may be injected at any time. Until then, or after null is injected, each getter
 * returns that service type's DEFAULT; once a provider is set, each getter forwards to it and
 * returns its result unchanged. The provider is shared state read on every call, so a later
 * injection changes what subsequent calls return, while objects already handed out stay as they
 * were.
 */
package com.ixrovo.healthmodulebridge;

import com.ixrovo.healthmodulebridge.service.AnalysisService;
import com.ixrovo.healthmodulebridge.service.AppUpdateService;
import com.ixrovo.healthmodulebridge.service.AutoExposureService;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.ixrovo.healthmodulebridge.service.EventService;
import com.ixrovo.healthmodulebridge.service.GreyService;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.healthmodulebridge.service.LocationService;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.service.PluginService;
import com.ixrovo.healthmodulebridge.service.SchemeService;
import com.ixrovo.healthmodulebridge.service.UserInfoService;

public class ServiceManager {

    /**
     * Created eagerly when the class loads, and the private constructor keeps this the only
     * instance.
     */
    private static final ServiceManager INSTANCE = new ServiceManager();

    /**
     * Null until injectServiceProvider is called. Every getter checks it on each call rather than
     * caching services.
     */
    private ServiceProvider serviceProvider;

    private ServiceManager() {

    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier provider without merging, and passing null brings back the defaults.
     */
    public void injectServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public NetworkService getNetworkService() {
        // Before injection this returns NetworkService.DEFAULT. After injecting a provider that
        // does not override this getter, ServiceProvider's own default returns the same object.
        return serviceProvider == null ? NetworkService.DEFAULT : serviceProvider.getNetworkService();
    }

    public ImageService getImageService() {
        return serviceProvider == null ? ImageService.DEFAULT : serviceProvider.getImageService();
    }

    public LocationService getLocationService() {
        return serviceProvider == null ? LocationService.DEFAULT : serviceProvider.getLocationService();
    }

    public AnalysisService getAnalysisService() {
        return serviceProvider == null ? AnalysisService.DEFAULT : serviceProvider.getAnalysisService();
    }

    public SchemeService getSchemeService() {
        return serviceProvider == null ? SchemeService.DEFAULT : serviceProvider.getSchemeService();
    }

    public PluginService getPluginService() {
        return serviceProvider == null ? PluginService.DEFAULT : serviceProvider.getPluginService();
    }

    public UserInfoService getUserInfoService() {
        return serviceProvider == null ? UserInfoService.DEFAULT : serviceProvider.getUserInfoService();
    }

    public BuildConfigService getBuildConfigService() {
        return serviceProvider == null ? BuildConfigService.DEFAULT : serviceProvider.getBuildConfigService();
    }

    public AppUpdateService getAppUpdateService() {
        return serviceProvider == null ? AppUpdateService.DEFAULT : serviceProvider.getAppUpdateService();
    }

    public EventService getEventService() {
        return serviceProvider == null ? EventService.DEFAULT : serviceProvider.getEventService();
    }

    public GreyService getGreyService() {
        return serviceProvider == null ? GreyService.DEFAULT : serviceProvider.getGreyService();
    }

    public AutoExposureService getAutoExposureService() {
        return serviceProvider == null ? AutoExposureService.DEFAULT : serviceProvider.getAutoExposureService();
    }
}
