/*
 * Shows a vertically flipping "dynamic appraise" strip of doctor-action items, fed by the shared
 * DynamicAppraiseViewModel singleton. Construction inflates the layout into this view, wires a
 * MarqueeView to an item provider and seeds it with the first item. observeData subscribes to the
 * view model's LiveData; each emitted list goes through updateView to the marquee, which animates
 * only while this view is attached to a window. When a flip ends, or data is rebound without
 * animation, the view model is told an item was shown, and fragment visibility is forwarded to it
 * as well.
 */
package com.pingan.papd.hmp.adapter.da.nview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.hmp.adapter.da.DynamicAppraiseItemViewProvider;
import com.pingan.papd.hmp.adapter.da.DynamicAppraiseViewModel;
import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.ui.views.hmp.ViewDataBinder;

import java.util.List;

public class DynamicAppraiseViewNew extends RelativeLayout implements ActivityLifecycle, FragmentVisibleToUser, ViewDataBinder {
    private ViewGroup rootView;
    private MarqueeView marqueeView;
    private boolean detached;

    @Override
    public void onBinderData(Object data) {
        this.bindData((OPMMainPageInfo) data);
    }

    public DynamicAppraiseViewNew(Context context) {
        super(context);
        initView();
    }

    public DynamicAppraiseViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, so rootView is
        // this view itself.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_module_medical_dynamic_appraise_new, this);
        marqueeView = ViewUtil.findView(rootView, R.id.show_item_layout);
        // The provider has to be set before start(), because start() creates and binds item views
        // through it.
        marqueeView.setItemViewProvider(new DynamicAppraiseItemViewProvider());
        // Adds the first item only when the marquee is empty and the view model returns items;
        // otherwise the marquee stays blank until data arrives.
        marqueeView.start();
        marqueeView.setAnimationListeners(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                DynamicAppraiseViewModel.getInstance().onItemShown();
            }
        });
    }

    /**
     * The observer follows the owner's lifecycle; loadData is called after it is registered so
     * that the load's result reaches updateView.
     */
    public void observeData(LifecycleOwner lifecycleOwner) {
        DynamicAppraiseViewModel.getInstance().getLiveData().observe(lifecycleOwner, new Observer<List<DocActionInfDTO>>() {
            @Override
            public void onChanged(@Nullable List<DocActionInfDTO> data) {
                updateView(data);
            }
        });
        DynamicAppraiseViewModel.getInstance().loadData();
    }

    public void updateView(List<DocActionInfDTO> data) {
        DLog.withTag("DynamicAppraiseViewNew").logMessage("updateView=data==>" + data + "," + marqueeView.getChildCount());
        // Detached from the window means no flip: the marquee rebinds its last child in place
        // instead of animating.
        marqueeView.showData(data, !detached);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared again in onAttachedToWindow, so the flag reflects the current window state.
        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    /**
     * Only forwards the flag to the view model and logs it; the marquee itself is not touched.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        DynamicAppraiseViewModel.getInstance().setUserVisible(isVisibleToUser);
        DLog.withTag("DynamicAppraiseView").logMessage("isVisibleToUser===>" + isVisibleToUser);
    }

    public void bindData(OPMMainPageInfo model) {
    }
}
