/*
 * Static hooks the app calls when it moves between foreground and background, fanning each switch
 * out to logging, analytics, the IM consult state, badges and other modules. Each direction goes
 * through a private helper that posts a FrontOrBackgroud event on the default EventBus and sets
 * the consult client's foreground flag, so subscribers and the IM state agree on the mode. Going
 * to the background also flushes the APM agent, turns badges off, hides a visible floating video
 * and records traffic. Going to the front turns badges on and starts the update check, message
 * load, band connection and step work.
 */
package com.pingan.papd.lifecycle;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.bricks2.infonotify.badge.BadgeManager;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.bridge.utils.FloatVideoViewUtilsBridge;
import com.ixrovo.wristband.wristband_lib.sdk.BandManger;
import com.ixrovo.wristband.wristband_lib.sdk.IBandConnectedListener;
import com.pingan.common.EventHelper;
import com.pingan.consultation.justalk.module.FrontOrBackgroud;
import com.pingan.papd.service.AppUpdateHelper;
import com.pingan.papd.trafficstatus.PajkTrafficStatus;
import com.pingan.plugin.rn.page.MPingAnReactDelegate;

import de.greenrobot.event.EventBus;

public class JKLifecycleCallbacksManager {

    /**
     * Handles a switch to the background. The activity supplies only its class name for the log
     * and the event, and contexts for the badge and traffic calls.
     */
    public static void onSwitchBackground(Activity activity) {
        PajkLogger.log("JKLifecycleCallbacksMan", "APP switchBackground: " + activity.getLocalClassName());
        EventHelper.trackEventWithValue(activity, "pajk_app_switch_background", activity.getLocalClassName());

        // The shared background steps run before the flush and the badge change, so EventBus
        // subscribers learn of the switch first.
        handleBackground();

        ApmAgent.getApmAgent().flush();

        BadgeManager.setSwitchOn(activity, false);

        if (FloatVideoViewUtilsBridge.isVisibility()) {
            FloatVideoViewUtilsBridge.hide();
        }

        // The application context is passed rather than the activity, together with a null second
        // argument.
        PajkTrafficStatus.recordNetworkTraffic(activity.getApplicationContext(), null);
    }

    /**
     * Handles a switch to the foreground. handleForeground runs first, so the consult state is
     * marked foreground before the update check, message load, band connection and step service
     * start.
     */
    public static void onSwitchFront(Activity activity) {
        PajkLogger.log("JKLifecycleCallbacksMan", "APP switchFront: " + activity.getLocalClassName());
        EventHelper.trackEventWithValue(activity, "pajk_app_switch_front", activity.getLocalClassName());

        handleForeground(activity);

        AppUpdateHelper.checkUpdateAfterTips(activity);

        MessageManager.loadAllMsgFromServerLimit(activity,false);
        // The cast selects the connect overload that takes an IBandConnectedListener, because a
        // bare null would be ambiguous; no listener is registered.
        BandManger.getInstance(activity).connect((IBandConnectedListener) null);
        BadgeManager.setSwitchOn(activity, true);
        NewPedometer.getInstance().startStepService(activity);
        // The constant 18 and the flag are passed through unchanged to the step data loader.
        NewStepDataLoadUtil.loadStepData(activity, 18, null, true);

    }


    /**
     * Startup variant: runs only the shared foreground steps, the message load and the badge
     * switch, without the tracking event, update check, band or step work.
     */
    public static void onSwitchFrontOnStartup(Activity activity) {
        // No tracking event is sent here, so startup does not count as a pajk_app_switch_front
        // event.
        PajkLogger.log("JKLifecycleCallbacksMan", "APP switchFront On Startup: " + activity.getLocalClassName());
        handleForeground(activity);

        MessageManager.loadAllMsgFromServerLimit(activity,false);
        BadgeManager.setSwitchOn(activity, true);
    }


    private static void handleForeground(Activity activity) {
        PajkLogger.log("JKLifecycleCallbacksMan", "医疗线前台切换回调.......");
        // The event flag is false for foreground and true for background; handleBackground posts
        // the opposite value.
        EventBus.getDefault().post(new FrontOrBackgroud(false));
        ConsultImClient.get().getConsultingStateConfig().setForeground(true);
    	// LocalBroadcastManager delivers the refresh intent built by MPingAnReactDelegate only to
    	// receivers inside this process.
    	LocalBroadcastManager.getInstance(activity).sendBroadcast(MPingAnReactDelegate.buildRefreshIntent());
    }

    /**
     * Needs no Context, unlike handleForeground, because it sends no broadcast.
     */
    private static void handleBackground() {
        PajkLogger.log("JKLifecycleCallbacksMan", "医疗线后台切换回调.......");
        EventBus.getDefault().post(new FrontOrBackgroud(true));
        ConsultImClient.get().getConsultingStateConfig().setForeground(false);
    }
}
