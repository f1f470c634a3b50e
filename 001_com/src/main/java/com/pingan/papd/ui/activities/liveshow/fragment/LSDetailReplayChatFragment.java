/*
 * Displays the chat comments of a replayed live show, sends text and gift comments, and runs gift
 * sending from the bottom bar. The comment, gift-balance, gift-limit and anchor stores are
 * obtained from the dispatcher in createDispatcher. Their results come back through the two
 * onEvent handlers, which update the list and the bottom view. Comment pages are fetched with a
 * page number plus the id of the last comment received, and both are kept in fields between calls.
 * Each older page is put above the earlier rows. A comment that is sent triggers a reload from
 * page 1.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixrovo.hm.sdk.android.entity.liveshow.ChatGift;
import com.ixrovo.hm.sdk.android.entity.liveshow.CommentListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.CommentVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.GivePresentResultVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentVO;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.hm.sdk.doctor.model.liveshow.QueryAcctBalanceModel;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.common.EventTracker;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.ui.widget.BaseItemAdapter;
import com.pingan.im.ui.widget.IItemView;
import com.pingan.im.ui.widget.groupchat.MessageDdAdapter;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;
import com.pingan.papd.ui.activities.liveshow.action.ChatCommentModel;
import com.pingan.papd.ui.activities.liveshow.action.GiftLimitManager;
import com.pingan.papd.ui.activities.liveshow.adapters.GiftCountAdapter;
import com.pingan.papd.ui.activities.liveshow.store.AnchorStore;
import com.pingan.papd.ui.activities.liveshow.store.BaseStore;
import com.pingan.papd.ui.activities.liveshow.store.CommentLoader;
import com.pingan.papd.ui.activities.liveshow.store.GiftBalanceManager;
import com.pingan.papd.ui.activities.liveshow.views.ChatBottomView;
import com.pingan.papd.ui.activities.liveshow.views.GiftCommentItemView;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.activities.liveshow.views.TextCommentItemView;
import com.pingan.papd.ui.views.NoScrollListView;
import com.pingan.papd.utils.DensityUtils;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The base class supplies dispatcher, context and activity and calls createDispatcher and
 * createContentView; the layout fields are declared further down.
 */
public class LSDetailReplayChatFragment extends BaseFluxFragment {
    /**
     * Inflated once and reused across view re-creation, so the list, adapter and bottom bar
     * survive the fragment being shown again.
     */
    private View rootView;
    /**
     * The gift-count popup's natural size, measured once when the popup is built; it is used to
     * centre the popup above its anchor.
     */
    private int popupHeight;
    private int popupWidth;

    /**
     * Sends comments and fetches comment pages; its results come back as ActionEvents handled in
     * onEvent.
     */
    ChatCommentModel chatCommentModel;

    public static LSDetailReplayChatFragment newInstance() {
        return new LSDetailReplayChatFragment();
    }

    /**
     * The Bundle is filled but never attached; only the two fields are set. The reload that
     * follows depends on videoId being set first, because loadComments reads it.
     */
    public void setVideoAndAnchor(long videoId, long anchorId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extras_data_video_id", videoId);
        bundle.putLong("extras_data_anchor_id", anchorId);
        this.videoId = videoId;
        this.anchorId = anchorId;

        reloadComments();
    }



    @Override
    public void createDispatcher() {
        super.createDispatcher();

        chatCommentModel = ChatCommentModel.getInstance(dispatcher);
        commentManager = CommentLoader.getInstance(dispatcher);
        giftBalanceManager = GiftBalanceManager.getInstance(context, dispatcher);
        giftLimitManager = GiftLimitManager.getInstance(dispatcher);
        liveRoomManager = AnchorStore.getInstance(dispatcher);

        // Runs only when the anchor store already has anchor info with non-negative ids; otherwise
        // the ids stay 0 until setVideoAndAnchor is called from outside.
        if (liveRoomManager != null && liveRoomManager.anchorInfo != null && liveRoomManager.anchorInfo.id >= 0 && liveRoomManager.anchorInfo.anchorUserId >= 0) {
            setVideoAndAnchor(liveRoomManager.anchorInfo.id, liveRoomManager.anchorInfo.anchorUserId);
        }
    }

