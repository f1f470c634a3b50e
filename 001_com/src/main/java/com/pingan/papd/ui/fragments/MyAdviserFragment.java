/*
 * Shows one doctor profile at a time from the list given to newInstance, and lets the user cycle
 * through the list, open the detail screen, bind the shown doctor, or play that doctor's welcome
 * voice clip. The field doctor holds the profile on screen, and every click handler acts on it;
 * currentIndex holds the position of the next profile a switch tap will show. Voice playback uses
 * the shared AmrAudioPlayer singleton. It plays a cached .amr file when one exists; otherwise it
 * streams the remote URL while one background download, guarded by isDownloading, fills the cache.
 * Binding finishes the host activity with a result at once if a doctor is already bound locally;
 * otherwise it starts a network bind through BindDoctorCallback.
 */
package com.pingan.papd.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.usercenter.network.common.util.NetworkHelper;
import com.ixrovo.usercenter.util.DialogFactory;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.util.StringUtil;
import com.pingan.papd.R;
import com.pingan.papd.cache.AudioCache;
import com.pingan.papd.download.AudioDownloader;
import com.pingan.papd.ui.activities.DoctorDetailActivity;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.papd.utils.DbHelper;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.utils.IntentExtraKeys;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

/**
 * 我的顾问
 */
public class MyAdviserFragment extends BaseFragment implements View.OnClickListener {

    public ImageView infoIcon;
    public Button voiceButton;
    public CircleHeaderImageView doctorAvatar;
    public TextView nameText, welcomeSpeechText;
    public Button genderButton, changeDoctorButton;
    public ImageView callIcon;
    /**
     * Position of the next profile a switch tap shows, one past the shown entry. Once onCreateView
     * has run on a non-empty list, it stays in the range 1..doctorCount.
     */
    public int currentIndex = 0;
    /**
     * Set only in newInstance, and the switch branch compares currentIndex against this value, not
     * against the live list size.
     */
    public int doctorCount = 0;
    /**
     * Replaced by the caller's list in newInstance.
     */
    public List<DoctorProfile> doctorList = new ArrayList<DoctorProfile>();

    private LoadingDialog loadingDialog;
    /**
     * Profile currently on screen. It starts as an empty DoctorProfile, so handlers that run
     * before showDoctor read that object's default fields.
     */
    DoctorProfile doctor = new DoctorProfile();
    /**
     * Set before a download of the welcome clip starts, so further voice taps during the download
     * stream from the URL instead of starting another download.
     */
    protected boolean isDownloading;
    Handler handler = new AdviserHandler(this);

    /**
     * Requests the user profile through NetManager. The response goes to UserProfileCallback,
     * which is given the fragment.
     */
    static void refreshUserProfile(MyAdviserFragment fragment) {
        HarwkinLogUtil.info("refreshUserProfile begin");
        NetManager.getInstance(fragment.getActivity()).doGetUserProfile(new UserProfileCallback(fragment));
    }

    /**
     * With an empty list onCreateView shows no doctor.
     * doctorCount is taken from the list size here and never updated if the list later changes.
     */
    public static MyAdviserFragment newInstance(List<DoctorProfile> list) {
        MyAdviserFragment f = new MyAdviserFragment();
        f.doctorList = list;
        f.doctorCount = list.size();
        Bundle args = new Bundle();
        // The start index passed in the arguments is always 0 here.
        args.putInt("index", 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adviser, container, false);
        doctorAvatar = (CircleHeaderImageView) view.findViewById(R.id.doctor_avatar);
        callIcon = (ImageView) view.findViewById(R.id.call_icon);
        infoIcon = (ImageView) view.findViewById(R.id.info_icon);

        genderButton = (Button) view.findViewById(R.id.gender_icon);
        changeDoctorButton = (Button) view.findViewById(R.id.switch_doctor);
        voiceButton = (Button) view.findViewById(R.id.voice_icon);
        nameText = (TextView) view.findViewById(R.id.doctor_name);
        welcomeSpeechText = (TextView) view.findViewById(R.id.adviser_welcome_text);

        // Show the first doctor, then advance so the first switch tap shows entry 1. With a single
        // doctor, currentIndex becomes 1 == doctorCount and the next tap wraps to entry 0 again.
        // When the view is recreated, the doctor already chosen is shown again.
        if (currentIndex > 0 && currentIndex <= doctorList.size()) {
            showDoctor(doctorList.get(currentIndex - 1));
        } else if (!doctorList.isEmpty()) {
            currentIndex = 0;
            showDoctor(doctorList.get(currentIndex));
            currentIndex++;
        }

        voiceButton.setOnClickListener(this);
        doctorAvatar.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        changeDoctorButton.setOnClickListener(this);
        genderButton.setOnClickListener(this);
        return view;
    }

