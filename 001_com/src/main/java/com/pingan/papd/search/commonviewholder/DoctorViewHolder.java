/*
 * Shows one doctor search result in a recycler row and routes taps on it. bindData stores the
 * entity, the search context and the page info in fields, then initViews runs a fixed series of
 * setup methods, each filling one area of the row from those fields. setupLevelTag must run before
 * setupHospital and setupPriceArea, because it sets isPrivateDoctor and may rewrite the entity's
 * hospital_name. onClick, the holder's View.OnClickListener, sends analytics events and then picks
 * a destination by walking a priority chain over the doctor's flags. Ask tags and headline items
 * carry their own listeners, which open a guided inquiry or a video or article page.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.NbSearchData;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_DiseaseTag;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_PUDoctorEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder for doctor entities. It keeps the bound entity and its search context in fields, so
 * click handlers created during a bind read whatever entity is bound when the click happens.
 */
@Instrumented
public class DoctorViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_PUDoctorEntity, StupidCutdown> implements View.OnClickListener {
    /**
     * Search context (keyword, page source, category, search id) used for analytics and for the
     * "search_" page-source strings. onClick and the page-source builders allow it to be null.
     */
    private StupidCutdown searchInfo;
    private Context context;
    /**
     * Reset and set by setupLevelTag on every bind and read by setupPriceArea afterwards, so the
     * call order in initViews matters.
     */
    private boolean isPrivateDoctor;
    private CircleImageView avatarView;
    private TextView levelTagView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView departmentView;
    private LinearLayout topRightLayout;
    private TextView actionButton;
    private TextView priceView;
    private TextView originalPriceView;
    private LinearLayout askLayout;//找他问病布局
    private LinearLayout askTagLayout;//标签布局
    /**
     * Entity bound by the last bindData call. setupLevelTag writes to its hospital_name for
     * private doctors before setupHospital reads it.
     */
    private Api_SKYDIVE_PUDoctorEntity doctorEntity;
    private ImageView privateBackgroundView;//私家医生背景图
    private TextView specialtyView;
    private TextView indicationsView;
    private LinearLayout rateLayout;
    private TextView feedbackRateView;
    private TextView serviceCountView;
    private View rateGapView;
    private TextView operationsView;
    private LinearLayout labelsLayout;
    private HorizontalScrollView headlineScrollView;
    private LinearLayout multiHeadlineLayout;
    private LinearLayout headlineContainer;
    private LinearLayout singleHeadlineLayout;
    private TextView singleHeadlineTitle;
    private ImageView singleHeadlineImage;
    private ImageView singleHeadlineVideoIcon;
    /**
     * Pixel sizes are converted once from dp in the constructor and reused by the width budgets in
     * initViews, setupIndications, setupQualifications and setupServiceLabels.
     */
    private float avatarWidth = 0;
    private float avatarHeight = 0;
    private float paddingMedium = 0;
    private float paddingSmall = 0;
    private float paddingTiny = 0;
    private float paddingMediumAlt = 0;
    private float priceBoxWidth = 0;
    private float smallGap;

    int position;

    /**
     * Tag passed to the logger by logDoctorType.
     */
    private String logTag = "DoctorViewHolder";

    /**
     * Looks up every child view once, so the inflated row layout must contain all of these ids. It
     * also converts the dp constants to pixels for the current display.
     */
    public DoctorViewHolder(View view) {
        super(view);
        context = view.getContext();

        avatarView = (CircleImageView) view.findViewById(R.id.doc_avatar);
        levelTagView = (TextView) view.findViewById(R.id.tv_lable);
        nameView = (TextView) view.findViewById(R.id.doc_name);
        hospitalView = (TextView) view.findViewById(R.id.doc_hospital_name);
        departmentView = (TextView) view.findViewById(R.id.doc_department);
        topRightLayout = (LinearLayout) view.findViewById(R.id.ll_top_right);
        actionButton = (TextView) view.findViewById(R.id.tv_top_right_btn);
        priceView = (TextView) view.findViewById(R.id.tv_top_right_tv);
        originalPriceView = (TextView) view.findViewById(R.id.tv_price_original);
        askLayout = (LinearLayout) view.findViewById(R.id.ll_all_ask);
        askTagLayout = (LinearLayout) view.findViewById(R.id.ll_all_ask_tag);
        privateBackgroundView = (ImageView) view.findViewById(R.id.img_private_doc_bg);
        specialtyView = (TextView) view.findViewById(R.id.doc_specialty);
        indicationsView = (TextView) view.findViewById(R.id.doc_indications);
        rateLayout = (LinearLayout) view.findViewById(R.id.ll_rate);
        feedbackRateView = (TextView) view.findViewById(R.id.doc_feedback_rate);
        serviceCountView = (TextView) view.findViewById(R.id.doc_service_counts);
        rateGapView = view.findViewById(R.id.doc_rate_gap);
        operationsView = (TextView) view.findViewById(R.id.doc_operations);
        labelsLayout = (LinearLayout) view.findViewById(R.id.ll_lables);
        headlineScrollView = (HorizontalScrollView) view.findViewById(R.id.hs_view);
        multiHeadlineLayout = (LinearLayout) view.findViewById(R.id.ll_my_view);
        headlineContainer = (LinearLayout) view.findViewById(R.id.hs_container);
        singleHeadlineLayout = (LinearLayout) view.findViewById(R.id.ll_headline_one);
        singleHeadlineTitle = (TextView) view.findViewById(R.id.tv_headline_title_one);
        singleHeadlineImage = (ImageView) view.findViewById(R.id.iv_headline_one);
        singleHeadlineVideoIcon = (ImageView) view.findViewById(R.id.iv_headline_video_one);

        // paddingMedium and paddingMediumAlt both hold 10dp. setupQualifications subtracts each of
        // them as a separate term.
        avatarWidth = DisplayUtil.dpToPx(context, 60f);
        paddingSmall = DisplayUtil.dpToPx(context, 5f);
        paddingTiny = DisplayUtil.dpToPx(context, 4f);
        paddingMedium = DisplayUtil.dpToPx(context, 10f);
        paddingMediumAlt = DisplayUtil.dpToPx(context, 10f);
        priceBoxWidth = DisplayUtil.dpToPx(context, 90f);

        smallGap = DisplayUtil.dpToPx(context, 7f);
        // Full screen width in pixels, not the row's width. Every width budget below starts from
        // it, so the margins around the row are accounted for by the dp terms subtracted later.
        screenWidth = DisplayUtil.getScreenWidth(context);
        marginSmall =   DisplayUtil.dpToPx(context, 5f);
        // marginDouble is 10dp in pixels, used twice in the service-label width budget.
        marginDouble = marginSmall * 2;
    }

    @Override
    public void bindData(Api_SKYDIVE_PUDoctorEntity data, int position, StupidCutdown searchInfo, ViewPageInfo pageInfo) {
        this.doctorEntity = data;
        this.searchInfo = searchInfo;
        this.pageInfo = pageInfo;
        this.position = position;
        initViews();

        // The per-doctor category log is written only when EnvWrapper reports the pre environment.
        if (EnvWrapper.isPreEnv()){
            //打印需要的导流标记类型
            logDoctorType();
        }
    }

