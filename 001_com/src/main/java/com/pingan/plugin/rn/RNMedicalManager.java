/*
 * Wires the medical React Native plugin into the host app at startup. init runs four steps in
 * order: a router that maps five plugin/module/component triples to native activities, a bridge
 * pool that builds the native implementation for a requested module name, the native module and
 * view manager classes plus a kit entry object that supplies app, device, endpoint and user data,
 * and finally the consult page manager. The static getters for app name, version code and version
 * name keep their lookups in static fields and return the kept value on later calls. The kit entry
 * reads app data through these getters.
 */
package com.pingan.plugin.rn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jiguang.R;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.framework.Library.DevInfoUtil;
import com.ixrovo.reactnative.base.ReactModulesPackage;
import com.ixrovo.reactnative.base.router.RnRouterInterface;
import com.ixrovo.reactnative.base.router.RnRouterManager;
import com.ixrovo.reactnative.consult.kit.JKNKitManager;
import com.ixrovo.reactnative.consult.kit.RNKitEnter;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;
import com.ixrovo.reactnative.consult.kit.bridge.RNBridgeManager;
import com.ixrovo.reactnative.consult.kit.bridge.RNMedObjectPool;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.module.JKNAiSpeechModule;
import com.ixrovo.reactnative.consult.kit.plugin.album.impl.RNAlbumCameraImpl;
import com.ixrovo.reactnative.consult.kit.plugin.album.module.JKNImagePickerManager;
import com.ixrovo.reactnative.consult.kit.plugin.broadcast.JKNBroadcastManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNConfigManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNPropsManager;
import com.ixrovo.reactnative.consult.kit.plugin.file.module.JKNNetFileManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.audio.JKNImAudioModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNDeleteDoctorChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNIMLoginStatusObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNMediaPickerManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNQueryDoctorChatHistoryMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNReceiveDoctorChatMessageObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessageResultObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatReadACK;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNUnreadChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.image.JKNPictureBrowserViewManager;
import com.ixrovo.reactnative.consult.kit.plugin.location.JKNLocationManager;
import com.ixrovo.reactnative.consult.kit.plugin.log.JKNLoggerModule;
import com.ixrovo.reactnative.consult.kit.plugin.user.JKNUserInfoManager;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserInfo;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.pingan.papd.medrn.impl.aispeech.AiSpeechImpl;
import com.pingan.papd.medrn.impl.avatardoctor.JKN3DDoctorView;
import com.pingan.papd.medrn.impl.broadcast.RNMedBroadCastImpl;
import com.pingan.papd.medrn.impl.config.RNMedConfigManagerImpl;
import com.pingan.papd.medrn.impl.config.RNMedPropsModuleImpl;
import com.pingan.papd.medrn.impl.file.RNNetFileImpl;
import com.pingan.papd.medrn.impl.im.RNAlbumMediaImpl;
import com.pingan.papd.medrn.impl.im.RNDeleteDoctorChatMessageImpl;
import com.pingan.papd.medrn.impl.im.RNIMLoginStatusObserverImpl;
import com.pingan.papd.medrn.impl.im.RNImAudioModuleImpl;
import com.pingan.papd.medrn.impl.im.RNQueryDoctorChatHistoryMessageImpl;
import com.pingan.papd.medrn.impl.im.RNReceiveDoctorChatMessageObserverImpl;
import com.pingan.papd.medrn.impl.im.RNSendChatMessageImpl;
import com.pingan.papd.medrn.impl.im.RNSendDoctorChatMessageResultObserverImpl;
import com.pingan.papd.medrn.impl.im.RNSendDoctorChatReadACKImpl;
import com.pingan.papd.medrn.impl.im.RNUnreadChatMessageImpl;
import com.pingan.papd.medrn.impl.location.RNMedLocationManagerImpl;
import com.pingan.papd.medrn.impl.log.RNLoggerImpl;
import com.pingan.papd.medrn.impl.picture.RNPictureBrowserImpl;
import com.pingan.papd.medrn.impl.user.RNMedUserInfoManagerImpl;
import com.pingan.papd.medrn.impl.user.UserInfoWrapper;
import com.pingan.papd.medrn.impl.video.JKNVideoConsultView;
import com.pingan.papd.medrn.impl.video.RNVideoConsultViewManagerImpl;
import com.pingan.plugin.rn.controller.JKNViewControllerManager;
import com.pingan.plugin.rn.duobao.RNDuobaoModuleManager;
import com.pingan.plugin.rn.lifecircle.JKAppLifeCircleModule;
import com.pingan.plugin.rn.msglist.RNCoreDataManager;
import com.pingan.plugin.rn.page.RNConsultPageManager;
import com.pingan.plugin.rn.page.RNInnerIMActivity;
import com.pingan.plugin.rn.page.RNPersonalDoctorIMActivity;
import com.pingan.plugin.rn.page.RNPreConsultActivity;
import com.pingan.plugin.rn.page.RNRobotCoachIMActivity;
import com.pingan.plugin.rn.page.RNSocialIMActivity;
import com.pingan.plugin.rn.premission.PermissionsAndroidModule;
import com.pingan.plugin.rn.recyclerview.RnRecyclerViewManager;
import com.pingan.plugin.rn.util.DisplayMetricsUtil;

