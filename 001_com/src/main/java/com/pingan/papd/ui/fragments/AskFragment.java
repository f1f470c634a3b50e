/*
 * Drives one screen that switches between three stacked panels (a department list, a single doctor
 * card and a list of doctor cards) and chooses among them by viewType and hasBound. onResume
 * requests the user status. The static helpers take the fragment as an argument and apply loaded
 * departments, doctors and status to its fields, its list views and its panels. leaveView handles
 * leaving a panel: it either switches panels at once through updatePanels or starts the request
 * that will supply the next one. Some panel changes start an alpha animation and hand both panels
 * to a listener object, instead of changing visibility directly.
 */
package com.pingan.papd.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingRecordResult;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.core.UserCenterHelper;
import com.ixrovo.usercenter.util.DensityUtil;
import com.pingan.papd.R;
import com.pingan.papd.adapter.CardsAdapter;
import com.pingan.papd.adapter.DepartmentAdapter;
import com.pingan.papd.ui.activities.ImChatDetailActivity;
import com.pingan.papd.ui.views.AskCardsListView;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.papd.utils.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class AskFragment extends BaseFragment {
	RelativeLayout departmentPanel;
	private RelativeLayout doctorPanel;
	RelativeLayout cardsPanel;
	DepartmentAdapter departmentAdapter;
	ListView departmentListView;

	private CircleHeaderImageView avatarView;
	private ImageView closeIcon;
	private Button bottomButton;
	private ImageView backButton;

	private TextView doctorNameView;
	private TextView statusTextView;
	private TextView deptNameView;
	public AskCardsListView cardsListView;

	private RelativeLayout cardHeaderLayout;
	private LinearLayout actionLayout;

	private TextView hintTextView;
	private TextView emptyTextView;
	private Button consultButton;
	public CardsAdapter cardsAdapter;

	UserStatus userStatus;

	private ImageView doctorTypeIcon;
	private RelativeLayout chatLayout;

	ImageView leftArrowView;
	ImageView rightArrowView;

	/**
	 * Cards data. After onDeptAndHistoryLoaded it is the history list, with mainDoctor at index 0
	 * when that doctor is known. leaveView indexes it by card position, and a position at or past
	 * its size has no doctor behind it.
	 */
	public List<DoctorProfile> doctorList;
	/**
	 * Default doctor, the one whose id DbHelper.getDoctorId returns. showDoctorByStatus shows it
	 * when the user is not in a consultation.
	 */
	DoctorProfile mainDoctor;
	/**
	 * Doctor of the ongoing consultation. showDoctorByStatus prefers it whenever userStatus says
	 * IN_CONSULTING.
	 */
	DoctorProfile consultingDoctor;
	/**
	 * Doctor currently on the doctor panel. showDoctor sets it, and startChat, refreshOnlineStatus
	 * and showDoctorByStatus read it. It may also arrive in the fragment arguments.
	 */
	DoctorProfile doctorProfile;

	private ImageView pulseIconLeft;
	ImageView pulseIconRight;
	private AnimationSet pulseAnimSetA;
	AnimationSet pulseAnimSetB;
	Animation fadeAnimation;
	Animation slideAnimation;
	ImageView topLeftIcon;
	ImageView topRightIcon;

	RelativeLayout moreLayout;
	LinearLayout listContainer;

	UserCenterHelper userCenterHelper;
	/**
	 * When true, leaveView reloads departments with history instead of switching panels.
	 * updatePanels then uses its bound branches, which show the department panel without animation
	 * and fade the doctor panel in from the cards panel.
	 */
	boolean hasBound = false;

	/**
	 * Counts how often the department panel was shown directly, without
	 * animation.
	 */
	private int switchCount = 0;

	/**
	 * Message code and delay in milliseconds for the message showDoctor posts to a new
	 * AskPulseHandler once the left pulse icon has started.
	 */
	private static final int CHANGE_PANEL_TYPE = 546;
	private static final int TIME_COPE_CHANGE_PANEL = 400;

	/**
	 * Receives the message with what 12 that leaveView sends for a card whose doctor id is not
	 * positive.
	 */
	Handler handler = new AskPanelHandler(this);

	/**
	 * Current panel type and the one shown before it.
	 */
	int viewType = 0;
	int oldViewType = 0;

	/**
	 * Needs userStatus with a positive doctorId and IN_CONSULTING to count as consulting. If
	 * consulting but consultingDoctor is still null, nothing is shown. If not consulting,
	 * mainDoctor is shown only when no doctor is on the panel yet, or when the one there has the
	 * same id. Because each branch checks only its own doctor, the final choice does not depend on
	 * which doctor was loaded first.
	 */
	static void showDoctorByStatus(AskFragment fragment) {
		boolean inConsulting = fragment.userStatus != null && fragment.userStatus.doctorId > 0L
				&& "IN_CONSULTING".equals(fragment.userStatus.newUserStatus);
		if (inConsulting && fragment.consultingDoctor != null) {
			fragment.showDoctor(fragment.consultingDoctor);
		} else if (!inConsulting && fragment.mainDoctor != null
				&& (fragment.doctorProfile == null || fragment.doctorProfile.doctorId == fragment.mainDoctor.doctorId)) {
			fragment.showDoctor(fragment.mainDoctor);
		}
	}

	static void changeViewType(AskFragment fragment, int viewType) {
		fragment.setViewType(viewType);
	}

	/**
	 * Handles leaving the panel of the given type. position matters only for type 2, where it is
	 * the tapped card's index into doctorList.
	 */
	static void leaveView(AskFragment fragment, int viewType, int position) {
		switch (viewType) {
		case 0:
			// setViewType below overwrites this when departments are already held. On the other
			// two paths it stays 0.
			fragment.oldViewType = 0;
			if (fragment.hasBound) {
				Log.d("mOldViewType", "leave doct to card------------>>");
				fragment.loadDeptAndHistory();
				break;
			}
			Log.d("mOldViewType", "leave doct to DEPARTMENT_VIEW------------>>");
			// Departments already held are shown at once; otherwise they are fetched first. The
			// field starts as an empty list, so this test is false before the first load.
			if (fragment.departments != null && fragment.departments.size() != 0) {
				fragment.setViewType(1);
				fragment.updatePanels();
				break;
			}
			fragment.loadDepartments();
			break;

		case 1:
			fragment.oldViewType = 1;
			if (fragment.hasBound) {
				fragment.loadDeptAndHistory();
			} else {
				// Shows the department panel straight away, then requests the doctor details for
				// the doctor panel.
				fragment.setViewType(0);
				fragment.updatePanels();
				fragment.loadDoctorDetails();
			}
			Log.d("mOldViewType", "leave DEPARTMENT_VIEW to DOCTOR_VIEW------------>>");
			break;

		case 2:
			fragment.oldViewType = 2;
			// A position past the last doctor has no doctor behind it, so the department list is
			// fetched instead. For example, position 3 with three cards.
			if (position >= fragment.doctorList.size()) {
				fragment.loadDepartments();
				Log.d("mOldViewType", "leave CARDS_VIEW to DEPARTMENT_VIEW------------>>");
				break;
			}
			if (fragment.doctorList.get(position).doctorId > 0L) {
				long doctorId = fragment.doctorList.get(position).doctorId;
				NetManager.getInstance(fragment.context).doObatinDrDetail(doctorId,
						new AskCardDoctorDetailListener(fragment));
				Log.d("mOldViewType", "leave CARDS_VIEW to DOCTOR_VIEW------------>>");
				break;
			}
			// A card whose doctor id is 0 or negative gets no request. Instead the handler is sent
			// what 12 with text such as doctorId = 0.
			Message.obtain(fragment.handler, 12,
					String.format("doctorId = %d", fragment.doctorList.get(position).doctorId)).sendToTarget();
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces the held departments with list and rebuilds the department list view around a new
	 * adapter on every call.
	 */
	static void onDepartmentsLoaded(AskFragment fragment, List<DepartmentInfo> list) {
		fragment.departments = list;
		fragment.departmentAdapter = new DepartmentAdapter(fragment.activity, fragment.departments);
		fragment.departmentListView.setVisibility(View.VISIBLE);
		fragment.departmentListView.setAdapter(fragment.departmentAdapter);
		// Blocking descendant focus keeps focusable row children from taking taps, so the item
		// click listener receives them.
		fragment.departmentListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// setOverScrollMode exists from API level 9. Build.VERSION.SDK holds that level as a
		// string, hence the parse.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			fragment.departmentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		fragment.departmentListView.setOnItemClickListener(new AskDepartmentItemClickListener(fragment));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.listContainer
				.getLayoutParams();
		// Left, top and right margins of 11 dp, converted to pixels; the bottom margin is 0.
		layoutParams.setMargins(DensityUtil.dip2px(fragment.context, 11), DensityUtil.dip2px(fragment.context, 11),
				DensityUtil.dip2px(fragment.context, 11), 0);
		fragment.listContainer.setLayoutParams(layoutParams);
		fragment.moreLayout.setOnClickListener(new AskMoreClickListener(fragment));
	}

	/**
	 * Puts the stored default doctor first in the cards. If that doctor is already in the history,
	 * it is moved rather than listed twice. If not, the mainDoctor loaded earlier is inserted, but
	 * only when that value is not null.
	 */
	static void onDeptAndHistoryLoaded(AskFragment fragment, List<DepartmentInfo> list, ConsultingRecordResult result) {
		// result.doctorlist is used in place, so the reordering below also changes the list held
		// by result.
		fragment.doctorList = result.doctorlist;
		// move the default doctor to the top of the cards
		int index = -1;
		for (int i = 0; i < fragment.doctorList.size(); i++) {
			// DbHelper.getDoctorId is called once per entry, and the first match wins. Example:
			// history ids 5, 9, 7 with stored id 9 give index 1, and the list ends as 9, 5, 7.
			if (fragment.doctorList.get(i).doctorId == DbHelper.getDoctorId(fragment.context)) {
				index = i;
				break;
			}
		}
		// With no match, an earlier mainDoctor is still put first. For example, history 5, 9, 7
		// and a held mainDoctor with id 3 end as 3, 5, 9, 7.
		if (index != -1) {
			fragment.mainDoctor = fragment.doctorList.get(index);
			fragment.doctorList.remove(index);
		}
		// This runs even when index is -1, so position 0 is taken by mainDoctor whenever it is
		// loaded. Card positions used in leaveView are offset by this insertion.
		if (fragment.mainDoctor != null) {
			fragment.doctorList.add(0, fragment.mainDoctor);
		}
		fragment.departments = list;
		fragment.cardsListView.setVisibility(View.VISIBLE);
		// The cards adapter receives both lists, and each load replaces any earlier adapter.
		fragment.cardsAdapter = new CardsAdapter(fragment.activity, fragment.doctorList, fragment.departments);
		fragment.cardsListView.setAdapter(fragment.cardsAdapter);
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			fragment.cardsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		fragment.cardsListView.setVerticalScrollBarEnabled(false);
		fragment.cardsListView.setOnItemClickListener(new AskCardItemClickListener(fragment));
	}

	/**
	 * The consulting record request is sent whether or not the status call succeeded. A failure
	 * only adds a toast, and only when a message came back.
	 */
	static void onUserStatusLoaded(AskFragment fragment, boolean success, String message) {
		if (!success && message != null) {
			LocalUtils.showToast(fragment.context, message);
		}
		NetManager.getInstance(fragment.context).doGetConsultingRecordList(2, 1, 200,
				new AskConsultingRecordListener(fragment));
		LogUtil.d("AskFragment", "userStatsLoaded-->" + success);
	}

	static void showArrows(AskFragment fragment) {
		fragment.leftArrowView.setVisibility(View.VISIBLE);
		fragment.rightArrowView.setVisibility(View.VISIBLE);
		fragment.topLeftIcon.setVisibility(View.VISIBLE);
		fragment.topRightIcon.setVisibility(View.VISIBLE);
	}

	static void displayDoctor(AskFragment fragment, DoctorProfile profile) {
		fragment.showDoctor(profile);
	}

	/**
	 * INVISIBLE rather than GONE keeps the arrows' space, so the layout does not shift when
	 * showArrows brings them back.
	 */
	static void hideArrows(AskFragment fragment) {
		fragment.leftArrowView.setVisibility(View.INVISIBLE);
		fragment.rightArrowView.setVisibility(View.INVISIBLE);
		fragment.topLeftIcon.setVisibility(View.INVISIBLE);
		fragment.topRightIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reapplies the online status of the shown doctor. Nothing happens until showDoctor has set
	 * one.
	 */
	static void refreshOnlineStatus(AskFragment fragment) {
		if (fragment.doctorProfile != null) {
			fragment.updateOnlineStatus(fragment.doctorProfile.userOnlineStatusEnums);
		}
	}

	/**
	 * Requires userStatus to be set. For BIND_NO_DATA it shows a toast, opens the chat with
	 * doctorProfile at once and returns false. Any other status returns true.
	 */
	static boolean checkUserStatus(AskFragment fragment) {
		if ("BIND_NO_DATA".equals(fragment.userStatus.newUserStatus)) {
			LocalUtils.showToast(fragment.context, fragment.getString(2131362406));
			fragment.startChat();
			return false;
		}
		return true;
	}

	/**
	 * Every call moves the current type into oldViewType. updatePanels reads that value for type 2
	 * to pick the panel to fade out.
	 */
	private void setViewType(int viewType) {
		this.oldViewType = this.viewType;
		this.viewType = viewType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a login, no view is built and null is returned, so none of the view fields below
		// are assigned.
		if (!SharedPreferenceUtil.isLogin(context)) {
			LocalUtils.showToast(context, R.string.not_login);
			return null;
		}

		// With no container, the base class supplies the view and the fields stay unset.
		if (container == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		Bundle bundle = getArguments();
		if (bundle != null) {
			// A doctor passed in the arguments is held as doctorProfile before any load.
			// showDoctorByStatus then shows mainDoctor only if it has the same id.
			doctorProfile = (DoctorProfile) bundle.getSerializable("AskFragment");
		}

		View v = inflater.inflate(R.layout.ask_fragment_layout, null);
		departmentPanel = (RelativeLayout) v.findViewById(R.id.department_panel);
		doctorPanel = (RelativeLayout) v.findViewById(R.id.doctor_panel);
		cardsPanel = (RelativeLayout) v.findViewById(R.id.cards_panel);

		departmentListView = (ListView) v.findViewById(R.id.department_listview);

		cardsListView = (AskCardsListView) v.findViewById(R.id.cardslists);

		emptyTextView = (TextView) v.findViewById(R.id.none_pedaily_doctor_tips);

		avatarView = (CircleHeaderImageView) v.findViewById(R.id.avatar);
		closeIcon = (ImageView) v.findViewById(R.id.close_icon);
		doctorTypeIcon = (ImageView) v.findViewById(R.id.doctor_type_icon);

		doctorNameView = (TextView) v.findViewById(R.id.doctor_name);
		statusTextView = (TextView) v.findViewById(R.id.status_text);

		deptNameView = (TextView) v.findViewById(R.id.dept_name);

		cardHeaderLayout = (RelativeLayout) v.findViewById(R.id.doctor_cards_header_layout);

		actionLayout = (LinearLayout) v.findViewById(R.id.action_layout);
		hintTextView = (TextView) v.findViewById(R.id.action_hint_text_view);
		leftArrowView = (ImageView) v.findViewById(R.id.left_arrow);
		rightArrowView = (ImageView) v.findViewById(R.id.right_arrow);

		chatLayout = (RelativeLayout) v.findViewById(R.id.chat_layout);
		bottomButton = (Button) v.findViewById(R.id.bottom_button);
		consultButton = (Button) v.findViewById(R.id.consult_button);
		backButton = (ImageView) v.findViewById(R.id.back_icon);

		pulseIconLeft = (ImageView) v.findViewById(R.id.pulse_icon_left);
		pulseIconRight = (ImageView) v.findViewById(R.id.pulse_icon_right);

		topLeftIcon = (ImageView) v.findViewById(R.id.top_left_icon);
		topRightIcon = (ImageView) v.findViewById(R.id.top_right_icon);

		listContainer = (LinearLayout) v.findViewById(R.id.listContainer);
		moreLayout = (RelativeLayout) v.findViewById(R.id.more_item_layout);

		// The department panel starts hidden. updatePanels makes it visible when viewType becomes
		// 0.
		departmentPanel.setVisibility(View.GONE);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	final void loadDepartments() {
		NetManager.getInstance(context).doDeptProfileList(new AskDeptProfileListener(this));
	}

	final void loadDeptAndHistory() {
		NetManager.getInstance(context).doInitDeptListAndDoctorHistory(1, 200, new AskDeptAndHistoryListener(this));
	}

	/**
	 * Issues up to two detail requests. The consulting doctor's is sent only while userStatus says
	 * IN_CONSULTING with a positive doctor id. The default doctor's is always sent, using the id
	 * DbHelper stores.
	 */
	final void loadDoctorDetails() {
		if (userStatus != null && userStatus.doctorId > 0L && "IN_CONSULTING".equals(userStatus.newUserStatus)) {
			// load the in-consulting doctor profile
			Long doctorId = userStatus.doctorId;
			NetManager.getInstance(context).doObatinDrDetail(doctorId, new AskConsultingDoctorDetailListener(this));
		}

		// load the default doctor profile
		long drId = DbHelper.getDoctorId(context);
		NetManager.getInstance(context).doObatinDrDetail(drId, new AskDefaultDoctorDetailListener(this));
	}

	@Override
	public void onResume() {
		// The user status is requested again on every resume, before the base class's onResume
		// runs.
		NetManager.getInstance(context).doGetUserStatus(new AskUserStatusListener(this));
		super.onResume();

		Log.d("AskFragment", "onResume:" + getClass().getCanonicalName());
	}

	/**
	 * Brings the panel for viewType into view. It does nothing when that panel is already visible.
	 */
	public final void updatePanels() {
		switch (viewType) {
		case 0:
			if (departmentPanel.getVisibility() != View.VISIBLE) {
				if (!hasBound) {
					cardsPanel.setVisibility(View.GONE);
					// The first two unbound switches to the department panel are instant and are
					// counted in switchCount. From the third on, the doctor panel fades out
					// through switchPanel.
					if ((0 == switchCount) || (1 == switchCount)) {
						doctorPanel.setVisibility(View.GONE);
						departmentPanel.setVisibility(View.VISIBLE);
						switchCount++;
					} else {
						switchPanel(doctorPanel, departmentPanel);
					}
				} else {
					doctorPanel.setVisibility(View.GONE);
					cardsPanel.setVisibility(View.GONE);
					departmentPanel.setVisibility(View.VISIBLE);
				}
			}
			break;

		case 1:
			if (doctorPanel.getVisibility() != View.VISIBLE) {
				if (!hasBound) {
					cardsPanel.setVisibility(View.GONE);
					switchPanel(departmentPanel, doctorPanel);
				} else {
					// Bound path: the department panel is hidden outright, and the cards panel
					// fades into the doctor panel.
					departmentPanel.setVisibility(View.GONE);
					switchPanelWithFade(cardsPanel, doctorPanel);
				}
			}
			break;

		case 2:
			if (cardsPanel.getVisibility() != View.VISIBLE) {

				// oldViewType picks the panel to fade out. With any other value, such as 2, the
				// cards panel is not brought in here.
				if (oldViewType == 0) {
					doctorPanel.setVisibility(View.GONE);
					switchPanelWithFade(departmentPanel, cardsPanel);
				}
				if (oldViewType == 1) {
					departmentPanel.setVisibility(View.GONE);
					switchPanelWithFade(doctorPanel, cardsPanel);
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * status must not be null. Any value other than the four handled leaves the avatar's status
	 * unchanged.
	 */
	final void updateOnlineStatus(String status) {
		if (status.equals("ONLINE")) {
			avatarView.updateStatus(R.string.cm_online, R.drawable.dot_online);
		} else if (status.equals("OFFLINE")) {
			avatarView.updateStatus(R.string.cm_offline, R.drawable.dot_offline);
		} else if (status.equals("BUSY")) {
			avatarView.updateStatus(R.string.ali_userOnlineStatus_busy, R.drawable.dot_busy);
		} else if (status.equals("LEAVE")) {
			avatarView.updateStatus(R.string.ali_userOnlineStatus_leave, R.drawable.dot_leave);
		}
	}

	/**
	 * Needs doctorProfile to be set. The name extra is added only when the name is non-empty.
	 */
	final void startChat() {
		Intent intent = new Intent();
		intent.setClass(context, ImChatDetailActivity.class);
		intent.putExtra("doctor_id", doctorProfile.doctorId);
		if (!TextUtils.isEmpty(doctorProfile.name)) {
			intent.putExtra("doctor_name", doctorProfile.name);
		}
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Starts empty rather than null, so leaveView can test its size before the first load.
	 */
	List<DepartmentInfo> departments = new ArrayList<DepartmentInfo>();

	/**
	 * A null doctor clears doctorProfile and skips every view update, but the click listeners at
	 * the end are still attached.
	 */
	private void showDoctor(final DoctorProfile doctor) {
		this.doctorProfile = doctor;
		if (doctorProfile != null) {
			context.getResources();
			// The border colour depends on doctorType: one value for DOCTOR, one for EXPERT and a
			// third for any other type.
			if ("DOCTOR".equals(doctorProfile.doctorType)) {
				avatarView.setBorderColor(-36285);
			} else if ("EXPERT".equals(doctorProfile.doctorType)) {
				avatarView.setBorderColor(-9054500);
			} else {
				avatarView.setBorderColor(-527639);
			}

			updateOnlineStatus(doctorProfile.userOnlineStatusEnums);

			// An empty name, or an empty department name for a non-DOCTOR type, leaves the earlier
			// text in place.
			if (!TextUtils.isEmpty(doctorProfile.name)) {
				doctorNameView.setText(String.format(getString(R.string.doctor_name_label_format),
						doctorProfile.name));
			}

			// doctor header
			if ("DOCTOR".equals(doctorProfile.doctorType)) {
				doctorTypeIcon.setBackgroundResource(R.drawable.docdetail_definite_icon);
				deptNameView.setText(R.string.doctortype_doctor);
			} else {
				if (!TextUtils.isEmpty(doctorProfile.deptName)) {
					doctorTypeIcon.setBackgroundResource(R.drawable.docdetail_department_icon);
					deptNameView.setText(String.format(getString(R.string.doctor_resume_dpt_format), doctorProfile.deptName));
				}
			}

			TextUtils.isEmpty(doctorProfile.imgUrl);

			bottomButton.setVisibility(View.GONE);
			consultButton.setText(R.string.doctor_profile_consult_btn);

			// Needs userStatus to be set. Both pulse sets are built and both icons shown, but only
			// the left icon starts here. The right set stays in pulseAnimSetB while the delayed
			// message goes to a new AskPulseHandler.
			if ("IN_CONSULTING".equals(userStatus.newUserStatus)) {
				// pulse animation
				pulseAnimSetA = createPulseAnimation();
				pulseAnimSetB = createPulseAnimation();
				pulseIconLeft.setVisibility(View.VISIBLE);
				pulseIconRight.setVisibility(View.VISIBLE);
				AskPulseHandler pulseHandler = new AskPulseHandler(this);
				pulseIconLeft.startAnimation(pulseAnimSetA);
				pulseHandler.sendEmptyMessageDelayed(CHANGE_PANEL_TYPE, TIME_COPE_CHANGE_PANEL);
			}
		}

		// Each call attaches new listener objects that replace the previous ones.
		backButton.setOnClickListener(new AskBackClickListener(this));

		chatLayout.setOnClickListener(new AskChatClickListener(this));

		actionLayout.setOnClickListener(new AskActionClickListener(this));

		consultButton.setOnClickListener(new AskConsultClickListener(this));

		avatarView.setOnClickListener(new AskAvatarClickListener(this));
	}

	protected static void reset() {
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("AskFragment", "onStop:" + getClass().getCanonicalName());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Loads a fresh fade-out on every call. The listener receives both panels, with the
	 * disappearing one first.
	 */
	private void switchPanel(final RelativeLayout disappear, final RelativeLayout appear) {
		Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
		disappear.startAnimation(animationOut);
		animationOut.setAnimationListener(new AskSwitchPanelListener(this, disappear, appear));
	}

	/**
	 * One fade animation is cached and reused, so setting its listener replaces the previous one,
	 * and only the last pair passed gets its end callback. setFillAfter keeps the faded panel at
	 * its final alpha once the 600 ms run ends. The listener takes the appearing panel first, the
	 * reverse of switchPanel.
	 */
	private void switchPanelWithFade(RelativeLayout disappear, RelativeLayout appear) {
		if (fadeAnimation == null) {
			fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
		}
		fadeAnimation.setDuration(600);
		fadeAnimation.setFillAfter(true);
		disappear.startAnimation(fadeAnimation);
		fadeAnimation.setAnimationListener(new AskFadePanelListener(this, appear, disappear));
	}

	/**
	 * AnimationSet(true) shares one interpolator across its children, and setDuration on the set
	 * gives both children 800 ms. Each child repeats forever: the icon grows to 1.25 times its
	 * size about its centre while fading from full alpha to 0.3.
	 */
	private static AnimationSet createPulseAnimation() {
		AnimationSet aniSet = new AnimationSet(true);

		ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAni.setDuration(800);
		scaleAni.setRepeatCount(Animation.INFINITE);

		AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.3f);
		alphaAni.setRepeatCount(Animation.INFINITE);

		aniSet.setDuration(800);
		aniSet.addAnimation(scaleAni);
		aniSet.addAnimation(alphaAni);

		return aniSet;
	}
}
