/*
 * Shows one doctor's profile card and plays the doctor's welcome voice. newInstance stores the
 * profile in the argument bundle, and onCreateView reads it back, inflates the layout and fills in
 * the avatar border, status badge, name, gender, avatar image and welcome text. Clicks go to
 * listener objects built with this fragment, which can call back into the package-private methods
 * that open other screens, bind the doctor or refresh the profile through NetManager. playAudio
 * drives the shared AmrAudioPlayer singleton, preferring a cached file named from the MD5 of the
 * URL, and onPause, onStop and onDestroy stop that player.
 */
package com.pingan.papd.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.ixrovo.usercenter.util.DialogFactory;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.audio.AmrAudioPlayer.IOnAudioPlayerLisenter;
import com.pingan.im.core.util.StringUtil;
import com.pingan.papd.R;
import com.pingan.papd.cache.AudioCache;
import com.pingan.papd.download.AudioDownloader;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.papd.ui.activities.UserInfoCollectActivity;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.papd.utils.ImageDisplayUtil;
import com.pingan.papd.utils.IntentExtraKeys;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

import java.io.File;

public class AdviserFragment extends Fragment {
   

    /**
     * 医生信息
     */
    DoctorProfile doctorProfile = new DoctorProfile();
    public CircleHeaderImageView headerImage;
    /**
     * Created lazily and reused, so the status step and the gender button's click listener share
     * one instance.
     */
    private OnlineStatusHelper statusHelper;
    public ImageView chatIcon;
    public ImageView avatarBackground;
    public Button genderButton, detailButton;
    public TextView nameText, welcomeText;
    /**
     * Set when playAudio starts a download, so that later calls do not start a second download
     * while the file is still missing.
     */
    protected boolean isDownloading;
    private Boolean isBound = false;

