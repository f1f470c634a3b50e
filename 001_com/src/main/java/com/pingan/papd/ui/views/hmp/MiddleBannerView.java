/*
 * Wraps one middle-banner layout chosen by how many showcases the first booth holds, and forwards
 * its clicks. onBinderData compares the new showcase count with the stored one. When the count
 * changes it rebuilds the child with onCreateView. It then posts the data to whichever child is
 * current. The wrapper's own listener field is read at click time, so it can be set before or
 * after a rebuild.
 */
package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;

/**
 * function: 所有数据绑定与数据更新都应在此View内部处理
 */
public class MiddleBannerView extends RelativeLayout implements ViewDataBinder<OPMMainPageInfo> {

    protected OnItemBannerClickListener mListener;
    protected MiddleBannerItemView mRootView;
    protected OPMBooth mRCBooth;
    public MiddleBannerView(Context context) {
        super(context);
        onCreateView();
    }

    public MiddleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public MiddleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    protected void onCreateView() {
        // A null booth or a null showcase list counts as 0. Constructors run this while mRCBooth
        // is still null, so every new view starts with the three-image layout.
        int size = mRCBooth == null ? 0 : mRCBooth.showcases == null ? 0 : mRCBooth.showcases.size();
        if (size == 1) {
            mRootView = new MiddleBannerViewOne(getContext());
        } else if (size == 2) {
            mRootView = new MiddleBannerViewTwo(getContext());
        } else {
            mRootView = new MiddleBannerViewThree(getContext());
        }
        // The old child is removed first, so only one layout is ever attached.
        removeAllViews();
        addView(mRootView);
        mRootView.setOnItemBannerClickListener(new MiddleBannerItemView.OnItemBannerClickListener() {
            @Override
            public void onItemClick(View view, OPMBooth booth, int bannerIndexs) {
                // mListener is looked up at click time, so a listener set after the child was
                // built still receives events.
                if(mListener != null){
                    mListener.onItemClick(view, booth, bannerIndexs);
                }
            }
        });
    }

    private boolean isSameViewType(OPMBooth newOPMBooth) {
        // A null booth or null list is treated the same as an empty one.
        int sizeOld = (mRCBooth == null) ? 0 : (mRCBooth.showcases == null ? 0 : mRCBooth.showcases.size());
        int sizeNew = (newOPMBooth == null) ? 0 : (newOPMBooth.showcases == null ? 0 : newOPMBooth.showcases.size()) ;
        if(sizeOld == sizeNew){
            return true;
        }
        return false;
    }
    
    @Override
    public void onBinderData(final OPMMainPageInfo data) {
        if (data != null) {
            // Any change in count rebuilds the child, e.g. going from 3 to 4 showcases recreates
            // the three-image layout even though the type stays the same.
            if(!isSameViewType(data.getFirstOPMBooth())){
                mRCBooth = data.getFirstOPMBooth();
                onCreateView();
            }else{
                mRCBooth = data.getFirstOPMBooth();
            }
            // Binding is posted to the view's message queue, so the current child receives the
            // data on a later main-thread pass, after any rebuild and addView. mRootView is read
            // when the runnable runs.
            post(new Runnable() {
                @Override
                public void run() {
                    mRootView.onBinderData(data);
                }
            });
        }
    }

    public void setOnItemBannerClickListener(OnItemBannerClickListener listener) {
        mListener = listener;
    }

    public interface OnItemBannerClickListener {
        /**
         * banner条目的点击事件
         *
         * @param view         view
         * @param booth        portal卖点对象
         * @param bannerIndexs banner条目索引值(第i个banner)
         */
        void onItemClick(View view, OPMBooth booth, int bannerIndexs);
    }
}
