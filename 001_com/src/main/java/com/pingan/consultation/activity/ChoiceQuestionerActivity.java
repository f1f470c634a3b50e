/*
 * Lets the user pick or type in the person a consultation is for, then hands those details to the
 * next screen. On create it loads the account's consult users from the network. updateUserList
 * fills userList and a parallel tag list that ends with one extra "add" tag, and selectUserAt
 * copies the chosen entry into the selected* fields and into the form. Name edits, the gender
 * group and the age popup write into the same selected* fields, and the commit listener reads them
 * to build a parameter map. If ChooseDoctorLauncher has a chief doctor, the map goes to
 * ChoiceServiceActivity; otherwise it goes to BaseUserInfoActivity. The launcher's callback can
 * also select a user or press commit itself.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultUserInfo;
import com.ixrovo.hm.sdk.android.entity.ConsultUserInfoList;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.helper.ChooseDoctorLauncher;
import com.pingan.consultation.views.MyTagView;
import com.pingan.consultation.widget.pop.AgePop;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择问诊人，并提交。
 */
public class ChoiceQuestionerActivity extends BaseActivity {
    /**
     * Prefix for every key below, so each entry in the commit map starts with this class's simple
     * name; receivers must read the map with these same constants.
     */
    private static String simpleName = ChoiceQuestionerActivity.class.
            getSimpleName();
    public static final String ID_KEY = simpleName + "id";
    public static final String NAME_KEY = simpleName + "name";
    public static final String GENDER_KEY = simpleName + "gender";
    public static final String AGE_KEY = simpleName + "age";
    /**
     * In the commit map this is true exactly when selectedPersonId is 0, that is, for a person not
     * yet in userList.
     */
    public static final String FLAG_KEY = simpleName + "flag";
    public static final String BIRTHDAY_KEY = simpleName + "birthday";
    public static final String PHONE_NUMBER_KEY = simpleName + "phoneNumber";

    public View scrollView;
    EditText nameEdit;
    EditText phoneEdit;
    TextView ageText;
    private Button commitButton;
    private RadioGroup genderGroup;
    private RadioButton femaleRadio;
    private RadioButton maleRadio;

    AgePop agePop;
    MyTagView userTagView;

    //接诊人信息
    /** 是否已根据入参patientUserId匹配到用户 */
    private boolean userMatched = false;
    /**
     * Comes from the intent's chief complaint param when it is positive, otherwise from the
     * current IM user id; updateUserList compares it once against each personId.
     */
    private long patientUserId;
    /**
     * 0 means a new person. The name watcher resets it to 0 whenever the typed name differs from
     * the selected nickname.
     */
    long selectedPersonId;
    String mobileNumber;
    String selectedNickName;
    /**
     * 0 male, 1 female, 2 none, as mapped by genderChangeListener and selectUserAt.
     */
    int selectedGender;
    /**
     * Age in months, where 0 means unset; a year count from the popup is stored times 12, e.g. 3
     * years becomes 36.
     */
    int selectedBirthMonth;
    /**
     * Index into userList; a value equal to userList.size() stands for the trailing add tag.
     */
    int selectedIndex = 0;
    private List<ConsultUserInfo> userList = new ArrayList<ConsultUserInfo>();
    /**
     * After updateUserList this holds one more entry than userList (the add tag), so tag positions
     * line up with userList indexes.
     */
    private ArrayList<String> nickNameList = new ArrayList<String>();
    /**
     * Added to the commit map after the form fields, so same-keyed entries here replace them; the
     * chief complaint and doctor entries are put afterwards and win over it.
     */
    Map<String, Object> extraParams = new HashMap<String, Object>();

