package com.pingan.papd.mpd.view.rc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.div.DiView;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.mpd.ventity.RcConfigItemInfo;
import com.pingan.papd.utils.SchemeUtil;

/**
 * A booth row of the main page: the booth's name over one image per showcase; a tap on an image
 * opens that showcase's operation content.
 */
public class RcConfigItemView extends LinearLayout implements DiView<RcConfigItemInfo> {
    private TextView titleView;
    private LinearLayout showcasesView;

    public RcConfigItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        showcasesView = new LinearLayout(context);
        showcasesView.setOrientation(HORIZONTAL);
        addView(showcasesView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindData(RcConfigItemInfo info) {
        RCBooth booth = info.getData();
        titleView.setVisibility(TextUtils.isEmpty(booth.name) ? GONE : VISIBLE);
        titleView.setText(booth.name);
        showcasesView.removeAllViews();
        if (booth.showcases == null) {
            return;
        }
        for (final RCShowcase showcase : booth.showcases) {
            ImageView imageView = new ImageView(getContext());
            showcasesView.addView(imageView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            DelegateImageLoader.getInstance().load(getContext(), ImageUtils.getImageFullUrl(showcase.imgUrl), imageView);
            imageView.setOnClickListener(v -> SchemeUtil.executeScheme(null, getContext(), showcase.operationContent));
        }
    }
}
