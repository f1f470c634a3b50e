/*
 * Builds a pull-to-refresh list whose header holds a looping banner pager, a one-line word banner
 * and a table of five department labels, with department and doctor rows below. onCreate wires the
 * views and four DataCache instances, each with its own key and a listener that receives this
 * activity; the static helpers render the shared fields wordBanners, banners and deptList into the
 * header. Network requests go through NetManager with callbacks that also hold the activity. A
 * refresh task is posted five seconds after each resume and removed on pause, stop and destroy,
 * and banner taps are routed by content type.
 */
package com.pingan.papd.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.entity.DepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.entity.GroupDO;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.ixrovo.usercenter.util.DialogFactory;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.papd.R;
import com.pingan.papd.cache.DataCache;
import com.pingan.papd.adapter.InterrogationHallListAdapter;
import com.pingan.papd.entity.HallDeParment;
import com.pingan.papd.ui.activities.discover.HealthSquareDetailActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import com.pingan.papd.ui.activities.main.HomeManager;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.IntentExtraKeys;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

public class InterrogationHallActivity extends DiabloActionBarActivity {

    /**
     * Looping pager adapter; showBanners clears and refills it each time banner data is rendered.
     */
    BannerPagerAdapter bannerAdapter;

    /**
     * Row list handed to listAdapter in onCreate.
     */
    List<HallDeParment> items;

    /**
     * Chooses how showError reports a failure: true gives a toast, false replaces the screen with
     * the error view and its ErrorRetryListener.
     */
    boolean isActive = false;

    private boolean hasLoaded = false;

    /**
     * Department list read by showDepartments; while it is null the department table is hidden.
     */
    DepartmentInfoList deptList;
    InterrogationHallListAdapter listAdapter;

    /**
     * The five labels show the first five departments and are filled only when at least five are
     * known.
     */
    TextView deptLabel1;
    TextView deptLabel2;
    TextView deptLabel3;
    TextView deptLabel4;
    TextView deptLabel5;
    /**
     * Labelled and wired by showDepartments whenever deptList is non-null, even with fewer than
     * five departments.
     */
    TextView moreDeptButton;

    TableLayout deptTable;

    LinearLayout bannerWordLayout;

    CirclePageIndicator bannerIndicator;
    ViewPager bannerPager;

    View headerView;

    TextView wordView;

    private ImageView bannerImage;

