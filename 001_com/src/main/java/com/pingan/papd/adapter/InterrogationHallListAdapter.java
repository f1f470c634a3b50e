/*
 * Feeds a list of HallDeParment entries into rows of four kinds: a department header, a single
 * featured doctor, a pair of doctors, and a default card with one doctor. getItemViewType maps
 * each entry's pdType and doctype to one of these kinds. getView inflates the matching layout once
 * and caches its child views in a ViewHoldler, and bindItem then fills that holder on every call,
 * including for recycled rows. Header clicks open a department page, and avatar or row clicks open
 * a doctor's detail page; both go through MedicalSchemeWrapper with a JSON string built here, and
 * doctor opens record an analytics event first.
 */
package com.pingan.papd.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.entity.HallDeParment;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class InterrogationHallListAdapter extends BaseAdapter {

	/**
	 * Host activity, used for inflating, string resources, image loading, analytics and
	 * navigation.
	 */
	private Activity activity;
	
	/**
	 * Held as passed in, not copied; getCount and every bind read it directly, so it must not be
	 * null.
	 */
	private List<HallDeParment> deparments;

	private LayoutInflater inflater;
	
	public InterrogationHallListAdapter(Activity activity,List<HallDeParment> deparments) {
		super();
		this.activity=activity;
		this.inflater = LayoutInflater.from(activity);
		this.deparments=deparments;
	}

	@Override
	public int getCount() {
		return deparments.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only pdType 1 is split further by doctype; pdType 0 and any other pdType give the header
		// type 0.
		switch(deparments.get(position).pdType){
		case 0:
			return 0;
		case 1:
			switch(deparments.get(position).doctype){
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			}
			// A pdType 1 entry whose doctype is outside 1 to 3 falls through to type 0, so for
			// example pdType 1 with doctype 4 renders as a header row.
			break;
		}
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType returns (0 to 3), because the
		// list recycles rows per type and each holder only has the views of its own layout.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return deparments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHoldler holder;
		// A recycled convertView comes from a row of the same view type, so its tagged holder
		// already has the right views; only a fresh row is inflated and searched.
		if (convertView == null) {
			holder = new ViewHoldler();
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.view_doctor_head, null);
				initHeadViews(holder, convertView);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.view_only_doctor, null);
				initOnlyDoctorViews(holder ,convertView, deparments.get(position));
				break;
			case 2:
				convertView = inflater.inflate(R.layout.view_doctor_hall_two, null);
				// Both doctor slots use the same child ids, so each slot container is kept and
				// searched on its own rather than the whole row.
				holder.doctorOneLayout = convertView.findViewById(R.id.ll_doctor_one);
				holder.doctorTwoLayout = convertView.findViewById(R.id.ll_doctor_two);
				initTwoDoctorViews(holder ,holder.doctorOneLayout, holder.doctorTwoLayout);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.view_doctor_hall_default,null);
				holder.doctorOneLayout  = convertView.findViewById(R.id.ll_doctor_one);
				// The default card styles its own container, then reuses the one-doctor lookup
				// inside its first slot.
				setupDefaultView(holder, convertView);
				initDoctorViews(holder, holder.doctorOneLayout);
				break;
			}
			// Tagging the holder lets the reuse branch below skip every findViewById call.
			convertView.setTag(holder);
		} else {
			holder = (ViewHoldler) convertView.getTag();
		}

		// Binding runs for new and recycled rows alike, so each bind step has to overwrite
		// whatever the previous entry left in the views.
		bindItem(holder, position);
		return convertView;

	}

	private void setupDefaultView(ViewHoldler holder, View convertView) {

		holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.ll_default);
		ImImageViewUtil.changImageHall(activity,holder.defaultLayout);

	}
	
	/**
	 * 打开科室
	 * @param deparment
	 */
	private void openDepartment(HallDeParment deparment){
		JSONObject jsonObject =new JSONObject();
		// The department code and name travel as one JSON string; if a put fails, the exception is
		// printed and no page opens.
		try {
			jsonObject.put("department_code", deparment.deptCode);
			jsonObject.put("department_name", deparment.deparmentName);
			MedicalSchemeWrapper.openDepartment(activity, JSONObjectInstrumentation.toString(jsonObject));
		} catch (JSONException e) {	
			e.printStackTrace();
		}
	}
	
	/**
	 * In a header row, the more icon and the whole header strip open the same department. Each tap
	 * is first reported to CrashTrail with this adapter's class.
	 */
	private void bindHeadClicks(final ViewHoldler holder,final HallDeParment department) {
		holder.moreHeadIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, InterrogationHallListAdapter.class);
				openDepartment(department);
			}
		});
		
		holder.headLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, InterrogationHallListAdapter.class);
				openDepartment(department);
			}
		});
	}

	private void bindFirstDoctorClick(final ViewHoldler holder ,HallDeParment deparment){
		// The id is read when the row is bound, so the click opens the doctor shown at bind time
		// even after the list data changes. Without a first doctor no click is bound.
		if (deparment.groupDoctor.first == null) {
			return;
		}
		final long firstDoctorId = deparment.groupDoctor.first.doctorId;
		holder.firstAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, InterrogationHallListAdapter.class);
				openDoctorRoom(firstDoctorId);
			}
		});
	}

	
	private void bindSecondDoctorClick(final ViewHoldler holder ,HallDeParment deparment){
		bindFirstDoctorClick(holder ,deparment);
		// Precondition: groupDoctor.second is non-null; bindTwoDoctors checks this before calling.
		final long secondDoctorId = deparment.groupDoctor.second.doctorId;
		holder.secondAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, InterrogationHallListAdapter.class);
				openDoctorRoom(secondDoctorId);
			}
		});
	}
	
	
	/**
	 * 打开医生聊天室
	 * @param doctorID
	 */
	private void openDoctorRoom(long doctorID) {
		// The event's single parameter has a fixed label only when the host is
		// HealthSquareForumDetailActivity, and an empty string otherwise. The event is sent before
		// the JSON is built, so it is recorded even if opening the page fails.
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("入口", activity.getClass().equals(HealthSquareForumDetailActivity.class)
				? "分类频道":"");
		EventHelper.onEvent(activity, "Hall_Recommend_Room", mapParams);
		JSONObject jsonObject =new JSONObject();
		try {
			jsonObject.put("doctorId", doctorID);
			// fromPage is always 1 for doctor pages opened from this list.
			jsonObject.put("fromPage", 1);
			MedicalSchemeWrapper.openDoctorDetail(activity, JSONObjectInstrumentation.toString(jsonObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void bindItem(final ViewHoldler holder,final int position) {
		// Switches on the same view type that chose the layout in getView, so each case only
		// touches views its holder actually holds.
		HallDeParment deparment = deparments.get(position);
		switch (getItemViewType(position)) {
		case 0:
			// If the department name is empty, neither the title nor the header clicks are set.
			if(!TextUtils.isEmpty(deparment.deparmentName)) {
				String departmentTitle = activity.getResources().getString(
						R.string.deparment_recommend);
				// The recommend string is a format template, and the department name fills its
				// placeholder.
				holder.departmentTitle.setText(String.format(departmentTitle,
						deparment.deparmentName));
				bindHeadClicks(holder,deparment);//更多科室跳转，问诊科室跳转
			}			
			break;
		case 1:
			bindFirstDoctor(holder, deparment);
			// With no first doctor, bindFirstDoctor has only cleared the type text; the skill text
			// and the row click are skipped.
			if (deparment.groupDoctor.first == null) {
				break;
			}
			if (!TextUtils.isEmpty(deparment.groupDoctor.first.goodField)) {
				holder.skilledText.setText(deparment.groupDoctor.first.goodField);
			}
			bindFirstDoctorClick(holder ,deparment);//点击事件；
			// The whole single-doctor row, not just the avatar, opens the same doctor. The id is
			// captured at bind time, as in bindFirstDoctorClick.
			final long doctorid=deparment.groupDoctor.first.doctorId;
			holder.onlyDoctorLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					CrashTrail.getInstance().onClickEventEnter(view, InterrogationHallListAdapter.class);
					openDoctorRoom(doctorid);
				}
			});
			break;
		case 2:
			bindTwoDoctors(holder, deparment);
			break;
		case 3:
			// The default card shows one doctor only, so the holder's second-slot fields stay null
			// for this type.
			bindFirstDoctor(holder, deparment);
			bindFirstDoctorClick(holder, deparment);
			break;
		}

	}
	
	/**
	 * 绑定两个医生信息
	 * @param holder
	 * @param deparment
	 */
	private void bindTwoDoctors(final ViewHoldler holder, HallDeParment deparment) {
		// The first slot is filled the same way as in the other doctor rows; the rest of this
		// method handles the second slot.
		bindFirstDoctor(holder, deparment);
		// The second doctor's click is bound only when there is a second doctor.
		bindFirstDoctorClick(holder, deparment);
		if (deparment.groupDoctor.second!=null) {
			bindSecondDoctorClick(holder, deparment);
			
			if(!TextUtils.isEmpty(deparment.groupDoctor.second.deptImg)){
				
				if (holder.secondAvatar.getTag()!=null) {
					ImageLoaderUtil.loadImage(
							activity,
							holder.secondAvatar,
							ImageUtils.getThumbnailFullPath(deparment.groupDoctor.second.deptImg,
									holder.secondAvatar.getTag() + ""),
							R.drawable.enquiry_bg_color);
				}else {
					ImageLoaderUtil.loadImage(
							activity,
							holder.secondAvatar,
							ImageUtils.getImageFullUrl(deparment.groupDoctor.second.deptImg),
							R.drawable.enquiry_bg_color, R.drawable.enquiry_bg_color);
				}
	
	        }
	        else{
	        	ImageLoaderUtil.loadImage(
						activity,
						holder.secondAvatar,
						ImageDownloader.Scheme.FILE.wrap(deparment.groupDoctor.second.deptImg),
						 R.drawable.enquiry_bg_color, R.drawable.enquiry_bg_color);
	        }
	        
			// An empty name or position clears the matching text, so a recycled row does not keep
			// the last doctor's values.
			if (!TextUtils.isEmpty(deparment.groupDoctor.second.name)) {
				holder.secondName.setText(deparment.groupDoctor.second.name);
			}
			else {
				holder.secondName.setText("");
			}
			if (!TextUtils.isEmpty(deparment.groupDoctor.second.position)) {
				if (!TextUtils.isEmpty(deparment.groupDoctor.second.deptName)) {
					// Department and position are joined with " | ", so deptName "Surgery" and
					// position "Chief" give "Surgery | Chief". Without a deptName, only the
					// position shows.
					holder.secondType.setText(deparment.groupDoctor.second.deptName
							+ " | " + deparment.groupDoctor.second.position);
				} else {
					holder.secondType.setText(deparment.groupDoctor.second.position);
				}
			} else {
				holder.secondType.setText("");
			}
			// The second slot uses the same status and badge helpers, with the same thresholds, as
			// the first.
			setConsultStatus(deparment.groupDoctor.second.replyNum,deparment.groupDoctor.second.userOnlineStatusEnums,
					holder.secondStatusLayout, holder.secondConsultNum);
			setRoomUserVisibility(holder.secondMarkIcon, deparment.groupDoctor.second.roomUserNum);
		}
	}
	/**
	 * 绑定第一个医生信息
	 * @param holder
	 * @param deparment
	 */
	private void bindFirstDoctor(final ViewHoldler holder,HallDeParment deparment) {
		// Fills the first doctor slot used by every doctor row type. Unlike the second slot, an
		// empty position leaves the first type text unchanged here.
		if (deparment.groupDoctor.first != null) {
	        if(!TextUtils.isEmpty(deparment.groupDoctor.first.deptImg)){
	        	if(holder.firstAvatar!=null)
	        		ImageLoaderUtil.loadImage(
							activity,
							holder.firstAvatar,
							ImageUtils.getThumbnailFullPath(deparment.groupDoctor.first.deptImg,
									holder.firstAvatar.getTag() + ""),
							R.drawable.enquiry_bg_color,R.drawable.enquiry_bg_color);
	        	else {
					ImageLoaderUtil.loadImage(
							activity,
							holder.firstAvatar,
							ImageUtils.getImageFullUrl(deparment.groupDoctor.first.deptImg),
							R.drawable.enquiry_bg_color,R.drawable.enquiry_bg_color);
	        	}
	        }
	        else
				ImageLoaderUtil.loadImage(activity, holder.firstAvatar
					, deparment.groupDoctor.first.deptImg, R.drawable.enquiry_bg_color, R.drawable.enquiry_bg_color);

	        if (!TextUtils.isEmpty(deparment.groupDoctor.first.name)) {
				holder.firstName.setText(deparment.groupDoctor.first.name);
			}
			else {
				holder.firstName.setText("");
			}
			
			if (!TextUtils.isEmpty(deparment.groupDoctor.first.position)) {
				if (!TextUtils.isEmpty(deparment.groupDoctor.first.deptName)) {
					holder.firstType.setText(deparment.groupDoctor.first.deptName
							+ " | " + deparment.groupDoctor.first.position);
				} else {
					holder.firstType.setText(deparment.groupDoctor.first.position);
				}
			}
			setRoomUserVisibility(holder.firstMarkIcon, deparment.groupDoctor.first.roomUserNum);
			setConsultStatus(deparment.groupDoctor.first.replyNum,deparment.groupDoctor.first.userOnlineStatusEnums, holder.firstStatusLayout, holder.firstConsultNum);
		} 
		else {
			// Only the type text is cleared when there is no first doctor.
			holder.firstType.setText("");
		}
	}

	/**
	 * Lookups for the header layout; these three holder fields are set only on type 0 rows.
	 */
	private void initHeadViews(ViewHoldler holder , View convertView) {
		holder.departmentTitle = (TextView) convertView
				.findViewById(R.id.tv_item_departments);
		holder.moreHeadIcon = (ImageView) convertView
				.findViewById(R.id.iv_doctor_more_head);
		holder.headLayout = (LinearLayout) convertView.findViewById(R.id.ll_head);
	}

	/**
	 * Looks up the first-doctor views inside the given container: the whole row for type 1, and
	 * the first slot for types 2 and 3. The avatar gets the changImageHall treatment and is
	 * stretched with FIT_XY to fill its bounds.
	 */
	public void initDoctorViews(ViewHoldler holder , View convertView ) {
		holder.firstMarkIcon = (ImageView) convertView
				.findViewById(R.id.iv_doctor_mark);
		holder.firstAvatar = (ImageView) convertView
				.findViewById(R.id.riv_doctor);

		ImImageViewUtil.changImageHall(activity,holder.firstAvatar);
		holder.firstAvatar.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.firstStatusLayout = (RelativeLayout) convertView
				.findViewById(R.id.rl_doctor_status);
		holder.firstConsultNum = (TextView) convertView
				.findViewById(R.id.tv_consult_num);
		holder.firstName = (TextView) convertView
				.findViewById(R.id.tv_doctor_name);
		holder.firstType = (TextView) convertView
				.findViewById(R.id.tv_doctor_type);
	}

	/**
	 * Fills the first slot from convertView and the second from convertViewTwo. The two share
	 * child ids, so each lookup must run against its own slot container.
	 */
	public void initTwoDoctorViews(ViewHoldler holder,View convertView,
			View convertViewTwo){
		initDoctorViews(holder, convertView);
		holder.secondMarkIcon = (ImageView) convertViewTwo
				.findViewById(R.id.iv_doctor_mark);
		holder.secondAvatar = (ImageView) convertViewTwo
				.findViewById(R.id.riv_doctor);

		ImImageViewUtil.changImageHall(activity,holder.secondAvatar);
		holder.secondAvatar.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.secondStatusLayout = (RelativeLayout) convertViewTwo
				.findViewById(R.id.rl_doctor_status);
		holder.secondConsultNum = (TextView) convertViewTwo
				.findViewById(R.id.tv_consult_num);
		holder.secondName = (TextView) convertViewTwo
				.findViewById(R.id.tv_doctor_name);
		holder.secondType = (TextView) convertViewTwo
				.findViewById(R.id.tv_doctor_type);
	}

	/**
	 * Adds the skill text and the whole-row container on top of the first-doctor views of the
	 * single-doctor layout.
	 */
	public void initOnlyDoctorViews(ViewHoldler holder,View convertView,HallDeParment deparment) {
		initDoctorViews(holder ,convertView);
		holder.skilledText = (TextView) convertView
				.findViewById(R.id.tv_doctor_skilled);
		holder.onlyDoctorLayout = (LinearLayout) convertView.findViewById(R.id.ll_only_doctor);
	}

	/**
	 * 设置咨询状态
	 * @param consultNum
	 * @param consultStatus
	 * @param layout
	 * @param textView
	 */
	public void setConsultStatus(int consultNum,String consultStatus, RelativeLayout layout, TextView textView) {
		// A null status is shown the same as "OFFLINE": black background and the offline string.
		// Any other value, for example "ONLINE" with consultNum 5, gives the blue background and
		// the consult_num template formatted with 5.
		if(consultStatus==null){
			layout.setBackgroundResource(R.drawable.enquiry_bg_black);
			textView.setText(activity.getResources().getString(
					R.string.status_offline));
			return;
		}
		if(consultStatus.equals("OFFLINE")){
			layout.setBackgroundResource(R.drawable.enquiry_bg_black);
			textView.setText(activity.getResources().getString(
					R.string.status_offline));
		}
		else {
			layout.setBackgroundResource(R.drawable.enquiry_bg_blue);
			textView.setText(String.format(activity.getResources().getString(
				R.string.consult_num), consultNum));
		
		}
	}
	
	/**
	 * 咨询中人数达到100时显示标记
	 */
	public void setRoomUserVisibility( final ImageView view ,final int roomNum) {
		// The badge appears from 100 users upward: 99 hides it with GONE, and 100 shows it.
		if (roomNum >= 100) {	
			view.setVisibility(View.VISIBLE);
		}
		else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * One holder type serves all four layouts; only the fields matching the row's view type are
	 * filled, and the rest stay null.
	 */
	private static class ViewHoldler {
		private LinearLayout defaultLayout;

		private TextView departmentTitle;

		private ImageView moreHeadIcon;
		private LinearLayout headLayout;

		private ImageView firstMarkIcon;
		private ImageView firstAvatar;
		private RelativeLayout firstStatusLayout;
		private TextView firstConsultNum;
		private TextView firstName;
		private TextView firstType;

		private ImageView secondMarkIcon;
		private ImageView secondAvatar;
		private RelativeLayout secondStatusLayout;
		private TextView secondConsultNum;
		private TextView secondName;
		private TextView secondType;
		

		private LinearLayout onlyDoctorLayout;
		private TextView skilledText;
		
		/**
		 * Slot containers for types 2 and 3, kept so each slot's children can be looked up
		 * separately.
		 */
		private View doctorOneLayout;
		private View doctorTwoLayout;
	
	}

}
