/*
 * Collects a question for one doctor, made up of a description, gender, age and an optional
 * picture, and submits it as a consultation. onCreate reads the doctor's id and name from the
 * intent, requests the doctor's details, loads the last saved question from a DataCache and wires
 * the inputs. The age is picked from a popup list built by initAgePopup, and the chosen Pair is
 * kept as the age view's tag. submitConsult validates the form and saves it back to the cache. It
 * then either uploads the picture through SubmitConsultTask or joins the waiting queue at once.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckResult;
import com.ixrovo.hm.sdk.android.entity.ConsultProfile;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.papd.R;
import com.pingan.papd.cache.DataCache;
import com.pingan.papd.im.ImSecurePreferenceUtil;
import com.pingan.papd.im.util.PopuWindowUtil;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.papd.ui.views.RestrictEditTextView;
import com.pingan.papd.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

public class QuestionActivity extends ImControlActivity {
    OptionAdapter optionAdapter;
    List<Pair<Integer, String>> options;

    RestrictEditTextView contentEdit;
    private RadioGroup genderGroup;
    RadioButton femaleButton;
    RadioButton maleButton;

    TextView ageView;
    private LinearLayout attachLayout;
    View.OnClickListener attachClickListener = new AttachClickListener(this);
    ImageView pictureView;
    ImageView pictureRemoveView;
    CircleHeaderImageView doctorAvatar;

    String imagePath;

    ScrollView scrollView;

    private TextView titleView;

    Button submitButton;

    private DataCache<ConsultRecord> historyCache;

    ImUIManager uiManager;

    /**
     * Static entry that calls joinWaitingQueue on the given activity with the finished profile and
     * the doctor's id and name.
     */
    static void startConsult(QuestionActivity activity, ConsultProfile profile, long doctorId, String doctorName) {
        activity.joinWaitingQueue(activity, profile, doctorId, doctorName);
    }

    /**
     * Scrolls the popup list so the option lands near the middle of visibleCount rows. For
     * example, index 20 with 7 visible rows selects position 20 + 1 - 3 = 18.
     */
    void scrollToOption(Pair option, int visibleCount) {
        popupList.setSelection(options.indexOf(option) + 1 - visibleCount / 2);
    }

    /**
     * The callback data is cast to DoctorProfile. The avatar is requested as a 120x120 thumbnail,
     * with the default doctor image as fallback.
     */
    void showDoctorAvatar(Object data) {
        DoctorProfile profile = (DoctorProfile) data;
        ImageDisplayUtil.display(this, doctorAvatar, ImageUtils.getThumbnailFullPath(profile.imgUrl, "120x120"),
                R.drawable.default_doctor_avatar);
    }

    /**
     * Creates popupWindow, popupList, the mask view and the confirm view that showAgePopup,
     * dismissAgePopup and the listeners rely on.
     */
    void initAgePopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_age_select, null);
        popupWindow = PopuWindowUtil.CreatePop(view, -1, -2, true);
        popupConfirmView = (TextView) view.findViewById(R.id.age_popup_confirm);
        popupList = (ListView) view.findViewById(R.id.age_popup_list);
        options = new ArrayList<>();
        // Ages under a year are listed in months, the rest in years; the key is the age in months.
        for (int i = 1; i <= 11; i++) {
            Pair<Integer, String> option = new Pair<>(i, String.format(getString(R.string.age_months), Integer.valueOf(i)));
            options.add(option);
        }
        // Keys grow by 12, so 1 year is 12 months and 100 years is 1200. The list therefore holds
        // 11 + 100 = 111 entries, and index 11 is one year.
        for (int i = 1; i <= 100; i++) {
            Pair<Integer, String> option = new Pair<>(i * 12, String.format(getString(R.string.age_years), Integer.valueOf(i)));
            options.add(option);
        }
        optionAdapter = new OptionAdapter(this, options, this);
        popupList.setAdapter(optionAdapter);
        popupList.getViewTreeObserver().addOnGlobalLayoutListener(new AgeListLayoutListener(this));
        popupMaskView = view.findViewById(R.id.age_popup_mask);
        popupMaskView.setOnClickListener(popupClickListener);
        popupConfirmView.setOnClickListener(popupClickListener);
        popupList.setOnItemClickListener(new AgeItemClickListener(this));
    }

    /**
     * Does nothing until initAgePopup has created the window; once it exists, the popup opens at
     * the top of the scroll view.
     */
    void showAgePopup() {
        if (popupWindow != null && scrollView != null) {
            popupWindow.showAtLocation(scrollView, Gravity.TOP, 0, 0);
        }
    }

    void dismissAgePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initImageSelect();

        // A missing intent gives doctor id -1. With an intent but no "doctor_name" extra the name
        // is null, because the fixed default applies only when there is no intent.
        doctorId = getIntent() == null ? -1 : getIntent().getLongExtra("doctor_id", -1);
        doctorName = getIntent() == null ? "医生" : getIntent().getStringExtra("doctor_name");
        initActionBar();

        setTitleText(getString(R.string.title_question));
        showTitleBar();
        titleView = (TextView) findViewById(R.id.question_title);
        titleView.setText(getString(R.string.question_title, doctorName));
        contentEdit = (RestrictEditTextView) findViewById(R.id.question_content);
        genderGroup = (RadioGroup) findViewById(R.id.question_gender_group);
        femaleButton = (RadioButton) findViewById(R.id.question_gender_female);
        maleButton = (RadioButton) findViewById(R.id.question_gender_male);
        ageView = (TextView) findViewById(R.id.question_age);
        attachLayout = (LinearLayout) findViewById(R.id.question_attach);
        pictureView = (ImageView) findViewById(R.id.question_attach_image);
        pictureRemoveView = (ImageView) findViewById(R.id.question_attach_remove);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        doctorAvatar = (CircleHeaderImageView) findViewById(R.id.doctor_avatar);
        doctorAvatar.showStatus(false);

        NetManager.getInstance(this).doObatinDrDetail(doctorId, new QuestionDoctorCallback(this));

        // The 300-character limit matches the upper bound checked in submitConsult. Pasting is
        // capped separately at 500.
        contentEdit.setMaxLength(300);
        contentEdit.setMaxPasteLength(500);
        contentEdit.setMinLines(8);
        contentEdit.setMaxLines(8);
        contentEdit.setHint(getString(R.string.question_hint_content));
        contentEdit.setParent_scrollview(scrollView);

        submitButton = (Button) findViewById(R.id.question_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        historyCache = new DataCache<ConsultRecord>(this);
        // The cache is keyed by this class's simple name, the same key submitConsult saves under,
        // so load reads back the last question saved there.
        historyCache.register(getClass().getSimpleName(), ConsultRecord.class);
        historyCache.load(new HistoryCallback(this));

        attachLayout.setOnClickListener(new AttachLayoutClickListener(this));
        pictureRemoveView.setOnClickListener(attachClickListener);
        ageView.setOnClickListener(new AgeClickListener(this));

        // Keeps an existing manager if one is set, otherwise creates one reporting to
        // QuestionUiCallback. onDestroy clears it.
        uiManager = uiManager != null ? uiManager : new ImUIManager(this, new QuestionUiCallback(this));
    }

    @Override
    public final View getScrollAnchor() {
        return findViewById(R.id.scrollview);
    }

    /**
     * Popup state is shared by initAgePopup, the show and dismiss methods and the listeners. The
     * window, list, mask and confirm views stay null until initAgePopup runs.
     */
    Handler handler = new PopupHandler(this);
    PopupWindow popupWindow;
    ListView popupList;
    View popupMaskView;
    TextView popupConfirmView;
    View.OnClickListener popupClickListener = new PopupClickListener(this);

    /**
     * The scale is sent with the question. It stays "1" unless showImagePreview computes one for a
     * picked image.
     */
    String imageScale = "1";

    @Override
    public final void onCheckResult(CheckResult result) {
    }

    /**
     * Checks run in order, and each failing check shows a toast and stops: empty text, under 10 or
     * over 300 characters, empty age text, or no age tag. A 9-character text is rejected, while 10
     * to 300 characters pass.
     */
    public final void submitConsult() {
        ConsultProfile profile = new ConsultProfile();
        String desc = contentEdit.getText().toString();
        if (!TextUtils.isEmpty(desc)) {
            if (desc.length() < 10) {
                MessageUtil.showShortToast(this, getString(R.string.warn_editor_text_less_length));
            } else if (desc.length() > 300) {
                MessageUtil.showShortToast(this, getString(R.string.warn_editor_text_greater_length));
            } else if (!TextUtils.isEmpty(ageView.getText().toString())) {
                if (ageView.getTag() != null) {
                    // The tag Pair's first value is the age in months, so picking 2 years sends
                    // 24.
                    profile.age = ((Pair<Integer, String>) ageView.getTag()).first;
                    String gender = "";
                    // With neither button checked, the gender stays an empty string.
                    switch (genderGroup.getCheckedRadioButtonId()) {
                        case R.id.question_gender_male:
                            gender = "MALE";
                            break;
                        case R.id.question_gender_female:
                            gender = "FEMALE";
                            break;
                        default:
                            break;
                    }
                    profile.description = desc;
                    profile.gender = gender;
                    profile.imageScale = imageScale;

                    ImSecurePreferenceUtil.clearConsultConfirmResult(this);

                    ConsultRecord record = new ConsultRecord();
                    Pair<Integer, String> age = (Pair<Integer, String>) ageView.getTag();
                    record.age = age.first;
                    record.ageText = age.second;
                    record.gender = profile.gender;
                    record.description = profile.description;
                    // The form is cached before any request is made, so it is stored whatever the
                    // submission's outcome.
                    historyCache.save(getClass().getSimpleName(), record);

                    showProgress("");

                    // A picked picture goes through SubmitConsultTask with its path and the
                    // profile. Without one, the queue is joined directly.
                    if (!TextUtils.isEmpty(imagePath)) {
                        new SubmitConsultTask(this, imagePath, profile).fireOnParallel();
                    } else {
                        startConsult(this, profile, doctorId, doctorName);
                    }
                } else {
                    MessageUtil.showShortToast(this, getString(R.string.warn_editor_unselected_age));
                }
            } else {
                MessageUtil.showShortToast(this, getString(R.string.warn_editor_unselected_age));
            }
        } else {
            MessageUtil.showShortToast(this, getString(R.string.warn_editor_unfilled_content));
        }
    }

    @Override
    protected final void showImagePreview(String imagePath) {
        // The path is stored even when empty, and an empty path makes submitConsult skip the
        // upload. This method only shows the picture views, never hides them.
        this.imagePath = imagePath;
        if (!TextUtils.isEmpty(imagePath)) {
            imageScale = ImageUtil.getImageScale(imagePath);
            pictureView.setVisibility(View.VISIBLE);
            pictureRemoveView.setVisibility(View.VISIBLE);

            // The local thumbnail path is wrapped as a file URI for the image loader and drawn
            // with the inherited displayOptions.
            ImageDisplayUtil.display(this, pictureView, com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(ImEnv.getThumbnailFullPathWithLocal(imagePath)),
                    displayOptions);
        }
    }

    @Override
    protected final View getContentAnchor() {
        return findViewById(R.id.content_root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiManager != null) {
            uiManager.clear();
        }
    }
}
