/*
 * Exposes the UI actions that UIModule invokes by name, and reports each result through the
 * optional callback. Every action here has the same signature, (String, Context, IModuleCallback),
 * so that the reflective lookup finds it.
 */
package com.pingan.anydoor.anydoorui;

import android.content.Context;

import com.pingan.anydoor.anydoorui.nativeui.AnydoorView;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

public class UIInterface{

    /**
     * Passes param unchanged to UIManager.switchToScreen and reports success or failure with a
     * message naming the target. A null callback means the switch still happens, silently.
     */
    public static void goToSceen(String param, Context context, IModuleCallback callback) {
        if(UIManager.getInstance().switchToScreen(param)){
            if(callback!=null) {
                callback.callback(true,"switch to "+param+" success");
            }
        }else if(callback!=null){
            callback.callback(false,"switch to "+param+" failed");
        }
    }

    /**
     * Nothing is computed when callback is null. The native view takes precedence, and screen
     * index 1 counts as the left screen. Otherwise the H5 view's state string must equal "left".
     * With neither view present, the answer is false.
     */
    public static void isLeftScreen(String param,Context context, IModuleCallback callback) {
        if(callback!=null) {
            boolean pos = false;
            AnydoorView view = UIManager.getInstance().getAnydoorView();
            if(view!=null){
                int index = ViewConfig.getInstance().getCurrentScreen();
                pos = 1==index;
            }else if (UIManager.getInstance().getH5AnydoorView() != null) {
                pos = "left".equals(UIManager.getInstance().getH5AnydoorView().mScreenState);
            }
            callback.callback(pos, null);
        }
    }

}
