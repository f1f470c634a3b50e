/*
 * Floating image badge that shows the first showcase of a booth and opens that showcase's
 * operation scheme when tapped. The constructors build a hidden view holding the inflated image.
 * setBoothData then shows or hides it, loads a thumbnail sized from dimension resources, and
 * stores the scheme that the click handler later runs.
 */
package com.pingan.papd.mpd.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.utils.SchemeUtil;

public class RcConfigFloatView extends LinearLayout {
    /**
     * Event id logged each time a click runs a non-empty scheme.
     */
    private final String clickEventId = "pajk_private_doctor_custom_service_click";
    private Context context;
    private View contentView;
    private int widgetWidth = 0;
    private int widgetHeight = 0;
    private int totalWidth;
    private int extraOffset = 0;
    private String lastImageUrl;
    private String operationUrl;

    public RcConfigFloatView (Context context) {
        super(context);
        initView(context);
    }

    public RcConfigFloatView (Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RcConfigFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // The view stays hidden until setBoothData receives a booth with at least one showcase.
        setVisibility(GONE);

        // Inflated with a null parent and then added below, so the layout_ attributes on the
        // layout's root are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.private_doctor_float_client, null);
        contentView = layout.findViewById(R.id.content_iv);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RcConfigFloatView.class);
                // operationUrl is replaced on every setBoothData call, so a tap before any data
                // arrives, or with an empty operationContent, does nothing.
                if (!TextUtils.isEmpty(operationUrl)) {
                    SchemeUtil.executeScheme(null, RcConfigFloatView.this.context, operationUrl);
                    EventHelper.onEvent(RcConfigFloatView.this.context, clickEventId);
                }
            }
        });
        this.addView(layout);

        // Pixel size of the badge, used to request a thumbnail of matching size.
        widgetWidth = context.getResources().getDimensionPixelOffset(R.dimen.private_doctor_float_client_widget_width);
        widgetHeight = context.getResources().getDimensionPixelOffset(R.dimen.private_doctor_float_client_widget_height);
        int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.private_doctor_float_client_margin_right);
        totalWidth = widgetWidth + marginRight;
    }

    public void setBoothData(RCBooth booth) {
        if (booth == null || booth.showcases == null || booth.showcases.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        RCShowcase showcase = booth.showcases.get(0);
        // Reloads only when the URL changes: two updates with the same imgUrl load the image once,
        // and an empty imgUrl keeps the previous image.
        if (!TextUtils.isEmpty(showcase.imgUrl) && !showcase.imgUrl.equals(lastImageUrl)) {
            lastImageUrl = showcase.imgUrl;
            // The size suffix is width x height in pixels, e.g. 120 and 150 give "120x150".
            String url = ImageUtils.getThumbnailFullPath(lastImageUrl, widgetWidth + "x" + widgetHeight);
            //load img
            DelegateImageLoader.getInstance().load(context, url, (ImageView) contentView);
        }
        // Set even when the image is unchanged or empty, so the click target always follows the
        // latest showcase.
        operationUrl = showcase.operationContent;
    }
}
