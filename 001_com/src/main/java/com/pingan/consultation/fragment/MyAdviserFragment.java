/*
 * Shows one adviser at a time from a paged doctor list and lets the user cycle through the
 * advisers, play an adviser's recorded greeting, open a consultation chat, or bind an adviser as
 * their own. Network work runs through RxJava chains that post numbered messages to MyHandler,
 * which passes them back to dispatchMessage on the handler's thread. Each dispatched message ends
 * by hiding the loading indicator. Binding runs in three steps: bindAdviser, then loadUserProfile
 * on success, then finishWithBind, which broadcasts the choice and closes the activity. The change
 * button, loadMoreIfNeeded and loadDoctorList share the paging state in pageNum, totalCount and
 * isLoadingList.
 */
package com.pingan.consultation.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.exception.ExceptionUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.response.ApiResponse;
import com.pingan.common.EventHelper;
import com.pingan.consultation.R;
import com.pingan.consultation.scheme.SchemeWrapper;
import com.pingan.consultation.utils.DoctorCapabilities;
import com.pingan.consultation.widget.CircleHeaderImageView;
import com.pingan.db.DBManager;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.util.FileConstants;
import com.pingan.im.ui.download.AudioMsgDownloader;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.im.ui.fragment.BaseFragment;
import com.pingan.im.ui.repository.service.DMApiService;
import com.pingan.im.ui.repository.service.SimsApiService;
import com.pingan.repository.APICodeHandler;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MyAdviserFragment extends BaseFragment {
    private static final String TAG = "MyAdviserFragment";
    public CircleHeaderImageView doctorHeadIcon;
    public ImageView introduceImage;
    public Button startAskButton;
    public Button changeButton;
    public Button askTouchButton;
    public TextView welcomeText;
    public TextView doctorNameText;
    /**
     * Set while a greeting download is in flight, so repeated taps do not start a second download.
     * The downloader's onFinish clears it.
     */
    protected boolean isDownloadingAudio;
    /**
     * Stops loadDoctorList from starting overlapping page requests. It is set when a request
     * starts and cleared when message 3 or 4 is dispatched.
     */
    protected boolean isLoadingList;
    /**
     * Created in initView, so messages can only be posted after the view has been set up.
     */
    private MyHandler handler;
    /**
     * Number of the last page of 10 that was loaded. It starts at 1, so the first request in
     * loadDoctorList asks for page 2.
     */
    public int pageNum = 1;
    /**
     * Index into doctorList of the adviser on screen. The change button wraps it back to 0.
     */
    public int currentIndex = 0;
    /**
     * Size the list may grow to. newInstance sets it and loadDoctorList can raise it.
     */
    public int totalCount = 0;
    /**
     * newInstance replaces this with the caller's list, so pages appended here also appear in that
     * same list object.
     */
    public List<DoctorInfo> doctorList = new ArrayList();
    /**
     * Starts as an empty DoctorInfo rather than null, and showDoctor replaces it. The click
     * handlers and selectDoctor read it directly.
     */
    private DoctorInfo currentDoctor = new DoctorInfo();

    /**
     * The list is used as given and must hold a valid entry at index, because initView reads that
     * entry at once. totalCount ends up as the passed value, not the list size.
     */
    public static MyAdviserFragment newInstance(List<DoctorInfo> doctorList, int index, int totalCount) {
        MyAdviserFragment instance = new MyAdviserFragment();
        instance.doctorList = doctorList;
        instance.totalCount = doctorList.size();
        instance.totalCount = totalCount;
        Bundle args = new Bundle();
        // The index is stored in the arguments and also used as the starting currentIndex.
        instance.currentIndex = index;
        args.putInt("index", index);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adviser;
    }

    /**
     * Runs on the handler's thread for each message posted by the Rx callbacks. Code 1 means the
     * bind succeeded and starts the profile fetch. Code 2 shows its string as a toast when one is
     * present. Code 3 appends a fetched page, and code 4 ends a failed or empty page load. Any
     * other code, such as -1, only reaches the final hideLoading.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadUserProfile();
                break;
            case 2:
                String message = (String) msg.obj;
                if (message != null) {
                    LocalUtils.showToast(this.context, message);
                }
                break;
            case 3:
                this.isLoadingList = false;
                // The append happens here on the handler's thread, after loadDoctorList has
                // already read the old list size.
                this.doctorList.addAll((ArrayList) msg.obj);
                // falls through
            case 4:
                this.isLoadingList = false;
                break;
            default:
                break;
        }
        // Reached for every code, including 1, so the loading indicator is hidden while
        // loadUserProfile is still running.
        hideLoading();
    }

    @Override
    protected void initView(View view) {
        // The handler must exist before bindListeners runs, since every network callback posts to
        // it.
        this.handler = new MyHandler(this);
        bindViews(view);
        // Throws if doctorList is empty or currentIndex is out of range.
        showDoctor(this.doctorList.get(this.currentIndex));
        bindListeners();
    }

    private void bindViews(View view) {
        this.doctorHeadIcon = (CircleHeaderImageView) view.findViewById(R.id.doctor_head_icon);
        this.introduceImage = (ImageView) view.findViewById(R.id.iv_advisory_introduce);
        this.startAskButton = (Button) view.findViewById(R.id.bt_start_ask);
        this.changeButton = (Button) view.findViewById(R.id.bt_change);
        this.askTouchButton = (Button) view.findViewById(R.id.ask_touch);
        this.doctorNameText = (TextView) view.findViewById(R.id.ask_doctor_name);
        this.welcomeText = (TextView) view.findViewById(R.id.adviser_welcome);
    }

    /**
     * Stores the doctor as currentDoctor and fills in the header, name, status badge, button text
     * and welcome text. A null doctor leaves both the screen and currentDoctor unchanged.
     */
    private void showDoctor(DoctorInfo doctor) {
        if (doctor != null) {
            this.currentDoctor = doctor;
            Resources res = this.context.getResources();
            int[] progress = new int[]{getResources().getColor(R.color.progress1), getResources().getColor(R.color.progress2)};
            if (this.doctorHeadIcon != null) {
                // The default picture is set first, so the previous adviser's photo is not left
                // showing while the remote one loads or when imgUrl is empty.
                this.doctorHeadIcon.setImageBitmap(BitmapFactoryInstrumentation.decodeResource(res, R.drawable.default_doctor));
                this.doctorHeadIcon.setBorderColorGradient(-36285, progress);
            }
            if (!TextUtils.isEmpty(doctor.name)) {
                this.doctorNameText.setText(String.format(res.getString(R.string.advisory_name_role), new Object[]{doctor.name}));
            }
            updateOnlineStatus(doctor.userOnlineStatusEnums);
            // Both an empty gender and "MALE" use the male button text. Any other value, for
            // example "FEMALE", uses the female text.
            if (TextUtils.isEmpty(doctor.gender)) {
                this.startAskButton.setText(res.getString(R.string.ask_adviser_btn_male));
            } else {
                this.startAskButton.setText(res.getString("MALE".equals(doctor.gender) ? R.string.ask_adviser_btn_male : R.string.ask_adviser_btn_female));
            }
            if (!TextUtils.isEmpty(doctor.imgUrl)) {
                ImageLoaderUtil.loadImage(this.context, this.doctorHeadIcon, ImageUtils.getThumbnailFullPath(doctor.imgUrl, "300x300"), R.drawable.default_doctor, R.drawable.default_doctor);
            }
            if (this.welcomeText != null) {
                // Set even when welSpeechText is null, which clears the text left by the previous
                // adviser.
                this.welcomeText.setText(doctor.welSpeechText);
            }
        }
    }

    /**
     * An empty status, or a missing head icon, leaves the badge as it was. ONLINE and BUSY show
     * the work state, and OFFLINE and LEAVE show the after-work state. Any other value shows the
     * badge without changing its text or icon.
     */
    private void updateOnlineStatus(String userOnlineStatusEnum) {
        if (!TextUtils.isEmpty(userOnlineStatusEnum) && this.doctorHeadIcon != null) {
            this.doctorHeadIcon.showStatus(true);
            if ("ONLINE".equals(userOnlineStatusEnum) || "BUSY".equals(userOnlineStatusEnum)) {
                this.doctorHeadIcon.updateStatus(R.string.status_work, R.drawable.status_online);
            } else if ("OFFLINE".equals(userOnlineStatusEnum) || "LEAVE".equals(userOnlineStatusEnum)) {
                this.doctorHeadIcon.updateStatus(R.string.status_after_work, R.drawable.status_offline);
            }
        }
    }

    private void bindListeners() {
        // Plays the adviser's greeting. It does nothing when there is no welSpeechVoiceUrl, and it
        // only shows a toast when the device is offline.
        this.askTouchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyAdviserFragment.class);
                if (!TextUtils.isEmpty(MyAdviserFragment.this.currentDoctor.welSpeechVoiceUrl)) {
                    if (!NetworkUtil.isNetworkConnected(MyAdviserFragment.this.context)) {
                        MessageUtil.showShortToast(MyAdviserFragment.this.context, R.string.network_unavailable);
                    } else {
                        // The listener swaps the button between its play and stop backgrounds as
                        // playback starts and stops.
                        MyAdviserFragment.this.playAudio(MyAdviserFragment.this.context, ImageUtils.getResourceFullUrl(MyAdviserFragment.this.currentDoctor.welSpeechVoiceUrl), new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                            @Override
                            public void onStop() {
                                MyAdviserFragment.this.askTouchButton.setBackgroundResource(R.drawable.ask_speechplay_nor);
                            }

                            @Override
                            public void onStart() {
                                MyAdviserFragment.this.askTouchButton.setBackgroundResource(R.drawable.ask_speechstop_adviser);
                            }
                        });
                    }
                }
            }
        });
        this.doctorHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyAdviserFragment.class);
                MyAdviserFragment.this.openConsultation();
            }
        });
        this.introduceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyAdviserFragment.class);
                MyAdviserFragment.this.openConsultation();
            }
        });
        // The loading indicator is shown before the bind request, and dispatchMessage hides it
        // when the result message arrives.
        this.startAskButton.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onViewClick(View v) {
                EventHelper.onEvent(MyAdviserFragment.this.context, "Doctor_Selected");
                MyAdviserFragment.this.showLoading("");
                MyAdviserFragment.this.selectDoctor();
            }
        });
        this.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyAdviserFragment.class);
                // Any greeting is stopped first, so the previous adviser's audio does not keep
                // playing over the new adviser.
                MyAdviserFragment.this.stopAudio();
                // Wraps to the start. With 20 entries, index 19 becomes 0. The index stays in
                // bounds as long as the list is not empty.
                MyAdviserFragment.this.currentIndex = (MyAdviserFragment.this.currentIndex + 1) % MyAdviserFragment.this.doctorList.size();
                MyAdviserFragment.this.showDoctor(MyAdviserFragment.this.doctorList.get(MyAdviserFragment.this.currentIndex));
                // Called after the index moves, so loadMoreIfNeeded sees the new position.
                MyAdviserFragment.this.loadMoreIfNeeded();
            }
        });
    }

    /**
     * Builds the JSON hand-off for the consultation chat from currentDoctor, using 0 for both
     * values when there is none. A doctor whose capability flags map to vipDoctor gets service
     * type 15. Every other doctor gets ConsultType.FAMILY_DOCTOR.
     */
    private void openConsultation() {
        int capSwitch = this.currentDoctor == null ? 0 : this.currentDoctor.capSwitchBits;
        long doctorId = this.currentDoctor == null ? 0 : this.currentDoctor.doctorId;
        int serviceType = DoctorCapabilities.vipDoctor == DoctorCapabilities.fromFlags(capSwitch) ? 15 : ConsultType.FAMILY_DOCTOR;
        try {
            JSONObject passObj = new JSONObject();
            passObj.put("chooseKey", doctorId);
            passObj.put("serviceType", serviceType);
            passObj.put("fromPage", 1);
            // passObj is always a JSONObject here, so the JSONObjectInstrumentation path is the
            // one taken.
            SchemeWrapper.openConsultChat(this.activity, !(passObj instanceof JSONObject) ? passObj.toString() : JSONObjectInstrumentation.toString(passObj));
        } catch (JSONException e) {
            // A JSON error only prints the stack trace, and no chat is opened.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Binds currentDoctor as the user's adviser. A true value posts message 1. A false value posts
     * message 2 with no text, so only the loading indicator is hidden. A ResponseException posts
     * message 2 with its error text. Any other failure posts -1 and is logged.
     */
    private void selectDoctor() {
        new SimsApiService().bindAdviser(this.currentDoctor.doctorId).compose(RxApiResponseHelper.handleResponse()).map(new Function<BooleanResp, Boolean>() {
            @Override
            public Boolean apply(BooleanResp booleanResp) throws Exception {
                return Boolean.valueOf(booleanResp.value);
            }
        }).compose(RxSchedulersHelper.ioMain()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean.booleanValue()) {
                    Message.obtain(MyAdviserFragment.this.handler, 1).sendToTarget();
                } else {
                    Message.obtain(MyAdviserFragment.this.handler, 2, null).sendToTarget();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ResponseException) {
                    String errorMsg = ExceptionUtil.getErrorMessage(MyAdviserFragment.this.context, (ResponseException) throwable);
                    Message.obtain(MyAdviserFragment.this.handler, 2, errorMsg).sendToTarget();
                    return;
                }
                Message.obtain(MyAdviserFragment.this.handler, -1, "").sendToTarget();
                ThrowableExtension.printStackTrace(throwable);
                PajkLogger.error(MyAdviserFragment.TAG, "accept: 接口调用异常!");
            }
        });
    }

    /**
     * Runs after a successful bind. On success the activity is finished first, and the profile is
     * then saved to the local database. A ResponseException is shown as a toast through message 2,
     * and other failures are only logged.
     */
    private void loadUserProfile() {
        new SimsApiService().getUserProfile().compose(RxApiResponseHelper.handleResponse()).compose(RxSchedulersHelper.ioMain()).subscribe(new Consumer<UserProfile>() {
            @Override
            public void accept(UserProfile userProfile) throws Exception {
                MyAdviserFragment.this.finishWithBind();
                DBManager.getOrCreateDb(MyAdviserFragment.this.context).saveOrUpdate(userProfile);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ResponseException) {
                    String errorMsg = ExceptionUtil.getErrorMessage(MyAdviserFragment.this.context, (ResponseException) throwable);
                    Message.obtain(MyAdviserFragment.this.handler, 2, errorMsg).sendToTarget();
                    return;
                }
                PajkLogger.error(MyAdviserFragment.TAG, "accept: 接口调用异常!");
            }
        });
    }

    /**
     * Example: with pageNum 1, totalCount 35 and 10 entries, neither stop condition holds, so
     * moving to index 5 starts loading page 2. Only that exact index triggers a load. While the
     * page is in flight, isLoadingList in loadDoctorList blocks a repeat request.
     */
    protected void loadMoreIfNeeded() {
        // Nothing more is fetched once the list holds totalCount entries, or when totalCount fits
        // within pageNum pages of 10. With pageNum 1 and totalCount 10, no request is made.
        // pageNum advances as each further page arrives.
        if (this.doctorList.size() >= this.totalCount || this.totalCount <= this.pageNum * 10) {
            return;
        }
        // start loading when five doctors are left
        if (this.currentIndex == this.doctorList.size() - 5) {
            loadDoctorList();
        }
    }

    private void loadDoctorList() {
        // Returns silently while a page request is already in flight.
        if (!this.isLoadingList) {
            this.isLoadingList = true;
            PajkLogger.log("mivo:reloadList:" + (this.pageNum + 1));
            // Asks for the page after pageNum, with 10 entries; this is the logged page number.
            new DMApiService().getDoctorList(this.pageNum + 1, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResponse<DoctorInfoList>>() {
                @Override
                public void accept(ApiResponse<DoctorInfoList> apiResponse) throws Exception {
                    // With no context, only the loading indicator is hidden and nothing is posted.
                    if (MyAdviserFragment.this.context == null) {
                        MyAdviserFragment.this.hideLoading();
                    } else if (apiResponse == null) {
                        MyAdviserFragment.this.hideLoading();
                        PajkLogger.error(MyAdviserFragment.TAG, "accept: apiResponse maybe not null!");
                    } else {
                        int apiResponseCode = APICodeHandler.getResponseCode(apiResponse);
                        // A non-zero code posts message 4, which clears isLoadingList.
                        // dispatchMessage does not show the error text that the message carries.
                        if (apiResponseCode != 0) {
                            Message.obtain(MyAdviserFragment.this.handler, 4, ApiErrorMessage.getErrorMessage(MyAdviserFragment.this.context, apiResponseCode)).sendToTarget();
                            return;
                        }
                        DoctorInfoList content = apiResponse.content;
                        if (content == null) {
                            MyAdviserFragment.this.hideLoading();
                            PajkLogger.error(MyAdviserFragment.TAG, "accept: doctorInfoList maybe not null!");
                            return;
                        }
                        List<DoctorInfo> doctorProfiles = content.doctorProfiles;
                        int i;
                        if (doctorProfiles == null) {
                            i = 0;
                        } else {
                            i = doctorProfiles.size();
                        }
                        // A null or empty page also ends the load through message 4, and pageNum
                        // does not advance.
                        if (i < 1) {
                            Message.obtain(MyAdviserFragment.this.handler, 4, Integer.valueOf(apiResponseCode)).sendToTarget();
                            return;
                        }
                        // pageNum advances here, before the list grows, because the append only
                        // happens when message 3 is dispatched.
                        MyAdviserFragment.this.pageNum++;
                        // sendToTarget only queues the message, so the size read below still sees
                        // the list before this page. With 20 entries and 10 new ones, totalCount
                        // becomes at least 30.
                        Message.obtain(MyAdviserFragment.this.handler, 3, doctorProfiles).sendToTarget();
                        // The server total is kept, raised only if the list would otherwise exceed it.
                        // The size check in loadMoreIfNeeded then compares against that total.
                        MyAdviserFragment.this.totalCount = Math.max(MyAdviserFragment.this.totalCount, MyAdviserFragment.this.doctorList.size() + doctorProfiles.size());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any transport error also ends the load through message 4, which clears
                    // isLoadingList.
                    Message.obtain(MyAdviserFragment.this.handler, 4, "接口调用发生异常").sendToTarget();
                }
            });
        }
    }

    /**
     * Broadcasts and stores the bind, then returns RESULT_OK (-1) with novice_guide set to BIND
     * and finishes the host activity.
     */
    private void finishWithBind() {
        sendBindBroadcast();
        PajkLogger.log("startBindedPage begin");
        Intent intent = new Intent();
        intent.putExtra("novice_guide", "BIND");
        PajkLogger.debug("wawawa", "setResult");
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    /**
     * Plays a greeting from a cached copy when one exists. Otherwise it plays the URL directly
     * while a background download fills the cache. The cache file is named by the MD5 of the URL,
     * with an .amr suffix, in the audio message directory, so the same URL always maps to the same
     * file.
     */
    protected void playAudio(Context context, String url, AmrAudioPlayer.IOnAudioPlayerLisenter playLisenter) {
        String path;
        if (!TextUtils.isEmpty(url)) {
            String filePath = FileConstants.getAudioMsgDirPath(context) + MD5Util.md5String(url) + ".amr";
            File audioFile = new File(filePath);
            // A zero-length file counts as missing, so an empty leftover file is fetched again.
            if (!audioFile.exists() || audioFile.length() <= 0) {
                PajkLogger.debug("tkr", "file is not exists,isDownLoader = " + this.isDownloadingAudio + ",path = " + url);
                // Only one download runs at a time. A tap during a download still plays from the
                // URL.
                if (!this.isDownloadingAudio) {
                    this.isDownloadingAudio = true;
                    PajkLogger.debug("tkr", "newThread to download audio,isDownLoader = " + this.isDownloadingAudio + ",path = " + url);
                    AudioMsgDownloader.downloadAudio(context, url, new IOnDownloadLisenter() {
                        @Override
                        public void onFinish(String filePath) {
                            MyAdviserFragment.this.isDownloadingAudio = false;
                        }

                        @Override
                        public void onProgress(int progress) {
                            MyAdviserFragment.this.isDownloadingAudio = true;
                        }
                    });
                }
                // The remote URL is played until the cached file exists.
                path = url;
            } else {
                PajkLogger.debug("tkr", "file is exists,isDownLoader = " + this.isDownloadingAudio + ",path = " + url);
                path = filePath;
            }
            AmrAudioPlayer audioPlayer = AmrAudioPlayer.getInstance();
            String lastPath = audioPlayer.getAudioPath();
            // A tap while the same path is playing stops it. A different path, or an idle player,
            // starts playback, so the button works as a play/stop toggle.
            if (!audioPlayer.isPlaying()) {
                audioPlayer.play(path);
            } else if (path.equals(lastPath)) {
                audioPlayer.stop();
            } else {
                audioPlayer.play(path);
            }
            audioPlayer.setIOnAudioPlayerLisenter(playLisenter);
        }
    }

    private void stopAudio() {
        AmrAudioPlayer.getInstance().stop();
    }

    /**
     * Saves the bound doctorId in shared preferences under My_Adviser_Id, then broadcasts the bind
     * action with novice_guide set to BIND.
     */
    private void sendBindBroadcast() {
        SharedPreferenceUtil.putLong(this.context, "log_status", "My_Adviser_Id", this.currentDoctor.doctorId);
        Intent intent = new Intent();
        intent.setAction("com.pingan.papd.bind");
        intent.putExtra("novice_guide", "BIND");
        this.context.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Playback is also stopped on destroy, in case the greeting is still playing at that
        // point.
        stopAudio();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        stopAudio();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopping on pause means a greeting does not keep playing once the screen is no longer in
        // the foreground.
        stopAudio();
        super.onPause();
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages that arrive
     * after the fragment has been collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<MyAdviserFragment> fragmentRef;

        public MyHandler(MyAdviserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAdviserFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.dispatchMessage(msg);
            }
        }
    }
}
