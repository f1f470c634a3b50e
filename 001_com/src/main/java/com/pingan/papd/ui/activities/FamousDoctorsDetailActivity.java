/*
 * Deprecated screen that shows a famous doctor's profile, prices and reservation times. onCreate
 * reads doctor_id and server_id, both defaulting to -1, and styles the title bar. bindViews finds
 * the views and wires the click and scroll listeners, then calls setupTexts. setupTexts writes the
 * bold section headings and starts loadDoctorDetail, which shows a loading dialog and requests the
 * detail with a callback bound to this activity. fillDetails needs famousDoctor set. It appends
 * the doctor's text after the headings, loads the round head image, shows the prices and adds one
 * line per reservation time.
 */
package com.pingan.papd.ui.activities;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DMItemInfo;
import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.userhome.UserHomeActivity;
import com.pingan.papd.ui.views.JustifyTextView;
import com.pingan.papd.ui.views.ScrollChangeView;

import java.util.List;

@Deprecated
public class FamousDoctorsDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FamousDoctorsDetailActivity.class.getSimpleName();
    /**
     * Read by fillDetails, which dereferences it without a null check.
     */
    FamousDoctorInfo famousDoctor;
    private long doctorId;
    LinearLayout backLayout;
    private long serverId;
    private DoctorDetailViews views;
    private ImageView actionBarBack;
    RelativeLayout actionBarNameLayout;
    private TextView actionBarDocName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_famous_doctor_details);
        doctorId = getIntent().getLongExtra("doctor_id", -1);
        serverId = getIntent().getLongExtra("server_id", -1);
        showBackView(R.drawable.arrow_back_white);
        setTitleBarColor(R.color.fda_doctor_head_bg_7f8bb8);
        bindViews();
    }

    private boolean isFromCardMessage() {
        // Returns false when there is no intent or the extra is missing.
        return getIntent() != null ? getIntent().getBooleanExtra("from_card_message", false) : false;
    }

    private void bindViews() {
        views = new DoctorDetailViews();
        views.scrollView = (ScrollChangeView)findViewById(R.id.sv_content);
        views.nameView = (TextView)findViewById(R.id.tv_doctor_name);
        views.circleButton = (Button)findViewById(R.id.btn_fa_doctor_circle);
        views.deptView = (TextView)findViewById(R.id.tv_doctor_dept);
        views.positionView = (TextView)findViewById(R.id.tv_doctor_position);
        views.hospitalView = (TextView)findViewById(R.id.tv_doctor_hospitalan);
        views.originalPriceView = (TextView)findViewById(R.id.tv_doctor_original_gold);
        views.priceView = (TextView)findViewById(R.id.tv_doctor_price);
        views.cardUserView = (TextView)findViewById(R.id.tv_card_user);
        views.specialityView = (JustifyTextView)findViewById(R.id.tv_doctor_speciality);
        views.introView = (JustifyTextView)findViewById(R.id.tv_doctor_intro);
        views.subscribeLayout = (LinearLayout)findViewById(R.id.ll_doctor_subscribe);
        views.bottomLayout = (LinearLayout)findViewById(R.id.view_bottom);
        views.predictButton = (Button)findViewById(R.id.btn_predict_now);
        views.headIcon = (ImageView)findViewById(R.id.doctor_head_icon);
        // The paint flag draws a line through the original price.
        views.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        backLayout = (LinearLayout)findViewById(R.id.iv_back);
        actionBarNameLayout = (RelativeLayout)findViewById(R.id.rl_actionbar_name);
        actionBarBack = (ImageView)findViewById(R.id.iv_action_back);
        actionBarDocName = (TextView)findViewById(R.id.tv_action_doc_name);
        // Screens opened from a card message hide the bottom bar; every other launch shows it.
        if (isFromCardMessage()) {
            views.bottomLayout.setVisibility(View.GONE);
        } else {
            views.bottomLayout.setVisibility(View.VISIBLE);
        }
        views.predictButton.setOnClickListener(this);
        views.headIcon.setOnClickListener(this);
        views.scrollView.setOnScrollListener(new FamousDoctorScrollListener(this));
        actionBarBack.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // setupTexts ends by calling loadDoctorDetail, so the request starts only once every view
        // and listener is in place.
        setupTexts();
    }

    public void loadDoctorDetail() {
        showLoadingDialog("");
        NetManager.getInstance(this).dGetFamousDoctorDetail(doctorId, new FamousDoctorDetailCallback(this));
    }

    private void setupTexts() {
        SpannableStringBuilder spBuff = new SpannableStringBuilder();
        StyleSpan boldSp = new StyleSpan(Typeface.BOLD);
        spBuff.clear();
        spBuff.append(getText(R.string.famous_intro));
        // The heading is set bold. fillDetails later uses append on the same views, so the
        // doctor's text follows the heading rather than replacing it.
        spBuff.setSpan(boldSp, 0, spBuff.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.introView.setText(spBuff);
        spBuff.clear();
        spBuff.append(getText(R.string.famous_speciality));
        spBuff.setSpan(boldSp, 0, spBuff.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.specialityView.setText(spBuff);

        TextView tvContent = (TextView)findViewById(R.id.tv_add_phone);
        // The string resource is parsed as HTML, so its markup renders as styled text.
        tvContent.setText(Html.fromHtml(getString(R.string.famous_doctor_conten)));
        loadDoctorDetail();
    }

    final void fillDetails() {
        if (famousDoctor.doctorInfo != null) {
            DoctorInfo doctorInfo = famousDoctor.doctorInfo;
            // Null doctor fields become empty strings, so no view ever shows the text "null".
            views.specialityView.append(doctorInfo.goodField == null ? "" : doctorInfo.goodField);
            views.introView.append(doctorInfo.introduction == null ? "" : doctorInfo.introduction);
            views.deptView.setText(doctorInfo.deptName == null ? "" : doctorInfo.deptName);
            views.positionView.setText(doctorInfo.position == null ? "" : doctorInfo.position);
            views.nameView.setText(doctorInfo.name == null ? "" : doctorInfo.name);
            views.circleButton.setVisibility(View.VISIBLE);
            views.circleButton.setOnClickListener(this);
            actionBarDocName.setText(doctorInfo.name == null ? "" : doctorInfo.name);
            views.hospitalView.setText(doctorInfo.hospital == null ? "" : doctorInfo.hospital);
            // A 300x300 thumbnail path is requested, and default_doctor is shown both while
            // loading and on failure.
            com.nostra13.universalimageloader.utils.ImageLoaderUtil.loadCircleImage(this, views.headIcon, ImageUtils.getThumbnailFullPath(doctorInfo.imgUrl == null ? "" : doctorInfo.imgUrl, "300x300"),
                    R.drawable.default_doctor, R.drawable.default_doctor);
        }
        if (famousDoctor.itemInfo != null) {
            DMItemInfo itemInfo = famousDoctor.itemInfo;
            // The card-user flag read from shared preferences decides how the prices are shown.
            if (isCardUser()) {
                showPrices(itemInfo.originalPrice, itemInfo.guidePrice, itemInfo.price, itemInfo.serviceTime, true);
            } else {
                showPrices(itemInfo.originalPrice, itemInfo.guidePrice, itemInfo.price, itemInfo.serviceTime, false);
            }
            addReserveButtons(famousDoctor.itemInfo.itemSkuInfoList);
        }
    }

    private void addReserveButtons(List<DMItemSkuInfo> itemSkuInfoList) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or empty SKU list gives a single reserve-now line; otherwise each SKU adds one
        // line with its reserveTime.
        if (itemSkuInfoList == null) {
            addReserveButton(layoutParam, getResources().getString(R.string.fda_reserve_now));
        } else if (itemSkuInfoList.size() > 0) {
            String btText;
            for (DMItemSkuInfo dmSkuInfo : itemSkuInfoList) {
                btText = dmSkuInfo.reserveTime;
                addReserveButton(layoutParam, btText);
            }
        } else {
            addReserveButton(layoutParam, getResources().getString(R.string.fda_reserve_now));
        }
    }

    private void addReserveButton(LinearLayout.LayoutParams layoutParam, String btText) {
        TextView text = new TextView(this);
        text.setTextColor(getResources().getColor(R.color.fda_text_color));
        // The dimension is already in pixels, so the text size is set with COMPLEX_UNIT_PX and not
        // scaled again.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diablo_textsize_13sp));
        // Every line after the first gets top padding, which spaces the entries apart.
        if (views.subscribeLayout.getChildCount() != 0) {
            text.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_5dp), 0, 0);
        }
        text.setText(btText);
        text.setLayoutParams(layoutParam);
        views.subscribeLayout.addView(text);
    }

    public void showPrices(long originalPrice, long guidePrice, long price, long clientReservePeriodSec, boolean isCardUser) {
        // Card users see the card note in place of the crossed-out original price. Other users see
        // the original price only when it is above 0.
        if (isCardUser) {
            views.originalPriceView.setVisibility(View.GONE);
            views.cardUserView.setVisibility(View.VISIBLE);
        } else {
            // Integer division by 100 drops the remainder; for example, 12345 is shown as 123.
            views.originalPriceView.setText("原价￥" + originalPrice / 100);
            views.originalPriceView.setVisibility(originalPrice > 0 ? View.VISIBLE : View.GONE);
        }
        // The price is formatted the same way; for example, 2990 becomes "29".
        String str = String.valueOf(price / 100);
        String formatStr = String.format(getResources().getString(R.string.famous_predict_price), guidePrice / 100, str);
        SpannableStringBuilder sp = new SpannableStringBuilder(formatStr);
        // indexOf finds the first place the price string occurs in the formatted text. The span
        // starts one character before it and runs to the end of the formatted text.
        int priceStartIndex = formatStr.indexOf(String.valueOf(str)) - 1;
        sp.setSpan(new TextAppearanceSpan(this, R.style.famous_doctor_phone), priceStartIndex,
                formatStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span's end is exclusive, so this suffix is not styled. The seconds become whole
        // minutes; for example, 1800 gives "/30".
        sp.append("/" + String.valueOf(clientReservePeriodSec / 60) + "分钟");
        views.priceView.setText(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back views close the screen.
            case R.id.iv_action_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_predict_now:
                EventHelper.onEvent(this, "mingyi_appointment_Click");
                onReserveClicked();
                break;
            case R.id.btn_fa_doctor_circle:
                EventHelper.onEvent(this, "Click_Health_Circle");
                // The user home screen is opened with this screen's doctorId.
                startActivity(UserHomeActivity.newIntent(this, doctorId));
                break;
        }
    }

    private boolean isCardUser() {
        return SharedPreferenceUtil.isCardUser(this);
    }

    private void onReserveClicked() {
        showLoadingDialog("");
        if (famousDoctor != null && famousDoctor.itemInfo != null) {
            long itemId = famousDoctor.itemInfo.itemId;
        }
    }

    /**
     * Holds the views found in bindViews, so the fill and price methods can reach them without
     * further lookups.
     */
    class DoctorDetailViews {
        ScrollChangeView scrollView;
        TextView nameView;
        TextView deptView;
        TextView positionView;
        TextView hospitalView;
        TextView priceView;
        TextView cardUserView;
        TextView originalPriceView;
        JustifyTextView specialityView;
        JustifyTextView introView;
        LinearLayout subscribeLayout;
        LinearLayout bottomLayout;
        Button circleButton;
        Button predictButton;
        ImageView headIcon;
    }

    /**
     * The callback is created with this activity when the instance is constructed.
     */
    NoLeakHandler.HandlerCallback callback = new FamousDoctorHandlerCallback(this);

}
