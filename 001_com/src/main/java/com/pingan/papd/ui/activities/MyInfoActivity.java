/*
 * Displays the user's avatar, display name and gender and lets each be changed. The profile either
 * arrives in the launching intent or is fetched from the server, and showUserInfo renders it.
 * Edits come back through onActivityResult: requests 10 to 12 go to AvatarHelper, while text
 * results for 4098 and 4099 go to updateProfile, which sends the server a UserProfile carrying
 * only the changed field.
 */
package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.Gendar;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.myinfo.MyTextActivity;
import com.pingan.papd.utils.AvatarHelper;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.utils.ImageLoader;
import com.pingan.papd.utils.IntentExtraKeys;

import java.io.File;

/**
 * 个人资料
 */
public class MyInfoActivity extends BaseActivity {

	private RelativeLayout avatarLayout, nickLayout, genderLayout;
	private AvatarHelper avatarHelper;
	ImageView avatarView;
	TextView nameView, genderView;

	public File photoFile = null;

	/**
	 * Profile shown on screen; null until it comes from the intent or the server, and editNick
	 * does nothing while it is null.
	 */
	UserProfile userProfile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papd_actvity_my_info);
		initTitleInfo();
		showBackView();
		setTitle(R.string.my_info);
		avatarView = (ImageView) findViewById(R.id.avatar_image);
		nameView = (TextView) findViewById(R.id.name_text);
		genderView = (TextView) findViewById(R.id.gender_text);
		avatarLayout = (RelativeLayout) findViewById(R.id.avater_layout);
		nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
		genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);

		avatarLayout.setOnClickListener(new AvatarClickListener(this));
		nickLayout.setOnClickListener(new NickClickListener(this));
		genderLayout.setOnClickListener(new GenderClickListener(this));

		// 8194: profile handed over by the caller, otherwise fetched from the server
		if(getIntent().getIntExtra("extra_come_from", 8193) == 8194){
			userProfile = (UserProfile)getIntent().getSerializableExtra("extra_user_data");
			showUserInfo();
		}
		else{
			showLoadingDialog("");
			NetManager.getInstance(this).doGetUserProfile(false, new GetProfileCallback(this));
		}
		avatarHelper = new AvatarHelper(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public final void chooseAvatar() {
		avatarHelper.showMenu(avatarView);
	}

	public final void editNick() {
		if (userProfile != null) {
			// MyTextActivity is opened with text type 1 and the current nick; its reply returns as
			// request 4098, which onActivityResult hands to updateProfile as a nick change.
			Intent i = new Intent(this, MyTextActivity.class);
			i.putExtra(IntentExtraKeys.EXTRA_TEXT_TYPE, 1);
			i.putExtra(IntentExtraKeys.EXTRA_TEXT_CONTENT, userProfile.nick);
			startActivityForResult(i, 4098);
		}
	}

	final void showUserInfo(){
		// The name falls back from nick to name to the user_nick_empty string, so an empty nick
		// with a set name shows the name; an empty image URL shows the bundled default avatar.
		if (userProfile != null) {
			if(!TextUtils.isEmpty(userProfile.imgUrl) && userProfile.imgUrl.length()>0){
				ImageLoader.get(this).display(ImageUtils.getImageFullUrl(userProfile.imgUrl), avatarView);
			}
			else{
				avatarView.setImageResource ( R.drawable.papd_avater);
			}

			String name = TextUtils.isEmpty(userProfile.nick)? (TextUtils.isEmpty(userProfile.name) ? getString(R.string.user_nick_empty) : userProfile.name) : userProfile.nick;
			nameView.setText(name);
			genderView.setText(Gendar.getLocalGendar(userProfile.gender));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("zc", "resultCode--->"+resultCode);
		// Any result other than RESULT_OK calls avatarHelper.onCancel whatever the request, a
		// cancelled nick edit included; request 12 passes AvatarCropCallback to finish the crop.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 10: //相机结果
				avatarHelper.onCameraResult();
				break;
			case 11: //相册结果
				avatarHelper.onAlbumResult(data);
				break;
			case 12: //裁剪结果
				avatarHelper.onCropResult(new AvatarCropCallback(this));
				break;
			case 4098:
			case 4099:
				// For 4098 and 4099 the new text comes back under EXTRA_TEXT_CONTENT and the
				// request code doubles as the update action.
				String str = data.getStringExtra(IntentExtraKeys.EXTRA_TEXT_CONTENT);
				updateProfile(requestCode, str);
				break;
			}
		}
		else {
			avatarHelper.onCancel();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void updateProfile(int action, String param){
		// Starts from a fresh UserProfile so only the changed field is set; an unknown action
		// sends an empty profile, and PutProfileCallback gets this same object.
		UserProfile userProfile = new UserProfile();
		switch(action){
			case 4098:
				userProfile.nick = param;
				break;
			case 4097:
				userProfile.imgUrl = param;
				break;
			case 4099:
				// A gender change also rewrites the title from the stored doctor info: when it is
				// longer than two characters its last two are replaced by the male or female title
				// string, so a five-character title keeps its first three.
				userProfile.gender = Gendar.getServerGendar(param);
				userProfile.title = DbHelper.getDoctorInfo(this).title;
				if(userProfile.gender.equals("MALE")){
					if(userProfile.title != null && userProfile.title.length()>2){
						userProfile.title = userProfile.title.substring(0, userProfile.title.length()-2) + getString(R.string.doc_title_male);
					}
				}
				else if(userProfile.gender.equals("FEMALE")){
					if(userProfile.title != null && userProfile.title.length()>2){
						userProfile.title = userProfile.title.substring(0, userProfile.title.length()-2) + getString(R.string.doc_title_female);
					}
				}
				break;
		}
		showLoadingDialog(getString(R.string.loading_msg_update_profile));
		NetManager.getInstance(this).doPutUserProfile(true, userProfile, new PutProfileCallback(this, userProfile));
	}
}
