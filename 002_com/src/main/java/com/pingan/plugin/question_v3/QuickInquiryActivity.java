/*
 * Quick inquiry screen: onCreate inflates the layout, creates the InquiryModel, wires the views,
 * posts the first model request and registers a receiver that closes the screen on
 * ACTION_FINISH_MYSELF_FROM_CQ. Its public methods getHotwordLabel, getDoctorLabel and getDoctors
 * take response parts, and getDoctorLabel posts a follow-up request for doctors. Tag picks and
 * text edits restyle the next-step button. That button validates the combined description, joins
 * the image URLs stored by setImageMap, and starts a host-built activity whose OK result finishes
 * this one. Event reports, image loading and the photo picker are left to the host through
 * requestTrigger.
 */
package com.pingan.plugin.question_v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrovo.support.ui.util.ToastUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pingan.plugin.question_v3.model.InquiryModel;
import com.pingan.plugin.question_v3.widget.KeyboardListenerView;
import com.pingan.plugin.question_v3.widget.MyRadioGroup;
import com.pingan.plugin.question_v3.widget.RestrictEditTextView;
import com.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuickInquiryActivity extends PLuginBaseActivity implements View.OnClickListener,
        RestrictEditTextView.OnDescChangeListener, MyRadioGroup.OnTagSelecteStateChangeListener {
    private ArrayList<String> mImages = new ArrayList<String>();
    private static final int DEFAULT_MIN_LINE = 4;
    private static final int DEFAULT_MAX_LINE = 8;
    private MyRadioGroup radioGroup = null;
    /**
     * Request code for the inquiry started in submitFastInquiry; onActivityResult matches it to
     * finish on success.
     */
    public static final int INQUIRY_FAST_TYPE = 0x03E9;
    public static final String ACTION_FINISH_MYSELF_FROM_CQ = "com.pingan.consultation.InquiryMessageActivity";
    /**
     * Class name given to ReflectionUtil.invokeStaticMethod with getDLIntent to build the submit
     * Intent.
     */
    private static final String HallPluginHostBridge = "com.pingan.papd.jigsaw.HallPluginHostBridge";
    public static final int COMMENT_MAX_LENGTH = 300; // 描述的长度最大值
    public static final int COMMENT_MIN_LENGTH = 10; // 描述长度最小值
    /**
     * When the soft keyboard appears, waits 100 ms and then scrolls so the bottom of the
     * description box is in view.
     */
    KeyboardListenerView.SoftKeyBoardListener keyBoardListener = new KeyboardListenerView.SoftKeyBoardListener() {
        @Override
        public void onSoftKeyoardChanged(boolean visible) {
            if (visible) {
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.postInvalidateDelayed(500);
                        scrollView.smoothScrollTo(0, editTextView.getBottom());
                    }
                }, 100);
            }
        }
    };
    private RestrictEditTextView editTextView;
    private ScrollView scrollView;
    /**
     * Reports the text of each selected tag button to the host as label_name in an event.
     */
    private MyRadioGroup.onSelectedListener tagSelectedListener = new MyRadioGroup.onSelectedListener() {

        @Override
        public void onSelected(Button button) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("label_name", button.getText().toString());
            mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_index_cons_lable", null, eventMap));
        }
    };
    /**
     * Reports each tap on the description box to the host.
     */
    private View.OnClickListener editOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_index_cons_cmp"));
        }
    };
    /**
     * Also sent as the tag of each loadImage request in getDoctors.
     */
    private static final String TAG = "QuickInquiryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.ac_tab_hall);
            model = new InquiryModel();
            initViews();
            loadDataFromServer();
            that.registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_FINISH_MYSELF_FROM_CQ));
        } catch (Exception e) {
            // Any failure during setup is handed to the host with the exception, and the screen
            // closes.
            HashMap<Object,Object> valueMap = new HashMap<>();
            valueMap.put("exception",e);
            mHostBridge.requestTrigger("handlerException",valueMap);
            e.printStackTrace();
            finish();
        }
    }

    private void initViews() {
        KeyboardListenerView keyboardListenerView = findView(R.id.keyBoard_layout);
        keyboardListenerView.setSoftKeyBoardListener(keyBoardListener);
        scrollView = findView(R.id.sv_view);
        initTitleBar();
        initDoctors();
        initSymptomDescView();
        initPhotoView();
    }

    public void onResume() {
        super.onResume();
        // Calls the host listener directly instead of going through requestTrigger.
        mHostBridge.getHostTriggerListener().OnTrigger("HideDialog", null);
    }

    private void initTitleBar() {
        TextView tvBack = findView(R.id.tv_left);
        if (tvBack != null) {
            tvBack.setOnClickListener(this);
        }

        TextView tvSubmit = findView(R.id.tv_right);
        if (tvSubmit != null) {
            tvSubmit.setVisibility(View.GONE);
        }

        TextView tvTitle = findView(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText("快速问诊");
        }
    }

    private void initDoctors() {
        LinearLayout layout = findView(R.id.ll_docterlist);
        View doctorsView = findView(R.id.doc_list);
        // The doctor list starts hidden and becomes visible only when getDoctors receives data.
        doctorsView.setVisibility(View.GONE);
    }

    private void initSymptomDescView() {
        editTextView = findView(R.id.et_comment_qt);
        editTextView.setOnDescChangeListener(this);
        if (editTextView != null) {
            editTextView.setMinLines(7);
            editTextView.setMaxLength(COMMENT_MAX_LENGTH);
            editTextView.setMaxPasteLength(500);
            // This call replaces the 7 set above, so 4 to 8 lines apply; typed text is held to 300
            // characters, and setMaxPasteLength gets 500.
            editTextView.setMinLines(DEFAULT_MIN_LINE);
            editTextView.setMaxLines(DEFAULT_MAX_LINE);
            editTextView.setHint(getString(R.string.question_desc_hint));
            //set listener
            if (editTextView.getEditText() != null) {
                editTextView.getEditText().setOnClickListener(editOnclickListener);
            }
        }
    }

    public void getHotwordLabel(JSONObject map) {
        // radioGroup is first assigned here, so it stays null until this response part arrives.
        radioGroup = (MyRadioGroup) findView(R.id.ll_questions);
        radioGroup.setListener(tagSelectedListener);
        radioGroup.setOnTagSelecteStateChangeListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        that.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Tags are laid out within the screen width minus 30 dp: at 1080 px and density 3.0 that
        // is 1080 - 90 = 990 px.
        int maxWidth = metrics.widthPixels - dip2px(30);
        radioGroup.initView(maxWidth, model.getHotWords(map), false);
    }

    public void getDoctorLabel(JSONObject map) {
        // An empty tag id posts no doctor request, so the doctor list stays hidden.
        String tagId = model.getDoctorTag(map);
        if (!TextUtils.isEmpty(tagId)) {
            mDelegate.postData(model.getDoctors(tagId));
        }
    }

    public void getDoctors(JSONObject map) {
        JSONArray successValue = model.getDoctorsInfo(map);
        // A null result leaves the doctor list hidden.
        if (successValue != null) {
            View doctorListView = findView(R.id.doc_list);
            doctorListView.setVisibility(View.VISIBLE);

            LinearLayout layout = findView(R.id.ll_docterlist);
            for (Object value : successValue) {
                Map<String, Object> info = (Map<String, Object>) value;
                View view = LayoutInflater.from(this).inflate(R.layout.doctor_info_item, null, false);
                View doctorHeadView = view.findViewById(R.id.inquiry_video_doctor_head);

                HashMap<String, Object> valueMap = new HashMap<>();
                valueMap.put("tag", TAG);
                valueMap.put("imageView", doctorHeadView);
                valueMap.put("imageUrl", info.get("imgUrl"));

                // The host loads the image at the item's imgUrl into the head view.
                mHostBridge.requestTrigger("loadImage", valueMap);

                TextView title = (TextView) view.findViewById(R.id.inquiry_video_doctor_title);
                title.setText((String) info.get("name"));

                TextView position = (TextView) view.findViewById(R.id.inquiry_video_doctor_patient);
                position.setText((String) info.get("position"));
                TextView deptName = (TextView) view.findViewById(R.id.inquiry_video_doctor_hospital);
                deptName.setText((String) info.get("deptName"));
                // Zero width with weight 1 makes the doctor items share the row width equally.
                LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                Params.weight = 1;
                view.setLayoutParams(Params);
                layout.addView(view);
            }
        }
    }

    private void initPhotoView() {
        HashMap<Object, Object> valueMap = new HashMap<>();
        valueMap.put("rootView", findView(R.id.ll_hall));
        valueMap.put("activity", that);
        // The host sets up the photo picker on the given root view and activity.
        mHostBridge.requestTrigger("popCameraOrGallery", valueMap);

        // 下一步
        Button submitBt = findView(R.id.quick_button_bottom);
        if (submitBt != null) {
            submitBt.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_index_cons_return"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quick_button_bottom:
                checkSubmitData();
                break;
            case R.id.tv_left:
                // The title back button and the system back key report the same return event.
                mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_index_cons_return"));
                finish();
                break;
        }
    }

    /**
     * 获取问题的描述
     */
    private String getDescription() {
        // Until getHotwordLabel runs, radioGroup is null, so the description is empty and submit
        // is blocked with the tag-or-description prompt.
        if (editTextView == null || radioGroup == null) {
            return "";
        }
        return model.getDescription(radioGroup.getSelectedValue(),editTextView.getText());
    }

    public void setImageMap(ArrayList<String> images) {
        mImages = images;
        // The upload tip hides when at least one image is held; a null or empty list shows it.
        hideImageUploadTip(mImages != null && mImages.size() > 0);
    }

    private void checkSubmitData() {
        String desp = getDescription();
        if (TextUtils.isEmpty(desp)) {
            ToastUtil.showToast(that, "请选择问题标签或描述病情");
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("submit_error", "block_by_withoutTagAndDesc");
            mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_index_cons_submit", null, eventMap));
        } else if (desp.length() - 1 < COMMENT_MIN_LENGTH) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("submit_error", "block_by_descLength");
            mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_index_cons_submit", null, eventMap));
            ToastUtil.showToast(that, "问题描述不少于" + COMMENT_MIN_LENGTH + "个字");
        } else {
            StringBuilder images = new StringBuilder(100);
            if (mImages != null) {
                for (String imgs : mImages) {
                    // Images are joined with commas: ["a","b"] gives "a,b," and the trailing comma
                    // is cut below to "a,b"; no images give an empty string.
                    images.append(imgs).append(",");
                }
            }
            String imageStr = images.toString();
            if (imageStr.length() > 0 && imageStr.endsWith(",")) {
                imageStr = imageStr.substring(0, imageStr.length() - 1);
            }
            submitFastInquiry(desp, imageStr);
        }
    }

    private void submitFastInquiry(String desp, String imageStr) {
        mHostBridge.requestTrigger("onEvent", model.getEventMap("pajk_cons_submit_next"));
        Map<String, Object> params = new HashMap<>();
        params.put("context", that);
        params.put("description", desp);
        params.put("imgUrl", imageStr);
        // The launching intent is passed on only when there is one.
        if (that.getIntent() != null) {
            params.put("intent", that.getIntent());
        }
        Intent intent = (Intent) ReflectionUtil.invokeStaticMethod(HallPluginHostBridge, "getDLIntent", params);
        that.startActivityForResult(intent, INQUIRY_FAST_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INQUIRY_FAST_TYPE:
                // Only RESULT_OK closes this screen; any other result leaves it open for another
                // try.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            // Every other request code goes to the host's camera and gallery callback with the
            // code, result and data.
            default: {
                Map<Object, Object> valueMap = new HashMap<>();
                valueMap.put("requestCode", requestCode);
                valueMap.put("resultCode", resultCode);
                valueMap.put("intent", data);
                mHostBridge.requestTrigger("processCameraAndGalleryCallback", valueMap);
                break;
            }
        }
        // super runs after either branch, even after finish was called.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void hideImageUploadTip(boolean hidden) {
        LinearLayout ll_img_upload_tip = findView(R.id.ll_img_upload_tip);
        if (ll_img_upload_tip != null) {
            ll_img_upload_tip.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }


    private void handleLoadDoctorsError(Object errorValue) {
        if (errorValue != null) {
            ToastUtil.showToast(that, errorValue.toString());
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_FINISH_MYSELF_FROM_CQ.equals(action)) {
                finish();
            }
        }
    };

    @Override
    public void onDescChange() {
        setNextStepBtnBlack();
    }

    @Override
    public void onTagSelecteStateChange() {
        setNextStepBtnBlack();
    }

    public void setNextStepBtnBlack() {
        // Views are looked up here if still null, because a description change can arrive before
        // getHotwordLabel assigns radioGroup.
        if (editTextView == null) {
            editTextView = (RestrictEditTextView) findView(R.id.et_comment_qt);
        }
        if (radioGroup == null) {
            radioGroup = (MyRadioGroup) findView(R.id.ll_questions);
        }
        String desp = editTextView.getEditValue();
        String tag = radioGroup.getSelectedValue();
        Button newStepBtn = (Button) findViewById(R.id.quick_button_bottom);
        // The plain colour is used only when the text is under 10 characters and no tag is
        // selected: 5 characters alone give it, while 5 characters with a tag give the drawable.
        // The look is only a hint, because checkSubmitData checks the combined description
        // separately.
        if (desp.length() < COMMENT_MIN_LENGTH && TextUtils.isEmpty(tag)) {
            newStepBtn.setBackgroundColor(getResources().getColor(R.color.black_btn));
        } else {
            newStepBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.inquiry_next_bg));
        }
    }

}
