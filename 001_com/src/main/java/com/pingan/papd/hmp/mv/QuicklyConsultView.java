/*
 * LinearLayout that inflates view_quickly_consult into itself and accepts RCBooth data through the
 * ViewDataBinder callback; a null booth is logged and ignored before rendering. Both constructors
 * take an AttributeSet, so the view is created from layout XML or with explicit attributes.
 */
package com.pingan.papd.hmp.mv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.hmp.ViewDataBinder;

public class QuicklyConsultView extends LinearLayout implements ViewDataBinder {
    private static final String TAG = "QuicklyConsultView";

    @Override
    public void onBinderData(Object data) {
        // The cast throws ClassCastException for any non-null data that is not an RCBooth; null
        // passes through to bindBooth.
        bindBooth((RCBooth)data);
    }

    public QuicklyConsultView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuicklyConsultView(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_quickly_consult, this);
    }

    public void bindBooth(final RCBooth booth) {
        if(booth == null) {
            PajkLogger.log(TAG, "onBinderData: data maybe not null!");
            return;
        }

        renderBooth(booth);
    }

    private void renderBooth(final RCBooth booth) {

    }

}
