/*
 * Shows a doctor's header from a DoctorInfo: picture, name, department and title, praise rate,
 * reply count, good fields and an introduction whose line mode an arrow switches. The doctor comes
 * from a ConsultingContextV2 serialized in the arguments under "consulting_context". Views are
 * looked up in the rootView kept by initView, so these setters need the view created. When the
 * host activity implements IResetScrollHeigthListener, it is asked to re-measure its scroll height
 * after each switch. showDoctorInfo also asks NetManager for the doctor's user id, whose answer
 * goes to UserIdCallback, and setCircleButton can then show the health-circle button for that id.
 */
package com.pingan.consultation.fragment.doctor.basedoc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.consultation.R;
import com.pingan.consultation.listener.IResetScrollHeigthListener;
import com.pingan.im.ui.fragment.BaseFragment;
import com.pingan.papd.ui.views.DoctorTextView;

import java.math.BigDecimal;

public class BaseDocTopFragment extends BaseFragment {

    public static final String TAG = BaseDocTopFragment.class.getSimpleName();
    protected View rootView;
    /**
     * Null when the host does not implement the interface; expandIntroduce, collapseIntroduce and
     * subclasses dereference it without a check.
     */
    IResetScrollHeigthListener callback;
    private TextView nameView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists, because the setters use getActivity() and resources.
        updateDoctorViews3();
        initActionBarOffset();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface throws ClassCastException here; it is only logged, and
            // callback stays null.
            callback = (IResetScrollHeigthListener) activity;
        } catch (Exception e) {
            Log.e("Warn", "IResetScrollHeigthListener is unavailable");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_doctor_head_page;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
    }

    public void updateDoctorViews3(){
        Log.d(TAG, "updateDoctorViews()--->......");
    }

    protected void showDoctorInfo(DoctorInfo doctorInfo) {
        // A null doctor leaves every view as it was; otherwise the introduction starts with true
        // passed as its line mode, and the arrow is shown.
        if (doctorInfo != null) {
            loadHeadIcon(doctorInfo.imgUrl);
            setName(doctorInfo.name);
            requestUserId(doctorInfo.doctorId);
            setDeptPosition(doctorInfo.deptName, doctorInfo.position);
            setGoodDegree(doctorInfo.praiseRate);
            setResultNum(doctorInfo.replyNum);
            setGoodAt(doctorInfo.goodField);
            setIntroduce(doctorInfo.introduction, true);
            setAptVisible(true);
            showArrow(true);
        }
    }

    protected void showArrow(boolean isShow) {
        // Cast without a null check, so the layout must hold check_box_arrow.
        CheckedTextView checkBox = (CheckedTextView) rootView.findViewById(R.id.check_box_arrow);
        checkBox.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // The listener is attached only when shown; hiding keeps any listener set earlier.
        if (isShow) {
            checkBox.setOnClickListener(new ArrowClickListener(this));
        }
    }

    private void setArrowIcon(int iconId, CheckedTextView checkBox) {
        // The drawable goes on the right side of the arrow, sized to its minimum bounds.
        Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkBox.setCompoundDrawables(null, null, drawable, null);
    }

    final void expandIntroduce() {
        ((DoctorTextView) rootView.findViewById(R.id.dtv_introduce)).setAllOrSingleLine(true);
        callback.resetScrollHeight();
    }

    final void collapseIntroduce() {
        ((DoctorTextView) rootView.findViewById(R.id.dtv_introduce)).setAllOrSingleLine(false);
        callback.resetScrollHeight();
    }

    protected void setGoodAt(String content) {
        DoctorTextView goodAtTv = (DoctorTextView) rootView.findViewById(R.id.dtv_good_at);
        // Null or empty content becomes "", and trimmed content that ends up empty also hides the
        // view; the fixed label prefix is added only to non-empty text.
        if (!TextUtils.isEmpty(content)) {
            content = content.toString().trim();
        } else {
            content = "";
        }
        goodAtTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            goodAtTv.setText(0, "擅长: " + content);
        }
    }

    protected void setIntroduce(String content, boolean isSingleLine) {
        DoctorTextView introduceTv = (DoctorTextView) rootView.findViewById(R.id.dtv_introduce);
        if (!TextUtils.isEmpty(content)) {
            content = content.toString().trim();
        } else {
            content = "";
        }
        introduceTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The line mode is applied only when there is text, so hidden text keeps its earlier mode.
        if (!TextUtils.isEmpty(content)) {
            introduceTv.setText(0, "简介: " + content);
            introduceTv.setAllOrSingleLine(isSingleLine);
        }
    }

    protected void setHospital(String hospital) {
        TextView hospitalTv = (TextView) rootView.findViewById(R.id.tv_hospital);
        // Unlike most setters here, the hospital view is checked for null, so layouts without it
        // are skipped.
        if (hospitalTv != null) {
            if (!TextUtils.isEmpty(hospital)) {
                hospital = hospital.toString().trim();
            } else {
                hospital = "";
            }
            hospitalTv.setVisibility(TextUtils.isEmpty(hospital) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(hospital)) {
                hospitalTv.setText(hospital);
            }
        }
    }

    protected void setAptVisible(boolean isVisible) {
        TextView aptTv = (TextView) rootView.findViewById(R.id.tv_apt);
        // The label is reloaded from a fixed resource on each call.
        aptTv.setText(getResources().getString(R.string.ask_doctor_role));
        aptTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void setGoodDegree(double value) {
        TextView goodDegree = (TextView) rootView.findViewById(R.id.tv_doctor_good_degree);
        // Only a missing view skips the rate line.
        if (!TextUtils.isEmpty(String.valueOf(value)) && goodDegree != null) {
            goodDegree.setVisibility(View.VISIBLE);
            String totalDegree = getString(R.string.doctor_good_degree);
            int count = totalDegree.length();
            // new BigDecimal(double) takes the binary value exactly and setScale(2, HALF_UP)
            // rounds it: 97.125 gives 97.13, and 95.5 becomes 95.50, which doubleValue prints as
            // 95.5.
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            totalDegree += " " + String.valueOf(bd.doubleValue()) + "%";
            SpannableStringBuilder style = new SpannableStringBuilder(totalDegree);
            // The spans start at count, the label's length, so only the space, number and percent
            // sign are bold, in the fixed colour and 16 (true means dip).
            style.setSpan(new StyleSpan(Typeface.BOLD), count, totalDegree.length(), 0);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), count, totalDegree.length(), 0);
            style.setSpan(new AbsoluteSizeSpan(16, true), count, totalDegree.length(), 0);
            goodDegree.setText(style);
        }
    }

    /**
     * 设置回复量
     */
    private void setResultNum(int value) {
        TextView resultNum = (TextView) rootView.findViewById(R.id.tv_result_num);
        if (!TextUtils.isEmpty(String.valueOf(value)) && resultNum != null) {
            resultNum.setVisibility(View.VISIBLE);
            String rusultNum = getString(R.string.doctor_result_num);
            int count = rusultNum.length();
            rusultNum += " " + String.valueOf(value);
            SpannableStringBuilder style = new SpannableStringBuilder(rusultNum);
            // Same styling as the praise rate: the spans cover only the text after the label.
            style.setSpan(new StyleSpan(Typeface.BOLD), count, rusultNum.length(), 0);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), count, rusultNum.length(), 0);
            style.setSpan(new AbsoluteSizeSpan(16, true), count, rusultNum.length(), 0);
            resultNum.setText(style);
        }
    }

    protected void loadHeadIcon(String url) {
        ImageView headIcon = (ImageView) rootView.findViewById(R.id.doctor_head_icon);
        // An empty url leaves whatever the ImageView shows; otherwise a 300x300 thumbnail path is
        // loaded, with default_doctor passed for both fallback drawables.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.displayImage(getActivity(), headIcon, ImageUtils.getThumbnailFullPath(url, "300x300"), R.drawable.default_doctor, R.drawable.default_doctor);
        }
    }

    protected void setName(String name) {
        // Looked up again on every call and kept in nameView; a null name becomes an empty text.
        nameView = (TextView) rootView.findViewById(R.id.tv_doctor_name);
        if (TextUtils.isEmpty(name)) {
            nameView.setText("");
        } else {
            nameView.setText(name);
        }
    }

    protected void requestUserId(long doctorId) {
        // Asynchronous; the answer goes to UserIdCallback, which is built on this fragment.
        NetManager.getInstance(getActivity()).doGetUserIdByDoctorId(doctorId, new UserIdCallback(this));
    }

    protected void setCircleButton(long userId) {
        // Searched in contentView rather than rootView; each call replaces the click listener with
        // one for the given userId.
        Button circleBtn = (Button) contentView.findViewById(R.id.btn_doctor_circle);
        if (circleBtn != null) {
            circleBtn.setVisibility(View.VISIBLE);
            circleBtn.setText(getString(R.string.text_doc_health_circle));
            circleBtn.setBackgroundResource(R.drawable.text_bg_stroke_gray);

            circleBtn.setOnClickListener(new CircleClickListener(this, userId));
        }
    }

    protected void setDoctorCode(String doctorCode) {
        TextView doctorCodeTv = (TextView) rootView.findViewById(R.id.tv_doctor_code);
        // Shown only for a non-empty code and never hidden here, so an earlier code stays visible.
        if (doctorCodeTv != null && !TextUtils.isEmpty(doctorCode)) {
            doctorCodeTv.setVisibility(View.VISIBLE);
            doctorCodeTv.setText(getString(R.string.text_doc_number, doctorCode));
        }
    }

    protected void setDeptPosition(String deptName, String position) {
        TextView deptPositionTv = (TextView) rootView.findViewById(R.id.tv_dept_position);
        if (deptPositionTv != null) {
            // Both present gives "dept | position"; only the department gives the department;
            // otherwise the position is shown as given, which may be empty.
            String text = position;
            if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
                text = deptName + " | " + position;
            } else if (!TextUtils.isEmpty(deptName)) {
                if (TextUtils.isEmpty(position)) {
                    text = deptName;
                } else {
                    text = "";
                }
            }
            deptPositionTv.setText(text);
        }
    }

    protected void initActionBarOffset() {
        try {
            RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_doc_head);
            Log.e(TAG, "ActionBar = " + headLayout);
            // The layout listener is added only for a header without a transparent action bar, and
            // ActionBarLayoutListener gets the head layout to work on; any exception is swallowed.
            if (headLayout != null && !isTransparentActionBar()) {
                headLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ActionBarLayoutListener(this, headLayout));
            }
        } catch (Exception ignore) {
        }
    }

    protected DoctorInfo getDoctorInfo() {
        // Null without arguments or without a context, so showDoctorInfo then does nothing.
        return getConsultingContext() == null ? null : getConsultingContext().doctorInfo;
    }

    protected ConsultingContextV2 getConsultingContext() {
        return getArguments() == null ? null : (ConsultingContextV2) getArguments().getSerializable("consulting_context");
    }
}
