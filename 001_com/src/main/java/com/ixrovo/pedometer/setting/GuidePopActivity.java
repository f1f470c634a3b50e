/*
 * Shows a tappable pop-up with a text summary and an optional image, both taken from the launching
 * intent's "summary" and "imgurl" extras as built by GuideSettingActivity.buildPopIntent. onCreate
 * inflates the layout, binds the views and then fills them, so the views must be found before
 * loadContent runs. A tap anywhere on the root layout closes it. The lifecycle overrides only wrap
 * the base calls with the tracing agent's ActivityInfo hooks.
 */
package com.ixrovo.pedometer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.pedometer.R;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.activity.BaseActivity;

@Instrumented
public class GuidePopActivity extends BaseActivity {
    private LinearLayout layout;
    private TextView summaryView;
    private ImageView imageView;
    private TextView defaultImageView;

    private String summary;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_pop);

        initViews();

        loadContent();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        layout = (LinearLayout) findViewById(R.id.pop_layout);
        summaryView = (TextView) findViewById(R.id.pop_summary);
        imageView = (ImageView) findViewById(R.id.pop_img);
        defaultImageView = (TextView) findViewById(R.id.pop_default_img);

        // Clicks on the whole pop layout, not only on the image, close the screen.
        layout.setOnClickListener(clickListener);
    }

    private void loadContent() {
        Intent intent = getIntent();
        if (intent == null) return;

        summary = intent.getStringExtra("summary");
        // An empty or missing summary leaves the layout's own text in place.
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
        }

        imageUrl = intent.getStringExtra("imgurl");
        if (!TextUtils.isEmpty(imageUrl)) {
            // The thumbnail is requested at the screen width by the pop image height in pixels;
            // for example, a 1080-pixel-wide screen and a 400-pixel dimension give the size string
            // "1080x400", with default_guide as the placeholder.
            int height = getResources().getDimensionPixelOffset(R.dimen.pop_img_height);
            defaultImageView.setVisibility(View.GONE);
            ImageLoaderUtil.loadImage(this, imageView,
                    ImageUtils.getThumbnailFullPath(imageUrl, DisplayUtil.getScreenWidth(this) + "x" + height),
                    R.drawable.default_guide);
        } else {
            // Without an image URL, the image view is hidden and the text fallback is shown
            // instead.
            imageView.setVisibility(View.GONE);
            defaultImageView.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, GuidePopActivity.class);
            GuidePopActivity.this.finish();
        }
    };

    @Override
    public void finish() {
        // ActivityInfo is told about the finish after the base class has handled it.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
