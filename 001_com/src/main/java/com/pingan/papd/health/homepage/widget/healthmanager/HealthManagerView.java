/*
 * A home-page widget that pairs a title with a grid of ad creatives fetched for one position.
 * Calling startLoading with needHttpRequest false requests the ads. The response is validated for
 * the position and passed to the grid, and the widget stays visible only when the grid has at
 * least one row. setVisibility is overridden so the title and the grid get the same visibility as
 * the widget.
 */
package com.pingan.papd.health.homepage.widget.healthmanager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpretation:  健康管家view
 */
public class HealthManagerView extends LinearLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    private HealthManagerCustomTitle titleView;
    private HealthManagerItemGridCardView cardView;

    public HealthManagerView(Context context) {
        super(context);
        initView(context);
    }

    public HealthManagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HealthManagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Only this constructor sets vertical orientation; the other two leave LinearLayout's
        // default.
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_health_manager_view, this, true);
        titleView = ViewUtil.findView(this, R.id.health_manager_title);
        cardView = ViewUtil.findView(this, R.id.health_manager_card_view);
        // Set before any data, so the first setData already sizes the rows with this ratio.
        cardView.setItemWidthHeightRate(1.7857143f);
    }

    @Override
    public void startLoading(boolean needHttpRequest) {
        // A true argument skips the request entirely.
        if (!needHttpRequest)
            loadAds();
    }

    private void loadAds() {
        List<String> posList = new ArrayList<>();
        posList.add("MP024");
        // onError does nothing, so the widget keeps whatever visibility it had.
        new ADApiRequest(getContext()).request(posList, new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse resp) {
                handleResponse(resp);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * A null result from the validity check hides the widget.
     */
    private void handleResponse(ADNewModel.Api_ADROUTER_AdAppResponse resp) {
        // 获取数据
        ADNewModel.Api_ADROUTER_AdMatched adMatched = ADUtils.checkValid("MP024", resp);
        if (adMatched == null) {
            setVisibility(GONE);
        } else {
            // Shown first, then hidden again if the grid ends up with no row, which happens with
            // fewer than two creatives.
            setVisibility(VISIBLE);
            if (cardView != null) {
                cardView.setData(adMatched);
                if (cardView.hasRows()) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The null checks allow this to be called before initView has found the two children.
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
        if (cardView != null) {
            cardView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    public void updateTitle(RCMainPageInfo rcMainPageInfo) {
        // Forwards the page info to the title's base class, if the title was found.
        if (titleView != null)
            titleView.setTitleData(rcMainPageInfo);
    }

    @Override
    public void setBoothData(List<RCBooth> boothList, boolean switchBtnSeted) {
    }

    /**
     * 恢复
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }
}
