/*
 * Shows a two-part home page tile, filled from the first two showcases of the booth whose code
 * equals HEALTH_CENTER_CODE. The left panel has a title, a link icon and a live step count, and
 * the right panel has an image. Pedometer callbacks and the controller's activity request both
 * post to one NoLeakHandler, so handleMessage is where the step count and activityInfo change.
 * startLoading and onResume register the step listener at most once, guarded by listening, and
 * onPause removes it. activityInfo only feeds the state parameter of the left-click event, and
 * exposure events fire once per panel and once per floor until setBoothData resets their flags.
 */
package com.pingan.papd.health.homepage.widget.healthcenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.eventviews.EventRelativeLayout;
import com.pingan.papd.health.homepage.model.UserActivityInfo;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康中心——多金
 *
 * 本类负责保存SSBCode为 HEALTH_MAINPAGE_HEALTH_CENTER 的 ShowCases 内容以及根据当前健康中心状态生成 类型
 */

public class HealthCenterView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface , EventUtils.EventUtilCallBack {
    /**
     * Kept apart from the controller's 100 and 101 because all three codes arrive in the same
     * handleMessage.
     */
    private static final int MSG_STEPS_CHANGED = 102;
    private static final String HEALTH_CENTER_CODE = "HEALTH_MAINPAGE_HEALTH_CENTER";

    private Context context;
    private NoLeakHandler handler;
    private HealthCenterController controller;
    private EventRelativeLayout leftLayout;
    private EventRelativeLayout rightLayout;
    private TextView titleView;
    private TextView stepsView;
    private ImageView linkIcon;
    private ImageView rightIcon;
    private View container;
    /**
     * Step total currently shown; it is the start value of the next increasing animation and is
     * reset to 0 on pause.
     */
    private int stepCount = 0;
    /**
     * True while stepListener is registered with NewPedometer; it prevents a second registration.
     */
    private boolean listening = false;
    /**
     * Latest activity result; null before any reply or after a failed request.
     */
    private UserActivityInfo activityInfo;
    /**
     * Thumbnail size string "WxH" for the right image, computed in bindViews.
     */
    private String imageSize;
    private int itemWidth;
    /**
     * Panel indices (1 = left, 2 = right) whose exposure event was already sent; cleared when new
     * booth data arrives.
     */
    private ArrayList<Integer> exposedBooths = new ArrayList<>();
    private String spmPrefix = "app.hthmain.duojin";

    /**
     * 步数更新监听器
     */
    NewPedometer.OnStepListener stepListener = new NewPedometer.OnStepListener() {
        @Override
        public void onStep(int i, float v, float v1, long l, float v2) {
            handler.obtainMessage(MSG_STEPS_CHANGED, i).sendToTarget();
        }
    };

    public HealthCenterView(Context context) {
        super(context);
        init(context);
    }

    public HealthCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The handler is created before the controller because the controller keeps that same handler
     * to post its results.
     */
    private void init(Context context){
        this.context = context;
        handler = new NoLeakHandler(this);
        controller = new HealthCenterController(this.context,handler);
        bindViews();
    }

    private void bindViews(){
        LayoutInflater
                .from(context)
                .inflate(R.layout.health_center_duojin_widget, this, true);
        // Half the screen width left after both side margins and the gap between items; e.g. 1080
        // px wide with 30 px margins and a 20 px gap gives (1080 - 60 - 20) / 2 = 500.
        itemWidth = (getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelSize(R.dimen.health_home_items_left_right_margins) * 2
                - context.getResources().getDimensionPixelSize(R.dimen.health_home_page_duojin_items_margin)) / 2;
        // Keeps a 172:70 aspect; for itemWidth 500 this is 35000 / 172 = 203 after integer
        // division, so imageSize becomes "500x203".
        int height = itemWidth*70/172;
        imageSize = itemWidth + "x" + height;
        container = findViewById(R.id.ly_health_center);
        container.getLayoutParams().height = height;
        leftLayout = (EventRelativeLayout) findViewById(R.id.rl_duojin_layout);
        rightLayout = (EventRelativeLayout) findViewById(R.id.rl_duojin_layout_right);
        titleView = (TextView) container.findViewById(R.id.tv_duojin_title);
        stepsView = (TextView) container.findViewById(R.id.tv_duojin_steps);
        linkIcon = (ImageView) container.findViewById(R.id.iv_duojin_link_icon);
        rightIcon = (ImageView) container.findViewById(R.id.iv_right_item);
        setupExposureListeners();
        // Hidden until setContent receives two non-null showcases.
        setVisibility(View.GONE);
    }