public final class RNMedicalManager {


    /**
     * init keeps no flag of its own, so each call invokes every register step again.
     */
    public static void init(Application application) {

        registerRouter();

        //绑定插件桥接实现
        registerBridgeModules();

        //注册RN组件
        registerReactModules(application);

        RNConsultPageManager.register(application);
    }

    /**
     * 注册JKNKitManager中的Modules
     */
    private static void registerBridgeModules() {
        // The pool compares the requested module name against each RN_NAME constant with equals
        // and returns a new implementation object on every call. The first matching branch wins,
        // so order only matters if two constants share a value.
        RNBridgeManager.registerPool(new RNMedObjectPool() {
            @Override
            public IMedRNBridge createBridge(ReactContext reactContext, String moduleName) {
                //RN插件
                //1. 主动调用的插件绑定
                if (JKNDeleteDoctorChatMessage.RN_NAME.equals(moduleName)) {
                    return new RNDeleteDoctorChatMessageImpl();
                }
                if (JKNIMLoginStatusObserver.RN_NAME.equals(moduleName)) {
                    return new RNIMLoginStatusObserverImpl();
                }
                if (JKNQueryDoctorChatHistoryMessage.RN_NAME.equals(moduleName)) {
                    return new RNQueryDoctorChatHistoryMessageImpl();
                }
                if (JKNReceiveDoctorChatMessageObserver.RN_NAME.equals(moduleName)) {
                    return new RNReceiveDoctorChatMessageObserverImpl();
                }
                if (JKNSendDoctorChatMessage.RN_NAME.equals(moduleName)) {
                    return new RNSendChatMessageImpl();
                }
                if (JKNSendDoctorChatMessageResultObserver.RN_NAME.equals(moduleName)) {
                    return new RNSendDoctorChatMessageResultObserverImpl();
                }
                if (JKNSendDoctorChatReadACK.RN_NAME.equals(moduleName)) {
                    return new RNSendDoctorChatReadACKImpl();
                }
                if (JKNUnreadChatMessage.RN_NAME.equals(moduleName)) {
                    return new RNUnreadChatMessageImpl();
                }
                if (JKNImAudioModule.RN_NAME.equals(moduleName)) {
                    return new RNImAudioModuleImpl();
                }

                //图片查看
                if (JKNPictureBrowserViewManager.RN_NAME.equals(moduleName)) {
                    return new RNPictureBrowserImpl();
                }

                // 语音转文字
                if (JKNAiSpeechModule.RN_NAME.equals(moduleName)) {
                    // This is the only implementation built with the ReactContext; all the others
                    // here are created without it.
                    return new AiSpeechImpl(reactContext);
                }

                // 相册相机
                if (JKNImagePickerManager.RN_NAME.equals(moduleName)) {
                    return new RNAlbumCameraImpl();
                }

                if (JKNNetFileManager.RN_NAME.equals(moduleName)) {
                    return new RNNetFileImpl();
                }

                // This module is matched by a string literal instead of an RN_NAME constant. The
                // literal must equal the exact name the module is requested with, or this branch
                // is never taken.
                if ("JKNVideoConsultViewManager".equals(moduleName)) {
                    return new RNVideoConsultViewManagerImpl();
                }

                //属性获取
                if (JKNPropsManager.RN_NAME.equals(moduleName)) {
                    return new RNMedPropsModuleImpl();
                }

                //配置获取
                if (JKNConfigManager.RN_NAME.equals(moduleName)) {
                    return new RNMedConfigManagerImpl();
                }

                //用户信息获取
                if (JKNUserInfoManager.RN_NAME.equals(moduleName)) {
                    return new RNMedUserInfoManagerImpl();
                }

                //广播发送
                if (JKNBroadcastManager.RN_NAME.equals(moduleName)) {
                    return new RNMedBroadCastImpl();
                }

                //位置获取
                if (JKNLocationManager.RN_NAME.equals(moduleName)) {
                    return new RNMedLocationManagerImpl();
                }

                //写日志
                if (JKNLoggerModule.RN_NAME.equals(moduleName)) {
                    return new RNLoggerImpl();
                }

                // 相册
                if (JKNMediaPickerManager.RN_NAME.equals(moduleName)) {
                    return new RNAlbumMediaImpl();
                }

                // Names not listed above get null, so any module without a branch here has no
                // native implementation from this pool.
                return null;
            }
        });
    }

