/*
 * Runs an online consultation room for one doctor, with a public group chat, a replayed record of
 * the doctor's messages, a spectator grid and a queue-position banner. onCreate binds the views
 * and reads the doctor from the Intent, and onResume stops polling and requests the doctor detail
 * on every resume. updateViews fills the header and, once per doctor, starts the record history
 * load and the parallel room-history and member tasks. Results from network callbacks and tasks
 * come back through show and append methods that create each list's adapter on the first batch and
 * add to it afterwards. Queue updates are turned into banner text and posted through the shared
 * Handler.
 */
package com.pingan.papd.ui.activities.room;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckResult;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.ixrovo.hm.sdk.android.entity.SimpleUserInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.R;
import com.pingan.papd.im.ConsultingTimeService;
import com.pingan.papd.im.ImSecurePreferenceUtil;
import com.pingan.papd.ui.activities.ImChatDetailActivity;
import com.pingan.papd.ui.activities.QueuePollActivity;
import com.pingan.papd.ui.views.AutoLoadLisenter;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.ui.views.room.AudioReceivedMsgDdView;
import com.pingan.papd.ui.views.room.AudioSendMsgDdView;
import com.pingan.papd.ui.views.room.BaseMessageView;
import com.pingan.papd.ui.views.room.DividerTextMsgView;
import com.pingan.papd.ui.views.room.ImageReceivedMsgDdView;
import com.pingan.papd.ui.views.room.ImageSendMsgDdView;
import com.pingan.papd.ui.views.room.InterceptLinearLayout;
import com.pingan.papd.ui.views.room.MessageAdapter;
import com.pingan.papd.ui.views.room.PublicAdapter;
import com.pingan.papd.ui.views.room.PublicMsgView;
import com.pingan.papd.ui.views.room.PutConsultingMessageDdSendedView;
import com.pingan.papd.ui.views.room.ReceivedMsgView;
import com.pingan.papd.ui.views.room.SendMsgView;
import com.pingan.papd.ui.views.room.SpectatorAdapter;
import com.pingan.papd.utils.ImageDisplayUtil;
import com.pingan.papd.utils.IntentExtraKeys;
import com.pingan.papd.utils.RoomUtil;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * 在线问诊聊天室（群聊+聊天），带排队提示
 * */
@SuppressLint("NewApi")
public class ConsultingRoomActivity extends QueuePollActivity {
    static final String logTag = ConsultingRoomActivity.class.getSimpleName();

    /**
     * Created with the activity and used to post queue banner updates, so those view changes run
     * on the looper of the thread that built the activity.
     */
    Handler handler = new Handler();

    /**
     * Static, so the room ids read from RoomUtil in onCreate are shared by every instance of this
     * class.
     */
    public static List<Integer> roomIds;

    /**
     * Source for getDoctorId, getRoomId, getDoctorName and getOnlineStatus, each of which returns
     * 0 or an empty string while this is null.
     */
    DoctorProfile doctorProfile;

    // UI组件
    RelativeLayout rootLayout;
    TextView statusView;
    InterceptLinearLayout privateChatLayout, groupChatLayout;
    RadioGroup chatModeGroup;
    RadioButton groupRadio, privateRadio;

    EditText messageInput;
    TextView queueView;

    // message data container
    ListView publicListView;
    PublicAdapter publicAdapter;
    List<SimpleUserInfo> userInfoList;
    GridView spectatorGrid;
    SpectatorAdapter spectatorAdapter;

    LinearLayout animatedLayout;
    RelativeLayout bottomLayout;
    TextView nameView, deptView;
    CircleImageView avatarView;
    TextView retryView;
    TextView emptyView;
    ImageView headerImage;

    // im related
    MessageAdapter messageAdapter;
    ImUIManager imUIManager;

    // current page info
    ChatMode chatMode = ChatMode.DEFAULT;

    /**
     * Reset to 0 in onNewIntent whenever the room switches to a different doctor.
     */
    int pageIndex = 0;
    /**
     * Set true once a record history request is sent and set false again by onRecordHistoryFailed.
     */
    boolean isLoadingHistory;

