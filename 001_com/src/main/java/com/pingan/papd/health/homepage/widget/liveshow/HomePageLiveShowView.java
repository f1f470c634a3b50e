package com.pingan.papd.health.homepage.widget.liveshow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;

import java.util.List;

/**
 * Live-show booth of the health home page (booth HEALTHY_LIVE): one row per live show with its
 * picture and title; a tap opens the show's operation. Without shows the booth is hidden.
 */
public class HomePageLiveShowView extends HealthWidgetBaseTitle implements HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    private static final String BOOTH_CODE = "HEALTHY_LIVE";

    private Handler handler;
    private LinearLayout showContainer;

    public HomePageLiveShowView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        View content = LayoutInflater.from(context).inflate(R.layout.health_home_page_live_show, null);
        showContainer = (LinearLayout) content.findViewById(R.id.ll_live_show_container);
        setSubView(content);
        setVisibility(GONE);
    }

    @Override
    public void updateTitle(RCMainPageInfo info) {
        setTitleData(info);
    }

    @Override
    public void startLoading(boolean hasMore) {
    }

    @Override
    public void setBoothData(List<RCBooth> data, boolean clearCache) {
        List<RCShowcase> showcases = null;
        if (data != null) {
            for (RCBooth booth : data) {
                if (booth != null && BOOTH_CODE.equals(booth.code)) {
                    showcases = booth.showcases;
                    break;
                }
            }
        }
        showContainer.removeAllViews();
        if (showcases == null || showcases.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (final RCShowcase showcase : showcases) {
            if (showcase == null) {
                continue;
            }
            View item = LayoutInflater.from(context).inflate(R.layout.health_home_page_live_show_item, showContainer, false);
            ImageView image = (ImageView) item.findViewById(R.id.iv_live_show);
            TextView title = (TextView) item.findViewById(R.id.tv_live_show_title);
            title.setText(showcase.title);
            if (!TextUtils.isEmpty(showcase.imgUrl)) {
                ImageLoaderUtil.loadImage(context, image, ImageUtils.getThumbnailFullPath(showcase.imgUrl, "345x150"), R.drawable.default_img_live);
            } else {
                image.setImageResource(R.drawable.default_img_live);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OperationClickManager.handleShowcaseClick(context, showcase);
                }
            });
            showContainer.addView(item);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