    /**
     * Only the first down event of a back press (repeat count 0) calls goToMain, so holding the
     * key does not start the home screen again and again; false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            goToMain();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papd_layout_interrogation_hall);
        setLeftButtonListener(new HallBackListener(this));
        setActionBarTitle(getResources().getString(R.string.inquiry_hall));
        refreshListView = (PullToRefreshListView) findViewById(R.id.dept_list);
        // Header and footer are inflated without a parent and attached to the inner ListView, not
        // to the PullToRefreshListView wrapper.
        headerView = getLayoutInflater().inflate(R.layout.papd_layout_interrogation_header, null);
        View footerView =  getLayoutInflater().inflate(R.layout.loading_footer_view, null);
        refreshListView.getRefreshableView().addFooterView(footerView);
        bannerWordLayout = (LinearLayout)headerView.findViewById(R.id.banner_word_layout);
        // Both header sections start hidden; showBannerWord and showDepartments make them visible
        // only once there is data to show.
        bannerWordLayout.setVisibility(View.GONE);
        deptTable = (TableLayout)headerView.findViewById(R.id.dept_table);
        deptTable.setVisibility(View.GONE);
        bannerPager = (ViewPager)headerView.findViewById(R.id.fixed_pagerlayout);
        bannerIndicator = (CirclePageIndicator)headerView.findViewById(R.id.indicator);
        bannerImage = (ImageView) headerView.findViewById(R.id.banner_image);
        wordView = (TextView) headerView.findViewById(R.id.counseling_word);
        bannerAdapter = new BannerPagerAdapter(this, this);
        // Looping on the adapter and infinite loop on the indicator go together; showBanners
        // relies on this when it jumps to a page far from zero.
        bannerAdapter.setLooping(true);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);
        bannerIndicator.setInfiniteLoop(true);

        deptLabel1 = (TextView)headerView.findViewById(R.id.label_1);
        deptLabel2 = (TextView)headerView.findViewById(R.id.label_2);
        deptLabel3 = (TextView)headerView.findViewById(R.id.label_3);
        deptLabel4 = (TextView)headerView.findViewById(R.id.label_4);
        deptLabel5 = (TextView)headerView.findViewById(R.id.label_5);
        moreDeptButton = (TextView)headerView.findViewById(R.id.more_label);

        wordCache = new DataCache<BannerInfoList>(this);
        bannerCache = new DataCache<BannerInfoList>(this);
        deptInfoCache = new DataCache<DepartmentInfoList>(this);
        deptDoctorCache = new DataCache<DepartmentDoctorsList>(this);

        wordCache.setListener(new WordCacheListener(this));

        bannerCache.setListener(new BannerCacheListener(this));

        deptInfoCache.setListener(new DeptInfoCacheListener(this));

        deptDoctorCache.setListener(new DeptDoctorCacheListener(this));


        // Cache keys are the entity class simple name plus a suffix, e.g.
        // "BannerInfoBANNER_INQUIRY_HALL_WORD" here and "BannerInfoListBANNER_INQUIRY_HALL" below,
        // so the two BannerInfoList caches never share an entry; reloadCaches repeats these exact
        // keys and must stay in step with them.
        wordCache.init(BannerInfo.class.getSimpleName()+"BANNER_INQUIRY_HALL_WORD", BannerInfoList.class);

        bannerCache.init(BannerInfoList.class.getSimpleName()+"BANNER_INQUIRY_HALL", BannerInfoList.class);

        deptInfoCache.init(DepartmentInfoList.class.getSimpleName(), DepartmentInfoList.class);

        deptDoctorCache.init(DepartmentDoctorsList.class.getSimpleName(), DepartmentDoctorsList.class);

        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        // Added before setAdapter further down; on older Android releases ListView rejects
        // addHeaderView once an adapter is set.
        refreshListView.getRefreshableView().addHeaderView(headerView);

        items = new ArrayList<HallDeParment>();
        listAdapter = new InterrogationHallListAdapter(this, items);
        refreshListView.setAdapter(listAdapter);
        // Hides the divider drawn after the header view, so the header runs straight into the
        // first row.
        refreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        refreshListView.setOnRefreshListener(new HallRefreshListener(this));
    }

    /**
     * Restarts whatever home intent HomeManager last opened; FLAG_ACTIVITY_CLEAR_TOP closes the
     * activities above that target when it already runs in this task, so this screen is dropped
     * rather than left behind it.
     */
    final void goToMain(){
        Intent intent = HomeManager.getLastOpenIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Schedules one run of refreshTask 5000 ms after the screen resumes; onPause always precedes
     * the next onResume and removes it, so this method never leaves two of its own posts pending.
     */
    @Override
    protected void onResume() {
        if(refreshHandler != null) {
            refreshHandler.postDelayed(refreshTask, 5000);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if(refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Removing the pending task here keeps the refresh from running while the screen is not in
        // the foreground; the removals in onStop and onDestroy repeat it at later lifecycle
        // points.
        if(refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed, so this handler and refreshHandler are tied to
     * the main thread's looper.
     */
    Handler uiHandler = new HallHandler(this);

    Runnable refreshTask = new RefreshTask(this);

    /**
     * showBannerWord does nothing while wordBanners is null; showBanners leaves the pager empty
     * while banners is null or empty.
     */
    BannerInfoList wordBanners;
    BannerInfoList banners;

    /**
     * One cache per data set, created and given listeners in onCreate; reloadCaches calls init on
     * them again with the same keys.
     */
    DataCache<BannerInfoList> wordCache;
    DataCache<BannerInfoList> bannerCache;
    DataCache<DepartmentInfoList> deptInfoCache;
    DataCache<DepartmentDoctorsList> deptDoctorCache;

    int pageIndex;

    Handler refreshHandler = new Handler();

    DepartmentDoctorsList departmentDoctors;

    /**
     * Requests departments with doctor history in one call, passing 1 and 50; the answer arrives
     * in DeptListCallback, which holds this activity.
     */
    public final void loadDepartments(){
        NetManager.getInstance(this).doInitDeptListAndDoctorHistory(1, 50, new DeptListCallback(this));
    }

    protected final void hideBannerWords(){
        bannerWordLayout.setVisibility(View.GONE);
    }

    protected final void hideDeptTable(){
        deptTable.setVisibility(View.GONE);
    }

    /**
     * Group picked from a banner that the user has not joined yet; stays -1 until onBannerClick
     * records it together with joinGroupName, which showJoinDialog quotes in its message.
     */
    long joinGroupId = -1;
    String joinGroupName;


    /**
     * Maps a banner content type to the codes onBannerClick switches on: doctor 3, group chat 1,
     * post 0, link 4. Any other string also yields 0, so an unknown type is handled as a post; no
     * type maps to 2.
     */
    static int parseContentType(String type){
        int contentType = 0;
        if(type.equals("BANNER_CON_DOCTOR")){
            contentType = 3;
        }
        else if(type.equals("BANNER_CON_GROUP_CHAT")){
            contentType = 1;
        }
        else if(type.equals("BANNER_CON_POST")){
            contentType = 0;
        }
        else if(type.equals("BANNER_CON_LINK")){
            contentType = 4;
        }
        return contentType;
    }

    /**
     * Set by showJoinDialog each time it builds a dialog; null until then.
     */
    Dialog joinDialog = null;

    /**
     * Flattens departments and their doctors into list rows: one header row per
     * department, followed by rows holding up to two doctors each.
     */
    static List buildHallItems(DepartmentDoctorsList list) {
        // Each department produces one row with pdType 0, even when its department field is null,
        // in which case the row's name, id, code and image stay unset.
        List result = new ArrayList();
        for (int i = 0; i < list.value.size(); i++) {
            HallDeParment deptItem = new HallDeParment();
            if (list.value.get(i).department != null) {
                deptItem.deparmentName = list.value.get(i).department.deptName;
                deptItem.deparmentId = list.value.get(i).department.id;
                deptItem.deptCode = list.value.get(i).department.deptCode;
                deptItem.deptURL = list.value.get(i).department.deptImg;
            }
            deptItem.pdType = 0;
            result.add(deptItem);
            // A null doctor list adds no rows; an empty one gives rowCount 0 and also adds none.
            List doctorProfiles = list.value.get(i).doctorProfiles;
            if (doctorProfiles != null) {
                // A lone doctor gets doctype 1; rows of a longer list get doctype 2 when they hold
                // two doctors and 3 for a final single one.
                if (doctorProfiles.size() == 1) {
                    HallDeParment doctorItem = new HallDeParment();
                    doctorItem.pdType = 1;
                    doctorItem.doctype = 1;
                    doctorItem.groupDoctor = new Pair(doctorProfiles.get(0), null);
                    result.add(doctorItem);
                } else {
                    // Rounds the half up: 5 doctors give 5 / 2 + 1 = 3 rows holding doctors (0,1),
                    // (2,3) and (4, none), the last with doctype 3; 4 doctors give 2 full rows.
                    int rowCount = doctorProfiles.size() % 2 == 0 ? doctorProfiles.size() / 2 : doctorProfiles.size() / 2 + 1;
                    for (int row = 0; row < rowCount; row++) {
                        HallDeParment doctorItem = new HallDeParment();
                        doctorItem.pdType = 1;
                        Pair pair;
                        if (row * 2 + 1 < doctorProfiles.size()) {
                            pair = new Pair(doctorProfiles.get(row * 2), doctorProfiles.get(row * 2 + 1));
                            doctorItem.doctype = 2;
                        } else {
                            pair = new Pair(doctorProfiles.get(row * 2), null);
                            doctorItem.doctype = 3;
                        }
                        doctorItem.groupDoctor = pair;
                        result.add(doctorItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A toast appears only when isActive is set and the activity is not finishing; a finishing
     * activity shows nothing. When isActive is false the whole error view is shown with
     * ErrorRetryListener attached.
     */
    static void showError(InterrogationHallActivity activity, int errorCode) {
        if (activity.isActive) {
            if (!activity.isFinishing()) {
                MessageUtil.showLongToast(activity.getApplicationContext(),
                        ErrorMessageUtil.getMessage(activity.getApplicationContext(), errorCode));
            }
        } else {
            activity.showErrorView(new ErrorRetryListener(activity));
        }
    }

    static void joinGroup(InterrogationHallActivity activity, long groupId) {
        // Shows the shared loading dialog with its previous message kept, then asks the server to
        // join the group and return its details; JoinGroupCallback receives the result.
        activity.showLoadingDialog("");
        NetManager.getInstance(activity).doJoinGroupAndGetInfo(groupId, new JoinGroupCallback(activity));
    }

    static void showJoinDialog(InterrogationHallActivity activity, Context context) {
        // The message is formatted with the group name in double quotes, or with a single space
        // when joinGroupName is empty; the dialog is built on the given context and kept in
        // joinDialog.
        activity.joinDialog = DialogUtil.createDialog(context, String.format(activity.getString(2131362462)),
                String.format(activity.getString(2131362461),
                !TextUtils.isEmpty(activity.joinGroupName) ? "\"" + activity.joinGroupName + "\"" : " "), activity.getString(2131362145),
                activity.getString(2131362146), new JoinConfirmListener(activity), new JoinCancelListener(activity));
        activity.joinDialog.show();
    }

    /**
     * Does nothing for a null banner. Type 4 opens WebViewActivity with content as the URL and an
     * empty title, and does nothing when content is empty; every other type needs numeric content
     * and then opens a post, a group chat or a doctor page.
     */
    static void onBannerClick(InterrogationHallActivity activity, BannerInfo info) {
        if (info != null) {
            if (parseContentType(info.contentType) == 4) {
                if (!TextUtils.isEmpty(info.content)) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("web_url", info.content);
                    intent.putExtra("title", "");
                    activity.startActivity(intent);
                }
            } else {
                // Every other type, including unknown ones, parses content as a number; a
                // non-numeric or null content is ignored.
                long contentId;
                try {
                    contentId = Long.valueOf(info.content);
                } catch (NumberFormatException e) {
                    return;
                }
                switch (parseContentType(info.contentType)) {
                    case 0: {
                        Intent intent = new Intent(activity, HealthSquareDetailActivity.class);
                        intent.putExtra("extraDes", contentId);
                        activity.startActivity(intent);
                        break;
                    }
                    case 1:
                        // Group chat banners need a name and a positive id; for a group already
                        // stored in the local database, its forum page opens under the stored
                        // name.
                        if (info.name != null && contentId > 0L) {
                            try {
                                GroupDO group = DbHelper.getDbUtils(activity)
                                        .findFirst(Selector.from(GroupDO.class)
                                        .where(WhereBuilder.b("group_id", "=", Long.valueOf(contentId))));
                                if (group == null) {
                                    // not a member yet: check whether the group is full before joining
                                    String name = info.name;
                                    activity.showLoadingDialog("");
                                    // Id and name are kept on the activity so showJoinDialog can
                                    // quote the name later; GroupFullCallback receives the
                                    // server's answer.
                                    activity.joinGroupId = contentId;
                                    activity.joinGroupName = name;
                                    NetManager.getInstance(activity).doIsFullWithGroup(contentId, new GroupFullCallback(activity));
                                    // Leaves the switch, so the forum page opens only for groups
                                    // found locally.
                                    break;
                                }
                                HealthSquareForumDetailActivity.start(activity, contentId, group.name, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 3: {
                        Intent intent = new Intent(activity.getBaseContext(), DoctorDetailActivity.class);
                        // The doctor id goes into the intent as a long under
                        // IntentExtraKeys.DOCTOR_ID.
                        intent.putExtra(IntentExtraKeys.DOCTOR_ID, contentId);
                        activity.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    static void loadBanners(InterrogationHallActivity activity, String bannerType) {
        // Same entry point for every banner kind; the type string is passed both to the request
        // and to BannerInfosCallback.
        NetManager.getInstance(activity).doGetBannerInfos(bannerType, new BannerInfosCallback(activity, bannerType));
    }

    static void showDepartments(InterrogationHallActivity activity) {
        // With at least five departments the table is shown and its labels get the first five
        // names and one shared click listener; with fewer, the table's visibility is left as it
        // was, so three departments leave it hidden after onCreate. The more button is labelled
        // and wired whenever deptList is non-null.
        if (activity.deptList != null) {
            DepartmentInfoList deptList = activity.deptList;
            DeptLabelClickListener labelListener = new DeptLabelClickListener(activity);
            if (deptList.value.size() >= 5) {
                activity.deptTable.setVisibility(View.VISIBLE);
                activity.deptLabel1.setText(deptList.value.get(0).deptName);
                activity.deptLabel2.setText(deptList.value.get(1).deptName);
                activity.deptLabel3.setText(deptList.value.get(2).deptName);
                activity.deptLabel4.setText(deptList.value.get(3).deptName);
                activity.deptLabel5.setText(deptList.value.get(4).deptName);
                activity.deptLabel1.setOnClickListener(labelListener);
                activity.deptLabel2.setOnClickListener(labelListener);
                activity.deptLabel3.setOnClickListener(labelListener);
                activity.deptLabel4.setOnClickListener(labelListener);
                activity.deptLabel5.setOnClickListener(labelListener);
            }
            activity.moreDeptButton.setText(activity.getString(2131362555));
            activity.moreDeptButton.setOnClickListener(new MoreDeptClickListener(activity));
        } else {
            activity.deptTable.setVisibility(View.GONE);
        }
    }

    static void showBannerWord(InterrogationHallActivity activity) {
        // Only the first entry counts: it is shown when the list is non-empty and its word text is
        // non-empty, otherwise the section is hidden. A null wordBanners changes nothing.
        if (activity.wordBanners != null) {
            if (activity.wordBanners.value.size() > 0 && !TextUtils.isEmpty(activity.wordBanners.value.get(0).word)) {
                activity.wordView.setVisibility(View.VISIBLE);
                activity.bannerWordLayout.setVisibility(View.VISIBLE);
                activity.wordView.setText(activity.wordBanners.value.get(0).word);
                activity.wordView.setOnClickListener(new BannerWordClickListener(activity));
            } else {
                activity.hideBannerWords();
            }
        }
    }

    static void showBanners(InterrogationHallActivity activity) {
        // Clearing first keeps repeated renders from appending duplicates; with null or empty
        // banners the adapter stays empty and the indicator count is not touched.
        activity.bannerAdapter.clear();
        if (activity.banners != null && activity.banners.value.size() > 0) {
            // The indicator gets the real banner count while the pager starts at count × 300, e.g.
            // 4 banners give item 1200, a multiple of the count.
            activity.bannerIndicator.setCount(activity.banners.value.size());
            for (int i = 0; i < activity.banners.value.size(); i++) {
                activity.bannerAdapter.addBanner(activity.banners.value.get(i));
            }
            activity.bannerAdapter.notifyDataSetChanged();
            // Setting the adapter again makes the pager drop its current pages and rebuild them
            // from the new contents.
            activity.bannerPager.setAdapter(activity.bannerAdapter);
            // start far from the first page so the looping pager can be swiped both ways
            activity.bannerPager.setCurrentItem(activity.banners.value.size() * 300);
        }
    }

    static void reloadCaches(InterrogationHallActivity activity) {
        // Calls init again on the existing caches with the keys from onCreate; no new listeners
        // are set, so the ones from onCreate stay in use.
        activity.wordCache.init(BannerInfo.class.getSimpleName() + "BANNER_INQUIRY_HALL_WORD", BannerInfoList.class);
        activity.bannerCache.init(BannerInfoList.class.getSimpleName() + "BANNER_INQUIRY_HALL", BannerInfoList.class);
        activity.deptInfoCache.init(DepartmentInfoList.class.getSimpleName(), DepartmentInfoList.class);
        activity.deptDoctorCache.init(DepartmentDoctorsList.class.getSimpleName(), DepartmentDoctorsList.class);
    }

    static void loadHallDoctors(InterrogationHallActivity activity) {
        // HallDoctorsCallback receives the result and holds this activity.
        NetManager.getInstance(activity).doGetHallDoctors(new HallDoctorsCallback(activity));
    }


    private LoadingDialog loadingDialog;	// 全程只允许一个，具体的类型用message来区分

    @Override
    protected final void showLoadingDialog(String message){
        // Creates the dialog once and reuses it; an empty message keeps the text from earlier
        // calls, and show is skipped when it is already visible, so back-to-back calls never stack
        // dialogs.
        if(loadingDialog == null){
            loadingDialog = DialogFactory.createLoadingDialog(this, message, true);
        }
        if(!TextUtils.isEmpty(message)){
            loadingDialog.setMessage(message);
        }

        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    protected final void dismissLoadingDialog(){
        // Does nothing when no dialog was ever created or it is already hidden.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
