/*
 * Shows an icon in a LinearLayout whose visibility changes fade in or out over 500 ms. The
 * overridden setVisibility applies VISIBLE only when the view is not already shown, and when
 * hiding a shown view it starts a fade-out before applying the new state. While attached it
 * listens for bus event 30, which hides the button after saving its visibility and later restores
 * the saved value.
 */
package com.pingan.anydoor.nativeui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;

import de.greenrobot.event.EventBus;

public class SwitchButton extends LinearLayout {

    private AlphaAnimation fadeAnimation;

    private ImageView iconView;

    /**
     * Visibility saved when event 30 hides the button; it is restored when the event's param is
     * true.
     */
    private int lastVisibility = INVISIBLE;

    private static final long DURATION = 500;

    public SwitchButton(Context context) {
        super(context);
        init(context);
    }

    private SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private float fromAlpha, toAlpha;

    /** 设置切换按钮的背景图 */
    public final void setSingleLineStyle(boolean isSingleLineBtmap) {
        // A true argument picks the rym_switch_mutiline drawable and false picks
        // rym_switch_singleline.
        LogUtils.d("SwitchButton", "isSingleLineBtmap==>" + isSingleLineBtmap);
        if (iconView != null) {
            if (isSingleLineBtmap) {
                iconView.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.rym_switch_mutiline));
            } else {
                iconView.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.rym_switch_singleline));
            }
        }
    }

    public void onEventMainThread(BusEvent event) {
        switch (event.getType()) {
            case 30:
                // A false param saves the current visibility before hiding; a true param restores
                // the saved value, which is INVISIBLE if nothing was saved.
                if (!(Boolean) event.getParam()) {
                    lastVisibility = getVisibility();
                    setVisibility(View.INVISIBLE);
                } else {
                    setVisibility(lastVisibility);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {

        if (visibility == View.VISIBLE) {
            // isShown also checks ancestors, so under a hidden parent VISIBLE is applied again
            // with a fade-in, while a button already on screen is left untouched.
            if (!isShown()) {
                super.setVisibility(visibility);
                startFadeAnimation(true);
            }
        } else {
            if (isShown()) {
                // The fade-out runs only when the button is on screen; the new visibility is
                // applied right after in either case.
                startFadeAnimation(false);
            }
            super.setVisibility(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Stops any fade still running when the view leaves the window.
        this.clearAnimation();
        if (fadeAnimation != null) {
            fadeAnimation = null;
        }
    }

    /**
     * Each call builds a new AlphaAnimation, 0 to 1 to present or 1 to 0 to hide, and clears any
     * running animation before starting it.
     */
    private void startFadeAnimation(final boolean present) {
        if (present) {
            fromAlpha = 0;
            toAlpha = 1;
        } else {
            fromAlpha = 1;
            toAlpha = 0;
        }
        fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setDuration(DURATION);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.clearAnimation();
        this.startAnimation(fadeAnimation);
    }

    private void init(Context context) {
        iconView = new ImageView(context);
        addView(iconView);
    }
}
