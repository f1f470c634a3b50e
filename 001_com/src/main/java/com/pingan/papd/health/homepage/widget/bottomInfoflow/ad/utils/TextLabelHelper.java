/*
 * Puts a badge in front of a TextView's text. The label characters are replaced by a LabelDrawable
 * drawn through a CenterAlignImageSpan, and the plain text follows. setLabeledText keeps one
 * helper per TextView in a view tag, so the dp/sp sizes are converted once and reused on later
 * calls.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.utils;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.pingan.papd.R;

/**
 * TextView图文混排
 **/
public class TextLabelHelper {

    /**
     * Pixel sizes taken from the view's display metrics, fixed for the life of the helper.
     */
    private final float textSize;
    private final float strokeWidth;
    private final float labelLeftPadding;
    private final float labelGap;
    private final float labelTopPadding;
    private final float labelRightPadding;
    private final float labelInnerGap;
    private TextView textView;

    private TextLabelHelper(@NonNull TextView textView) {
        this.textView = textView;

        DisplayMetrics dm = textView.getResources().getDisplayMetrics();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.f, dm);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        labelLeftPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        labelGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        labelTopPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        labelRightPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        labelInnerGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
    }

    private void applyLabel(@NonNull final String label, @NonNull String text) {
        // The field names and the setters do not line up. strokeWidth feeds the left padding,
        // labelLeftPadding the right padding, labelTopPadding the vertical padding,
        // labelRightPadding the inner padding and labelInnerGap the corner radius.
        LabelDrawable d = new LabelDrawable(label, textSize, 0xFFFF6F00);
        d.setLeftPadding(strokeWidth);
        d.setRightPadding(labelLeftPadding);
        d.setGap(labelGap);
        d.setVerticalPadding(labelTopPadding);
        d.setInnerPadding(labelRightPadding);
        d.setCornerRadius(labelInnerGap);
        // Bounds must be set after the paddings, because the minimum size comes from the intrinsic
        // size, which depends on them. CenterAlignImageSpan reads bounds.bottom as the height.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        CenterAlignImageSpan ia = new CenterAlignImageSpan(d);
        SpannableString ss = new SpannableString(label + text);
        // The span covers exactly the label characters, so they show as the drawable and the rest
        // shows as plain text.
        ss.setSpan(ia, 0, label.length(), 1);
        textView.setText(ss);
    }


    public static void setLabeledText(@NonNull TextView textView, @NonNull final String label,
                                      @NonNull final String text) {
        // A null or empty label shows the plain text and creates no helper.
        if (TextUtils.isEmpty(label)) {
            textView.setText(text);
            return;
        }

        // The helper is cached on the view, so repeated binds of a recycled TextView reuse its
        // converted sizes.
        TextLabelHelper helper = (TextLabelHelper) textView.getTag(R.id.key_text_label_helper);
        if (helper == null) {
            helper = new TextLabelHelper(textView);
            textView.setTag(R.id.key_text_label_helper, helper);
        }
        helper.applyLabel(label, text);
    }
}
