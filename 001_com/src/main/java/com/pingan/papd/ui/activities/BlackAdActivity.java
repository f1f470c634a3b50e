/*
 * Shows a full-screen page that either displays a cached ad image for five seconds and then
 * closes, or shows a default picture with a formatted time text. onCreate injects the views, reads
 * the intent extras through initData, calls NotificationNew.cancelAllNotifications, and then picks
 * a branch from the MediatorEntity extra. If the entity is an ad whose image is not cached, the
 * activity closes at once. The lifecycle overrides wrap the superclass calls with ActivityInfo
 * trace calls.
 */
package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.notfication.NotificationNew;

@Instrumented
@ContentView(R.layout.fragment_blackhouse)
public class BlackAdActivity  extends Activity {
    @ViewInject(R.id.blackout_time)
    private TextView timeView;
    @ViewInject(R.id.blackout_desc)
    private TextView descView;
    @ViewInject(R.id.blackout_tips)
    private TextView tipsView;
    @ViewInject(R.id.blackhouse_image)
    private ImageView imageView;

    private String timeText;
    private MediatorEntity entity;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The @ViewInject fields stay null until this runs, so it must come before any view is
        // touched.
        ViewUtils.inject(this);
        // initData sets entity, timeText and handler, and both ad branches below use handler, so
        // this call must come before the branch.
        initData();
        NotificationNew.cancelAllNotifications(this);
        if (entity!=null && entity.isAd()){
            PajkLogger.logMessage("Url is : "+entity.getImageUrl());
            if (BitmapHelper.isImageCacheFileExist(entity.getImageUrl())){
                timeView.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapHelper.getBitmapFromSD(entity.getImageUrl()));

                // The delay is 1000*5 = 5000 ms, so the cached image stays on screen for five
                // seconds before finish.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PajkLogger.log("Kill on time");
                        BlackAdActivity.this.finish();
                    }
                },1000*5);
            }else {
                // Posting finish to the main-thread handler makes it run only after onCreate has
                // returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PajkLogger.log("Kill");
                        BlackAdActivity.this.finish();
                    }
                });
            }
        }else {
            // This branch covers a null entity as well as a non-ad entity, and shows the default
            // picture together with the time text.
            descView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.guide_xiaoheiwu);

            timeView.setText(timeText);
        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // When EXTRA_TIME is absent the current time is used, so the text is always the
        // home_blacktime string followed by a "yyyy-MM-dd HH:mm:ss" timestamp.
        timeText = getString(R.string.home_blacktime)+ DateUtil.formatTime(getIntent().getLongExtra("EXTRA_TIME", System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        // This is null when the extra is missing; onCreate checks for null before use.
        entity = (MediatorEntity) getIntent().getSerializableExtra("extra_data");

        handler = new Handler();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
