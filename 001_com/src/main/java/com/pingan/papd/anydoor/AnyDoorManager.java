package com.pingan.papd.anydoor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pingan.anydoor.anydoorui.nativeui.ICreateAnydoorViewCallback;

/**
 * The AnyDoor entrance of the old home, on the app's AnyDoor host {@link PAJKAnydoor}: set up the
 * SDK, create its entrance view (the menu) once, show its main screen and show or hide the door.
 */
public class AnyDoorManager {
    private static final AnyDoorManager INSTANCE = new AnyDoorManager();

    private AnyDoorManager() {
    }

    public static AnyDoorManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        PAJKAnydoor.getInstance().init(context.getApplicationContext());
    }

    /** Creates the door's view on the activity when the entrance is on and has no view yet. */
    public static void loadMenu(Context context) {
        if (context instanceof Activity
                && PAJKAnydoor.getInstance().getViewStatus(context.getApplicationContext()) == 1) {
            PAJKAnydoor.createView((Activity) context, new KeepViewCallback());
            PAJKAnydoor.reportStart(context.getApplicationContext());
        }
    }

    public static void prepareShow() {
        PAJKAnydoor.showMainScreen();
    }

    public static void setDoorVisible(Context context, boolean visible) {
        PAJKAnydoor.setVisible(context, visible);
    }

    /** The first start of a day counts as a start of the door for that day. */
    public static void handleDayChanged(Context context) {
        PAJKAnydoor.reportStart(context.getApplicationContext());
    }

    static class KeepViewCallback implements ICreateAnydoorViewCallback {
        @Override
        public void callback(View view) {
            PAJKAnydoor.getInstance().setView(view);
        }
    }
}
