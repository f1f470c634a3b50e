/*
 * Shows a tab with a pull-to-refresh list of recommended users grouped into sections, with a
 * hot-topic header above it, and lets the user follow people from that list. The presenter and
 * user manager are built in onCreate with the fragment's handler, and their replies come back as
 * messages to handleMessage. That method rebuilds the flat section list and gives it to the
 * adapter, shows an error, or applies a follow result. The first data request is sent the first
 * time the tab becomes visible. Item taps and follow taps are sent to the event tracker under
 * names chosen by each entry's section kind.
 */
package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.SnsHotAndRecommendInfo;
import com.ixrovo.hm.sdk.android.entity.SnsHotInfo;
import com.ixrovo.hm.sdk.android.entity.SnsTopicInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.HealthCircleHotHeaderView;
import com.pingan.papd.ui.activities.healthcircle.View.PayAttentionButton;
import com.pingan.papd.ui.activities.healthcircle.adapter.HealthCircleFindAdapter;
import com.pingan.papd.ui.activities.healthcircle.model.FindSectionType;
import com.pingan.papd.ui.activities.healthcircle.presenter.CircleUserManager;
import com.pingan.papd.ui.activities.healthcircle.presenter.HealthCircleFindPresenter;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.papd.utils.ClickGuard;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshBase.Mode;
import com.pingan.views.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the follow callback so the adapter's follow buttons report to onAttentionClick.
 */
public class HealthCircleFindFragment extends BaseTabFragment implements PayAttentionButton.FollowListener
{

	/**
	 * Both helpers post their results to the handler passed in onCreate, not to direct callbacks.
	 */
	protected HealthCircleFindPresenter presenter;
	protected CircleUserManager circleUserManager;
    private LayoutInflater inflater;

	private HealthCircleHotHeaderView hotHeaderView = null;

	protected SnsHotAndRecommendInfo hotAndRecommendInfo = null;
	/**
	 * One flat list that mixes section header entries with the users of each section, handed whole
	 * to the adapter on every load.
	 */
	protected List<SnsUserInfo> userList = new ArrayList<SnsUserInfo>();

	/**
	 * Keeps the first request to one per fragment instance, however often the tab is shown.
	 */
	protected boolean initialLoaded = false;

    /* list adapter */
    HealthCircleFindAdapter adapter;

	public static HealthCircleFindFragment newInstance() {
		return new HealthCircleFindFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init presenter
		presenter = new HealthCircleFindPresenter(context, handler);
		circleUserManager = new CircleUserManager(context, handler, "");
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Codes as handled below: 1000 carries loaded data, 1001 a load error code in arg1, 1307 a
		// follow result, and 1308 a follow error code in arg1.
		switch (msg.what)
		{
		case 1000:
			if (msg.obj instanceof SnsHotAndRecommendInfo) {
				showContentView();
				SnsHotAndRecommendInfo info = (SnsHotAndRecommendInfo) msg.obj;
				handleHotInfo(info);
				updateHotHeader(info);
				List<SnsUserInfo> addList = buildUserList(info);
				try {
					// If arg1 is -1000 and the adapter is still empty, the new entries are
					// appended to userList. Otherwise userList is cleared first, so a reload
					// replaces the old sections instead of repeating them.
					if (msg.arg1 == -1000
							&& adapter.getCount() == 0) {
						userList.addAll(addList);
					} else {
						userList.clear();
						userList.addAll(addList);
					}
					adapter.addDataAll(userList);
					bindItemListeners();

					if (refreshListView.isRefreshing()) {
						refreshListView.onRefreshComplete();
					}

					refreshListView.setMode(Mode.PULL_FROM_START);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (adapter.getCount() == 0) {
				}
			}
			break;
		case 1001:
			// With nothing on screen the full error view is shown. Once content exists, a toast
			// reports the error and the current list stays visible.
			if (adapter.getCount() == 0) {
				showContentView();
				showErrorView(msg.arg1,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			} else {
				LocalUtils.showToast(context,
						ErrorMessageUtil.getErrorMessage(context, msg.arg1));
			}
			break;
		case 1307:
			if (msg.obj instanceof SnsFollowActionResult) {
				SnsFollowActionResult actionResult = (SnsFollowActionResult) msg.obj;
				onFollowResult(actionResult);
			}
			break;
		case 1308:
			LocalUtils.showToast(context,
					ErrorMessageUtil.getErrorMessage(context, msg.arg1));
			break;

		default:
			break;
		}

		// Runs after every message, unknown codes included, so a finished request never leaves the
		// refresh indicator or the loading dialog up.
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		dismissLoading();
	}

	private void updateHotHeader(SnsHotAndRecommendInfo mHotAndRecommendInfo) {
		// The header is added only while the list has fewer than two headers, so repeated calls
		// add it at most once. createHotHeader is called twice here, and hotHeaderView ends up
		// pointing at the second instance, which is the one added.
		if (refreshListView.getRefreshableView().getHeaderViewsCount() < 2) {
			if (createHotHeader() != null) {
				refreshListView.getRefreshableView()
						.addHeaderView(createHotHeader());
			}
		}
		if (hotHeaderView != null) {
			hotHeaderView.setVisibility(View.VISIBLE);
			// If no hot topics arrive, an empty SnsHotInfo is still passed in, so the header is
			// shown with no topics instead of old ones.
			SnsHotInfo bundle = new SnsHotInfo();
			if (null != mHotAndRecommendInfo
					&& null != mHotAndRecommendInfo.hotTopicInfoList
					&& mHotAndRecommendInfo.hotTopicInfoList.size() > 0) {
				bundle.hotTopicInfoList = mHotAndRecommendInfo.hotTopicInfoList;
			}
			hotHeaderView.setData(bundle);
		}
	}

	@Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_health_subject, null);

		bindViews(rootView);

		// Runs after bindViews so that the list and adapter exist before the presenter starts.
		presenter.initialize();
        return rootView;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void bindViews(View rootView) {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.plv_subject);
		/* init the list, adapter, ect */
		setupList();
	}


