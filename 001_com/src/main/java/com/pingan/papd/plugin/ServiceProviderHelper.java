/*
 * Supplies the plugin's ServiceProvider with services: API, image loading, analytics and global
 * configuration come from classes in this package, and every other provider returns that
 * interface's NULL constant.
 */
package com.pingan.papd.plugin;

import android.content.Context;

import com.ixrovo.consultation.connectionplug.ApiService;
import com.ixrovo.consultation.connectionplug.AudioService;
import com.ixrovo.consultation.connectionplug.CameraPickerService;
import com.ixrovo.consultation.connectionplug.CommonActionService;
import com.ixrovo.consultation.connectionplug.DbService;
import com.ixrovo.consultation.connectionplug.GlobalConfigService;
import com.ixrovo.consultation.connectionplug.ImCoreService;
import com.ixrovo.consultation.connectionplug.ImDbService;
import com.ixrovo.consultation.connectionplug.ImageLoaderService;
import com.ixrovo.consultation.connectionplug.LocalJsonCacheService;
import com.ixrovo.consultation.connectionplug.NotificationService;
import com.ixrovo.consultation.connectionplug.SDOAnalyzeService;
import com.ixrovo.consultation.connectionplug.ServiceProvider;
import com.ixrovo.consultation.connectionplug.UserProfileService;
import com.ixrovo.consultation.connectionplug.VideoConsultService;

public class ServiceProviderHelper extends ServiceProvider {

    private Context context;

    /**
     * The context is handed to the singleton getters, which keep only the context from their own
     * first call.
     */
    public ServiceProviderHelper(Context context) {
        super();
        this.context = context;
    }

    @Override
    public ApiService apiServiceProvider() {
        // Returns the shared ApiServiceImpl, so repeated calls give the same object.
        return ApiServiceImpl.getInstance(context);
    }

    @Override
    public ImageLoaderService imageLoaderServiceProvider() {
        return ImageLoaderServiceImpl.getInstance(context);
    }

    @Override
    public ImCoreService imCoreServiceProvider() {
        return ImCoreService.NULL;
    }

    @Override
    public DbService dbServiceProvider() {
        return DbService.NULL;
    }

    @Override
    public ImDbService imDbServiceProvider() {
        return ImDbService.NULL;
    }

    @Override
    public UserProfileService userProfileService() {
        return UserProfileService.NULL;
    }

    @Override
    public AudioService autoService() {
        return  AudioService.NULL;
    }

    @Override
    public CameraPickerService cameraPickerService() {
        return CameraPickerService.NULL;
    }

    @Override
    public SDOAnalyzeService sdoAnalyzeService() {
        return SDOAnalyzeServiceImpl.getInstance();
    }

    @Override
    public CommonActionService commonActionService() {
        return CommonActionService.NULL;
    }

    @Override
    public LocalJsonCacheService localJsonCacheService() {
        return LocalJsonCacheService.NULL;
    }

    @Override
    public GlobalConfigService globalConfigService() {
        // GlobalConfigServiceImpl.getInstance takes no context, unlike the API and image loader
        // getters.
        return GlobalConfigServiceImpl.getInstance();
    }

    @Override
    public VideoConsultService getVideoConsultService() {
        return VideoConsultService.NuLL;
    }

    @Override
    public NotificationService getNotificationService() {
        return  NotificationService.NULL;
    }
}
