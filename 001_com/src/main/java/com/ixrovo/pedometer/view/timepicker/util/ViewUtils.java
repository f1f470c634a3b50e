package com.ixrovo.pedometer.view.timepicker.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.mensesrecord.views.timepicker.utils.WindowUtil;

/**
 * Sizes of the picker are given for the 1080 x 1800 design screen and scaled to the phone's
 * screen (the factor of the period picker's WindowUtil).
 */
public class ViewUtils {

    public static float scaleSize(Context context, float size) {
        WindowUtil.updateScale(context);
        return WindowUtil.scale > 0 ? size * WindowUtil.scale : size;
    }

    /**
     * Scales the view's fixed sizes, margins, paddings and text sizes, and those of its children.
     */
    public static void scaleView(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = (int) scaleSize(context, params.width);
            }
            if (params.height > 0) {
                params.height = (int) scaleSize(context, params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins((int) scaleSize(context, margins.leftMargin), (int) scaleSize(context, margins.topMargin),
                        (int) scaleSize(context, margins.rightMargin), (int) scaleSize(context, margins.bottomMargin));
            }
        }
        view.setPadding((int) scaleSize(context, view.getPaddingLeft()), (int) scaleSize(context, view.getPaddingTop()),
                (int) scaleSize(context, view.getPaddingRight()), (int) scaleSize(context, view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(context, textView.getTextSize()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i));
            }
        }
    }
}