    //初始化
    public void initViews() {
        // With a null entity the method returns at once and every view keeps what the previous
        // bind put there.
        if (doctorEntity == null) return;
        //头像
        if (ExTextUtils.isEmpty(doctorEntity.avatar)) {
            avatarView.setImageResource(R.drawable.default_user_icon_mine);
        } else {
            // The thumbnail size string is built from the two float fields, so it carries decimal
            // points, for example "180.0x0.0".
            String imageUrl = ImageUtils.getThumbnailFullPath(doctorEntity.avatar, avatarWidth + "x" + avatarHeight);
            GlideUtil.loadWithPlaceholderAndError(context, avatarView, imageUrl,R.drawable.default_user_icon_mine, R.drawable.default_user_icon_mine);
        }
        // setupLevelTag has to come first: it sets isPrivateDoctor and may rewrite hospital_name,
        // which setupHospital and setupPriceArea then use.
        setupLevelTag();
        setupName();
        setupDepartment();
        setupHospital();
        setupPriceArea();
        setupAskTags();
        setupIndications();
        setupRateAndServiceCount();
        setupQualifications();
        setupServiceLabels();
        setupHeadlines();
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash-trail helper before any other work, so it is logged
        // even if the entity is null.
        CrashTrail.getInstance().onClickEventEnter(v, DoctorViewHolder.class);
        if (doctorEntity == null) return;
        // Stays 0 when cap_switch_bits is empty, so the 0x800 bit tests below fail for such
        // doctors.
        int capSwitchBits = 0;

        // Analytics are sent only when a search context exists. Two click events go out: the
        // second repeats the first under a different event id and adds the spm value built from
        // the item's index.
        if (searchInfo != null) {
            new SearchData().click()
                    .setEventId("pajk_search_result_docdetail")
                    .setKeyword(searchInfo.keyword)
                    .setPageSource(searchInfo.pageSource + "")
                    .setCategory(searchInfo.category)
                    .setSearchId(searchInfo.searchId)
                    .setChannel(Contants.SEARCH_CHANNEL)
                    .setPageIndex(pageInfo.pageIndex + "")
                    .setPageName(pageInfo.pageName)
                    .setDoctorId(doctorEntity.doctor_id + "")
                    .setDoctorSource(doctorEntity.doctor_source + "")
                    .send(v.getContext());

            new SearchData().click()
                    .setEventId("pajk_search_result_detail")
                    .setKeyword(searchInfo.keyword)
                    .setPageSource(searchInfo.pageSource + "")
                    .setCategory(searchInfo.category)
                    .setSearchId(searchInfo.searchId)
                    .setChannel(Contants.SEARCH_CHANNEL)
                    .setPageIndex(pageInfo.pageIndex+"")
                    .setPageName(pageInfo.pageName)
                    .setDoctorId(doctorEntity.doctor_id + "")
                    .setSpm(SearchSpmEvent.DOCTOR_ITEM+doctorEntity.index)
                    .setDoctorSource(doctorEntity.doctor_source + "")
                    .send(v.getContext());
        }

        // For example, a pageSource of "home" gives "search_home", and a missing context gives
        // "search_NoPageSource". This value is appended to every URL built further down.
        String pageSource = "search_"
                + ((null == searchInfo || TextUtils.isEmpty(searchInfo.pageSource)) ? "NoPageSource" : searchInfo.pageSource);
        // cap_switch_bits comes as a decimal string. For example "2049" parses to 2049, and 2049 &
        // 0x800 = 2048, so the bit tests below pass.
        if (!TextUtils.isEmpty(doctorEntity.cap_switch_bits)) {
            capSwitchBits = Integer.valueOf(doctorEntity.cap_switch_bits);
        }

        // The first matching branch wins, so the order is a priority. A virtual doctor opens the
        // guided inquiry. Gold, plain-charge and free inner doctors all open the consult detail
        // with service type 6, whether online or not. A person_doctor that is none of these opens
        // the V2 detail with type 2. Each branch returns, so the URL selection below only runs for
        // doctors that none of them matched.
        if (!TextUtils.isEmpty(doctorEntity.doctor_type) && doctorEntity.doctor_type.equals("virtualDoctor")) {
            // 点击问智能医生的头像跳转到问智能医生链接
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("bizType", 1);
                // Adds the search context and the ask label to the payload under type "3". A
                // JSONException is only printed, and the inquiry still opens with whatever was put
                // before the failure.
                NbSearchData.putExtDefault(jsonObject, "3", searchInfo, context.getString(R.string.search_ai_ask));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The payload goes into the scheme's content parameter as a compact JSON string.
            String url = "pajk://consult_guide_inquiry?content=" + JSONObjectInstrumentation.toString(jsonObject);
            SchemaBridgeHelper.openSchema(context, url);
            return;
        } else if (doctorEntity.doctor_on_line == 1 && doctorEntity.gold_charge_inner_doctor) {
            jumpToDoctorDetail(doctorEntity.doctor_id, 6);//在线 圈内医生金牌
            return;
        } else if (doctorEntity.doctor_on_line != 1 && doctorEntity.gold_charge_inner_doctor) {
            jumpToDoctorDetail(doctorEntity.doctor_id, 6);//不在线 圈内医生金牌
            return;
        } else if (doctorEntity.doctor_on_line == 1 && doctorEntity.plain_charge_inner_doctor) {
            jumpToDoctorDetail(doctorEntity.doctor_id, 6);//在线 圈内普通收费医生
            return;
        } else if (doctorEntity.doctor_on_line != 1 && doctorEntity.plain_charge_inner_doctor) {
            jumpToDoctorDetail(doctorEntity.doctor_id, 6);//不在线 圈内普通收费医生
            return;
        } else if (doctorEntity.person_doctor) {
            jumpToDoctorDetailV2(doctorEntity.doctor_id, 2);//私家医生
            return;
        } else if (doctorEntity.doctor_on_line == 1 && doctorEntity.free_inner_doctor) {
            jumpToDoctorDetail(doctorEntity.doctor_id, 6);//在线 圈内医生免费
            return;
        } else if (doctorEntity.doctor_on_line != 1 && doctorEntity.free_inner_doctor) {
            jumpToDoctorDetail(doctorEntity.doctor_id, 6);//不在线 圈内免费
            return;
        }

        // A second chain that builds an H5 or configured URL for every other doctor, each with the
        // page source appended. Example: doctor_source 1 with bit 0x800 set takes the first branch
        // and opens the doctor-detail page for its id.
        String url;
        if (doctorEntity.doctor_source == 1 && (capSwitchBits & 0X800) == 2048) {
            String jkcnUrl = "https://www.doctor-site.example/srilanka/#/doctor-detail/" ;
            url = appendPageSource(jkcnUrl + doctorEntity.doctor_id, pageSource);//名医
        } else if (doctorEntity.doctor_source == 1 && !doctorEntity.can_register && (capSwitchBits & 0X800) == 2048
                || doctorEntity.doctor_source == 4) {
            url = appendPageSource("https://www.doctor-site.example/mauritius/#/social-doctor-detail/" + doctorEntity.doctor_id, pageSource);//名医-新威客医生
        } else if (doctorEntity.can_register) {
            // Registrable doctors get the URL base configured under "GuaHaoDoctor", with the
            // numeric doctor id appended.
            url = appendPageSource(EnvWrapper.getConfigContent("GuaHaoDoctor").concat(String.valueOf(doctorEntity.doctor_id)), pageSource);//可挂号
        } else if (doctorEntity.hurun) {
            String jkcnUrl = "https://www.doctor-site.example/srilanka/#/doctor-detail/";
            url = appendPageSource(jkcnUrl + doctorEntity.doctor_id, pageSource);//胡润
        } else if (doctorEntity.is_trad_doctor) {
            url = appendPageSource(EnvWrapper.getConfigContent("TraditionalDoctor").concat(String.valueOf(doctorEntity.doctor_id)), pageSource);//中医
        } else {
            url = appendPageSource(EnvWrapper.getConfigContent("GuaHaoDoctor").concat(String.valueOf(doctorEntity.doctor_id)), pageSource);//默认
        }

        // The URL is opened only when not empty.
        if (!TextUtils.isEmpty(url)) {
            SchemaBridgeHelper.openSchema(context, url);
        }
    }