    /**
     * 注册ReactContorller中的Modules
     */
    private static void registerReactModules(final Application application) {

        //business modules
        ReactModulesPackage.registerNativeModuleClasses(RNCoreDataManager.class, JKNViewControllerManager.class, RNDuobaoModuleManager.class);

        //common native modules
        ReactModulesPackage.registerNativeModuleClasses(PermissionsAndroidModule.class);
        // The common modules are registered in separate calls, while the business modules above go
        // in one call with three classes.
        ReactModulesPackage.registerNativeModuleClasses(DisplayMetricsUtil.class);
        ReactModulesPackage.registerNativeModuleClasses(JKAppLifeCircleModule.class);

        //common native View
        ReactModulesPackage.registerViewManagerClasses(JKNVideoConsultView.class);

        // View managers are registered the same way as native modules, one class per call.
        ReactModulesPackage.registerViewManagerClasses(JKN3DDoctorView.class);

        ReactModulesPackage.registerViewManagerClasses(RnRecyclerViewManager.class);

        // The kit calls these getters when it needs a value. The app name and version getters
        // delegate to the caching static methods below, passing the application captured by this
        // method as the context.
        JKNKitManager.init(new RNKitEnter() {
            @Override
            public int getAppVersionCode() {
                return RNMedicalManager.getAppVersionCode(application);
            }

            @Override
            public String getDeviceToken() {
                return MobileApiConfig.GetInstant().GetDeviceToken();
            }

            @Override
            public String getClientType() {
                return "1";
            }

            @Override
            public String getAppName() {
                return RNMedicalManager.getAppName(application);
            }


            @Override
            public String getChannelId() {
                return ConfigReader.getChannelId();
            }

            @Override
            public WritableMap getExtraParams() {
                // A new empty map is returned on each call, so no extra parameters are supplied.
                return Arguments.createMap();
            }

            @Override
            public String getAppVersionName() {
                return RNMedicalManager.getAppVersionName(application);
            }

            @Override
            public String getFileUploadUrl() {
                // All endpoint URLs are fixed literals here rather than read from configuration,
                // so switching environments means editing these strings.
                return "https://files.example/upload?tfsGroupId=0";
            }

            @Override
            public String getCdnBaseUrl() {
                return "https://cdn.example/";
            }

            @Override
            public String getImServerUrl() {
                return "https://im.example/";
            }

            @Override
            public String getImApiUrl() {
                return "https://im.example/";
            }

            @Override
            public String getTfsUploadUrl() {
                return "https://im.example/tfs.do";
            }

            @Override
            public int getAppSource() {
                // The literal "4" is parsed on every call, giving the int 4.
                return Integer.valueOf("4");
            }

            @Override
            public RNUserInfo getUserInfo() {
                // A new wrapper is built on each call, so the user info reflects whatever the
                // wrapper reads at that moment. The id is concatenated with an empty string, so
                // whatever getUserId2 returns is passed in its string form; for example, 123
                // becomes "123".
                UserInfoWrapper userInfoWrapper = new UserInfoWrapper();
                return new RNUserInfo(userInfoWrapper.getUserId2() + "", userInfoWrapper.getUserName(), userInfoWrapper.getHeadIconKey(), userInfoWrapper.getUserToken2());
            }
        });
    }