    String defaultName; //姓名默认值
    /**
     * 2 leaves the gender group unchecked when the add tag is selected.
     */
    int defaultGender = 2; //性别默认值，未设置
    int defaultBirthMonth; //生日默认值
    ChooseDoctorLauncher chiefComplaintHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choice_questioner);
        initViews();
    }

    private void initViews() {
        showBackView();
        bindTitleViews(R.string.choice_questioner_title);

        scrollView = findViewById(R.id.sv_view);
        nameEdit = (EditText) findViewById(R.id.cq_choice_name);
        ageText = (TextView) findViewById(R.id.cq_choice_age);
        phoneEdit = (EditText) findViewById(R.id.cq_choice_phone);
        genderGroup = (RadioGroup) findViewById(R.id.cq_gender);
        femaleRadio = (RadioButton) findViewById(R.id.cq_gender_female);
        maleRadio = (RadioButton) findViewById(R.id.cq_gender_male);
        userTagView = (MyTagView) findViewById(R.id.cq_auto_adapter_view);

        commitButton = (Button) findViewById(R.id.cq_commit);

        // The launcher reads the same intent, and commit later asks it for the chief doctor and
        // the complaint param.
        chiefComplaintHelper = new ChooseDoctorLauncher(this, getIntent());
        agePop = AgePop.getInstance(this);

        nameEdit.setOnClickListener(nameClickListener);
        nameEdit.addTextChangedListener(nameTextWatcher);
        phoneEdit.setOnClickListener(phoneClickListener);
        genderGroup.setOnCheckedChangeListener(genderChangeListener);
        agePop.setAgeSetListener(ageSetListener);
        ageText.setOnClickListener(ageClickListener);
        commitButton.setOnClickListener(commitClickListener);
        userTagView.setListener(tagListener);
        chiefComplaintHelper.setCallback(chiefComplaintListener);

        String mobilePhone = SharedPreferenceUtil.getMobilePhone(this);
        if (!TextUtils.isEmpty(mobilePhone)) {
            phoneEdit.setText(mobilePhone);
        }

        //从入参初始化patientUserId
        if (getIntent() != null) {
            ChiefComplaintParam param = (ChiefComplaintParam) getIntent().getSerializableExtra("chief_complaint_param");
            if (param != null && param.patientUserId > 0L) {
                // Only a positive id from the param is used; 0 or a missing param falls back to
                // the logged-in IM user.
                patientUserId = param.patientUserId;
            } else {
                patientUserId = UserIMUtil.getUserId();
            }
        }
        // The success and internal-error paths both end in updateUserList, so the tags are
        // rendered either way, with at least the add tag.
        NetManager.getInstance(this).doLoadConsultUsersByUserId(new OnResponseListener<ConsultUserInfoList>() {
            @Override
            public void onComplete(boolean isOk, ConsultUserInfoList list, int code, String msg) {
                // isOk is not checked; a null list renders only the add tag.
                updateUserList(list == null ? null : list.consultUserInfos);
            }

            @Override
            public void onInernError(int code, String msg) {
                updateUserList(null);
            }
        });
    }

    View.OnClickListener nameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls by 50 dp turned into pixels by the density, e.g. 150 px at density 3, so the
            // field moves clear of the keyboard.
            scrollView.scrollBy(0, (int) (50 * getResources().getDisplayMetrics().density));
        }
    };

    TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank or whitespace-only text leaves every selected* field unchanged.
            String nameText = s.toString().trim();
            if(!TextUtils.isEmpty(nameText)){
                // A name that no longer matches the selected nickname becomes a new person (id 0),
                // so commit sets FLAG_KEY true.
                if (selectedNickName == null || !nameText.equals(selectedNickName.trim())) {
                    selectedPersonId = 0L;
                }
                selectedNickName = nameText;
                // Points selectedIndex at the add-tag slot; the tag view itself is not re-rendered
                // here.
                selectedIndex = userList.size();
            }
        }
    };

    /** 手机号编辑框点击事件 */
    View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            scrollView.scrollBy(0, (int) (50 * getResources().getDisplayMetrics().density));
        }
    };
    /** 年龄设置回调接口 */
    AgePop.IAgeSetListener ageSetListener = new AgePop.IAgeSetListener() {
        @Override
        public void onSet(AgePop me, int type, int resultAge) {
            //设置年龄文本
            if (type == AgePop.AGE_TYPE_YEAR) {
                ageText.setText(resultAge + "岁");
                selectedBirthMonth = resultAge * 12;
            } else if (type == AgePop.AGE_TYPE_MONTH) {
                ageText.setText(resultAge + "个月");
                selectedBirthMonth = resultAge;
            } else {
                // Any other type clears both the label and the stored age.
                ageText.setText("");
                selectedBirthMonth = 0;
            }
        }
    };
    /** 年龄文本点击事件 */
    View.OnClickListener ageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateAgeHint();
            hideKeyboard();
            scrollView.scrollBy(0, (int) (50 * getResources().getDisplayMetrics().density));
            // Reopens the picker at the stored age, e.g. 30 months gives 30/12+10-2 = 10, and 6
            // months gives 4.
            agePop.show(monthsToPickerIndex(selectedBirthMonth));
        }
    };
    /** 性别改变回调接口 */
    RadioGroup.OnCheckedChangeListener genderChangeListener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Gender codes match the ones selectUserAt reads back: male 0, female 1, cleared 2.
            if (checkedId == R.id.cq_gender_male) {
                selectedGender = 0;
            } else if (checkedId == R.id.cq_gender_female) {
                selectedGender = 1;
            } else {
                selectedGender = 2;
            }
        }
    };
    /** 接诊人昵称或新增接诊人按钮回调接口 */
    MyTagView.TagClickListener tagListener = new MyTagView.TagClickListener() {
        @Override
        public void onTagClick(Button target, int position) {
            //无论选择哪个标签，request均设置为false
            chiefComplaintHelper.setRequestDoctor(false);

            // Fills the form first, so a guide-message flow that later presses commit sends this
            // user's data.
            selectUserAt(position);
            if (chiefComplaintHelper.hasGuideMessage()) {
                // The outcome arrives in chiefComplaintListener: on success it commits, on failure
                // it selects index 0.
                chiefComplaintHelper.obtainChiefComplaintAnswer();
                return;
            }
        }

        @Override
        public void onTagLongClick(Button target, int position) {
        }
    };

    private void updateUserList(final List<ConsultUserInfo> result) {
        // Both lists are cleared first, so a repeat call replaces the content instead of appending
        // to it.
        userList.clear();
        nickNameList.clear();

        if (result != null) { // 正常结果
            userList.addAll(result);
            for (int i = 0; i < userList.size(); i++) {
                String nickName = userList.get(i).nickName;
                if (nickName != null) {
                    // Long nicknames are cut for the tags only, e.g. "ABCDEFG" shows as
                    // "ABCDE..."; userList keeps the full name.
                    if (nickName.length() > 5) {
                        nickName = nickName.substring(0, 5) + "...";
                    }
                } else {
                    nickName = "";
                }
                nickNameList.add(nickName);
                //如果根据入参patientUserId匹配到用户，selectedIndex为当前索引，userMatched标记为true,后续不再匹配
                if (!userMatched && patientUserId == userList.get(i).personId) {
                    userMatched = true;
                    selectedIndex = i;
                }
            }
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        userTagView.setMustChecked(true);
        // Appended after the loop so its position equals userList.size(), which selectUserAt
        // treats as the new-person case.
        nickNameList.add("添加就诊人");
        userTagView.renderTags(selectedIndex, screenWidth, nickNameList, true);
        selectUserAt(selectedIndex);
    }


    /** 匹配患者数据 */
    public int matchUserInfo(long personId, String nickName, int gender, int
            monthBirthday) {
        // Returns 1 for a new person (id below 1), 2 when the fields differ from the user at
        // selectedIndex by ConsultUserInfo.equals, and 0 when they are equal.
        if (personId < 1L) {
            return 1;
        } else {
            ConsultUserInfo qUserInfo = new ConsultUserInfo();
            qUserInfo.personId = personId;
            qUserInfo.nickName = nickName;
            qUserInfo.gender = gender;
            qUserInfo.monthBirthday = monthBirthday;
            ConsultUserInfo sUserInfo = userList.get(selectedIndex);
            if (!qUserInfo.equals(sUserInfo)) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    private void selectUserAt(int index) {
        //边界保护
        if (index > userList.size() || index < 0) {
            return;
        }

        if (index == userList.size()) { //添加就诊人条目
            nameEdit.setHint(R.string.choice_questioner_name_hint);
            ageText.setHint(R.string.choice_questioner_age_hint);
            selectedPersonId = 0L; //新建就诊人条目，personId为0
            // A null or empty defaultName gives an empty name field.
            selectedNickName = TextUtils.isEmpty(defaultName) ? "" : defaultName;
            selectedGender = defaultGender;
            selectedBirthMonth = defaultBirthMonth;
            // Tracked every time the add tag is chosen, including the initial render when the list
            // is empty.
            com.pingan.common.EventTracker.onEvent(this, "pajk_index_user_add");
        } else {
            ConsultUserInfo userInfo = userList.get(index);
            selectedPersonId = userInfo.personId;
            selectedNickName = userInfo.nickName;
            selectedGender = userInfo.gender;
            selectedBirthMonth = userInfo.monthBirthday;
        }

        // setText fires nameTextWatcher: a non-empty name equal to the selected nickname keeps
        // selectedPersonId, but selectedIndex becomes userList.size().
        nameEdit.setText(selectedNickName);
        // Moves the cursor to the end of the name.
        nameEdit.setSelection(nameEdit.getText().length());

        //初始化性别
        if (selectedGender == 0) {
            genderGroup.check(R.id.cq_gender_male);
        } else if (1 == selectedGender) {
            genderGroup.check(R.id.cq_gender_female);
        } else if (2 == selectedGender) {
            genderGroup.clearCheck();
        }

        //年龄设置，如果有年龄，默认使用岁,不足1岁，使用月份；
        if (selectedBirthMonth == 0) {
            ageText.setText("");
        } else {
            // Whole years win over months, rounding down: 30 shows "2岁" and 8 shows "8个月".
            ageText.setText(selectedBirthMonth / 12 >= 1 ? selectedBirthMonth
                    / 12 + "岁" : selectedBirthMonth + "个月");
        }
        nameEdit.requestFocus();

        //如果是新增就诊人，则弹出键盘。
        if (index == userList.size()) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    final void updateNameHint() {
        // Colors the hint from its first "(" to the end; the string must contain "(", because
        // indexOf returns -1 otherwise and setSpan rejects a negative start.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.titleColor));
        String hint = getResources().getString(R
                .string.choice_questioner_name_hint);
        int start = hint.indexOf("(");
        int end = hint.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        builder.setSpan(colorSpan, start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEdit.setHint(builder);
    }

    final void updateAgeHint() {
        // Same span rule as the name hint; it runs on each age click, before the popup opens.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.titleColor));
        String hint = getResources().getString(R
                .string.choice_questioner_age_hint);
        int start = hint.indexOf("(");
        int end = hint.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        builder.setSpan(colorSpan, start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ageText.setHint(builder);
    }

    /**
     * 根据输入月份转换为Picker的索引
     */
    final int monthsToPickerIndex(int months) {
        //满一岁按岁换算
        if (months / 12 >= 1) {
            months = months / 12 + 10;
        }
        // E.g. 24 months gives 2+10-2 = 10, 12 gives 9, and 1 gives -1, which is clamped to 0.
        months = months - 2;
        months = months < 0 ? 0 : months;
        return months;
    }

    /** 隐藏键盘 */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // The token comes from the focused view; with no focus, or no input manager, nothing is
        // hidden.
        IBinder token = null;
        if (getCurrentFocus() != null) {
            token = getCurrentFocus().getWindowToken();
        }
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }

    /** 显示键盘 */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // The keyboard targets nameEdit directly, whichever view currently has focus.
        imm.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 提交按钮监听 */
    View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();

            // Commit reads the name from the field, not from selectedNickName, but it takes the
            // id, gender and age from the selected* fields.
            String nameText = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nameText)) {
                Toast.makeText(ChoiceQuestionerActivity.this,
                        R.string.check_name, Toast.LENGTH_SHORT).show();
                nameEdit.requestFocus();
                showKeyboard();
                return;
            }

            //检测电话号码：填写了则校验长度
            String mobileText = phoneEdit.getText().toString().trim();
            // Empty passes; otherwise only the length is checked, so any 11 characters pass.
            if (!TextUtils.isEmpty(mobileText) && mobileText.length() != 11) {
                Toast.makeText(ChoiceQuestionerActivity.this,
                        R.string.wrong_mobile_number_length, Toast.LENGTH_SHORT).show();
                phoneEdit.requestFocus();
                return;
            }

            //选择用户
            ConsultingContext.ConsultationDoctor chiefDoctor;
            chiefDoctor = chiefComplaintHelper.getChiefDoctor();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(ID_KEY, selectedPersonId);
            param.put(NAME_KEY, nameText);
            param.put(GENDER_KEY, selectedGender);
            param.put(BIRTHDAY_KEY, selectedBirthMonth);
            param.put(PHONE_NUMBER_KEY, mobileText);
            param.put(FLAG_KEY, selectedPersonId == 0 ? true : false);
            param.putAll(extraParams);
            Intent data = new Intent();
            // The complaint goes along either way. With a chief doctor, the flow goes to service
            // selection and carries the doctor along; without one, it goes to BaseUserInfoActivity.
            param.put(ChoiceServiceActivity.CHIEF_COMPLAINT_PARAM_KEY, chiefComplaintHelper.getChiefComplaintParam());
            if (chiefDoctor != null) {
                param.put(ChoiceServiceActivity.CHIEF_DOCTOR_KEY, chiefDoctor);
                // The whole map becomes one Serializable extra under this class's name, so every
                // value, including extraParams entries and the doctor, must be Serializable.
                data.putExtra(ChoiceQuestionerActivity.class.getName(), (Serializable) param);
                startActivity(ChoiceServiceActivity.newIntent(ChoiceQuestionerActivity.this, data));
            } else {
                data.putExtra(ChoiceQuestionerActivity.class.getName(), (Serializable) param);
                Class<?> cls = BaseUserInfoActivity.class;
                Intent intent = new Intent(ChoiceQuestionerActivity.this, cls);
                intent.putExtras(data);
                startActivity(intent);
            }
        }
    };

    /**
     * Receives the answer that obtainChiefComplaintAnswer starts from the tag listener.
     */
    ChooseDoctorLauncher.Callback chiefComplaintListener = new ChooseDoctorLauncher.Callback() {

        @Override
        public void onResult(boolean success, int errorCode, int failedTimes) {
            if (success) {                       //成功，直接提交
                // performClick runs commitClickListener with whatever the form holds, so
                // validation still applies.
                commitButton.performClick();
            } else {                            //失败，选中第一个就诊人
                // Falls back to the first user, or to the add tag when userList is empty.
                selectUserAt(0);
                com.pingan.common.EventTracker.onEvent(ChoiceQuestionerActivity.this,
                        "pajk_index_chooseUser_synFail");
            }
        }
    };


    @Override
    protected void onBack() {
        super.onBack();
        com.pingan.common.EventTracker.onEvent(ChoiceQuestionerActivity.this,
                "pajk_index_choose_return");
    }
}
