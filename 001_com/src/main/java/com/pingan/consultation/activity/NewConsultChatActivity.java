/*
 * Drives a consultation chat screen. On each resume it queries the doctor choice for this chat
 * through the choose-doctor presenter. When the consulting context arrives, it updates the
 * doctor's online badge and title, picks or reuses a consult fragment, places it in the content
 * area and stores the doctor as a local IM user. The same screen hosts a video call whose id comes
 * from the base activity: a VideoManager and VideoView are built on resume when the id is not -1
 * and torn down when the call ends, and an ongoing notification is shown while the screen is
 * paused mid-call. IM connection callbacks toggle a status bar with progress dots. A connectivity
 * receiver and an EventBus subscription are registered in onCreate and removed in onDestroy, and
 * message 1 on the NoLeakHandler ends a running call with a crash record.
 */
package com.pingan.consultation.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.ConsutApplication;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.presenter.ConsultPresenter2;
import com.pingan.consultation.fragment.consult.CommonConsultFragment;
import com.pingan.consultation.fragment.consult.ExternalConsultFragment;
import com.pingan.consultation.fragment.consult.NewBaseConsultFragment;
import com.pingan.consultation.fragment.consult.VIPConsultFragment;
import com.pingan.consultation.doctor.ChooseDoctorPresenter;
import com.pingan.consultation.doctor.ChooseDoctorPresenterImpl;
import com.pingan.consultation.justalk.CallEvent;
import com.pingan.consultation.justalk.CallInComingActivity;
import com.pingan.consultation.justalk.VideoCallback;
import com.pingan.consultation.justalk.VideoCrashData;
import com.pingan.consultation.justalk.VideoManager;
import com.pingan.consultation.justalk.VideoView;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.model.PrescribeCardInfo;
import com.pingan.consultation.views.ConsultView;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.consultation.widget.pop.ConsultPopUtils;
import com.pingan.consultation.widget.pop.ExitVideoInComingPop;
import com.pingan.consultation.widget.pop.FinishVideoPop;
import com.pingan.consultation.widget.pop.OpenCameraPermissionPop;
import com.pingan.util.IntentFactory;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.ImChatFragment;
import com.pingan.im.ui.activity.BaseChatActivity;
import com.pingan.im.ui.fragment.ChatFragment;
import com.ixrovo.sharemodule.entity.MenuMoreItem;
import com.pingan.im.ui.widget.MenuPopView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.fentanex.util.MessageUtil;

/**
 * Implements ConsultView for the presenters, VideoCallback for the call manager and the listener
 * interfaces of the three video pop-ups, so all of them call back into this one instance.
 */
