/*
 * Home-page block that lists the user's purchased services as a one-row grid and fetches a
 * business user's splash image. A JigSawLoader is built on this view's NoLeakHandler. startLoading
 * and updateData ask it for services, ad config and, for business users, business info.
 * handleMessage acts on numbered messages: they show or hide the block, fill the grid, start the
 * splash download or clear the tap lock. Child views are inflated lazily by the first message that
 * needs them. A card-activation broadcast schedules a reload two seconds later, and onDestroyView
 * must be called to unregister that receiver.
 */
package com.pingan.papd.ui.views.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.util.ImageLoader2;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetailsArrayResp;
import com.ixrovo.hm.sdk.android.entity.RCServiceInfo;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.common.EventTracker;
import com.pingan.db.DbManager;
import com.pingan.consultation.activity.FamilyDoctorActivity;
import com.pingan.consultation.activity.FamilyDoctorRebindActivity;
import com.pingan.consultation.common.DoctorSku;
import com.pingan.papd.R;
import com.pingan.papd.adapter.ServiceListAdapter;
import com.pingan.papd.entity.ServiceMenuEntity;
import com.pingan.papd.jigsaw.JigSawLoader;
import com.pingan.papd.ui.activities.family.FamilyLeaveActivity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.papd.utils.AdDownloadUtils;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.papd.utils.PageRouter;
import com.pingan.shopmall.navigation.ShopMallNavigator;
import com.pingan.utils.H5UrlUtil;

import java.io.File;
import java.util.List;

public class PaidServiceView extends LinearLayout implements NoLeakHandler.HandlerCallback ,BizWidgetInterface,WidgetInterface{
    private LocalBroadcastManager mBroadCastManager;
    private JigSawLoader mPaidViewController;

    private View mDownLine, mInterval ;
    private TextView mServiceText;

    private ImageView mBizLogoImageView;

    private GridView mMyServiceGridView;

    private ServiceListAdapter myServiceListAdapter;

    NoLeakHandler mUiHandler;

    /**
     * Tap lock shared by the grid click handler and handleMessage; the comment on
     * handlerMyPurchaseServiceClick explains when it is set and cleared.
     */
    public boolean isPServiceClicked = false;

    private HorizontalScrollView mServiceHscrollview;

    private View mUpLine, mUpLineONe;

    Context mContext;