    /**
     * The profile travels as a Serializable under the "promotion" key, so it is restored with the
     * fragment's arguments rather than held only in a field.
     */
    public static AdviserFragment newInstance(DoctorProfile doctorProfile) {
        AdviserFragment fragment = new AdviserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("promotion", doctorProfile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // Without a container the default Fragment implementation is used, which returns null, so
        // no card is built and no listeners are attached.
        if (container == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            //获得传递数据
            Bundle bundle = getArguments();
            if (bundle != null) {
                // If the bundle lacks the key this yields null and replaces the default empty
                // profile, so the view setup below is skipped.
                doctorProfile = (DoctorProfile) bundle.getSerializable("promotion");
                // The id is narrowed to int and stays at its initial -1 when no profile was
                // passed.
                if (doctorProfile != null) doctorId = (int) doctorProfile.doctorId;
            }
            // Inflating with a null root means layout parameters declared on the layout's root
            // element are not applied from the container.
            view = inflater.inflate(R.layout.fragment_adviser, null);
            headerImage = (CircleHeaderImageView) view.findViewById(R.id.avatar_icon);
            chatIcon = (ImageView) view.findViewById(R.id.chat_start);
            avatarBackground = (ImageView) view.findViewById(R.id.adviser_background);
            genderButton = (Button) view.findViewById(R.id.female);
            detailButton = (Button) view.findViewById(R.id.detail_button);
            nameText = (TextView) view.findViewById(R.id.adviser_name_text);
            welcomeText = (TextView) view.findViewById(R.id.adviser_voice_text);
            
            if (null != doctorProfile) {
                Resources res = getActivity().getResources();

                //设置医生边框
                int[] colors = new int[] { getResources().getColor(R.color.im_chat_normal_color),
                        getResources().getColor(R.color.im_ask_auto_color) };
                // A "DOCTOR" type gets a gradient border, "EXPERT" a solid border, and every other
                // type a gradient that starts from a different fixed color.
                if (doctorProfile.doctorType.equals("DOCTOR")) {
                    headerImage.setBorderColorGradient(0xFFFF7243, colors);
                } else if (doctorProfile.doctorType.equals("EXPERT")) {
                    headerImage.setBorderColor(0xFF75D6DC);
                } else {
                    headerImage.setBorderColorGradient(0xFFF7F2E9, colors);
                }

                //设置默认头像
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.doctor_avatar_default);
                headerImage.setImageBitmap(bitmap);

                // 设置医生信息
                if (!TextUtils.isEmpty(doctorProfile.name)) {
                    nameText.setText(String.format(res.getString(R.string.im_consult_reconsult),
                            doctorProfile.name));
                }
                
            	//设置在线状态
            	Log.e("adviser", "userStatus = " + doctorProfile.userOnlineStatusEnums);
            	String userStatus = doctorProfile.userOnlineStatusEnums;

                if (!TextUtils.isEmpty(userStatus)) {
                	// The badge is shown for any non-empty status, but only the four listed values
                	// change its text and icon; any other value leaves the badge's existing
                	// content.
                	headerImage.showStatus(true);
                    if (userStatus.equals("ONLINE")) {
                    	headerImage.updateStatus(R.string.im_online_text, R.drawable.service_online);
                    } else if (userStatus.equals("OFFLINE")) {
                    	headerImage.updateStatus(R.string.im_offline_text, R.drawable.service_offline);
                    } else if (userStatus.equals("BUSY")) {
                    	headerImage.updateStatus(R.string.im_busy_text, R.drawable.service_busy);
                    } else if (userStatus.equals("LEAVE")) {
                    	headerImage.updateStatus(R.string.im_leave_text, R.drawable.service_leave);
                    }
                    statusHelper = null == statusHelper ? new OnlineStatusHelper(AdviserFragment.this) : statusHelper;
                    statusHelper.setStatus(userStatus);
                }


                //设置性别
                genderButton.setText(res
                        .getString(doctorProfile.gender.equals("MALE") ? R.string.doctor_male_text
                                : R.string.doctor_female_text));

                //设置头像
                if (!TextUtils.isEmpty(doctorProfile.imgUrl)) {
                    String imageUrl = ImageUtils.getImageFullUrl(doctorProfile.imgUrl);
                    String imageUrlPerfix = imageUrl.startsWith("http://") ? "http://" : "";
                    if (!TextUtils.isEmpty(imageUrlPerfix)) {
                        //设置内部图
                        if (!TextUtils.isEmpty(doctorProfile.imgUrl)) {
                            // A 300x300 thumbnail path is requested rather than the full image,
                            // with the default avatar used while loading and on failure.
                            String relativePath = ImageUtils.getThumbnailFullPath(
                                    doctorProfile.imgUrl, "300x300");
                            new ImageDisplayUtil().displayImage(getActivity(), headerImage, relativePath,
                                    R.drawable.doctor_avatar_default,
                                    R.drawable.doctor_avatar_default);
                        }
                    }
                }
                //设置欢迎词
                if (!TextUtils.isEmpty(doctorProfile.welSpeechText)) {
                    welcomeText.setText(doctorProfile.welSpeechText);
                }
                Log.e("adviser", "speechUrl=" + doctorProfile.welSpeechVoiceUrl);
            }

            // The detail button, avatar, chat icon and gender button are wired even when the
            // profile is null, so their listeners must cope with that state.
            detailButton.setOnClickListener(new DetailClickListener(AdviserFragment.this));
            headerImage.setOnClickListener(clickListener);
            chatIcon.setOnClickListener(clickListener);
            // Repeats the lazy creation because the status block above runs only for a non-empty
            // status, yet the gender button always needs this listener.
            statusHelper = null == statusHelper ? new OnlineStatusHelper(AdviserFragment.this) : statusHelper;
            genderButton.setOnClickListener(statusHelper);
        }
        return view;
    }

    Handler handler = new MessageHandler(AdviserFragment.this);
	/**
	 * Field initializers run when the fragment is constructed, so this listener already exists
	 * when onCreateView attaches it.
	 */
	private View.OnClickListener clickListener = new ClickListener(AdviserFragment.this);
	private int doctorId = -1;

	private LoadingDialog loadingDialog;

