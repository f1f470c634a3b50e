/*
 * Shows a home-page floor built from cached or freshly requested data, and records click and
 * exposure events for it. startLoading either reads the local JSON cache, whose parse callback
 * posts message 1 to the handler, or requests the floor over the network, saving usable replies
 * and posting message 2. handleMessage sends both kinds to setData, which fills the background,
 * title image, texts, button and up to two links. setData hides the background when the data is
 * null or has no button URL. The exposed flag is cleared on each network reply and limits the
 * exposure event to one for each reply while the background is visible.
 */
package com.pingan.papd.health.homepage.widget.happythin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.HappyThinModel;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.repository.HappyThinApiService;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import java.util.HashMap;
import java.util.List;

public class HappyThinView extends LinearLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {

    private static final String LOG_TAG = HappyThinView.class.getSimpleName();
    private String className = getClass().getSimpleName();
    private Context context = null;
    private NoLeakHandler handler;
    private View bgView;
    private TextView btnView, titleView, descView, firstLinkView, secondLinkView;
    private ImageView titleImageView;
    private View linkLayout;
    private String btnUrl;
    private int screenWidth;
    /**
     * layoutAdjusted records that the background has already been sized to the screen width, so
     * setData resizes it only if the constructor found no layout params. exposed is cleared by
     * each network reply and set by onViewVisible.
     */
    private boolean exposed = false, layoutAdjusted = false;
    /**
     * These size strings go with image paths to ImageUtils.getThumbnailFullPath; initViews builds
     * them once from the screen width.
     */
    private String bgImageSize = "", titleImageSize = "";

    /**
     * Both load and save use className as the key, so the cached floor is the last usable network
     * reply for this view class.
     */
    private LocalJsonCache<HappyThinModel.Api_APATE_SlimmingFloor> cache;

