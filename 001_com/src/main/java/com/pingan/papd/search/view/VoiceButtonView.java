/*
 * Inflates the voice layout into itself and switches the button between two looks. resetStyle,
 * which runs at construction, gives a pill-shaped light background with wide side padding and
 * hides the background image. setActiveStyle clears the background color and shows that image
 * instead.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;

@Instrumented
public class VoiceButtonView extends RelativeLayout implements View.OnClickListener {

    LinearLayout buttonLayout;
    ImageView backgroundImage;

    public VoiceButtonView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout to it, so rootView here is this
        // view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.search_voice_layout, this);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ll_voice_button);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_activity_bg);
        resetStyle();
    }

    public void resetStyle() {

        // Both views are looked up together in initView, so buttonLayout being set is taken to
        // mean backgroundImage is set too.
        if (buttonLayout != null) {
            backgroundImage.setVisibility(GONE);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            // A 100 px corner radius turns the rectangle into a pill for any height up to 200 px.
            // The padding is 50 dp at the sides and 5 dp at the top and bottom.
            bg.setCornerRadius(100);
            bg.setColor(0xFFFFEAD9);
            buttonLayout.setBackground(bg);
            buttonLayout.setPadding(DisplayUtil.dpToPx(getContext(), 50f), DisplayUtil.dpToPx(getContext(), 5f), DisplayUtil.dpToPx(getContext(), 50f),
                    DisplayUtil.dpToPx(getContext(), 5f));
        }

    }

    public void setActiveStyle() {
        if (buttonLayout != null) {
            // Padding from resetStyle is left as it was; only the background color is cleared so
            // the image behind the button shows.
            buttonLayout.setBackgroundColor(0);
            backgroundImage.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only records the click with CrashTrail and takes no other action.
        CrashTrail.getInstance().onClickEventEnter(v, VoiceButtonView.class);
    }

}
