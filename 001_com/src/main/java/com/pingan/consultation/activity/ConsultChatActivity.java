/*
 * Serves as the base chat screen of a consultation. On create it builds a chat bundle, registers a
 * connectivity receiver and requests the consulting context, and showConsultFragment puts the
 * subclass's fragment for that context into the page. Chat status callbacks from the base class
 * show or hide a status bar and start or stop a waiting-dots animation that adds a dot every ten
 * seconds. updateMenu chooses the more-menu labels from the consult status and service type, then
 * rebuilds the popup, whose commands go to the fragment or open the doctor profile. onNewIntent
 * requests the context again only when the chat id changes.
 */
package com.pingan.consultation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.ConsutApplication;
import com.pingan.consultation.R;
import com.pingan.consultation.fragment.consult.BaseConsultFragment;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.activity.BaseChatActivity;
import com.ixrovo.sharemodule.entity.MenuMoreItem;
import com.pingan.im.ui.widget.MenuPopView;

import java.util.List;

/**
 * 咨询沟通基类。
 */
@Deprecated
public abstract class ConsultChatActivity extends BaseChatActivity {

    static final String TAG = ConsultChatActivity.class.getSimpleName();

    /** 聊天咨询fragment */
    BaseConsultFragment consultFragment;
    /** 更多菜单弹窗 */
    protected MenuPopView menuPopView;
    /**
     * Position matters: 0 cancel queue, 1 end consult, 2 doctor profile, and updateMenu picks the
     * labels by these indexes.
     */
    private String[] menuLabels;

    Bundle chatBundle;

    private LinearLayout statusLayoutRoot;
    LinearLayout statusLayout;
    TextView statusText;          //连接网络
    TextView dotsText;            //等待状态点点
    private TextView stateText;    //会话状态文本

