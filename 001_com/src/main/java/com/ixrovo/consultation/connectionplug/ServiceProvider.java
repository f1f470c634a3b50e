/*
 * Supplies the services the component uses. Each getter returns a do-nothing NULL implementation
 * unless a subclass overrides it, so an unconfigured provider still hands callers usable objects.
 * getHttpsDownloaderService differs: its default is null, so callers must check that result before
 * use.
 */
package com.ixrovo.consultation.connectionplug;

/**
 * Abstract though no method is abstract, so it is used only through a subclass that overrides the
 * getters for the services it supplies.
 */
public abstract class ServiceProvider {

    public ApiService apiServiceProvider(){return ApiService.NULL;}
    public ImageLoaderService imageLoaderServiceProvider(){return ImageLoaderService.NULL;}
    public ImCoreService imCoreServiceProvider(){return ImCoreService.NULL;}
    public DbService dbServiceProvider(){return DbService.NULL;}
    public ImDbService imDbServiceProvider(){return ImDbService.NULL;}
    public UserProfileService userProfileService(){return UserProfileService.NULL;}
    public SDOAnalyzeService sdoAnalyzeService(){return SDOAnalyzeService.NULL;}
    public AudioService autoService(){return AudioService.NULL;}
    public LocalJsonCacheService localJsonCacheService(){return LocalJsonCacheService.NULL;}
    public CameraPickerService cameraPickerService(){return CameraPickerService.NULL;};
    public CommonActionService commonActionService(){return CommonActionService.NULL;};
    public GlobalConfigService globalConfigService(){return GlobalConfigService.NULL;};
    public VideoConsultService getVideoConsultService(){return VideoConsultService.NuLL;}
    public NotificationService getNotificationService(){return NotificationService.NULL;};
    public FileUploadOrDownService getNetFileOperation(){return FileUploadOrDownService.NULL;};
    public HttpsDownloaderService getHttpsDownloaderService(){return null;}


}