    public HappyThinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyThinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // setupCache must run after initViews, because it reads context and its callback uses
        // handler, and initViews sets both.
        setupCache();
    }

    private void setupCache() {
        this.cache = new LocalJsonCache<>(context);
        this.cache.setCallback(new LocalJsonCache.Callback<HappyThinModel.Api_APATE_SlimmingFloor>() {
            @Override
            public void onParse(String s, HappyThinModel.Api_APATE_SlimmingFloor floor) {
                sendFloorMessage(s, floor);
            }

            public void sendFloorMessage(String s, HappyThinModel.Api_APATE_SlimmingFloor floor) {
                // what = 1 marks cached data. handleMessage acts on it only when obj is a floor,
                // so a null parse result changes nothing on screen.
                handler.obtainMessage(1, floor).sendToTarget();
            }

            @Override
            public void onSave(String s) {

            }
        });
    }

    private void initViews(Context context) {
        this.context = context;
        this.handler = new NoLeakHandler(this);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        screenWidth = DisplayUtil.getScreenWidth(this.context);
        // Attaching to this makes the inflated children part of this LinearLayout, so topView
        // lookups find them.
        View topView = inflater.inflate(R.layout.layout_home_page_happy_thin, this, true);

        bgView = topView.findViewById(R.id.happy_iv_bg);
        LinearLayout.LayoutParams bgParam = (LinearLayout.LayoutParams) bgView.getLayoutParams();
        if (null != bgParam) {
            bgParam.width = screenWidth;
            // The int cast truncates the quotient: a 1080 px wide screen gives 1080 / 3.125 =
            // 345.6, so the height is 345.
            bgParam.height = (int) (screenWidth / 3.125);
            bgView.setLayoutParams(bgParam);
            layoutAdjusted = true;
        }
        // The background stays hidden until setData gets a floor with a button URL.
        bgView.setVisibility(GONE);

        bgImageSize = screenWidth + "x" + ((int) (screenWidth / 3.125));
        // For a 1080 px screen this gives "1080x140" (1080 / 7.714 is just over 140), and
        // bgImageSize above gives "1080x345".
        titleImageSize = screenWidth + "x" + ((int) (screenWidth / 7.714));
        titleImageView = (ImageView) topView.findViewById(R.id.happy_iv_title);
        titleView = (TextView) topView.findViewById(R.id.happy_tv_title);
        btnView = (TextView) topView.findViewById(R.id.happy_tv_btn);
        linkLayout = topView.findViewById(R.id.happy_ll_link);
        descView = (TextView) topView.findViewById(R.id.happy_tv_text);
        firstLinkView = (TextView) topView.findViewById(R.id.happy_tv_link_one);
        secondLinkView = (TextView) topView.findViewById(R.id.happy_tv_link_two);

    }

    /**
     * All three click handlers share this tracking map of the clicked label and the floor's
     * status.
     */
    private HashMap<String, Object> buildTrackParams(String btnName, int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", btnName);
        params.put("status", status);
        return params;
    }

    @Override
    public void startLoading(boolean onlyCache) {
        // With onlyCache set, no request is made; any cached result arrives later through onParse
        // and message 1.
        if (onlyCache) {
            if (null != cache) {
                cache.load(className, HappyThinModel.Api_APATE_SlimmingFloor.class);
            }
        } else {
            HappyThinApiService.getSlimmingFloor()
                    .compose(RxApiResponseHelper.<HappyThinModel.Api_APATE_SlimmingFloor>handleResponse())
                    .compose(RxSchedulersHelper.<HappyThinModel.Api_APATE_SlimmingFloor>ioToMain())
                    .subscribe(
                            floor -> {
                                // Only a floor that setData would show is saved, so a reply that
                                // would hide the floor does not replace the cached one.
                                if (null != floor && !TextUtils.isEmpty(floor.btnUrl)) {
                                    cache.save(className, floor);
                                }
                                // Clearing the flag lets onViewVisible report a new exposure once
                                // this reply is shown.
                                exposed = false;
                                // A null floor is still posted; message 2 turns it into
                                // setData(null), which hides the background.
                                handler.obtainMessage(2, floor).sendToTarget();
                            },
                            e -> {
                                // Only this one error code hides the floor. Any other error leaves
                                // whatever is currently shown.
                                if (e instanceof ResponseException
                                        && 50316053 == (((ResponseException) e).getErrorCode())) {
                                    setData(null);
                                }
                            });
        }
    }

    @Override
    public void onResume() {
        // Each resume fetches from the network rather than from the cache.
        startLoading(false);
    }

    @Override
    public void onPause() {
        // do nothing
    }

    public void setData(HappyThinModel.Api_APATE_SlimmingFloor floor) {
        // Only bgView is hidden on this path; the texts and links keep whatever they last showed.
        if (floor == null || TextUtils.isEmpty(floor.btnUrl)) {
            bgView.setVisibility(GONE);
            return;
        }
        // This is a fallback for when the constructor found no layout params to size.
        if (!layoutAdjusted) {
            LinearLayout.LayoutParams bgParam = (LinearLayout.LayoutParams) bgView.getLayoutParams();
            if (null != bgParam) {
                bgParam.width = screenWidth;
                bgParam.height = (int) (screenWidth / 3.125);
                bgView.setLayoutParams(bgParam);
                layoutAdjusted = true;
            }
        }
        bgView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(floor.bgImg)) {
            // The loaded bitmap becomes the view's background drawable. Failure or cancellation
            // falls back to the local happy_running drawable.
            ImageLoaderUtil.loadImageListener(new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    bgView.setBackground(getResources().getDrawable(R.drawable.happy_running));
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    bgView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    bgView.setBackground(getResources().getDrawable(R.drawable.happy_running));
                }
            }, ImageUtils.getThumbnailFullPath(floor.bgImg, bgImageSize), context);
        } else {
            bgView.setBackground(getResources().getDrawable(R.drawable.happy_running));
        }
        if (!TextUtils.isEmpty(floor.titleImg)) {
            ImageLoaderUtil.loadImage(context, titleImageView, ImageUtils.getThumbnailFullPath(floor.titleImg, titleImageSize),
                    R.drawable.happy_title);
        } else {
            titleImageView.setBackgroundResource(R.drawable.happy_title);
        }

        // An empty summary shows a string resource instead and logs a warning that includes the
        // server value.
        if (TextUtils.isEmpty(floor.summary)) {
            titleView.setText(R.string.health_happy_thin_center);
            PajkLogger.warn(LOG_TAG, "标题无值 服务端返回值summary = " + floor.summary);
        } else {
            titleView.setText(floor.summary);
        }

        if (TextUtils.isEmpty(floor.btnName)) {
            btnView.setText(R.string.health_happy_thin_plan);
            PajkLogger.warn(LOG_TAG, "左侧按钮无值 服务端返回值btnName = " + floor.btnName);
        } else {
            btnView.setText(floor.btnName);
        }
        // The click handler reads btnUrl from this field when the click happens, so it always uses
        // the URL from the most recent setData.
        btnUrl = floor.btnUrl;
        // The listener is replaced on every setData, so it tracks the status of the floor last
        // shown.
        btnView.setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, HappyThinView.class);
            onConsultClick(floor, v);
        });

        // The first entry of links decides the mode: hide both, show plain text, or show one or
        // two clickable links.
        if (null != floor.links && floor.links.size() > 0) {
            HappyThinModel.Api_APATE_Emp linkEmp = floor.links.get(0);
            // A null first entry hides both the link row and the text, and ends setData.
            if (null == linkEmp) {
                //隐藏两个link
                linkLayout.setVisibility(GONE);
                descView.setVisibility(GONE);
                return;
            }
            //如果没值，另一个浮层
            if (TextUtils.isEmpty(linkEmp.value)) {
                linkLayout.setVisibility(GONE);
                descView.setVisibility(VISIBLE);
                descView.setText(linkEmp.key);
                return;
            }
            //link有值
            linkLayout.setVisibility(VISIBLE);
            descView.setVisibility(GONE);
            firstLinkView.setVisibility(VISIBLE);
            firstLinkView.setText(linkEmp.key);
            firstLinkView.setOnClickListener(v -> {
                CrashTrail.getInstance().onClickEventEnter(v, HappyThinView.class);
                onSolutionLinkClick(linkEmp, floor, v);
            });

            //空的 or 没有
            HappyThinModel.Api_APATE_Emp secondLinkEmp;
            // The second link shows only when a second entry exists, is not null and has a value.
            // Its assignment inside the condition relies on && stopping at the first false test.
            if (floor.links.size() > 1 && null != (secondLinkEmp = floor.links.get(1)) && !TextUtils.isEmpty(secondLinkEmp.value)) {
                secondLinkView.setVisibility(VISIBLE);
                secondLinkView.setText(secondLinkEmp.key);
                // The lambda needs an effectively final local, and secondLinkEmp is assigned
                // inside the condition.
                HappyThinModel.Api_APATE_Emp finalLinkEmp = secondLinkEmp;
                secondLinkView.setOnClickListener(v -> {
                    CrashTrail.getInstance().onClickEventEnter(v, HappyThinView.class);
                    onCourseLinkClick(finalLinkEmp, floor, v);
                });
            } else {
                secondLinkView.setVisibility(GONE);
            }
        } else {
            linkLayout.setVisibility(GONE);
            descView.setVisibility(GONE);
        }

    }

    final void onConsultClick(HappyThinModel.Api_APATE_SlimmingFloor floor, View visibleView) {
        // The tracked name is the button's current text, which is either the server btnName or the
        // fallback string resource.
        HashMap<String, Object> params = buildTrackParams(btnView.getText().toString(), floor.status);
        PajkLogger.info(LOG_TAG, "按钮打点 = " + params.toString());
        EventHelper.trackEventWithMapAndKey(context, "pajk_happy_shou_consult_click", "首页HAPPY瘦楼层左侧按钮打点", params);

        SchemeUtil.openUrl(context, null, btnUrl);
    }

    final void onSolutionLinkClick(HappyThinModel.Api_APATE_Emp linkInfo, HappyThinModel.Api_APATE_SlimmingFloor floor, View visibleView) {
        HashMap<String, Object> params = buildTrackParams(linkInfo.key, floor.status);
        PajkLogger.info(LOG_TAG, "第一个链接打点 = " + params.toString());
        EventHelper.trackEventWithMapAndKey(context, "pajk_happy_shou_solution_click", "首页HAPPY瘦第一个链接打点", params);
        SchemeUtil.openUrl(null, context, linkInfo.value);
    }

    final void onCourseLinkClick(HappyThinModel.Api_APATE_Emp linkInfo, HappyThinModel.Api_APATE_SlimmingFloor floor, View visibleView) {
        HashMap<String, Object> params = buildTrackParams(linkInfo.key, floor.status);
        PajkLogger.info(LOG_TAG, "第二个链接打点 = " + params.toString());
        EventHelper.trackEventWithMapAndKey(context, "pajk_happy_shou_course_click", "首页HAPPY瘦第二个链接打点", params);
        SchemeUtil.openUrl(null, context, linkInfo.value);
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg) {
            // Message 1 carries cached data and message 2 carries network data. Any other what
            // value is ignored.
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof HappyThinModel.Api_APATE_SlimmingFloor) {
                        HappyThinModel.Api_APATE_SlimmingFloor floor = (HappyThinModel.Api_APATE_SlimmingFloor) msg.obj;
                        this.setData(floor);
                    }
                    break;
                case 2:
                    // Only network messages act on null, by hiding the floor; a null cache message
                    // changes nothing.
                    if (msg.obj == null) {
                        this.setData(null);
                    } else if (msg.obj instanceof HappyThinModel.Api_APATE_SlimmingFloor) {
                        HappyThinModel.Api_APATE_SlimmingFloor floor = (HappyThinModel.Api_APATE_SlimmingFloor) msg.obj;
                        this.setData(floor);
                    }
                    break;
            }
        }
    }

    @Override
    public void setBoothData(List<RCBooth> rcBoothList, boolean onlyCache) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistration in onDetachedFromWindow, which limits it to
        // the time the view is attached.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        // After one report, further visibility callbacks are ignored until the next network reply
        // clears exposed.
        if (exposed) {
            return;
        }
        // The exposure is counted only while the background is visible, so a hidden floor is never
        // reported.
        if (null != bgView && bgView.getVisibility() == VISIBLE) {
            exposed = true;
            BufferEventManager.getInstance().addEvent("pajk_happy_shou_onload", "首页happy瘦楼层曝光量");
        }
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
