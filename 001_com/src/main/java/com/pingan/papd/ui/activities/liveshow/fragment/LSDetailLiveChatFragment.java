/*
 * Fragment that runs the chat panel of a live room. It shows incoming group messages in a list,
 * sends the user's text through the bound room chat service, and drives the gift count popup and
 * the gold and diamond balances. Events arrive through the onEvent handlers and are filtered by
 * chatId. Repeated room events are dropped by comparing against lastRoomEventCode. Ban state
 * (userTalkingStatus, banType) is updated from forbid messages and join results and is checked
 * before each send. createDispatcher must run before setRoomAndAnchor or loadGiftData, because
 * both use the managers it fetches.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.ChatForbid;
import com.ixrovo.hm.sdk.android.entity.liveshow.EnterRoomVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.GivePresentResultVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentListVO;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.hm.sdk.doctor.model.liveshow.QueryAcctBalanceModel;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.common.EventTracker;
import com.pingan.im.core.ImService;
import com.pingan.im.core.model.LiveMessageAuthority;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.roomchat.RoomChatService;
import com.pingan.im.core.roomchat.event.GroupChatMessage;
import com.pingan.im.core.roomchat.event.RoomChatEvent;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.widget.IItemView;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;
import com.pingan.im.ui.widget.groupchat.PushMsgView;
import com.pingan.im.ui.widget.groupchat.TextMsgNoTitleView;
import com.pingan.im.ui.widget.groupchat.TimeMsgView;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;
import com.pingan.papd.ui.activities.liveshow.action.GiftLimitManager;
import com.pingan.papd.ui.activities.liveshow.adapters.GiftCountAdapter;
import com.pingan.papd.ui.activities.liveshow.adapters.LiveChatAdapter;
import com.pingan.papd.ui.activities.liveshow.gift.GiftPanel;
import com.pingan.papd.ui.activities.liveshow.store.AnchorStore;
import com.pingan.papd.ui.activities.liveshow.store.BaseStore;
import com.pingan.papd.ui.activities.liveshow.store.GiftBalanceManager;
import com.pingan.papd.ui.activities.liveshow.util.LiveMessageFactory;
import com.pingan.papd.ui.activities.liveshow.views.ChatBottomView;
import com.pingan.papd.ui.activities.liveshow.views.LinkMsgView;
import com.pingan.papd.ui.activities.liveshow.views.LiveTextMsgView;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.activities.liveshow.views.SystemMsgView;
import com.pingan.papd.ui.views.NoScrollListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class LSDetailLiveChatFragment extends BaseFluxFragment {

    private static final String TAG = LSDetailLiveChatFragment.class.getSimpleName();
    /**
     * Passed as the user type into the LiveMessageAuthority of every message built for sending.
     */
    String userTypeDesc;
    /**
     * Ban mask whose sign picks the blocked-send text and whose absolute value holds bit flags.
     * Values produced by calcGiftMask are never positive. Bit 4 of the absolute value is read as a
     * room-wide ban when joining.
     */
    int banType;
    /**
     * 聊天工具栏容器
     */
    protected LinearLayout chatContainer;

    /**
     * 消息列表控件
     */
    protected ListView messageList;
    /**
     * Created lazily by the first displayed message; later messages are appended to it.
     */
    protected LiveChatAdapter messageAdapter;
    /**
     * Carried into the authority of outgoing messages; not used for filtering incoming ones.
     */
    String mucId;
    /**
     * Built on first use by showGiftCountPopup and then reused, so its measured size is computed
     * once.
     */
    PopupWindow giftCountPopup;
    ChatBottomView chatBottomView;
    private View rootView;
    private GiftPanel giftPanel;
    private int popupWidth;
    private int popupHeight;
    private LinearLayout bottomContainer;
    /**
     * Holds the last text typed; it is reset to empty only after a send actually goes out.
     */
    String inputText = "";

    //新消息时自动滚动到底部
    boolean autoScroll = true;
    GiftLimitManager giftManager;
    /**
     * 20 blocks sending in the send handler. Forbid messages set it to 20 when banning and to 10
     * when lifting the ban.
     */
    private int userTalkingStatus;
    AnchorStore roomInfo;

    /**
     * Starts at -1 so the first room event of any code is handled. Code 3 never overwrites it, so
     * it does not break deduplication of other codes.
     */
    int lastRoomEventCode = -1;

    /**
     * Makes the first shown message recompute the bottom margin once; createContentView sets it
     * back to true.
     */
    private boolean firstMessage = true;

    /**
     * A value of 0 means no room yet; room event 2 only loads the broadcast when this is positive.
     */
    long roomId = 0;
    /**
     * Incoming group messages whose chatId differs from this value are ignored.
     */
    public long chatId = 1;
    long anchorUserId = 0;
    /**
     * roomChatService is assigned only when the binder is an ImService.MyBinder. A disconnect
     * leaves the old reference in place.
     */
    private ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            // Any other binder type leaves roomChatService null, so sends are skipped.
            if (boundService instanceof ImService.MyBinder) {
                roomChatService = ((ImService.MyBinder) boundService).getImService().getRoomChatService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };
    /**
     * Decides whether new messages scroll the list to the bottom.
     */
    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last item is visible. With first 10, 5 visible and total 15, 10+5 >=
            // 15 gives true. With a total of 16 it gives false, and the list keeps its position.
            autoScroll = firstVisibleItem + visibleItemCount >= totalItemCount;
        }
    };
    GiftBalanceManager giftPresenter;

    public static LSDetailLiveChatFragment newInstance() {

        return new LSDetailLiveChatFragment();
    }

    /**
     * Stores the ids, pushes the room to giftPresenter when it exists, then reloads gift data.
     * loadGiftData uses giftManager or giftPresenter without null checks, so this needs
     * createDispatcher to have run.
     */
    public void setRoomAndAnchor(long roomId, long anchorId) {
        this.roomId = roomId;
        if (giftPresenter != null) {
            giftPresenter.setRoomId(roomId);
        }

        this.anchorUserId = anchorId;
        loadGiftData();
    }

    RoomChatService roomChatService;


    /**
     * Overwrites all send-related state at once; forbid handling calls it with the current values
     * except for status and mask.
     */
    public void setChatInfo(long chatId, String mucId, String userType, int allowTalking, int banType) {
        this.chatId = chatId;
        this.mucId = mucId;
        this.userTypeDesc = userType;
        this.userTalkingStatus = allowTalking;
        this.banType = banType;
    }

    /**
     * Registers with the event bus and the gift presenter, and takes the activity's bottom
     * container. The container must be set before initChatBottomView, or attachBottomView has
     * nowhere to add the bar.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!isActivityInvalid()) {
            // The check avoids registering twice when the fragment is attached again; onDetach
            // undoes it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            if (giftPresenter != null) {
                giftPresenter.register();
            }
            if (this.activity instanceof LiveActivity) {
                bottomContainer = ((LiveActivity) this.activity).getBottomContainer();
                updateBottomMargin();
            }
        }
    }

    /**
     * Builds the input bar in the chat container and wires its callbacks. Sending, the gift count
     * popup and gift reloads are handled here; the other callbacks do nothing.
     */
    private void initChatBottomView() {
        chatBottomView = new ChatBottomView(this.activity, chatContainer);
        chatBottomView.setChatBottomViewLisenter(new ChatBottomView.OnChatBottomViewListener() {

            @Override
            public void onCountItemClick(View anchor) {
                showGiftCountPopup(anchor);
            }

            @Override
            public void onSendClikc(String txt) {
                try {
                    inputText = txt;
                    // Empty input is ignored before any ban check or send.
                    if (TextUtils.isEmpty(inputText)) {
                        return;
                    }
                    // Status 20 blocks sending. The sign of banType picks which blocked-message
                    // text is shown.
                    if (userTalkingStatus == 20) {
                        String str = "";
                        if (banType < 0) {
                            str = getResources().getString(R.string.live_show_block_text_msg_text);
                        } else {
                            str = getResources().getString(R.string.live_show_block_room_msg_text);
                        }
                        LiveToast.makeText(context, str, 3000).show();
                        return;
                    }
                    //send msg
                    sendMessage(buildLocalMessage(chatId, inputText, mucId, userTypeDesc));
                    // Reached only after sendMessage; it clears the stored text even when no
                    // service was bound and nothing was sent.
                    inputText = "";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onOpenGiftList() {
            }

            @Override
            public void onSendGiftMessage(String giftName, int giftIcon) {
            }

            @Override
            public void onReLoadGiftConfig() {
                loadGiftData();
            }

            @Override
            public void onConfigGiftItem(View clickView) {
            }

            @Override
            public void onClickTopInfoView(View clickView) {
            }

            @Override
            public void onOpenRecharge() {
            }
        });
        // Starts the gift count at 1 until a value is picked in the popup.
        chatBottomView.setCount("1");
        chatBottomView.setHintInput(context.getResources().getString(R.string.live_show_input_hint_text));

        // Replaces whatever the bottom container held with this bar.
        attachBottomView(chatBottomView);
    }

    /**
     * Displays one incoming or local message. The first message after view creation also fixes the
     * bottom margin. A null message, or one that yields no view (unknown types or forbid notices),
     * is logged and dropped.
     */
    private void showMessage(MessageDd chatMessage) {
        if (isActivityInvalid()) {
            return;
        }

        if (firstMessage) {
            updateBottomMargin();
            firstMessage = false;
        }

        if (chatMessage == null) {
            Log.log2File(TAG, "接收到新的群消息,msg is null!");
            return;
        } else {
            Log.log2File(TAG, "接收到新的群消息," + chatMessage.toString());
        }

        MessageDdItemView messageDdItemView = createMessageView(chatMessage);
        if (messageDdItemView == null) {
            Log.log2File(TAG, "接收到新的群消息,IMessageDdView is null!");
            return;
        }
        // Used only when the adapter does not exist yet. The first message then creates the
        // adapter without scrolling and without reaching giftPanel.
        List<IItemView> messages = new ArrayList<>();
        if (messageAdapter == null) {
            messages.add(messageDdItemView);
            messageAdapter = new LiveChatAdapter(getActivity(), messages);
            messageList.setAdapter(messageAdapter);
        } else {
            messageAdapter.add(messageDdItemView);
            if (autoScroll) {
                // The scroll is posted to the list so it runs after the new item has been handled.
                // It targets the last index, with a large offset and a 200 ms duration.
                messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (messageAdapter != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                messageList.smoothScrollToPositionFromTop(messageAdapter.getCount() - 1, 10000, 200);
                            } else {
                                messageList.setSelection(messageAdapter.getCount() - 1);
                            }
                        }

                    }
                });
            } else {
                // The user has scrolled up, so the current first visible row is kept instead of
                // jumping to the new message.
                messageList.setSelection(messageList.getFirstVisiblePosition());
                messageList.setSelected(true);
            }
            // Each message after the first is also given to the gift panel.
            giftPanel.handleMessage(chatMessage);
        }

    }

    /**
     * Chooses a view class from userType and then msgType. Type 0 covers text, untitled text,
     * push, system, forbid and link messages. Type 1 covers text and system only. Type 2 is a time
     * marker and 26210 a link view. Any other combination returns null.
     */
    private MessageDdItemView createMessageView(MessageDd chatMessage) {
        MessageDdItemView messageView = null;
        if (chatMessage == null) {
            return null;
        }
        if (chatMessage.userType == 0) {

            switch (chatMessage.msgType) {
                case 1: //text
                    messageView = new LiveTextMsgView(getActivity(), chatMessage);
                    break;
                case 6:
                    TextMsgNoTitleView dMessageView = new TextMsgNoTitleView(chatMessage);
                    messageView = dMessageView;
                    break;
                //posmsg
                case 20001:
                    messageView = new PushMsgView(getActivity(), chatMessage);
                    break;
                case 20002: //系统消息
                    messageView = new SystemMsgView(getActivity(), chatMessage);
                    break;
                case 20003:
                    //通知或禁言
                    ChatForbid forbid = null;
                    try {
                        // A parse failure is printed and leaves forbid null, so the ban state is
                        // not changed.
                        forbid = ChatForbid.deserialize(chatMessage.getMsgText());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (forbid != null) {
                        // actionType 1 bans and any other value lifts the ban. Both branches merge
                        // forbid.type into the current mask, and neither creates a view, so the
                        // notice itself is not displayed.
                        if (forbid.actionType == 1) {
                            //禁言
                            setChatInfo(chatId, mucId, userTypeDesc, 20, calcGiftMask(forbid.type, banType, true));

                        } else {
                            //解除禁言
                            setChatInfo(chatId, mucId, userTypeDesc, 10, calcGiftMask(forbid.type, banType, false));
                        }
                    }

                    break;
                case 20010:
                    messageView = new LinkMsgView(getActivity(), LiveMessageFactory.convertMessage(chatMessage), null);
                    break;
            }

        } else if (1 == chatMessage.userType) {

            switch (chatMessage.msgType) {
                case 1: //text
                    messageView = new LiveTextMsgView(getActivity(), chatMessage);
                    break;
                case 20002:
                    messageView = new SystemMsgView(getActivity(), chatMessage);
                    break;
            }
        } else if (2 == chatMessage.userType) {
            //显示时间
            TimeMsgView timeMessageView = new TimeMsgView(chatMessage);
            messageView = timeMessageView;
        } else if (26210 == chatMessage.userType) {
            LinkMsgView ctaLinkMessageView = new LinkMsgView(getActivity(), chatMessage, new LinkMsgView.OnCtaClickCallback() {
                @Override
                public void onClickCta(String actionText) {

                }
            });
            messageView = ctaLinkMessageView;
        }
        return messageView;
    }

    /**
     * Sets or clears the source bits in the absolute ban mask and returns the result negated. With
     * banType -2, source 4 and lock, -(2|4) gives -6. Unlocking -6 with source 4 gives -(6 & ~4),
     * which is -2. Clearing every bit returns 0.
     */
    private int calcGiftMask(int source, int banType, boolean lock) {
        return lock ? -(Math.abs(banType) | Math.abs(source)) : -(Math.abs(banType) & (~(Math.abs(source))));
    }

    /**
     * Creates the count popup on first call, then toggles it. It opens centred horizontally above
     * the anchor. With the anchor at x=100, width 60 and popup width 80, x is 100+30-40 = 90, and
     * y is the anchor's top minus the popup height.
     */
    private void showGiftCountPopup(View anchor) {
        if (giftCountPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_gift_count_more, null);
            giftCountPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

            View popLayout = giftCountPopup.getContentView();
            // A transparent, non-null background is set alongside outside-touchable so taps
            // outside the popup close it.
            giftCountPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            giftCountPopup.setOutsideTouchable(true);
            giftCountPopup.setTouchable(true);
            giftCountPopup.setFocusable(true);
            giftCountPopup.update();
            NoScrollListView lv = (NoScrollListView) popLayout.findViewById(R.id.lv_gift_count);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            GiftCountAdapter adapter = new GiftCountAdapter(context, GiftCountAdapter.buildCountList(context));
            // Pre-selects the last entry of the count list.
            adapter.setSelectedPosition(adapter.getCount() - 1);
            lv.setAdapter(adapter);
            adapter.setOnGiftCountItemClickListener(new GiftCountAdapter.OnGiftCountItemClickListener() {
                @Override
                public void onClick(View v, String count) {
                    if (chatBottomView != null) {
                        // Closes the popup and writes the chosen count into the bar; a null bar
                        // leaves the popup open.
                        giftCountPopup.dismiss();
                        chatBottomView.setCount(count);
                    }
                }
            });
            // Measuring with unspecified sizes gives the natural size, which is needed before
            // showing to place the popup above the anchor.
            contentView.measure(0, 0);
            popupWidth = contentView.getMeasuredWidth();
            popupHeight = contentView.getMeasuredHeight();
        }
        if (giftCountPopup.isShowing()) {
            giftCountPopup.dismiss();
        } else {
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            giftCountPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        }
    }


    /**
     * Fetches the gift, limit and anchor stores bound to this dispatcher. If the anchor store
     * already holds a broadcast with positive room and anchor ids, those ids are applied at once.
     * Otherwise they arrive later through action_get_broadcast_ok.
     */
    @Override
    public void createDispatcher() {
        super.createDispatcher();
        giftPresenter = GiftBalanceManager.getInstance(context, dispatcher);

        giftManager = GiftLimitManager.getInstance(dispatcher);

        roomInfo = AnchorStore.getInstance(dispatcher);
        if (roomInfo != null && roomInfo.broadcast != null) {
            long tempRoomId = roomInfo.getRoomId();
            if (tempRoomId > 0 && roomInfo.broadcast.anchorUserId > 0) {
                setRoomAndAnchor(roomInfo.getRoomId(), roomInfo.broadcast.anchorUserId);
            }
        }
    }

    @Override
    public Object getStore() {
        return giftPresenter;
    }

    /**
     * Binds the IM service without the auto-create flag, so roomChatService stays null until the
     * service is running. The root view is inflated once and reused on later calls.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        try {
            //绑定im服务
            this.activity.bindService(new Intent(this.activity, ImService.class), imServiceConnection, 0);
        } catch (Exception ex) {
        }
        firstMessage = true;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ac_chat_ls, null);
            findViews3(rootView);
            if (messageList != null) {
                messageList.setOnScrollListener(scrollListener);
            }
            initChatBottomView();
            giftPanel = new GiftPanel(this.context);
            ((ViewGroup) rootView.findViewById(R.id.sv_gift)).addView(giftPanel.getView());
        } else {
            //防止叠加(可跳过重复加载)
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so a reused root is detached from its old
                // container before being returned again.
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * When CheckGetGiftDay is true, gifts are fetched through giftManager; otherwise the presenter
     * loads its local copy.
     */
    private void loadGiftData() {
        if (SharedPreferenceUtil.CheckGetGiftDay(context)) {
            giftManager.loadGifts(context);
        } else {
            giftPresenter.loadLocalGiftData();
        }
    }

    /**
     * Looks up the chat container and list; a missing list is only logged, and later calls on
     * messageList would then fail.
     */
    private void findViews3(View root) {
        if (root == null) {
            Log.w(TAG, "findViews()---> view is null!");
            return;
        }
        chatContainer = (LinearLayout) root.findViewById(R.id.ll_chat);
        // 聊天列表
        messageList = (ListView) root.findViewById(R.id.ls_list);
        if (messageList == null) {
            Log.w(TAG, "findViews()---->mListView is null!");
        }


    }

    /**
     * Sets the root's bottom margin to the current height of the activity's bottom container, so
     * the list stays above the input bar. It does nothing until the container, the root and the
     * bar all exist.
     */
    public void updateBottomMargin() {

        if (bottomContainer == null || rootView == null || chatBottomView == null) {
            return;
        }

        LinearLayout.LayoutParams scrollviewLayoutLP = null;
        if (rootView.getLayoutParams() == null) {
            scrollviewLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            // Copies the existing params so only the margins change.
            scrollviewLayoutLP = new LinearLayout.LayoutParams(rootView.getLayoutParams());
        }
        scrollviewLayoutLP.setMargins(0, 0, 0, bottomContainer.getHeight());
        rootView.setLayoutParams(scrollviewLayoutLP);
    }

    /**
     * 添加底部弹出框
     */
    protected void attachBottomView(LinearLayout v) {
        // A null view leaves the current bottom views untouched.
        if (v != null) {
            clearBottomViews();
            if (bottomContainer != null) {
                bottomContainer.addView(v);
            }
        }
    }

    /**
     * 清空聊天与其他tab在底部弹出框
     */
    public void clearBottomViews() {
        // Errors, including a null container, are swallowed, so clearing never throws.
        try {
            ButtonClickUtils.clearClickRecord();
            bottomContainer.removeAllViews();
        } catch (Exception ex) {

        }
    }




    /**
     * Puts the room chat service into its background state while the fragment is stopped; onStart
     * reverses it.
     */
    @Override
    public void onStop() {
        super.onStop();
        //roomChatService退出后台
        if (null != roomChatService) {
            roomChatService.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes the room chat service and refreshes balances each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        //roomChatService 进入前台
        if (roomChatService != null) {
            roomChatService.onResume();
        }
        if (giftPresenter != null) {
            giftPresenter.refresh();
        }
    }


    /**
     * Undoes the registrations made in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (giftPresenter != null) {
            giftPresenter.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles room state codes. Negative codes are ignored. Codes 1, 2 and 4 act only when they
     * differ from the last stored code; the sequence 1, 1 shows one reminder. Code 5 always shows
     * its reminder. Every code except 3 becomes the new last code.
     */
    @Subscribe
    public void onEvent(RoomChatEvent event) {
        LogUtils.e("RoomChatEvent+" + event.code);
        if (event.code < 0) {
            return;
        }
        switch (event.code) {
            case 1:
                if (lastRoomEventCode != 1) {
                    showMessage(LiveMessageFactory.createRemindMessage(context, 26208));
                } else {
                    return;
                }
                break;
            case 2:
                if (lastRoomEventCode != 2) {
                    // If roomId is still 0, nothing is loaded, yet code 2 is recorded and a repeat
                    // will not retry.
                    if (roomId > 0) {
                        registerStores();
                        giftManager.loadBroadcast(context, roomId);
                    }
                } else {
                    return;
                }
                break;
            case 4:
                if (lastRoomEventCode != 4) {
                    showMessage(LiveMessageFactory.createRemindMessage(context, 26210));
                } else {
                    return;
                }
                break;
            case 5:
                showMessage(LiveMessageFactory.createRemindMessage(context, 26212));
                break;
            default:
                break;
        }
        // Because code 3 is not stored, the sequence 1, 3, 1 still skips the second 1.
        if (event.code != 3) {

            lastRoomEventCode = event.code;
        }
    }

    /**
     * Shows group messages of types 2 and 3 for this chat only. Other payload classes, chatIds and
     * types are ignored.
     */
    @Subscribe
    public void onEvent(GroupChatMessage event) {
        LogUtils.e("RoomChatMessage");
        if (event.message instanceof MessageDd) {
            //只显示该群的消息
            if (((MessageDd) event.message).chatId != chatId) {
                return;
            }
        } else {
            return;
        }
        switch (event.type) {
            case 2:
                showMessage((MessageDd) event.message);
                break;
            case 3:
                showMessage((MessageDd) event.message);
                break;
        }
    }

    /**
     * Handles results from the gift presenter, keyed on the string form of the event type. Each
     * case casts event.data to the type that result carries.
     */
    @Subscribe
    public void onEvent(GiftBalanceManager.GiftBalanceEvent event) {
        switch (event.type + "") {
            case "msg_type_get_gold_data_ok": {
                //查询账户余额(金币和钻石)
                QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO data = (QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO) event.data;
                // The display fields go to the bar, and the raw balances go to the presenter.
                chatBottomView.setGold(data.showGoldBalance);
                chatBottomView.setDiamond(data.showDiamondBalance);
                giftPresenter.setGoldBalance((data.goldBalance));
                giftPresenter.setDiamondBalance((data.diamondBalance));
                break;
            }
            case "msg_type_get_gift_data_ok": {
                //礼物配置
                if (chatBottomView != null) {
                    chatBottomView.setmGiftSendViewData((PresentListVO) event.data);
                }
                break;
            }
            case "msg_type_get_gift_data_ko":
                if (chatBottomView != null) {
                    chatBottomView.setmGiftSendViewData(null);
                }
                break;
            case "msg_type_give_gift_ok":
                //礼物赠送
                GivePresentResultVO givePresentResultVO = (GivePresentResultVO) event.data;
                // priceType 20 updates the gold balance and 40 the diamond balance; any other
                // value changes nothing.
                if (givePresentResultVO.priceType == 20) {
                    chatBottomView.setGold(((GivePresentResultVO) event.data).showBalance);
                    giftPresenter.setGoldBalance(((GivePresentResultVO) event.data).healthGold);
                } else if (givePresentResultVO.priceType == 40) {
                    chatBottomView.setDiamond(((GivePresentResultVO) event.data).showBalance);
                    giftPresenter.setDiamondBalance(((GivePresentResultVO) event.data).healthGold);
                }
                break;
            case "msg_type_give_gift_ko":
                // Only these two codes trigger a gift list reload; every failure code shows a
                // toast.
                if ((Integer) event.data == 40000100 || 40000104 == (Integer) event.data) { //重新获取礼品列表
                    giftManager.loadGifts(context);
                }
                LiveToast.makeText(context, ErrorMessageUtil.getMessage(context, (int) (Integer) event.data), Toast.LENGTH_SHORT).show();
                break;
            case "msg_type_get_gold_data_ko":
                break;
            case "msg_type_join_im_ok":
                //进入聊天室回调
                EnterRoomVO data = (EnterRoomVO) event.data;
                // The join result supplies the chat id, authority id, user type text, talking
                // status and ban mask used by later sends.
                setChatInfo(data.mucId, data.userTypeDesc, String.format("%d", data.userType), data.userTalkingStatus, data.banType);
                //房间禁言
                if ((Math.abs(banType) & 4) > 0) {
                    LiveToast.makeText(context, context.getResources().getString(R.string.live_show_block_room_msg_text), Toast.LENGTH_SHORT).show();
                }
                // Sets the last code to 5 before showing the online reminder, so repeated join
                // results show it once. A prior room event 5 also suppresses it.
                if (lastRoomEventCode != 5) {
                    lastRoomEventCode = 5;
                    MessageDd onlineCount = LiveMessageFactory.createRemindMessage(context, 26209);
                    showMessage(onlineCount);
                }
                break;
            case "msg_type_join_im_ko":
                // The failure code is shown as a message, followed by the same reminder that room
                // event 5 uses.
                int code = (int) (Integer) event.data;
                LiveToast.makeText(context, ErrorMessageUtil.getMessage(context, code), Toast.LENGTH_SHORT).show();

                MessageDd streamMessage = LiveMessageFactory.createRemindMessage(context, 26212);
                showMessage(streamMessage);
                break;
        }
    }

    @Override
    public void onEvent(BaseStore.ActionEvent event) {
        if (event == null) return;
        switch (event.type + "") {
            case "action_get_broadcast_ok":
                BroadcastVO data = roomInfo.broadcast;
                setRoomAndAnchor(roomInfo.getRoomId(), data.anchorUserId);
                break;
        }
    }


    /**
     * Sends through the bound room chat service; if no service is bound yet, the message is
     * dropped without notice.
     */
    public void sendMessage(MessageDd message) {
        if (roomChatService != null) {
            roomChatService.sendGroupMessage(message);
            Log.log2File("MsgSend", "messageDdToSend msgType:" + message.getMsgType());
        }
    }

    /**
     * Builds an outgoing text message stamped with the current user's id, nickname and icon.
     */
    public static MessageDd buildLocalMessage(long chatId, String content, String mucId, String userType) {
        MessageDd messageDd = new MessageDd();
        messageDd.setMsgSendDate(System.currentTimeMillis());
        messageDd.type = 3;
        messageDd.msgType = 1;
        messageDd.userType = 1;
        messageDd.chatId = chatId;
        messageDd.msgText = content;
        messageDd.fromId = UserIMUtil.getUserId();
        messageDd.status = 2;
        if (messageDd.msgId <= 0) {
            // Combines milliseconds with a random remainder to make the id unlikely to repeat.
            // nextInt() % 10000 ranges from -9999 to 9999, so at 5 ms the id falls between 40001
            // and 59999.
            messageDd.msgId = System.currentTimeMillis() * 10000 + (new Random()).nextInt() % 10000;
        }
        if (TextUtils.isEmpty(messageDd.uuid)) {
            // A random UUID is set only when none exists.
            messageDd.uuid = UUID.randomUUID().toString();
        }
        String userIconUrl = UserIMUtil.getUserIconUrl();
        messageDd.userIconUrl = userIconUrl;
        String nickName = UserIMUtil.getUserNickName();
        messageDd.nickName = nickName;

        LiveMessageAuthority liveMessageAuthority = new LiveMessageAuthority(mucId, null, userType);
        messageDd.liveMessageAuthority = liveMessageAuthority;
        return messageDd;
    }

    /**
     * Adds a message and always scrolls to it, then clears the input. Unlike showMessage, it does
     * not check for a null view, does not follow autoScroll and does not pass the message to the
     * gift panel.
     */
    @TargetApi(8)
    final void addMessageView(MessageDd chatMessage) {
        if (firstMessage) {
            updateBottomMargin();
            firstMessage = false;
        }
        MessageDdItemView messageDdItemView = createMessageView(chatMessage);
        if (messageAdapter == null) {
            List<IItemView> list = new ArrayList<>();
            list.add(messageDdItemView);
            messageAdapter = new LiveChatAdapter(getActivity(), list);
            messageList.setAdapter(messageAdapter);
        } else {
            messageAdapter.add(messageDdItemView);
        }
        messageList.post(new Runnable() {
            @Override
            public void run() {
                // scroll the chat message list to the newly added message
                if (messageAdapter != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        messageList.smoothScrollToPositionFromTop(messageAdapter.getCount() - 1, 10000, 200);
                    } else {
                        messageList.setSelection(messageAdapter.getCount() - 1);
                    }
                }

            }
        });
        if (chatBottomView != null) {
            chatBottomView.clearInput();
        }
    }


    /**
     * Showing the chat tab logs a tracking event and reveals the bottom container. Hiding it
     * closes the input and the gift view and hides the container.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!isActivityInvalid()) {
                EventTracker.trackEvent(this.context, "pajk_play_chat_label");
                bottomContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (getActivity() != null && chatBottomView != null) {
                chatBottomView.hideInput();
                chatBottomView.setGiftViewVis(false);
                bottomContainer.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the bind in createContentView, which runs each time the view is created.
        this.activity.unbindService(imServiceConnection);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //隐藏礼物列表
        if (chatBottomView != null) {
            chatBottomView.hideInput();
            chatBottomView.setGiftViewVis(false);
        }
    }

    /**
     * Returns true only when the gift view was open and has been closed. Any exception, such as a
     * missing bar, is printed and returns false.
     */
    public boolean hideGiftViewIfShowing() {
        boolean isShowing = false;
        try {
            if (chatBottomView.getGiftViewVis()) {
                chatBottomView.setGiftViewVis(false);
                isShowing = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isShowing;
    }

    //点击底部栏以外区域时隐藏礼物列表并返回true
    public boolean dispatchTouchOutside(View filter, MotionEvent ev) {
        // Only the null check uses filter. The bar's window position is compared with the event's
        // coordinates.
        if (filter != null) {
            boolean isInFilter = false;
            int location[] = {0, 0};
            chatBottomView.getLocationInWindow(location);
            int loc_x = location[0];
            int loc_y = location[1];
            int loc_max_y = loc_y + chatBottomView.getHeight();
            int loc_max_x = loc_x + chatBottomView.getWidth();
            // The inequalities are strict, so a touch exactly on an edge counts as outside. For a
            // bar at (0,1600) sized 1080x200, y=1700 is inside and y=1500 is outside.
            if ((ev.getX() > loc_x && ev.getX() < loc_max_x && ev.getY() > loc_y && ev.getY() < loc_max_y)) {
                isInFilter = true;
            }
            if (!isInFilter) {
                //隐藏礼物列表
                chatBottomView.setGiftViewVis(false);
                chatBottomView.hideInput();
                return true;
            }
            return false;
        }
        return false;
    }
}
