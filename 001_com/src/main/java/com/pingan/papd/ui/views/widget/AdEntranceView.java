/*
 * Shows two home-page ad slots and opens the tapped showcase. Booth lists arrive through setData,
 * which inflates the layout on first need. It fills the first item with two images from an AD1
 * booth and the second with the first showcase of an AD2 booth. startLoading asks the
 * AdEntranceController to load for logged-in users, and its replies reach handleMessage through
 * the NoLeakHandler built in initConfig, which fill the second item again. Each filled image, and
 * the second item's title, logs a tracking event and opens its showcase on click.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.DMServiceList;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.cache.JsonCache;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.AdEntranceController;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.utils.AppUtils;
import com.image.loader.display.ImageLoader2;

import java.util.List;

public class AdEntranceView extends LinearLayout implements NoLeakHandler.HandlerCallback, IFuncEntrance, WidgetInterface {

    private AdEntranceController mAdEntranceController;
    private View mDividerLine;
    private LinearLayout mFuncItem1;
    private LinearLayout mFuncItem2;
    private JsonCache<DMServiceList> mJsonCache;
    private JigSawController mController;
    private NoLeakHandler mUiHandlefr;
    private NoLeakHandler mUiHandler;
    /**
     * Used for inflation, image loading, tracking and opening showcases.
     */
    Context mContext;


    public AdEntranceView(Context context) {
        super(context, null);
        this.mContext = context;
        initConfig();
    }

    public AdEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initConfig();
    }

    public AdEntranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initConfig();
    }

    /**
     * Runs from every constructor so the handler and controller exist before startLoading; the
     * controller gets this handler so its replies come back to handleMessage on this view.
     */
    private void initConfig() {
        mUiHandler = new NoLeakHandler(this);
        mAdEntranceController = new AdEntranceController(mContext, mUiHandler);
    }

    /**
     * Inflates into this view with attachToRoot true. Only the first call inflates; later calls
     * keep the existing layout and fields.
     */
    private void init(Context context) {
        if (mFuncItem2 != null) {
            return;
        }
        mJsonCache = new JsonCache<DMServiceList>(mContext);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.widget_ad_entrance, this, true);
        mFuncItem1 = (LinearLayout) mView.findViewById(R.id.ad_func_a);
        mFuncItem2 = (LinearLayout) mView.findViewById(R.id.ad_func_b);
        mDividerLine = mView.findViewById(R.id.divider_line);
    }

    /**
     * The argument must be non-null, because registerView is called on it straight away.
     */
    public void setJigSawController(JigSawController jigSawController) {
        this.mController = jigSawController;
        mController.registerView(this);
    }

    @Override
    public void setData(List<RCBooth> RCbooths) {
        // The two flags persist across the loop, and the divider is shown once both are set;
        // nothing here hides it again. For example, [AD1 with 2 showcases, AD2 with 1] sets isAA
        // on the first pass and isFBA on the second, so the divider turns visible on the second
        // pass.
        boolean isAA = false;
        boolean isFBA = false;
        if (RCbooths != null && RCbooths.size() > 0) {
            for (RCBooth booth : RCbooths) {
                // AD1 needs at least two showcases because setViewA reads indexes 0 and 1; an AD1
                // booth with a single showcase is skipped.
                if (booth != null && "APP_MAINPAGE_AD1".equals(booth.code) && booth.showcases != null && booth.showcases.size() > 1) {
                    // Called for each matching booth. The layout is only inflated on the first
                    // call.
                    init(mContext);
                    isAA = true;
                    setViewA(mFuncItem1, booth.showcases);
                }else if (booth != null && "APP_MAINPAGE_AD2".equals(booth.code) && booth.showcases != null && booth.showcases.size() > 0) {
                    init(mContext);
                    isFBA = true;
                    setViewB(mFuncItem2, booth.showcases.get(0));
                }
                if (isAA && isFBA) {
                    mDividerLine.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null or empty list leaves the current views unchanged.
            LogUtils.d("RCbooths = null");
        }
    }

    private void setViewA(View mView, final List<RCShowcase> showcases) {
        mView.setVisibility(View.VISIBLE);
        ImageView a1 = (ImageView) mView.findViewById(R.id.ad_func_image1);
        ImageView a2 = (ImageView) mView.findViewById(R.id.ad_func_image2);
        setBasicView(a1, null, showcases.get(0));
        setBasicView(a2, null, showcases.get(1));
    }

    private void setViewB(View mView, final RCShowcase showcase) {
        mView.setVisibility(View.VISIBLE);
        ImageView b = (ImageView) mView.findViewById(R.id.ad_func_b_image);
        TextView text = (TextView) mView.findViewById(R.id.ad_func_b_text);
        setBasicView(b, text, showcase);
    }

    /**
     * Fills mFuncItem2 directly, so the layout must already be inflated; mFuncItem2 stays null
     * until init runs.
     */
    public void setViewB(final RCShowcase showcase) {
        mFuncItem2.setVisibility(View.VISIBLE);
        ImageView b = (ImageView) mFuncItem2.findViewById(R.id.ad_func_b_image);
        TextView text = (TextView) mFuncItem2.findViewById(R.id.ad_func_b_text);
        setBasicView(b, text, showcase);
    }
    
    public void setBasicView(ImageView image, TextView text, final RCShowcase showcase) {
        // The thumbnail size is derived from the screen width; when ImageUtils returns an empty
        // size, a fixed 400x200 thumbnail is requested instead.
        String entranceViewSize = ImageUtils.getEntranceViewSize(AppUtils.getScreenWidth(mContext));
        String iconUrl;
        if (TextUtils.isEmpty(entranceViewSize)) {
            iconUrl = ImageUtils.getThumbnailFullPath(showcase.imgUrl, "400x200");
        }else{
            iconUrl = ImageUtils.getThumbnailFullPath(showcase.imgUrl, entranceViewSize);
        }
        ImageLoader2.displayImage(mContext, image, iconUrl, R.drawable.sy_jkpc_wfw);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(mContext, "Home_Page_ads", showcase.title);
                handlerFuncItemClick(showcase);
            }
        });
        // The first slot passes a null text, so there only the image reacts to taps; otherwise
        // both views log the same event and open the same showcase.
        if (text != null) {
            text.setText(showcase.title);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(mContext, "Home_Page_ads", showcase.title);
                    handlerFuncItemClick(showcase);
                }
            });
        }
    }

    @Override
    public void startLoading(Context context) {

        // Users who are not logged in trigger no load, so the second slot keeps whatever setData
        // put there.
        if (UserInfoUtil.isLoggedIn(context)) {
            mAdEntranceController.loadData();
        }
    }

    final void handlerFuncItemClick(RCShowcase showcases) {
        JigSawController.openShowcase(mContext, showcases);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
        // showcase delivered by the ad entrance controller
        case 512:
            RCShowcase showcase = (RCShowcase) msg.obj;
            handlerRcShowcase(showcase);
            break;
        }
    }

    /**
     * Inflates first when no layout exists yet, so a controller reply that arrives before setData
     * still has a view to fill.
     */
    private void handlerRcShowcase(RCShowcase showcase) {
        if (null == mFuncItem2) {
            init(mContext);
        } 
        setViewB(mFuncItem2, showcase);
    }
}
