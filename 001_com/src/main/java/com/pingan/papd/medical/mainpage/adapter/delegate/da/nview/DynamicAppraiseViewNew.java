/*
 * A RelativeLayout that shows a rolling appraisal marquee for one viewId. On construction it takes
 * the shared view model for that viewId, inflates its layout into itself, and hands the marquee an
 * item provider and the model. It then registers as the model's update listener and starts the
 * model's timer. Timer ticks arrive through updateItems, and new-data notices arrive through
 * startRefresh, which cancels the running marquee animation. Both callbacks do nothing once the
 * view is destroyed or its Activity is finishing or destroyed.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.R;
import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.DynamicAppraiseViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.SingleDynamicAppraiseItemViewProvider;
import com.pingan.papd.ui.views.hmp.ViewDataBinder;

import java.util.List;

public class DynamicAppraiseViewNew extends RelativeLayout implements
        ActivityLifecycle, FragmentVisibleToUser, ViewDataBinder {

    private ViewGroup container;
    private MarqueeView marqueeView;

    private boolean detached;

    /**
     * Shared with any other view built for the same viewId, because getInstance caches it.
     */
    private DynamicAppraiseViewModel viewModel;

    @Override
    public void onBinderData(Object item) {
        bindData((OPMMainPageInfo) item);
    }

    public DynamicAppraiseViewNew(Context context , String viewId, String paramJson) {
        super(context);
        initView(viewId , paramJson);
    }

    private void initView(String viewId , String paramJson) {
        viewModel = DynamicAppraiseViewModel.getInstance(viewId , paramJson);
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_module_medical_dynamic_appraise_new, this);
        marqueeView = (MarqueeView) ViewUtil.findView(container, R.id.show_item_layout);
        marqueeView.setItemViewProvider(new SingleDynamicAppraiseItemViewProvider());
        marqueeView.setViewModel(viewModel);
        marqueeView.setAnimationListeners(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewModel.ensureLoaded();
            }
        });
        startRefresh();
    }

    public void startRefresh() {
        viewModel.ensureLoaded();
        // Replaces any listener that an earlier view for the same viewId left on the shared model.
        viewModel.setUpdateListener(new DynamicAppraiseViewModel.OnDataUpdateListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void updateItems(List<DocActionInfDTO> items) {
                DynamicAppraiseViewNew.this.updateItems(items);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void startRefresh() {
                DynamicAppraiseViewNew.this.stopScrolling();
            }
        });
        // resume starts the 4000 ms timer, whose ticks reach updateItems.
        viewModel.resume();
    }

    private void stopScrolling() {
        try {
            if (!isInvalidState()) {
                marqueeView.cancelAnimation();
            }
        } catch (Exception ex) {
        }
    }

    public void updateItems(List<DocActionInfDTO> items) {
        try {
            if (!isInvalidState()) {
                // The second argument is true while the view is attached to a window.
                marqueeView.updateData(items, !detached);
            }
        } catch (Exception ex) {
        }
    }

    private boolean destroyed;

    private boolean isInvalidState() {
        if (destroyed) {
            return true;
        }

        Context context = container.getContext();
        // Only an Activity context can be checked for finishing; other contexts count as valid
        // unless destroyed is set.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isDestroyed = false;
            // Activity.isDestroyed exists only from API 17, so older devices rely on isFinishing
            // alone.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                isDestroyed = activity.isDestroyed();
            }
            if (activity.isFinishing() || isDestroyed) {
                return true;
            }
        }
        return false;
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

    public void destroy() {
        destroyed = true;
        marqueeView.cancelAnimation();
        if (viewModel != null) {
            // Releasing clears the model's listener, which makes isUnavailable return true.
            viewModel.release();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (viewModel != null) {
            viewModel.setVisible(isVisibleToUser);
        }
    }

    public boolean isUnavailable() {
        // True after destroy, when there is no model, or once the shared model has lost its
        // listener, for example after a release.
        return destroyed || (viewModel == null) || viewModel.isListenerDetached();
    }

    public void bindData(OPMMainPageInfo data){

    }
}
