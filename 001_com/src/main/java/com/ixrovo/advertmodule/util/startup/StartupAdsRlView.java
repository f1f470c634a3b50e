/*
 * Container for a startup ad that combines the ad image, a skip button and a countdown. The
 * Activity constructor inflates the layout and binds the ad; callback is read only when an event
 * fires, so setCallBack can come after construction. Both the skip button and the timer end in
 * callback.onFinished followed by stopCountdown, while image clicks stop the countdown and forward
 * the creative and its scheme URL.
 */
package com.ixrovo.advertmodule.util.startup;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.advertmodule.util.DensityUtil;

/**
 * Description: RelativeLayout for Ads.
 */

public class StartupAdsRlView extends RelativeLayout {

    private View container;
    private RelativeLayout skipButton;
    private TextView countdownText;

    private StartupAdsItemView itemView;
    private IStartupAdsManager.IStartupCallback callback;

    private StartupTimer timer;

    private boolean forceShow = false;

    public StartupAdsRlView(Context context) {
        this(context, null);
    }

    public StartupAdsRlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartupAdsRlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public StartupAdsRlView(Activity activity, ADNewModel.Api_ADROUTER_AdMatched data, boolean isSplashADValid) {
        this(activity);
        // Must be set before bindAd, which passes it on to setSizeConfig for the tag margins.
        forceShow = isSplashADValid;
        bindAd(data, activity);
    }

    /**
     * Layout views.
     */
    private void initViews(Context context) {
        // Inflates layout_startup directly into this view, so the child lookups below search this
        // view's own tree.
        final LayoutInflater inflater = LayoutInflater.from(context);
        container = inflater.inflate(R.layout.layout_startup, this, true);
        skipButton = (RelativeLayout) findViewById(R.id.btnSkip);
        itemView = (StartupAdsItemView) findViewById(R.id.item_view);
        countdownText = (TextView) findViewById(R.id.txtTime);

        this.timer = new StartupTimer();
    }

    /**
     * Translate models of ads to data of views.
     */
    private void bindAd(ADNewModel.Api_ADROUTER_AdMatched data, Activity activity) {
        // With no creatives or no first creative nothing is bound, no skip listener is set and the
        // skip button keeps its layout visibility.
        if (data != null && data.creatives != null && data.creatives.size() > 0) {
            ADNewModel.Api_ADROUTER_Creative creative = StartupAdUtil.getFirstCreative(data);
            if (creative == null) {
                return;
            }
            // The screen size becomes the decode limit, set before setADData so it is already in
            // place when the ad data is handed over.
            itemView.setSizeConfig(forceShow, DensityUtil.getScreenSize(activity));
            itemView.setADData(data, true);
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, StartupAdsRlView.class);
                    // Skipping hides the button and drops the image click listener before
                    // reporting completion, so a later tap cannot open the ad after the user
                    // skipped.
                    skipButton.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                    if(callback != null){
                        callback.onFinished();
                    }
                    stopCountdown();
                }
            });

            // Only a booth with closable equal to 1 shows the skip button; a missing booth hides
            // it.
            if(data.booth != null && data.booth.closable == 1){
                skipButton.setVisibility(View.VISIBLE);
            }else{
                skipButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the skip countdown.
     */
    public void startCountdown() {
        if (timer != null) {
            // 3000 ms gives three visible ticks; the timer keeps calling onFinished every second
            // after that, so the stopCountdown call below is what makes completion fire once.
            timer.start(3000, getContext(), countdownText, new IStartupAdsManager.IStartupCallback() {

                @Override
                public void onFinished() {
                    if(callback != null){
                        callback.onFinished();
                    }
                    stopCountdown();
                    if (skipButton != null) {
                        skipButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClick(View view, ADNewModel.Api_ADROUTER_Creative creative, String url) {

                }
            });
        }
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * A null callback also removes the image click listener. A click stops the countdown first, so
     * onFinished does not fire while the host handles the click.
     */
    public void setCallBack(final IStartupAdsManager.IStartupCallback callback) {
        this.callback = callback;
        if (callback != null) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, StartupAdsRlView.class);
                    stopCountdown();
                    callback.onClick(v, itemView.getItemFrame(), ADUtils.getSchemeUrl(itemView.getEventModel()));
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    public void reportImageShow() {
        if (itemView != null) {
            itemView.imageShowEvent();
        }
    }

    public void reportImageClick(){
        if (itemView != null) {
            itemView.imageClickEvent();
        }
    }

}
