/*
 * Renders professional search results as rows for the shared search result base view, with a limit
 * of three rows. createItemView inflates a row and keeps its child views in fields, and bindView
 * fills those fields from a LoganDoctorEntity. Each bind must therefore follow the creation of its
 * own row and come before the next row is created. getTitle and getShowItemCount supply the
 * heading and the row limit.
 */
package com.pingan.papd.ui.views.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loading.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganDoctorEntity;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.utils.StringFormatUtils;
import com.pingan.papd.utils.ViewFinder;

/**
 * UI：搜索 -> 专业人士搜索结果列表
 */
public class DoctorResultView extends SearchResultBaseView<LoganDoctorEntity> {

    CircleImageView mAvatar;
    TextView mName;
    TextView mDepartment;
    TextView mHospitalName;
    TextView mState;
    TextView mSpecialty;
    TextView mVisitedNum;
    ImageView mNormalDocIcon;
    View mSpLine;

    public DoctorResultView(Context context) {
        super(context);
    }

    public DoctorResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createItemView(ViewGroup parent, int position) {
        View rootView = inflate(getContext(), R.layout.view_search_doctor_item, null);
        mAvatar = ViewFinder.findView(rootView, R.id.doc_avatar);
        mVisitedNum = ViewFinder.findView(rootView, R.id.doc_visited_num);
        mName = ViewFinder.findView(rootView, R.id.doc_name);
        mDepartment = ViewFinder.findView(rootView, R.id.doc_department);
        mState = ViewFinder.findView(rootView, R.id.doc_state);
        mHospitalName = ViewFinder.findView(rootView, R.id.doc_hospital_name);
        mSpecialty = ViewFinder.findView(rootView, R.id.doc_specialty);
        mNormalDocIcon = ViewFinder.findView(rootView, R.id.doc_normal_icon);

        mSpLine = ViewFinder.findView(rootView, R.id.item_sp_line);
        return rootView;
    }

    @Override
    public void bindView(View itemView, int position, LoganDoctorEntity data) {
        // A missing head image uses the default drawable directly. Otherwise a 100x100 thumbnail
        // is requested, with the same drawable as placeholder and as the failure image.
        if (TextUtils.isEmpty(data.headImg)) {
            mAvatar.setImageResource(R.drawable.default_doctor);
        } else {
            ImageLoader2.loadImageWithFallback(getContext(), mAvatar, ImageUtils.getThumbnailFullPath(data.headImg, "100x100"), R.drawable.default_doctor, R.drawable.default_doctor);
        }
        mName.setText(data.name);
        // Department and job title each go through StringFormatUtils.formatText before being put
        // into one formatted string.
        mDepartment.setText(getContext().getString(R.string.fda_doc_dept_title, StringFormatUtils.formatText(data.dept), StringFormatUtils.formatText(data.jobTitle)));
        mHospitalName.setText(data.hospital);


        mSpecialty.setText(getContext().getString(R.string.fda_doc_specialty, data.goodField));

        // The shown count comes from getPatients(), while the hide check below reads the patients
        // field directly.
        mVisitedNum.setText(getContext().getString(R.string.search_doc_visited_people, data.getPatients()));
        if (data.patients == 0) {
            mVisitedNum.setVisibility(View.GONE);
        }

        //判断是否是咨询医生
        if (data.isFamous) {
            // Only isFamous entries show the status label. It is selected and shows the full text
            // when isOrderFull is true, and it is unselected with the enable text otherwise, so
            // the layout's selected styling marks a full schedule.
            mNormalDocIcon.setVisibility(View.GONE);
            mState.setVisibility(View.VISIBLE);

            //判断咨询状态
            if (!data.isOrderFull) {
                //正常接诊
                mState.setSelected(false);
                mState.setText(R.string.fda_status_enable);
            } else {
                //接诊已满
                mState.setSelected(true);
                mState.setText(R.string.fda_status_full);
            }
        } else {
            mNormalDocIcon.setVisibility(View.GONE);
            mState.setVisibility(View.GONE);
        }

        // The divider under the row is hidden only for the last position, as counted by
        // getCount(), and shown for every other row.
        if (position == getCount() - 1) {
            mSpLine.setVisibility(View.GONE);
        } else {
            mSpLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle(int resultNum) {
        return getContext().getString(R.string.search_result_title_doctor, resultNum);
    }

    /**
     * Row limit returned by getShowItemCount.
     */
    public static final int DEFAULT_RESULT_COUNT = 3;

    @Override
    public int getShowItemCount() {
        return DEFAULT_RESULT_COUNT;
    }
}
