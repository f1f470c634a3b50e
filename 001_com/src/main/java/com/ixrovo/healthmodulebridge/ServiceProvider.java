/*
 * Base class for supplying service implementations to ServiceManager, in which every getter
 * returns the matching service type's DEFAULT. A subclass overrides only the getters for the
 * services it provides and inherits the defaults for the rest.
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

/**
 * Abstract though it declares no abstract method, so it can be used only through a subclass, even
 * an empty one.
 */
public abstract class ServiceProvider {

    /**
     * Whatever an override returns, including null, reaches callers of
     * ServiceManager.getNetworkService unchanged, and the same holds for each getter here.
     */
    public NetworkService getNetworkService() {
        return NetworkService.DEFAULT;
    }

    public ImageService getImageService() {
        return ImageService.DEFAULT;
    }

    public LocationService getLocationService() {
        return LocationService.DEFAULT;
    }

    public AnalysisService getAnalysisService() {
        return AnalysisService.DEFAULT;
    }

    public SchemeService getSchemeService() {
        return SchemeService.DEFAULT;
    }

    public PluginService getPluginService() {
        return PluginService.DEFAULT;
    }

    public UserInfoService getUserInfoService() {
        return UserInfoService.DEFAULT;
    }

    public BuildConfigService getBuildConfigService() {
        return BuildConfigService.DEFAULT;
    }

    public AppUpdateService getAppUpdateService() {
        return AppUpdateService.DEFAULT;
    }

    public EventService getEventService() {
        return EventService.DEFAULT;
    }

    public GreyService getGreyService() {
        return GreyService.DEFAULT;
    }

    /**
     * An override that builds a new object on each call hands callers a new object each time,
     * since ServiceManager does not cache results.
     */
    public AutoExposureService getAutoExposureService() {
        return AutoExposureService.DEFAULT;
    }
}