    int dotCount = 0;
    boolean waitingForIm = false;
    Handler dotsHandler = new Handler();
    /**
     * Each run adds one dot. Starting from dotCount 0, startWaitingDots shows "." and posts it at
     * once, which gives "..", and it then reposts every 10 s until dotCount reaches 6, ending at
     * six dots. It reposts only while waitingForIm is true.
     */
    Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            dotCount++;
            dotsText.setText(dotsText.getText() + ".");
            if (waitingForIm && dotCount < 6) {
                dotsHandler.postDelayed(dotsRunnable, 10000L);
            }
        }
    };
    private ConsultingContext consultingContext;
    private NoLeakHandler noLeakHandler;
    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fragment);
        menuLabels = new String[]{getString(R.string.btn_cancel_queue),
                getString(R.string.end_consult), getString(R.string.look_doctor_profile)};

        initViews();
        chatBundle = new Bundle();
        chatBundle.putLong("chat_id", this.getChatId());
        chatBundle.putString("chat_name", this.getChatName());

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(this.connectivityReceiver, filter);
        // The same request is sent again from onNewIntent when the chat changes.
        NetManager.getInstance(this).doGetConsultingContext(getChatId(), null, new ConsultingContextAnswer(this));
    }

    /**
     * The doctor's consulting context, asked for when the page opens: its chat fragment (of the
     * service type) is shown in the page.
     */
    final void showConsultFragment(ConsultingContext context) {
        // Stored before the fragment is created, so resendFailedMessages can read its consultType
        // later.
        consultingContext = context;
        consultFragment = createConsultFragment(context);
        // commitAllowingStateLoss keeps an answer that arrives after state is saved from throwing;
        // a null fragment or a finishing activity shows nothing.
        if (consultFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout, consultFragment)
                    .commitAllowingStateLoss();
        }
    }

    /** The chat fragment of the consulting context's service type. */
    protected abstract BaseConsultFragment createConsultFragment(ConsultingContext context);
    /** 绑定右上角更多按钮 */
    public void initUiManager() {
        bindRightViews(R.drawable.icon_more_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuPopView is built by setMenuPop, which updateMenu calls right after binding
                // this button.
                menuPopView.showUp(v);
                com.pingan.common.EventTracker.onEvent(ConsultChatActivity.this, "pajk_chat_more");
            }
        });
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.log2File(TAG, "onWindowFocusChanged()--->......");
        super.onWindowFocusChanged(hasFocus);
        // A pending control message is handed to the fragment and cleared only when its chatId is
        // this chat's; a message for another chat stays in the application.
        if (hasFocus && null != consultFragment) {
            ConsutApplication application = ((ConsutApplication) getApplication());
            MessageIm controlMsgIm = application.takeMessageIm();
            Log.log2File(TAG, "onWindowFocusChanged()--->controlMsgIm="+ (null == controlMsgIm ? null : controlMsgIm.toString()));
            if (null != controlMsgIm && this.getChatId() == controlMsgIm.chatId) {
                consultFragment.handleControlMessage(controlMsgIm);
                application.setMessageIm(null);
            }
        }
    }


    public abstract boolean isConsultValid(long doctorId, int servieType);

    public int pullOfflineMessages() {
        // Returns the intent's source_from_code, defaulting to 5 with no intent or no extra.
        int sourceFrom = 5;
        if (getIntent() != null) {
            //咨询来源
            sourceFrom = getIntent().getIntExtra("source_from_code", 5);
        }
        return sourceFrom;
    }

    private ConsultingContext getConsultingContext() {
        Log.e(TAG,"consultResult = "+consultingContext);
        return consultingContext;
    }

    protected int resendFailedMessages() {
        ConsultingContext consultingContext = getConsultingContext();
        // The type comes from the stored context; a missing context or a type below 1 falls back
        // to the intent's service_type extra.
        int serviceType = consultingContext == null? 0 : consultingContext.consultType;
        Log.e(TAG,"serviceType1 = "+serviceType);
        if (serviceType < 1) {
            serviceType = getServiceTypeFromIntent();
        }
        Log.e(TAG,"serviceType2 = "+serviceType);
        return serviceType;
    }

    @Override
    protected void onDestroy() {
        if(noLeakHandler != null){
            noLeakHandler.setValid(false);
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so late reads see null instead of the old context.
        consultingContext = null;
        unregisterReceiver(this.connectivityReceiver);
    }

    private void initViews() {
        statusLayoutRoot = (LinearLayout) findViewById(R.id.ll_layout);
        statusLayout = (LinearLayout) statusLayoutRoot.findViewById(R.id.ll_status);
        statusText = (TextView) statusLayoutRoot.findViewById(R.id.tv_text);
        dotsText = (TextView) statusLayoutRoot.findViewById(R.id.tv_point);
        stateText = (TextView) statusLayoutRoot.findViewById(R.id.tv_state);
    }


    @Override
    public void onChatStart() {
        // Hides the status bar; the dots restart only if a wait started by startWaitingDots is
        // still open.
        this.statusLayout.setVisibility(View.GONE);
        this.statusText.setText(getString(R.string.begin_import));
        if (this.waitingForIm) {
            this.startWaitingDots();
        }
    }

    @Override
    public void onChatStop() {
        ImUIManager imUIManager = this.getUiManager();
        if (null == imUIManager) {
            Log.log2File(TAG, "onXMPPDisConnect()--->imUIManager is null!");
        } else if (imUIManager.isConnected()) {
            Log.log2File(TAG, "actually im connected.");
        } else {
            Log.log2File(TAG, "ensure im not connected.");

            // Pending dots are cancelled before the bar switches to the connecting text, so no dot
            // gets appended to it.
            if (this.dotsHandler != null && this.dotsRunnable != null) {
                this.dotsHandler.removeCallbacks(this.dotsRunnable);
            }

            this.dotsText.setText("");
            this.statusLayout.setVisibility(View.VISIBLE);
            this.statusText.setText(getString(R.string.im_network_connecting));

        }
    }

    @Override
    protected int getTitleBarLayoutId() {
        return R.layout.title_bar_consulting;
    }


    @Override
    public void onChatError(int errCode) {
        // Only error 1, and only while the bar is hidden, starts a dot and schedules the runnable
        // 10 s later; the runnable adds one dot and keeps going only if waitingForIm is set.
        if (errCode == 1 && statusLayout.getVisibility() == View.GONE) {
            this.dotsText.setText(".");
            this.dotCount++;
            this.dotsHandler.postDelayed(this.dotsRunnable, 10000L);
        }
    }

    public void startWaitingDots() {
        // Does nothing while the bar is visible; post runs the first tick at once instead of after
        // 10 s.
        if (this.statusLayout.getVisibility() == View.GONE) {
            this.waitingForIm = true;
            this.dotsText.setText(".");
            this.dotCount++;
            this.dotsHandler.post(this.dotsRunnable);
        }
    }

    public void onMessageReceived(MessageIm msg) {
        // Only a message from this chat's id ends the wait and hides the bar.
        if (msg.fromId == this.getChatId()) {
            this.waitingForIm = false;
            this.dotsHandler.removeCallbacks(this.dotsRunnable);
            this.statusLayout.setVisibility(View.GONE);
        }
    }

    public void updateMenu(ConsultStatus status, int serviceType) {
        String[] menus = null;
        ConsultStatus consultStatus = status;
        switch (consultStatus) {
            case STATUS_IN_QUEUE: //等待咨询
                if (ConsultType.GUIDING_DOCTOR == serviceType) {
                    menus = new String[]{menuLabels[0]}; //取消排队
                } else {
                    menus = new String[]{menuLabels[0], menuLabels[2]}; //取消排队、查看医生资料
                }
                break;

            case STATUS_IN_CONSULTING: //咨询中
                if (ConsultType.GUIDING_DOCTOR == serviceType) {
                    menus = new String[]{menuLabels[1]}; //结束就诊
                } else {
                    menus = new String[]{menuLabels[1], menuLabels[2]}; //结束就诊、查看医生资料
                }
                break;

            default:
                // Guiding doctors get no menu here; the null array gives a count of 0, so the
                // right button is unbound.
                if (ConsultType.GUIDING_DOCTOR == serviceType) { //专家导诊不显示菜单
                    menus = null;
                }else{
                    menus = new String[]{menuLabels[2]}; //查看专家资料。
                }


                break;
        }
        List<MenuMoreItem> items = MenuPopView.arrayToMenuItemList(menus);
        int count = items == null ? 0 : items.size();
        if (count > 0) {
            this.initUiManager();
            // The old popup is dismissed before setMenuPop builds a new one and replaces the
            // field.
            if (null != menuPopView && menuPopView.isShowing()) {
                menuPopView.dismiss();
            }
            this.setMenuPop(items);
            menuPopView.notify(items);
        } else {
            this.unBindRightViews();
        }
    }

    protected void setMenuPop(List<MenuMoreItem> list) {
        int count = list == null ? 0 : list.size();
        // An empty or null list keeps the previous popup.
        if (count < 1) {
            return;
        }
        menuPopView = new MenuPopView(this, list, new MenuPopView.MenuCallback() {
            @Override
            public void onCallback(int command) {
                // Cancel and finish are forwarded to the fragment only once it exists; before the
                // context arrives they do nothing.
                switch (command) {
                    case ImUIManager.CMD_BTN_QUIT:      //退出
                        finish();
                        break;
                    case ImUIManager.CMD_BTN_CONSULT_CANCEL: //取消排队
                        if (consultFragment != null) {
                            consultFragment.sendMenuQueueCancelRequest();
                        }
                        break;
                    case ImUIManager.CMD_BTN_CONSULT_FINISH:  //结束就诊
                        if (consultFragment != null) {
                            consultFragment.sendMenuFinishRequest();
                        }
                        break;
                    case ImUIManager.CMD_BTN_CONSULT_DOC_DETAIL: //查看医生资料
                        startDoctorDetail();
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        long chatId = intent != null ? intent.getLongExtra("chat_id", 0L) : 0L;
        // A null intent gives chat id 0. The same id keeps the current page, while a different id
        // replaces the intent, clears the old context and fragment and requests the context again.
        if (chatId != getChatId()) {
            setIntent(intent);
            consultingContext = null;
            consultFragment = null;
            NetManager.getInstance(this).doGetConsultingContext(getChatId(), null, new ConsultingContextAnswer(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.log2File(TAG, "onResume……");
        // Null until the consulting context answer has created the fragment.
        if (null != consultFragment) {
            consultFragment.initUi();
            consultFragment.clearMoreViews();
        }
        onResumeHook();
    }

    public void onResumeHook(){}

    /** The status of the consult shown as the menu of the status and service type. */
    public void showStatusLayout(com.pingan.consultation.constant.ConsultingStatus status,
                                 com.ixrovo.hm.sdk.android.ConsultServiceType serviceType) {
        // The status is converted through its value, and a null service type is passed as 0.
        updateMenu(ConsultStatus.fromValue(status.value), serviceType == null ? 0 : serviceType.ordinalType);
    }

    /** Fetches the chat's messages from the server again. */
    public void reloadChat() {
        pullOfflineMessages();
    }

    /** Goes on with the chat as on resume. */
    public void resumeChat() {
        onResumeHook();
    }



    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    public int getServiceTypeFromIntent() {
        return getIntent() != null? getIntent().getIntExtra("service_type",0) : 0;
    }

    /** 查看医生资料 */
    final void startDoctorDetail() {
        // Chronic-doctor services go to the onChronicDoctor hook; any other type opens
        // DoctorDetailActivity with the chat id, the service type and the intent's source code.
        int serviceType = resendFailedMessages();
        if (ConsultType.CHRONIC_DOCTOR == serviceType) {
            onChronicDoctor();
        } else {
            startActivity(DoctorDetailActivity.newIntent(ConsultChatActivity.this, getChatId(), resendFailedMessages(), pullOfflineMessages(), null, null));
        }
    }

    /** 慢病的详情 */
    public void onChronicDoctor(){}

    public void onChatReady(){}

}
