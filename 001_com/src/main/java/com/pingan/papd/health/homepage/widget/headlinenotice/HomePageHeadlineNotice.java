package com.pingan.papd.health.homepage.widget.headlinenotice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;

import java.util.List;

/**
 * Headline notice of the health home page (booth HEALTH_HEADLINE_NOTICE, the further headlines):
 * shows the first headline's title; a tap opens it. Without headlines the notice is hidden.
 */
public class HomePageHeadlineNotice extends FrameLayout implements HealthBaseWidgetInterface {
    private static final String BOOTH_CODE = "HEALTH_HEADLINE_NOTICE";

    private Context context;
    private TextView noticeText;
    private RCShowcase showcase;

    public HomePageHeadlineNotice(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.health_home_page_headline_notice, this, true);
        noticeText = (TextView) findViewById(R.id.tv_headline_notice);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showcase != null) {
                    OperationClickManager.handleShowcaseClick(HomePageHeadlineNotice.this.context, showcase);
                }
            }
        });
        setVisibility(GONE);
    }

    @Override
    public void startLoading(boolean hasMore) {
    }

    @Override
    public void setBoothData(List<RCBooth> data, boolean clearCache) {
        showcase = null;
        if (data != null) {
            for (RCBooth booth : data) {
                if (booth != null && BOOTH_CODE.equals(booth.code)
                        && booth.showcases != null && !booth.showcases.isEmpty()) {
                    showcase = booth.showcases.get(0);
                    break;
                }
            }
        }
        if (showcase == null) {
            setVisibility(GONE);
            return;
        }
        noticeText.setText(showcase.title);
        setVisibility(VISIBLE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
