/*
 * Shows two showcase images side by side, each loading its thumbnail and, when it has an
 * operation, handling taps. setData hands the first two showcases of a booth to loadItem. loadItem
 * sizes the thumbnail request, loads the image and attaches a click listener. That listener runs
 * the operation through OperationClickManager and then reports the tap with trackClick. The image
 * views are looked up only in initViews, which the single-argument constructor runs.
 */
package com.pingan.papd.health.homepage.widget.newusergift;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.model.NewUserGuide;
import com.pingan.papd.health.homepage.model.WelcomeBooth;

public class NewUserGiftTwoView extends LinearLayout {
    private ImageView leftImageView;
    private ImageView rightImageView;

    public NewUserGiftTwoView(Context context) {
        super(context);
        // Inflating here attaches the two-image layout to this view and caches both image views
        // before setData uses them.
        initViews();
    }

    public NewUserGiftTwoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUserGiftTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_user_gift_two_item_layout, this, true);
        leftImageView = (ImageView) findViewById(R.id.new_user_gift_two_item_left);
        rightImageView = (ImageView) findViewById(R.id.new_user_gift_two_item_right);
    }

    public void setData(final WelcomeBooth boothData) {
        if (boothData != null && boothData.showCases != null && boothData.showCases.size() > 0) {
            // The first showcase fills the left image with index 0 and the second fills the right
            // image with index 1; trackClick reports that index plus one.
            loadItem(boothData.showCases.get(0), boothData.userType, leftImageView, 0);
            loadItem(boothData.showCases.get(1), boothData.userType, rightImageView, 1);
        } else {
            setVisibility(GONE);
        }
    }

    private void loadItem(final NewUserGuide data, final String userType, ImageView imageView, final int index) {
        // A null showcase leaves its image empty and with no click listener.
        if (data == null) {
            return;
        }
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.sfm_select_item_pic);
        // Requests a thumbnail as wide as the screen and as tall as the item dimension, for
        // example "1080x220" for a 1080 px screen and a 220 px dimension.
        String androidSizeStr = String.format("%sx%s", screenWidth, height);
        if (!TextUtils.isEmpty(data.imgUrl)) {
            ImageLoaderUtil.loadImage(getContext(), imageView, ImageUtils.getThumbnailFullPath(data.imgUrl, androidSizeStr), R.color.transparent);
        }
        // A listener is attached only when at least one operation field is set, so a showcase
        // without either does nothing on tap.
        if (!TextUtils.isEmpty(data.operationContent) || !TextUtils.isEmpty(data.operation)) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, NewUserGiftTwoView.class);
                    // Copies only the two operation fields into a new RCShowcase, the type
                    // OperationClickManager accepts.
                    RCShowcase item = new RCShowcase();
                    item.operationContent = data.operationContent;
                    item.operation = data.operation;
                    OperationClickManager.handleShowcaseClick(getContext(), item);
                    trackClick(index, userType);
                }
            });
        }
    }

    protected void trackClick(int index, String userType) {
        // Reports the 1-based position, so index 0 is sent as "1"; String.valueOf sends a null
        // user type as the text "null".
        EventHelper.trackEventWithPairs(getContext(), "pajk_hth_new_hand_qrqm_two_click", null,
                new Pair<String, Object>("index", "" + (index + 1)), new Pair<String, Object>("user_type", String.valueOf(userType)));
    }
}