	/**
	 * The dialog is created once with the first prompt. Later calls only replace its message when
	 * the prompt is non-empty and show it only if hidden, so repeated calls do not stack dialogs.
	 */
	protected final void showLoading(String prompt) {
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createLoadingDialog(getActivity(), prompt, true);
		}
		if (!TextUtils.isEmpty(prompt)) {
			loadingDialog.setMessage(prompt);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected final void dismissLoading() {
		// Does nothing if showLoading was never called or the dialog is already hidden.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// 重新获取用户资料
	void refreshUserProfile() {
		HarwkinLogUtil.info("refreshUserProfile begin");
		NetManager.getInstance(getActivity()).doGetUserProfile(new UserProfileCallback(this));
	}

	// 打开医生详情
	void startDoctorDetailActivity() {
		Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
		// Both the whole profile and its id are sent, together with a fixed "novice_guide" value
		// of "no_bind".
		intent.putExtra(IntentExtraKeys.EXTRA_DOCTOR_PROFILE, doctorProfile);
		intent.putExtra(IntentExtraKeys.DOCTOR_ID, doctorProfile.doctorId);
		intent.putExtra("novice_guide", "no_bind");
		startActivity(intent);
	}

	// 打开用户信息收集页并关闭当前页
	void startUserInfoCollectActivity() {
		HarwkinLogUtil.info("startImChatDetailActivity begin");
		Intent intent = new Intent(getActivity(), UserInfoCollectActivity.class);
		intent.putExtra(UserInfoCollectActivity.EXTRA_DOCTOR_PROFILE, doctorProfile);
		getActivity().startActivity(intent);
		// Finishing the host activity right after starting the next screen means Back does not
		// return to this card.
		getActivity().finish();
	}

	// 绑定医生
	void bindDoctor() {
		HarwkinLogUtil.info("BindDoctor begin");
		// The result is handled by BindDoctorCallback, which receives this fragment.
		NetManager.getInstance(getActivity()).doBindDoctor(doctorProfile.doctorId, new BindDoctorCallback(this));
	}
	
    @Override
    public void onDestroy() {
        // The player is shared through getInstance rather than owned by this fragment, so it is
        // stopped here and in onStop and onPause.
        AmrAudioPlayer.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        AmrAudioPlayer.getInstance().stop();
        super.onStop();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }
    @Override
    public void onPause() {
    	AmrAudioPlayer.getInstance().stop();
    	super.onPause();
    }

    protected final void playAudio(Context context, String path,
        IOnAudioPlayerLisenter onAudioPlayerLisenter) {
        // An empty or null path does nothing, including not replacing the player's listener.
        if (!TextUtils.isEmpty(path)) {
            // The cache file name is the MD5 of the remote path plus ".amr" inside the audio
            // directory, so each URL maps to one fixed local file.
            String md5File = AudioCache.getAudioDir(context) + StringUtil.stringToMD5(path) + ".amr";
            File file = new File(md5File);
            // A zero-length file counts as missing, so it is neither played nor blocks a new
            // download.
            if (file.exists() && file.length() > 0) {
                Log.e("adviser", "file is exists,isDownLoader = " + isDownloading + ",path = " + path);
                path = md5File;
            } else {
                Log.e("adviser", "file is not exists,isDownLoader = " + isDownloading + ",path = "
                        + path);
                // When the file is missing, playback below still uses the remote path; the
                // download only fills the cache for later calls.
                if (!isDownloading) {
                    isDownloading = true;
                    Log.e("adviser", "newThread to download audio,isDownLoader = " + isDownloading
                            + ",path = " + path);
                    AudioDownloader.download(context, path, new AudioDownloadCallback2(this));
                }
            }
            AmrAudioPlayer audioPlayer = AmrAudioPlayer.getInstance();
            String currentPathAdn = audioPlayer.getAudioPath();
            if (audioPlayer.isPlaying()) {
                // The comparison uses the path after it may have been switched to the cache file,
                // so calling again with the same URL while it plays stops it, acting as a toggle,
                // and a different URL switches playback.
                if (path.equals(currentPathAdn)) {
                    audioPlayer.stop();

                } else {
                    audioPlayer.play(path);
                }
            } else {
                audioPlayer.play(path);
            }
            // The listener is set after play or stop has been called.
            audioPlayer.setIOnAudioPlayerLisenter(onAudioPlayerLisenter);
        }
    }
    
}
