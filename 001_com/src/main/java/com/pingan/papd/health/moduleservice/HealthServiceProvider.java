package com.pingan.papd.health.moduleservice;

import com.ixrovo.healthmodulebridge.ServiceProvider;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.service.PluginService;
import com.ixrovo.healthmodulebridge.service.SchemeService;
import com.ixrovo.healthmodulebridge.service.UserInfoService;
import com.pingan.papd.health.moduleservice.serviceimp.BuildConfigServiceImp;
import com.pingan.papd.health.moduleservice.serviceimp.ImageServiceImp;
import com.pingan.papd.health.moduleservice.serviceimp.NetworkServiceImp;
import com.pingan.papd.health.moduleservice.serviceimp.PluginServiceImp;
import com.pingan.papd.health.moduleservice.serviceimp.SchemeServiceImp;
import com.pingan.papd.health.moduleservice.serviceimp.UserInfoServiceImp;

/**
 * The app's services for the modules that reach the host through ServiceManager (video, goods,
 * RN modules, ads, share, treasure, IM): the implementations of serviceimp; the others stay the
 * bridge's defaults.
 */
public class HealthServiceProvider extends ServiceProvider {
    private final NetworkService networkService = new NetworkServiceImp();
    private final ImageService imageService = new ImageServiceImp();
    private final PluginService pluginService = new PluginServiceImp();
    private final SchemeService schemeService = new SchemeServiceImp();
    private final UserInfoService userInfoService = new UserInfoServiceImp();
    private final BuildConfigService buildConfigService = new BuildConfigServiceImp();

    @Override
    public NetworkService getNetworkService() {
        return networkService;
    }

    @Override
    public ImageService getImageService() {
        return imageService;
    }

    @Override
    public PluginService getPluginService() {
        return pluginService;
    }

    @Override
    public SchemeService getSchemeService() {
        return schemeService;
    }

    @Override
    public UserInfoService getUserInfoService() {
        return userInfoService;
    }

    @Override
    public BuildConfigService getBuildConfigService() {
        return buildConfigService;
    }
}
