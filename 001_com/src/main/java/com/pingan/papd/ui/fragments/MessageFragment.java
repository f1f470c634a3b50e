/*
 * Builds a message center list from the MessageQueueItem rows in the local database, turning each
 * undeleted row of type 1 to 4 into a group activity, alarm task, consulting or system entry. The
 * entries are sorted with pinned ones first and handed to the adapter. A pending navigation
 * request, kept in formType, senderNum, fromId, part and userName, comes from the arguments,
 * applyIntent or the saved state. After each load it is used once to open the matching entry, and
 * formType is then reset to -1. Two receivers registered in onCreate and removed in onDestroy
 * reload the list or toggle the offline banner, and a long-press popup hides an entry by flagging
 * its row as deleted.
 */
package com.pingan.papd.ui.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.GroupDO;
import com.ixrovo.hm.sdk.android.entity.MessagePush;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.dialog.DialogFactory;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.NewMsgCount;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.adapter.MessageSortAdapter;
import com.pingan.papd.comparator.MessageSortComparator;
import com.pingan.papd.entity.Alarm;
import com.pingan.papd.entity.ChatHistoryItem;
import com.pingan.papd.entity.CurrentChatItem;
import com.pingan.papd.entity.GroupChatItem;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.entity.MessageSortItem;
import com.pingan.papd.entity.MessgaeItemEnum;
import com.pingan.papd.entity.MsgTasks;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.entity.SystemMessage;
import com.pingan.papd.im.util.PopuWindowUtil;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.utils.IntentExtraKeys;
import com.pingan.papd.utils.CacheStore;
import com.pingan.im.ui.activity.GroupChatActivity;
import com.pingan.papd.ui.activities.SystemMessageActivity;
import com.pingan.papd.ui.activities.VoiceAlarmActivity;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message Center.
 */
@Deprecated
public class MessageFragment extends Fragment {
    /**
     * These keys name both the source intent extras and the fragment argument and saved-state
     * entries, so fromIntent, onCreate, applyIntent, onCreateView and onSaveInstanceState must
     * stay in agreement.
     */
    public final static String EXTRA_FORM_TYPE = "form_type";
    public final static String EXTRA_USER_NAME = "user_name";
    public final static String EXTRA_SENDER_NUM = "sender_num";
    public final static String EXTRA_FROM_ID = "from_Id";
    public final static String EXTRA_PART = "part";

    boolean firstLoad = true;
    /**
     * Read in onCreate; a message whose fromId equals this id is labelled "我" instead of the
     * sender's nickname.
     */
    private long currentUserId = 0;
    /**
     * -1 means nothing to open; 1, 2 and 3 select which entry loadMessages opens after loading,
     * and it is reset to -1 when used so later reloads do not open it again.
     */
    private int formType = -1;
    /**
     * senderNum, fromId, part and userName are only read when formType is 3. senderNum 1 with part
     * 0 opens the consultation with doctor fromId, senderNum 1 with part 1 shows the
     * TaskPlanService dialog, and senderNum 0 with part 0 opens the system messages.
     */
    private int senderNum = -1;
    long fromId = 0;
    int part = -1;
    String userName = "";

    private RelativeLayout emptyLayout;
    LinearLayout noNetworkLayout;
    PopupWindow popupWindow;
    ListView messageList;
    private View popupView;
    private View anchorView;
    /**
     * Holds the database rows in query order, not in display order; showItemMenu indexes it with
     * the adapter position.
     */
    private List<MessageQueueItem> queueItems;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and it
     * posts the navigation runnables so they run after the current load has finished.
     */
    private Handler handler = new Handler();
    private PriDocApplication app;
    private Dialog loadingDialog;

    private BitmapUtils bitmapUtils;

    /**
     * Created in onCreateView and cleared in onDestroy; loadMessages uses its data manager for the
     * latest messages and unread counts.
     */
    ImUIManager imUIManager;

    private MessageSortAdapter messageAdapter;

