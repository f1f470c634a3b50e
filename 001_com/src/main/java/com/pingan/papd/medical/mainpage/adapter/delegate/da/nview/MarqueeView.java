/*
 * Shows doctor-action items one at a time and, when new data comes from the server, slides the
 * current item up and out while a new item slides up into its place. The injected item view
 * provider makes and binds each child, and populate adds the first one from the view model. Each
 * swap appends a hidden child, pairs the last two children, plays one 700 ms animation set, then
 * posts removal of the oldest child. The two listeners hear when the incoming half and the whole
 * swap end.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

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

import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.DynamicAppraiseViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.ItemViewProvider;

import java.util.List;

public class MarqueeView extends FrameLayout {

    /**
     * Must be set before setViewModel or updateData adds a child, because addItemView calls it
     * without a null check.
     */
    private ItemViewProvider<ViewGroup, List<DocActionInfDTO>> itemViewProvider;
    private DynamicAppraiseViewModel viewModel;
    private List<DocActionInfDTO> docActions;

    /**
     * Outgoing (second-to-last child) and incoming (last child) views of the swap being built.
     */
    private Pair<View, View> viewPair;
    private static Handler handler = new Handler();
    /**
     * Both listeners also get onAnimationEnd(null) directly on a non-server update.
     */
    private AnimatorListenerAdapter innerListener;
    private AnimatorListenerAdapter outerListener;
    private AnimatorSet outAnimator;
    private AnimatorSet inAnimator;
    private AnimatorSet fullAnimator;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setAnimationListeners(AnimatorListenerAdapter innerListener, AnimatorListenerAdapter outerListener) {
        this.innerListener = innerListener;
        this.outerListener = outerListener;
    }

    public void setItemViewProvider(ItemViewProvider<ViewGroup, List<DocActionInfDTO>> itemViewProvider) {
        this.itemViewProvider = itemViewProvider;
    }

    public void setViewModel(DynamicAppraiseViewModel dnVM) {
        this.viewModel = dnVM;
        populate();
    }

    /**
     * Adds the first child only while the frame is empty, so repeat calls never stack items.
     */
    public void populate() {
        if (getChildCount() == 0 && viewModel != null) {
            this.docActions = viewModel.getItems(1);
            if (docActions != null && !docActions.isEmpty()) {
                addItemView(true);
            }
        }
    }

    private void addItemView(boolean visible) {
        ViewGroup child = itemViewProvider.createView(getContext());
        if (!visible) {
            child.setVisibility(GONE);
        }
        itemViewProvider.bindView(docActions, child);
        addView(child);
    }

    public void updateData(List<DocActionInfDTO> data, boolean fromServer) {
        if (data != null && !data.isEmpty()) {
            // Runs first so an empty frame gets its initial item from the view model before the
            // new data is stored.
            populate();
            this.docActions = data;
            if (fromServer) {
                // A hidden child bound to the new data goes on the end. With fewer than two
                // children there is nothing to swap, and that child stays hidden. Example: [A]
                // becomes [A, B], the pair is (A, B), and after the swap only B remains.
                addItemView(false);
                if (getChildCount() < 2) {
                    return;
                }
                viewPair = Pair.create(getChildAt(getChildCount() - 2), getChildAt(getChildCount() - 1));
                buildAnimators();
                fullAnimator.start();
            } else {
                // The last child is the item that stays on screen, so it shows the new data at
                // once.
                if (getChildCount() > 0) {
                    ViewGroup shown = (ViewGroup) getChildAt(getChildCount() - 1);
                    itemViewProvider.bindView(docActions, shown);
                }
                if (innerListener != null) {
                    innerListener.onAnimationEnd(null);
                }
                if (outerListener != null) {
                    outerListener.onAnimationEnd(null);
                }
            }
        }
    }

    public void cancelAnimation() {
        if (fullAnimator != null) {
            fullAnimator.cancel();
        }
    }

    private void buildAnimators() {
        outAnimator = new AnimatorSet();
        inAnimator = new AnimatorSet();
        fullAnimator = new AnimatorSet();
        final View out = viewPair.first;
        // With a 120 px frame, the outgoing child moves from 0 to -120 while fading out, and the
        // incoming one moves from 120 to 0 while fading in.
        ObjectAnimator ty1 = ObjectAnimator.ofFloat(out, "translationY", 0.0F, -1.0F * getHeight());
        ObjectAnimator ta1 = ObjectAnimator.ofFloat(out, "alpha", 1.0F, 0.F);
        final View in = viewPair.second;
        ObjectAnimator ty = ObjectAnimator.ofFloat(in, "translationY", 1.0F * getHeight(), 0.0F);
        ObjectAnimator ta = ObjectAnimator.ofFloat(in, "alpha", 0.F, 1.F);

        // The incoming child was added GONE, so its first slide frame makes it visible.
        ty.addUpdateListener(animation -> {
            if (in != null) {
                in.setVisibility(VISIBLE);
            }

        });
        outAnimator.playTogether(ty1, ta1);
        inAnimator.playTogether(ty, ta);
        fullAnimator.playTogether(outAnimator, inAnimator);
        fullAnimator.setDuration(700);

        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (innerListener != null) {
                    innerListener.onAnimationEnd(animation);
                }
            }
        });
        fullAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal is posted, so outerListener below runs while the outgoing child is still
                // attached.
                onCycleEnd(animation);
                if (outerListener != null) {
                    outerListener.onAnimationEnd(animation);
                }
            }
        });
    }

    public void onCycleEnd(Animator animation) {
        //Remove top child view
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeFirstChild();
            }
        });
    }

    /**
     * Index 0 is the oldest child, which after a two-child swap is the one that slid out.
     */
    private void removeFirstChild() {
        removeViewAt(0);
    }
}
