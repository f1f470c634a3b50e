/*
 * Shows daily step progress as an oval ring with text around it: a step line, a percent line,
 * three tab pairs and a reward block. The constructor inflates the layout, reads XML attributes
 * into the string and percent fields, then pushes those fields into the views through
 * refreshViews. After that, callers update single parts through the setters. Unit-bearing lines
 * are built as SpannableStrings, with the number and the unit suffix coloured and sized
 * separately. setProgress can animate the ring through a ValueAnimator whose listener writes each
 * frame back into progressView.
 */
package com.ixrovo.pedometer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.pedometer.R;
import com.ixrovo.support.util.DisplayUtil;

/**
 * Compound view around the oval progress ring: a step line, a percent line with a unit suffix,
 * three top/bottom tab pairs and a reward info block.
 */
public class PedometerProgressView extends RelativeLayout {

    private Context context;
    /**
     * Package-private so the static RingPercentUpdater can reach the ring through its view
     * reference.
     */
    ColorfulOvalProgressView progressView;
    private TextView stepText;
    private TextView percentText;
    private TextView goalText;
    private TextView tabOneTopText;
    private TextView tabOneBottomText;
    private TextView tabTwoTopText;
    private TextView tabTwoBottomText;
    private TextView tabThreeTopText;
    private TextView tabThreeBottomText;
    private View rewardInfoView;
    private TextView rewardInfoTextA;
    private TextView rewardMoneyText;
    private TextView rewardInfoTextB;
    private TextView rewardDoubleText;

    /**
     * Ring value from the mPercent attribute; it stays 0 when the attribute is absent, and
     * refreshViews hands it to the ring.
     */
    private float percent = 0;
    /**
     * The string fields below come from XML and are null when their attribute is not set.
     */
    private String stepTextValue;
    private String percentTextValue;
    private String tabOneTopValue;
    private String tabOneBottomValue;
    private String tabTwoTopValue;
    private String tabTwoBottomValue;
    private String tabThreeTopValue;
    private String tabThreeBottomValue;

    /**
     * Spans are built once in initViews and reused by every setPercent call; the number span
     * covers [0, number length) and the unit span covers the rest.
     */
    private AbsoluteSizeSpan stepNumSize;
    private AbsoluteSizeSpan stepUnitSize;
    private ForegroundColorSpan stepNumColor;
    private ForegroundColorSpan stepUnitColor;
    /**
     * Shared by all three tab-top setters, so the three tab lines use the same number and unit
     * styling.
     */
    private AbsoluteSizeSpan countSize;
    private AbsoluteSizeSpan unitSize;
    private ForegroundColorSpan countColor;
    private ForegroundColorSpan unitColor;
    private LinearLayout stepNumLayout;
    /**
     * Both are centred horizontally: the short one is 70dp high and the tall one 80dp, converted
     * to pixels once in initViews.
     */
    private FrameLayout.LayoutParams rewardLayoutShort;
    private FrameLayout.LayoutParams rewardLayoutTall;

    public PedometerProgressView(Context context) {
        this(context, null);
    }

