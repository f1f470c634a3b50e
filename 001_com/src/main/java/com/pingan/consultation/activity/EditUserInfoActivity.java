/*
 * Lets the user create or edit a profile archive of nickname, gender and birthday, backed by a
 * UserInfoPresenter built in onCreate with this activity as its view. The presenter fills the form
 * through setNick, setGender, setBirthday and setUserArchive, and the birthday and gender pickers
 * are opened through it. getUserArchive checks the form and turns it into a UserArchive, returning
 * null after a toast when a field fails. The birthday TextView carries two values: its text shows
 * the age, and its tag holds the birthday time as a Long.
 */
package com.pingan.consultation.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.common.GenderParser;
import com.pingan.consultation.ConsutApplication;
import com.pingan.consultation.R;
import com.pingan.consultation.mvp.presenter.UserInfoPresenter;
import com.pingan.consultation.mvp.presenter.UserInfoPresenterImpl;
import com.pingan.consultation.mvp.view.UserInfoView;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.date.DateUtil2;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.ui.activity.BaseActivity;
import com.tendcloud.tenddata.sdk.TCAgent;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener
        , UserInfoView {
    /**
     * Uses user id 0, so onCreate does not make the delete button visible; this is the intent for
     * creating a new archive.
     */
    public static Intent buildIntent(Context context) {
        return buildIntentForUser(context, 0);
    }

    public static Intent buildIntentForUser(Context context, long userId) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        intent.putExtra("USER_ID", userId);
        return intent;
    }

    /**
     * Returns 0 when there is no intent or no USER_ID extra, which onCreate treats as a new
     * archive.
     */
    public long getArchiveUserId() {
        return getIntent() != null ? getIntent().getLongExtra("USER_ID", 0) : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_edit);
        bindTitleViews(R.string.text_user_info);
        showBackView();
        bindRightViews(getString(R.string.text_complete),
                new SubmitClickListener(EditUserInfoActivity.this));
        nickEdit = (EditText) findViewById(R.id.et_nick);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        genderText = (TextView) findViewById(R.id.tv_gender);
        // The id is read once here and passed to the presenter, so a later intent change does not
        // reach it.
        long userId = getArchiveUserId();
        presenter = new UserInfoPresenterImpl(this, EditUserInfoActivity.this, userId);

        deleteButton = (Button) findViewById(R.id.btn_edit_delete);
        // Deleting is offered only for positive ids, which only buildIntentForUser can supply.
        if (userId > 0){
            deleteButton.setVisibility(View.VISIBLE);
        }
        deleteButton.setOnClickListener(this);

        birthdayText.setOnClickListener(this);
        genderText.setOnClickListener(this);
        nickEdit.addTextChangedListener(new NickTextWatcher(EditUserInfoActivity.this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, EditUserInfoActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter makes onClick ignore picker taps that arrive during teardown.
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showTip(String tip) {

    }

    /**
     * The cursor is moved to the end only for non-empty text; setSelection on an empty field is
     * skipped.
     */
    @Override
    public void setNick(String nick) {
        if (nickEdit != null){
            nickEdit.setText(nick);
            if (!TextUtils.isEmpty(nick)){
                nickEdit.setSelection(nickEdit.getText().length());
            }
        }
    }

    @Override
    public void setGender(String gender) {
        // Null or empty gender is ignored, so the field keeps its current text, such as the gender
        // hint.
        if (genderText != null && !TextUtils.isEmpty(gender)){
            genderText.setText(gender);
        }
    }

    /**
     * Parses the yyyy-MM-dd string to a time. The tag and age text are set only when that time
     * differs from DateUtil2.today(). For example, "1990-05-01" stores its time in the tag and
     * shows AgeCalculator's result. A value equal to today shows the birthday hint instead, and
     * the tag keeps whatever it held before.
     */
    @Override
    public void setBirthday(String birthday) {
        if (birthdayText != null && !TextUtils.isEmpty(birthday)){
            long time = DateUtil.string2Long(birthday, "yyyy-MM-dd");
            if (DateUtil2.today() != time){
                birthdayText.setTag(time);
                birthdayText.setText(AgeCalculator.calculateAge(time));
            }else {
                birthdayText.setText(getString(R.string.text_hint_birthday));
            }
        }
    }

    /**
     * Checks the nickname, then gender, then birthday, and stops at the first failure with a toast
     * and a null result. Each text is trimmed first, so " Tom " passes as "Tom". The nickname may
     * hold only ASCII letters, digits and characters in the CJK range U+4E00–U+9FA5, so "Tom 1" is
     * rejected for its inner space.
     */
    @Override
    public UserArchive getUserArchive() {
        String tempNick = "";
        if (nickEdit == null){
            tempNick = "";
        }else {
            tempNick = nickEdit.getText().toString();
        }
        if (TextUtils.isEmpty(tempNick)){
            tempNick = "";
        }else {
            tempNick = tempNick.trim();
        }
        if (TextUtils.isEmpty(tempNick)){
            ToastUtil.show(EditUserInfoActivity.this, "请输入姓名!");
            return null;
        }
        if (!tempNick.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")) {
            ToastUtil.show(EditUserInfoActivity.this, getString(R.string.error_must_not_contain_spec_char));
            return null;
        }
        String genderHint = getString(R.string.text_hint_gender);
        String tempGender = "";
        if (genderText == null){
            tempGender = "";
        }else {
            tempGender = genderText.getText().toString();
        }
        if (TextUtils.isEmpty(tempGender)){
            tempGender = "";
        }else {
            tempGender = tempGender.trim();
        }
        // A gender field still showing its hint counts as unselected.
        if (TextUtils.isEmpty(tempGender) || tempGender.equals(genderHint)){
            ToastUtil.show(EditUserInfoActivity.this, "请选择性别!");
            return null;
        }
        String birthdayHint = getString(R.string.text_hint_birthday);
        String tempBirthday = "";
        if (birthdayText == null){
            tempBirthday = "";
        }else {
            tempBirthday = birthdayText.getText().toString();
        }
        if (TextUtils.isEmpty(tempBirthday)){
            tempBirthday = "";
        }else {
            tempBirthday = tempBirthday.trim();
        }
        // As with gender, a birthday field still showing its hint counts as unset.
        if (TextUtils.isEmpty(tempBirthday) || tempBirthday.equals(birthdayHint)){
            ToastUtil.show(EditUserInfoActivity.this, "请选择年龄!");
            return null;
        }

        // The birthday is read from the tag, not the text, because the text shows an age rather
        // than a date.
        long tempBirthdayL = (Long) birthdayText.getTag();
        // Reuses the archive set by setUserArchive, so its fields other than nick, gender and
        // birthday carry through. Only a new archive starts empty.
        UserArchive result = userArchive;
        if (userArchive == null) {
            result = new UserArchive();
        }
        if (result == null){
            result = new UserArchive();
        }
        result.nick = tempNick;
        // Converts the displayed gender text back to the archive's gender value.
        result.gender = GenderParser.parse(tempGender);
        result.birthday = tempBirthdayL;
        return result;
    }

    @Override
    public void setUserArchive(UserArchive info) {
        userArchive = info;
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hiddenProgress() {
        dismissDialog();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErroredView(String msg) {

    }

    @Override
    public void showFailedView(String msg) {

    }

    /**
     * For the birthday picker, an empty or hint text passes 0 as the starting time; otherwise the
     * stored tag is passed. The gender picker is always opened with 0.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_birthday){
            if (presenter != null){
                String tempBirthdayStr = "";
                if (birthdayText == null){
                    tempBirthdayStr = "";
                }else {
                    tempBirthdayStr = birthdayText.getText().toString();
                }
                if (TextUtils.isEmpty(tempBirthdayStr)){
                    tempBirthdayStr = "";
                }else {
                    String birthdayTipsStr = getString(R.string.text_hint_birthday);
                    if (birthdayTipsStr.equals(tempBirthdayStr)){
                        tempBirthdayStr = "";
                    }else {
                        tempBirthdayStr = tempBirthdayStr.trim();
                    }
                }
                long tempBirthdayL = 0;
                if (TextUtils.isEmpty(tempBirthdayStr)) {
                    tempBirthdayL = 0;
                }else {
                    tempBirthdayL = (Long) birthdayText.getTag();
                }
                presenter.showPicker(tempBirthdayL, birthdayText);
            }
        } else if (viewId == R.id.tv_gender){
            if (presenter != null){
                presenter.showGenderPicker(0, genderText);
            }
        } else if (viewId == R.id.btn_edit_delete){
            showDeleteDialog();
        }
    }

    //启动删除用户提示弹窗
    private void showDeleteDialog(){

        // Builds the delete confirmation dialog. The dialog is created only when the application
        // is a ConsutApplication, and it is shown only if createDialog returns one.
        String deleteTipsMessage = getString(R.string.delete_user_tips);
        String deleteUserForCertain = getString(R.string.delete_user_for_certain);
        String deleteUserByMistake = getString(R.string.delete_user_by_mistake);

        Application app = getApplication();
        if (app instanceof ConsutApplication){
            // The "by mistake" text and the "for certain" text are passed in that order, followed
            // by the confirm listener and then the cancel listener.
            deleteDialog = ((ConsutApplication) app).createDialog(EditUserInfoActivity.this, null,
                    deleteTipsMessage, deleteUserByMistake, deleteUserForCertain, new DeleteConfirmListener(EditUserInfoActivity .this)
            ,new DeleteCancelListener(EditUserInfoActivity.this));
            if (deleteDialog != null){
                deleteDialog.show();
            }
        }
    }


    //管理对象
    UserInfoPresenter presenter;

    //用户的姓名输入
    EditText nickEdit;
    //用户生日显示框
    private TextView birthdayText;
    //用户性别显示框
    private TextView genderText;
    //用户的上一个状态信息
    private UserArchive userArchive;

    /**
     * Holds the last delete dialog so the confirm and cancel listeners can reach it through the
     * activity.
     */
    Dialog deleteDialog;
    private Button deleteButton;
}
