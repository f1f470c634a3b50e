/*
 * Collects a new user's interest tags, with the nickname, invite code and gender passed in through
 * createIntent. onCreate reads those extras, builds the tag grid with its adapter and tagListener,
 * and requests the "APP_USER_TAGS" tag set from NetManager. saveTags sends recommendedTags as one
 * comma-joined string. collectUserInfo sends the nickname, gender and invite code with a loading
 * dialog. saveLocalProfile copies a UserInfomation into the stored profile. finishWithResult marks
 * the profile code and returns RESULT_OK to the caller.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RCTagInfo;
import com.ixrovo.hm.sdk.android.entity.UserGuideInfo;
import com.ixrovo.hm.sdk.android.entity.UserInfomation;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.common.util.InputValidator;
import com.pingan.db.DbManager;
import com.pingan.papd.R;
import com.pingan.papd.adapter.TagSelectAdapter;
import com.pingan.papd.data.type.TagSaveScene;
import com.pingan.papd.data.type.UserTagType;
import com.pingan.papd.listener.TagListener;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.List;

/**
 * 标签采集
 * 
 */
public class TagCollectionActivity extends BaseActivity{
    static final String TAG = TagCollectionActivity.class.getSimpleName();

    private GridView gridView; // 标签选择列表

    TagSelectAdapter tagAdapter; // 标签选择适配器

    private String nickName; // 用户输入的昵称

    private String inviteCode; // 邀请码

    String gender; // 性别


    List<RCTagInfo> selectedTags = null;
    
    /**
     * The tags that saveTags sends; nothing is sent while this is null or empty.
     */
    List<RCTagInfo> recommendedTags = null;


    /**
     * Given to TagSelectAdapter in initViews, which reports tag choices through it.
     */
    private TagListener tagListener = new DotHandler(this);


    /**
     * These extra keys must match the ones read in onCreate, including "gendar".
     */
    public static Intent createIntent(Context context, String nickName, String inviteCode,
            String gendar) {
        Intent intent = new Intent(context, TagCollectionActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("gendar", gendar);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_collection);

        nickName = getIntent().getStringExtra("nickName");
        inviteCode = getIntent().getStringExtra("inviteCode");
        gender = getIntent().getStringExtra("gendar");

        initViews();
        loadWelcomeTags("APP_USER_TAGS");
    }

    private void initViews() {
    	//返回
        ((ImageView)findViewById(R.id.iv_tag_back)).setOnClickListener(new DotRunnable(this));

        gridView = (GridView) findViewById(R.id.gv_tag_select);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tagAdapter = new TagSelectAdapter(this);
        tagAdapter.setTagListener(tagListener);
        gridView.setAdapter(tagAdapter);

        ((Button) findViewById(R.id.btn_tag_select_complete)).setOnClickListener(new MenuItemClickListener(this));
    }

    public void loadWelcomeTags(String type) {
        // The response goes to a ConnectivityReceiver built with this activity.
        NetManager.getInstance(mContext).doGetWelcomeTag(type, new ConnectivityReceiver(this));
    }

    /**
     * 保存标签
     */
    final void saveTags() {
        if (recommendedTags != null && recommendedTags.size() != 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // Null items and empty tags are skipped. A comma follows each tag except the one at
            // the last index, so tags a, b, c give "a,b,c".
            for (i = 0; i < recommendedTags.size(); i++) {
                RCTagInfo item = recommendedTags.get(i);
                if (item == null || InputValidator.isEmpty(item.tag)) {
                    continue;
                }
                sb.append(item.tag);
                if (i < recommendedTags.size() - 1) {
                    sb.append(",");
                }
            }
            // Sent as user-type tags in the welcome-set scene, with an empty second argument.
            NetManager.getInstance(mContext).doSaveUserTags(
                    sb.toString(), 
                    "",
                    UserTagType.USER.getType(),
                    TagSaveScene.WELCOME_SET.getScene(),
                    new SaveTagsResponseListener(this));
        }
    }


    /**
     * 提交用户性别和昵称
     */
    public void collectUserInfo() {
        UserInfomation userInfo = new UserInfomation();
        userInfo.title = nickName;
        userInfo.gender = gender;
        UserGuideInfo guideInfo = new UserGuideInfo();
        guideInfo.code = inviteCode;
        guideInfo.userInfomation = userInfo;
        showLoadingDialog("");
        // The listener keeps userInfo, the same object that was sent.
        NetManager.getInstance(this)
                .doCollectUserInfo(guideInfo, new CollectUserInfoResponseListener(this, userInfo));
    }

    void finishWithResult(Intent resultIntent) {
        // 标记数据已完善或者无需完善
        DbManager.updateProfileCode(getApplicationContext(),
                "DATA_CELLECTED");
        // The caller receives RESULT_OK together with the given intent.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 更新本地用户信息
     */
    public void saveLocalProfile(UserInfomation userInfomation) {
        try {
            // Gender and title are always overwritten from the argument, and the image URL only
            // when it is non-empty. A null argument saves the stored profile unchanged.
            UserProfile localProfile = DbManager.getUserProfile(this);
            if (userInfomation != null) {
                localProfile.gender = userInfomation.gender;
                if (!TextUtils.isEmpty(userInfomation.imgUrl)) {
                    localProfile.imgUrl = userInfomation.imgUrl;
                }
                localProfile.title = userInfomation.title;
            }
            mDbUtils.saveOrUpdate(localProfile);
        } catch (Exception e) {
            Log.e(TAG, "更新本地用户信息失败");
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