    @Override
    public Object getStore() {
        return commentManager;
    }

    /**
     * Handles gift-list, balance and gift-send results posted by the gift balance manager.
     * event.data is cast by type string, so each type must carry the class cast here.
     */
    @Subscribe
    public void onEvent(GiftBalanceManager.GiftBalanceEvent event) {
        GivePresentResultVO giftResult;
        switch (event.type) {
            case "msg_type_get_gift_data_ok":
                chatBottomView.setmGiftSendViewData((PresentListVO) event.data);
                break;
            case "msg_type_get_gift_data_ko":
                chatBottomView.setmGiftSendViewData(null);
                break;
            case "msg_type_get_gold_data_ok":
                // The show fields go to the bottom view as display text, while the raw balances go
                // to the manager and are later used for the affordability check in buildGiftJson.
                QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO balance = (QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO) event.data;
                chatBottomView.setGold(balance.showGoldBalance);
                chatBottomView.setDiamond(balance.showDiamondBalance);
                giftBalanceManager.setGoldBalance(balance.goldBalance);
                giftBalanceManager.setDiamondBalance(balance.diamondBalance);
                break;
            case "msg_type_give_gift_ok":
                giftResult = (GivePresentResultVO) event.data;
                // Must be read before the branches below store the new balance; reading it
                // afterwards would pass the post-gift amount.
                long goldBeforeGift = giftBalanceManager.getGoldBalance();
                // Price type 20 updates the gold figures and 40 the diamond figures; both store
                // the result's healthGold field as the raw balance. Any other type leaves both
                // balances unchanged.
                if (giftResult.priceType == 20) {
                    chatBottomView.setGold(((GivePresentResultVO) event.data).showBalance);
                    giftBalanceManager.setGoldBalance(((GivePresentResultVO) event.data).healthGold);
                } else if (giftResult.priceType == 40) {
                    giftBalanceManager.setDiamondBalance(((GivePresentResultVO) event.data).healthGold);
                    chatBottomView.setDiamond(((GivePresentResultVO) event.data).showBalance);
                }
                // The gift comment uses the count currently shown in the bottom view;
                // Integer.valueOf throws if that text is not a number. The gold passed is the
                // balance from before this gift was paid.
                String giftJson = buildGiftJson(context, giftResult.presentVO, Integer.valueOf(chatBottomView.getCount()), anchorId, goldBeforeGift);
                // buildGiftJson may return "" or null; sendComment skips either, so no comment is
                // posted in those cases.
                submitComment(giftJson, true); // 发送礼物评论
                break;
            case "msg_type_give_gift_ko":
                // event.data is an Integer error code here. The two listed codes also trigger a
                // fresh gift-limit query before the message is shown.
                if ((Integer) event.data == 40000100 || (40000104 == (Integer) event.data)) {
                    giftLimitManager.queryGiftLimit(context);
                }
                LiveToast.makeText(context, ErrorCodeUtil.getErrorMessage(context, ((Integer) event.data).intValue()), 0).show();
                break;
            case "msg_type_get_gold_data_ko":
                break;
        }
    }