    private void setupExposureListeners() {
        leftLayout.setEventViewListener(new EventRelativeLayout.EventViewListener() {
            @Override
            public void onEvent() {
                // Skips a repeat, so the left exposure is sent at most once until setBoothData
                // clears exposedBooths.
                if (exposedBooths.contains(1)) {
                    return;
                }
                exposedBooths.add(1);
                HashMap map = new HashMap<>();
                String spm = spmPrefix + ".1";
                Log.d("SPM", "HealthCenterView show pajk_healthy_revolve_duojin_floor_showcase_exposure ,map:" +
                        map.toString() + " ,spm:" + spm);
                // The event carries an empty parameter map and an spm ending in ".1" for the left
                // panel.
                BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_duojin_floor_showcase_exposure", null, map, spm);

            }
        });
        rightLayout.setEventViewListener(new EventRelativeLayout.EventViewListener() {
            @Override
            public void onEvent() {
                // Same once-only guard as the left panel, keyed by 2.
                if (exposedBooths.contains(2)) {
                    return;
                }
                exposedBooths.add(2);
                HashMap map = new HashMap<>();
                String spm = spmPrefix + ".2";
                Log.d("SPM", "HealthCenterView show pajk_healthy_revolve_duojin_floor_showcase_exposure ,map:" +
                        map.toString() + " ,spm:" + spm);
                BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_duojin_floor_showcase_exposure", null, map, spm);

            }
        });
    }


    @Override
    public void setBoothData(List<RCBooth> booths, boolean darkTheme) {
        // A null or empty list leaves the current content and exposure flags unchanged.
        if (booths == null || booths.size() <= 0) {
            return;
        }
        for (RCBooth booth : booths) {
            // Only the first matching booth is used; resetting both exposure flags lets the floor
            // and panel exposures be reported again for the new content.
            if (booth != null && HEALTH_CENTER_CODE.equals(booth.code)) {
                setContent(booth.showcases);
                exposed = false;
                exposedBooths.clear();
                break;
            }
        }

    }

    @Override
    public void startLoading(boolean isRefresh) {
        // A refresh leaves the step count, listener and activity info as they are.
        if(isRefresh){
            return;
        }
        // Counts up from 0 to the current total over one second, e.g. 0 to 5230.
        stepCount = NewPedometer.getInstance().getSteps(context);
        animateSteps(0, stepCount);
        if(!listening){
            NewPedometer.getInstance().addOnStepListener(stepListener);
            listening = true;
        }
        // The reply arrives later in handleMessage as MSG_REQUEST_SUCCESS or MSG_REQUEST_FAIL.
        controller.requestActivityInfo();
    }

    @Override
    public void onResume() {
        // Repeats the step setup from startLoading but does not request activity info again.
        stepCount = NewPedometer.getInstance().getSteps(context);
        animateSteps(0, stepCount);
        if(!listening){
            NewPedometer.getInstance().addOnStepListener(stepListener);
            listening = true;
        }
    }

    @Override
    public void onPause() {
        if(listening) {
            NewPedometer.getInstance().removeOnStepListener(stepListener);
            listening = false;
        }
        // Zeroed so a step message still queued after the pause animates up from 0 rather than
        // from the old total.
        stepCount = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case HealthCenterController.MSG_REQUEST_SUCCESS:
                // A success message whose object is not a UserActivityInfo leaves activityInfo
                // unchanged.
                if(msg.obj instanceof UserActivityInfo){
                    activityInfo = (UserActivityInfo) msg.obj;
                }
                break;
            case HealthCenterController.MSG_REQUEST_FAIL:
                activityInfo = null;
                break;
            case MSG_STEPS_CHANGED:
                // Unboxes the Integer that stepListener placed in the message.
                int stepAfter = (int)msg.obj;
                // A rise animates only the difference, e.g. 4000 to 4012; if the total drops, e.g.
                // from 4000 to 300, the else branch animates 0 to 300 instead.
                if(stepCount<stepAfter) {
                    animateSteps(stepCount, stepAfter);
                    stepCount = stepAfter;
                }else{
                    //步数不足，在0-新步数之间执行一次动画
                    stepCount = stepAfter;
                    animateSteps(0,stepCount);
                }
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // container is null until bindViews has inflated the layout, so only the frame itself is
        // changed before that.
        if(container!=null){
            container.setVisibility(visibility);
        }
        super.setVisibility(visibility);

    }