	public void loadData() {
		requestData();
	}

	protected void requestData() {
        presenter.requestData();
	}

	protected void setupList() {
		// create the adapter
		if (adapter == null) {
			adapter = new HealthCircleFindAdapter(context);
		}

		refreshListView.setAdapter(adapter);
		refreshListView.setMode(Mode.PULL_FROM_START);
		bindItemListeners();
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// Passing null sets up the header before any data has arrived.
		updateHotHeader((SnsHotAndRecommendInfo) null);
	}

	public View createHotHeader() {
		hotHeaderView = new HealthCircleHotHeaderView(context);
		hotHeaderView.setVisibility(View.GONE);
		hotHeaderView
				.setItemClickListener(new HealthCircleHotHeaderView.ItemClickListener() {

					@Override
					public void onItemClick(int selPosition) {

					}
				});
		return hotHeaderView;
	}

	protected void bindItemListeners() {
        refreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Positions count the list's header views; getItemAtPosition resolves them through
				// the wrapping adapter, and the type check skips any item that is not an
				// SnsUserInfo.
				Object item = adapterView.getItemAtPosition(position);
				if (item instanceof SnsUserInfo) {
					trackClick((SnsUserInfo) item, false);
				}
			}
		});
		// Sends every follow button tap in the adapter to onAttentionClick.
		adapter.setAttentionListener(this);
	}

	public void handleHotInfo(SnsHotAndRecommendInfo hotAndRecommendInfo) {
		buildUserList(hotAndRecommendInfo);
	}

	private List<SnsUserInfo> buildUserList(SnsHotAndRecommendInfo hotAndRecommendInfo)
	{
		// Fixed section order: recommended users, hot doctors, active experts, recommended
		// experts. Each non-empty section adds a header entry followed by its users. Example: 2
		// doctors, 1 active expert and the other lists empty give 5 entries: a doctor header, 2
		// doctors, an expert header and 1 expert. The argument must not be null.
		List<SnsUserInfo> userList = new ArrayList<SnsUserInfo>();
		if (null != hotAndRecommendInfo.specialRecommendUserList
				&& hotAndRecommendInfo.specialRecommendUserList.size() > 0) {
			userList.add(createSectionHeader(FindSectionType.RECOMMEND_USER));
			userList.addAll(tagSection(hotAndRecommendInfo.specialRecommendUserList,
					FindSectionType.RECOMMEND_USER));
		}
		if (null != hotAndRecommendInfo.hotDoctorList
				&& hotAndRecommendInfo.hotDoctorList.size() > 0) {
			userList.add(createSectionHeader(FindSectionType.HOT_DOCTOR));
			userList.addAll(tagSection(hotAndRecommendInfo.hotDoctorList,
					FindSectionType.HOT_DOCTOR));
		}
		if (null != hotAndRecommendInfo.activeExpertList
				&& hotAndRecommendInfo.activeExpertList.size() > 0) {
			userList.add(createSectionHeader(FindSectionType.ACTIVE_EXPERT));
			userList.addAll(tagSection(hotAndRecommendInfo.activeExpertList,
					FindSectionType.ACTIVE_EXPERT));
		}
		if (null != hotAndRecommendInfo.recommendExpertList
				&& hotAndRecommendInfo.recommendExpertList.size() > 0) {
			userList.add(createSectionHeader(FindSectionType.RECOMMEND_EXPERT));
			userList.addAll(tagSection(hotAndRecommendInfo.recommendExpertList,
					FindSectionType.RECOMMEND_EXPERT));
		}
		return userList;
	}

	/**
	 * A header is an SnsUserInfo that has only kind and nick set, with the section title stored in
	 * nick, so the adapter can tell it apart by kind.
	 */
	private SnsUserInfo createSectionHeader(FindSectionType sectionType) {
		SnsUserInfo header = new SnsUserInfo();
		header.kind = sectionType.getKind();
		header.nick = sectionType.getTitle();
		return header;
	}

	private List<SnsUserInfo> tagSection(List<SnsUserInfo> userList, FindSectionType sectionType) {
		// Sets kind on each user in the given list itself and returns that same list, so
		// trackClick can later map a user back to its section.
		for (int i = 0; i < userList.size(); i++) {
			userList.get(i).kind = sectionType.getKind();
		}
		return userList;
	}

	private void trackClick(SnsUserInfo userInfo, boolean isFollowEvent) {
		// Kinds 0 to 3 each map to a pair of event names, and the follow variant adds the
		// "_attention" suffix. Any other kind sends no event.
		if (userInfo.kind == 0) {
			if (isFollowEvent) {
				EventTracker.onEvent(context, "click_specially_daren_attention");
			} else {
				EventTracker.onEvent(context, "click_specially_daren");
			}
		} else if (1 == userInfo.kind) {
			if (isFollowEvent) {
				EventTracker.onEvent(context, "click_specially_doctor_attention");
			} else {
				EventTracker.onEvent(context, "click_specially_doctor");
			}
		} else if (2 == userInfo.kind) {
			if (isFollowEvent) {
				EventTracker.onEvent(context, "click_24hour_daren_attention");
			} else {
				EventTracker.onEvent(context, "click_24hour_daren");
			}
		} else if (3 == userInfo.kind) {
			if (isFollowEvent) {
				EventTracker.onEvent(context, "click_relativity_daren_attention");
			} else {
				EventTracker.onEvent(context, "click_relativity_daren");
			}
		}
	}

	private void followUser(PayAttentionButton.AttentionState attentionState, SnsUserInfo user) {
		if (null != user) {
            // The loading dialog is dismissed when handleMessage gets the follow result or the
            // follow error.
            showLoading("");
			// 1 = follow, 2 = cancel follow
			circleUserManager.changeFollow(user.userId, (attentionState == PayAttentionButton.AttentionState.NONE) ? 1
					: 2);
		}
	}

	private void onFollowResult(SnsFollowActionResult actionResult)
	{
		if (null != actionResult) {
			// A failed result only dismisses loading, so the button keeps its old state. Only a
			// success updates the adapter.
			dismissLoading();
			if(actionResult.isSuccess)
			{
				adapter.updateFollowState(actionResult);
			}
		}
	}

	@Override
	public void onAttentionClick(PayAttentionButton.AttentionState attentionState, SnsUserInfo user, SnsTopicInfo topic) {
		// Fast repeated taps are dropped. Only a tap in the NONE state sends a request, but every
		// tap that passes the guard is tracked.
		if (!ClickGuard.isFastClick()) {
			if (PayAttentionButton.AttentionState.NONE == attentionState) {
				followUser(attentionState, user);
			}
			trackClick(user, true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Only the first visible state triggers loadData; later visits don't reload the data.
			if (!initialLoaded) {
				loadData();
				initialLoaded = true;
			}
			// Page start and end are reported to TCAgent under the class's simple name, and each
			// is skipped while no activity is attached.
			if (this.getActivity() != null) {
				TCAgent.onPageStart(this.getActivity(), HealthCircleFindFragment.class.getSimpleName());
			}
		} else {
			if (this.getActivity() != null) {
				TCAgent.onPageEnd(this.getActivity(), HealthCircleFindFragment.class.getSimpleName());
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