    @Override
    public void onEvent(BaseStore.ActionEvent event) {
        // Results arriving after the activity is gone are dropped, since the handlers below touch
        // views.
        if (isActivityInvalid()) return;
        switch (event.type) {
            case "action_get_comment_ok":
                CommentListVO commentListVO = commentManager.getCommentList();
                if (commentListVO != null && commentListVO.commentVOList != null) {
                    // A first page resets the paging cursor. An empty first page also clears rows
                    // from an earlier load, because showComments does nothing when there are no
                    // messages.
                    if (1 == commentListVO.pageNo) {
                        pageNo = 1;
                        lastCommentId = 0;
                        if (commentListVO.commentVOList.size() < 1 && adapter != null) {
                            adapter.clear();
                        }
                    }

                    // Fewer than 10 comments means the last page was reached, and pull-to-load
                    // stops fetching. For example, a full page of 10 whose last comment has id 950
                    // sets pageNo to 2 and lastCommentId to 950 for the next request.
                    if (commentListVO.commentVOList.size() < 10) {
                        hasMore = false;
                    } else {
                        ++pageNo;
                        lastCommentId = commentListVO.commentVOList.get(commentListVO.commentVOList.size() - 1).id;
                    }
                }
                refreshing = false;
                // With true, setLoadingBarFull shrinks the header bar to 1 pixel, so it takes no
                // visible space before it is hidden.
                setLoadingBarFull(true);
                loadingBar.setVisibility(View.GONE);
                listView.onRefreshComplete();
                showComments(commentListVO);
                break;
            case "action_get_comment_ko":
                loading = false;
                refreshing = false;
                setLoadingBarFull(true);
                loadingBar.setVisibility(View.GONE);
                listView.onRefreshComplete();
                break;
            case "action_add_comment_ok":
                if (chatBottomView != null) {
                    chatBottomView.clearInput();
                }
                // A new comment reloads from page 1 without the gift queries, so the posted
                // comment shows up at the bottom.
                loadComments(true, false);
                break;
            case "action_add_comment_ko":
                LiveToast.makeText(context, ErrorCodeUtil.getErrorMessage(context, ((Integer) event.data).intValue()), 0).show();
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Reset on every view creation, so the first page shown or comment sent after it
        // re-applies the chat margin once the container has been laid out.
        firstShow = true;

        // The branch builds the views and the bottom bar only once; later calls reuse rootView.
        if (rootView == null) {
            // Defines the xml file for the fragment
            rootView = inflater.inflate(R.layout.ac_chat_ptr, null);
            // Setup handles to view objects here
            initViews(rootView);

            //底部布局状态管理
            chatBottomView = new ChatBottomView(activity,chatLayout);
            chatBottomView.setChatBottomViewLisenter(new ChatBottomView.ChatBottomInteractLisenter() {
                @Override
                public void onGiftSend(final String itemId, final String giftCount, String currentGold , String currentDiamond,TextView active) {
                    // The Handler is bound to the current thread's looper, so the request runs
                    // after the current click handling finishes. Any exception, such as a
                    // non-numeric count, is only printed.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                giftBalanceManager.givePresent(null, itemId, Long.valueOf(giftCount).intValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onGetPresentList() {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                giftBalanceManager.requestPresentList();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onSendClick(String chatText, String currentGold, String currentDiamond,TextView active) {
                    // Empty text is ignored; otherwise it is sent as a TEXT_COMMENT.
                    if (!TextUtils.isEmpty(chatText)) {
                        submitComment(chatText,false);
                    }
                }

                @Override
                public void onPullViewPager() {
                }

                @Override
                public void onSlideVideoDefinition() {
                }

                @Override
                public void inputClcik() {
                }

                @Override
                public void onPullChatGame() {

                }
            });
            // Initial bottom-bar state: gift count 1 and gold 0 until a balance event arrives.
            chatBottomView.setCount("1");
            chatBottomView.setGold("0");
            chatBottomView.setHintInput(context.getResources().getString(R.string.live_show_input_hint_comment_text));

            // ChatBottomView is passed in as a LinearLayout and is placed into the activity's chat
            // container, not into rootView.
            attachChatLayout(chatBottomView);
        } else {
            // 获取要删除的ViewGroup
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // 判断要删除的ViewGroup是否为空
            if (parent != null) {
                // 从父ViewGroup中移除rootView
                parent.removeView(rootView);
            }
        }
        // A reused rootView is first removed from its old parent, because a view can be added to
        // only one parent at a time.
        return rootView;
    }



    /**
     * Null or empty text and calls after the activity has gone are silently skipped.
     */
    private void sendComment(String commentMsg ,String type) {
        if (!TextUtils.isEmpty(commentMsg) && !isActivityInvalid()) {
            chatCommentModel.addComment(context, videoId, type, commentMsg);
        }
    }

    /**
     * isPresend selects the comment type sent to the server: PRESENT_COMMENT when true,
     * TEXT_COMMENT otherwise.
     */
    private void submitComment(String commentMsg,boolean isPresend) {
        if (firstShow) {
            updateChatMargin();
            firstShow = false;
        }
        if(isPresend){
            sendComment(commentMsg,"PRESENT_COMMENT");
        }else{
            sendComment(commentMsg,"TEXT_COMMENT");
        }
    }

    /**
     * Returns "" when there is no gift, the count is not positive or the gift id is not positive.
     * It returns null, after a toast, when the gold check fails, and the serialized ChatGift
     * otherwise.
     */
    private String buildGiftJson(Context context, PresentVO gift, int count, Long anchorUserId, long gold) {
        if (gift == null || count <= 0 || gift.id <= 0) {
            return "";
        }

        // 健康金不足时不能送礼物
        if (gift.priceType == 20) {
            // Price is compared with gold scaled by 100. For example, price 500 times count 3
            // gives 1500, which exceeds gold 10 times 100, or 1000, so the gift is refused.
            if (gift.price * count > gold * 100) {
                LocalUtils.showToast(context, "当前健康金不足，您可参与步步夺金获取健康金");
                return null;
            }
        }
        ChatGift gif = new ChatGift();
        gif.presentId = gift.id;
        gif.presentImgKey = gift.img;
        gif.presentCount = count;
        gif.presentName = gift.title;
        String ret = "";
        try {
            // A JSON failure is only printed and leaves the empty result, which sendComment then
            // skips.
            ret = gif.serialize().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Exceptions from loading are printed rather than thrown, so a reload called early cannot
     * crash the caller.
     */
    public void reloadComments() {
        try {
            loadComments(true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * refresh=true restarts from page 1 with cursor 0 and, with loadGift, also fetches gift data.
     * refresh=false continues from the pageNo and lastCommentId stored by the last successful
     * page.
     */
    private void loadComments(boolean refresh, boolean loadGift) {
        if (refresh) {
            loading = true;
            hasMore = true;
            commentManager.setPageNo(1);
            commentManager.setLastCommentId(0L);

            // 获取礼物额度
            if (loadGift) {
                // When CheckGetGiftDay returns true, the gift limit is queried; otherwise the
                // present list is requested directly.
                if (SharedPreferenceUtil.CheckGetGiftDay(context)) {
                    giftLimitManager.queryGiftLimit(context);
                } else {
                    giftBalanceManager.requestPresentList();
                }
            }
        } else {
            // The page values are copied into the comment loader, and the fetch below reads them
            // back from it, so the request uses exactly what was stored.
            loading = false;
            commentManager.setPageNo(pageNo);
            commentManager.setLastCommentId(lastCommentId);
        }

        chatCommentModel.fetchComments(context, videoId, commentManager.getPageNo(), commentManager.getLastCommentId());
    }


    private void showComments(CommentListVO data) {
        if (firstShow) {
            updateChatMargin();
            firstShow = false;
        }

        // toItemViews returns null for an empty list, so nothing below runs and existing rows stay
        // as they are.
        List<IItemView> messages = toItemViews(toMessageList(data));
        if (messages != null && messages.size() >= 1) {
            // Reverses the order received, so the last item of the server list becomes the top
            // row.
            Collections.reverse(messages);
            // The first page ever shown creates the adapter; posting the selection lets it run
            // after the list has laid out the new rows.
            if (adapter == null) {
                loading = false;
                adapter = new MessageDdAdapter(getActivity(), messages);
                listView.setAdapter(adapter);
                listView.getRefreshableView().post(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRefreshableView().setSelection(messages.size());
                    }
                });
            } else if ((data != null) && (1 == data.pageNo)) {
                loading = false;
                adapter.clear();
                adapter.addAll(messages);
                listView.getRefreshableView().post(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRefreshableView().setSelection(messages.size());
                    }
                });
            } else if ((messages == null ? 0 : messages.size()) >= 1) {
                // Older pages are inserted at index 0. Selecting messages.size() keeps the view
                // near where the new block meets the earlier rows, not at the top.
                adapter.getItemViewList().addAll(0, messages);
                adapter.notifyDataSetChanged();
                // no need to scroll to bottom
                listView.getRefreshableView().post(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRefreshableView().setSelection(messages.size());
                    }
                });
            }
        }
    }

