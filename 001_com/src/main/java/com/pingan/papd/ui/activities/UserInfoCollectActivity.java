/*
 * Collects a name, gender, avatar and optional invite code, and sends them to the server. onCreate
 * reads the stored profile; if one exists it builds the views at once, and if not it only starts a
 * fetch through a callback object. Submitting validates the trimmed name and builds a
 * UserInfomation. It uploads the avatar first when a cropped image URL has arrived, and otherwise
 * posts the collected info directly. The CameraResultHandler runs camera or gallery picks in crop
 * mode and reports the cropped image through onImageUrlChanged.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.UserGuideInfo;
import com.ixrovo.hm.sdk.android.entity.UserInfomation;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.db.DbManager;
import com.pingan.papd.R;
import com.pingan.papd.camera.CropParams;
import com.pingan.papd.camera.listener.CameraResultListener;
import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.picker.CameraActionListener;
import com.pingan.papd.camera.picker.CameraResultHandler;
import com.pingan.papd.camera.mode.CropMode;
import com.pingan.papd.utils.AlarmUtils;

import org.fentanex.util.MessageUtil;

/**
 * 用户信息收集
 */
@Deprecated
public class UserInfoCollectActivity extends BaseActivity implements CameraResultListener, CameraActionListener {

    /** the doctor chosen in the novice guide before this page opens */
    public static final String EXTRA_DOCTOR_PROFILE = "extra_doctor_profile";