    /**
     * Makes the profile the current doctor and fills the views from it; a null profile leaves both
     * the views and doctor unchanged. doctorType and gender must be non-null because equals is
     * called on them. Name and welcome text are written only when non-empty, so an empty value
     * keeps the previous doctor's text.
     */
    private void showDoctor(DoctorProfile doctor) {
        if (doctor != null) {
            LogUtil.e("dbg", "医生信息 = " + doctor.name);
            this.doctor = doctor;
            Resources res = getActivity().getResources();
            int[] colors = new int[] {getResources().getColor(R.color.green), getResources().getColor(R.color.teal)};
            // DOCTOR and any unknown type get a different base color with the same two-color
            // array, while EXPERT gets a single border color.
            if (doctor.doctorType.equals("DOCTOR")) {
                doctorAvatar.setBorderColor(0xFFFF7243, colors);
            } else if (doctor.doctorType.equals("EXPERT")) {
                doctorAvatar.setBorderColor(0xFF75D6DC);
            } else {
                doctorAvatar.setBorderColor(0xFFF7F2E9, colors);
            }
            // The default image is set first so the previous doctor's photo does not stay visible
            // while the new thumbnail loads.
            doctorAvatar.setImageBitmap(BitmapFactory.decodeResource(res, R.drawable.avatar_default));
            if (!TextUtils.isEmpty(doctor.name)) {
                nameText.setText(String.format(res.getString(R.string.common_doctor_name), doctor.name));
            }
            String userStatus = doctor.userOnlineStatusEnums;
            LogUtil.e("dbg", "userStatus = " + userStatus);
            // Any non-empty status shows the badge. A value other than the four listed shows it
            // without updating its text or icon.
            if (!TextUtils.isEmpty(userStatus)) {
                doctorAvatar.showStatus(true);
                if (userStatus.equals("ONLINE")) {
                    doctorAvatar.updateStatus(R.string.doctor_status_text_online, R.drawable.doctor_status_online);
                } else if (userStatus.equals("OFFLINE")) {
                    doctorAvatar.updateStatus(R.string.doctor_status_text_offline, R.drawable.doctor_status_offline);
                } else if (userStatus.equals("BUSY")) {
                    doctorAvatar.updateStatus(R.string.doctor_status_text_busy, R.drawable.doctor_status_busy);
                } else if (userStatus.equals("LEAVE")) {
                    doctorAvatar.updateStatus(R.string.doctor_status_text_leave, R.drawable.doctor_status_leave);
                }
            }
            // Any gender value other than "MALE" gets the female introduction label.
            genderButton.setText(res.getString(doctor.gender.equals("MALE")?R.string.doctor_introduction_male:R.string.doctor_introduction_female));
            if (!TextUtils.isEmpty(doctor.imgUrl)) {
                // Loads a 300x300 thumbnail, using the default avatar both while loading and on
                // failure.
                new ImageDisplayUtil().displayImage(getActivity(), doctorAvatar, ImageUtils.getThumbnailFullPath(doctor.imgUrl, "300x300"), R.drawable.avatar_default, R.drawable.avatar_default);
            }
            if (!TextUtils.isEmpty(doctor.welSpeechText)) {
                welcomeSpeechText.setText(doctor.welSpeechText);
            }
            LogUtil.e("dbg", "speechUrl=" + doctor.welSpeechVoiceUrl);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void openDoctorDetail() {
        Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
        // The detail screen receives both the whole profile and its id separately.
        intent.putExtra(IntentExtraKeys.EXTRA_DOCTOR_PROFILE, doctor);
        intent.putExtra(IntentExtraKeys.DOCTOR_ID, doctor.doctorId);
        intent.putExtra("novice_guide", "no_bind");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the call icon both lead to the detail screen.
            case R.id.doctor_avatar:
            case R.id.call_icon:
                openDoctorDetail();
                break;
            case R.id.gender_icon:
                EventTracker.onEvent(hostActivity, "Doctor_Selected");
                TCAgent.onEvent(hostActivity, "Doctor_Selected");
                // The loading dialog is created once and reused on later taps. It is shown before
                // the bind check so it is visible during the network bind; dismissDialog hides it.
                if (loadingDialog == null)
                    loadingDialog = DialogFactory.createLoadingDialog(getActivity(), "", true);
                if (!TextUtils.isEmpty(""))
                    loadingDialog.setMessage("");
                if (!loadingDialog.isShowing())
                    loadingDialog.show();

                // If the local database already records a bound doctor, the screen finishes with
                // the bind result without a request; otherwise the doctor on screen is bound.
                if (DbHelper.isDoctorBound(getActivity())) {
                    finishWithBindResult();
                } else {
                    HarwkinLogUtil.info("BindDoctor begin");
                    NetManager.getInstance(getActivity()).doBindDoctor(doctor.doctorId, new BindDoctorCallback(this));
                }
                break;
            case R.id.switch_doctor:
                EventTracker.onEvent(hostActivity, "Doctor_Change");
                TCAgent.onEvent(hostActivity, "Doctor_Change");
                // Stops any playing clip so the previous doctor's welcome audio does not continue
                // over the new profile.
                AmrAudioPlayer.getInstance().stop();
                // With three doctors and currentIndex 1, taps show entry 1 then entry 2, leaving
                // currentIndex at 3. The next tap hits the equality branch, shows entry 0 and
                // resets currentIndex to 1.
                if (currentIndex < doctorCount) {
                    DoctorProfile newDoctor = doctorList.get(currentIndex);
                    showDoctor(newDoctor);
                    currentIndex++;
                } else if (currentIndex == doctorCount) {
                    DoctorProfile newDoctor = doctorList.get(0);
                    showDoctor(newDoctor);
                    currentIndex = 1;
                }
                break;
            case R.id.voice_icon:
                HarwkinLogUtil.info("--------------------1 voice url = " + ImageUtils.getImageFullUrl(doctor.welSpeechVoiceUrl));
                String path = doctor.welSpeechVoiceUrl;
                // A doctor without a welcome clip makes the tap do nothing.
                if (TextUtils.isEmpty(path)) return;
                boolean isNetworkAvailable = NetworkHelper.isNetworkAvailable(getActivity());
                if (!isNetworkAvailable) {
                    MessageUtil.showShortToast(getActivity(), R.string.common_network_error);
                    return;
                }
                HarwkinLogUtil.info("--------------------2 voice url = " + ImageUtils.getImageFullUrl(doctor.welSpeechVoiceUrl));
                FragmentActivity activity = getActivity();
                // The stored clip path is resolved to a full URL, and that URL is checked again
                // for emptiness.
                path = ImageUtils.getImageFullUrl(doctor.welSpeechVoiceUrl);
                AudioPlayerListener audioPlayerListener = new AudioPlayerListener(this);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // The cache file name is the MD5 of the full URL plus ".amr" inside the audio
                // cache directory, so each URL maps to one file.
                String fileName = StringUtil.stringToMD5(path);
                String pcmFilePath = AudioCache.getAudioDir(activity) + fileName + ".amr";
                String playPath = null;
                File pcmFile = new File(pcmFilePath);
                // A zero-length file counts as missing, so playback falls back to streaming the
                // remote URL.
                if (pcmFile.exists() && pcmFile.length() > 0L) {
                    playPath = pcmFilePath;
                    Log.e("dbg", "file is exists,isDownLoader = " + isDownloading + ",path = " + path);
                } else {
                    Log.e("dbg", "file is not exists,isDownLoader = " + isDownloading + ",path = " + path);
                    playPath = path;
                    // At most one download is started from here while isDownloading is set, and
                    // the current tap still plays from the URL.
                    if (!isDownloading) {
                        isDownloading = true;
                        Log.e("dbg", "newThread to download audio,isDownLoader = " + isDownloading + ",path = " + path);
                        AudioDownloader.download(activity, path, new AudioDownloadCallback(this));
                    }
                }
                AmrAudioPlayer audioPlayer = AmrAudioPlayer.getInstance();
                String currentPlayingFilePath = audioPlayer.getAudioPath();
                // Tapping while the same path is playing stops it, so the button toggles. A
                // different path, or an idle player, starts playback.
                if (audioPlayer.isPlaying()) {
                    if (playPath.equals(currentPlayingFilePath)) {
                        audioPlayer.stop();
                    } else {
                        audioPlayer.play(playPath);
                    }
                } else {
                    audioPlayer.play(playPath);
                }
                // A new listener is built and attached on every playing tap.
                audioPlayer.setIOnAudioPlayerLisenter(audioPlayerListener);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns RESULT_OK to the caller with "novice_guide" set to "bind", then finishes the host
     * activity. It is called directly when a doctor is already bound.
     */
    final void finishWithBindResult() {
        HarwkinLogUtil.info("startBindedPage begin");
        Intent intent = new Intent();
        intent.putExtra("novice_guide", "bind");
        Log.e("wawawa", "setResult");
        hostActivity.setResult(Activity.RESULT_OK, intent);
        hostActivity.finish();
    }

    @Override
    public void onDestroy() {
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
        // Page timing begins here and ends in onPause under the same page name.
        TCAgent.onPageStart(hostActivity, "MyAdviserFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(hostActivity, "MyAdviserFragment");
        // The shared player is also stopped in onStop and onDestroy, so leaving the screen halts
        // the welcome clip.
        AmrAudioPlayer.getInstance().stop();
        super.onPause();
    }
}
