/*
 * Home-page advertising entrance: a LinearLayout that shows a rotating banner and a scrolling
 * notice, both filled from a list of booths. Each constructor creates a NoLeakHandler and a
 * NewAdEntranceController built on that handler, then registers a receiver for EVENT_CARD_USER;
 * onDestroyView unregisters it. handleMessage passes the list carried by message 512 to setData.
 * setData inflates the layout on first use, sends each booth to the banner or the notice by its
 * code, and restarts the banner's cycling. setActivity must be given a live activity before any
 * data is shown, and setJigSawController must be called before the first inflation so both child
 * views receive the controller.
 */
package com.pingan.papd.ui.views.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.jigsaw.NewAdEntranceController;
import com.pingan.papd.ui.views.SYBannerViewNew;
import com.pingan.papd.ui.views.SyUpMarqueenNoticeView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NewAdEntranceView extends LinearLayout implements NoLeakHandler.HandlerCallback ,BizWidgetInterface,IFuncEntrance,WidgetInterface {

    private static final int NET_REQ_NUM = 4;
    private View mInterval,mDownLine;

    private AtomicInteger mRequestNum = new AtomicInteger();

    private Context mContext;

    private SyUpMarqueenNoticeView mMarqueenNotice;

    private FragmentActivity mActivity;

    private SYBannerViewNew mBannerView;
    private JigSawController mJigSawController;
    NoLeakHandler mUiHandler;
    private NewAdEntranceController mNewAdEntranceController;

//==========================================================广播接受者=====================================
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("getBroadCast" + intent.getAction());
            if ("EVENT_CARD_USER".equals(intent.getAction())) {
                    mUiHandler.sendEmptyMessage(515);
            }
        }
    };

    public NewAdEntranceView(Context context) {
        super(context, null);
        mContext = context;
        initConfig();
    }

    public NewAdEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initConfig();
    }

    public NewAdEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initConfig();
    }

    /**
     * 创建控制器,
     * 注册广播
     */
    private void initConfig() {
        // The handler is created before the controller because the controller is built with it.
        mUiHandler = new NoLeakHandler(this);
        mNewAdEntranceController = new NewAdEntranceController(mContext,mUiHandler);
        IntentFilter cardFilter = new IntentFilter("EVENT_CARD_USER");
        // Registered on the plain context once per instance, through whichever constructor ran; it
        // stays registered until onDestroyView.
        mContext.registerReceiver(mReceiver, cardFilter);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's children become children of this view.
        // It is reached lazily from the first banner or notice data, and it sets both child fields
        // at once.
        View view = inflater.inflate(R.layout.widget_new_ad_entrance, this, true);
        mBannerView = (SYBannerViewNew) view.findViewById(R.id.banner_sy_view);
        mMarqueenNotice = (SyUpMarqueenNoticeView) view.findViewById(R.id.marqueen_notice);
        // The children get whichever controller is set at this moment; a later setJigSawController
        // does not reach views that are already inflated.
        mMarqueenNotice.setJigSawController(mJigSawController);
        mBannerView.setJigSawController(mJigSawController);
    }

    @Override
    public void startLoading(Context context) {
    }
//=======================================handler====================================
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 512:
                if (mMarqueenNotice != null)
                    mMarqueenNotice.setmFirst(true);
                setData((List<RCBooth>)msg.obj);
                break;
        }
    }

    @Override
    public void setData(List<RCBooth> mRCBoothList) {
//activity 未设置或已结束时不处理
        if (mActivity != null&&!mActivity.isFinishing()) {
            // Rebuilt only if missing; initConfig normally creates it already.
            if (mNewAdEntranceController == null) {
                mNewAdEntranceController = new NewAdEntranceController(mContext, mUiHandler);
            }
            if (mRCBoothList != null && mRCBoothList.size() > 0) {
                for (RCBooth rcBooth : mRCBoothList) {
                    // Booths are routed by code: APP_HOME_TOP feeds the banner and APP_HOME_NOTICE
                    // feeds the notice. Null entries and other codes are ignored, and a booth with
                    // an empty showcase list leaves the current content as it is. If two booths
                    // share a code, the later one is applied last.
                    if (rcBooth != null && "APP_HOME_TOP".equals(rcBooth.code)) {
                        if (rcBooth.showcases != null && rcBooth.showcases.size() > 0) {
                            onBannerDataLoaded(rcBooth.showcases);
                        }
                    } else if (rcBooth != null && "APP_HOME_NOTICE".equals(rcBooth.code)) {
                        if (rcBooth.showcases != null && rcBooth.showcases.size() > 0)
                            onNoticeDataLoaded(rcBooth.showcases);
                    }
                }
            } else {
                LogUtils.d("RCbooths = null");
            }
            // Runs even when the list was null or empty, so the banner cycle restarts after every
            // delivery.
            stopHandle();
            startHandle();
        }
    }

    private void onBannerDataLoaded( List<RCShowcase> rcShowcases) {
        if(mBannerView==null){
            init(mContext);
        }
        mBannerView.setBannerList(rcShowcases);
    }

    private void onNoticeDataLoaded( List<RCShowcase> rcShowcases) {
        if(mMarqueenNotice==null){
            init(mContext);
        }
        mMarqueenNotice.setData(rcShowcases);
    }

    public void startHandle() {
        if(mBannerView!=null) {
            // Stopping first keeps a repeated call from running two cycles at once.
            mBannerView.stopHandle();
            mBannerView.startHandle();
        }
    }

    public void stopHandle() {
        if (mBannerView != null)
            mBannerView.stopHandle();
    }

    public int getBannerMeasureHeight(){
        return mBannerView != null ? mBannerView.getMeasuredHeight() : 0;
    }

    /**
     * Returns the banner's top Y position on screen, not its height. It returns 0 when there is no
     * banner or the banner is not VISIBLE, because the location array then stays zero-filled.
     */
    public int getBannerHeight() {
        int[] location = new int[2];
        if (null == mBannerView)
            return 0;
        if (mBannerView.getVisibility() == VISIBLE) {
            mBannerView.getLocationOnScreen(location);
        }
        return location[1];
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setJigSawController(JigSawController JigSawController) {
        mJigSawController = JigSawController;
        // Registers this view with the controller straight away, so the argument must not be null.
        mJigSawController.registerView(this);
    }

    @Override
    public void updateData(Context context) {
        // Only asks the controller to refresh; the context argument is not used.
        mNewAdEntranceController.refresh();
    }

    public void onDestroyView() {
        // Pairs with the registration in initConfig.
        if(mContext!= null)
        mContext.unregisterReceiver(mReceiver);
    }

}