    private ImageView genderDivider;
    private EditText userNameInput;
    private ImageView userHead;
    TextView errorTips;
    private Button submitButton;
    UserProfile userProfile;
    CameraResultHandler imageSelector;
    /**
     * Passed to validateName both on resume and on submit.
     */
    int maxNameLength = 12;
    /**
     * Set only by onImageUrlChanged. A non-empty value makes submitUserInfo upload the image
     * before collecting the info.
     */
    private String imageUrl;
    /**
     * Starts false, so a submit with no change sends "FEMALE" and the matching title suffix.
     */
    boolean isMale = false;
    ImageView genderInput;
    RelativeLayout userInfoLayout;
    private static String TAG = UserInfoCollectActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_user_info_collect);
        userProfile = DbManager.getUserProfile(this);
        Log.e("profile_debug", "userProfile--->" + userProfile);
        // With no stored profile, only the fetch starts here. The views and the fields set by
        // initViews remain null until initViews runs.
        if(userProfile == null)
            fetchUserProfile();
        else initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取远程服务器上的用户信息
     */
    public void fetchUserProfile(){
        showLoadingDialog("");
        NetManager.getInstance(this).doGetUserProfile(new UserProfileCallback(this));
    }

    /**
     * 初始化各个组件
     */
    final void initViews() {
        userInfoLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
        genderDivider = (ImageView) findViewById(R.id.iv_sex_divider);
        // A failure while setting the divider or the gender listener is printed, and setup
        // continues with the name field.
        try {
            genderDivider.setImageDrawable(getResources().getDrawable(R.drawable.guide_divider));
            genderInput = (ImageView) findViewById(R.id.iv_gender_input);
            genderInput.setOnClickListener(new GenderClickListener(this));
        } catch(Exception e) {
            e.printStackTrace();
        }
        userNameInput = ((EditText) findViewById(R.id.et_user_name_input));
        userNameInput.addTextChangedListener(new NameTextWatcher(this));
        userHead = (ImageView) findViewById(R.id.iv_user_head);
        String image_url = "";
        if (userProfile != null) {
            image_url = userProfile.imgUrl;
        }
        Log.d("profile_debug", "image_url --->" + image_url);
        try{
            if(!TextUtils.isEmpty(image_url))
                ImageLoader2.displayImageWithFallback(this, userHead, ImageUtils.getThumbnailFullPath(image_url, "120x120"), R.drawable.guide_userhead, R.drawable.guide_userhead);
            else userHead.setImageDrawable(getResources().getDrawable(R.drawable.guide_userhead));
        } catch (Exception e) {
            e.printStackTrace();
        }
        errorTips = ((TextView) findViewById(R.id.tv_error_tips));
        submitButton = ((Button) findViewById(R.id.submit_user_info));
        // Must be created before bindListeners, because setCropParams passes the crop settings to
        // it.
        imageSelector = new CameraResultHandler(this, this, this);

        bindListeners();
    }

    private void bindListeners() {
        userHead.setOnClickListener(new HeadClickListener(this));
        // Square crop with a 120x120 output, matching the thumbnail size loaded for the head
        // image.
        setCropParams(1,1,120,120);
        submitButton.setOnClickListener(new SubmitClickListener(this));


    }

    protected void setCropParams(int aspectX, int aspectY, int outputX, int outputY) {
        imageSelector.applyCropParams(new CropParams(aspectX, aspectY, outputX, outputY));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where initViews has not run yet because the profile is
        // still being fetched.
        if (userNameInput != null) {
            userNameInput.requestFocus();
            validateName(userNameInput.getText().toString(), maxNameLength);
        }
        AlarmUtils.scheduleAlarm(this, 1, 12);
    }

    /**
     * 获得裁剪后的头像URL
     * @param url 头像的URL
     */
    @Override
    public void onImageUrlChanged(String url) {
        imageUrl = url;
        // A crop result that arrives while the page is closing is still stored, but it is not
        // drawn.
        if (userHead != null && !isFinishing())
            ImageLoader2.displayCroppedImage(userHead, url);
    }

    /**
     * 提交用户信息
     */
    final void submitUserInfo() {
        String userName = userNameInput.getText().toString().trim();
        if (!validateName(userName, maxNameLength)) {
            MessageUtil.showShortToast(
                    UserInfoCollectActivity.this, R.string.error_input_invalid);
        } else {
            UserInfomation userInfomation = new UserInfomation();
            // The title is the trimmed name followed by a gender suffix string, so a name "Li"
            // becomes "Li" plus the male or female suffix.
            userInfomation.title = (userName + (isMale ? getString(R.string.fist_man) : getString(R.string.fist_girl)));
            userInfomation.gender = isMale ? "MALE" : "FEMALE";
            if (!TextUtils.isEmpty(imageUrl)) {
                uploadImageAndCollect(userInfomation, new String[]{imageUrl});
            } else {
                collectUserInfo(userInfomation);
            }
        }
    }

    /**
     * 上传用户头像
     * @param userInfomation  当前登陆用户信息
     * @param url             图片URL地址
     */
    protected void uploadImageAndCollect(UserInfomation userInfomation, String[] url) {
        NetManager.getInstance(this).doUploadImage(url, new ImageUploadCallback(this, userInfomation));
    }

    /**
     * 收集用户信息
     * @param userInfomation  当前登陆用户信息
     */
    public void collectUserInfo(UserInfomation userInfomation) {
        UserGuideInfo userGuideInfo = new UserGuideInfo();
        // An empty string is sent when the invite field is absent or blank.
        userGuideInfo.code = getInviteCode();
        userGuideInfo.userInfomation = userInfomation;
        showLoadingDialog("");
        NetManager.getInstance(this).doCollectUserInfo(userGuideInfo, new CollectInfoCallback(this, userInfomation));
    }

    public void showToast(int resId) {
        try {
            // The long toast is centred on screen, and any exception while showing it is
            // swallowed.
            Toast toast = Toast.makeText(UserInfoCollectActivity.this, getString(resId),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    public void saveUserProfileLocally(UserInfomation userInfomation) {
        try {
            // Re-reads the profile from the database rather than using the field. Gender and title
            // are always overwritten, but imgUrl is replaced only when the new value is non-empty.
            // Any exception, including one from a null stored profile, is logged and the save is
            // skipped.
            UserProfile userProfile = DbManager.getUserProfile(this);
            if (userInfomation != null) {
                userProfile.gender = userInfomation.gender;
                if (!TextUtils.isEmpty(userInfomation.imgUrl)) {
                    userProfile.imgUrl = (userInfomation.imgUrl);
                }
                userProfile.title = (userInfomation.title);
            }
            DbManager.getDbUtils(this).saveOrUpdate(userProfile);
        } catch (Exception e) {
            Log.e(TAG, "更新本地用户信息失败");
        }
    }

    /**
     * 检查用户输入的姓名是否有效
     * @param userName 姓名
     * @param maxLength 姓名长度
     */
    public boolean validateName(String userName, int maxLength) {
        // Uses errorTips, so initViews must have run. A name is valid only if it consists entirely
        // of ASCII letters and characters in U+4E00 to U+9FA5. "Tom1" shows the invalid-character
        // error, "" shows the empty-input error, and "Tom" hides the tips and returns true.
        if (!userName.matches("^[a-zA-Z\u4e00-\u9fa5]+$") && userName.length() > 0) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getString(R.string.error_invalid_char));
            return false;
        } else if (TextUtils.isEmpty(userName)) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getString(R.string.error_input_invalid));
            return false;
        } else {
            if (userName.matches("^[a-zA-Z\u4e00-\u9fa5]+$")) {
                errorTips.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    final void goToMain() {
        // Stores the collected-data code before opening the main screen. This page then finishes,
        // so back does not return to it.
        DbManager.updateProfileCode(
                getApplicationContext(), "DATA_CELLECTED");
        startActivity(new Intent(UserInfoCollectActivity.this, MainActivityNew.class));
        finish();
    }

    /**
     * Left empty, so the back key cannot leave this page before the data is submitted.
     */
    @Override
    public void onBackPressed() {
    }

    private String getInviteCode() {
        String inviteCode;
        EditText inviteCodeInput = (EditText) this.findViewById(R.id.invite_code);
        if(inviteCodeInput == null) {
            inviteCode = "";
        } else {
            // A missing view or an empty text gives an empty code. Otherwise the text is trimmed.
            String _code = inviteCodeInput.getText().toString();
            if(TextUtils.isEmpty(_code)) {
                inviteCode = "";
            } else {
                inviteCode = _code.trim();
            }
        }
        return inviteCode;
    }

    @Override
    public void onCropCamera(CameraAction cameraAction) {
        // Both pick options set their crop mode first, then start the action and close the popup
        // through dismissImageSelector.
        cameraAction.setMode(CropMode.OPEN_CAMERA_CROP);
        dismissImageSelector();
    }

    @Override
    public void onCropGallery(CameraAction cameraAction) {
        cameraAction.setMode(CropMode.OPEN_GALLERY_CROP);
        dismissImageSelector();
    }

    @Override
    public void onAlbumClosed() {

    }

    private void dismissImageSelector() {
        // The action starts before the popup is dismissed.
        imageSelector.startAction();
        if (imageSelector != null) {
            imageSelector.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imageSelector != null) {
            imageSelector.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
