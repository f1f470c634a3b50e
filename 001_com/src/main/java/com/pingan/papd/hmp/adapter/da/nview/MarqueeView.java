/*
 * Flips between stacked item views inside a FrameLayout: the outgoing view slides up and fades out
 * while a new hidden view slides in from below and fades in. Item views are created and bound by
 * an ItemViewProvider, and the first one is seeded from DynamicAppraiseViewModel when the
 * container is empty. showData either appends a hidden child and runs a 700 ms combined animation,
 * or rebinds the last child at once. After a flip the oldest child is removed through a posted
 * Handler callback, which brings the container back to a single child. setItemViewProvider must
 * come before start or showData, since both go through the provider.
 */
package com.pingan.papd.hmp.adapter.da.nview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.devlog.DLog;
import com.pingan.papd.hmp.adapter.da.DynamicAppraiseViewModel;
import com.pingan.papd.hmp.adapter.da.ItemViewProvider;
import com.pingan.papd.hmp.entity.DocActionInfDTO;

import java.util.List;

public class MarqueeView extends FrameLayout {

    private List<DocActionInfDTO> dataList;
    private AnimatorSet marqueeAnimator;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;
    private Pair<View, View> currentPair;
    private AnimatorListenerAdapter enterListener;
    private AnimatorListenerAdapter exitListener;
    private ItemViewProvider<ViewGroup, List<DocActionInfDTO>> itemViewProvider;
    /**
     * Built with the no-argument constructor, it uses the Looper of the thread that loads this
     * class, and every instance posts through this one handler.
     */
    private static Handler handler = new Handler();

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setAnimationListeners(AnimatorListenerAdapter itemEnterAnimatorListener, AnimatorListenerAdapter itemExitAnimatorListener) {
        this.enterListener = itemEnterAnimatorListener;
        this.exitListener = itemExitAnimatorListener;
    }

    public void setItemViewProvider(ItemViewProvider<ViewGroup, List<DocActionInfDTO>> itemViewProvider) {
        this.itemViewProvider = itemViewProvider;
    }

    public void start() {
        addInitialItem();
    }

    private void addInitialItem() {
        // Seeding happens only on an empty container, so repeated calls never stack extra initial
        // items.
        if (getChildCount() == 0) {
            dataList = DynamicAppraiseViewModel.getInstance().getItems(1);
            if (dataList != null && !dataList.isEmpty()) {
                addItemView(true);
            }
        }
    }

    private void addItemView(boolean visible) {
        ViewGroup itemView = itemViewProvider.createView(getContext());
        // A hidden item stays GONE until the enter animation's first frame makes it visible.
        if (!visible) {
            itemView.setVisibility(GONE);
        }
        itemViewProvider.bindView(dataList, itemView);
        DLog.withTag("MarqueeView").logMessage("add item view to container and index=" + getChildCount());
        addView(itemView);
    }

    public void showData(List<DocActionInfDTO> data, boolean animation) {
        // Null or empty data is ignored, so the item currently shown stays as it is.
        if (data == null || data.isEmpty()) return;
        // Makes sure there is an outgoing view before the new one is added; the fetched list is
        // then replaced by data.
        addInitialItem();
        dataList = data;
        if (animation) {
            // The new item is added hidden at the end, so the last child is the incoming view and
            // the one before it the outgoing one (older children may still await removal).
            addItemView(false);
            // If seeding found no items, only the new hidden child exists, the count is 1, and no
            // flip happens.
            if (getChildCount() < 2) return;
            // Example: children [A, B] give the pair (A, B); with an old child X still waiting for
            // removal, [X, A, B] still gives (A, B).
            currentPair = Pair.create(getChildAt(getChildCount() - 2), getChildAt(getChildCount() - 1));
            DLog.withTag("MarqueeView").logMessage("start animation with data=" + dataList);
            buildAnimators();
            marqueeAnimator.start();
        } else {
            // The last child is the item that stays on screen, so it shows the new data at once.
            if (getChildCount() > 0) {
                itemViewProvider.bindData(dataList, (ViewGroup) getChildAt(getChildCount() - 1));
            }
            // Both listeners get a null animator here, so they must not rely on their argument.
            if (enterListener != null) enterListener.onAnimationEnd(null);
            if (exitListener != null) exitListener.onAnimationEnd(null);
        }
    }

    /**
     * Rebuilt for every flip because the pair of views changes each time.
     */
    private void buildAnimators() {
        exitAnimator = new AnimatorSet();
        enterAnimator = new AnimatorSet();
        marqueeAnimator = new AnimatorSet();
        View exitView = currentPair.first;
        // With a height of 100 px, the exit view moves from 0 to -100 and the enter view from 100
        // to 0, so one slides out exactly as the other slides in.
        ObjectAnimator exitTranslate = ObjectAnimator.ofFloat(exitView, "translationY", 0f, getHeight()*(-1.0f));
        ObjectAnimator exitAlpha = ObjectAnimator.ofFloat(exitView, "alpha", 1f, 0f);

        View enterView = currentPair.second;
        ObjectAnimator enterTranslate = ObjectAnimator.ofFloat(enterView, "translationY", getHeight()*(1.0f), 0f);
        ObjectAnimator enterAlpha = ObjectAnimator.ofFloat(enterView, "alpha", 0f, 1f);
        // The incoming view was added as GONE, so the first update frame turns it visible.
        enterTranslate.addUpdateListener((animation) -> {
            if (enterView != null) enterView.setVisibility(View.VISIBLE);
        });
        exitAnimator.playTogether(exitTranslate, exitAlpha);
        enterAnimator.playTogether(enterTranslate, enterAlpha);
        marqueeAnimator.playTogether(exitAnimator, enterAnimator);
        // A duration set on the outer set applies to every child animation, so all four run for
        // 700 ms.
        marqueeAnimator.setDuration(700);
        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (enterListener != null) {
                    enterListener.onAnimationEnd(animation);
                }
            }
        });
        marqueeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal is posted so that it runs after this end callback returns; the exit
                // listener is therefore called before the old view is actually removed.
                onFlipFinished(animation);
                if (exitListener != null) {
                    exitListener.onAnimationEnd(animation);
                }
            }
        });
    }

    public void onFlipFinished(Animator animator) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeFirstView();
            }
        });
    }

    private void removeFirstView() {
        DLog.withTag("MarqueeView").logMessage("in animation end remove first");
        // Index 0 is the oldest child, the one that just slid out.
        removeViewAt(0);
    }
}