    private static void registerRouter() {
        // canRoute and route test the same five triples, and pluginid, moduleid and componentname
        // must all match exactly. A new target has to be added to both methods with identical
        // conditions, or canRoute and route will disagree.
        RnRouterManager.register(new RnRouterInterface() {
            @Override
            public boolean canRoute(RnSchemeModel rnSchemeModel) {
                // Example: pluginid "RN_Common_Medical_RobotIM" with moduleid "Crater" and
                // componentname "Crater" is routable. The same pluginid with any other moduleid
                // falls through to false.
                if ("RN_Common_Medical_SocialDoctor".equals(rnSchemeModel.pluginid) && "SocialDoctor".equals(rnSchemeModel.moduleid) && "SocialDoctorIM".equals(rnSchemeModel.componentname)) {
                    //社会医生IM
                    return true;
                } else if ("RN_Common_Medical_ConsultIM".equals(rnSchemeModel.pluginid) && "ConsultIM".equals(rnSchemeModel.moduleid) && "ConsultIM".equals(rnSchemeModel.componentname)) {
                    //平台IM
                    return true;
                } else if ("RN_Common_Medical_PrivateIM".equals(rnSchemeModel.pluginid) && "PrivateIM".equals(rnSchemeModel.moduleid) && "PrivateIM".equals(rnSchemeModel.componentname)) {
                    //私人医生IM
                    return true;
                } else if ("RN_Common_Medical_RobotIM".equals(rnSchemeModel.pluginid) && "Crater".equals(rnSchemeModel.moduleid) && "Crater".equals(rnSchemeModel.componentname)) {
                    //运动训练IM
                    return true;
                } else if ("RN_Common_Medical_PreConsult".equals(rnSchemeModel.pluginid) && "PreConsult".equals(rnSchemeModel.moduleid) && "GuideInquiry".equals(rnSchemeModel.componentname)) {
                    //导诊
                    return true;
                } else {
                    // Any triple not listed above, including partial matches, is rejected here.
                    return false;
                }
            }

            @Override
            public void route(Context context, RnSchemeModel rnSchemeModel) {
                // route repeats the canRoute checks. When none match, intent stays null and is
                // still handed to startIntentSafely.
                Intent intent = null;
                if ("RN_Common_Medical_SocialDoctor".equals(rnSchemeModel.pluginid) && "SocialDoctor".equals(rnSchemeModel.moduleid) && "SocialDoctorIM".equals(rnSchemeModel.componentname)) {
                    //社会医生IM
                    intent = RNSocialIMActivity.createIntent(context, rnSchemeModel.params);
                } else if ("RN_Common_Medical_ConsultIM".equals(rnSchemeModel.pluginid) && "ConsultIM".equals(rnSchemeModel.moduleid) && "ConsultIM".equals(rnSchemeModel.componentname)) {
                    //平台IM
                    intent = RNInnerIMActivity.createIntent(context, rnSchemeModel.params);
                } else if ("RN_Common_Medical_PrivateIM".equals(rnSchemeModel.pluginid) && "PrivateIM".equals(rnSchemeModel.moduleid) && "PrivateIM".equals(rnSchemeModel.componentname)) {
                    //私人医生IM
                    intent = RNPersonalDoctorIMActivity.createIntent(context, rnSchemeModel.params);
                } else if ("RN_Common_Medical_RobotIM".equals(rnSchemeModel.pluginid) && "Crater".equals(rnSchemeModel.moduleid) && "Crater".equals(rnSchemeModel.componentname)) {
                    //运动训练IM
                    intent = RNRobotCoachIMActivity.createIntent(context, rnSchemeModel.params);
                } else if ("RN_Common_Medical_PreConsult".equals(rnSchemeModel.pluginid) && "PreConsult".equals(rnSchemeModel.moduleid) && "GuideInquiry".equals(rnSchemeModel.componentname)) {
                    //导诊
                    intent = new Intent(context, RNPreConsultActivity.class);
                    // The other four targets build their intent through createIntent from params
                    // alone. The pre-consult activity instead gets the plugin id, module id,
                    // component name, params and an event flag as explicit extras.
                    intent.putExtra("intent_key_plugin_id", rnSchemeModel.pluginid);
                    intent.putExtra("intent_key_module_id", rnSchemeModel.moduleid);
                    intent.putExtra("intent_key_component_name", rnSchemeModel.componentname);
                    intent.putExtra("intent_key_params", rnSchemeModel.params);
                    intent.putExtra("intent_key_eventflag", true);
                }
                // Each branch only builds the intent; the launch itself happens once here for all
                // five targets.
                ReactUtils.startIntentSafely(context, intent);
            }
        });
    }

    /**
     * An empty string means the name has not been resolved yet. Once a non-empty name is stored,
     * later calls return it without touching the PackageManager.
     */
    private static String appName = "";

    public static String getAppName(Context context) {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        try {
            try {
                // labelRes is the resource id of the application label. If the package lookup
                // throws NameNotFoundException, the name falls back to app_name from the imported
                // R class instead.
                int stringId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                appName = context.getResources().getString(stringId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appName = context.getResources().getString(R.string.app_name);
            }
        } catch (Throwable throwable) {
            return appName;
        }
        return appName;
    }

    /**
     * -1 marks the version code as not loaded. The cache is used only for positive values, so a
     * lookup result of 0 or less is repeated on every call.
     */
    private static int appVersionCode = -1;

    public static int getAppVersionCode(Context context) {
        if (appVersionCode > 0) {
            return appVersionCode;
        }
        // A null context returns the fixed fallback 52100 without storing it, so a later call with
        // a real context still performs the lookup.
        if (context == null) {
            return 52100;
        }
        // The result is stored as-is; only the positive check above decides whether it is reused
        // next time.
        appVersionCode = DevInfoUtil.getVersionCode(context);
        return appVersionCode;
    }

    /**
     * As with appName, an empty string means not loaded yet.
     */
    private static String appVersionName = "";

    public static String getAppVersionName(Context context) {
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }
        // A null context returns the fixed fallback "5.21.0" without caching it, so the real
        // version name can still be read later.
        if (context == null) {
            return "5.21.0";
        }
        // If DevInfoUtil returns an empty name, it is stored but fails the emptiness check, so the
        // next call looks it up again.
        appVersionName = DevInfoUtil.getVersionName(context);
        return appVersionName;
    }

}
