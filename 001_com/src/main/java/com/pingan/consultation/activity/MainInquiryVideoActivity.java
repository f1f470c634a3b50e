/*
 * Video-consultation home screen: a pull-to-refresh list whose header holds a banner pager, its
 * dot indicator and a text line, with doctor rows below. onCreate builds the header, reads
 * optional search option ints from the intent, then fires a banner request and a doctor-list
 * request. pendingRequests pairs each request with a call to onRequestFinished, so the
 * pull-to-refresh spinner stops only after both have returned. Click, refresh and page-change
 * handling lives in separate listener objects that hold this activity.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.util.ViewTextHelper;
import com.pingan.consultation.widget.adapter.InquiryVideoLayerAdapter;
import com.pingan.consultation.widget.adapter.InquiryVideoViewPagerAdapter;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.net.api.param.DoctorSearchParams;
import com.pingan.net.api.request.DoctorListRequest;
import com.pingan.net.api.request.HomeBannerRequest;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

/**
 * @描述：视频问诊首页
 */
public class MainInquiryVideoActivity extends BaseActivity {

    ViewPager bannerPager;
    private CirclePageIndicator pageIndicator;
    private TextView infoText;
    InquiryVideoViewPagerAdapter bannerAdapter;

    private PullToRefreshListView listView;
    InquiryVideoLayerAdapter layerAdapter;
    /**
     * Null when the launching intent carried no options; then the doctor list is requested
     * unfiltered.
     */
    private int[] searchOptions;
    // Each request lowers the counter and each finished one raises it; refreshing ends back at zero
    int pendingRequests = 0;

    public static Intent createIntent(Context context, int[] searchOptions) {
        Intent intent = new Intent(context, MainInquiryVideoActivity.class);
        intent.putExtra("doctor_search_options", searchOptions);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_inquiry_video);
        bindTitleViews(R.string.video_inquiry_title);
        bindLeftViews(R.drawable.arrow_back, backClickListener);
        listView = (PullToRefreshListView) findViewById(R.id.inquiry_video_listView);
        listView.setOnRefreshListener(refreshListener);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Must run after listView is found, because it adds the header to that list, and before
        // setAdapter, which older Android versions require for header views.
        initBannerView();
        // Read before the adapter is built so the adapter receives the options.
        readSearchOptions();

        layerAdapter = new InquiryVideoLayerAdapter(this, searchOptions);
        layerAdapter.setOnItemClickListener(new LayerItemClickListener(this));

        listView.getRefreshableView().setAdapter(layerAdapter);
        // The first load shows a progress dialog. After both requests the counter stands at -2.
        requestHomeBanner(true);
        requestDoctorList();
    }

    private void initBannerView() {
        View header = LayoutInflater.from(this).inflate(R.layout.inquiry_video_banner, null);
        bannerPager = (ViewPager) header.findViewById(R.id.main_inquiry_video_viewpager);
        pageIndicator = (CirclePageIndicator) header.findViewById(R.id.main_inquiry_video_viewpager_indicator);
        infoText = (TextView) header.findViewById(R.id.inquiry_video_info);
        bannerAdapter = new InquiryVideoViewPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        // The page-change listener goes on the indicator, not the pager, because the indicator
        // installs itself as the pager's listener and passes events on.
        pageIndicator.setViewPager(bannerPager);
        bannerAdapter.setOnClickListener(bannerClickListener);
        listView.getRefreshableView().addHeaderView(header);
        pageIndicator.setOnPageChangeListener(pageChangeListener);
    }

    private void readSearchOptions() {
        if (getIntent() != null) {
            searchOptions = getIntent().getIntArrayExtra("doctor_search_options");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not only on first creation.
        EventTracker.track(this, "pajk_cons_video_onload");
    }

    void showBannerInfo(RCShowcase banner){
        // A missing banner or empty summary falls back to the default description string.
        if (banner != null && !TextUtils.isEmpty(banner.summary)){
            ViewTextHelper.setText(infoText, 2, banner.summary);
        } else {
            ViewTextHelper.setText(infoText, 2, getString(R.string.inquiry_video_default_desc));
        }
    }

    void requestHomeBanner(boolean showProgress){
        // Lowered before sending, so a quick response cannot raise the counter before its request
        // is counted.
        pendingRequests--;
        if (showProgress){
            showProgressDialog(getString(R.string.loading_waitting));
        }
        NetManager.getInstance(this).normalRequest(new HomeBannerRequest("VIDEO_CONSULT_HOME_TOP"), new HomeBannerCallback(this));
    }

    final void requestDoctorList(){
        pendingRequests--;
        DoctorListRequest request = new DoctorListRequest(2097152);
        // Search params are attached only when there is at least one option.
        if (searchOptions != null && searchOptions.length > 0){
            DoctorSearchParams params = new DoctorSearchParams();
            params.options = searchOptions;
            request.setSearchParams(params);
        }
        NetManager.getInstance(this).normalRequest(request, new DoctorListCallback(this));
    }

    /**
     * With two requests out the counter is -2. The first finish makes it -1, and the second makes
     * it 0, which ends the refresh animation.
     */
    final void onRequestFinished(){
        pendingRequests++;
        if (pendingRequests == 0) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Field initializers run at construction, so these listeners exist before onCreate uses them.
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);

    final private View.OnClickListener backClickListener = new BackClickListener2(this);

    public void openDoctorDetail(long docId, int costType, ConsultFeatures costingResult) {
        startActivity(DoctorDetailActivity.newIntent(this, docId, costType, costingResult, null, null));
    }

    private View.OnClickListener bannerClickListener = new BannerClickListener(this);

    final private ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);

}
