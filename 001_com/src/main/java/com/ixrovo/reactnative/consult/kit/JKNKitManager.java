/*
 * Sets up the consult kit. init keeps the host's RNKitEnter in a static field, runs
 * ViewManager.init, and registers the kit's native module classes with ReactModulesPackage in one
 * call. Other code reads the host values back through getEnter, so init has to run before anything
 * calls it, or getEnter returns null. getVersion and getVersionCode report fixed values for the
 * kit itself, separate from the host app's version reported by RNKitEnter.
 */
package com.ixrovo.reactnative.consult.kit;

import com.ixrovo.reactnative.base.ReactModulesPackage;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.module.JKNAiSpeechModule;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.module.JKNUSCEventModule;
import com.ixrovo.reactnative.consult.kit.plugin.album.module.JKNImagePickerManager;
import com.ixrovo.reactnative.consult.kit.plugin.api.JKNApiHelper;
import com.ixrovo.reactnative.consult.kit.plugin.avatardoc.JKN3DDoctorViewManager;
import com.ixrovo.reactnative.consult.kit.plugin.broadcast.JKNBroadcastManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNConfigManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNConsultKitVersion;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNPropsManager;
import com.ixrovo.reactnative.consult.kit.plugin.crossing.JKNCrossingBridgeEmitter;
import com.ixrovo.reactnative.consult.kit.plugin.crossing.JKNCrossingBridgeEmitterManager;
import com.ixrovo.reactnative.consult.kit.plugin.device.JKNDeviceMemory;
import com.ixrovo.reactnative.consult.kit.plugin.file.module.JKNNetFileManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.audio.JKNImAudioModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNDeleteDoctorChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNIMLoginStatusObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNImEventEmitter;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNMediaPickerManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNQueryDoctorChatHistoryMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNReceiveDoctorChatMessageObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessageResultObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatReadACK;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNTopControllerModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNUnreadChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.image.JKNPictureBrowserViewManager;
import com.ixrovo.reactnative.consult.kit.plugin.lifecycle.JKNPageLifeCycleManager;
import com.ixrovo.reactnative.consult.kit.plugin.location.JKNLocationManager;
import com.ixrovo.reactnative.consult.kit.plugin.log.JKNLoggerModule;
import com.ixrovo.reactnative.consult.kit.plugin.network.JKNNetworkStatusListener;
import com.ixrovo.reactnative.consult.kit.plugin.prompt.JKNPromptManager;
import com.ixrovo.reactnative.consult.kit.plugin.user.JKNUserInfoEventEmitter;
import com.ixrovo.reactnative.consult.kit.plugin.user.JKNUserInfoManager;
import com.ixrovo.reactnative.consult.kit.plugin.video.JKNVideoConsultEventEmitter;
import com.ixrovo.reactnative.consult.kit.plugin.video.JKNVideoConsultViewManager;
import com.ixrovo.reactnative.consult.kit.view.ViewManager;
import com.ixrovo.reactnative.consult.kit.view.sheet.ActionSheetView;

public final class JKNKitManager {

    /**
     * Single shared host provider. It is null until init runs and is overwritten if init is called
     * again.
     */
    private static RNKitEnter kitEnter;

    /**
     * The enter is stored first, before ViewManager.init and the module registration run, so
     * getEnter already returns it during those calls. A null enter is stored as is, which leaves
     * getEnter returning null.
     */
    public static void init(RNKitEnter enter) {
        kitEnter = enter;

        ViewManager.init();

        // Hands every kit module class to ReactModulesPackage in a single varargs call, so a new
        // module becomes part of this set only if its class is added to this list. The grouping
        // comments (IM, crossing references, broadcast) are for reading only and have no effect on
        // registration.
        ReactModulesPackage.registerNativeModuleClasses(
                ActionSheetView.class,

                JKNVideoConsultEventEmitter.class,
                JKNVideoConsultViewManager.class,
                JKNNetFileManager.class,
                JKNConfigManager.class,
                JKNConsultKitVersion.class,
                JKNPropsManager.class,
                JKNLocationManager.class,
                JKNNetworkStatusListener.class,
                JKNPageLifeCycleManager.class,
                JKNUserInfoManager.class,
                JKNUserInfoEventEmitter.class,
                JKNPictureBrowserViewManager.class,
                JKNPromptManager.class,
                JKN3DDoctorViewManager.class,
                JKNApiHelper.class,
                JKNLoggerModule.class,

                // IM 相关
                JKNMediaPickerManager.class,
                JKNTopControllerModule.class,
                JKNDeleteDoctorChatMessage.class,
                JKNSendDoctorChatReadACK.class,
                JKNImEventEmitter.class,
                JKNUnreadChatMessage.class,
                JKNSendDoctorChatMessageResultObserver.class,
                JKNSendDoctorChatMessage.class,
                JKNIMLoginStatusObserver.class,
                JKNReceiveDoctorChatMessageObserver.class,
                JKNQueryDoctorChatHistoryMessage.class,
                JKNImAudioModule.class,

                JKNDeviceMemory.class,

                JKNAiSpeechModule.class,
                JKNUSCEventModule.class,
                JKNImagePickerManager.class,


                // 通用 交叉引用
                JKNCrossingBridgeEmitter.class,
                JKNCrossingBridgeEmitterManager.class,

                // 通用 广播
                JKNBroadcastManager.class
        );
    }

    /**
     * Returns whatever the last init call stored, or null if init has not run.
     */
    public static RNKitEnter getEnter() {
        return kitEnter;
    }

    /**
     * Kit version name, a constant that does not come from RNKitEnter.getAppVersionName.
     */
    public static String getVersion() {
        return "0.3.3";
    }

    /**
     * Numeric version paired with getVersion, so both literals need to change together when the
     * kit version changes.
     */
    public static int getVersionCode() {
        return 303;
    }
}