public class NewConsultChatActivity extends BaseChatActivity implements NoLeakHandler.HandlerCallback, VideoCallback, ConsultView
        ,ExitVideoInComingPop.BackListener,FinishVideoPop.NetCauseVideoCloseListener,OpenCameraPermissionPop.OpenCameraListener{

    static final String TAG = NewConsultChatActivity.class.getSimpleName();

    Bundle chatBundle;

    ConsultPresenter2 consultPresenter;
    DoctorInfo doctorInfo;

    PrescribeCardInfo prescribeCardInfo;

    private LinearLayout titleLayout;

    LinearLayout statusLayout;
    TextView statusText, pointText;
    private TextView stateText;
    /**
     * Current consult fragment; null until the first consulting load, and null again after
     * onNewIntent.
     */
    NewBaseConsultFragment consultFragment;
    private FragmentManager fragmentManager;

    ChooseDoctorPresenter chooseDoctorPresenter;
    protected MenuPopView menuPopView;
    /**
     * Filled in onCreate in a fixed order: index 0 is cancel queue, 1 is end consult and 2 is
     * doctor profile. updateMenuForStatus picks entries by these indexes, so the order must not
     * change.
     */
    private String[] menuTitles;

    /**
     * Video call id read in refreshVideoState; -1 means no call, and onPause and onKeyDown both
     * test it against -1.
     */
    int callId ;

    private VideoView videoView;
    VideoManager videoManager;
    /**
     * True from initVideo until the call ends; copied into the consult fragment each time one is
     * bound.
     */
    private boolean videoPlaying = false;

    FinishVideoPop finishVideoPop;

    private ImChatFragment imFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fragment);

        menuTitles = new String[]{getString(R.string.btn_cancel_queue), getString(R.string.end_consult), getString(R.string.look_doctor_profile)};
        initViews();
        initPresenters();
        chatBundle = new Bundle();
        chatBundle.putLong("chat_id", getChatId());
        chatBundle.putString("chat_name", getChatName());
        // Listens for the platform connectivity broadcast; the receiver is unregistered in
        // onDestroy, so the two calls must stay paired.
        IntentFilter mFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, mFilter);

        // Subscribes onEvent(CallEvent) to the default EventBus until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public void initUiManager(){
        bindRightViews(R.drawable.icon_more_black, new MoreButtonClickListener(this));
    }

    /**
     * dotsRunning records that resendFailedMessages started the dots; onChatStart restarts them
     * while it is set, and a message from the chat partner clears it.
     */
    boolean dotsRunning = false;
    int dotCount = 0;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.log2File(TAG, "onWindowFocusChanged()--->......");
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && consultFragment != null) {
            ConsutApplication consutApplication = (ConsutApplication) getApplication();
            MessageIm controlMsgIm = consutApplication.takeMessageIm();
            Log.log2File(TAG, "onWindowFocusChanged()--->controlMsgIm=" + (controlMsgIm == null ? null : controlMsgIm.toString()));
            if (controlMsgIm != null && getChatId() == controlMsgIm.chatId) {
                consultFragment.handleControlMessage(controlMsgIm);
                consutApplication.setMessageIm(null);
            }
        }
    }


    /**
     * Returns the ConsultFeatures passed as the key_consult_feature extra. When there is no intent
     * or no extra, it returns the manager's defaults for getServiceType(). queryChooseDoctor sends
     * the result with every query.
     */
    protected ConsultFeatures pullOfflineMessages() {
        ConsultFeatures features = getIntent() == null ? null : (ConsultFeatures) getIntent().getSerializableExtra("key_consult_feature");
        return features == null ? ConsultFeatureManager.getInstance().getDefaultConsultFeatures(getServiceType()) : features;
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        if (chooseDoctorPresenter != null) {
            chooseDoctorPresenter.release();
            chooseDoctorPresenter = null;
        }
        if (videoManager != null){
            videoManager.setBluetoothHelperCallback(null);
            videoManager.setHeadsetPlugReceiverCallback(null);
        }
        if (handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        EventBus.getDefault().unregister(this);
        this.videoCrashData = null;
    }


    @Override
    public void finish() {
        Log.e(TAG, "finish");
        super.finish();
        if (videoManager != null){
            videoManager.setBluetoothHelperCallback(null);
            videoManager.setHeadsetPlugReceiverCallback(null);
        }
        if (handler.hasMessages(1)){
            handler.removeMessages(1);
        }
    }

    /**
     * Both hold this activity. The runnable is posted by onChatError and resendFailedMessages, and
     * removed by onChatStop and onChatMessageArrived.
     */
    Handler dotHandler = new DotHandler(this);
    Runnable dotRunnable = new DotRunnable(this);

    /**
     * 附属部分
     */
    private void initViews() {
        // The status bar views live inside the title layout, so they are looked up from it rather
        // than from the content root.
        titleLayout = (LinearLayout) findViewById(R.id.ll_layout);
        statusLayout = (LinearLayout) titleLayout.findViewById(R.id.ll_status);
        statusText = (TextView) titleLayout.findViewById(R.id.tv_text);
        pointText = (TextView) titleLayout.findViewById(R.id.tv_point);
        stateText = (TextView) titleLayout.findViewById(R.id.tv_state);
    }

    private void initPresenters() {
        // The handler is created before the presenter because ConsultPresenter2 receives it;
        // handleMessage below reacts to what 1.
        handler = new NoLeakHandler(this);
        consultPresenter = new ConsultPresenter2(this, handler);
    }



    /**
     * Called on each resume. With a live call id, the video layout replaces the action bar, and
     * the call objects are built only once because a non-null videoManager skips initVideo. With
     * -1, the normal chat layout is restored. Example: resuming mid-call with videoManager already
     * set only logs and keeps the existing VideoView.
     */
    private void refreshVideoState(){
        callId = getVideoCallId();
        Log.e(TAG,"callId = " + callId);
        if (callId != -1){
            if (videoManager == null){
                hideActionBar();
                showVideoLayout();
                initVideo();
            }
            LogUtil.e(TAG, "++++++show video +++++++++");
        }else{
            LogUtil.e(TAG, "++++++hine video ++++++");
            showActionBar();
            hideVideoLayout();
        }
    }

    /**
     * Marks the call as playing and clears the base activity's video layout. It then puts a fresh
     * VideoView in that layout and binds a VideoManager to the view, with the current callId and
     * this activity as its callback.
     */
    private void initVideo(){
        videoPlaying = true;
        videoView = new VideoView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-1);
        LinearLayout videoLayout = getVideoLayout();
        if (videoLayout != null){
            videoLayout.removeAllViews();
            videoLayout.addView(videoView);
        }

        videoManager = new VideoManager(this,videoView);
        videoManager.setmCallId(callId);
        videoManager.setVideoCallback(this);
    }


    /**
     * Refreshes the bundle of the reused fragment instead of making a new one. The service type
     * prefers the model's value when it is 1 or more, and otherwise uses the intent extra: model 0
     * with extra 3 stores 3. Relies on consultFragment already having an arguments bundle, and is
     * skipped while finishing.
     */
    protected void updateFragmentArguments(ConsultingContextModel contextModel) {
        if (!isFinishing()) {
            Bundle arguments = consultFragment.getArguments();
            arguments.putSerializable("consulting_context_model", contextModel);
            arguments.putLong("chat_id", getChatId());
            arguments.putSerializable("service_type",contextModel != null && contextModel.getServiceType() >= 1 ? contextModel.getServiceType() : getServiceType());
        }
    }


    /**
     * Chooses the fragment class from the member flag and the service type. Members always get a
     * new VIPConsultFragment. Others get ExternalConsultFragment for EXTERNAL_DOCTOR and
     * CommonConsultFragment for every other type, reusing the current instance with fresh
     * arguments when it is already of that class. A code unknown to ConsultServiceType falls back
     * to SPECIALIST, which leads to the common fragment.
     */
    private NewBaseConsultFragment createConsultFragment(boolean memberStatus, int serviceType, ConsultingContextModel consultingContextModel) {
        if (memberStatus) {
            if (this.consultFragment instanceof VIPConsultFragment) {
                updateFragmentArguments(consultingContextModel);
            }
            consultFragment = VIPConsultFragment.newInstance(consultingContextModel);
        } else {
            ConsultServiceType type = ConsultServiceType.getEnumTypeCode(serviceType);
            if (type == null) {
                Log.e(TAG, "getBaseConsultationFragment()---consultServiceType is null");
                type = ConsultServiceType.SPECIALIST;
            }
            switch (type) {
                case EXTERNAL_DOCTOR: // 外部专家
                    if (this.consultFragment instanceof ExternalConsultFragment) {
                        updateFragmentArguments(consultingContextModel);
                    } else {
                        consultFragment = ExternalConsultFragment.newInstance(consultingContextModel);
                    }
                    break;
                default:
                    if (this.consultFragment instanceof CommonConsultFragment) {
                        updateFragmentArguments(consultingContextModel);
                    } else {
                        consultFragment = CommonConsultFragment.newInstance(consultingContextModel);
                    }
                    break;
            }
        }
        return consultFragment;
    }

    /**
     * Runs replace only when the current consult fragment is not yet attached; otherwise it asks
     * that fragment to refresh in place, so repeated loads do not stack transactions.
     * commitAllowingStateLoss lets the commit run after onSaveInstanceState without throwing, but
     * the change is then not saved. Callers pass consultFragment itself, so the isAdded test is on
     * the same object.
     */
    private void bindFragment2(ChatFragment chatFragment) {
        if (chatFragment == null) {
            Log.log2File(TAG, "bindFragment()---> chatFragment is null!");
        } else {
            if (!isFinishing()) {
                fragmentManager = fragmentManager == null ? getSupportFragmentManager() : fragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (fragmentTransaction != null && !consultFragment.isAdded()) {
                    fragmentTransaction.replace(R.id.fl_layout, chatFragment).commitAllowingStateLoss();
                } else {
                    consultFragment.refreshConsultingPage();
                }
                if (chatFragment instanceof ImChatFragment)
                    setImFragment((ImChatFragment) chatFragment);
                Log.e(TAG,"isVideoPlaying = " + videoPlaying);
                // Passed on every bind, so a reused fragment also sees the current call state.
                consultFragment.isVideoPlaying = videoPlaying;
            }
        }
    }

    @Override
    public void onChatStart() {
        statusLayout.setVisibility(View.GONE);
        statusText.setText(getString(R.string.begin_import));
        if (dotsRunning) {
            resendFailedMessages();
        }
    }

    @Override
    public void onChatStop() {
        ImUIManager imUIManager = getUiManager();
        if (imUIManager == null) {
            Log.log2File(TAG, "onXMPPDisConnect()--->imUIManager is null!");
        } else {
            if (imUIManager.isConnected()) {
                Log.log2File(TAG, "actually im connected.");
            } else {
                Log.log2File(TAG, "ensure im not connected.");
                if (dotHandler != null && dotRunnable != null) {
                    dotHandler.removeCallbacks(dotRunnable);
                }
                pointText.setText("");
                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.im_network_connecting));
            }
        }
    }

    @Override
    protected int getTitleBarLayoutId() {
        return R.layout.title_bar_consulting;
    }

    @Override
    public void onChatError(int errorCode) {
        if (errorCode == 1 && statusLayout.getVisibility() == View.GONE) {
            pointText.setText(".");
            dotCount++;
            dotHandler.postDelayed(dotRunnable, 10000);
        }
    }

    /**
     * Starts the dots at once and sets dotsRunning, but only while the status bar is hidden;
     * dotsRunning is what lets onChatStart restart them after a reconnect.
     */
    public void resendFailedMessages() {
        if (statusLayout.getVisibility() == View.GONE) {
            dotsRunning = true;
            pointText.setText(".");
            dotCount++;
            dotHandler.post(dotRunnable);
        }
    }

    /**
     * A message whose fromId equals this chat's id ends the dot state and hides the status bar;
     * messages from other senders leave both as they are.
     */
    public void onChatMessageArrived(MessageIm message) {
        if (message.fromId == getChatId()) {
            dotsRunning = false;
            dotHandler.removeCallbacks(dotRunnable);
            statusLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the pop-up once and reuses it, with this activity wired in as its network-close
     * listener.
     */
    private void showFinishVideoPop(){
        if (finishVideoPop == null) {
            finishVideoPop = FinishVideoPop.getInstance(this);
            finishVideoPop.setNetCauseVideoCloseListener(this);
        }
        addPopViews(finishVideoPop);
    }

    /**
     * Maps status to menu entries. In queue or awaiting payment shows cancel and profile.
     * Consulting shows end and profile, except EXTERNAL_DOCTOR, which gets profile only. Any other
     * status shows profile only. A showing menu is dismissed before a new one is built, and an
     * empty list removes the right button instead.
     */
    public void updateMenuForStatus(ConsultStatus status, int consultType) {
        String[] items = null;
        switch (status) {
            case STATUS_IN_QUEUE:
            case STATUS_IN_PAY: // 显示取消问诊和医生简介
                items = new String[]{menuTitles[0], menuTitles[2]};
                break;
            case STATUS_IN_CONSULTING: // 显示完成问诊和医生简介
                if (ConsultType.EXTERNAL_DOCTOR == consultType) {
                    items = new String[]{menuTitles[2]};
                } else{
                    items = new String[]{menuTitles[1], menuTitles[2]};
                }
                break;
            default: // 显示医生简介
                items = new String[]{menuTitles[2]};
        }
        List<MenuMoreItem> menuItems = MenuPopView.arrayToMenuItemList(items);
        int size = menuItems == null ? 0 : menuItems.size();
        if (size > 0) {
            initUiManager();
            if (menuPopView != null && menuPopView.isShowing())
                menuPopView.dismiss();
            createMenuPop(menuItems);
            menuPopView.notify(menuItems);
        } else{
            unBindRightViews();
        }

    }

    /**
     * Leaves menuPopView unchanged when the list is empty, so callers can rely on a new menu only
     * after passing at least one item.
     */
    protected void createMenuPop(List<MenuMoreItem> menuItems) {
        int size = menuItems == null ? 0 : menuItems.size();
        if (size >= 1) {
            menuPopView = new MenuPopView(this, menuItems, new MenuItemClickListener(this));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            long chatId = intent.getLongExtra("chat_id", 0);
        }
        setIntent(intent);
        consultFragment = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.log2File(TAG, "onResume……");
        refreshVideoState();
        queryChooseDoctor();
        cancelVideoNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callId != -1 && videoManager != null){
            showVideoNotification();
        }else{
            cancelVideoNotification();
        }

    }


    /**
     * Reads the service_type extra, giving 0 when it is absent or there is no intent.
     */
    public int getServiceType() {
        return getIntent() != null ? getIntent().getIntExtra("service_type", 0) : 0;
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
    public void showEmptyView() {
    }

    @Override
    public void showFailedView(String errorMsg) {
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(errorMsg)) {
                MessageUtil.showShortToast(this, errorMsg);
            }
            showHttpErrorViews(new HttpErrorRetryListener(this));
        }
    }

    @Override
    public void showErroredView(String errorMsg) {
        if (!isFinishing()) {
            showNetErrorViews(new NetErrorRetryListener(this));
        }
    }

    @Override
    public void showDoctorUnAvailable() {
        if (!isFinishing()) {
            showCustomErrorViews(getResources().getDrawable(R.drawable.element_doc), getString(R.string.doctor_unavailable), getString(R.string.direct_clinic), new DirectClinicClickListener(this));
        }
    }

    @Override
    public void showIntegralLack(int point, CheckUserBalanceResult checkUserBalanceResult) {
        ConsultPopUtils.showIntegralLackPop(this, point, checkUserBalanceResult);
    }

    @Override
    public void showFinishLastPop(DoctorInfo doctorInfo, ISingleBtnClickListener listener) {
        ConsultPopUtils.showFinishLastPop(this, doctorInfo, listener);
    }

    protected DoctorInfo getDoctorInfo() {
        return this.doctorInfo;
    }
    @Override
    public void onConsultingLoaded(ConsultingContextModel consultingContextModel) {
        if (!isFinishing()) {
            if (consultingContextModel == null) {
                Log.log2File(TAG, "ConsultingResult = " + consultingContextModel);
            } else {
                ConsultingContextV2 consultingResult = consultingContextModel.consultingContext;
                if (consultingResult != null) {
                    int serviceType = consultingContextModel.getServiceType() < 1 ? getServiceType() : consultingContextModel.getServiceType();
                    updateStatusView(getOnlineStatus(consultingResult), serviceType);
                    doctorInfo = consultingContextModel.getDoctorInfo();
                    String name = doctorInfo == null ? getChatName() : doctorInfo.name;
                    if (!TextUtils.isEmpty(name)) {
                        bindTitleViews(ConsultType.GUIDING_DOCTOR == consultingContextModel.getServiceType() ? name : getString(R.string.doctor_name, name));
                    }
                    Log.e(TAG,"LOAD_SUCCESS--serviceType = " + serviceType);
                    // consultingResult.serviceOn is the member flag that selects the VIP fragment.
                    consultFragment = createConsultFragment(consultingResult.serviceOn, serviceType, consultingContextModel);
                    bindFragment2(consultFragment);
                    updateImUser(consultingResult.doctorInfo);
                }
            }
        }
    }

    @Override
    public void showDoctorDetail(long doctorId, String doctorName, int consultType, ConsultFeatures consultFeatures) {
        if (ConsultType.CHRONIC_DOCTOR == consultType)
            onChronicDoctorSelected();
        else {
            startActivity(DoctorDetailActivity.newIntent(this, doctorId, consultType, consultFeatures, null, null));
        }
    }


    /**
     * Runs on every resume; the presenter is built on first use and kept until onDestroy releases
     * it. The query uses the doctor-consult channel mask and is keyed by this chat's id as text.
     */
    public void queryChooseDoctor() {
        if (chooseDoctorPresenter == null)
            chooseDoctorPresenter = new ChooseDoctorPresenterImpl(this, this, getIntent());
        ChooseDoctorQuery params = new ChooseDoctorQuery();
        params.chooseFeature = SourceFromMask.ConsultChannelFeature.DOCTOR_CONSULT.getMask();
        params.chooseKey = String.valueOf(getChatId());
        chooseDoctorPresenter.chooseDoctor(this, params, pullOfflineMessages());
    }

    /**
     * Inserts the doctor when no local user exists. Otherwise it saves only when a non-empty icon
     * URL or a non-empty name differs from the stored one. Example: stored name A and incoming
     * name B with an empty icon saves; an incoming empty name with the same icon skips. The chat
     * fragment is refreshed after each save.
     */
    private void updateImUser(DoctorInfo doctor) {
        if (doctor == null) {
            Log.log2File(TAG, "updateImUser2DB()---> doctorInfo is null!");
        } else {
            ImUser doctorImUser = ImDataManager.getInstance(this).getLocalImUser(doctor.doctorId);
            if (doctorImUser == null) {
                saveImUser(doctor.doctorId, doctor.name, doctor.imgUrl);
                if (consultFragment instanceof ChatFragment)
                    consultFragment.refreshChatUser();
            } else {
                String iconUrl = doctor.imgUrl;
                String nickName = doctor.name;
                boolean needUpdate = (!(TextUtils.isEmpty(iconUrl) || iconUrl.equals(doctorImUser.userIconUrl)))
                        || (!(TextUtils.isEmpty(nickName) || nickName.equals(doctorImUser.nickName)));
                if (needUpdate) {
                    saveImUser(doctor.doctorId, doctor.name, doctor.imgUrl);
                    if (consultFragment instanceof ChatFragment)
                        consultFragment.refreshChatUser();
                }
            }
        }
    }

    /**
     * Ignores ids below 1. The icon keeps only the text after its last slash, so img/doc/42.png is
     * stored as 42.png, while a value without a slash is stored as given.
     */
    private void saveImUser(long id, String name, String iconUrl) {
        if (id < 1)
            return;
        else {
            if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("/")) {
                int position = iconUrl.lastIndexOf("/");
                if (position != -1)
                    iconUrl = iconUrl.substring(position + 1, iconUrl.length());
            }
            ImUser user = new ImUser();
            user.uId = id;
            user.nickName = name;
            user.userIconUrl = iconUrl;
            ImDataManager.getInstance(this).updateOrInsertLocalImUser(user);
        }
    }

    /**
     * Returns an empty string when there is no result or no doctor, which updateStatusView treats
     * as not offline.
     */
    private String getOnlineStatus(ConsultingContextV2 consultingResult) {
        DoctorInfo doctorInfo = consultingResult == null ? null : consultingResult.doctorInfo;
        return doctorInfo == null ? "" : doctorInfo.userOnlineStatusEnums;
    }

    /**
     * EXTERNAL_DOCTOR is forced to ONLINE, so its badge stays hidden. Only OFFLINE or LEAVE shows
     * the offline badge; every other value, null included, hides it and clears its text and
     * background.
     */
    private void updateStatusView(String onlineStatus, int serviceType) {
        if (stateText != null) {
            if (ConsultType.EXTERNAL_DOCTOR == serviceType)
                onlineStatus = "ONLINE";
            if ("OFFLINE".equals(onlineStatus) || "LEAVE".equals(onlineStatus)) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(getString(R.string.status_offline));
                stateText.setBackgroundResource(R.drawable.status_offline);
            } else {
                stateText.setVisibility(View.GONE);
                stateText.setText("");
                stateText.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * This method and the three below are no-ops here; canShowVideo always answers false.
     */
    public void onChronicDoctorSelected() {
    }

    public void onVideoPrepared() {
    }

    public boolean canShowVideo(long chatId, int type) {
        return false;
    }

    public void onVideoHangupHint() {
    }

    @Override
    public void videoFinish(int audioOrVideo, long callTime)
    {
        prescribeCardInfo = PrescribeCardInfo.getFromCache(this);
        if(prescribeCardInfo!=null&&prescribeCardInfo.consultId>0){
            Log.d(TAG,"videoFinish()-->"+"consultId = "+prescribeCardInfo.consultId);
            showProgressDialog("正在检查处方信息");
            chooseDoctorPresenter.checkPrescription(prescribeCardInfo.consultId);
            onVideoFinished(callTime, prescribeCardInfo.consultId, audioOrVideo);
        }
        else {
            Log.d(TAG,"videoFinish()--->"+"CONSULTID IS 0");
            onVideoFinished(callTime,0,audioOrVideo);
        }
    }

    /**
     * Resets the screen to chat mode and forgets the call: the intent's key_video_call_id becomes
     * -1, videoManager becomes null and the IM list is unlocked. A record is submitted only for a
     * consult id above 0. The cached prescription card is cleared in both cases, so a later
     * videoFinish reads no card.
     */
    public void onVideoFinished(long callTime, long consultId, int audioOrVideo) {
        cancelVideoNotification();
        videoPlaying = false;
        hideVideoLayout();
        showActionBar();
        getIntent().putExtra("key_video_call_id", -1);
        videoManager = null;
        if (imFragment != null)
            imFragment.unlockItems();

        if (consultId > 0) {
            consultPresenter.submitVideoRecord(1, callTime, consultId, audioOrVideo);
        } else {
            Log.d(TAG,"onVideFinish()--->"+"CONSULTID IS 0");
        }
        SecurePreferencesUtil.clearPrescribeCardInfo(this);
        prescribeCardInfo = null;
    }

    @Override
    public void onCloseVideByMobileNet() {
        videoPlaying = false;
        hideVideoLayout();
        showActionBar();
        videoManager.finishVideoByStatus(2);
        videoManager = null;
        getIntent().putExtra("key_video_call_id", -1);
        if (imFragment != null)
            imFragment.unlockItems();
    }

    private void setImFragment(ImChatFragment fragment){
        this.imFragment = fragment;
    }

    @Override
    public void setOpen() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
        }
    }

    @Override
    public void onFinishCallInComing() {
        videoManager.finishVideoByStatus(0);
        finish();
    }



    /**
     * videoCrashData is set when a network error arrives during a call and is cleared in
     * onDestroy.
     */
    VideoCrashData videoCrashData;
    NoLeakHandler handler;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1://netWorkError
                Log.e(TAG, "net work msg handle");
                if (PrescribeCardInfo.getFromCache(this) != null) {
                    videoCrashData = new VideoCrashData(true,videoView.getCallTime(),PrescribeCardInfo.getFromCache(this).consultId);
                    videoManager.finishVideoByStatus(2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Created with this activity; registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (callId != -1){
                if (videoManager != null)
                    return false;
                else
                    return super.onKeyDown(keyCode, event);
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * EventBus delivers call events here while the activity is registered; they are forwarded only
     * while a call manager exists.
     */
    public void onEvent(CallEvent evt) {
        if (videoManager != null)
            videoManager.mtcCallDelegateTermed(evt.dwCallId, evt.dwStatusCode, evt.pcReason);
    }

    @Override
    public void openPrescription(long prescribeId) {
        String prescriptionUrl = ContextHelper.getConfigContentByKey("PrescriptionOrder").concat("" + prescribeId);
        startActivity(IntentFactory.createIntent(prescriptionUrl));
    }
    /**
     * Uses the current intent with FLAG_UPDATE_CURRENT, so tapping the notification reopens this
     * chat with its latest extras. The doctor name is read from the cached prescription card, or
     * from the loaded doctor or chat name when no card is cached.
     */
    @SuppressWarnings("deprecation")
    private void showVideoNotification(){
        Context context = this.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(getResources().getString(
                R.string.notifica_video_out_title));
        builder.setSmallIcon(R.drawable.logo_notification_small_n);
        Resources resources = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(resources,
                R.drawable.logo_notification_large_n);
        builder.setLargeIcon(bmp);
        // Marked ongoing, so it cannot be swiped away during the call; onResume and
        // onVideoFinished cancel it instead.
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setTicker(getResources().getString(
                R.string.notifica_video_out_title));

        PrescribeCardInfo cardInfo = PrescribeCardInfo.getFromCache(this);
        String content = getResources().getString(
                R.string.notifica_video_out_content_left)
                + (cardInfo != null ? cardInfo.doctorName
                        : (doctorInfo == null ? getChatName() : doctorInfo.name))
                + getResources().getString(
                R.string.notifica_video_out_content_right);

        builder.setContentText(content);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                this.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager nm = (NotificationManager) getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        // On Android O and later a channel is required, so one is created and the built
        // notification is rebuilt with that channel's id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CallInComingActivity.CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(channel.getId()).build();
        }
        // R.id.video_notification is the same id cancelVideoNotification removes, so both must
        // keep using it.
        nm.notify(R.id.video_notification, notification);


    }

    /**
     * Cancelling an id that is not showing does nothing, so this is safe to call on every resume
     * and call end.
     */
    private void cancelVideoNotification(){
        NotificationManager nm = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(R.id.video_notification);
    }


}