    private BroadcastReceiver mCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("getBroadCast" + intent.getAction());
            if ("event_card_activated".equals(intent.getAction())) {
                // Waits 2000 ms before message 524 reloads the ad config and services.
                mUiHandler.sendEmptyMessageDelayed(524,2000);
            }
        }
    };

    public PaidServiceView(Context context) {
        super(context);
        init(context);
    }

    public PaidServiceView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public PaidServiceView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mUiHandler = new NoLeakHandler(this);
        mBroadCastManager = LocalBroadcastManager.getInstance(mContext);
        // The loader shares this view's handler, so messages it posts to that handler reach this
        // view's handleMessage.
        mPaidViewController = new JigSawLoader(mContext, mUiHandler, mBroadCastManager);
        if (SharedPreferenceUtil.isCardUser(mContext)) {
        }
        //注册card receiver
        IntentFilter cardFilter = new IntentFilter("event_card_activated");
        // The receiver is registered on the context, not on mBroadCastManager, so it gets the
        // app's broadcasts from any of its processes; onDestroyView must unregister it.
        mContext.registerReceiver(mCardReceiver, cardFilter,
                mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view with attachToRoot true, so the separators looked up on this view
        // below are the inflated children.
        View view = inflater.inflate(R.layout.widget_paid_service, this, true);

        mMyServiceGridView = (GridView) view.findViewById(R.id.my_service_list_grid_view);
        mServiceHscrollview = (HorizontalScrollView) view.findViewById(R.id.service_hscrollview);

        mBizLogoImageView = (ImageView) view.findViewById(R.id.biz_logo_imageview);
        mServiceText = (TextView) view.findViewById(R.id.service_text);
        mUpLine = findViewById(R.id.up_line);
        mDownLine = findViewById(R.id.down_line);
        mUpLineONe = findViewById(R.id.up_line_one);
        mInterval = findViewById(R.id.interval);

    }

    @Override
    public void startLoading(Context context) {
        // Makes the same requests as updateData; business info is requested only when the stored
        // flag marks a business user.
        mPaidViewController.loadServices();
        mPaidViewController.loadAdConfig();
        if (SharedPreferenceUtil.isBizUser(mContext)) {
            mPaidViewController.loadBizUserInfo();
        }

    }


    private void handlerServiceList(RCServiceInfo rcServiceInfo) {
        ServiceMenuEntity menuEntity = new ServiceMenuEntity();
        // Only purchasedServices is taken from the service info.
        List<ServiceMenuEntity> myPurchaseServices = menuEntity.convertServiceMenus(rcServiceInfo.purchasedServices);
        loadPurchasedServices(myPurchaseServices);
    }


    private void handlerBizUserInfo(EnterpriseDetailsArrayResp enterpriseDetailsArrayResp) {
        // The splash picture comes from the first enterprise entry only.
        String splashPic = enterpriseDetailsArrayResp.value.get(0).splashPic;
        loadSplashPic(splashPic);
    }

    private void loadLogoPic(String url) {
        LogUtils.d("PaidView:  imageUrl = " + url);
        // A null url leaves the logo untouched; otherwise the logo is shown with a white
        // placeholder while the image loads.
        if (url != null) {
            String imageUrl = ImageUtils.getImageFullUrl(url);
            LogUtils.d("PaidView:  imageUrl = " + imageUrl);
            LogUtils.d("PaidView:  imageUrl = " + mBizLogoImageView);
            if (mBizLogoImageView == null) {
                initView(mContext);
            }
            mBizLogoImageView.setVisibility(VISIBLE);
            ImageLoader2.load(mContext, mBizLogoImageView, imageUrl, R.drawable.white_drawable);

        }
    }

    private void loadSplashPic(String url) {
        //开屏页面的资源下载
        final String splashUrl = ImageUtils.getImageFullUrl(url);
        boolean isSuccesed = AdDownloadUtils.isCached(splashUrl);
        String filePath = SharedPreferenceUtil.getSplashUrl(mContext);
        // A download starts when the full URL is not in the ad cache or no splash URL has been
        // stored yet; otherwise nothing happens.
        if (!isSuccesed ||
                TextUtils.isEmpty(filePath)) {
            LogUtils.d("PaidView:  imageUrl = " + url);
            // Passes the raw url, because the task builds the full URL itself.
            new downLoadAdTask(url).execute();
        }
    }


    @Override
    public void updateData(Context context) {
        mPaidViewController.loadServices();
        mPaidViewController.loadAdConfig();
        if(SharedPreferenceUtil.isBizUser(mContext))
            mPaidViewController.loadBizUserInfo();

    }

    private void loadPurchasedServices(final List<ServiceMenuEntity> myPServiceList) {
        // Logged-in users get a 20 px top and bottom margin on the scroller and see the upper
        // separator; the service title is shown to every user.
        if (UserInfoUtil.isLoggedIn(mContext)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 0, 20);
            mServiceHscrollview.setLayoutParams(layoutParams);
            mUpLine.setVisibility(VISIBLE);
        }
            mServiceText.setVisibility(VISIBLE);
        myServiceListAdapter = new ServiceListAdapter(mContext, myPServiceList);
        mMyServiceGridView.setAdapter(myServiceListAdapter);
        mMyServiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Looks up the entry by the item id rather than the position, so the adapter's ids
                // must match list indexes.
                ServiceMenuEntity serviceMenuEntity = myPServiceList.get((int)l);

                // Video consult and plain link entries open even when marked unavailable; every
                // other type needs isAvailable to open.
                if ("SERVICE_VIDEO_CONSULT".equals(serviceMenuEntity.strServiceType) || "LINK_URL".equals(serviceMenuEntity.strServiceType)) {
                    handlerMyPurchaseServiceClick(serviceMenuEntity);
                    return;
                }


                if (serviceMenuEntity.isAvailable) {

                    handlerMyPurchaseServiceClick(serviceMenuEntity);

                } else {
                    //服务不可用时, 跳webview
                    LogUtils.e("PaidView service not available" + serviceMenuEntity.isAvailable);
                    ShopMallNavigator.openWebIntro(mContext, serviceMenuEntity.url, mContext.getString(R.string.p_service_intro_title));
                }
            }
        });
        // One column per service keeps the grid to a single row, which scrolls sideways inside the
        // HorizontalScrollView.
        int numColumns = myPServiceList.size();
        int columnWidth = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int gridviewWidth = 0;

        // With exactly four services the screen width is split: at 1080 px each column is 1080/4 -
        // 10 = 260 px and the grid is 1080 px wide. Any other count uses 71 dp per column: at
        // density 3.0 with three services a column is 213 px and the grid is 639 px wide.
        if (numColumns == 4) {
            columnWidth = ((metrics.widthPixels) / 4 - 10);
            gridviewWidth = metrics.widthPixels;
        } else {
            columnWidth = (int) (71 * density);
            gridviewWidth = (int) (numColumns * 71 * density);
        }


        LayoutParams mGridViewParams = new LayoutParams(
                gridviewWidth,
                LayoutParams.WRAP_CONTENT);
        mGridViewParams.weight = 1;

        mMyServiceGridView.setLayoutParams(mGridViewParams);
        mMyServiceGridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps the computed column width instead of spreading the columns over spare
        // space.
        mMyServiceGridView.setStretchMode(GridView.NO_STRETCH);
        mMyServiceGridView.setNumColumns(numColumns);
        invalidate();
    }

    /**
     * isPServiceClicked blocks repeat taps until a handler reply (517, 527, 528) clears it.
     * Branches that open a screen directly never clear it here; the home clears it when it
     * resumes.
     */
    final void handlerMyPurchaseServiceClick(ServiceMenuEntity serviceMenuEntity) {
        if (isPServiceClicked) {
            return;
        }
        // Tracked only for taps that get past the lock.
        EventTracker.track(mContext, "Home_Page_service", serviceMenuEntity.strServiceType);
        isPServiceClicked = true;
        LogUtils.d("PaidView serviceType is " + serviceMenuEntity.strServiceType);
        // Dispatch is by exact service type string.
        if ("SERVICE_FAMILY_DOCTOR".equals(serviceMenuEntity.strServiceType)) {
            gotoFamilyDoctors();
        } else if ("SERVICE_GENES_DETECT".equals(serviceMenuEntity.strServiceType)) {
            doDNAAppointment();
        } else if ("SERVICE_EXAMINATION".equals(serviceMenuEntity.strServiceType)) {
            ShopMallNavigator.openExamination(mContext, 0l);
        } else if ("SERVICE_FAMOUS_DOCTORS_RESERVATION".equals(serviceMenuEntity.strServiceType)) {
            mContext.startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "FamousDoctorHome"));
        } else if ("LINK_URL_CHRONIC_DOCTOR".equals(serviceMenuEntity.strServiceType)) {
            DoctorNavigator.openChronicDoctor(mContext, serviceMenuEntity.url);
        } else if ("LINK_URL_BLOOD_PRESSURE".equals(serviceMenuEntity.strServiceType)) {
            DoctorNavigator.openBloodPressure(mContext, serviceMenuEntity.url);
        } else if ("LINK_URL_CARD_STORE".equals(serviceMenuEntity.strServiceType)) {
            DoctorNavigator.openCardStore(mContext, serviceMenuEntity.url);
        } else if ("LINK_URL".equals(serviceMenuEntity.strServiceType)) {
            DoctorNavigator.openUrl(mContext, serviceMenuEntity.url);
        } else if ("SERVICE_VIDEO_CONSULT".equals(serviceMenuEntity.strServiceType)) {
            PageRouter.route(mContext, new int[]{4000, 3000});

        } else {
            // Nothing opens for an unsupported service, so the next tap is let through.
            isPServiceClicked = false;
            LocalUtils.showToast(mContext, R.string.toast_function_not_supported);
        }

    }

    /**
     * 医生按钮被点击的处理
     */
    private void gotoFamilyDoctors() {
        // Uses the locally stored profile; with no profile nothing opens.
        UserProfile userProfile = DbManager.getUserProfile(mContext);
        if(userProfile!=null )
        {
            // NOT_BIND opens the family-doctor screen; any other bind status asks the loader to
            // open a chat with the profile's doctorId.
            if(userProfile!=null && userProfile.bindStatus.equals("NOT_BIND"))//未绑定
            {
                Intent intent =new Intent(mContext,FamilyDoctorActivity.class);
                mContext.startActivity(intent);
            }else {
                mPaidViewController.openDoctorChat(userProfile.doctorId);
            }
        }
    }

    private void doDNAAppointment() {
        DoctorNavigator.openDnaAppointment(mContext);
    }


    /**
     * Downloads the splash image off the main thread and, on success, stores its full URL as the
     * splash URL, so the next loadSplashPic finds a stored value.
     */
    private class downLoadAdTask extends AsyncTask<Void, Void, File> {
        private String mUrl;
        private Context mContext;

        public downLoadAdTask(String url) {
            mUrl = ImageUtils.getImageFullUrl(url);
            // Uses the outer view's context and keeps it until the task finishes.
            mContext = PaidServiceView.this.mContext;
            final boolean isLoading = false;
            // The ad-loading flag is written as false when the task is created and as true in
            // onPostExecute, whether or not the download succeeded.
            UserInfoUtil.setAdLoading(mContext, isLoading);
        }

        @Override
        protected File doInBackground(Void... voids) {
            return AdDownloadUtils.download(mUrl, mContext);
        }

        @Override
        protected void onPostExecute(File result) {
            final boolean isLoading = true;
            UserInfoUtil.setAdLoading(mContext, isLoading);
            LogUtils.e("Ad download onPostExecute");
            // With a null result the stored splash URL is left unchanged.
            if (result != null) {
                LogUtils.e("result path: " + result.getAbsolutePath());
                LogUtils.e("result url: " + mUrl);
                SharedPreferenceUtil.setSplashUrl(mContext, mUrl);
            }
        }
    }

    private void startForDocResult(DoctorInfo info) {
        if (info != null && mContext != null) {
            // A sold-out doctor opens the rebind screen and an offline doctor opens the leave
            // page; otherwise an IM chat opens as a family-doctor consult.
            if (DoctorSku.SALEOUT.name().equals(info.status)) {
                mContext.startActivity(new Intent(mContext, FamilyDoctorRebindActivity.class));
            } else if (info.userOnlineStatusEnums.equals("OFFLINE")) {
                mContext.startActivity(FamilyLeaveActivity.createIntent(mContext, info.doctorId));
            } else {
                mContext.startActivity(ImConsultChatActivity.createIntent(mContext, info.doctorId, info.name, ConsultType.FAMILY_DOCTOR));
            }

        }
    }


    // =========================== Handler ========================
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 513:
                // Requires the adapter that message 514 creates.
                myServiceListAdapter.notifyDataSetChanged();
                break;
            case 514:
                // Message 514 carries an RCServiceInfo: it inflates if needed, hides the top
                // separator and interval, shows the block and rebuilds the grid.
                if (mMyServiceGridView == null) {
                    initView(mContext);
                }
                mUpLineONe.setVisibility(GONE);
                mInterval.setVisibility(GONE);
                setVisibility(VISIBLE);
                handlerServiceList((RCServiceInfo) msg.obj);
                break;
            case 515:
                // Message 515 hides the whole block with its title and separators, inflating first
                // so those children exist.
                if (mUpLineONe == null) {
                    initView(mContext);
                }
                setVisibility(GONE);
                mServiceText.setVisibility(GONE);
                mUpLineONe.setVisibility(GONE);
                mInterval.setVisibility(GONE);
                break;
            case 524:
                // Reload after card activation; here loadServices is passed true, unlike the calls
                // in startLoading and updateData.
                mPaidViewController.loadAdConfig();
                mPaidViewController.loadServices(true);
                break;
            case 517:
                // Messages 517, 527 and 528 each clear the tap lock first, so the user can tap
                // again whatever the outcome.
                isPServiceClicked = false;
                if (msg.obj != null) {
                    LocalUtils.showToast(mContext, (String) msg.obj);
                }
                break;
            case 527:
                isPServiceClicked = false;
                if (msg.obj instanceof DoctorInfo) {
                    startForDocResult((DoctorInfo) msg.obj);
                }
                break;
            case 528:
                isPServiceClicked = false;
                if (msg.obj != null) {
                    LocalUtils.showToast(mContext, (String) msg.obj);
                    // The rebind screen opens after the toast only when arg1 equals 0x1008.
                    if (msg.arg1 == 0x1008) {
                        mContext.startActivity(new Intent(mContext, FamilyDoctorRebindActivity.class));
                    }
                }
                break;
            case 529:
                // Message 529 carries the business info and leads to the splash download check;
                // message 530 is only logged.
                handlerBizUserInfo((EnterpriseDetailsArrayResp) msg.obj);
                break;
            case 530:
                LogUtils.e("bizinfo530");
                break;

            default:
                break;
        }
    }

    public void onDestroyView()
    {
        // Pairs with the registration in init; unregistering a receiver that is no longer
        // registered makes the framework throw IllegalArgumentException.
        mContext.unregisterReceiver(mCardReceiver);
    }

}