    /**
     * 设置各控件
     * @param showcases booth 下的所有showcases
     */
    public void setContent( List<RCShowcase> showcases) {
        // Fewer than two showcases hide the whole tile; showcases after the second are ignored.
        if(showcases==null||showcases.size()<2){
            setVisibility(GONE);
            return;
        }
        RCShowcase firstShowcase = showcases.get(0);
        RCShowcase secondshowcase  = showcases.get(1);
        // If either of the first two showcases is null, the tile is hidden as well.
        if(null != firstShowcase && null != secondshowcase) {
            setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(firstShowcase.title)) {
                titleView.setText(firstShowcase.title);
                titleView.setVisibility(VISIBLE);
            }else{
                titleView.setVisibility(GONE);
            }
            // The link icon thumbnail is square, e.g. a 48 px dimension requests "48x48".
            int imgWH = getResources().getDimensionPixelSize(R.dimen.health_home_page_duojin_left_link_width_height);
            if (!TextUtils.isEmpty(firstShowcase.imgUrl)) {
                ImageLoaderUtil.loadImage(context,
                        linkIcon,
                        ImageUtils.getThumbnailFullPath(firstShowcase.imgUrl,imgWH+"x"+imgWH),
                        R.drawable.default_square_img);
            }else{
                linkIcon.setImageResource(R.drawable.default_square_img);
            }
            // Without an operation the listener is cleared, so a click handler from earlier booth
            // data does not stay attached.
            if( !TextUtils.isEmpty(firstShowcase.operation)) {
                leftLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,HealthCenterView.class);
                        // Opens the left showcase's operation, then records the click with the
                        // current activity state.
                        OperationClickManager.handleShowcaseClick(context, firstShowcase);
                        trackLeftClick();
                    }
                });
            }else {
                leftLayout.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(secondshowcase.imgUrl)) {
                ImageLoaderUtil.loadImage(context,
                        rightIcon,
                        ImageUtils.getThumbnailFullPath(secondshowcase.imgUrl,imageSize),
                        R.drawable.default_duojin_bg);
            }else {
                rightIcon.setImageResource(R.drawable.default_duojin_bg);
            }
            if( !TextUtils.isEmpty(secondshowcase.operation)) {
                // The right click is bound to rightIcon, whereas the left one is bound to the
                // whole leftLayout.
                rightIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,HealthCenterView.class);
                        OperationClickManager.handleShowcaseClick(context, secondshowcase);
                        trackRightClick();
                    }
                });
            }else {
                rightIcon.setOnClickListener(null);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 右侧图点击统计
     */
    private void trackRightClick() {
        // The right-click event carries only the source, with an spm ending in ".2".
        HashMap map = new HashMap<>();
        map.put("source", "healthMain");
        String spm = spmPrefix + ".2";
        ManualEventInfo eventInfo = new ManualEventInfo.Builder()
                .setEventId("pajk_healthy_revolve_bbdj_position_click")
                .setTimestamp(System.currentTimeMillis())
                .setParams(map)
                .setSpmPrefix(spm)
                .build();
        Log.d("SPM", "HealthCenterView click pajk_healthy_revolve_bbdj_position_click ," +
                "map:" + map.toString() + " ,spm:" + spm);
        ManualEventHelper.uploadManualEvent(this.getContext(), eventInfo);
    }

    /**
     * 左侧图点击统计
     */
    private void trackLeftClick() {
        HashMap map = new HashMap<>();
        String state;
        // The activity code maps to a state label: NOT_ATTEND to newuser, RECEIVED to treasure,
        // NOT_RECEIVED to money, and anything else, or no info, to error.
        if (activityInfo == null || activityInfo.code == null) {
            state = "error";
        } else {
            // A null activityInfo.code is excluded above, since a switch on a String calls
            // hashCode().
            switch (activityInfo.code) {
                case "NOT_ATTEND":
                    state = "newuser";
                    break;
                case "RECEIVED":
                    state = "treasure";
                    break;
                case "NOT_RECEIVED":
                    state = "money";
                    break;
                default:
                    state = "error";
                    break;
            }
        }
        map.put("state", state);
        map.put("source", "healthMain");
        // The left-click event carries the state and source, with an spm ending in ".1".
        String spm = spmPrefix + ".1";
        ManualEventInfo eventInfo = new ManualEventInfo.Builder()
                .setEventId("pajk_healthy_revolve_duojin_click")
                .setTimestamp(System.currentTimeMillis())
                .setParams(map)
                .setSpmPrefix(spm)
                .build();
        Log.d("SPM", "HealthCenterView click pajk_healthy_revolve_duojin_click ," +
                "map:" + map.toString() + " ,spm:" + spm);
        ManualEventHelper.uploadManualEvent(this.getContext(), eventInfo);
    }

    /**
     * 更新健康中心步数数字的动画
     */
    private void animateSteps(int from,int to){
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofInt(from,to);
        // Each call builds and starts a new one-second animator from from to to.
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String stepsTxt;
                // Values above 99999 show the fixed capped text instead of the number, e.g. 123456
                // is not displayed in full.
                if((int)animation.getAnimatedValue()>99999){//超过99999设置为999...
                    stepsTxt = "999…";
                }else{
                    stepsTxt = animation.getAnimatedValue()+"";
                }

                if(getContext()!=null) {
                    // Joins the number with the localized step suffix from resources.
                    stepsView.setText(String.format("%s%s", stepsTxt, getContext().getString(R.string.health_center_view_step)));
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so onViewVisible can be called by EventUtils; it is
        // unregistered again on detach.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    /**
     * Set after the floor exposure is sent and cleared by setBoothData, so that exposure is
     * reported once per booth data.
     */
    private boolean exposed = false;

    @Override
    public void onViewVisible() {
        // Skips a repeat, so the floor exposure is sent once until the next setBoothData.
        if (exposed) {
            return;
        }
        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_duojin_floor_exposure", null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
