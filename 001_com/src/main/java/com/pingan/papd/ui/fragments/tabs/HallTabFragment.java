/*
 * Runs the consultation hall tab. It builds a pull-to-refresh list whose header holds a looping
 * banner pager, a one-line text banner, a five-department shortcut table and a card for the user's
 * bound doctor, and whose rows are departments and their doctors. onCreateView wires the views,
 * then creates the DataCache instances, gives each a listener object bound to the fragment, and
 * starts loading each under its key. Those listeners and the NetManager callback objects store
 * results in the fragment's fields (bannerList, wordBannerList, departmentInfo, userStatus and so
 * on), and the static show and load helpers read those fields to update the views. A bind
 * broadcast receiver lives from onCreateView to onDestroy, and the auto-refresh task is posted
 * only while the tab is visible.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.entity.DepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.GroupDO;
import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.R;
import com.pingan.papd.adapter.InterrogationHallListAdapter;
import com.pingan.papd.cache.DataCache;
import com.pingan.papd.entity.HallDeParment;
import com.pingan.papd.ui.activities.ServiceNoteActivity;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareDetailActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import com.pingan.papd.ui.views.AutoImageView;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.utils.DialogUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

@SuppressLint("HandlerLeak")
public class HallTabFragment extends BaseTabFragment {
	// Views
	RelativeLayout doctorCardLayout;
	/**
	 * Shown when the user has no bound doctor; initUserBind and showBoundDoctor keep it and
	 * doctorCardLayout mutually exclusive.
	 */
	LinearLayout bindHintLayout;

	// Banner
	ViewPager bannerPager;
	CirclePageIndicator bannerIndicator;
	BannerPagerAdapter bannerAdapter;
	TextView wordView;
	LinearLayout wordContainer;
	/**
	 * Filled by the word-banner cache listener and read by showWordBanner; only its first entry is
	 * displayed.
	 */
	BannerInfoList wordBannerList;
	BannerInfoList bannerList;
	DataCache<BannerInfoList> bannerWordCache;
	DataCache<BannerInfoList> bannerInquiryCache;
	TableLayout deptTable;

	// Banner End

	// Department

	TextView firstDeptView;
	TextView secondDeptView;
	TextView thirdDeptView;
	TextView fourthDeptView;
	TextView fifthDeptView;
	TextView moreDeptView;

	/**
	 * Source for the five shortcut cells and the "more" link in showDepartments; null hides the
	 * table.
	 */
	DepartmentInfoList departmentInfo;

	InterrogationHallListAdapter hallAdapter;
	View headerView;
	/**
	 * Owned by hallAdapter, so rows are changed by editing this list rather than replacing it.
	 */
	List<HallDeParment> departmentList;
	DataCache<DepartmentInfoList> departmentCache;

	DepartmentDoctorsList hallDoctorList;
	DataCache<DepartmentDoctorsList> departmentDoctorsCache;

	// Department End

	// Doctor
	DataCache<String> doctorTellCache;
	DataCache<DoctorProfile> doctorProfileCache;
	// Doctor End

	// Cache

	DataCache<UserStatus> userStatusCache;

	// Cache End

	int loadFlag;
	/**
	 * Chooses how showError reports a failure: true gives a toast, false gives the full-page retry
	 * view.
	 */
	boolean isActive = false;
	UserStatus userStatus;
	String welcomeText;
	String groupName = null;
	BroadcastReceiver bindReceiver;
	IntentFilter bindFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page tracking starts here and again in setUserVisibleHint each time the tab becomes
		// visible.
		TCAgent.onPageStart(getActivity(), HallTabFragment.class.getSimpleName());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pull_listview, null);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		setTitleText("问诊");
		// Inflated with no parent because ListView adds it as a header view instead.
		headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_tab_hall_header, null);
		View footerView = getActivity().getLayoutInflater().inflate(R.layout.dept_list_item_bottom, null);

		ListView listView = refreshListView.getRefreshableView();
		listView.addFooterView(footerView);

		wordContainer = (LinearLayout) headerView.findViewById(R.id.wordBannerLayout);
		// Hidden until showWordBanner finds a non-empty word, so an empty header strip never shows
		// before data arrives.
		wordContainer.setVisibility(View.GONE);
		deptTable = (TableLayout) headerView.findViewById(R.id.deptTable);
		// Stays hidden until showDepartments gets at least five departments.
		deptTable.setVisibility(View.GONE);
		doctorCardLayout = (RelativeLayout) headerView.findViewById(R.id.doctorCardLayout);
		bindHintLayout = (LinearLayout) headerView.findViewById(R.id.bindHintLayout);
		bannerPager = (ViewPager) headerView.findViewById(R.id.bannerpager);
		bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.bannerindicator);
		wordView = (TextView) headerView.findViewById(R.id.wordBanner);
		bannerAdapter = new BannerPagerAdapter(this, getActivity());
		// Adapter and indicator are both put in infinite-loop mode so the indicator maps the large
		// pager index back to the real banner count.
		bannerAdapter.setInfiniteLoop(true);
		bannerPager.setAdapter(bannerAdapter);
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setInfiniteLoop(true);

		firstDeptView = (TextView) headerView.findViewById(R.id.firstDept);
		secondDeptView = (TextView) headerView.findViewById(R.id.secondDept);
		thirdDeptView = (TextView) headerView.findViewById(R.id.thirdDept);
		fourthDeptView = (TextView) headerView.findViewById(R.id.fourthDept);
		fifthDeptView = (TextView) headerView.findViewById(R.id.fifthDept);
		moreDeptView = (TextView) headerView.findViewById(R.id.moreDept);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

		// The header is added before setAdapter below, which older ListView versions require.
		refreshListView.getRefreshableView().addHeaderView(headerView);
		departmentList = new ArrayList<HallDeParment>();
		hallAdapter = new InterrogationHallListAdapter(getActivity(), departmentList);
		refreshListView.setAdapter(hallAdapter);
		refreshListView.getRefreshableView().setHeaderDividersEnabled(false);

		refreshListView.setOnRefreshListener(new DeptRefreshListener(this));


		Log.d("zc", "getCache");
		userStatusCache = new DataCache<UserStatus>(getActivity());
		bannerWordCache = new DataCache<BannerInfoList>(getActivity());
		bannerInquiryCache = new DataCache<BannerInfoList>(getActivity());
		departmentCache = new DataCache<DepartmentInfoList>(getActivity());
		departmentDoctorsCache = new DataCache<DepartmentDoctorsList>(getActivity());
		doctorTellCache = new DataCache<String>(getActivity());
		doctorProfileCache = new DataCache<DoctorProfile>(getActivity());

		// Listeners are attached before any load call so each cached result has a receiver to
		// apply it.
		doctorProfileCache.setListener(new DoctorProfileCacheListener(this));
		doctorTellCache.setListener(new DoctorTellCacheListener(this));
		bannerWordCache.setListener(new BannerWordCacheListener(this));
		bannerInquiryCache.setListener(new BannerCacheListener(this));
		departmentCache.setListener(new DeptCacheListener(this));
		departmentDoctorsCache.setListener(new DeptDoctorsCacheListener(this));
		userStatusCache.setListener(new UserStatusCacheListener(this));
		// 初始化缓存
		bannerWordCache.load(BannerInfo.class.getSimpleName() + "BANNER_INQUIRY_HALL_WORD", BannerInfoList.class);
		bannerInquiryCache.load(BannerInfoList.class.getSimpleName() + "BANNER_INQUIRY_HALL", BannerInfoList.class);
		departmentCache.load(DepartmentInfoList.class.getSimpleName(), DepartmentInfoList.class);
		departmentDoctorsCache.load(DepartmentDoctorsList.class.getSimpleName(), DepartmentDoctorsList.class);
		doctorTellCache.load(HallTabFragment.class.getSimpleName() + "DoctorTell", String.class);
		// The key includes the user id so each user's cached status is kept separately.
		userStatusCache.load(UserStatus.class.getSimpleName() + UserIMUtil.getUserId(), UserStatus.class);

		bindReceiver = new BindReceiver(this);
		bindFilter = new IntentFilter();
		bindFilter.addAction("com.pingan.papd.bind");
		// Registered on the activity; onDestroy unregisters it through the same activity.
		this.getActivity().registerReceiver(bindReceiver, bindFilter);

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (handler != null) {
				// The refresh runs five seconds after the tab is shown, and the hidden branch
				// below cancels it if the user leaves first.
				handler.postDelayed(autoRefreshTask, 5000);
			}
			// The visibility hint can arrive before the fragment is attached, when getActivity()
			// is null, so tracking is skipped then.
			if (getActivity() != null) {
				EventTracker.onEvent(getActivity(),"Home_Tab_Inquiry");
				TCAgent.onEvent(getActivity(), "Home_Tab_Inquiry");
				TCAgent.onPageStart(getActivity(), HallTabFragment.class.getSimpleName());
			}
		} else {
			if (handler != null) {
				handler.removeCallbacks(autoRefreshTask);
			}
			if (getActivity() != null) {
				TCAgent.onPageEnd(getActivity(), HallTabFragment.class.getSimpleName());
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStop() {
		if (handler != null) {
			// Cancels a pending auto refresh so it does not fire while the fragment is stopped.
			handler.removeCallbacks(autoRefreshTask);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (bindReceiver != null) {
			// Pairs with the registerReceiver call in onCreateView.
			getActivity().unregisterReceiver(bindReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Created with the fragment, so it exists before onCreateView runs.
	 */
	Handler uiHandler = new UiHandler(this);

	Runnable autoRefreshTask = new AutoRefreshTask(this);

	Handler handler = new Handler();

	public final void loadDepartments() {
		// DeptListCallback receives the result; the fragment is passed in so the callback can fill
		// its fields.
		NetManager.getInstance(getActivity()).doInitDeptListAndDoctorHistory(1, 50, new DeptListCallback(this));
	}

	/**
	 * Holds the group chosen from a banner while its full check runs; -1 until a banner sets it.
	 */
	long groupId = -1l;

	private void retryLoad(int after) {
		// The retry callback carries the same code, so a retry repeats the load that failed.
		showErrorView(after, new DeptDoctorsRetryCallback(this, after));

	}

	protected final void hideDeptTable() {
		deptTable.setVisibility(View.GONE);
	}

	protected final void hideWordLayout() {
		wordContainer.setVisibility(View.GONE);
	}

	/**
	 * Kept on the fragment so the join-group listeners can reach the dialog after it is shown.
	 */
	Dialog confirmDialog = null;

	static void reloadCaches(HallTabFragment fragment) {
		// Starts a new load of the same caches that onCreateView loads, except that the user
		// status key here ends in "HALL" instead of the user id.
		fragment.bannerWordCache.load(BannerInfo.class.getSimpleName() + "BANNER_INQUIRY_HALL_WORD", BannerInfoList.class);
		fragment.bannerInquiryCache.load(BannerInfoList.class.getSimpleName() + "BANNER_INQUIRY_HALL", BannerInfoList.class);
		fragment.departmentCache.load(DepartmentInfoList.class.getSimpleName(), DepartmentInfoList.class);
		fragment.departmentDoctorsCache.load(DepartmentDoctorsList.class.getSimpleName(), DepartmentDoctorsList.class);
		fragment.doctorTellCache.load(HallTabFragment.class.getSimpleName() + "DoctorTell", String.class);
		fragment.userStatusCache.load(UserStatus.class.getSimpleName() + "HALL", UserStatus.class);
	}

	// Flattens departments and their doctors into list rows: a department row followed by rows of up to two doctors
	static List<HallDeParment> buildDeptItems(DepartmentDoctorsList list) {
		List<HallDeParment> items = new ArrayList<HallDeParment>();
		// Example: five doctors give one department row, then rows (0,1) and (2,3) of doctype 2
		// and row (4,null) of doctype 3; one doctor gives a single doctype 1 row; an empty doctor
		// list gives only the department row.
		for (int i = 0; i < list.value.size(); i++) {
			HallDeParment deptItem = new HallDeParment();
			// A null department still adds a department row, with all of its fields left unset.
			if (list.value.get(i).department != null) {
				deptItem.deparmentName = list.value.get(i).department.deptName;
				deptItem.deparmentId = list.value.get(i).department.id;
				deptItem.deptCode = list.value.get(i).department.deptCode;
				deptItem.deptURL = list.value.get(i).department.deptImg;
			}
			deptItem.pdType = 0;
			items.add(deptItem);
			List<DoctorProfile> doctorProfiles = list.value.get(i).doctorProfiles;
			if (doctorProfiles != null) {
				if (doctorProfiles.size() == 1) {
					HallDeParment doctorItem = new HallDeParment();
					doctorItem.pdType = 1;
					doctorItem.doctype = 1;
					doctorItem.groupDoctor = new Pair<DoctorProfile, DoctorProfile>(doctorProfiles.get(0), null);
					items.add(doctorItem);
				} else {
					// Rounds up: seven doctors give 7/2+1 = 4 rows and eight give 4.
					int rowCount = doctorProfiles.size() % 2 == 0 ? doctorProfiles.size() / 2 : doctorProfiles.size() / 2 + 1;
					for (int row = 0; row < rowCount; row++) {
						HallDeParment doctorItem = new HallDeParment();
						doctorItem.pdType = 1;
						Pair<DoctorProfile, DoctorProfile> pair;
						// A right-hand doctor exists only when index row*2+1 is in range;
						// otherwise the row holds one doctor and a null.
						if (row * 2 + 1 < doctorProfiles.size()) {
							pair = new Pair<DoctorProfile, DoctorProfile>(doctorProfiles.get(row * 2), doctorProfiles.get(row * 2 + 1));
							doctorItem.doctype = 2;
						} else {
							pair = new Pair<DoctorProfile, DoctorProfile>(doctorProfiles.get(row * 2), null);
							doctorItem.doctype = 3;
						}
						doctorItem.groupDoctor = pair;
						items.add(doctorItem);
					}
				}
			}
		}
		return items;
	}

	static void showError(HallTabFragment fragment, int errorCode) {
		if (fragment.isActive) {
			// A toast is not shown over a finishing activity; in the inactive case the page-level
			// retry view is used instead.
			if (!fragment.getActivity().isFinishing()) {
				MessageUtil.showLongToast(fragment.getActivity(), ErrorCodeUtil.getErrorMessage(fragment.getActivity(), errorCode));
			}
		} else {
			fragment.retryLoad(errorCode);
		}
	}

	static void joinGroup(HallTabFragment fragment, long groupId) {
		// The loading dialog is shown before the request, and the callback receives the fragment.
		fragment.showLoadingDialog("");
		NetManager.getInstance(fragment.getActivity()).doJoinGroupAndGetInfo(groupId, new JoinGroupCallback(fragment));
	}

	static void showJoinGroupDialog(HallTabFragment fragment, Context context) {
		fragment.confirmDialog = DialogUtil.createDialog(context, String.format(fragment.getString(2131362462)),
				fragment.getString(2131362713), fragment.getString(2131362145), fragment.getString(2131362146),
				new JoinGroupConfirmListener(fragment), new JoinGroupCancelListener(fragment));
		fragment.confirmDialog.show();
	}

	static void onBannerClick(HallTabFragment fragment, BannerInfo info) {
		if (info != null) {
			// contentType must be non-null, because contentTypeCode calls equals on it.
			if (contentTypeCode(info.contentType) == 4) {
				if (!TextUtils.isEmpty(info.content)) {
					Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
					intent.putExtra("web_url", info.content);
					intent.putExtra("title", "");
					fragment.startActivity(intent);
				}
			} else {
				// Every banner type except links must carry a numeric id in content; a non-numeric
				// or null content is ignored.
				long contentId;
				try {
					contentId = Long.valueOf(info.content);
				} catch (NumberFormatException e) {
					return;
				}
				// Unrecognized content types map to 0, so they open the post detail screen like
				// BANNER_CON_POST.
				switch (contentTypeCode(info.contentType)) {
					case 0: {
						Intent intent = new Intent(fragment.getActivity(), HealthSquareDetailActivity.class);
						intent.putExtra("extraDes", contentId);
						fragment.startActivity(intent);
						break;
					}
					case 1:
						// Requires a group name and a positive id; otherwise the click is ignored.
						if (info.name != null && contentId > 0L) {
							try {
								// The local database is checked for this group id to tell whether
								// the user already belongs to the group.
								GroupDO group = (GroupDO) DbHelper.getDbUtils(fragment.getActivity())
										.findFirst(Selector.from(GroupDO.class)
										.where(WhereBuilder.b("group_id", "=", Long.valueOf(contentId))));
								if (group == null) {
									// not joined yet: check whether the group is full before joining
									String name = info.name;
									fragment.showLoadingDialog("");
									// Stored on the fragment so the full-check result can go on to
									// join with this id and name.
									fragment.groupId = contentId;
									fragment.groupName = name;
									NetManager.getInstance(fragment.getActivity())
											.doIsFullWithGroup(contentId, new GroupFullCheckCallback(fragment));
								} else {
									HealthSquareForumDetailActivity.start(fragment.getActivity(), contentId, group.name, 0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case 3:
						fragment.showLoadingDialog("");
						// Joins the doctor room after showing the loading dialog; the callback
						// also gets the room id.
						NetManager.getInstance(fragment.getActivity())
								.doJoinDoctorRoom(contentId, new JoinDoctorRoomCallback(fragment, contentId));
						break;
					default:
						break;
				}
			}
		}
	}

	static void showBoundDoctor(HallTabFragment fragment, DoctorProfile profile) {
		if (profile != null) {
			AutoImageView avatarView = (AutoImageView) fragment.headerView.findViewById(2131166484);
			TextView nameView = (TextView) fragment.headerView.findViewById(2131165443);
			TextView deptNameView = (TextView) fragment.headerView.findViewById(2131166380);
			TextView welcomeView = (TextView) fragment.headerView.findViewById(2131166485);
			ImageLoaderUtil.loadImage(fragment.getActivity(), avatarView,
					ImageUtils.getThumbnailFullPath(profile.imgUrl, "300x300"), 2130837849, 2130837849);
			// An empty name or department leaves whatever text the view already had.
			if (!TextUtils.isEmpty(profile.name)) {
				nameView.setText(profile.name);
			}
			if (!TextUtils.isEmpty(profile.deptName)) {
				deptNameView.setText(profile.deptName);
			}
			// The welcome text comes from the fragment; when it is empty a built-in greeting is
			// used.
			if (!TextUtils.isEmpty(fragment.welcomeText)) {
				welcomeView.setText(fragment.welcomeText);
			} else {
				welcomeView.setText("欢迎使用家庭医生服务，请问你有什么问题需要咨询吗?");
			}
			if (fragment.doctorCardLayout != null) {
				fragment.doctorCardLayout.setOnClickListener(new DoctorCardClickListener(fragment, profile));
			}
			// Showing the card hides the bind hint, the reverse of the unbound branch in
			// initUserBind.
			fragment.doctorCardLayout.setVisibility(View.VISIBLE);
			fragment.bindHintLayout.setVisibility(View.GONE);
		}
	}

	static void loadBannerInfos(HallTabFragment fragment, String bannerCode) {
		// The banner code is also given to the callback so it can tell which banner set the
		// response belongs to.
		NetManager.getInstance(fragment.getActivity()).doGetBannerInfos(bannerCode, new BannerInfosCallback(fragment, bannerCode));
	}

	static void loadHomePages(HallTabFragment fragment, DoctorProfile profile) {
		NetManager.getInstance(fragment.getActivity()).doGetHomePages(new HomePagesCallback(fragment, profile));
	}

	static void showRetry(HallTabFragment fragment, int after) {
		fragment.retryLoad(after);
	}

	static void showDepartments(HallTabFragment fragment) {
		if (fragment.departmentInfo != null) {
			DepartmentInfoList info = fragment.departmentInfo;
			DeptClickListener deptClickListener = new DeptClickListener(fragment);
			// The table is filled only when there are at least five departments; with fewer it
			// keeps its current visibility, which onCreateView sets to GONE.
			if (info.value.size() >= 5) {
				fragment.deptTable.setVisibility(View.VISIBLE);
				fragment.firstDeptView.setText(info.value.get(0).deptName);
				fragment.secondDeptView.setText(info.value.get(1).deptName);
				fragment.thirdDeptView.setText(info.value.get(2).deptName);
				fragment.fourthDeptView.setText(info.value.get(3).deptName);
				fragment.fifthDeptView.setText(info.value.get(4).deptName);
				// One listener is shared by all five cells, so it must tell them apart by the
				// clicked view.
				fragment.firstDeptView.setOnClickListener(deptClickListener);
				fragment.secondDeptView.setOnClickListener(deptClickListener);
				fragment.thirdDeptView.setOnClickListener(deptClickListener);
				fragment.fourthDeptView.setOnClickListener(deptClickListener);
				fragment.fifthDeptView.setOnClickListener(deptClickListener);
			}
			// The "more" link is set whenever department data exists, even when the table stays
			// hidden.
			fragment.moreDeptView.setText("更多科室");
			fragment.moreDeptView.setOnClickListener(new MoreDeptClickListener(fragment));
		} else {
			fragment.deptTable.setVisibility(View.GONE);
		}
	}

	static void showWordBanner(HallTabFragment fragment) {
		if (fragment.wordBannerList != null) {
			// Only the first word banner is read; an empty value list hides the layout, and a
			// null list leaves the layout as it was.
			if (!fragment.wordBannerList.value.isEmpty() && !TextUtils.isEmpty(fragment.wordBannerList.value.get(0).word)) {
				fragment.wordView.setVisibility(View.VISIBLE);
				fragment.wordContainer.setVisibility(View.VISIBLE);
				fragment.wordView.setText(fragment.wordBannerList.value.get(0).word);
				fragment.wordView.setOnClickListener(new WordBannerClickListener(fragment));
			} else {
				fragment.hideWordLayout();
			}
		}
	}

	static void showBanners(HallTabFragment fragment) {
		// Clearing first keeps a reload from adding the same banners twice; with a null or empty
		// list the adapter is only cleared.
		fragment.bannerAdapter.clear();
		if (fragment.bannerList != null && fragment.bannerList.value.size() > 0) {
			fragment.bannerIndicator.setCount(fragment.bannerList.value.size());
			for (int i = 0; i < fragment.bannerList.value.size(); i++) {
				fragment.bannerAdapter.add(fragment.bannerList.value.get(i));
			}
			fragment.bannerAdapter.notifyDataSetChanged();
			// The adapter is set again after the change so the pager rebuilds its pages from the
			// new data.
			fragment.bannerPager.setAdapter(fragment.bannerAdapter);
			// start far from the edges so the looping pager can scroll both ways
			fragment.bannerPager.setCurrentItem(fragment.bannerList.value.size() * 300);
		}
	}

	static void initUserBind(HallTabFragment fragment) {
		Log.d("zc", "initUseBind");
		// Does nothing until both the header and a user status are present.
		if (fragment.headerView != null && fragment.userStatus != null) {
			// The constant is compared first, so a null bind status falls into the unbound branch.
			if ("BIND".equals(fragment.userStatus.userBindStatus)) {
				// For a bound user the doctor's details are fetched, and DoctorDetailCallback
				// receives the fragment.
				NetManager.getInstance(fragment.getActivity())
						.doObatinDrDetail(fragment.userStatus.bindDoctorId, new DoctorDetailCallback(fragment));
			} else {
				fragment.bindHintLayout.setVisibility(View.VISIBLE);
				fragment.doctorCardLayout.setVisibility(View.GONE);
				fragment.bindHintLayout.setOnClickListener(new BindHintClickListener(fragment));
			}
		}
	}

	static void loadHallDoctors(HallTabFragment fragment) {
		// HallDoctorsCallback receives the fragment and the department and doctor data for the
		// list.
		NetManager.getInstance(fragment.getActivity()).doGetHallDoctors(new HallDoctorsCallback(fragment));
	}

	static void loadUserStatus(HallTabFragment fragment) {
		Log.d("zc", "getUserStatus()");
		// UserStatusCallback receives the fragment and the fetched user status.
		NetManager.getInstance(fragment.getActivity()).doGetUserStatus(new UserStatusCallback(fragment));
	}

	static void openServiceNote(HallTabFragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), ServiceNoteActivity.class);
		// Started through the activity rather than the fragment.
		fragment.getActivity().startActivity(intent);
	}

	static int contentTypeCode(String contentType) {
		// Maps DOCTOR to 3, GROUP_CHAT to 1, LINK to 4, and POST or any other string to 0; no type
		// maps to 2.
		int tmp = 0;
		if (contentType.equals("BANNER_CON_DOCTOR")) {
			tmp = 3;
		} else if (contentType.equals("BANNER_CON_GROUP_CHAT")) {
			tmp = 1;
		} else if (contentType.equals("BANNER_CON_POST")) {
			// posts keep code 0
		} else if (contentType.equals("BANNER_CON_LINK")) {
			tmp = 4;
		}
		return tmp;
	}
}
