/*
 * A RelativeLayout that shows two evaluation entries, each with a type icon, content and time, and
 * swaps in new entries with a slide-and-fade animation. New lists arrive through setItems, for
 * example from ItemsObserver.onChanged. While the view is attached, the item layout slides up and
 * fades out, its text is replaced when that phase ends, and it then slides back in from below;
 * while detached, the text is replaced directly. The detached flag is set by the window attach
 * callbacks and is read both in setItems and in the out-phase listener. setUserVisibleHint
 * forwards visibility to the shared DynamicAppraiseViewModel, which starts or stops its periodic
 * loading.
 */
package com.pingan.papd.hmp.adapter.da;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.ui.views.hmp.ViewDataBinder;

import java.util.List;

/**
 * 动态评估
 */
public class DynamicAppraiseView extends RelativeLayout implements ActivityLifecycle, FragmentVisibleToUser, ViewDataBinder {

    private View rootView;
    private ViewGroup itemLayout;
    private TextView firstType;
    private TextView secondContent;
    private TextView firstContent;
    private TextView firstTime;
    private TextView secondType;
    private TextView secondTime;
    /**
     * Defaults to false, so before the first attach the view is treated as attached and setItems
     * animates.
     */
    private boolean detached;
    /**
     * outAnimatorSet and inAnimatorSet are rebuilt on every animated setItems; animatorEndSet
     * plays them in sequence and is the only set that setItems cancels.
     */
    private AnimatorSet outAnimatorSet;
    private AnimatorSet animatorEndSet;
    private AnimatorSet inAnimatorSet;
    /**
     * Holds the latest list by reference; it is read when the out phase ends, so a newer setItems
     * call before then changes what is shown.
     */
    private List<DocActionInfDTO> items;

    @Override
    public void onBinderData(Object model) {
        // The model must be an OPMMainPageInfo, or the cast throws ClassCastException.
        OPMMainPageInfo data = (OPMMainPageInfo) model;
        updateMainPageInfo(data);
    }

    public DynamicAppraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate the layout and look up the children, so the TextView fields
        // are ready before any setItems call.
        initViews();
    }

    public DynamicAppraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this view, and inflate
        // returns the root, so rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_module_medical_dynamic_appraise, this);

        itemLayout = ViewUtil.findView(rootView, R.id.show_item_layout);
        firstType = ViewUtil.findView(rootView, R.id.show_item_first_type);
        firstContent = ViewUtil.findView(rootView, R.id.show_item_first_content);
        firstTime = ViewUtil.findView(rootView, R.id.show_item_first_time);
        secondType = ViewUtil.findView(rootView, R.id.show_item_second_type);
        secondContent = ViewUtil.findView(rootView, R.id.show_item_second_content);
        secondTime = ViewUtil.findView(rootView, R.id.show_item_second_time);
    }

    public void setItems(List<DocActionInfDTO> items) {
        // 收到新的数据后，准备开始播放动画
        this.items = items;
        if (animatorEndSet != null) {
            // Stops an in-flight transition before new animators replace the old ones.
            animatorEndSet.cancel();
        }
        if (!detached) {
            // 还attach在window上的时候，播放动画
            prepareAnimations();
            animatorEndSet.start();
            DLog.withTag("DynamicAppraiseView").logMessage("mAnimatorEndSet start===>");
        } else {
            // 我都detach了，自然不需要播放动画，直接设置被评估的项就可以了
            refreshContent();
            DLog.withTag("DynamicAppraiseView").logMessage("mAnimatorEndSet stop===>");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    private void prepareAnimations() {
        // 向上滑出消失
        outAnimatorSet = new AnimatorSet();
        inAnimatorSet = new AnimatorSet();
        animatorEndSet = new AnimatorSet();

        // Travel is 1.5 times the view height: at 200 px tall the layout moves from 0 to -300
        // going out, then from +300 back to 0 coming in.
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(itemLayout, "translationY", 0, -getHeight() * 1.5f);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(itemLayout, "alpha", 1f, 0f);
        ObjectAnimator translateIn = ObjectAnimator.ofFloat(itemLayout, "translationY", getHeight() * 1.5f, 0f);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(itemLayout, "alpha", 0f, 1f);
        outAnimatorSet.playTogether(translateOut, alphaOut);
        inAnimatorSet.playTogether(translateIn, alphaIn);
        animatorEndSet.playSequentially(outAnimatorSet, inAnimatorSet);
        // setDuration on a set applies to each child, so each phase lasts 500 ms and a full swap
        // takes about 1000 ms.
        animatorEndSet.setDuration(500);

        // The text is swapped when the out phase ends, while the layout is transparent and offset,
        // so the new entries appear only during the in phase.
        outAnimatorSet.addListener(new OutAnimationListener());
        animatorEndSet.addListener(new InAnimationListener());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility goes to the process-wide singleton, so every view of this kind shares one
        // loading state.
        DynamicAppraiseViewModel.getInstance().setUserVisible(isVisibleToUser);
        DLog.withTag("DynamicAppraiseView").logMessage("isVisibleToUser===>" + isVisibleToUser);
    }

    class InAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
        }
    }

    class OutAnimationListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            // If the view was detached during the out phase, the text is not updated.
            if (DynamicAppraiseView.this.detached) {
                return;
            }
            refreshContent();
        }
    }

    private void refreshContent() {
        // Only the first two entries are shown; with fewer than two, the previous text stays.
        if (!items.isEmpty() && items.size() >= 2) {
            DLog.withTag("DynamicAppraiseView").logMessage("findAndSetCurrentContent===>" + items.get(0).actContent + "," + items.get(1).displayTime);
            // A new helper is built per entry; it only routes the entry's type icon, cleaned
            // content and time into the given TextViews.
            ViewHolder.create().setTypeView(firstType).setContentView(firstContent).setTimeView(firstTime).bind(items.get(0));
            ViewHolder.create().setTypeView(secondType).setContentView(secondContent).setTimeView(secondTime).bind(items.get(1));
        }
    }

    public void updateMainPageInfo(OPMMainPageInfo newMainPageInfo) {

    }

    /**
     * A builder-style helper that points at three existing TextViews; all three setters must be
     * called before bind.
     */
    private static class ViewHolder {
        private TextView typeView;
        private TextView contentView;
        private TextView timeView;

        public static ViewHolder create() {
            return new ViewHolder();
        }

        public ViewHolder setTypeView(TextView typeView) {
            this.typeView = typeView;
            return this;
        }

        public ViewHolder setContentView(TextView contentView) {
            this.contentView = contentView;
            return this;
        }

        public ViewHolder setTimeView(TextView timeView) {
            this.timeView = timeView;
            return this;
        }

        private void bind(DocActionInfDTO item) {
            // actTypeIcon is shown as plain text in the type view.
            typeView.setText(item.actTypeIcon);
            contentView.setText(cleanContent(item));
            timeView.setText(item.displayTime);
        }

        private String cleanContent(DocActionInfDTO item) {
            String rawValue = item.actContent;
            if (rawValue != null) {
                // Same literal tag removal as the item provider: "<span>Note</span>" becomes
                // "Note".
                rawValue = rawValue.replaceAll("<span>", "")
                        .replaceAll("</span>", "");
            }
            return rawValue;
        }
    }

    /**
     * The view field must be set before this observer is registered, because onChanged forwards
     * the list straight to setItems.
     */
    static class ItemsObserver implements Observer<List<DocActionInfDTO>> {
        DynamicAppraiseView view;
        @Override
        public void onChanged(@Nullable List<DocActionInfDTO> data) {
            view.setItems(data);
        }
    }
}
