/*
 * Doctor row for the hall list, built to be inflated from XML. onFinishInflate looks up the
 * department, doctor, asker and online-user child views by id, so the layout must contain all of
 * them. The child on_line_user_panle must be a HallUserItemView. bindView and updateView only ask
 * that nested view to rebuild its row of user header icons on its next layout.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;

/**
 * 问答大厅医生列表项布局
 */
public class HallDoctorItemView extends RelativeLayout {
	//科室信息面板
	private ViewGroup depart_panel;
	private TextView depart_name;
	//热门标识
	private TextView hot_icon;
	//医生头像
	private ImageView dor_header_icon;
	//医生名称
	private TextView dor_name;
	//医生职务,职称或专科
	private TextView dor_title_position;
	//医生声望
	private RatingBar dor_reputation;
	//医生简介左边的竖线
	private View dor_desc_line;
	//医生简介文本
	private TextView dor_desc_txt;
	
	//提问者头像
	private ImageView ask_user_header;
	//间隔信息文本
	private TextView ask_info;
	
	//在线用户信息
	private HallUserItemView on_line_user_panle;
	
	public HallDoctorItemView(Context context) {
		super(context);
	}
	
	public HallDoctorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HallDoctorItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		depart_panel = (ViewGroup)findViewById(R.id.depart_panel);
		depart_name = (TextView)findViewById(R.id.disease_department);
		hot_icon = (TextView)findViewById(R.id.hot_icon);
		dor_header_icon = (ImageView)findViewById(R.id.dor_header_icon);
		dor_name = (TextView)findViewById(R.id.dor_name);
		dor_title_position = (TextView)findViewById(R.id.dor_title_position);
		dor_reputation = (RatingBar)findViewById(R.id.dor_reputation);
		dor_desc_line = findViewById(R.id.dor_desc_line);
		dor_desc_txt = (TextView)findViewById(R.id.dor_desc_txt);
		
		ask_user_header = (ImageView)findViewById(R.id.ask_user_header);
		ask_info = (TextView)findViewById(R.id.ask_info);
		
		// This cast requires the layout to declare the child as a HallUserItemView.
		on_line_user_panle = (HallUserItemView)findViewById(R.id.on_line_user_panle);
	}
	
	public void bindView(Object data) {
		updateView();
	}
	
	public void updateView() {
		// Must run after onFinishInflate, since until then on_line_user_panle is null.
		on_line_user_panle.updateView(null);
	}
}
