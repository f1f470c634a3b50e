/*
 * Shows a cart icon with a count badge: setCount stores the number, shakes the icon, animates the
 * badge in, and draws the badge as a filled circle or rounded pill sized to the digits. The count
 * is saved into the view's instance state and replayed through setCount on restore, so the badge
 * and its animations come back after a state restore. The lifecycle overrides only log window
 * attach, detach and visibility changes.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;

public class ShoppingCartView extends FrameLayout {
    private static String logTag = "ShoppingCartView";
    private ImageView backgroundView;
    private TextView countView;

    private int count;


    public ShoppingCartView(Context context) {
        super(context);
        initView(context);
    }

    public ShoppingCartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShoppingCartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PajkLogger.info(logTag, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PajkLogger.info(logTag, "onDetachedFromWindow");
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        PajkLogger.info(logTag, "onWindowVisibilityChanged visibility = " + visibility);
    }

    /**
     * Runs from every constructor; the icon and badge views it looks up must exist before setCount
     * is called.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_search_shopping_cart, this);
        backgroundView = (ImageView)findViewById(R.id.iv_shopping_cart_bg);
        countView = (TextView)findViewById(R.id.tv_shopping_cart_nums);
    }

    /**
     * A count of 0 is stored, hides the badge and returns. The stored value is what gets saved
     * and restored.
     */
    public void setCount(int count) {
        if (count == 0) {
            this.count = 0;
            countView.setVisibility(GONE);
            return;
        }
        this.count = count;
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.cart_anim);
        shake.setInterpolator(new LinearInterpolator());
        backgroundView.startAnimation(shake);
        // A count above 1 plays the plain badge animation, and exactly 1 plays the one that starts
        // from hidden; a negative count skips both and leaves the badge's visibility as it was.
        if (count > 1) { // show animation
            Animation animationshow = AnimationUtils.loadAnimation(getContext(), R.anim.cart_text_anim);
            animationshow.setInterpolator(new DecelerateInterpolator());
            countView.startAnimation(animationshow);
            countView.setVisibility(VISIBLE);
        } else if (count == 1){ // show animation starting from hidden
            Animation animationshow = AnimationUtils.loadAnimation(getContext(), R.anim.cart_text_anim_from_hide_to_show);
            animationshow.setInterpolator(new DecelerateInterpolator());
            countView.startAnimation(animationshow);
            countView.setVisibility(VISIBLE);
        }

        // Fill and stroke share one color, so the badge reads as a solid shape.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setStroke(1, Color.parseColor("#ffFF6F00"));
        shapeDrawable.setColor(Color.parseColor("#ffFF6F00"));

        // Two or more digits use a rounded rectangle 16 dp tall: 20 dp wide for 10 to 99 and 25 dp
        // above 99, where the text becomes the capped string resource. Example: 150 gives a 25 dp
        // pill that shows that string instead of the number.
        if (count >= 10) {
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadius(DisplayUtil.dpToPx(getContext(),15));
            int width = DisplayUtil.dpToPx(getContext(), 25);
            if (count <= 99) {
                width = DisplayUtil.dpToPx(getContext(), 20);
            }
            shapeDrawable.setSize(width, DisplayUtil.dpToPx(getContext(), 16));
            countView.setBackground(shapeDrawable);
            if (count > 99) {
                countView.setText(getResources().getText(R.string.counts_maxvalue_99));
            } else {
                countView.setText("" + count);
            }
        } else {
            // Single digits and negative counts use a 16 dp circle.
            shapeDrawable.setShape(GradientDrawable.OVAL);
            int diameter = DisplayUtil.dpToPx(getContext(), 16);
            shapeDrawable.setSize(diameter, diameter);
            countView.setBackground(shapeDrawable);
            countView.setText("" + count);
        }
    }


    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state in a Bundle next to the count, so onRestoreInstanceState must
        // unwrap super_data before passing it on.
        Bundle rt = new Bundle();
        rt.putParcelable("super_data", super.onSaveInstanceState());
        rt.putInt("catNums", count);
        return rt;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built above, and any other Parcelable fails the cast. Calling
        // setCount afterwards replays the badge animations for a non-zero count.
        Bundle temp = (Bundle)state;
        state = temp.getParcelable("super_data");
        count = temp.getInt("catNums");
        super.onRestoreInstanceState(state);
        setCount(count);
    }
}