    /**
     * 长按 listview 的条目，弹出操作菜单
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Returning true consumes the long press, so the item click listener does not also
            // fire for it.
            showItemMenu(position);
            return true;
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The item comes from the adapter, so the position refers to the sorted list.
            MessageSortItem item = (MessageSortItem) parent.getAdapter().getItem(position);
            MessgaeItemEnum type = item.getType();
            Intent i;
            Bundle b;
            switch (type) {
                case MSG_CONSULTING_RECORD:
                    ChatHistoryItem chatItem = (ChatHistoryItem) item.getObject();
                    // Records type 1 and the doctor id under "current_chat_item" before the chat
                    // screen starts.
                    saveCurrentChat(1, chatItem.getmDoctorProfile().doctorId);
                    i = ImConsultChatActivity.createIntent(getActivity(),
                            chatItem.getmDoctorProfile().doctorId, chatItem.getmDoctorProfile().name);
                    b = new Bundle();
                    b.putLong(IntentExtraKeys.DOCTOR_ID,
                            chatItem.getmDoctorProfile().doctorId);
                    // The consulting record id is only passed when the entry has a local last
                    // message; otherwise only the doctor id is sent.
                    if (chatItem.getmMessageIm() != null) {
                        b.putLong(IntentExtraKeys.CONSULTING_RECORD_ID,
                                chatItem.getmMessageIm().chatId);
                    }
                    i.putExtras(b);
                    startActivity(i);
                    break;
                case MSG_ACTIVITY:
                    GroupChatItem chatItem1 = (GroupChatItem) item.getObject();
                    i = new Intent(getActivity(), WebViewActivity.class);
                    b = new Bundle();
                    b.putString("title", "群活动");
                    // The page address is the ACTIVEDETAIL prefix followed by the group's id.
                    b.putString("web_url", Contants.ACTIVEDETAIL + chatItem1.getmGroupDO().id);
                    i.putExtras(b);
                    startActivity(i);

                    break;
                // The task entry opens the alarm screen without any extras.
                case MSG_TASK:
                    // The pushed alarms are listed by the voice alarm screen.
                    i = new Intent(getActivity(), VoiceAlarmActivity.class);
                    startActivity(i);
                    break;
                case MSG_SYSTEM_MSG:
                    i = new Intent(getActivity(), SystemMessageActivity.class);
                    startActivity(i);
                    break;
                // Entry types other than these four do nothing on click.
                default:
                    break;

            }
        }
    };

    private BroadcastReceiver updateUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "action_update_ui" broadcast rebuilds the whole list from the database.
            loadMessages();
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is true only when no network is left; if it is absent, the false default
            // hides the banner.
            boolean netWorkStatus = intent
                    .getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (netWorkStatus) {
                noNetworkLayout.setVisibility(View.VISIBLE);
            } else {
                noNetworkLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Stores the chat kind and id in CacheStore; this class only calls it with type 1, for
     * consultations.
     */
    private void saveCurrentChat(int type, long chatId) {
        CurrentChatItem item = new CurrentChatItem();
        item.setType(type);
        item.setChat_id(chatId);
        CacheStore.put(getActivity(), "current_chat_item", item);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns null for a null intent. The form type is always copied, with -1 when absent, while
     * the other four extras are only copied when the form type is 3, and an empty or missing user
     * name is stored as "".
     */
    public static MessageFragment fromIntent(Intent srcIntent) {
        if (srcIntent == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putInt(EXTRA_FORM_TYPE, srcIntent.getIntExtra(EXTRA_FORM_TYPE, -1));
        // 系统消息 or 在线咨询
        if (srcIntent.getIntExtra(EXTRA_FORM_TYPE, -1) == 3) {
            args.putInt(EXTRA_SENDER_NUM, srcIntent.getIntExtra(EXTRA_SENDER_NUM, 0));
            args.putLong(EXTRA_FROM_ID, srcIntent.getLongExtra(EXTRA_FROM_ID, 0));
            args.putInt(EXTRA_PART, srcIntent.getIntExtra(EXTRA_PART, -1));
            if (TextUtils.isEmpty(srcIntent.getStringExtra(EXTRA_USER_NAME))) {
                args.putString(EXTRA_USER_NAME, "");
            } else {
                args.putString(EXTRA_USER_NAME, srcIntent.getStringExtra(EXTRA_USER_NAME));
            }
        }
        MessageFragment f = new MessageFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both receivers are registered on the host activity, so onDestroy must unregister them on
        // that same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_ui");
        // The highest priority puts this receiver first for ordered broadcasts of this action.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(updateUiReceiver, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        getActivity().registerReceiver(connectivityReceiver, filter2);

        app = (PriDocApplication) getActivity().getApplication();
        currentUserId = SharedPreferenceUtil.getUid(getActivity());
        // getInt without a default gives 0 if the key is absent; arguments built by fromIntent
        // always contain it.
        if (getArguments() != null) {
            formType = getArguments().getInt(EXTRA_FORM_TYPE);
            if (formType == 3) {
                senderNum = getArguments().getInt(EXTRA_SENDER_NUM, 0);
                fromId = getArguments().getLong(EXTRA_FROM_ID, 0);
                part = getArguments().getInt(EXTRA_PART, -1);
                userName = getArguments().getString(EXTRA_USER_NAME);
            }
        }
    }

    /**
     * Replaces the pending navigation state for a fragment that already exists. Only form type 3
     * reloads at once; other values are stored and are acted on by the next loadMessages call.
     */
    public final void applyIntent(Intent srcIntent) {
        if (srcIntent == null) {
            return;
        }
        formType = srcIntent.getIntExtra(EXTRA_FORM_TYPE, -1);
        // 系统消息 or 在线咨询
        if (formType == 3) {
            senderNum = srcIntent.getIntExtra(EXTRA_SENDER_NUM, 0);
            fromId = srcIntent.getLongExtra(EXTRA_FROM_ID, 0);
            part = srcIntent.getIntExtra(EXTRA_PART, -1);
            // Unlike fromIntent, a missing user name stays null here.
            userName = srcIntent.getStringExtra(EXTRA_USER_NAME);
            loadMessages();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // app is null if onCreate has not run yet; otherwise the page is marked as not visible on
        // the application object.
        if (app != null) {
            app.messagePageVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The IM UI manager is cleared before the receivers are removed.
        if (imUIManager != null) {
            imUIManager.clear();
        }
        if (updateUiReceiver != null) {
            getActivity().unregisterReceiver(updateUiReceiver);
        }
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Saved state takes precedence over the values read from the arguments in onCreate.
        if (savedInstanceState != null) {
            formType = savedInstanceState.getInt(EXTRA_FORM_TYPE, -1);
            // 系统消息 or 在线咨询
            if (formType == 3) {
                senderNum = savedInstanceState.getInt(EXTRA_SENDER_NUM, 0);
                fromId = savedInstanceState.getLong(EXTRA_FROM_ID, 0);
                part = savedInstanceState.getInt(EXTRA_PART, -1);
                userName = savedInstanceState.getString(EXTRA_USER_NAME);
                loadMessages();
            }
        }
        View rootView = inflater.inflate(R.layout.fragment_message, null);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.network_no);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty);
        // Sets the banner from the current network state; afterwards connectivityReceiver toggles
        // it on each change.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
        messageList = (ListView) rootView.findViewById(R.id.message_list);
        anchorView = rootView.findViewById(R.id.tv_last_messager);
        // Shown at the start of each loadMessages call and dismissed once all rows have been
        // processed.
        loadingDialog = DialogFactory.createLoadingDialog(getActivity(), "", true);
        messageList.setOnItemClickListener(itemClickListener);
        messageList.setOnItemLongClickListener(itemLongClickListener);
        bitmapUtils = new BitmapUtils(getActivity());
        // Head images fall back to the default portrait both while loading and on failure, and
        // RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses.
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_head_portrait_single);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_head_portrait_single);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        imUIManager = new ImUIManager(getActivity().getApplicationContext(),
                new ImUiCallback(this));
        // The list, the adapter and imUIManager must all exist before the loadMessages call below,
        // which reads all three.
        queueItems = new ArrayList<MessageQueueItem>();
        messageAdapter = new MessageSortAdapter(getActivity(), new ArrayList<MessageSortItem>());
        messageList.requestLayout();
        messageList.setAdapter(messageAdapter);
        loadMessages();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pending navigation so onCreateView can restore it; the extra fields are only
        // written when the form type is 3, matching what the restore reads.
        outState.putInt(EXTRA_FORM_TYPE, formType);
        // 系统消息 or 在线咨询
        if (formType == 3) {
            outState.putInt(EXTRA_SENDER_NUM, senderNum);
            outState.putLong(EXTRA_FROM_ID, fromId);
            outState.putInt(EXTRA_PART, part);
            outState.putString(EXTRA_USER_NAME, userName);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    final void loadMessages() {
        // Shows the loading dialog unless it is already showing, so repeated reloads do not stack
        // dialogs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (queueItems == null) {
            queueItems = new ArrayList<MessageQueueItem>();
        } else {
            queueItems.clear();
        }
        // 加载事件
        try {
            List<MessageSortItem> sortItems = new ArrayList<MessageSortItem>();
            // Replaces the cleared list with every queue row; the result is checked for null and
            // emptiness before the walk.
            queueItems = DbHelper.getDbUtils(getActivity()).findAll(
                    Selector.from(MessageQueueItem.class));
            if (queueItems != null && queueItems.size() != 0) {
                for (MessageQueueItem queueItem : queueItems) {
                    // message_type picks how a row becomes a list entry; any other value is
                    // skipped.
                    switch (queueItem.getMessage_type()) {
                        // 群信息
                        case 1:
                            // Looks up the latest group message by the row's message id.
                            final MessageDd dd = imUIManager.getImDataManager()
                                    .getLastestMessageDdById(queueItem.getMessage_id());
                            if (dd != null) {
                                // Your own messages are labelled "我"; other senders get their
                                // local nickname when it is non-empty, and otherwise the nickname
                                // stays as loaded.
                                if (currentUserId == dd.fromId) {
                                    dd.nickName = "我";
                                } else {
                                    ImUser user = ImDataManager
                                            .getInstance(getActivity())
                                            .getLocalImUser(dd.fromId);
                                    if (user != null
                                            && !TextUtils.isEmpty(user.nickName)) {
                                        dd.nickName = user.nickName;
                                    }
                                }
                                // A row flagged as deleted that still has a latest message is
                                // restored and saved with is_delete 0, so the conversation shows
                                // up again.
                                if (queueItem.getIs_delete() == 1) {
                                    queueItem.setIs_delete(0);
                                    DbHelper.getDbUtils(getActivity()).saveOrUpdate(queueItem);
                                }
                            }
                            if (queueItem.getIs_delete() == 0) {
                                // Matches the group by group_id equal to the row's message id; an
                                // undeleted row without a matching GroupDO produces no entry.
                                GroupDO gDo = (GroupDO) DbHelper.getDbUtils(getActivity()).findFirst(
                                        Selector.from(GroupDO.class).where(WhereBuilder.b())
                                                .and("group_id", "=",
                                                        queueItem.getMessage_id()));
                                // 这里是群活动信息
                                if (gDo != null) {
                                    MessageSortItem item = new MessageSortItem();
                                    GroupChatItem iItem = new GroupChatItem();
                                    iItem.setmGroupDO(gDo);
                                    NewMsgCount newMsgCount = imUIManager.getImDataManager()
                                            .getNewMsgCnt(gDo.id, 2);
                                    iItem.setmMessageDd(dd);
                                    iItem.setmNewMsgCount(newMsgCount);
                                    item.setObject(iItem);
                                    item.setType(MessgaeItemEnum.MSG_ACTIVITY);
                                    item.setmMessageQueueItem(queueItem);
                                    // Unpinned entries sort by the send date of the last message,
                                    // or 0 without one; pinned entries sort by the time they were
                                    // pinned.
                                    if (queueItem.getIs_top() == 0) {
                                        item.setIs_top(false);
                                        if (dd != null) {
                                            item.setSort_time(dd.msgSendDate);
                                        } else {
                                            item.setSort_time(0);
                                        }
                                    } else {
                                        item.setIs_top(true);
                                        item.setSort_time(queueItem.getTop_time());
                                    }
                                    sortItems.add(item);
                                }
                            }
                            break;
                        // 闹钟
                        case 2:
                            if (queueItem.getIs_delete() == 0) {
                                MessageSortItem item = new MessageSortItem();
                                MsgTasks mTasks = new MsgTasks();
                                // The two queries differ only in the true flag passed to orderBy,
                                // which reverses the alarm_time order; the first result gives the
                                // next task's time and text.
                                Alarm prevAlarm = (Alarm) DbHelper.getDbUtils(getActivity()).findFirst(
                                        Selector.from(Alarm.class).orderBy("alarm_time"));
                                Alarm lastAlarm = (Alarm) DbHelper.getDbUtils(getActivity()).findFirst(
                                        Selector.from(Alarm.class).orderBy("alarm_time", true));
                                if (prevAlarm != null) {
                                    mTasks.setNext_task_time(prevAlarm.getAlarm_time());
                                    mTasks.setTask_name(prevAlarm.getAlarm_content());
                                } else {
                                    mTasks.setNext_task_time(0);
                                    mTasks.setTask_name("");
                                }
                                List<PushedAlarm> pushedAlarms = DbHelper.getDbUtils(getActivity())
                                        .findAll(
                                                Selector.from(PushedAlarm.class).orderBy(
                                                        "alarm_time", true));
                                // Without any pushed alarm, no task entry is added at all.
                                if (pushedAlarms == null || pushedAlarms.size() == 0) {

                                } else {
                                    // The task count equals the number of PushedAlarm rows.
                                    mTasks.setCount(pushedAlarms.size());
                                    item.setType(MessgaeItemEnum.MSG_TASK);
                                    if (queueItem.getIs_top() == 0) {
                                        item.setIs_top(false);
                                        item.setSort_time(queueItem.getSort_time());
                                        // The entry only gets a real time if both alarms exist,
                                        // their times differ and the alarm setting is 1; otherwise
                                        // it gets 0. Both branches replace the time set just
                                        // above.
                                        if (lastAlarm != null && prevAlarm != null
                                                && prevAlarm.getAlarm_time() != lastAlarm.getAlarm_time()
                                                && IntentExtraKeys.getInt(getActivity(), IntentExtraKeys.ALARM_SETTING_KEY) == 1) {
                                            // Subtracts one week in milliseconds: 7*24*60*60*1000
                                            // = 604,800,000, which fits in an int before it is
                                            // widened. For example, a last alarm at
                                            // 1,000,000,000,000 gives 999,395,200,000.
                                            item.setSort_time(lastAlarm.getAlarm_time() - 7 * 24 * 60 * 60
                                                    * 1000);
                                            mTasks.setLast_alarm_time(lastAlarm.getAlarm_time()
                                                    - 7 * 24 * 60 * 60 * 1000);
                                        } else {
                                            mTasks.setLast_alarm_time(0);
                                            item.setSort_time(0);
                                        }
                                    } else {
                                        item.setIs_top(true);
                                        item.setSort_time(queueItem.getTop_time());
                                    }
                                    item.setObject(mTasks);
                                    item.setmMessageQueueItem(queueItem);
                                    sortItems.add(item);
                                }
                            }
                            break;
                        // 在线咨询信息
                        case 3:
                            // The row's message id is used both as the IM user id and, in the
                            // profile query below, as doctor_id.
                            MessageIm localLastMessageIm = imUIManager.getImDataManager()
                                    .getLastestMessageImById(queueItem.getMessage_id());
                            ImUser localImUser = ImDataManager.getInstance(getActivity())
                                    .getLocalImUser(queueItem.getMessage_id());
                            if (localLastMessageIm != null) {
                                if (currentUserId == localLastMessageIm.fromId) {
                                    localLastMessageIm.nickName = "我";
                                } else {
                                    if (localImUser != null
                                            && !TextUtils.isEmpty(localImUser.nickName)) {
                                        // Another sender's name gets the doctor_assistant string
                                        // appended, but only when a local nickname exists.
                                        localLastMessageIm.nickName = localImUser.nickName
                                                + getActivity().getResources().getString(
                                                        R.string.doctor_assistant);
                                    }
                                }
                                if (queueItem.getIs_delete() == 1) {
                                    queueItem.setIs_delete(0);
                                    DbHelper.getDbUtils(getActivity()).saveOrUpdate(queueItem);
                                }
                            }
                            if (queueItem.getIs_delete() == 0) {
                                DoctorProfile profile = (DoctorProfile) DbHelper.getDbUtils(getActivity())
                                        .findFirst(
                                                Selector.from(DoctorProfile.class).where(
                                                        WhereBuilder.b().and("doctor_id", "=",
                                                                queueItem.getMessage_id())));

                                if (profile != null) {
                                    // A profile without an image takes the IM user's icon URL when
                                    // one is available.
                                    if (TextUtils.isEmpty(profile.imgUrl) && localImUser != null
                                            && !TextUtils.isEmpty(localImUser.userIconUrl)) {
                                        profile.imgUrl = localImUser.userIconUrl;
                                    }
                                    ChatHistoryItem item = new ChatHistoryItem();
                                    MessageSortItem hItem = new MessageSortItem();
                                    item.setmDoctorProfile(profile);
                                    NewMsgCount newMsgCount = imUIManager.getImDataManager()
                                            .getNewMsgCnt(profile.doctorId, 1);
                                    item.setmMessageIm(localLastMessageIm);
                                    item.setmNewMsgCount(newMsgCount);
                                    hItem.setObject(item);
                                    hItem.setType(MessgaeItemEnum.MSG_CONSULTING_RECORD);
                                    // Unpinned rows sort by the last message's date, or 0 without
                                    // one. Rows with is_top set take top_time but still mark the
                                    // entry as not pinned, so sortMessages puts them in the
                                    // unpinned group.
                                    if (queueItem.getIs_top() == 0) {
                                        if (localLastMessageIm != null) {
                                            hItem.setSort_time(localLastMessageIm.msgSendDate);
                                        } else {
                                            hItem.setSort_time(0);
                                        }
                                        hItem.setIs_top(false);
                                    } else {
                                        hItem.setSort_time(queueItem.getTop_time());
                                        hItem.setIs_top(false);
                                    }
                                    hItem.setmMessageQueueItem(queueItem);
                                    sortItems.add(hItem);
                                }
                            }
                            break;
                        // 系统信息
                        case 4:
                            if (queueItem.getIs_delete() == 0) {
                                MessageSortItem item = new MessageSortItem();
                                SystemMessage message = new SystemMessage();
                                // Unread pushes (is_read 0) are ordered by time with the same
                                // reversing flag. The first one gives the preview and the sort
                                // time, and the count is the number of unread pushes.
                                List<MessagePush> messagePushes = DbHelper.getDbUtils(getActivity())
                                        .findAll(
                                                Selector
                                                        .from(MessagePush.class)
                                                        .where(WhereBuilder.b().and("is_read", "=", 0))
                                                        .orderBy("time", true));
                                if (messagePushes != null && messagePushes.size() != 0) {
                                    message.setmMessagePush(messagePushes.get(0));
                                    item.setSort_time(messagePushes.get(0).time);
                                    message.setCount(messagePushes.size());
                                } else {
                                    // With nothing unread, the first push in that order is shown
                                    // with a count of 0. With no pushes at all, the preview is
                                    // null and the sort time is 0, but the entry is still added.
                                    MessagePush messagePush = (MessagePush) DbHelper.getDbUtils(getActivity())
                                            .findFirst(
                                                    Selector.from(MessagePush.class).orderBy(
                                                            "time", true));
                                    if (messagePush == null) {
                                        message.setmMessagePush(null);
                                        item.setSort_time(0);
                                    } else {
                                        item.setSort_time(messagePush.time);
                                        message.setmMessagePush(messagePush);
                                    }
                                    message.setCount(0);
                                }
                                item.setObject(message);
                                item.setType(MessgaeItemEnum.MSG_SYSTEM_MSG);
                                item.setmMessageQueueItem(queueItem);
                                // System entries are never pinned, whatever the row's is_top
                                // value.
                                item.setIs_top(false);
                                sortItems.add(item);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A non-empty result replaces the adapter contents and shows the list; an empty one
            // shows the empty layout instead.
            if (sortItems.size() != 0) {
                List<MessageSortItem> items = sortMessages(sortItems);
                messageList.requestLayout();
                messageAdapter.setItems(items);
                emptyLayout.setVisibility(View.GONE);
                messageList.setVisibility(View.VISIBLE);
                // formType is reset before posting, so a reload triggered later by a broadcast
                // does not repeat the navigation.
                if (formType == 1) { // 打开对应的酱油群
                    formType = -1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MessageSortAdapter adapter = (MessageSortAdapter) messageList
                                    .getAdapter();
                            if (adapter != null) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    // Opens the web page of the first entry with view type 2 and
                                    // type MSG_ACTIVITY; break stops the scan after that first
                                    // match.
                                    if (adapter.getItemViewType(i) == 2) {
                                        MessageSortItem item = (MessageSortItem) adapter
                                                .getItem(i);
                                        if (item.getType() == MessgaeItemEnum.MSG_ACTIVITY) {
                                            Intent i_ = new Intent(getActivity(),
                                                    WebViewActivity.class);
                                            Bundle b_ = new Bundle();
                                            b_.putString("title", "群活动");
                                            b_.putString(
                                                    "web_url",
                                                    Contants.ACTIVEDETAIL
                                                            + ((GroupChatItem) item.getObject()).getmGroupDO().id);
                                            i_.putExtras(b_);
                                            startActivity(i_);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else if (formType == 2) {// 打开对应的群对话
                    formType = -1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MessageSortAdapter adapter = (MessageSortAdapter) messageList
                                    .getAdapter();
                            if (adapter != null) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    // Opens the group chat of the first entry with view type 1 and
                                    // type MSG_CONSULTING_RECORD, passing the doctor's name and
                                    // the chat id of the last message.
                                    if (adapter.getItemViewType(i) == 1) {
                                        MessageSortItem item = (MessageSortItem) adapter.getItem(i);
                                        if (item.getType() == MessgaeItemEnum.MSG_CONSULTING_RECORD) {
                                            ChatHistoryItem item2 = (ChatHistoryItem) item
                                                    .getObject();
                                            Intent i1 = new Intent(getActivity(),
                                                    GroupChatActivity.class);
                                            Bundle b = new Bundle();
                                            b.putString("chat_name", item2
                                                    .getmDoctorProfile().name);
                                            b.putLong("chat_id",
                                                    item2.getmMessageIm().chatId);
                                            i1.putExtras(b);
                                            startActivity(i1);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else if (formType == 3) { // 打开系统消息或者在线咨询记录
                    formType = -1;
                    // Nothing is opened unless part has been set and fromId is non-zero.
                    if (part != -1 && fromId != 0) {
                        if (senderNum == 1) {
                            // 医生
                            if (part == 0) {
                                // 找到对应医生列表
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageSortAdapter adapter = (MessageSortAdapter) messageList.getAdapter();
                                        if (adapter != null) {
                                            for (int i = 0; i < adapter.getCount(); i++) {
                                                if (adapter.getItemViewType(i) == 1) {
                                                    MessageSortItem item = (MessageSortItem) adapter.getItem(i);
                                                    if (item.getType() == MessgaeItemEnum.MSG_CONSULTING_RECORD) {
                                                        ChatHistoryItem item2 = (ChatHistoryItem) item.getObject();
                                                        // Only the consulting entry whose doctor id equals
                                                        // fromId is opened; if none matches, nothing
                                                        // happens.
                                                        if (item2.getmDoctorProfile().doctorId == fromId) {
                                                            Intent i1 = ImConsultChatActivity.createIntent(getActivity(),
                                                                    fromId, item2.getmDoctorProfile().name);
                                                            Bundle b = new Bundle();
                                                            b.putLong(IntentExtraKeys.DOCTOR_ID,
                                                                    item2.getmDoctorProfile().doctorId);
                                                            if (item2.getmMessageIm() != null) {
                                                                b.putLong(IntentExtraKeys.CONSULTING_RECORD_ID,
                                                                        item2.getmMessageIm().chatId);
                                                            }
                                                            i1.putExtras(b);
                                                            startActivity(i1);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // 系统
                            else if (part == 1) {
                                // 打开系统预警详情对话框
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageSortAdapter adapter = (MessageSortAdapter) messageList
                                                .getAdapter();
                                        if (adapter != null) {
                                            for (int i = 0; i < adapter.getCount(); i++) {
                                                // As soon as any position has view type 0, the
                                                // TaskPlanService dialog is shown once with userName
                                                // and fromId; the item at that position is not read.
                                                if (adapter.getItemViewType(i) == 0) {
                                                    new TaskPlanService(getActivity()).showUserInfo(userName, fromId);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (senderNum == 0 && part == 0) {
                            // 打开系统消息
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MessageSortAdapter adapter = (MessageSortAdapter) messageList
                                            .getAdapter();
                                    if (adapter != null) {
                                        for (int i = 0; i < adapter.getCount(); i++) {
                                            // Opens the system message screen for the first entry
                                            // with view type 3 and type MSG_SYSTEM_MSG.
                                            if (adapter.getItemViewType(i) == 3) {
                                                MessageSortItem item = (MessageSortItem) adapter
                                                        .getItem(i);
                                                if (item.getType() == MessgaeItemEnum.MSG_SYSTEM_MSG) {
                                                    Intent i_ = new Intent(getActivity(),
                                                            SystemMessageActivity.class);
                                                    startActivity(i_);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure in any lookup is printed and swallowed; the adapter keeps whatever items
            // it held before.
            e.printStackTrace();
        }
    }

    /**
     * A new popup is inflated for each long press. The pin and notification buttons are hidden, so
     * only delete, cancel and a tap outside can be used.
     */
    public final void showItemMenu(final int index) {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popu_msg_options, null);
        if (popupView != null) {
            Button msg_top = (Button) popupView.findViewById(R.id.msg_options_top);
            msg_top.setVisibility(View.GONE);
            Button msg_new = (Button) popupView.findViewById(R.id.msg_options_toggle_new);
            msg_new.setVisibility(View.GONE);
            Button cancel = (Button) popupView.findViewById(R.id.msg_options_cancel);
            Button delete = (Button) popupView.findViewById(R.id.msg_options_delete);
            View outside = popupView.findViewById(R.id.outside);
            // The notification toggle label comes from the queue row at the same index, while the
            // pin label below comes from the adapter item.
            if (queueItems.get(index).getIs_close_new_msg() == 0) {
                msg_new.setText("关闭新消息通知");
            } else if (queueItems.get(index).getIs_close_new_msg() == 1) {
                msg_new.setText("打开新消息通知");
            }
            MessageSortAdapter adapter = (MessageSortAdapter) messageList.getAdapter();
            if (index <= adapter.getCount()) {
                MessageSortItem messageSortItem = (MessageSortItem) adapter.getItem(index);
                // Pinned entries get the unpin label on their (hidden) pin button.
                if (messageSortItem.isIs_top()) {
                    msg_top.setText("取消置顶");
                }

                // An entry whose object is a List also keeps the notification toggle hidden.
                if (messageSortItem.getObject() instanceof List<?>) {
                    msg_new.setVisibility(View.GONE);
                }

                msg_top.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismissPopup();
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Flags the row with is_delete 1 and saves it, then removes the entry from
                        // the adapter; the entry is removed even if the save throws. A later load
                        // may restore the row when a new message exists.
                        dismissPopup();
                        MessageSortItem item = (MessageSortItem) messageAdapter.getItem(index);
                        if (item.getmMessageQueueItem() != null) {
                            item.getmMessageQueueItem().setIs_delete(1);
                            try {
                                DbHelper.getDbUtils(getActivity()).saveOrUpdate(
                                        item.getmMessageQueueItem());
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            messageAdapter.deleteItem(item);
                            // Removing the last entry switches to the empty layout.
                            if (messageAdapter.getCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                messageList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                msg_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopup();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismissPopup();
                    }
                });
                outside.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismissPopup();
                    }
                });
            }
        }
        // Full-screen, focusable popup; the anchor view only supplies the window, and the popup is
        // placed at the top with zero offsets.
        popupWindow = PopuWindowUtil.CreatePop(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);

    }

    /**
     * Splits pinned and unpinned entries, sorts each group with MessageSortComparator and puts
     * pinned ones first; an empty list is returned unchanged. For example, A(pinned), B, C(pinned)
     * becomes A and C in comparator order followed by B, and because Collections.sort is stable,
     * equal entries keep their database order.
     */
    private static List<MessageSortItem> sortMessages(List<MessageSortItem> src) {
        if (src.size() != 0) {
            List<MessageSortItem> resutlt = new ArrayList<MessageSortItem>();
            List<MessageSortItem> topItems = new ArrayList<MessageSortItem>();
            List<MessageSortItem> bottomItems = new ArrayList<MessageSortItem>();
            for (int i = 0; i < src.size(); i++) {
                if (src.get(i).isIs_top()) {
                    topItems.add(src.get(i));
                } else {
                    bottomItems.add(src.get(i));
                }
            }
            if (topItems.size() != 0) {
                Collections.sort(topItems, new MessageSortComparator());
                for (MessageSortItem item : topItems) {
                    resutlt.add(item);
                }
            }

            if (bottomItems.size() != 0) {
                Collections.sort(bottomItems, new MessageSortComparator());
                for (MessageSortItem item : bottomItems) {
                    resutlt.add(item);
                }
            }
            return resutlt;
        }
        return src;
    }
}
