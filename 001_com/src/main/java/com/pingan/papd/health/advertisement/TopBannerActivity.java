/*
 * Shows a top ad passed in the Intent as a parcelable under "splash_top_key", together with a
 * booth code. onCreate checks the extras, the ad's booth, and its first creative and first
 * material, and finishes if any is missing. Booth style 16 then picks the full-screen layout and
 * style 32 the half-screen one, each filled by a TopBannerView that reports the Intent's booth
 * code. If binding reports nothing shown, or the style is neither value, the activity finishes.
 */
package com.pingan.papd.health.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.pingan.papd.R;

@Instrumented
public class TopBannerActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace started here is ended on every exit path, including each early return.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Parcelable adObject = intent.getParcelableExtra("splash_top_key");
        String boothCode = intent.getStringExtra("boothCode");
        // Stays false for any style other than 16 or 32, which leads to finish below.
        boolean isShowed = false;
        if (adObject == null || boothCode == null) {
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        ADNewModel.Api_ADROUTER_AdMatched matchedAd;
        // A parcelable of another type is treated like a missing ad.
        if (adObject instanceof ADNewModel.Api_ADROUTER_AdMatched) {
            matchedAd = (ADNewModel.Api_ADROUTER_AdMatched) adObject;
        } else {
            matchedAd = null;
        }
        if (matchedAd == null || matchedAd.booth == null || matchedAd.creatives == null) {
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        ADNewModel.Api_ADROUTER_Creative creative = null;
        if (matchedAd.creatives.size() > 0) {
            creative = matchedAd.creatives.get(0);
        }
        // Requires a non-null first creative with a non-null first material. An empty creatives
        // list leaves creative null and also ends here.
        if (creative == null || creative.materials == null || creative.materials.size() <= 0 || creative.materials.get(0) == null) {
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        if (matchedAd.booth.style == 16) {
            setContentView(R.layout.ac_top_ad_full_screen);
            isShowed = bindFullScreenAd(matchedAd, boothCode);
        } else if (matchedAd.booth.style == 32) {
            setContentView(R.layout.ac_top_ad_half_screen);
            isShowed = bindHalfScreenAd(matchedAd, boothCode);
        }
        if (!isShowed) {
            finish();
        }
        // Also reached after finish when nothing was shown, so the trace is closed either way.
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        if (Build.VERSION.SDK_INT >= 23) {
            // The status bar color is set only on API 23 and up.
            PajkStatusBar.setStatusBarColor(getWindow(), -872415232);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 绑定开屏半屏图
     */
    private boolean bindHalfScreenAd(ADNewModel.Api_ADROUTER_AdMatched matchedAd, final String boothCode) {

        // The close button only finishes; no ad event is reported.
        findViewById(R.id.pop_ad_close_half).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TopBannerActivity.class);
                finish();
            }
        });

        FrameLayout halfLayout = (FrameLayout) findViewById(R.id.pop_ad_stv_half_frame);
        // An anonymous subclass supplies the booth code from the Intent, since TopBannerView does
        // not define getBoothCode itself.
        final TopBannerView halfAdContentView = new TopBannerView(TopBannerActivity.this) {
            @Override
            protected String getBoothCode() {
                return boothCode;
            }
        };
        halfLayout.addView(halfAdContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap on the ad reports the image click, runs the base click handling, and then closes
        // the activity.
        halfAdContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TopBannerActivity.class);
                halfAdContentView.imageClickEvent();
                halfAdContentView.baseClick();
                finish();
            }
        });
        // The result decides whether onCreate keeps the activity open.
        return halfAdContentView.setADData(matchedAd, true);
    }

    /**
     * 绑定开屏全屏图
     */
    private boolean bindFullScreenAd(ADNewModel.Api_ADROUTER_AdMatched matchedAd, final String boothCode) {

        // Same wiring as the half-screen binding, but with the full-screen close button and frame.
        findViewById(R.id.pop_ad_close_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TopBannerActivity.class);
                finish();
            }
        });

        FrameLayout fullLayout = (FrameLayout) findViewById(R.id.pop_ad_stv_full_frame);
        final TopBannerView fullAdContentView = new TopBannerView(TopBannerActivity.this) {
            @Override
            protected String getBoothCode() {
                return boothCode;
            }
        };
        fullLayout.addView(fullAdContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullAdContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TopBannerActivity.class);
                fullAdContentView.imageClickEvent();
                fullAdContentView.baseClick();
                finish();
            }
        });
        return fullAdContentView.setADData(matchedAd, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish after the framework call, on every path that closes the activity,
        // including the close button and ad clicks.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
