/*
 * Collects a symptom description, optional images and an optional hot-word tag for an inquiry,
 * then hands them to the choose-doctor screen. It runs in one of two modes set by the intent's
 * message type. Type 0 is fast inquiry, with a hidden doctor grid, tag and doctor label loading,
 * and a 10-character minimum. Type 1 is an inquiry to a named doctor with a 2-character minimum.
 * Click, tag, image, keyboard and network callbacks live in helper classes that receive this
 * activity and work on its package-visible fields, such as images, tagNames and selectedTag. When
 * the started screen returns RESULT_OK for request code 0, 1 or 2, this screen finishes.
 */
package com.pingan.consultation.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventTracker;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.launcher.ChooseDoctorLauncher;
import com.pingan.consultation.input.listener.InputListener;
import com.pingan.consultation.model.InquiryImage;
import com.pingan.consultation.views.MyTagView;
import com.pingan.consultation.widget.DividerItemDecoration;
import com.pingan.consultation.widget.RestrictEditTextView;
import com.pingan.consultation.widget.adapter.InquiryDoctorListAdapter;
import com.pingan.net.api.request.DoctorInfoRequest;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.camera.popup.CameraPopup;
import com.pingan.plugin.question_v3.widget.KeyboardListenerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquiryMessageActivity extends BaseActivity implements View.OnClickListener, RestrictEditTextView.OnInputDescChangeListener {
    /**
     * Sets message type 0 and no doctor_id, so getDoctorId returns -1 for intents built this way.
     */
    public static Intent buildFastInquiryIntent(Context context, int serviceType, ConsultFeatures features,
                                                ChiefComplaintParam chiefComplaint, ChiefComplaintExtendParam chiefComplaintExtend) {
        Intent intent = new Intent(context, InquiryMessageActivity.class);
        intent.putExtra("inquiry_message_type_key", 0);// 速问速答
        intent.putExtra("service_type", serviceType);
        intent.putExtra("key_consult_feature", features);
        intent.putExtra("chief_complaint_param", chiefComplaint);
        intent.putExtra("chief_complaint_extend_param", chiefComplaintExtend);
        return intent;
    }

    /**
     * Carries the same values as the intent extras, but as strings. The service type is written in
     * decimal, and the other values are serialized to JSON with fastjson.
     */
    public static Map<String, String> toParamMap(Context context, int serviceType, ConsultFeatures features,
                                                 ChiefComplaintParam chiefComplaint, ChiefComplaintExtendParam chiefComplaintExtend) {
        Map<String, String> results = new HashMap<>();
        results.put("service_type", serviceType + "");
        results.put("key_consult_feature", JSON.toJSONString(features));
        results.put("chief_complaint_param", JSON.toJSONString(chiefComplaint));
        results.put("chief_complaint_extend_param", JSON.toJSONString(chiefComplaintExtend));
        return results;
    }

    /**
     * Sets message type 1 and adds the doctor id to the same extras that fast inquiry uses.
     */
    public static Intent buildDoctorInquiryIntent(Context context, long doctorId, int serviceType, ConsultFeatures features,
                                                  ChiefComplaintParam chiefComplaint, ChiefComplaintExtendParam chiefComplaintExtend) {
        Intent intent = new Intent(context, InquiryMessageActivity.class);
        intent.putExtra("inquiry_message_type_key", 1);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("key_consult_feature", features);
        intent.putExtra("chief_complaint_param", chiefComplaint);
        intent.putExtra("chief_complaint_extend_param", chiefComplaintExtend);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_message);

        KeyboardListenerView keyboardListenerView = (KeyboardListenerView) findViewById(R.id.activity_inquiry_message_layout);
        keyboardListenerView.setSoftKeyBoardListener(keyboardListener);

        scrollView = (ScrollView) findViewById(R.id.inquiry_message_scrollView);
        initMessageType();
        // Only fast mode inflates the doctor list stub, as a 5-column vertical staggered grid. The
        // list starts hidden, so doctorListLayout and doctorAdapter stay null in doctor mode.
        if (isFastInquiry()) {
            ViewStub stub = (ViewStub) findViewById(R.id.inquiry_recycleview_layout);
            doctorListLayout = stub.inflate();

            doctorAdapter = new InquiryDoctorListAdapter();
            doctorRecyclerView = (RecyclerView) doctorListLayout.findViewById(R.id.doctor_recycler_view);
            doctorRecyclerView.setHasFixedSize(true);
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
            doctorRecyclerView.setLayoutManager(gridLayoutManager);
            DividerItemDecoration divider = new DividerItemDecoration(this, 0, false);
            divider.setDividerHeight(5);
            doctorRecyclerView.addItemDecoration(divider);
            doctorRecyclerView.setAdapter(doctorAdapter);
            doctorListLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.inquiry_next_button).setOnClickListener(nextListener);
        tagView = (MyTagView) findViewById(R.id.inquiry_tag_recycler_view);
        tagView.setListener(tagListener);

        symptomsEdit = (RestrictEditTextView) findViewById(R.id.inquiry_describing_symptoms);
        // The click and content-change listeners are attached only when the widget exposes an edit
        // text.
        if (symptomsEdit.getEditText() != null) {
            symptomsEdit.getEditText().setOnClickListener(descListener);
            symptomsEdit.setInputDescChangeListener(this);
        }
        symptomsEdit.setMinLines(7);
        symptomsEdit.setMaxLines(7);
        symptomsEdit.setHintColor(R.color.hint_color);
        symptomsEdit.setMaxLength(300);
        symptomsEdit.setTextSize(16);
        symptomsEdit.setParent_scrollview(scrollView);

        // Prefills the description from the chief complaint passed in the intent, if it has one.
        ChiefComplaintParam chiefComplaint = getChiefComplaintParam();
        if (chiefComplaint != null && !TextUtils.isEmpty(chiefComplaint.description)) {
            symptomsEdit.getEditText().setText(chiefComplaint.description);
        }

        uploadPrompt = findViewById(R.id.inquiry_upload_image_prompt);
        imagesLayout = (LinearLayout) findViewById(R.id.inquiry_images_layout);
        positionHint = (TextView) findViewById(R.id.position_data_hint_id);

        addImageView = findViewById(R.id.inquiry_add_image);
        addImageView.setOnClickListener(this);

        // The camera popup must exist before onClick, because the add-image tap calls show on it.
        initImagePicker();
        // Each mode sets its own title, hint and minimum length, overriding the field's default of
        // 10. Only fast mode loads tags and sets the next button's initial look.
        if (isFastInquiry()) {
            initTitle(getString(R.string.fast_inquiry_title));

            symptomsEdit.setHint(getString(R.string.describing_symptoms_hint));
            minDescLength = 10;

            positionHint.setText(R.string.position_data_hint);
            TextView qDescription = (TextView) findViewById(R.id.title);
            qDescription.setText(R.string.question_description_doctor_fast);

            loadDoctorLabels();
            loadHotwordLabels();
            updateNextButtonBackground();
        } else {
            initTitle(getString(R.string.inquiry_message_title));
            symptomsEdit.setHint(getString(R.string.describing_doctor_inquiry_hint));

            positionHint.setText(R.string.position_data_info_hint);
            minDescLength = 2;
        }

        // Registered here and unregistered in onDestroy; inquiryReceiver is created as a field, so
        // both calls use the same receiver.
        registerReceiver(inquiryReceiver, new IntentFilter("com.pingan.consultation.InquiryMessageActivity"));
    }

    private void initMessageType() {
        // A missing extra yields 0, so an intent without a type opens in fast mode.
        messageType = getIntent().getIntExtra("inquiry_message_type_key", 0);
    }

    public ChiefComplaintParam getChiefComplaintParam() {
        return getIntent() == null ? null : (ChiefComplaintParam) getIntent().getSerializableExtra("chief_complaint_param");
    }

    public ChiefComplaintExtendParam getChiefComplaintExtendParam() {
        return getIntent() == null ? null : (ChiefComplaintExtendParam) getIntent().getSerializableExtra("chief_complaint_extend_param");
    }

    public int getServiceType() {
        return getIntent() != null ? getIntent().getIntExtra("service_type", 0) : 0;
    }

    public ConsultFeatures getConsultFeatures() {
        return getIntent() == null ? null : (ConsultFeatures) getIntent().getSerializableExtra("key_consult_feature");
    }

    /**
     * Returns -1 when the intent or the doctor_id extra is missing.
     */
    protected long getDoctorId() {
        return getIntent() != null ? getIntent().getLongExtra("doctor_id", -1L) : -1L;
    }

    /**
     * Replacing the intent makes the getters read the new extras. messageType is read only in
     * onCreate, so the mode does not change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Request codes 0, 1 and 2 finish this screen on RESULT_OK and are not passed to the popup.
     * Every other code is forwarded to the camera popup for image results.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            if (cameraPopup != null) {
                cameraPopup.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    final boolean isFastInquiry() {
        return messageType == 0;
    }

    /**
     * 初始化title布局
     */
    private void initTitle(String title) {
        setTitle(title);
        showBackView(backListener);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Rebuilds tagNames from the labels, then shows the tag view only when there is at least one
     * label. Tags are rendered at the screen's pixel width, keeping the current selectedTag
     * highlighted.
     */
    void updateTagView(final List<CommonLabelOperation> commonLabelOperations) {
        tagNames.clear();
        for (CommonLabelOperation label : commonLabelOperations) {
            tagNames.add(label.name);
        }
        // 设置tagView的数据
        if (commonLabelOperations != null && commonLabelOperations.size() > 0) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        tagView.renderTags(selectedTag, screenWidth, tagNames, false);
    }

    /**
     * For example, with tagNames [a, b] and selectedTag 1, it returns the question_prompt text
     * followed by "b" and "。". With the default of -1, or an index past the end, it returns an
     * empty string.
     */
    private String getSelectedTagPrompt() {
        if (selectedTag >= 0 && selectedTag < tagNames.size()) {
            return getString(R.string.question_prompt) + tagNames.get(selectedTag) + "。";
        }
        return "";
    }

    /**
     * These listeners are created along with the activity and hold a reference to it for the
     * helper classes.
     */
    private View.OnClickListener descListener = new DescriptionClickListener(this);

    private MyTagView.TagClickListener tagListener = new TagSelectListener(this);

    private View.OnClickListener nextListener = new NextClickListener(this);

    View.OnClickListener imageClickListener = new ImageClickListener(this);

    View.OnClickListener imageDeleteListener = new ImageDeleteListener(this);

    KeyboardListenerView.SoftKeyBoardListener keyboardListener = new KeyboardChangeListener(this);

    /**
     * Records a mode-specific back event before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (isFastInquiry()) {
            EventTracker.track(this, "pajk_index_cons_return");
        } else {
            EventTracker.track(this, "pajk_cons_cmp_return");
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.inquiry_add_image) {
            cameraPopup.show(view);
            if (isFastInquiry()) {
                EventTracker.track(this, "pajk_index_cons_add_pic");
            } else {
                EventTracker.track(this, "pajk_cons_cmp_add_pic");
            }
        }
    }

    /**
     * Submission is blocked, with a toast, as soon as any image has an uploadState other than 3.
     * An empty list passes.
     */
    final boolean areImagesUploaded() {
        for (int i = 0; i < images.size(); ++i) {
            int uploadState = images.get(i).uploadState;
            if (uploadState != 3) {
                ToastUtil.show(this, "还有图片没有上传成功，请稍候再试!");
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化图片选择
     */
    public void initImagePicker() {
        // Created lazily, only once per activity.
        if (cameraPopup == null) {
            cameraPopup = new CameraPopup(this, new ImagePickCallback(this), new ImageErrorCallback(this));
        }
    }

    /**
     * 加载热词标签
     */
    private void loadHotwordLabels() {
        // Requests the hotwordLabel labels of the fastInquiry category; the results go to
        // HotwordLabelCallback.
        NetManager.getInstance(this).doGetLablesByDominAndCategory("hotwordLabel", "fastInquiry",
                new HotwordLabelCallback(this));
    }

    /**
     * 加载医生标签
     */
    private void loadDoctorLabels() {
        // Requests the doctorLabel labels of the fastInquiry category; the results go to
        // DoctorLabelCallback.
        NetManager.getInstance(this).doGetLablesByDominAndCategory("doctorLabel", "fastInquiry",
                new DoctorLabelCallback(this));
    }

    /**
     * 拉取医生信息
     */
    private void loadDoctorInfo(long doctorId) {
        DoctorInfoRequest doctorInfoRequest = new DoctorInfoRequest(doctorId);
        doctorInfoRequest.setType(1);
        doctorInfoRequest.setCount(5);
        NetManager.getInstance(this).normalRequest(doctorInfoRequest, new DoctorInfoCallback(this));
    }

    /**
     * Joins the image URLs with commas in list order. For example, "a", "b" and "c" give "a,b,c",
     * and an empty list gives "".
     */
    final String getImageUrls() {
        int length = images.size();
        if (length <= 0) {
            return "";
        }

        StringBuilder ret = new StringBuilder(images.get(0).imageUrl);
        for (int i = 1; i < length; ++i) {
            ret.append(",").append(images.get(i).imageUrl);
        }

        return ret.toString();
    }

    /**
     * Writes the description and image URLs into the intent's chief complaint, or into a new one
     * if the intent has none. It then starts the choose-doctor screen with the fast-consult mask
     * and config id 0. Request code 0 makes a RESULT_OK return finish this screen.
     */
    final void submitFastInquiry(final String description) {
        EventTracker.track(this, "Quick_inquiry_IM_Submit_Fast_New");

        ChiefComplaintParam chiefComplaint = getChiefComplaintParam();
        if (chiefComplaint == null) {
            chiefComplaint = new ChiefComplaintParam();
        }
        chiefComplaint.description = description;
        chiefComplaint.medicalRecordImgUrl = getImageUrls();

        Intent intent = buildChooseDoctorIntent(description, SourceFromMask.ConsultChannelFeature.FAST_CONSULT.getMask(), 0, chiefComplaint, true);
        startActivityForResult(intent, 0);
    }

    /**
     * Returns the text to submit, or null after a toast and a tracking event. In fast mode with a
     * tag, the input is optional: a selected tag with empty input gives just the tag prompt, and
     * "cough" gives the prompt plus "cough。". Without a tag, the input needs at least
     * minDescLength characters, so "headache" (8 of 10) is rejected. In doctor mode, the input
     * always needs at least 2 characters.
     */
    final String getSubmitDescription() {
        String inputDesc = symptomsEdit.getEditValue();
        if (isFastInquiry()) {
            String tagPrompt = getSelectedTagPrompt();
            if (TextUtils.isEmpty(tagPrompt)) {
                if (TextUtils.isEmpty(inputDesc)) {
                    ToastUtil.show(this, getString(R.string.tag_description_null));
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("submit_error", "block_by_withoutTagAndDesc");
                    EventTracker.track(this, "pajk_index_cons_submit", null, props);
                    return null;
                } else if (inputDesc.length() < minDescLength) {
                    ToastUtil.show(this, getString(R.string.description_prompt));
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("submit_error", "block_by_descLength");
                    EventTracker.track(this, "pajk_index_cons_submit", null, props);
                    return null;
                }
                return inputDesc + "。";
            }
            return tagPrompt + (TextUtils.isEmpty(inputDesc) ? inputDesc : (inputDesc + "。"));
        } else {
            if (TextUtils.isEmpty(inputDesc) || inputDesc.length() < minDescLength) {
                ToastUtil.show(this, getString(R.string.description_doctor_inquiry_prompt));
                HashMap<String, Object> props = new HashMap<>();
                props.put("submit_error", "block_by_descLength");
                EventTracker.track(this, "pajk_cons_quick_click", null, props);

                return null;
            }
            return inputDesc + "。";
        }
    }

    /**
     * Features passed in the intent take priority. Otherwise fast mode looks them up by config id
     * and the default fast-consult source mask, and doctor mode takes the defaults for the
     * intent's service type. The intent's extended chief complaint is passed along unchanged.
     */
    private Intent buildChooseDoctorIntent(final String description, final int feature,
                                           int serviceConfigPtrId, final ChiefComplaintParam chiefComplaint, final boolean isFast) {
        ChooseDoctorQuery chooseQuery = new ChooseDoctorQuery();
        chooseQuery.chooseKey = description;
        chooseQuery.chooseFeature = feature;
        ConsultFeatures features;
        if (isFast) {
            features = getConsultFeatures() == null ? ConsultFeatureManager.getInstance()
                    .getConsultFeatures(serviceConfigPtrId, SourceFromMask.getDefaultSourceFromMask(SourceFromMask.ConsultChannelFeature.FAST_CONSULT.getMask())) :
                    getConsultFeatures();
        } else {
            features = getConsultFeatures() == null ? ConsultFeatureManager.getInstance().getDefaultConsultFeatures(getServiceType()) : getConsultFeatures();
        }
        return ChooseDoctorLauncher.buildIntent(this, chooseQuery, serviceConfigPtrId, features, chiefComplaint, getChiefComplaintExtendParam());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inquiryReceiver != null) {
            unregisterReceiver(inquiryReceiver);
        }
    }

    private BroadcastReceiver inquiryReceiver = new InquiryReceiver(this);

    /**
     * Called by the symptom field on each content change, so the next button tracks the input.
     */
    @Override
    public void onInputContentChange() {
        updateNextButtonBackground();
    }

    /**
     * Only fast mode changes the button's look. It uses the active background when a tag is
     * selected or the input reaches minDescLength, and the unused colour otherwise.
     */
    final void updateNextButtonBackground() {
        if (isFastInquiry()) {
            String inputDesc = symptomsEdit.getEditValue();
            if (!TextUtils.isEmpty(getSelectedTagPrompt()) || inputDesc.length() >= minDescLength) {
                findViewById(R.id.inquiry_next_button).setBackgroundDrawable(getResources().getDrawable(R.drawable.inquiry_next_bg));
            } else {
                findViewById(R.id.inquiry_next_button).setBackgroundColor(getResources().getColor(R.color.fast_inquery_unuse_bg));
            }
        }
    }

    ScrollView scrollView;
    RestrictEditTextView symptomsEdit;
    private MyTagView tagView;
    private RecyclerView doctorRecyclerView;
    InquiryDoctorListAdapter doctorAdapter;
    View doctorListLayout;
    LinearLayout imagesLayout;
    private TextView positionHint;
    View addImageView;
    View uploadPrompt;
    /**
     * The default is overwritten in onCreate: 10 for fast mode and 2 for doctor mode.
     */
    private int minDescLength = 10;

    private int messageType = 0;

    /**
     * Images in display and submission order; getImageUrls and areImagesUploaded both read this
     * list.
     */
    ArrayList<InquiryImage> images = new ArrayList<>();
    InquiryImage pendingImage;

    ArrayList<String> tagNames = new ArrayList<>();
    /**
     * -1 means no tag is selected.
     */
    int selectedTag = -1;

    // 相册选择
    protected CameraPopup cameraPopup;
    private InputListener inputListener = new InputContentListener(this);
}