    /**
     * 跳转医生问诊详情
     */
    private void jumpToDoctorDetail(long chatKey, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chooseKey", chatKey);
            jsonObject.put("serviceType", type);
            NbSearchData.putExtDefault(jsonObject, type + "", searchInfo, context.getString(R.string.search_ai_ask));
            String url = "pajk://consult_doctordetail_jump?content=" + JSONObjectInstrumentation.toString(jsonObject);
            SchemaBridgeHelper.openSchema(context, url);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same flow as jumpToDoctorDetail, but with a separate scheme whose payload keys are
     * "doctorId" and "type". onClick uses it only for private (person) doctors, with type 2.
     */
    private void jumpToDoctorDetailV2(long doctorId, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("doctorId", doctorId);
            jsonObject.put("type", type);
            NbSearchData.putExtDefault(jsonObject, type + "", searchInfo, context.getString(R.string.search_ai_ask));
            String url = "pajk://consult_doctordetail_jump_V2?content=" + JSONObjectInstrumentation.toString(jsonObject);
            SchemaBridgeHelper.openSchema(context, url);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Mirrors onClick's decision order to log which category this doctor falls into, as a label
     * followed by id and name. Virtual doctors, and doctors matching none of the listed cases, log
     * nothing. Unlike onClick there is no separate doctor_source 4 case, so such doctors fall
     * through to the later checks.
     */
    private void logDoctorType(){
        int capSwitchBits = 0;
        if (!TextUtils.isEmpty(doctorEntity.cap_switch_bits)) {
            capSwitchBits = Integer.valueOf(doctorEntity.cap_switch_bits);
        }
        if (!TextUtils.isEmpty(doctorEntity.doctor_type) && doctorEntity.doctor_type.equals("virtualDoctor")) {
            return;
        } else if (doctorEntity.doctor_on_line == 1 && doctorEntity.gold_charge_inner_doctor) {
            PajkLogger.logWithTag(logTag,"在线金牌医生"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.doctor_on_line != 1 && doctorEntity.gold_charge_inner_doctor) {
            PajkLogger.logWithTag(logTag,"不在线金牌医生"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.doctor_on_line == 1 && doctorEntity.plain_charge_inner_doctor) {
            PajkLogger.logWithTag(logTag,"在线普通收费"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.doctor_on_line != 1 && doctorEntity.plain_charge_inner_doctor) {
            PajkLogger.logWithTag(logTag,"不在线普通收费"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.person_doctor) {
            PajkLogger.logWithTag(logTag,"私家医生"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.doctor_on_line == 1 && doctorEntity.free_inner_doctor) {
            PajkLogger.logWithTag(logTag,"在线免费"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.doctor_on_line != 1 && doctorEntity.free_inner_doctor) {
            PajkLogger.logWithTag(logTag,"不在线免费"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.doctor_source == 1 && (capSwitchBits & 0X800) == 2048) {
            PajkLogger.logWithTag(logTag,"名医"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.can_register) {
            PajkLogger.logWithTag(logTag,"可挂号"+ doctorEntity.doctor_id+doctorEntity.doctor_name);
        } else if (doctorEntity.hurun) {
            PajkLogger.logWithTag(logTag, "胡润" + doctorEntity.doctor_id + doctorEntity.doctor_name);
        }  else if (doctorEntity.is_trad_doctor) {
            PajkLogger.logWithTag(logTag, "中医" + doctorEntity.doctor_id + doctorEntity.doctor_name);
        }
    }

    //标签与头标
    private void setupLevelTag() {
        // Reset on every bind so that a recycled row does not keep the private-doctor state of the
        // entity it showed before.
        isPrivateDoctor = false;//先置false
        // Badge priority is gold, then plain-charge (no badge), then private, then hurun, then
        // expert (any non-zero source with a positive inquiry price). A doctor with several flags
        // gets only the first matching badge.
        if (doctorEntity.gold_charge_inner_doctor) {//圈内金牌医生
            levelTagView.setVisibility(View.VISIBLE);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            // Each badge is a two-colour gradient running left to right. Only the colour pair
            // changes between badge kinds.
            backgroundDrawable.setColors(new int[]{0XFFFEA84C, 0XFFFD7532});
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            // The corner radius is 6 raw pixels, not dp, so the rounding looks smaller on denser
            // screens.
            backgroundDrawable.setCornerRadius(6);
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            levelTagView.setBackground(backgroundDrawable);

            int padding = DisplayUtil.dpToPx(context, 1f);
            // 5dp horizontal padding, but a fixed 3 pixels vertically.
            levelTagView.setPadding(5 * padding, 3, 5 * padding, 3);
            levelTagView.setText(context.getString(R.string.search_doctor_level_gold));
            levelTagView.setTextColor(0XFFFFFFFF);
        } else if (doctorEntity.plain_charge_inner_doctor) {//圈内普通收费医生
            levelTagView.setVisibility(View.GONE);
        } else if (doctorEntity.person_doctor) {//私家医生
            levelTagView.setVisibility(View.VISIBLE);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColors(new int[]{0XFFCD9965, 0XFFAE5819});
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setCornerRadius(6);
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            levelTagView.setBackground(backgroundDrawable);

            int padding = DisplayUtil.dpToPx(context, 1f);
            levelTagView.setPadding(5 * padding, 3, 5 * padding, 3);
            levelTagView.setText(context.getString(R.string.search_doctor_level_sirenyisheng));
            levelTagView.setTextColor(0XFFFFFFFF);

            // hospital_name is always rebuilt from original_hospital_name, with the prefix string
            // in front. Binding the same entity again therefore does not stack the prefix, and an
            // empty original name clears hospital_name so setupHospital hides the line.
            doctorEntity.hospital_name = doctorEntity.original_hospital_name;
            if (!ExTextUtils.isEmpty(doctorEntity.hospital_name)){
                doctorEntity.hospital_name = context.getString(R.string.search_original_name) + doctorEntity.hospital_name;
            }
            // Drives the private-doctor branch of setupPriceArea, which shows the background image
            // and the signed or friend texts.
            isPrivateDoctor = true;
        } else if (doctorEntity.hurun) {//胡润
            levelTagView.setVisibility(View.VISIBLE);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColors(new int[]{0XFF8FA4BA, 0XFF667F98});
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setCornerRadius(6);
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            levelTagView.setBackground(backgroundDrawable);

            int padding = DisplayUtil.dpToPx(context, 1f);
            levelTagView.setPadding(5 * padding, 3, 5 * padding, 3);
            levelTagView.setText(context.getString(R.string.search_doctor_level_hurun));
            levelTagView.setTextColor(0XFFFFFFFF);
        } else if (doctorEntity.doctor_source != 0
                && doctorEntity.inquiry_price > 0) {//专家
            levelTagView.setVisibility(View.VISIBLE);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColors(new int[]{0XFFB0B1F5, 0XFF636CD7});
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setCornerRadius(6);
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            levelTagView.setBackground(backgroundDrawable);

            int padding = DisplayUtil.dpToPx(context, 1f);
            levelTagView.setPadding(5 * padding, 3, 5 * padding, 3);
            levelTagView.setText(context.getString(R.string.search_doctor_level_zhuanjia));
            levelTagView.setTextColor(0XFFFFFFFF);
        } else {
            levelTagView.setVisibility(View.GONE);
        }
    }


    /**
     * When doctor_name is empty the text is not set at all, so the view keeps whatever text it
     * held. The colour, though, is set on every bind.
     */
    private void setupName() {
        String doctorName = doctorEntity.doctor_name;
        if (!ExTextUtils.isEmpty(doctorName)) {
            nameView.setText(doctorName);
        }
        // Virtual doctors get the blue name colour; all others get the dark grey one.
        if ("virtualDoctor".equals(doctorEntity.doctor_type)) {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_0084ff));
        } else
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    /**
     * Joins the job title and the department with two spaces. For example "Chief" and "Cardiology"
     * give "Chief  Cardiology", one alone gives just that value, and neither hides the view.
     */
    private void setupDepartment() {
        String titleName = doctorEntity.job_title_text;
        String departName = doctorEntity.dept_name;

        StringBuilder departTitleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(titleName)) {
            departTitleBuilder.append(titleName);
        }

        if (!TextUtils.isEmpty(departName)){
            if (!TextUtils.isEmpty(titleName)){
                departTitleBuilder.append("  ");//隔开职称与科室
            }
            departTitleBuilder.append(departName);
        }

        String departTitle = departTitleBuilder.toString();
        if (!ExTextUtils.isEmpty( departTitle)){
            departmentView.setVisibility(View.VISIBLE);
            departmentView.setText(departTitleBuilder);
        }else {
            departmentView.setVisibility(View.GONE);
        }
    }

    /**
     * Positions the hospital line below the department view using new RelativeLayout params. These
     * replace whatever the layout file declared, so only the rules added here apply.
     */
    private void setupHospital() {
        String hospital_name = doctorEntity.hospital_name;
        if (!ExTextUtils.isEmpty(hospital_name)) {
            hospitalView.setVisibility(View.VISIBLE);
            hospitalView.setText(hospital_name);

            // With the department hidden, the hospital line is also kept left of the top-right
            // price box and given a 7dp right margin. With the department visible, only the BELOW
            // rule and a 4dp top margin are set.
            if (departmentView.getVisibility() == View.GONE){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, topRightLayout.getId());
                layoutParams.addRule(RelativeLayout.BELOW, departmentView.getId());
                layoutParams.setMargins(0,DisplayUtil.dpToPx(context,4f),DisplayUtil.dpToPx(context,7f),0);
                hospitalView.setLayoutParams(layoutParams);
            }else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, departmentView.getId());
                layoutParams.setMargins(0,DisplayUtil.dpToPx(context,4f),0,0);
                hospitalView.setLayoutParams(layoutParams);
            }
        } else {
            hospitalView.setVisibility(View.GONE);
        }
    }

    //右侧部分
    private void setupPriceArea() {
        // Builds three things from the doctor's kind: the action button text, the price line, and
        // the colours for the button's stroke, text and price. The chain is virtual, private,
        // source 0, source 1 with bit 0x800, source 4, appointment, and a fallback, in that order.
        int capSwitchBits = 0;
        if (!TextUtils.isEmpty(doctorEntity.cap_switch_bits)) {
            capSwitchBits = Integer.valueOf(doctorEntity.cap_switch_bits);
        }
        // A plain StringBuilder, despite its name. It collects the price line, which stays empty
        // in the source 4, appointment and fallback branches.
        StringBuilder spannableStringBuilder = new StringBuilder();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A 100-pixel radius is larger than the button's half-height, which gives a pill shape.
        gradientDrawable.setCornerRadius(100f);
        // Defaults: grey button text and a brown price colour. The private-doctor branch never
        // changes colorLight1, so its price keeps this brown.
        int textColor1 = 0XFF999999;
        int colorLight1 = 0XFFBA7315;
        // Both optional views are hidden first. Only the branches that need them turn them back
        // on, so a recycled row cannot keep them.
        originalPriceView.setVisibility(View.GONE);
        privateBackgroundView.setVisibility(View.GONE);
        String consultTime = doctorEntity.doctor_consult_time;//图文咨询答复时间
        try {
            // A negative reply time is shown as "15", so "-1" becomes "15". A non-numeric value
            // throws NumberFormatException, which is caught, and the raw string is shown
            // unchanged.
            if (!TextUtils.isEmpty(doctorEntity.doctor_consult_time) && Integer.valueOf(consultTime) < 0) {
                consultTime = "15";//负数时按默认时长展示
            }
        } catch (NumberFormatException e) {
            //非数字时保留原值
        }
        String text;

        // The virtual doctor shows the free price per reply-time unit, for example free/15
        // followed by the minute unit, with a blue stroke and an orange price.
        if ("virtualDoctor".equals(doctorEntity.doctor_type)) {
            text = context.getString(R.string.search_inquery_ask_doctor);//问医生显示
            spannableStringBuilder.append(context.getString(R.string.search_price_free)).append("/").append(consultTime).append(context.getString(R.string.search_inquery_unit_min));
            gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF0084FF);
            textColor1 = 0XFF0084FF;
            colorLight1 = 0XFFFF6F00;
        } else if (isPrivateDoctor) {//私家医生 +盖 +文案 +颜色 +边框
            privateBackgroundView.setVisibility(View.VISIBLE);
            String buttonText;
            // Signed private doctors get the ask button and the signed-and-limit text; unsigned
            // ones get the add-friend button and the no-limit text.
            if (doctorEntity.private_doctor_signed) {//签约
                buttonText = context.getString(R.string.search_inquery_ask_doctor);
                spannableStringBuilder.append(context.getString(R.string.search_inquery_sign_and_limit));//已签约
            } else {
                buttonText = context.getString(R.string.search_inquery_add_friend);//加好友
                spannableStringBuilder.append(context.getString(R.string.search_inquery_no_limit));
            }
            text = buttonText;

            gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFFBA7315);
            textColor1 = 0XFFBA7315;
        } else if (doctorEntity.doctor_source == 0) {//只有专家需要按照是否在线来控制
            String buttonText;
            if (doctorEntity.rights_price > -1) {//有权益的医生
                buttonText = context.getString(R.string.search_inquery_right);
                // In the rights case, inquiry_price is appended as is, without the formatRate
                // trimming used in the paid case below.
                spannableStringBuilder.append(context.getString(R.string.search_price_unit)).append(doctorEntity.inquiry_price).append("/").append(consultTime).append(context.getString(R.string.search_inquery_unit_min));
            } else {
                buttonText = context.getString(R.string.search_inquery_ask_doctor);
                if (doctorEntity.inquiry_price == 0) {//问医生免费
                    spannableStringBuilder.append(context.getString(R.string.search_price_free)).append("/").append(consultTime).append(context.getString(R.string.search_inquery_unit_min));
                } else {
                    // formatRate is asked for two decimals, and the trailing ".00" or ".0" is
                    // trimmed. For example 25.00 becomes "25". replace removes every match, not
                    // only the one at the end.
                    text = CustomTextUtils.formatRate(doctorEntity.inquiry_price, 2);//规范化价格
                    if (text.endsWith(".00")) {
                        text = text.replace(".00", "");//去掉末尾小数点的0
                    } else if (text.endsWith(".0")) {
                        text = text.replace(".0", "");
                    }
                    spannableStringBuilder.append(context.getString(R.string.search_price_unit)).append(text).append("/").append(consultTime).append(context.getString(R.string.search_inquery_unit_min));
                }
            }
            // The original price is shown struck through when it is non-zero and differs from the
            // current price. Example: original 30.00 and current 25 show the unit followed by "30"
            // in the struck-through view.
            if (doctorEntity.original_inquire_price != 0
                    && doctorEntity.original_inquire_price != doctorEntity.inquiry_price) {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置贯穿线效果

                String imageText = CustomTextUtils.formatRate(doctorEntity.original_inquire_price, 2);
                if (imageText.endsWith(".00")) {
                    imageText = imageText.replace(".00", "");//去掉末尾小数点的0
                } else if (imageText.endsWith(".0")) {
                    imageText = imageText.replace(".0", "");
                }
                originalPriceView.setText(context.getString(R.string.search_price_unit) + imageText);
            }

            // An offline doctor gets the offline text, a grey stroke and a grey price. textColor1
            // is not set here, so the button text keeps the default grey.
            if (doctorEntity.doctor_on_line != 1) {
                text = context.getString(R.string.search_inquery_ofline);
                gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF999999);
                colorLight1 = 0XFF999999;
            } else {
                text = buttonText;
                gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF0084FF);
                colorLight1 = 0XFFFF6F00;
                textColor1 = 0XFF0084FF;
            }
        } else if (doctorEntity.doctor_source == 1 && (capSwitchBits & 0X800) == 2048) {//名医-原地址
            String buttonText;
            buttonText = context.getString(R.string.search_inquery_ask_doctor);
            if (doctorEntity.inquiry_price == 0) {//免费
                spannableStringBuilder.append(context.getString(R.string.search_price_free)).append("/").append(context.getString(R.string.search_inquery_unit_once));
            } else {
                text = CustomTextUtils.formatRate(doctorEntity.inquiry_price, 2);//规范化价格
                if (text.endsWith(".00")) {
                    text = text.replace(".00", "");//去掉末尾小数点的0
                } else if (text.endsWith(".0")) {
                    text = text.replace(".0", "");
                }
                spannableStringBuilder.append(context.getString(R.string.search_price_unit)).append(text).append("/").append(context.getString(R.string.search_inquery_unit_once));
            }

            if (doctorEntity.original_inquire_price != 0
                    && doctorEntity.original_inquire_price != doctorEntity.inquiry_price) {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置贯穿线效果

                String imageText = CustomTextUtils.formatRate(doctorEntity.original_inquire_price, 2);
                if (imageText.endsWith(".00")) {
                    imageText = imageText.replace(".00", "");//去掉末尾小数点的0
                } else if (imageText.endsWith(".0")) {
                    imageText = imageText.replace(".0", "");
                }
                originalPriceView.setText(context.getString(R.string.search_price_unit) + imageText);
            }

            gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF0084FF);
            colorLight1 = 0XFFFF6F00;
            textColor1 = 0XFF0084FF;
            text = buttonText;
        } else if (doctorEntity.doctor_source == 4) {//名医-新威客医生
            // colorLight1 = 0 is fully transparent in ARGB. The price line is empty in this branch
            // anyway.
            text = context.getString(R.string.search_inquery_connect);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF0084FF);
            colorLight1 = 0;
            textColor1 = 0XFF0084FF;
        } else if (doctorEntity.doctor_source == 2 && doctorEntity.can_register
                || doctorEntity.doctor_source == 1) {
            text = context.getString(R.string.search_inquery_appointment);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF0084FF);
            colorLight1 = 0;
            textColor1 = 0XFF0084FF;
        } else {
            text = context.getString(R.string.search_inquery_unable_appt);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), 0XFF999999);
            colorLight1 = 0;
        }
        // The drawable, the colour and the text are applied together, after the chain has fixed
        // all three.
        actionButton.setBackground(gradientDrawable);
        actionButton.setTextColor(textColor1);
        actionButton.setText(text);


        // Only signed private doctors take this path. The base colour is set here as well, so a
        // recycled view does not keep the colour of the previous row.
        if (isPrivateDoctor && doctorEntity.private_doctor_signed && spannableStringBuilder.length() > 6) {//私家医生,并且已签约
            ForegroundColorSpan colorSpanGray = new ForegroundColorSpan(context.getResources().getColor(R.color.color_e0e0e0));
            SpannableStringBuilder spannableString = new SpannableStringBuilder(spannableStringBuilder);
            // The grey span covers the characters at indices 3 and 4 (the end is exclusive). The
            // length > 6 check keeps these indices inside the text.
            spannableString.setSpan(colorSpanGray, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

            priceView.setText(spannableString);
            priceView.setTextColor(colorLight1);
        } else {
            priceView.setText(spannableStringBuilder);
            priceView.setTextColor(colorLight1);
        }

        //如果价格框没有原价框，价格居中撑开底色框
        if (originalPriceView.getVisibility() == View.GONE) {
            int distance = (DisplayUtil.dpToPx(context, 90f) - ViewUtil.measureWidth(priceView)) / 2;
            // If the text is 90dp wide or wider, distance is not positive and the params are left
            // as they were.
            if (distance > 0) {//将价格框居中
                LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                priceLayoutParams.setMargins(0, DisplayUtil.dpToPx(context, 1f), distance, 0);

                priceView.setLayoutParams(priceLayoutParams);
            }
        } else {//调整价格框与原价框级别宽度
            // With an original price shown, the price view is stretched to the parent's width so
            // that both lines line up.
            LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceLayoutParams.setMargins(0, DisplayUtil.dpToPx(context, 1f), 0, 0);

            priceView.setLayoutParams(priceLayoutParams);
        }
    }

    /**
     * Ask tags appear only for virtual doctors with at least six disease tags, and only when six
     * non-null names can be collected. Example: seven tags of which two have a null name give five
     * names, so the block is hidden.
     */
    private void setupAskTags() {
        if ("virtualDoctor".equals(doctorEntity.doctor_type) && doctorEntity.disease_tags != null && doctorEntity.disease_tags.size() >= 6) {
            List<String> aiAskTag = new ArrayList<>();
            for (int i = 0, size = doctorEntity.disease_tags.size(); i < size; i++) {
                if (doctorEntity.disease_tags.get(i) != null && doctorEntity.disease_tags.get(i).diease != null) {
                    aiAskTag.add(doctorEntity.disease_tags.get(i).diease);
                }
                // Collection stops at six names, so any later tags are never read.
                if (aiAskTag.size() == 6) {
                    break;
                }
            }
            if (aiAskTag.size() == 6) {
                askLayout.setVisibility(View.VISIBLE);
                addAskTags( aiAskTag);
            } else {
                askLayout.setVisibility(View.GONE);
            }
        } else {
            askLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tag spacing in pixels, recomputed at the start of every addAskTags call.
     */
    int tagSideMargin;
    int tagHorizontalGap;
    int tagVerticalGap;
    /**
     * Set in the constructor: 5dp, 10dp and the screen width in pixels.
     */
    private float marginSmall;
    private float marginDouble;
    private int screenWidth;

    /**
     * 解析tag集合，最多排两行
     *
     * @param aiAskTag tag列表
     */
    private void addAskTags(List<String> aiAskTag) {
        if (askTagLayout != null) {
            askTagLayout.removeAllViews();
        }
        if (aiAskTag == null) {
            return;
        }
        int tagsSize = aiAskTag.size();
        if (tagsSize == 0) {
            return;
        }
        tagSideMargin = DisplayUtil.dpToPx(context, 30f);
        tagHorizontalGap = DisplayUtil.dpToPx(context, 7f);
        tagVerticalGap = DisplayUtil.dpToPx(context, 3f);

        final int MAX_ROWS = 2;
        // At most eight tags are considered. setupAskTags always passes exactly six.
        int MAX_TAGS = 8;

        if (tagsSize > MAX_TAGS) {
            tagsSize = MAX_TAGS;
        }

        // Example at density 3 on a 1080 px screen: the side margin is 90 px, so 900 px remain.
        // Six tags give 3 columns, so tagWidth = (900 - 2 * 21) / 3 = 286.
        int remainingWidth = screenWidth - tagSideMargin * 2;//此处侧边距不含gap，左右两边各有一个gap，标签view减去两个gap
        // Up to six tags use three columns; seven or eight use four.
        int columns = tagsSize <= 2 * (MAX_ROWS + 1) ? (MAX_ROWS + 1) : 4;//中间默认三个，最多4个
        int tagWidth = (remainingWidth - tagHorizontalGap * (columns - 1)) / columns;

        LinearLayout parent = null;
        int tempIndex = 0;
        int currentRow = 0;
        int max_width = remainingWidth;
        // Trace with the example widths: the first tag leaves 614 px, the second 307, the third 0,
        // which still fits. The fourth goes to -307, so it opens row 1 with 614 left, and tags
        // five and six fill that row.
        for (int i = 0; i < tagsSize; i++) {
            String tagName = aiAskTag.get(i);
            if (tagName == null) {
                continue;
            }

            View tagView = createTagView(tagName, tagWidth);
            if (tagView == null) {
                continue;
            }

            // The first tag of a row has no leading gap, so only its width is subtracted. Later
            // tags also pay for one gap.
            if (tempIndex == 0) {
                max_width -= tagWidth;
            } else {
                max_width = max_width - tagWidth - tagHorizontalGap;//实时调整剩余最大宽度
            }

            if (max_width >= 0) {//当前可放置标签
                if (parent == null) {
                    parent = createTagRow(currentRow);
                    askTagLayout.addView(parent);
                }
            } else {//添加到第二行
                // The budget of the new row is reset with this tag's width already taken, because
                // this tag becomes the row's first cell.
                max_width = remainingWidth - tagWidth;//初始化下一行最大宽度

                currentRow++;
                if (currentRow == MAX_ROWS) {//超过了2行
                    break;
                }
                parent = createTagRow(currentRow);//创建第二行
                askTagLayout.addView(parent);
                tempIndex = 0;//重置循环变量
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Matching the budget, the first cell of each row has no left margin, and later cells
            // get one gap.
            if (tempIndex == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(tagHorizontalGap, 0, 0, 0);
            }
            parent.addView(tagView, params);

            tempIndex++;
        }
    }

    /**
     * 设置标签view
     *
     * @param name  标签名
     * @param width 标签宽度
     * @return view
     */
    private View createTagView(final String name, int width) {
        TextView tag = new TextView(context);
        tag.setSingleLine();
        // A view holds only one click listener, so the anonymous listener set below replaces this
        // one.
        tag.setOnClickListener(this);
        tag.setTag(name);
        tag.setTextColor(0xFF0084FF);
        tag.setBackgroundResource(R.drawable.search_all_ask_textview_bg);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tag.setText(name);
        tag.setPadding(0, DisplayUtil.dpToPx(context, 8.0f), 0, DisplayUtil.dpToPx(context, 8.0f));
        tag.setGravity(Gravity.CENTER);
        // The listener captures the final name. Navigation is started before the analytics event
        // is sent.
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DoctorViewHolder.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bizType", 1);
                    // Unlike the avatar click, putExt also receives the tag name.
                    NbSearchData.putExt(jsonObject, "3", searchInfo, context.getString(R.string.search_ai_ask), name);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                String url = "pajk://consult_guide_inquiry?content=" + JSONObjectInstrumentation.toString(jsonObject);
                SchemaBridgeHelper.openSchema(context, url);

                new SearchData().click()
                        .setEventId("pajk_search_result_detail")
                        .setKeyword(searchInfo.keyword)
                        .setPageSource(searchInfo.pageSource + "")
                        .setCategory(searchInfo.category)
                        .setSearchId(searchInfo.searchId)
                        .setChannel(Contants.SEARCH_CHANNEL)
                        .setPageIndex(pageInfo.pageIndex+"")
                        .setPageName(pageInfo.pageName)
                        .setDoctorId(doctorEntity.doctor_id + "")
                        .setDoctorSource(doctorEntity.doctor_source + "")
                        .setTagName(name)
                        .send(v.getContext());
            }
        });

        return tag;
    }

    /**
     * 解析标签的容器
     *
     * @return layout
     */
    private LinearLayout createTagRow(int rowIndex) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (rowIndex == 0) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, DisplayUtil.dpToPx(context, 8f), 0, 0);
        }
        layout.setLayoutParams(params);

        return layout;
    }

    /**
     * 适应症（一行内能放下的疾病标签），没有时显示擅长
     */
    private void setupIndications() {
        // Virtual doctors and doctors without disease tags never show the indications line.
        List<Api_SKYDIVE_DiseaseTag> aiAskTags = doctorEntity.disease_tags;

        if ("virtualDoctor".equals(doctorEntity.doctor_type)
                || aiAskTags == null || aiAskTags.size() <= 0) {
            indicationsView.setVisibility(View.GONE);
        } else {
            //只显示一行，能够显示则显示
            StringBuilder aiAskTagList = new StringBuilder();

            // The view's own paint is used for measuring, so the widths match what the view will
            // draw.
            TextPaint measurePaint = indicationsView.getPaint();
            measurePaint.setTextSize(indicationsView.getTextSize());

            // Width of a measuring string taken from resources, subtracted from the budget as the
            // space the label takes in front of the list.
            int fatherTextWidth = (int) measurePaint.measureText(context.getString(R.string.fda_doc_indications_measure));
            // Example at density 3 on a 1080 px screen, with a 120 px label: 1080 - 180 - 90 - 120
            // - 24 - 42 = 624 px for the names.
            int totalWidth = (int) (screenWidth - avatarWidth - 3 * DisplayUtil.dpToPx(context, 10f) - fatherTextWidth - 2 * DisplayUtil.dpToPx(context, 4f)) - 42;
            for (Api_SKYDIVE_DiseaseTag aiAskTag : aiAskTags) {
                if (aiAskTag == null || aiAskTag.diease == null) {
                    continue;
                }
                // Only each name's width is taken from the budget; the separating space is
                // appended without being measured.
                int tagWidth = (int) measurePaint.measureText(aiAskTag.diease);
                // Stops at the first name that does not fit, even if a shorter name later would
                // fit.
                if (tagWidth > totalWidth) {
                    break;
                }

                totalWidth -= tagWidth;
                if (aiAskTag != null && !ExTextUtils.isEmpty(aiAskTag.diease)) {
                    aiAskTagList.append(aiAskTag.diease).append(" ");
                }
            }

            // If nothing was collected, or only blank names, the line is hidden, which lets the
            // specialty line show below.
            if (ExTextUtils.isEmpty(aiAskTagList.toString()) || ExTextUtils.isEmpty(aiAskTagList.toString().trim())) {
                indicationsView.setVisibility(View.GONE);
            } else {
                indicationsView.setVisibility(View.VISIBLE);

                indicationsView.setText(context.getString(R.string.fda_doc_indications, aiAskTagList.toString()));
            }
        }

        // The specialty line shows only when the indications line is hidden and expert_in is not
        // blank after trimming.
        if (indicationsView.getVisibility() == View.VISIBLE || ExTextUtils.isEmpty(doctorEntity.expert_in)) {//适应虚拟医生与现在的需求
            specialtyView.setVisibility(View.GONE);
        } else {//生成专家
            String expert = doctorEntity.expert_in.trim();
            if (ExTextUtils.isEmpty(expert)) {
                specialtyView.setVisibility(View.GONE);
            } else {
                specialtyView.setVisibility(View.VISIBLE);

                specialtyView.setText(context.getString(R.string.fda_doc_specialty, expert));
            }
        }
    }

    /**
     * Shows the feedback rate and the service count, each only when non-zero, then sets the
     * visibility of their container and of the gap between them.
     */
    private void setupRateAndServiceCount() {
        double feedbackRate = doctorEntity.good_rate;

        //好评率
        if (feedbackRate != 0) {
            feedbackRateView.setVisibility(View.VISIBLE);
            // The rate is cut, not rounded, to one decimal from its string form. For example 98.76
            // gives "98.7", and 100.0 gives "100.0", which the ".0" trim then turns into "100".
            String rate = "" + feedbackRate;
            if (rate.contains(".")) {
                String[] rateArray = rate.split("\\.");
                if (rateArray.length == 2) {
                    if (rateArray[1] != null && rateArray[1].length() > 0) {
                        rateArray[1] = rateArray[1].substring(0, 1);
                    }
                    rate = rateArray[0] + "." + rateArray[1];
                }
            }
            if (rate.endsWith(".00")) {
                rate = rate.replace(".00", "");//去掉末尾小数点的0
            } else if (rate.endsWith(".0")) {
                rate = rate.replace(".0", "");
            }
            String feedback = rate + "%";
            // The rate text, with "%" added, is wrapped in an orange font tag and inserted into a
            // resource string, and Html.fromHtml renders it.
            String satirsfaction = context.getString(R.string.app_rate_100, String.format("<font color='#ff6f00'>%s</font>", feedback));
            feedbackRateView.setText(Html.fromHtml(satirsfaction));
        } else {
            feedbackRateView.setVisibility(View.GONE);
        }

        //服务次数
        if (doctorEntity.service_num != 0) {
            serviceCountView.setVisibility(View.VISIBLE);
            String serverNumber = "" + doctorEntity.service_num;
            if (!TextUtils.isEmpty(serverNumber)) {
                int point = serverNumber.indexOf(".");
                if (point != -1) {
                    serverNumber = serverNumber.substring(0, point);
                }
            }

            // Formatting is left to CustomTextUtils.formatNumberText, which receives the digits
            // and the R.string.unit_wan text.
            String count = CustomTextUtils.formatNumberText(serverNumber, context.getString(R.string.unit_wan));
            String serviceRumberTv = context.getString(R.string.search_doctor_service_counts);
            // Private doctors get the label for all service counts; everyone else gets the plain
            // service-count label.
            if (doctorEntity.person_doctor) {
                serviceRumberTv = context.getString(R.string.search_doctor_all_service_counts);
            }
            String serviceNumber = serviceRumberTv + " " + count;
            serviceCountView.setText(serviceNumber);
        } else {
            serviceCountView.setVisibility(View.GONE);
        }

        //主要用于控制可见性 + 隐藏容器ll_rate
        if (serviceCountView.getVisibility() == View.GONE && feedbackRateView.getVisibility() == View.GONE) {
            rateLayout.setVisibility(View.GONE);
        } else {
            rateLayout.setVisibility(View.VISIBLE);
        }

        if (feedbackRateView.getVisibility() == View.VISIBLE && serviceCountView.getVisibility() == View.VISIBLE) {
            rateGapView.setVisibility(View.VISIBLE);
        } else {
            rateGapView.setVisibility(View.GONE);
        }
    }

    /**
     * 资质标签，按可用宽度拼接；第一个标签过长时只显示它一个
     */
    private void setupQualifications() {
        // Hidden first, so that every early return below leaves the view hidden.
        operationsView.setVisibility(View.GONE);
        List<String> qualifications = doctorEntity.doctor_qualification_tags;
        if (qualifications == null) {
            return;
        }
        int tagNumbers = qualifications.size();
        if (tagNumbers <= 0) {
            return;
        }
        // The list is wrapped in these open and close quote marks, with tags joined by single
        // spaces.
        final String formatParenthesesLeft = "“ ";
        final String formatBracketsRight = " ”";

        StringBuilder builder = new StringBuilder();

        // Example at density 3 on a 1080 px screen: 1080 - 60 - 15 - 180 - 12 - 30 - 36 = 747 px
        // of text width.
        int viewWidth = (int) (screenWidth - paddingMedium*2 - paddingSmall - avatarWidth - paddingTiny - paddingMediumAlt) - DisplayUtil.dpToPx(context, 6f)*2;

        boolean firstWord = true;//标识
        for (int i = 0; i < tagNumbers; i++) {
            String tagName = qualifications.get(i);

            if (!ExTextUtils.isEmpty(tagName)) {
                String text;
                //先判断第一个tag显示在一行能不能显示下
                TextPaint tagPaint = operationsView.getPaint();
                tagPaint.setTextSize(operationsView.getTextSize());
                if (firstWord) {
                    StringBuilder originBuilder = new StringBuilder();
                    originBuilder.append(formatParenthesesLeft).append(tagName).append(formatBracketsRight);
                    int tagDisplayWidth = (int) tagPaint.measureText(originBuilder.toString());
                    // If the first tag alone, quoted, needs nearly the full width, only that tag
                    // is shown and the method returns.
                    if (tagDisplayWidth >= viewWidth - 10) {
                        operationsView.setVisibility(View.VISIBLE);
                        operationsView.setText(originBuilder);
                        return;
                    }
                }

                if (firstWord) {
                    // Each tag's width, including its opening quote or leading space, is taken
                    // from the budget before the tag is appended.
                    viewWidth -= (int) tagPaint.measureText(formatParenthesesLeft + tagName);
                } else {
                    viewWidth -= (int) tagPaint.measureText(" " + tagName);
                }
                //保证有空余一定位置
                if (viewWidth < 10) {
                    builder.append(formatBracketsRight);
                    break;
                }
                if (firstWord) {
                    firstWord = false;
                    text = formatParenthesesLeft + tagName;
                } else {
                    text = " " + tagName;
                }
                builder.append(text);
                // After the last index, the closing quote is appended.
                if (i == tagNumbers - 1) {
                    builder.append(formatBracketsRight);
                }
            }
        }

        operationsView.setVisibility(View.VISIBLE);
        operationsView.setText(builder);
    }

    /**
     * Width budget for the service labels. Example at density 3 on a 1080 px screen: 1080 - 30 -
     * 180 - 45 - 30 = 795 px.
     */
    private void setupServiceLabels() {
        int counts = (int)(screenWidth - marginDouble - avatarWidth - marginSmall*3 - marginDouble);
        // Old labels are removed on every bind, before the empty check, so an entity without
        // labels leaves the row empty and hidden.
        labelsLayout.removeAllViews();

        List<String> serviceTags = doctorEntity.service_tag_name;

        int labelNumbers = (serviceTags != null) ? serviceTags.size() : 0;
        if (labelNumbers == 0) {
            labelsLayout.setVisibility(View.GONE);
            return;
        }

        labelsLayout.setVisibility(View.VISIBLE);

        // One params object, with a 5dp right margin, is shared by all labels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dpToPx(context, 5f);
        for (int i = 0; i < labelNumbers; i++){
            String labelName = serviceTags.get(i);
            if (ExTextUtils.isEmpty(labelName)) {
                continue;
            }

            // White fill, a 0.5dp blue stroke at about 40% alpha (0x66), and blue text.
            int colorFrame = 0X660084FF;
            int backgroundColor = Color.WHITE;
            int textColor = 0XFF0084FF;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(4);
            drawable.setColor(backgroundColor);
            drawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), colorFrame);

            TextView tag = new TextView(context);
            tag.setPadding(DisplayUtil.dpToPx(context, 12), DisplayUtil.dpToPx(context, 3), DisplayUtil.dpToPx(context, 12), DisplayUtil.dpToPx(context, 3));
            // The one-argument setTextSize uses sp, so this is 12sp.
            tag.setTextSize(12.0f);
            tag.setText(labelName);
            tag.setSingleLine();
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setTextColor(textColor);
            tag.setBackground(drawable);

            // Each label is measured once fully built, and its width plus margin is taken from the
            // budget. Both negative cases return, so the first label that does not fit ends the
            // row and drops all later labels. Example: 795 minus a 200 px label and a 15 px margin
            // leaves 580.
            counts -= (ViewUtil.measureWidth(tag) + layoutParams.rightMargin);//宽度范围内管住右边距
            if (counts <= - layoutParams.rightMargin) {
                return;
            } else if (counts < 0) {
                return;
            }

            labelsLayout.addView(tag, layoutParams);
        }
    }

    // 文章相关信息
    private void setupHeadlines() {

        if (null != doctorEntity.headLines && doctorEntity.headLines.size() > 0) {
            if (doctorEntity.headLines.size() == 1) {
                // A single null entry returns without touching any headline view.
                if (null == doctorEntity.headLines.get(0))
                    return;

                final Api_SKYDIVE_InfoAndVideoEntity headLine = doctorEntity.headLines.get(0);
                if (headLine.images != null && headLine.images.size() != 0) {
                    List<String> images = headLine.images;
                    // The thumbnail is requested at 115x60dp in pixels, for example "345x180" at
                    // density 3.
                    String imageUrl = ImageUtils.getThumbnailFullPath(images.get(0), DisplayUtil.dpToPx(context, 115f)
                            + "x" + DisplayUtil.dpToPx(context, 60f));
                    ImageLoaderUtil.loadImage(context, singleHeadlineImage, imageUrl, R.drawable.ground_liebiaomoren);
                }

                headlineScrollView.setVisibility(View.GONE);
                multiHeadlineLayout.setVisibility(View.GONE);
                singleHeadlineLayout.setVisibility(View.VISIBLE);

                // The three type codes that onHeadlineClick sends to openLiveVideo show the play
                // icon; every other type hides it.
                if ("10001".equals(headLine.headLineType)) {
                    singleHeadlineVideoIcon.setVisibility(View.VISIBLE);
                } else if ("10002".equals(headLine.headLineType)) {
                    singleHeadlineVideoIcon.setVisibility(View.VISIBLE);
                } else if ("10000".equals(headLine.headLineType)) {
                    singleHeadlineVideoIcon.setVisibility(View.VISIBLE);
                } else {
                    singleHeadlineVideoIcon.setVisibility(View.GONE);
                }

                singleHeadlineTitle.setText(headLine.title);
                singleHeadlineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DoctorViewHolder.class);
                        onHeadlineClick(headLine);
                    }
                });

                return;
            }

            headlineScrollView.setVisibility(View.VISIBLE);
            multiHeadlineLayout.setVisibility(View.VISIBLE);
            singleHeadlineLayout.setVisibility(View.GONE);

            // The scroller's old items are cleared before the list is rebuilt.
            headlineContainer.removeAllViews();
            for (int i=0; i<doctorEntity.headLines.size(); i++) {
                Api_SKYDIVE_InfoAndVideoEntity headlines = doctorEntity.headLines.get(i);
                if (headlines == null) {
                    continue;
                }
                // A final copy for each item, so each listener opens its own headline.
                final Api_SKYDIVE_InfoAndVideoEntity headLine = headlines;
                String title = headlines.title;
                // Inflated with no parent, so the item root's layout attributes are ignored; the
                // params below set the cell size instead.
                View view = LayoutInflater.from(context).inflate(R.layout.view_search_doc_headline_item, null, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_doc_headline);

                TextView titleTv = (TextView) view.findViewById(R.id.tv_doc_headline_title);
                titleTv.setText(title);

                if (headLine.images != null && headLine.images.size() != 0) {
                    List<String> images = headLine.images;
                    String imageUrl = ImageUtils.getThumbnailFullPath(images.get(0), DisplayUtil.dpToPx(context, 115f)
                            + "x" + DisplayUtil.dpToPx(context, 60f));
                    ImageLoaderUtil.loadImage(context, imageView, imageUrl, R.drawable.ground_liebiaomoren);
                }

                // Each cell is 126x66dp. Every cell after the first gets a 20 px left margin, in
                // raw pixels rather than dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 126f), DisplayUtil.dpToPx(context, 66f));
                if (i != 0) {
                    params.leftMargin = 20;
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DoctorViewHolder.class);
                        onHeadlineClick(headLine);
                    }
                });

                headlineContainer.addView(view, params);
            }
        } else {
            headlineScrollView.setVisibility(View.GONE);
            multiHeadlineLayout.setVisibility(View.GONE);
            singleHeadlineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a video or live room for a headline. It does nothing when the type is empty. A "video"
     * type uses videoId with VIDEO, and any other type uses roomId with BROADCAST.
     */
    private void openLiveVideo(Api_SKYDIVE_InfoAndVideoEntity headline) {
        if (ExTextUtils.isEmpty(headline.type)){
            return;
        }
        StringBuilder params = new StringBuilder();
        params.append("{\"videotype\":\"");
        params.append(headline.type.equals("video") ? "VIDEO" : "BROADCAST");//视频VOD或直播
        params.append("\",\"targetid\":\"");
        params.append(headline.type.equals("video") ? headline.videoId : headline.roomId);//视频ID或直播间ID
        params.append("\",\"sourcetype\":\"");
        // An empty appId ends the call for type "10002". For any other type, appId is set to
        // "true" on the entity itself, so it is sent as "mobile" and later clicks see "true" too.
        if (ExTextUtils.isEmpty(headline.appId)){
            if (headline.headLineType.equals("10002")){
                return;
            }else {
                headline.appId = "true";
            }
        }
        params.append(headline.appId.equals("true") ? "mobile" : "pc");//视频来源--mobile-移动端，pc-PC端
        params.append("\",\"videourl\":\"");
        params.append(headline.pullHdlUrl);//视频地址
        params.append("\",\"ccRoomID\":\"");
        params.append(headline.ccRoomId);//直播间ID
        params.append("\",\"timescode\":\"");
        params.append(headline.timesCode);
        params.append("\",\"vendor\":\"");
        params.append(headline.streamVendor);
        params.append("\",\"style\":\"");
        params.append(headline.uiStyle);
        params.append("\",\"playPage\":\"");
        params.append("1");
        params.append("\"}");

        // Built like the page source in onClick and passed to the live launcher.
        String pageSource = "search_"
                + ((null == searchInfo || TextUtils.isEmpty(searchInfo.pageSource)) ? "NoPageSource" : searchInfo.pageSource);

        if (ExTextUtils.isEmpty(headline.appId)){
            if (headline.headLineType.equals("10002")){
                return;
            }else {
                headline.appId = "true";
            }
        }

        // The launcher receives these fields. sourcetype is "mobile" only when appId is exactly
        // "true", and "pc" otherwise.
        LiveShowDetailInfo liveShowInfo = new LiveShowDetailInfo();
        liveShowInfo.videotype = headline.type.equals("video") ? "VIDEO" : "BROADCAST";
        liveShowInfo.targetid = headline.type.equals("video") ? headline.videoId : headline.roomId;
        liveShowInfo.sourcetype = headline.appId.equals("true") ? "mobile" : "pc";
        liveShowInfo.videourl = headline.pullHdlUrl;
        liveShowInfo.ccRoomID = headline.ccRoomId;
        liveShowInfo.timescode = headline.timesCode;
        // streamVendor is parsed as an integer. On failure the error is printed, vendor keeps its
        // default value, and the launch still goes ahead.
        try {
            liveShowInfo.vendor = Integer.valueOf(headline.streamVendor);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        liveShowInfo.style = headline.uiStyle + "";
        LiveSchemeLauncher.gotoLiveDetailWithInfo(context, liveShowInfo, false, false, pageSource);
    }

    /**
     * Sends the click event with the headline id, then routes by headLineType: the three live or
     * video codes go to openLiveVideo, "5" opens the configured H5 page at its video route, and
     * anything else opens it at the detail route. An empty type stops after the event.
     */
    public void onHeadlineClick(Api_SKYDIVE_InfoAndVideoEntity headline) {

        new SearchData().click()
                .setEventId("pajk_search_result_detail")
                .setKeyword(searchInfo.keyword)
                .setPageSource(searchInfo.pageSource + "")
                .setCategory(searchInfo.category)
                .setSearchId(searchInfo.searchId)
                .setChannel(Contants.SEARCH_CHANNEL)
                .setPageIndex(pageInfo.pageIndex+"")
                .setPageName(pageInfo.pageName)
                .setDoctorId(doctorEntity.doctor_id + "")
                .setDoctorSource(doctorEntity.doctor_source + "")
                .setHeadlineId(headline.headlineId)
                .send(context);

        if (headline == null)
            return;

        if (ExTextUtils.isEmpty(headline.headLineType))
            return;

        String pageSource = "search_"
                + ((null == searchInfo || TextUtils.isEmpty(searchInfo.pageSource)) ? "NoPageSource" : searchInfo.pageSource);

        if (headline.headLineType.equals("10001")) {
            openLiveVideo(headline);

        } else if (headline.headLineType.equals("10002")) {
            openLiveVideo(headline);

        } else if (headline.headLineType.equals("10000")) {//直播间
            openLiveVideo(headline);

        } else if (headline.headLineType.equals("5")) {//H5
            // The URL is the configured base plus fixed query parameters and page_source, then a
            // "#/video/" fragment with the headline id. For example the base, then
            // "?channel=...&page_source=search_home#/video/42".
            String droneStorage = EnvWrapper.getConfigContent("HealthHeadLineHomeURL");
            String h5 = droneStorage.concat("?").concat("channel=pajk&business=search&position=result");
            String urlPadded = h5.concat("&").concat("page_source=").concat(pageSource);
            urlPadded = urlPadded.concat("#/video/").concat(String.valueOf(headline.headlineId));

            if (!TextUtils.isEmpty(urlPadded)){
                try {
                    // Only a URL-decoded copy is logged; the undecoded URL is the one that gets
                    // opened.
                    PajkLogger.log(URLDecoder.decode(urlPadded,"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if (!TextUtils.isEmpty(urlPadded)) {
                SchemaBridgeHelper.openSchema(context, urlPadded);
            }
        } else {
            String droneStorage = EnvWrapper.getConfigContent("HealthHeadLineHomeURL");
            String h5 = droneStorage.concat("?").concat("channel=pajk&business=search&position=result");
            String urlPadded = h5.concat("&").concat("page_source=").concat(pageSource);
            // Same construction as the "5" case, but the fragment is "#/detail/" followed by the
            // headline id.
            urlPadded = urlPadded.concat("#/detail/").concat(String.valueOf(headline.headlineId));

            if (!TextUtils.isEmpty(urlPadded)){
                try {
                    PajkLogger.log(URLDecoder.decode(urlPadded,"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if (!TextUtils.isEmpty(urlPadded)) {
                SchemaBridgeHelper.openSchema(context, urlPadded);
            }
        }
    }
}