    /**
     * Chooses which QueueInfo field onQueueUpdate shows: the queue length when false, the user's
     * own index when true.
     */
    boolean queueIndexMode = false;

    /**
     * Lets updateViews start the history and member loads only once per doctor; onNewIntent sets
     * it true again only when the doctor changes.
     */
    boolean firstLoad = true;

    /**
     * Kept as fields so the same listener objects are handed out each time, for example by
     * getScrollListener.
     */
    private AutoLoadLisenter.ILoadCallBack loadCallback = new LoadMoreCallback(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    /**
     * Fills the header from doctorProfile, shows the online status and starts the first data
     * loads. Because every field read goes through the null-safe accessors, a missing profile
     * gives an empty name and department, the fallback avatar and a hidden status badge.
     */
    void updateViews() {
        setTitleText(String.format(getString(2131362490), getDoctorName()));
        nameView.setText(getDoctorName());
        deptView.setText(doctorProfile == null ? "" : doctorProfile.deptName);

        String avatarUrl = doctorProfile == null ? "" : doctorProfile.imgUrl;
        // An empty URL is passed straight through, so only real URLs are turned into a 160x160
        // thumbnail path before display.
        ImageDisplayUtil.display(this, avatarView,
                TextUtils.isEmpty(avatarUrl) ? "" : ImageUtils.getThumbnailFullPath(avatarUrl, "160x160"), 2130838033);

        String status = getOnlineStatus();
        if (TextUtils.isEmpty(status)) {
            statusView.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.VISIBLE);
            // Any non-empty status other than "OFFLINE" counts as online and asks the server for
            // the user's status.
            if ("OFFLINE".equals(status)) {
                statusView.setBackgroundResource(2130837804);
                statusView.setOnClickListener(null);
            } else {
                statusView.setBackgroundResource(2130837805);
                NetManager.getInstance(this).doGetUserStatus(new UserStatusCallback(this));
            }
        }

        // Status is read a second time here: an empty value only produces a toast and a log line,
        // and a non-empty one goes to updateDoctorStatus.
        String currentStatus = getOnlineStatus();
        if (TextUtils.isEmpty(currentStatus)) {
            ToastUtil.show(this, 2131362520);
            Log.d(logTag, "updateViews()--->获取到的医生状态为空!");
        } else {
            updateDoctorStatus(currentStatus);
        }

        // The IM manager is built once and reused across later updateViews calls; onDestroy clears
        // it.
        if (imUIManager == null) {
            imUIManager = new ImUIManager(this, new ImMessageListener(this));
        }

        // The record list starts from msgId 0, which loadRecordHistory treats as the first page.
        if (firstLoad) {
            loadRecordHistory(getRoomId(), getDoctorId(), 0L);
            long roomId = getRoomId();
            new RoomHistoryTask(this, roomId).fireOnParallel();
            new RoomMembersTask(this, getRoomId()).fireOnParallel();
            // Cleared after all three loads are started, so resuming with the same doctor does not
            // reload the lists.
            firstLoad = false;
        }
    }

    /**
     * Returns the part of the view that is visible, in the view's own coordinates.
     */
    static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

