/*
 * Shows a set of famous doctors whose ids arrive in the launching Intent, each with its bookable
 * slots, and sends slot and detail taps to the reservation and doctor detail screens. onCreate
 * wires the pieces in order: the NoLeakHandler this activity answers as callback, the injected
 * views, the adapter over mHistoryList, a FamousDoctorController given that handler, and finally
 * the load. The controller's answer comes back through handleMessage as message 600. That message
 * appends to mHistoryList, the list the adapter reads, and refreshes the adapter.
 */
package com.pingan.papd.ui.activities.fda;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventTracker;
import com.pingan.consultation.constants.ConsultingTimeConstants;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.controller.FamousDoctorController;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.shopmall.ui.DoctorReservationCheckOrderActivity;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Deprecated
 */
@Deprecated
public class MoreFamousDoctorActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {
    
    private NoLeakHandler handler;

    @ViewInject(R.id.fda_lv_history) private PullToRefreshListView mRefreshListView;
    
    private MoreFamousDoctorListAdapter mAdapter;
    private List<FamousDoctorInfo> mHistoryList = new ArrayList<FamousDoctorInfo>();
    
    private FamousDoctorController mController;
    private FamousDoctorQuery mDoctorQuery = new FamousDoctorQuery();
    
    /**
     * Stays -1 unless the Intent supplies service_order_item_id. It is forwarded to both the
     * reservation screen and the detail screen.
     */
    long mServiceOrderItemID = -1;
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Carries the result of loadDoctorList; a failure shows a toast and leaves the list
            // unchanged.
            case 600:
                // arg1 > 0 表示加载失败
                if (msg.arg1 > 0) {
                    // 加载历史数据失败
                    ToastUtil.show(this, R.string.fda_doc_more_load_error);
                } else if (msg.obj instanceof List) {
                    List<FamousDoctorInfo> historyList = (List<FamousDoctorInfo>) msg.obj;
                    onHistoryDataLoaded(historyList);
                }
                break;
        }
        // Runs for every message, so the loading dialog opened by doLoadMoreDocList closes whether
        // the load succeeded, failed, or returned something other than a List.
        hideLoadingDialog();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_famous_doctor_list);
        // The handler must exist before the controller below, which is given it for the load
        // result. ViewUtils.inject must run before initViews because mRefreshListView is injected.
        handler = new NoLeakHandler(this);
        ViewUtils.inject(this);
        initViews();
        mController = new FamousDoctorController(this, handler);
        loadMoreDoctorData();
    }
    
    private boolean isFromOrderCard() {
        Intent intent = getIntent();
        return intent != null ? getIntent().getBooleanExtra("from_card_message", false)
                : false;
    }
    
    private void initViews() {
        // The adapter keeps a reference to mHistoryList, so appending to that list in
        // onHistoryDataLoaded and notifying is enough for rows to appear.
        mAdapter = new MoreFamousDoctorListAdapter(this, mHistoryList);
        mAdapter.setOnItemActionClickListener(mActionItemClickListener);
        mRefreshListView.setAdapter(mAdapter);
        // Pull-to-refresh is disabled, so the list is loaded once, on creation.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        onTitleBarInit();
    }
    
    private void onTitleBarInit() {
        showBackView();
        setTitle(R.string.famous_doctor_appointment_more);
    }
    
    private void loadMoreDoctorData() {
        ArrayList doctorIdList = null;
        // Ids are read only when the Intent has this action and carries the id list extra. In any
        // other case doctorIdList stays null, and the screen shows an error toast without loading
        // or showing the dialog.
        if ("com.pingan.papd.ui.activities.fda.ACT_MORE_DOCTOR".equals(getIntent().getAction())) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(ConsultingTimeConstants.DOCTOR_ID_LIST_KEY)) {
                doctorIdList = extras.getParcelableArrayList(ConsultingTimeConstants.DOCTOR_ID_LIST_KEY);
                mServiceOrderItemID = extras.getLong("service_order_item_id", -1L); 
            }
        }
        
        if (doctorIdList == null) {
            ToastUtil.show(mContext, R.string.fda_doc_more_data_error);
        } else {            
            mDoctorQuery.famousDoctorOnlyIds = doctorIdList;
            doLoadMoreDocList();
        }
    }
    
    private void doLoadMoreDocList() {
        // Shown before the request and hidden in handleMessage when the controller answers.
        showLoadingDialog("");
        mController.loadDoctorList(mDoctorQuery);
    }
    
    private void onHistoryDataLoaded(List<FamousDoctorInfo> historyList) {
        if (null != historyList) {
            // Appends rather than replaces, so a second result would add rows after the first.
            mHistoryList.addAll(historyList);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the image loader pauses while the list scrolls or flings.
        applyScrollListener();
    }
    
    /**
     * 给listView绑定图片加载器 {@link ImageLoader}
     */
    private void applyScrollListener() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (mRefreshListView != null) {
            mRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is flagged invalid once the activity is destroyed.
        handler.setValid(false);
    }
    
    private MoreFamousDoctorListAdapter.OnItemActionClickListener mActionItemClickListener = new MoreFamousDoctorListAdapter.OnItemActionClickListener() {
        
        @Override
        public void onAppointment(View view, FamousDoctorInfo famousDoctor, DMItemSkuInfo skuInfo) {
            // Navigates only when the doctor, its doctorInfo and itemInfo, and the chosen sku are
            // all present. The click is tracked only after a launch.
            if (famousDoctor != null
                    && famousDoctor.doctorInfo != null && famousDoctor.itemInfo != null
                    && skuInfo != null) {
                DoctorReservationCheckOrderActivity.launch(mContext,
                        famousDoctor.itemInfo.itemId,
                        famousDoctor.doctorInfo.doctorId,
                        skuInfo.itemSkuId,
                        skuInfo.reserveTime,
                        -1L,
                        mServiceOrderItemID);
                EventTracker.trackEvent(mContext, "Famous_Doctor_Appoint_click", "Famous_Doctor_Appoint");
            }
        }
        
        @Override
        public void seeDoctorDetail(View view, FamousDoctorInfo famousDoctor) {
            // Opens the detail screen only when doctorInfo is present, then records the tap.
            if (famousDoctor != null && famousDoctor.doctorInfo != null) {
                DoctorNavigator.openDoctorDetail(mContext,
                        famousDoctor.doctorInfo.doctorId,
                        mServiceOrderItemID);
                EventTracker.trackEvent(mContext, "Famous_Doctor_Detail_click", "Famous_Doctor_Detail");
            }
        }
    }; 

}