    /**
     * Returns an empty list, never null, when there is no data; userType is not set here.
     */
    private List<MessageDd> toMessageList(CommentListVO list) {
        List<MessageDd> ret = new ArrayList<>();
        if (list != null && list.commentVOList != null && list.commentVOList.size() > 0) {
            for (CommentVO comment : list.commentVOList) {
                MessageDd msg = new MessageDd();
                msg.setMsgSendDate(comment.date);
                msg.fromId = comment.userId;
                msg.nickName = comment.userNick;
                msg.userIconUrl = comment.userAvatar;
                msg.msgText = comment.comment;
                msg.msgSendDate = comment.date;
                msg.commentType = comment.commentType;
                ret.add(msg);
            }
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll listener is bound on every resume, replacing any earlier one.
        bindScrollListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Obtained from LiveActivity in onAttach; it holds the bottom bar and is hidden or shown with
     * the fragment's visibility.
     */
    private LinearLayout chatContainer;
    CommentLoader commentManager;

    protected LinearLayout chatLayout;
    PopupWindow giftCountPopup;

    ChatBottomView chatBottomView;

    AnchorStore liveRoomManager;

    /**
     * Stays 0 until setVideoAndAnchor runs; comment requests use it as the video id.
     */
    long videoId = 0;
    // 当前登录主播 ID
    long anchorId = 0;

    /**
     * Id of the last comment in the most recent full page; sent with pageNo to fetch the next
     * older page.
     */
    protected long lastCommentId = 0;
    protected int pageNo = 1;
    boolean refreshing;
    /**
     * Cleared when a page has fewer than 10 comments and set again on every refresh; pull-to-load
     * checks it before fetching.
     */
    boolean hasMore = true;
    private boolean loading = true;
    protected PullToRefreshListView listView;
    protected BaseItemAdapter adapter;
    protected ImageView loadingBar;
    /**
     * True until updateChatMargin has been called once after view creation.
     */
    private boolean firstShow = true;
    GiftBalanceManager giftBalanceManager;
    GiftLimitManager giftLimitManager;

    protected void initViews(final View rootView) {
        if (rootView != null) {
            chatLayout = (LinearLayout) rootView.findViewById(R.id.ll_chat);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
            // The loading bar is a list header, so it appears above the oldest row while an older
            // page loads.
            loadingBar = new ImageView(getActivity());
            setLoadingBarFull(true);
            loadingBar.setVisibility(View.GONE);
            loadingBar.setPadding(0, DensityUtils.dip2px(context, 7.0F), 0, 0);
            loadingBar.setImageResource(R.drawable.im_pull_loading_bar);
            if (listView != null) {
                listView.getRefreshableView().addHeaderView(loadingBar);
            }
            // Pulling from the end of the list triggers onRefresh. Without more pages, the refresh
            // is completed at once so the pull indicator does not stay open.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (hasMore) {
                        loadingBar.setVisibility(View.VISIBLE);
                        refreshComments();
                    } else {
                        listView.onRefreshComplete();
                    }
                }
            });
        }
    }

    /**
     * true gives the bar a height of 1 pixel; false lets it wrap its image.
     */
    private void setLoadingBarFull(boolean full) {
        if (full)
            loadingBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        else
            loadingBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    private void bindScrollListener() {
        if (listView != null) {
            // Image loading pauses during both scroll and fling; other scroll callbacks go to
            // scrollListener, whose methods are empty.
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this.scrollListener));
        }
    }

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * The container is emptied first, so it only ever holds this one bottom bar.
     */
    protected void attachChatLayout(LinearLayout chatLayout) {
        if (chatLayout == null) {
            return;
        }
        clearChatViews();
        if(chatContainer!=null) {
            chatContainer.addView(chatLayout);
        }
    }

    /**
     * Click records are cleared as well. A null container throws, and the exception is swallowed
     * here.
     */
    public void clearChatViews() {
        try {
            ButtonClickUtils.clearClickRecord();
            chatContainer.removeAllViews();
        } catch (Exception e) {
        }
    }


    public void refreshComments() {
        loadComments(false, false);
    }

    private void toggleGiftCountPopup(View anchor){
        // The popup is built and measured only once; later calls only toggle it.
        if(giftCountPopup == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.layout_gift_count_more, null);

            giftCountPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            contentView = giftCountPopup.getContentView();
            // A background drawable is set so that the outside-touch setting can dismiss the
            // popup.
            giftCountPopup.setBackgroundDrawable(new ColorDrawable(0));
            giftCountPopup.setOutsideTouchable(true);
            giftCountPopup.setTouchable(true);
            giftCountPopup.setFocusable(true);
            giftCountPopup.update();

            NoScrollListView list = (NoScrollListView) contentView.findViewById(R.id.lv_gift_count);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            List<Integer> counts = GiftCountAdapter.getCountList(context);
            GiftCountAdapter countAdapter = new GiftCountAdapter(context, counts) ;
            // The last count in the list starts out selected.
            countAdapter.setSelectedPosition(countAdapter.getCount() - 1);

            list.setAdapter(countAdapter);

            countAdapter.setOnItemClickListener(new GiftCountAdapter.SimpleOnItemClickListener() {
                @Override
                public void onItemClick(int position, int count) {
                    giftCountPopup.dismiss();
                    // For the count 10000, pay types 2 and 3 accept it as it is. Otherwise it is
                    // kept only if the bottom bar reports it affordable, and falls back to 1 with
                    // a toast. The custom keyboard then opens for editing.
                    if(count == 10000){
                        int myGifNum = 0;
                        if(chatBottomView.getPayTypeCur() == 2 || chatBottomView.getPayTypeCur() == 3) {
                            myGifNum = count;
                        }
                        else{
                            if(chatBottomView.isAffordPresent(count)){
                                myGifNum = count;
                            } else {
                                myGifNum = 1;
                                LiveToast.makeText(context,context.getResources().getString(R.string.live_show_over_max_consume), 0).show();
                            }
                        }
                        chatBottomView.setCount(String.valueOf(myGifNum));
                        chatBottomView.showCustomKeyboard(true);
                    }else{
                        chatBottomView.setCount(count + "");
                    }
                }
            });

            // Measuring with 0, which is MeasureSpec.UNSPECIFIED, yields the content's natural
            // size before the popup is ever shown.
            contentView.measure(0, 0);
            popupWidth = contentView.getMeasuredWidth();
            popupHeight = contentView.getMeasuredHeight();
        }

        if(giftCountPopup.isShowing()){
            giftCountPopup.dismiss();
        } else {
            int []location = new int[2];
            anchor.getLocationOnScreen(location);

            // Centres the popup horizontally on the anchor with its bottom edge at the anchor's
            // top. For example, an anchor at x=300 and y=1500 that is 100 wide, with a popup 160
            // by 400, places it at x=270 and y=1100.
            giftCountPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2- popupWidth / 2, location[1] - popupHeight);
        }
    }

    private List<IItemView> toItemViews(List<MessageDd> chatMessages) {
        // Returns null, not an empty list, for no messages. Null messages and those with no
        // matching row view are skipped.
        if (chatMessages == null || chatMessages.size() == 0)
            return null;
        List<IItemView> itemViews = new ArrayList<IItemView>();
        for (int i = 0, size = chatMessages.size(); i < size; ++i) {
            MessageDd chatMessage = chatMessages.get(i);
            if (chatMessage == null) {
                continue;
            }
            IItemView itemView = createItemView(chatMessage);
            if (itemView != null)
                itemViews.add(itemView);
        }
        return itemViews;
    }

    private MessageDdItemView createItemView(MessageDd msgTextData) {
        if (msgTextData == null) {
            return null;
        }
        MessageDdItemView itemView = null;
        // Only userType 0 with a TEXT_COMMENT or PRESENT_COMMENT type produces a row; other
        // userType branches leave itemView null.
        if (msgTextData.userType == 0) {
            switch (msgTextData.commentType) {
                case "TEXT_COMMENT":
                    itemView = new TextCommentItemView(getActivity(), msgTextData);
                    break;
                case "PRESENT_COMMENT":
                    itemView = new GiftCommentItemView(getActivity(), msgTextData);
                    break;
                default:
                    break;
            }
        } else if (1 == msgTextData.userType) {

        } else if (2 == msgTextData.userType) {

        } else if (26210 == msgTextData.userType) {

        }

        return itemView;
    }

    /**
     * Compares the event's X and Y with the bottom bar's bounds taken in window coordinates. The
     * inequalities are strict, so a touch exactly on an edge counts as outside. It returns true
     * when it hid the gift view and input.
     */
    public boolean dismissGiftViewIfOutside(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null) {
            int xy[] = { 0, 0 };
            chatBottomView.getLocationInWindow(xy);
            int top = xy[1];
            int bottom = top + chatBottomView.getHeight();
            int left = xy[0];
            int right = left + chatBottomView.getWidth();

            if (!(event.getX() > left && event.getX() < right && event
                    .getY() > top && event.getY() < bottom)) {
                chatBottomView.setGiftViewVis(false);
                chatBottomView.dismissInput();
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns true only if the gift view was visible and was hidden. An exception, such as the bar
     * not existing yet, is printed and gives false.
     */
    public boolean hideGiftView() {
        boolean ret = false;
        try {
            if (chatBottomView.getGiftViewVis()) {
                chatBottomView.setGiftViewVis(false);
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible records a tracking event and shows the shared chat container. Becoming
        // hidden hides it and closes the input and gift view.
        if (isVisibleToUser) {
            if (!isActivityInvalid()) {
                EventTracker.trackEvent(context, "pajk_play_comment");
                if (chatContainer != null) {
                    chatContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Before the fragment has an activity, only the base class is told.
            if (getActivity() == null) {
                super.setUserVisibleHint(isVisibleToUser);
                return;
            }
            if (chatBottomView != null) {
                if (chatContainer != null) {
                    chatContainer.setVisibility(View.GONE);
                }
                chatBottomView.dismissInput();
                chatBottomView.setGiftViewVis(false);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(!isActivityInvalid()) {
            if (activity instanceof LiveActivity) {
                // The chat container is available only when hosted by LiveActivity; with any other
                // host, attachChatLayout and updateChatMargin do nothing.
                chatContainer = ((LiveActivity) activity).getChatContainer();
                updateChatMargin();
            }
            // The gift manager may not exist yet on the first attach, so it is null-checked;
            // onDetach calls detach to pair with this.
            if (giftBalanceManager != null) {
                giftBalanceManager.attach();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(giftBalanceManager != null) {
            giftBalanceManager.detach();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(dispatcher != null && giftBalanceManager != null) {
            // Registered on start and unregistered on stop, so the gift manager receives
            // dispatcher events only while the fragment is started.
            dispatcher.register(giftBalanceManager);
        }
        if(giftBalanceManager != null) {
            giftBalanceManager.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(dispatcher != null && giftBalanceManager != null) {
            dispatcher.unregister(giftBalanceManager);
        }
    }

    /**
     * Gives rootView a bottom margin equal to the chat container's height, so the list ends above
     * the bottom bar. If the container has not been laid out, its height is 0 and no margin is
     * added, which is why the first show and first send call this again.
     */
    public void updateChatMargin() {
        LinearLayout.LayoutParams layoutParams;
        if(chatContainer != null && rootView != null && chatBottomView != null){
            if(rootView.getLayoutParams() == null){
                 layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                // Existing layout params are copied so that their width and height are kept when
                // the margin is set.
                layoutParams = new LinearLayout.LayoutParams(rootView.getLayoutParams());
            }
            layoutParams.setMargins(0, 0, 0, chatContainer.getHeight());
            rootView.setLayoutParams(layoutParams);
        }
    }
}