    /**
     * Changes the height on the existing layout params and then asks for a new layout pass so the
     * change is applied.
     */
    static void setViewHeight(int height, View view) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    /**
     * Moves animatedLayout vertically by offset pixels over one second; fillAfter keeps it at the
     * end position once the animation stops.
     */
    void slideLayout(int offset) {
        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, offset);
        ta.setDuration(1000);
        ta.setFillAfter(true);
        ta.setAnimationListener(new SlideAnimationListener(this));
        animatedLayout.startAnimation(ta);
    }

    void joinTempGroup(long roomId) {
        NetManager.getInstance(this).doJoinTempGroup(roomId, new JoinGroupCallback(this));
    }

    /**
     * Runs MessageSyncTask off the UI thread for the given chat, starting from msgId.
     */
    void syncMessages(long chatId, long msgId) {
        new MessageSyncTask(this, chatId, msgId).fireOnParallel();
    }

    /**
     * Finds the public message whose msgId matches, updates its status and refreshes the list. The
     * scan stops at the first match, and other view types are skipped. Example: local msgId 100
     * with newMsgId 0 keeps id 100, while newMsgId 250 replaces it, so any later update for that
     * message must use 250.
     */
    void updatePublicMessageStatus(long msgId, long newMsgId, int status) {
        if (publicAdapter == null) {
            return;
        }
        List data = publicAdapter.getData();
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            BaseMessageView view = (BaseMessageView) data.get(i);
            if (view instanceof PublicMsgView) {
                MessageDd messageDd = ((PublicMsgView) view).getMessageDd();
                if (messageDd != null && msgId == messageDd.msgId) {
                    messageDd.status = status;
                    // 服务端返回了新的消息ID时替换本地ID
                    messageDd.msgId = newMsgId <= 0 ? messageDd.msgId : newMsgId;
                    publicAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    void openChatDetail(long doctorId, String doctorName) {
        Intent intent = new Intent(this, ImChatDetailActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctor_name", doctorName);
        startActivity(intent);
    }

    /**
     * Hands persistence of the batch to SaveMessagesTask on a parallel executor.
     */
    void saveMessages(long chatId, ArrayList messages) {
        new SaveMessagesTask(this, messages, chatId).fireOnParallel();
    }

    /**
     * Appends one live record message to messageListView. Messages whose type has no view in
     * createMessageView are dropped with a log line. The first message creates the adapter and
     * posts the init runnable, and later ones are added and post the update runnable after the
     * list has handled the change.
     */
    void receivedRecordMessageDd(MessageDd messageDd) {
        if (messageDd == null) {
            Log.w(logTag, "receivedRecordMessageDd()--->接收到新的录播消息...messageDd is null!");
            return;
        }
        BaseMessageView view = createMessageView(messageDd);
        if (view == null) {
            Log.w(logTag, "receivedRecordMessageDd()--->接收到新的录播消息...itemView is null!");
            return;
        }
        // A received message means the record list has content, so the retry or placeholder text
        // is hidden.
        retryView.setVisibility(View.GONE);
        if (messageAdapter == null) {
            ArrayList<BaseMessageView> tempList = new ArrayList<BaseMessageView>();
            tempList.add(view);
            messageAdapter = new MessageAdapter(this, tempList);
            messageListView.setAdapter(messageAdapter);
            messageListView.post(new RecordListInitRunnable(this));
        } else {
            messageAdapter.add(view);
            messageListView.post(new RecordListUpdateRunnable(this));
        }
    }

    /**
     * Only the layout that matches the new mode intercepts touches; DEFAULT makes neither of them
     * intercept.
     */
    void setChatMode(ChatMode mode) {
        chatMode = mode;
        privateChatLayout.setIntercept(ChatMode.PRIVATE_CHAT == chatMode);
        groupChatLayout.setIntercept(ChatMode.GROUP_CHAT == chatMode);
    }

    /**
     * Sends a text message to the group chat and shows it in the public list at once, without
     * waiting for the send result. The numeric type, msgType, userType and status values are fixed
     * codes that the IM layer reads. Empty text shows a toast, and a missing IM manager only logs;
     * in both cases nothing is sent.
     */
    void sendPublicMessage(String msgText, long chatId) {
        if (TextUtils.isEmpty(msgText)) {
            ToastUtil.show(this, "发送内容不可为空！");
            return;
        }
        if (imUIManager == null) {
            Log.d(logTag, "mImUIManager is null!");
            return;
        }
        MessageDd messageDd = new MessageDd();
        messageDd.setMsgSendDate(System.currentTimeMillis());
        messageDd.type = 3;
        messageDd.msgType = 1;
        messageDd.userType = 1;
        messageDd.chatId = chatId;
        messageDd.msgText = msgText;
        messageDd.fromId = UserIMUtil.getUserId();
        messageDd.status = 2;
        imUIManager.sendMessageDd(messageDd);
        appendPublicMessage(messageDd);
    }

    /**
     * The cast requires view's parent to be a RelativeLayout; otherwise it throws
     * ClassCastException.
     */
    static void setBottomMargin(int margin, View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Laid out again only when the margin changes, or each layout pass would ask for another.
        if (params.bottomMargin != margin) {
            params.setMargins(0, 0, 0, margin);
            view.requestLayout();
        }
    }

    /**
     * Same slide as the two-argument form but with no callback once it ends.
     */
    void animateLayout(int offset) {
        animateLayout(offset, null);
    }

    /**
     * Clears the loading flag and the header progress image. Only a failed first page (msgId 0)
     * replaces the list with a retry prompt whose click runs the same request again; a failed
     * older page leaves the messages already shown.
     */
    void onRecordHistoryFailed(long roomId, long doctorId, long msgId) {
        isLoadingHistory = false;
        headerImage.setVisibility(View.INVISIBLE);
        if (0 == msgId) {
            messageListView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            retryView.setText(2131362505);
            retryView.setOnClickListener(new RecordRetryClickListener(this, roomId, doctorId, msgId));
        }
    }

    /**
     * Shows a batch of group messages in publicListView. A batch with no usable views clears an
     * existing adapter. A non-empty batch creates the adapter on first use or adds to it, then
     * posts a runnable that runs after the list has taken in the change.
     */
    void showPublicMessages(List messagedds) {
        emptyView.setVisibility(View.GONE);
        publicListView.setVisibility(View.VISIBLE);
        List<BaseMessageView> views = buildViews(messagedds, ListSource.PUBLIC);
        if ((views != null ? views.size() : 0) <= 0) {
            if (publicAdapter == null) {
                emptyView.setText(2131362503);
                emptyView.setVisibility(View.GONE);
            } else {
                publicAdapter.clearItems();
            }
        } else if (publicAdapter == null) {
            publicAdapter = new PublicAdapter(this, (ArrayList) views);
            publicListView.setAdapter(publicAdapter);
            publicListView.post(new PublicListInitRunnable(this));
        } else {
            publicAdapter.add(views);
            publicListView.post(new PublicListUpdateRunnable(this));
        }
    }

    // 按消息类型拆分：type 为 7 的单独放一组
    MessageGroups splitMessages(List messagedds) {
        // A null or empty input returns null rather than empty groups, so callers must check for
        // null.
        int size = messagedds == null ? 0 : messagedds.size();
        if (size <= 0) {
            return null;
        }
        MessageGroups groups = new MessageGroups(this, (byte) 0);
        groups.regularMessages = new ArrayList<>();
        groups.type7Messages = new ArrayList<>();
        // Order is kept within each group and null entries are dropped. Example: types [7, 3,
        // null, 7] give two type-7 messages and one regular message.
        for (int i = 0; i < size; i++) {
            MessageDd messageDd = (MessageDd) messagedds.get(i);
            if (messageDd == null) {
                continue;
            }
            if (7 == messageDd.type) {
                groups.type7Messages.add(messageDd);
            } else {
                groups.regularMessages.add(messageDd);
            }
        }
        return groups;
    }

    /**
     * Skipped once the activity is finishing, since a callback can arrive after the user has left.
     */
    void showErrorToast(int code) {
        if (!isFinishing()) {
            MessageUtil.showLongToast(this, ErrorMessageUtil.getMessage(this, code));
        }
    }

    /**
     * Works like showPublicMessages for the record list, except that no empty view is involved and
     * an empty batch only clears an existing adapter.
     */
    void showRecordMessages(List messagedds) {
        retryView.setVisibility(View.GONE);
        messageListView.setVisibility(View.VISIBLE);
        List<BaseMessageView> views = buildViews(messagedds, ListSource.MESSAGES);
        if ((views != null ? views.size() : 0) <= 0) {
            if (messageAdapter != null) {
                messageAdapter.clearItems();
            }
        } else if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(this, (ArrayList) views);
            messageListView.setAdapter(messageAdapter);
            messageListView.post(new HistoryListInitRunnable(this));
        } else {
            messageAdapter.add(views);
            messageListView.post(new HistoryListUpdateRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up right after setContentView so the listeners below can be attached to
        // them.
        setContentView(R.layout.consulting_room);
        initViews();

        publicListView = (ListView) findViewById(R.id.public_list);
        messageListView = (ListView) findViewById(R.id.message_list);
        rootLayout = (RelativeLayout) findViewById(R.id.main_content);
        privateChatLayout = (InterceptLinearLayout) findViewById(R.id.private_chat_layout);
        groupChatLayout = (InterceptLinearLayout) findViewById(R.id.group_chat_layout);
        chatModeGroup = (RadioGroup) findViewById(R.id.chat_mode_group);
        groupRadio = (RadioButton) findViewById(R.id.radio_group);
        privateRadio = (RadioButton) findViewById(R.id.radio_private);
        spectatorGrid = (GridView) findViewById(R.id.spectator_grid);
        messageInput = (EditText) findViewById(R.id.message_input);
        statusView = (TextView) findViewById(R.id.online_status);
        nameView = (TextView) findViewById(R.id.doctor_name);
        deptView = (TextView) findViewById(R.id.doctor_dept);
        retryView = (TextView) findViewById(R.id.retry_query);
        emptyView = (TextView) findViewById(R.id.empty_view);
        animatedLayout = (LinearLayout) findViewById(R.id.animated_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        queueView = (TextView) findViewById(R.id.queue_view);

        // The header image is added to messageListView and used as the loading indicator for older
        // pages: loadRecordHistory shows it and onRecordHistoryFailed hides it.
        headerImage = new ImageView(this);
        headerImage.setVisibility(View.INVISIBLE);
        headerImage.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerImage.setImageResource(R.drawable.chat_separator_divider);

        messageListView.addHeaderView(headerImage);

        // The status badge, avatar and both mode buttons start disabled.
        statusView.setEnabled(false);

        avatarView = (CircleImageView) findViewById(R.id.doctor_avatar);
        avatarView.setBorderColor(0xffe5e5e5);
        avatarView.setBorderWidth(6);
        avatarView.setEnabled(false);
        avatarView.setOnClickListener(new AvatarClickListener(this));

        spectatorGrid.setOnScrollListener(new AutoLoadLisenter(loadCallback));

        privateRadio.setEnabled(false);
        groupRadio.setEnabled(false);

        chatModeGroup.setOnCheckedChangeListener(new ChatModeCheckListener(this));
        // Checked after the listener is set, so ChatModeCheckListener sees the initial private
        // selection.
        privateRadio.setChecked(true);

        TextView sendView = (TextView) findViewById(R.id.send_message);

        messageInput.addTextChangedListener(new InputTextWatcher(this, sendView));

        sendView.setOnClickListener(new SendClickListener(this));
        retryView.setOnClickListener(new RetryClickListener(this));
        emptyView.setOnClickListener(new EmptyClickListener(this));

        setupViews();

        // The global layout listener runs on every layout pass of the root view.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        roomIds = RoomUtil.getRoomIds(this);

        // doctorProfile is still null at this point in a new activity, so the profile comes from
        // the Intent extra when there is one.
        DoctorProfile dprofile = doctorProfile != null ? doctorProfile : (getIntent() == null ? null :
                (DoctorProfile) getIntent().getSerializableExtra(IntentExtraKeys.DOCTOR_PROFILE));
        this.doctorProfile = dprofile;

        // The id comes from the profile when present, otherwise from the DOCTOR_ID extra, with 0
        // when neither exists.
        long docId = doctorProfile == null ? (getIntent() == null ? 0 :
                getIntent().getLongExtra(IntentExtraKeys.DOCTOR_ID, 0)) : getDoctorId();
        currentDoctorId = docId;
        // The profile is cleared once the id is saved, so until doctorProfile is assigned again
        // the accessors return 0 and empty strings; onResume requests the doctor detail by
        // currentDoctorId.
        doctorProfile = null;

        // An id below 1 shows the retry view and skips registering the queue receiver.
        if (currentDoctorId < 1) {
            Log.w(logTag, "医生ID为" + currentDoctorId + ",请检测上一页面传递的医生信息是否正确!");
            showRetry(null);
        } else {
            registerQueueReceiver();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling is stopped before each new detail request.
        stopPolling();
        loadDoctorDetail(currentDoctorId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        long newDocId = intent.getLongExtra(IntentExtraKeys.DOCTOR_ID, 0);
        currentDoctorId = newDocId;
        firstLoad = currentDoctorId != getDoctorId();

        if (currentDoctorId != getDoctorId()) {
            messageAdapter = null;
            publicAdapter = null;
            spectatorAdapter = null;
            publicListView.setAdapter(null);
            spectatorGrid.setAdapter(null);
            messageListView.setAdapter(null);
            if (userInfoList != null) {
                userInfoList.clear();
            }
            pageIndex = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (imUIManager != null) {
            imUIManager.clear();
        }

        stopPolling();

        // 退出聊天室
        final long roomId = getRoomId();
        NetManager.getInstance(this).doExitGroup(roomId, new ExitGroupCallback(this));

        // update local message 'read_status'.
        ImDataManager.getInstance(this).clearNewMsgCnt(getRoomId(), 1);
        unregisterQueueReceiver();
    }

    /**
     * Hides the soft keyboard, then slides animatedLayout vertically by offset pixels over one
     * second and holds it there. cb is passed to AnimationEndListener for the end of the animation
     * and may be null.
     */
    void animateLayout(final int offset, SlideCallback cb) {

        AndroidUtil.hideIME(this, true);
        final TranslateAnimation ta;

        ta = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, offset);
        ta.setDuration(1000);
        ta.setFillAfter(true);

        ta.setAnimationListener(new AnimationEndListener(this, cb));
        animatedLayout.startAnimation(ta);
    }

    @Override
    protected final View getInputBarView() {
        return null;
    }

    @Override
    public final void onCheckResult(CheckResult result) {
        if (result != null) {
            showCheckResult(this, result);
        }
    }

    @Override
    protected final void stopConsultTimer() {
        Log.e("yll", "ConsultingRoomActivity()---->stopTimeService");
        AlarmUtil.stopAlarm(getBaseContext(), ConsultingTimeService.class, "action_calculate_consulting_time");
        ImSecurePreferenceUtil.clearConsultTime(this, UserIMUtil.getUserId());
    }

    /**
     * Turns messages into row views with the factory chosen by src, one of the ListSource values;
     * an unknown src gives no views. Null messages and messages with no matching view are dropped.
     * The method returns null for empty input but may return an empty list, and both callers check
     * the size.
     */
    List<BaseMessageView> buildViews(List<MessageDd> messagedds, int src) {
        int size = messagedds == null ? 0 : messagedds.size();
        if (size <= 0) {
            return null;
        }

        List<BaseMessageView> views = new ArrayList<BaseMessageView>();

        for (int i = 0; i < size; i++) {
            MessageDd messageDd = messagedds.get(i);
            if (messageDd == null) {
                continue;
            }

            BaseMessageView view = null;
            if (messageDd != null) {
                if (ListSource.MESSAGES == src) {
                    view = createMessageView(messageDd);
                } else if (ListSource.PUBLIC == src) {
                    view = createPublicMessageView(messageDd);
                }
            }
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Chooses a row view by msgType and sender. Type 500 is a divider whatever the sender.
     * Otherwise isDoctor == 1 maps types 1, 2 and 3 to received text, audio and image rows, and
     * any other sender maps the same types to sent rows, plus type 10020. Every other combination
     * returns null, for example msgType 10020 from a doctor.
     */
    private static BaseMessageView createMessageView(MessageDd messageDd) {
        if (messageDd == null)
            return null;
        BaseMessageView view = null;
        switch (messageDd.msgType) {
            case 500:
                view = new DividerTextMsgView(messageDd);
                break;
            default:
                if (messageDd.isDoctor == 1) {
                    switch (messageDd.msgType) {
                        case 1:
                            view = new ReceivedMsgView(messageDd);
                            break;
                        case 2:
                            view = new AudioReceivedMsgDdView(messageDd);
                            break;
                        case 3:
                            view = new ImageReceivedMsgDdView(messageDd);
                            break;
                    }
                } else {
                    switch (messageDd.msgType) {
                        case 1:
                            view = new SendMsgView(messageDd);
                            break;
                        case 2:
                            view = new AudioSendMsgDdView(messageDd);
                            break;
                        case 3:
                            view = new ImageSendMsgDdView(messageDd);
                            break;
                        case 10020:
                            view = new PutConsultingMessageDdSendedView(messageDd);
                            break;
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Every non-null message gets a PublicMsgView, with a click listener tied to this activity.
     */
    BaseMessageView createPublicMessageView(MessageDd messageDd) {
        if (messageDd == null)
            return null;
        return new PublicMsgView(messageDd, new PublicMsgClickListener(this));
    }

    @Override
    public final View getPopAnchorView() {
        return findViewById(R.id.root_container);
    }

    final long getDoctorId() {
        return this.doctorProfile == null ? 0
                : this.doctorProfile.doctorId;
    }

    final long getRoomId() {
        return this.doctorProfile == null ? 0
                : this.doctorProfile.roomId;
    }

    /**
     * Also copies the name into doctorName when a profile exists.
     */
    final String getDoctorName() {
        if (this.doctorProfile != null) {
            doctorName = this.doctorProfile.name;
        }
        return this.doctorProfile == null ? ""
                : this.doctorProfile.name;
    }

    final String getOnlineStatus() {
        return this.doctorProfile == null ? ""
                : this.doctorProfile.userOnlineStatusEnums;
    }

    /**
     * Shows one message in the public list right away, creating the adapter if needed, and makes
     * the list and bottom bar visible while hiding the empty view. Visibility is only changed when
     * it differs.
     */
    void appendPublicMessage(MessageDd messageDd) {
        if (messageDd == null) {
            Log.d(logTag, "msgToSend is null!");
            return;
        }

        BaseMessageView view = this.createPublicMessageView(messageDd);

        if (publicAdapter == null) {
            ArrayList<BaseMessageView> tempList = new ArrayList<BaseMessageView>();
            tempList.add(view);
            publicAdapter = new PublicAdapter(this, tempList);
            publicListView.setAdapter(publicAdapter);
        } else {
            publicAdapter.addItem(view);
        }

        if (publicListView.getVisibility() != View.VISIBLE) {
            publicListView.setVisibility(View.VISIBLE);
        }

        if (bottomLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * msgId 0 asks for the first page: the list is hidden and the retry view is shown until
     * results arrive. Any other msgId asks for older messages, and the header image shows while
     * they load. Each request asks for 20 messages.
     */
    void loadRecordHistory(final long roomId, final long doctorId, final long msgId) {
        Log.d(logTag, "loadRecordHistoryMsgList......");

        if (0 == msgId) {
            messageListView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        } else {
            headerImage.setVisibility(View.VISIBLE);
        }

        final int pageSize = 20;
        NetManager.getInstance(this).doGetPlayBackMSGHistory(roomId, msgId, pageSize, new HistoryCallback(this, roomId, doctorId, msgId));
        // Set after the request is issued; HistoryCallback receives the same ids so it can report
        // which page it answers.
        isLoadingHistory = true;
    }

    /**
     * Shows a loading dialog and asks for the doctor's detail.
     */
    void loadDoctorDetail(final long docId) {
        showLoadingDialog("");
        NetManager.getInstance(this).doObatinDrDetail(docId, new DoctorDetailCallback(this, docId));
    }

    /**
     * Every stop also hides the queue banner, including the stops in onResume, onPause and
     * onDestroy.
     */
    @Override
    protected final void stopPolling() {
        super.stopPolling();
        queueView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final AbsListView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected final void onQueueUpdate(QueueInfo qi) {
        String queueStr = "";
        if (!queueIndexMode) {
            int len = qi.queueLength;
            if (len <= 0) {
                handler.post(new QueueEmptyRunnable(this));
                return;
            } else {
                queueStr = String.format(getString(R.string.text_queue_front_tip), len);
            }
        } else {
            int queueIndex = qi.index;
            queueStr = String.format(getString(R.string.text_queue_pos_tip), queueIndex);
            if (queueIndex == 0) {
                stopPolling();
            }
        }
        handler.post(new QueueTextRunnable(this, queueStr));

    }
}
