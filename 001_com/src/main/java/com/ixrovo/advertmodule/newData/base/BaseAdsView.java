/*
 * Base LinearLayout for ad views that builds the content view, loads ads for one booth code and
 * sends show and click reports. The constructors call the abstract initView() and getBoothCode()
 * before the subclass's own field initializers have run, then create one NewEventModel that every
 * report reuses. startLoading() requests ads through a lazily created ADApiRequest and hands the
 * first matched result, or null, to setADData(). Before each report fillEventModel() copies one
 * creative's fields into the shared model, and dispatchTouchEvent() records touch coordinates into
 * it as they arrive.
 */
package com.ixrovo.advertmodule.newData.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.ADEventUtils;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.Arrays;
import java.util.List;

/**
 * Abstract base class for advertising
 *
 */
public abstract class BaseAdsView extends LinearLayout {
    /**
     * Application context rather than the constructor's context; resources, requests and image
     * loading use it.
     */
    protected Context mADContext;
    protected LayoutInflater mInflater;
    /**
     * Nearest scroll container, filled lazily by subclasses and used for on-screen checks.
     */
    protected View parent = null;

    /**
     * Default image resource for ImageViews
     */
    protected int mDefaultImg = R.color.ad_default_color;

    /**
     * Shared by every show and click report; it keeps the fields of whichever creative was filled
     * last.
     */
    private ADNewModel.NewEventModel eventModel;
    private ADApiRequest mApiRequest;
    public BaseAdsView(Context context) {
        super(context);
        initView(context);
    }

