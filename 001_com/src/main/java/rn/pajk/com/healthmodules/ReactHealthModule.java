/*
 * Registers this module's native parts with ReactModulesPackage: registerModules hands over a
 * native-module set and a view-manager set that holds the scroll card manager and the private
 * doctor card manager. Both sets are built anew on every call.
 */
package rn.pajk.com.healthmodules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;

import java.util.HashSet;

import rn.pajk.com.healthmodules.viewmanager.privatedoctorcardview.ReactPrivateDoctorCardViewManager;
import rn.pajk.com.healthmodules.viewmanager.scrollcardview.ReactCardViewManager;

public class ReactHealthModule {
    // 注册jave和js交互 module
    public static void registerModules(){
        ReactModulesPackage.registerNativeModules(createNativeModuleSet());
        // 注册ui组件
        ReactModulesPackage.registerViewManagers(createViewManagerSet());
    }

    private static HashSet<Class<? extends NativeModule>> createNativeModuleSet()
    {
        // Nothing is added here, so the native-module registration receives an empty set.
        final HashSet<Class<? extends NativeModule>> moduleSet = new HashSet<>();
        return moduleSet;
    }

    private static HashSet<Class<? extends ViewManager>> createViewManagerSet()
    {
        // A HashSet of classes, so each manager class appears at most once even if it is added
        // twice.
        final HashSet<Class<? extends ViewManager>> viewManagerSet = new HashSet<>();
        viewManagerSet.add(ReactCardViewManager.class);
        viewManagerSet.add(ReactPrivateDoctorCardViewManager.class);
        return viewManagerSet;
    }
}
