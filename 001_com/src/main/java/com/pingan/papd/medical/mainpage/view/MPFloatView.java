/*
 * Shows a floating image widget that slides sideways off screen and back as a caller-supplied
 * state changes. setBoothData decides whether the widget is shown, loads its image through Glide
 * only when the image URL changes, and stores the jump URL that the click handler opens and logs.
 * updateState works only while the widget is visible, and turns moves between state 0 and states 1
 * or 2 into slideIn or slideOut. Both slides share hiddenOffset and the two animators, and
 * starting a hide cancels a pending show. init runs from every constructor and must come first,
 * because it builds the child view and measures the sizes the other methods use.
 */
package com.pingan.papd.medical.mainpage.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentFloatBall;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.papd.utils.SchemeUtil;

public class MPFloatView extends LinearLayout {
    private View contentView;
    private Context context;
    private String jumpUrl;
    private final String clickEventKey = "pajk_private_doctor_custom_service_click";
    private String imageUrl;
    private final int placeholderResId = R.drawable.icon_load_default_bg;
    private int widthPx = 0, heightPx = 0;

    /**
     * Clearing imageUrl on failure means a later setBoothData call with the same URL tries the
     * load again. Returning false leaves Glide's default handling in place.
     */
    private RequestListener glideListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
            imageUrl = null;
            return false;
        }

        @Override
        public boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
            return false;
        }
    };

    public MPFloatView(Context context) {
        super(context);
        init(context);
    }

    public MPFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MPFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        // The widget stays hidden until setBoothData supplies float-ball content.
        this.setVisibility(View.GONE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.mp_v2_float_widget, null);
        contentView = rootView.findViewById(R.id.content_iv);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MPFloatView.class);
                // Without a jump URL a click does nothing; otherwise the scheme opens first and
                // the analytics event is posted after it.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    SchemeUtil.openScheme(null, MPFloatView.this.context, jumpUrl);
                    String eventLabel = "app.medmain.floatball.1";
                    MPEvent.create(MPFloatView.this.context).addDefaultParams().setLabel(eventLabel).post();
                }
            }
        });
        this.addView(rootView);
        widthPx = context.getResources().getDimensionPixelOffset(R.dimen.mp_v2_float_widget_width);
        heightPx = context.getResources().getDimensionPixelOffset(R.dimen.mp_v2_float_widget_height);

        int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.mp_v2_float_widget_margin_right);
        // Translating by width plus right margin moves the widget fully past its edge; for
        // example, width 60 and margin 15 give 75.
        hiddenOffset = widthPx + marginRight;
    }


    ObjectAnimator hideAnimator;
    AnimatorSet showAnimatorSet;
    private int hiddenOffset;

    private void slideOut() {
        // A show still waiting out its 2000 ms delay would otherwise pull the widget back in after
        // the hide.
        if (showAnimatorSet != null && showAnimatorSet.isRunning()) {
            showAnimatorSet.cancel();
        }

        // A hide already in progress is left to finish.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        // Duration scales with the distance left to travel: with offset 75 and translationX 25,
        // the result is 50/75 × 250 ≈ 166 ms.
        long duration = (long) ((hiddenOffset - getTranslationX()) / (float) hiddenOffset * 250);
        // Starting from the current translation lets a half-shown widget keep moving smoothly.
        hideAnimator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), hiddenOffset).setDuration(duration);
        hideAnimator.start();
    }

    private void slideIn() {

        // A show that is running, including its delay, is not restarted.
        if (showAnimatorSet != null && showAnimatorSet.isRunning()) {
            return;
        }

        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();
            // Built once and reused, so every show jumps to hiddenOffset and slides to 0 after a
            // 2000 ms delay.
            showAnimatorSet.play(ObjectAnimator.ofFloat(this, "translationX", hiddenOffset, 0).setDuration(250)).after(2000);
        }
        showAnimatorSet.start();
    }

    /**
     * Starts at 0, which updateState treats as shown.
     */
    private int state;

    /**
     * State 0 slides the view back in; states 1 and 2 slide it out.
     */
    public void updateState(int state) {
        int lastState = this.state;
        // The state is stored even while the widget is invisible, so the next visible call
        // compares against the latest value.
        this.state = state;

        if (getVisibility() != View.VISIBLE) {
            return;
        }

        // Only a move between the group {0} and the group {1, 2} animates: 2 → 0 slides in, 1 → 2
        // does nothing, and any other value only updates the state.
        switch (state) {
            case 0:
                if (lastState == 0) {
                    return;
                }
                slideIn();
                break;
            case 1:
            case 2:
                if (lastState == 1 || lastState == 2) {
                    return;
                }
                slideOut();
                break;
        }
    }

    public void setBoothData(DCWidgetModuleInfo dcWidgetBooth) {
        DCWidgetContent content = null;
        if (dcWidgetBooth != null && dcWidgetBooth.realWidgetContent != null) {
            content = dcWidgetBooth.realWidgetContent.toRealDCWidgetContent();
        }
        // Null input, missing content, or content of any other type hides the widget.
        DCWidgetContentFloatBall floatBall = ((content instanceof DCWidgetContentFloatBall) ? (DCWidgetContentFloatBall) content : null);
        if (floatBall == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // An empty image keeps the current picture, and an unchanged URL skips the reload.
        if (!TextUtils.isEmpty(floatBall.img) && !floatBall.img.equals(imageUrl)) {
            imageUrl = floatBall.img;

            RequestOptions options = new RequestOptions();
            options.centerCrop().format(DecodeFormat.PREFER_ARGB_8888).placeholder(placeholderResId);
            // Requests the image resized to the widget's pixel width and height.
            String url = TFSToPathManager.getInstance().getResizedPath(imageUrl, widthPx, heightPx);
            GlideUtil.loadWithListener(context, (ImageView) contentView, url, options, glideListener);
        }

        // Updated on every call, even when the image is not reloaded.
        jumpUrl = floatBall.jumpUrl();
    }
}