    public BaseAdsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(VERTICAL);
        // Set before initView() is called, so the subclass can use mADContext and mInflater while
        // building its view.
        mADContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(context.getApplicationContext());
        // Runs the subclass's initView() from inside the superclass constructor, before the
        // subclass's field initializers.
        this.addView(initView());
        // Created after the content view, so eventModel is still null during initView();
        // getBoothCode() is also called at this point, before subclass fields are initialized.
        eventModel = new ADNewModel.NewEventModel(mADContext, getBoothCode());
    }

    /**
     * If we set boothCode dynamic
     * @param bootCode
     */
    protected void changeBoothCode(String bootCode) {
        // fillEventModel only takes getBoothCode() when boothCode is empty, so a value set here is
        // kept.
        eventModel.boothCode = bootCode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are recorded only for ACTION_DOWN and ACTION_UP; the event is always passed
        // on to the superclass unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (eventModel != null) {
                    // getX/getY are relative to this view, getRawX/getRawY to the screen.
                    eventModel.setDownCoordinate(ev.getX(), ev.getY());
                    eventModel.setScreenDownCoordinate(ev.getRawX(), ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (eventModel != null) {
                    eventModel.setUpCoordinate(ev.getX(), ev.getY());
                    eventModel.setScreenUpCoordinate(ev.getRawX(), ev.getRawY());
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set up ads
     * Need our implementation
     * @param model
     * @return whether the ads were shown
     */
    protected abstract boolean setADData(@Nullable ADNewModel.Api_ADROUTER_AdMatched model, boolean bAd);


    /**
     * View-related operations
     * Need our implement
     * @return the content view
     */
    protected abstract View initView();


    /**
     * Get advertising booth code
     * Need our implement
     * @return the booth code
     */
    protected abstract String getBoothCode();


    /**
     * Covering the requirements of associated identification
     * @param view
     * @param data
     */
    protected void setTagData(View view, ADNewModel.Api_ADROUTER_Creative data) {
        if (view == null) return;
        if (data == null) {
            view.setVisibility(GONE);
            return;
        }
        // Only adType 1 shows the view; any other value, or a null creative, hides it.
        if (data.adType != 1)
            view.setVisibility(GONE);
        else
            view.setVisibility(VISIBLE);

    }

    /**
     * Monitoring basic operation for click
     * @param creative
     * @param position
     * @return
     */
    protected boolean baseClickEvent(ADNewModel.Api_ADROUTER_Creative creative, int position) {
        // Fills the shared model first, because the send call reads the creative's data from it.
        fillEventModel(creative, position, true);
        return ADEventUtils.sendClickEvent(eventModel);
    }


    /**
     * Monitoring basic operation for show effect
     * @param creative
     * @param position
     * @return
     */
    protected boolean baseShowEvent(ADNewModel.Api_ADROUTER_Creative creative, int position) {
        fillEventModel(creative, position, false);
        return ADEventUtils.sendShowEvent(eventModel);
    }

    /**
     * Basic operation of click operations
     */
    protected void baseClick() {
        // Reads the landing page left in eventModel by the latest fillEventModel() call; without
        // one the click is only logged.
        if (eventModel != null && !TextUtils.isEmpty(eventModel.landingPage)) {
            ADUtils.executeClickAction(eventModel);
        } else {
            ADUtils.adLog("boothCode: " + getBoothCode() + " click failed by eventModel.landingPage is empty");
        }
    }

    /**
     * Read the dimension resources
     */
    protected int getDp(int resId) {
        try {
            // Returns the dimension as whole pixels; a missing resource is logged and gives 0.
            return mADContext.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            ADUtils.adLogError(e.toString());
        }
        return 0;
    }

    /**
     * Get reusable requests
     * @return
     */
    protected ADApiRequest getApiRequester() {
        if (mApiRequest == null) {
            mApiRequest = new ADApiRequest(mADContext);
        }
        return mApiRequest;
    }

    /**
     * Start loading advertising data
     */
    protected void startLoading() {
        startLoading(null);
    }

    /**
     * Start loading advertising data
     * @param listener
     */
    protected void startLoading(final OnADResultListener listener) {
        // Requests only this view's booth code, so only the first entry of adResponse is used.
        getApiRequester().request(Arrays.asList(getBoothCode()), new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {

                if (response != null && response.adResponse != null && response.adResponse.size() > 0) {
                    ADNewModel.Api_ADROUTER_AdMatched model = response.adResponse.get(0);
                    // A match without a booth counts as no ad: setADData gets null and the
                    // listener gets an error.
                    if (model != null && model.booth != null) {
                        setADData(model, true);
                        if (listener != null)
                            listener.onSuccess(response);
                    } else {
                        setADData(null, true);
                        if (listener != null)
                            listener.onError("Api_ADROUTER_AdMatched is null, " + String.valueOf(model));
                    }
                } else {
                    setADData(null, true);
                    if (listener != null)
                        listener.onError("Api_ADROUTER_AdAppResponse is null, " + String.valueOf(response));
                }
            }

            @Override
            public void onError(String errorMsg) {
                ADUtils.adLog(errorMsg);
                // A failed request also hands null to setADData, so the subclass can hide itself.
                setADData(null, true);
                if (listener != null)
                    listener.onError(errorMsg);
            }
        });
    }


    /**
     * Set Event Model using for notification advertising monitoring
     * @param creative
     * @param position
     * @param isClick
     */
    private void fillEventModel(ADNewModel.Api_ADROUTER_Creative creative, int position, boolean isClick) {

        // With a null creative nothing is copied, so the previous creative's data stays in
        // eventModel.
        if (eventModel == null || creative == null) {
            return;
        }

        eventModel.isClick = isClick;
        eventModel.isClicked = creative.isClicked;
        eventModel.isShowed = creative.isShowed;
        eventModel.position = position;

        eventModel.traceId = creative.traceId;
        eventModel.dspId = creative.dspId;
        eventModel.frameNo = creative.frameNo;

        eventModel.landingPage = creative.landingPage;
        eventModel.dspMonitor = creative.dspMonitor;
        eventModel.thirdMonitors = creative.thirdMonitors;
        eventModel.price = creative.price;
        eventModel.keyword = creative.keyword;
        eventModel.sellMode = creative.sellMode;

        eventModel.queryKeyword = creative.queryKeyword;
        eventModel.spuId = creative.spuId;
        eventModel.intelMatch = creative.intelMatch;
        if (TextUtils.isEmpty(eventModel.boothCode))
            eventModel.boothCode = getBoothCode();
    }


    public ADNewModel.NewEventModel getEventModel() {
        return eventModel;
    }

    /**
     * 显示缩略图片
     * @param imageView
     * @param list
     * @param placeHolder
     */
    protected void displayImage(ImageView imageView, List<ADNewModel.Api_ADROUTER_Material> list, String placeHolder) {
        // Uses the first material's url, or an empty string when the list is null, empty or starts
        // with null; mDefaultImg is passed along as the fallback image.
        String url = (list != null && list.size() > 0 && list.get(0) != null) ? list.get(0).url : "";
        ServiceManager.get().getImageService().displayImage(mADContext, imageView, url, placeHolder, mDefaultImg);
    }

    protected void setItemDefaultImg(int imageId) {
        // Affects only images displayed after this call.
        mDefaultImg = imageId;
    }
}