    /**
     * The order matters: views must be found before refreshViews writes to them, and the
     * attributes must be read before refreshViews copies them in.
     */
    public PedometerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
        readAttributes(context, attrs);
        refreshViews();
    }


    public void initViews(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pedometer_progressview_colorful_oval_progress_view, this);

        // Each lookup assumes the inflated layout has the id; refreshViews later calls setText
        // without null checks.
        progressView = (ColorfulOvalProgressView) findViewById(R.id.crpv);
        stepText = (TextView) findViewById(R.id.tv_step);
        percentText = (TextView) findViewById(R.id.tvPercent);
        tabOneTopText = (TextView) findViewById(R.id.tab_one_top);
        tabOneBottomText = (TextView) findViewById(R.id.tab_one_bottom);
        tabTwoTopText = (TextView) findViewById(R.id.tab_two_top);
        tabTwoBottomText = (TextView) findViewById(R.id.tab_two_bottom);
        tabThreeTopText = (TextView) findViewById(R.id.tab_three_top);
        tabThreeBottomText = (TextView) findViewById(R.id.tab_three_bottom);
        stepNumLayout = (LinearLayout) findViewById(R.id.ll_step_num);
        rewardInfoView = findViewById(R.id.ll_reward_info);
        rewardInfoTextA = (TextView) findViewById(R.id.step_reward_info_a);
        rewardMoneyText = (TextView) findViewById(R.id.step_reward_money);
        rewardInfoTextB = (TextView) findViewById(R.id.step_reward_info_b);
        rewardDoubleText = (TextView) findViewById(R.id.step_reward_info_double);

        // Colours and pixel sizes are resolved from resources once here, so later setters only
        // attach spans.
        stepNumColor = new ForegroundColorSpan(getResources().getColor(R.color.step_fragment_step_num));
        stepUnitColor = new ForegroundColorSpan(getResources().getColor(R.color.step_fragment_step_unit));
        countColor = new ForegroundColorSpan(getResources().getColor(R.color.step_fragment_count_color));
        unitColor = new ForegroundColorSpan(getResources().getColor(R.color.step_fragment_unit_color));
        stepNumSize = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.step_fragment_step_num));
        stepUnitSize = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.step_fragment_step_unit));
        countSize = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.step_fragment_count));
        unitSize = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.step_fragment_unit));
        rewardLayoutShort = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(context, 70f));
        rewardLayoutShort.gravity = Gravity.CENTER_HORIZONTAL;
        rewardLayoutTall = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(context, 80f));
        rewardLayoutTall.gravity = Gravity.CENTER_HORIZONTAL;

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PedometerProgressView);
        // getString returns null for an unset attribute, and getFloat falls back to 0.
        if (null != typedArray) {
            percent = typedArray.getFloat(R.styleable.PedometerProgressView_mPercent, 0);
            stepTextValue = typedArray.getString(R.styleable.PedometerProgressView_tvStepText);
            percentTextValue = typedArray.getString(R.styleable.PedometerProgressView_tvPercentText);
            tabOneTopValue = typedArray.getString(R.styleable.PedometerProgressView_tabOneTopText);
            tabOneBottomValue = typedArray.getString(R.styleable.PedometerProgressView_tabOneBottomText);
            tabTwoTopValue = typedArray.getString(R.styleable.PedometerProgressView_tabTwoTopText);
            tabTwoBottomValue = typedArray.getString(R.styleable.PedometerProgressView_tabTwoBottomText);
            tabThreeTopValue = typedArray.getString(R.styleable.PedometerProgressView_tabThreeTopText);
            tabThreeBottomValue = typedArray.getString(R.styleable.PedometerProgressView_tabThreeBottomText);
            // The TypedArray goes back to the pool here and must not be read afterwards.
            typedArray.recycle();
        }
    }

    public void setRewardInfoVisible(boolean isVisible) {
        if (isVisible) {
            FrameLayout.LayoutParams params = rewardLayoutShort;
            // GONE, unlike INVISIBLE, also removes the block's space from the layout.
            rewardInfoView.setVisibility(VISIBLE);
        } else {
            FrameLayout.LayoutParams params = rewardLayoutTall;
            rewardInfoView.setVisibility(GONE);
        }
    }

    public void setStep(String step) {
        if (stepText != null) {
            stepText.setText(step);
        }
    }

    /**
     * Null or empty input is ignored and the previous text stays. For "45", the text is "45", a
     * space and the step_unit string: [0,2) gets the number colour and size, and [2,end),
     * including the space, gets the unit styling.
     */
    public void setPercent(String percent) {
        if (percentText != null && !TextUtils.isEmpty(percent)) {
            String percentWithUnit = percent + " " + getResources().getString(R.string.step_unit);
            SpannableString ss = new SpannableString(percentWithUnit);
            ss.setSpan(stepNumColor, 0, percent.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(stepUnitColor, percent.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(stepNumSize, 0, percent.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(stepUnitSize, percent.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            percentText.setText(ss);
        }
    }

    /**
     * Builds "number space kilometer" in the same way as setPercent, using the shared count and
     * unit spans. For example, "3.2" styles [0,3) as the count. Empty input leaves the old text.
     */
    public void setTab_one_top(String tab_one_top) {
        if (tabOneTopText != null && !TextUtils.isEmpty(tab_one_top)) {
            String kiloMeter = tab_one_top + " " + getResources().getString(R.string.kilometer);
            SpannableString ss = new SpannableString(kiloMeter);
            ss.setSpan(countColor, 0, tab_one_top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(unitColor, tab_one_top.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(countSize, 0, tab_one_top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(unitSize, tab_one_top.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabOneTopText.setText(ss);
        }
    }

    /**
     * Bottom setters take any value; null or empty clears the line.
     */
    public void setTab_one_bottom(String tab_one_bottom) {
        if (tabOneBottomText != null) {
            tabOneBottomText.setText(tab_one_bottom);
        }
    }

    /**
     * Same span layout as the kilometer tab, with the calorie string as the suffix.
     */
    public void setTab_two_top(String tab_two_top) {
        if (tabTwoTopText != null && !TextUtils.isEmpty(tab_two_top)) {
            String calorie = tab_two_top + " " + getResources().getString(R.string.calorie);
            SpannableString ss = new SpannableString(calorie);
            ss.setSpan(countColor, 0, tab_two_top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(unitColor, tab_two_top.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(countSize, 0, tab_two_top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(unitSize, tab_two_top.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabTwoTopText.setText(ss);
        }
    }

    public void setTab_two_bottom(String tab_two_bottom) {
        if (tabTwoBottomText != null) {
            tabTwoBottomText.setText(tab_two_bottom);
        }
    }

    /**
     * Same span layout, with the mu string as the suffix.
     */
    public void setTab_three_top(String tab_three_top) {
        if (tabThreeTopText != null && !TextUtils.isEmpty(tab_three_top)) {
            String mu = tab_three_top + " " + getResources().getString(R.string.mu);
            SpannableString ss = new SpannableString(mu);
            ss.setSpan(countColor, 0, tab_three_top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(unitColor, tab_three_top.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(countSize, 0, tab_three_top.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(unitSize, tab_three_top.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabThreeTopText.setText(ss);
        }
    }

    public void setTab_three_bottom(String tab_three_bottom) {
        if (tabThreeBottomText != null) {
            tabThreeBottomText.setText(tab_three_bottom);
        }
    }

    /**
     * The goal number goes straight after the goal prefix with no separator, so 8000 gives the
     * prefix followed by "8000".
     */
    public void setGoal(int goal) {
        if (goalText != null) {
            StringBuilder builder = new StringBuilder(getResources().getString(R.string.goal)).append(goal);
            goalText.setText(builder.toString());
        }
    }

    /**
     * Sets the ring to progress (percent of the goal); animated, it rises from 0 over one second.
     */
    public void setProgress(float progress, boolean animate) {
        // Without animation, the ring jumps straight to the target value.
        if (!animate) {
            progressView.setPercent(progress);
            return;
        }
        // The animation always starts at 0 rather than the current value, so a target of 60 sweeps
        // 0 to 60 in 1000 ms with the default interpolator.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, progress);
        animator.setDuration(1000);
        RingPercentUpdater listener = new RingPercentUpdater();
        // The listener reads view on every frame, so it must be set before start.
        listener.view = this;
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * Tab values from XML are set as plain text, without the unit suffix the setTab_* methods add.
     * Only the percent line goes through its setter, so a null percent value leaves that line
     * untouched.
     */
    public void refreshViews() {
        progressView.setPercent(percent);
        stepText.setText(stepTextValue);
        setPercent(percentTextValue);
        tabOneTopText.setText(tabOneTopValue);
        tabOneBottomText.setText(tabOneBottomValue);
        tabTwoTopText.setText(tabTwoTopValue);
        tabTwoBottomText.setText(tabTwoBottomValue);
        tabThreeTopText.setText(tabThreeTopValue);
        tabThreeBottomText.setText(tabThreeBottomValue);
    }

    /**
     * Writes each animated value as the percent text; because it goes through setPercent, the unit
     * suffix and spans are reapplied on every frame.
     */
    static class PercentTextUpdater implements ValueAnimator.AnimatorUpdateListener {
        PedometerProgressView view;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.setPercent(String.valueOf(animation.getAnimatedValue()));
        }
    }

    static class RingPercentUpdater implements ValueAnimator.AnimatorUpdateListener {
        PedometerProgressView view;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ofFloat yields Float values, so the cast matches what setProgress creates.
            view.progressView.setPercent((Float) animation.getAnimatedValue());
        }
    }
}
