/*
 * Builds the header of a forum detail screen: a horizontal strip of hot groups and a list of
 * recommended doctors, both taken from a ForumDocGroupInfo. The constructor stores its arguments,
 * then init inflates the layout, wires an InterrogationHallListAdapter to the doctorDepartments
 * list and fills both parts. setData later rebuilds both parts from new data. Doctors are grouped
 * two per row into HallDeParment entries. Groups get their matching PostsGroup attached before
 * they are handed to CommunityHotGroupScrollView.
 */
package com.pingan.papd.ui.activities.discover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;
import com.ixrovo.hm.sdk.android.entity.GroupInfo;
import com.ixrovo.hm.sdk.android.entity.PostsGroup;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.pingan.papd.R;
import com.pingan.papd.adapter.InterrogationHallListAdapter;
import com.pingan.papd.entity.HallDeParment;
import com.pingan.papd.ui.views.SchedulerView;
import com.pingan.papd.ui.views.community.CommunityHotGroupScrollView;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailHeaderView extends LinearLayout
{
	private Context context = null;

	private Activity activity = null;

	private ForumDocGroupInfo docGroupInfo = null;

	/**
	 * Starts as an empty list but the first constructor replaces it with its argument, which may
	 * be the caller's own list; updateGroups clears and refills whatever list is held here.
	 */
	private List<PostsGroup> postsGroups = new ArrayList<>();

	public List<GroupInfo> groupInfos = new ArrayList<>();

	private LinearLayout hotGroupContainer;

	private CommunityHotGroupScrollView hotGroupScroll;

	private SchedulerView doctorListView;

	private View hotDoctorTitle;

	private TextView doctorTitleView;

	/**
	 * Handed to hallAdapter once in init and afterwards only cleared and refilled, so the adapter
	 * always sees this same instance.
	 */
	private ArrayList<HallDeParment> doctorDepartments = new ArrayList<HallDeParment>();

	InterrogationHallListAdapter hallAdapter;

	private long forumId = 0;
	
	public ViewClickInterface viewClickListener = null;

    /**
     * Fields are assigned before init because init reads docGroupInfo and passes activity to the
     * adapter.
     */
    public ForumDetailHeaderView(Context context,Activity activity, ForumDocGroupInfo docGroupInfo, List<PostsGroup> postsGroups, ViewClickInterface viewClickInterface,long forumId)
    {
        super(context);
        this.context = context;
        this.docGroupInfo = docGroupInfo;
        this.postsGroups = postsGroups;
        this.activity = activity;
        this.viewClickListener = viewClickInterface;
        this.forumId = forumId;
        init();
    }
    
    /**
     * The layout-attribute constructor leaves docGroupInfo and activity null, so the header starts
     * with the groups and the doctor title hidden.
     */
    public ForumDetailHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init()
    {
    	// Attaching to this makes the inflated layout a child of this view, so the findViewById
    	// calls below search inside it.
    	LayoutInflater.from(context).inflate(R.layout.square_forum_detail_native_layout,this,true);
    	hotGroupContainer = (LinearLayout)findViewById(R.id.forum_hot_group);
    	doctorListView = (SchedulerView)findViewById(R.id.doctor_listview);
    	hotDoctorTitle = findViewById(R.id.ll_hot_doctor_title);
    	doctorTitleView = (TextView)hotDoctorTitle.findViewById(R.id.tv_title);
		hallAdapter = new InterrogationHallListAdapter(activity,doctorDepartments);
		doctorListView.setAdapter(hallAdapter);
		hotGroupScroll = new CommunityHotGroupScrollView(getContext());
		hotGroupContainer.addView(hotGroupScroll);
    	// Must run after the views and the adapter exist, since it writes to them.
    	refreshHeader();
    	bindListeners();
    }
    
    private void refreshHeader(){
    	if(null != docGroupInfo){
    		refreshData();
    	}else{
    		hideGroups();
    		hotDoctorTitle.setVisibility(View.GONE);
    	}
    }

	private void bindListeners() {
		hotGroupScroll.setOnViewClickListener(new CommunityHotGroupScrollView.OnViewClickListener() {
			@Override
			public void onItemClick(GroupInfo groupInfo) {
				// Opens the tapped group through a scheme intent built from its numeric id as text
				// and the CHAT_GROUP type.
				context.startActivity(SchemeItem.getIntent(context, groupInfo.id + "", "CHAT_GROUP"));
			}

			@Override
			public void onMore() {

			}
		});
	}

	private void refreshData() {
		refreshGroups();
		refreshDoctors();
	}

	/**
	 * With no doctors, this only hides the title and leaves doctorDepartments as it was, unlike
	 * updateDoctors, which also clears it.
	 */
	private void refreshDoctors() {
		if(docGroupInfo.doctorProfiles != null && docGroupInfo.doctorProfiles.size() > 0) {
			hotDoctorTitle.setVisibility(View.VISIBLE);
			doctorTitleView.setText(getRecommendDoctorsString());
			doctorDepartments.clear();
			doctorDepartments.addAll(buildDoctorDepartments(docGroupInfo.doctorProfiles));
			hallAdapter.notifyDataSetChanged();
		}else{
			hotDoctorTitle.setVisibility(View.GONE);
		}
	}

	private void refreshGroups() {
		if(docGroupInfo.groupInfos != null && docGroupInfo.groupInfos.size() > 0) {
			groupInfos.clear();
			groupInfos.addAll(docGroupInfo.groupInfos);
			// Groups are shown even when postsGroups is null; they just carry no attached
			// PostsGroup.
			if(postsGroups != null) bindPostsGroups(groupInfos, postsGroups);
			showGroups(groupInfos);
		}else {
			hideGroups();
		}
	}

	private void hideGroups() {
		hotGroupContainer.setVisibility(View.GONE);
	}

	private void showGroups(List<GroupInfo> groupInfos) {
		hotGroupScroll.setData(groupInfos);
		hotGroupContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * A null docGroupInfo leaves the header unchanged; otherwise groups and doctors are rebuilt
	 * independently of each other.
	 */
	public void setData(ForumDocGroupInfo docGroupInfo, List<PostsGroup> postsGroups) {
		if(docGroupInfo == null) return;
		updateGroups(docGroupInfo, postsGroups);
		updateDoctors(docGroupInfo);
	}

	private void updateDoctors(ForumDocGroupInfo docGroupInfo) {
		if(docGroupInfo.doctorProfiles != null && docGroupInfo.doctorProfiles.size() > 0) {
			hotDoctorTitle.setVisibility(View.VISIBLE);
			doctorTitleView.setText(getRecommendDoctorsString());
			doctorDepartments.clear();
			doctorDepartments.addAll(buildDoctorDepartments(docGroupInfo.doctorProfiles));
			hallAdapter.notifyDataSetChanged();
		}else{
			hotDoctorTitle.setVisibility(View.GONE);
			doctorDepartments.clear();
			hallAdapter.notifyDataSetChanged();
		}
	}

	private void updateGroups(ForumDocGroupInfo docGroupInfo, List<PostsGroup> postsGroups) {
		// Unlike refreshGroups, a null postsGroups hides the group strip here.
		if(postsGroups == null || docGroupInfo.groupInfos == null || docGroupInfo.groupInfos.size() <=  0) {
			hideGroups();
			groupInfos.clear();
			// If this field holds the list the constructor received, clear also empties the
			// caller's list.
			this.postsGroups.clear();
		}else {
			groupInfos.clear();
			this.postsGroups.clear();
			this.postsGroups.addAll(postsGroups);
			groupInfos.addAll(docGroupInfo.groupInfos);
			bindPostsGroups(groupInfos, this.postsGroups);
			showGroups(groupInfos);
		}
	}

	/**
	 * Each PostsGroup goes to the first GroupInfo with the same id, and a later PostsGroup with a
	 * repeated id overwrites it. These GroupInfo objects are the same ones held by docGroupInfo,
	 * so they are changed in place.
	 */
	private void bindPostsGroups(List<GroupInfo> groupInfos, List<PostsGroup> postsGroups) {
		for(PostsGroup postsGroup : postsGroups) {
			for(GroupInfo groupInfo : groupInfos) {
				if(postsGroup.groupId == groupInfo.id) {
					groupInfo.postsGroup = postsGroup;
					break;
				}
			}
		}
	}

	/**
	 * 推荐医生分组
	 */
	private List<HallDeParment> buildDoctorDepartments(List<DoctorProfile> doctors) {
		ArrayList<HallDeParment> departments = new ArrayList<>();
		// The loop body runs once, so all doctors go into one list of row entries.
		for (int i = 0; i < 1; i++) {
			addDepartmentEntries(doctors, departments);
		}
		return departments;
	}

	private void addDepartmentEntries(List<DoctorProfile> doctors, List<HallDeParment> departments) {
		HallDeParment department = new HallDeParment();
		department.deparmentName = this.context.getString(R.string.square_forum_detail_doctor);
		department.deparmentId = 0L;
		department.deptCode = "";
		department.deptURL = "";
		if(doctors == null) return;
		// One doctor gives a single entry with doctype 1; two or more give one entry per pair.
		if(doctors.size() == 1) {
			addSingleDoctor(departments, doctors);
		}else {
			// Rounds up: 5 doctors give 5/2+1 = 3 rows and 4 give 2, while an empty list gives 0
			// rows.
			int count = doctors.size()%2 == 0?doctors.size()/2:(doctors.size()/2+1);
			for(int i = 0; i < count; i++) {
				addDoctorPair(departments, doctors, i);
			}
		}
	}

	private void addSingleDoctor(List<HallDeParment> departments, List<DoctorProfile> doctors) {
		HallDeParment department = new HallDeParment();
		department.doctype = 1;
		department.pdType = 1;
		department.groupDoctor = new Pair(doctors.get(0), null);
		departments.add(department);
	}

	private void addDoctorPair(List<HallDeParment> departments, List<DoctorProfile> doctors, int i) {
		HallDeParment department = new HallDeParment();
		Pair pair = null;
		department.pdType = 1;
		// Row i holds doctors 2i and 2i+1 with doctype 2 when the second one exists. Otherwise the
		// odd last doctor sits alone with doctype 3; with 5 doctors, row 2 holds only doctor 4
		// because 5 is not below 5.
		if(i * 2 + 1 < doctors.size()) {
			pair = new Pair(doctors.get(i * 2), doctors.get(i * 2 + 1));
			department.doctype = 2;
		}else {
			pair = new Pair(doctors.get(i * 2), null);
			department.doctype = 3;
		}
		department.groupDoctor = pair;
		departments.add(department);
	}

	private String getStringById(int resId){
		return getResources().getString(resId);
	}

	private String getRecommendDoctorsString(){
		return getStringById(R.string.recommend_doctors);
	}
}
