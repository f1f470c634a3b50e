/*
 * First onboarding step, collecting gender and age. Intent extras may prefill both. The two tag
 * images act as a toggle pair kept in maleSelected, femaleSelected and gender, and the age comes
 * from a number picker. updateNextButton enables Next only when age is positive and gender is MALE
 * or FEMALE, and submit checks the same rule. Submitting saves the basic info, then reads the
 * "kids-info" tag to choose the default page, BabySelectActivity, or finishOnboarding with the
 * stored tag.
 */
package com.ixrovo.modulevip.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.BirthDayTime;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.user.common.UserHelper;
import com.ixrovo.modulebasic.user.model.UserBasicInfo;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.modulevip.R;
import com.ixrovo.modulevip.SchemaWrapper;
import com.ixrovo.modulevip.ui.widget.NumberPickerDialog;
import com.pingan.common.EventHelper;

@Instrumented
public class GenderSexSelectActivity extends InfoSelectBaseActivity implements View.OnClickListener {
    private ImageView manView;
    private ImageView womanView;
    private ImageView manTagView;
    private ImageView womanTagView;
    private TextView ageView;
    private Button nextButton;

    /**
     * Together with gender these form one state; selectMale and selectFemale keep at most one flag
     * true and set gender to match.
     */
    boolean maleSelected;
    boolean femaleSelected;
    /**
     * 0 means no age yet; only a positive age counts as filled in.
     */
    private int age = 0;
    /**
     * Placeholder meaning neither gender is chosen; readIntentExtras may replace it with null when
     * the extra is absent, and every check treats null the same way.
     */
    private String gender = "INVALID_GENDER";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.vip_ac_gender_sex_select);
        readIntentExtras();
        initViews();
        EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p1_exposure");
    }

    @Override
    protected void onResume() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
        }
        super.onResume();
    }

    /**
     * birthTime is handed to BirthDayTime.getAge on arrival, and a gender of "MALE" or "FEMALE"
     * prefills that selection.
     */
    public static Intent createIntent(Context context, long birthTime, String gender) {
        Intent intent = new Intent(context, GenderSexSelectActivity.class);
        intent.putExtra("birthday", birthTime);
        intent.putExtra("gender", gender);
        return intent;
    }

    private void initViews() {
        manView = findViewById(R.id.iv_man);
        womanView = findViewById(R.id.iv_woman);
        manTagView = findViewById(R.id.iv_man_tag);
        womanTagView = findViewById(R.id.iv_woman_tag);
        ageView = findViewById(R.id.tv_age);
        nextButton = findViewById(R.id.btn_next);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        manTagView.setOnClickListener(this);
        womanTagView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Both flags start false, so calling the select method toggles that gender on; any other
        // value, null included, leaves nothing selected.
        if("FEMALE".equals(gender)) {
            selectFemale();
        } else if("MALE".equals(gender)) {
            selectMale();
        }

        if(age > 0) {
            ageView.setText(String.valueOf(age));
        }
        updateNextButton();
    }

    private void readIntentExtras() {
        // Long.MIN_VALUE is the default when the extra is missing; it and 0 both mean no birthday,
        // leaving age at 0.
        long birthday = getIntent().getLongExtra("birthday", -9223372036854775808L);
        if(birthday != -9223372036854775808L && birthday != 0L) {
            age = BirthDayTime.getAge(birthday);
        } else {
            age = 0;
        }
        gender = getIntent().getStringExtra("gender");
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, GenderSexSelectActivity.class);
        int i = v.getId();
        // Tapping either the man image or its tag toggles male, and likewise for woman; the age
        // field opens the picker and Next submits.
        if(i != R.id.iv_man && i != R.id.iv_man_tag) {
            if(i != R.id.iv_woman && i != R.id.iv_woman_tag) {
                if(i == R.id.tv_age) {
                    showAgePicker();
                    EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p1_age_click");
                } else if(i == R.id.btn_next) {
                    this.submit();
                }
            } else {
                selectFemale();
                EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p1_sex_click");
            }
        } else {
            selectMale();
            EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p1_sex_click");
        }
    }


    private void submit() {
        // Repeats the updateNextButton rule, so a tap with incomplete data sends nothing.
        if(age > 0 && ("FEMALE".equals(gender) || "MALE".equals(gender))) {
            showLoadingDialogWithStatusBar(getString(R.string.commit_info), -1);
            UserBasicInfo basicInfo = new UserBasicInfo();
            basicInfo.age = age;
            basicInfo.gender = gender;
            UserDataRepository.getInstance().saveBasicInfo(this, basicInfo, (isSuccess, errorMsg) -> {
                if(isSuccess) {
                    // The kids-info tag decides the next step: a failed read goes to the default
                    // page, an empty tag goes to BabySelectActivity, and an existing value skips
                    // that step through finishOnboarding.
                    UserDataRepository.getInstance().getUserTag(this, "kids-info", (isSuccessTag, userTagInfo) -> {
                        if(!isSuccessTag) {
                            this.dismissLoadingDialog();
                            SchemaWrapper.openDefaultPage(this);
                            this.finish();
                        } else if(!UserHelper.hasTagValue(userTagInfo)){
                            this.dismissLoadingDialog();
                            this.startActivity((new Intent(this, BabySelectActivity.class)));
                            this.finish();
                        } else {
                            this.finishOnboarding(userTagInfo.tagValue);
                        }
                    });
                } else {
                    this.runOnUiThread(()-> {
                        this.dismissLoadingDialog();
                        Toast.makeText(this, R.string.commit_error, Toast.LENGTH_LONG).show();
                    });
                }
            });

            // Logged as soon as the request starts, before any result arrives.
            EventHelper.sendEvent(this, "pajk_private_doctors_sign_material_p1_next_click");
        }
    }

    /**
     * Toggles male: e.g. with female selected, tapping man marks man, clears female and sets
     * gender "MALE"; tapping man again unmarks it and sets "INVALID_GENDER".
     */
    private void selectMale() {
        if(maleSelected) {
            manTagView.setBackgroundResource(R.drawable.icon_unselected);
        } else {
            manTagView.setBackgroundResource(R.drawable.icon_selected);
            if(femaleSelected) {
                womanTagView.setBackgroundResource(R.drawable.icon_unselected);
                femaleSelected = !femaleSelected;
            }
        }

        maleSelected = !maleSelected;
        if(maleSelected) {
            gender = "MALE";
        } else {
            gender = "INVALID_GENDER";
        }

        updateNextButton();
    }

    /**
     * Mirror image of selectMale with the two genders swapped.
     */
    private void selectFemale() {
        if(femaleSelected) {
            womanTagView.setBackgroundResource(R.drawable.icon_unselected);
        } else {
            womanTagView.setBackgroundResource(R.drawable.icon_selected);
            if(maleSelected) {
                manTagView.setBackgroundResource(R.drawable.icon_unselected);
                maleSelected = !maleSelected;
            }
        }

        femaleSelected = !femaleSelected;
        if(femaleSelected) {
            gender = "FEMALE";
        } else {
            gender = "INVALID_GENDER";
        }
        updateNextButton();
    }

    private void showAgePicker() {
        NumberPickerDialog dialog = NumberPickerDialog.newInstance(1,100,30,age);
        // The lambda's age parameter shadows the field, so the field is set explicitly through
        // this.age before the button is re-evaluated.
        dialog.setListener(age -> {
            this.ageView.setText(String.valueOf(age));
            this.age = age;
            this.updateNextButton();
        });
        dialog.showAllowingStateLoss(this.getSupportFragmentManager(), GenderSexSelectActivity.class.getSimpleName());
    }

    private void updateNextButton() {
        if(this.age > 0 && ("FEMALE".equals(this.gender) || "MALE".equals(this.gender))) {
            this.nextButton.setClickable(true);
            this.nextButton.setBackgroundResource(R.drawable.bg_circle_4f82ff_to_5c77ff);
        } else {
            // Unlike BabySelectActivity, this also disables and greys the button once the rule
            // stops holding, e.g. after a gender is toggled off.
            this.nextButton.setClickable(false);
            this.nextButton.setBackgroundResource(R.drawable.bg_circle_half_bdbdbd);
        }

    }

    /**
     * Empty with no super call, so Back does not leave this step.
     */
    @Override
    public void onBackPressed() {
    }
}
