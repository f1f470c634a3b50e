package com.pingan.papd.jigsaw;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.ui.activities.DoctorHallActivity;
import com.pingan.papd.ui.activities.fda.FamousDoctorListActivity;
import com.pingan.papd.ui.views.widget.IFuncEntrance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Controller of the operation blocks (showcases) of the home and hall screens: the entrance
 * widgets of the home page register with it, it loads their booths in one request and hands the
 * list to each of them; a tapped showcase opens the page its operation names.
 */
public class JigSawController {

    /** The booth codes that the home entrance widgets read. */
    static final List<String> BOOTH_CODES = Arrays.asList("APP_MAINPAGE_ENTRANCE", "APP_HOME_TOP",
            "APP_HOME_NOTICE", "APP_HOME_MIDDLE", "HEALTHY_COMMUNITY", "HEALTH_MALL",
            "HEALTH_MALL_SMALL_HORN", "HOT_NEWS", "APP_MAINPAGE_AD1", "APP_MAINPAGE_AD2");

    private Context mContext;
    private Handler mHandler;
    private final List<IFuncEntrance> mWidgets = new ArrayList<IFuncEntrance>();

    public JigSawController(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Registers a widget that takes the booths this controller loads (once per widget). */
    public void addWidget(IFuncEntrance widget) {
        if (widget != null && !mWidgets.contains(widget)) {
            mWidgets.add(widget);
        }
    }

    public void register(IFuncEntrance widget) {
        addWidget(widget);
    }

    public void attachWidget(IFuncEntrance widget) {
        addWidget(widget);
    }

    public void registerView(IFuncEntrance widget) {
        addWidget(widget);
    }

    /**
     * Loads the page's module list and posts it to the page's handler as message 10 with arg1 10
     * (a full list; null when none came: the page then builds its default modules).
     */
    public void start() {
        NetManager.getInstance(mContext).doGetMainPageModule("APP_MAINPAGE_MODULE",
                new ModulesListener(mHandler));
    }

    static class ModulesListener implements OnResponseListener<RCMainPageInfoList> {
        private final Handler handler;

        ModulesListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete(boolean isOk, RCMainPageInfoList result, int code, String msg) {
            handler.obtainMessage(10, 10, 0, isOk ? result : null).sendToTarget();
        }

        @Override
        public void onInernError(int code, String msg) {
            handler.obtainMessage(10, 10, 0, null).sendToTarget();
        }
    }

    /** Loads the booths of the registered widgets and hands the list to each of them. */
    public void refresh(Context context) {
        NetManager.getInstance(context).doGetMultiBooths(new ArrayList<String>(BOOTH_CODES),
                new BoothsListener(this));
    }

    final void deliver(RCBoothList result) {
        for (IFuncEntrance widget : new ArrayList<IFuncEntrance>(mWidgets)) {
            widget.setData(result == null ? null : result.value);
        }
    }

    static class BoothsListener implements OnResponseListener<RCBoothList> {
        private final JigSawController controller;

        BoothsListener(JigSawController controller) {
            this.controller = controller;
        }

        @Override
        public void onComplete(boolean isOk, RCBoothList result, int code, String msg) {
            // A failed or empty answer hands null: each widget then keeps or shows its defaults.
            controller.deliver(isOk && result != null && result.value != null && !result.value.isEmpty()
                    ? result : null);
        }

        @Override
        public void onInernError(int code, String msg) {
        }
    }

    /** The booth of the famous doctors page's banner. */
    static final String FAMOUS_DOCTOR_BOOTH = "FAMOUS_DOC_BANNER";

    /**
     * Loads the famous doctors page's banner booth and posts it to the page's handler as message
     * 12: arg1 0 with the RCBooth, or arg1 the error code with no booth.
     */
    public void loadBanner() {
        NetManager.getInstance(mContext).doGetBooth(FAMOUS_DOCTOR_BOOTH, new BannerListener(mHandler));
    }

    static class BannerListener implements OnResponseListener<RCBooth> {
        private final Handler handler;

        BannerListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete(boolean isOk, RCBooth result, int code, String msg) {
            handler.obtainMessage(12, isOk ? 0 : (code == 0 ? 1 : code), 0, isOk ? result : null).sendToTarget();
        }

        @Override
        public void onInernError(int code, String msg) {
            handler.obtainMessage(12, code == 0 ? 1 : code, 0, null).sendToTarget();
        }
    }

    /** Opens the page of a tapped banner showcase. */
    public void onShowcaseClick(Context context, RCShowcase showcase) {
        open(context, showcase);
    }

    /**
     * Opens the page of a tapped showcase: the built-in entrances' department list (the doctor
     * hall) and famous doctors here, every other operation through OperationClickManager.
     */
    public static void open(Context context, RCShowcase showcase) {
        if (showcase != null && "DEPARTMENT_LIST".equals(showcase.operation)) {
            context.startActivity(new Intent(context, DoctorHallActivity.class));
        } else if (showcase != null && "FAMOUS_DOC_LIST".equals(showcase.operation)) {
            context.startActivity(new Intent(context, FamousDoctorListActivity.class));
        } else {
            OperationClickManager.handleShowcaseClick(context, showcase);
        }
    }

    /** Opens the page of a tapped showcase. */
    public static void openShowcase(Context context, RCShowcase showcase) {
        open(context, showcase);
    }
}
