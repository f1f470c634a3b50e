/*
 * Shows one circle's chat groups in a list header and a paged list of its users below. Once the
 * view exists and the circle id is positive, it requests the groups through ApiRequester and the
 * first user page through CircleUserManager. Group answers come back as EventBus onEvent calls
 * that repost them as what 100001 (or -1 for a plain error string), while the user managers post
 * what 1313, 1307 and 1308 to the same NoLeakHandler, so handleMessage is the single place results
 * reach the views. pageInfo is the shared paging cursor: it starts at page 1, moves forward only
 * after a non-empty page, and decides whether a page replaces or extends the list.
 */
package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.ChatGroup;
import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfoList;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.doctor.api.ApiRequester;
import com.ixrovo.hm.sdk.doctor.model.JKChatGroupModel;
import com.ixrovo.usercenter.sdk.android.doctor.network.response.JKResponseBuilder;
import com.ixrovo.usercenter.util.CommonUtils;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.group.ChatGroupHelper;
import com.pingan.papd.ui.activities.healthcircle.View.LoadMorePullToRefreshListView;
import com.pingan.papd.ui.activities.healthcircle.View.PayAttentionButton;
import com.pingan.papd.ui.activities.healthcircle.adapter.CircleChatListAdapter;
import com.pingan.papd.ui.activities.healthcircle.presenter.CircleUserManager;
import com.tendcloud.tenddata.sdk.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

/**
 * 圈子群聊页面，展示圈子群和热聊用户
 */
@SuppressLint("ValidFragment")
public class JKHealthCircleChatFragment extends JKScrollDelegateFragment implements NoLeakHandler.HandlerCallback, LoadMoreTarget {
    /**
     * Set in initView; until then canScrollVertically answers false.
     */
    LoadMorePullToRefreshListView listView;
    private CircleChatListAdapter userAdapter;

    @Override
    public boolean canScrollVertically(int direction) {
        // Lets the enclosing scrollable container ask whether the list itself can still scroll in
        // the given direction before it takes the gesture.
        return listView != null && listView.canScrollVertically(direction);
    }

    private NoLeakHandler handler;

    /**
     * Last user page received; updateUserList reads its rows, hasNext and total count.
     */
    private SnsUserInfoList userInfoList;
    private int startPage = 1;
    private int pageSize = 10;
    /**
     * Only the first two groups are requested for the header, against ten users per list page.
     */
    private int groupPageSize = 2;

    /**
     * Paging cursor shared by loadPage, loadMore and updateUserList; pageNo is read to choose
     * between replacing and appending.
     */
    SnsPageInfo pageInfo = new SnsPageInfo();
    protected List<SnsUserInfo> users = new ArrayList<SnsUserInfo>();

    /**
     * Created lazily in loadPage for user lists, while followHelper is created in onCreate for
     * follow changes; both post their results to the same handler.
     */
    CircleUserManager userManager;
    protected CircleUserManager followHelper;
    /** 群聊圈子信息布局 */
    RelativeLayout groupInfoLayout;

    /** 群数量 */
    TextView groupCountView;
    /** 群聊布局 */
    LinearLayout chatGroupsLayout;
    /** 热聊数量 */
    TextView hotUserCountView;
    ChatGroupHelper chatGroupHelper;
    private JKChatGroupModel chatGroupModel = new JKChatGroupModel();
    /**
     * Static, so every instance of this fragment shares it: each group response stores its
     * pageQueryTime here and the next group request sends it back.
     */
    private static long lastQueryTime = 0;
    /** Sends the doctor-model calls; their answers come to the onEvent methods while the fragment exists. */
    private Object requestAgent;

    /**
     * Adapter rows report follow clicks here, which forwards them to the private onFollowClicked.
     */
    private PayAttentionButton.FollowListener followListener = new PayAttentionButton.FollowListener() {
        @Override
        public void onFollowClicked(PayAttentionButton.AttentionState btnState, SnsUserInfo snsUserInfo) {
            JKHealthCircleChatFragment.this.onFollowClicked(btnState, snsUserInfo);
        }
    };

    /**
     * 获取拿到circle id
     */
    final long getCircleId() {
        // Returns 0 when there are no arguments or no id, and onViewCreated then loads nothing.
        long circleId = getArguments() != null ? getArguments().getLong("SNS_CIRCLE_ID", 0) : 0;
        return circleId;
    }

    /**
     * 新创建fragment实例
     */
    public static JKHealthCircleChatFragment newInstance(long circleId,String title) {
        // The title goes through the constructor, not the arguments bundle, so a fragment rebuilt
        // through the no-argument constructor has no title and getTitle falls back to the string
        // resource.
        JKHealthCircleChatFragment f = new JKHealthCircleChatFragment(title);
        Bundle args = new Bundle();
        args.putLong("SNS_CIRCLE_ID", circleId);
        f.setArguments(args);
        return f;
    }
    private String title;

    public JKHealthCircleChatFragment(String title) {
        this.title = title;
    }

    public JKHealthCircleChatFragment(){}

    @Override
    public String getTitle() {
        return !TextUtils.isEmpty(title)?title:getResources().getString(R.string.health_circle_tab_master_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 封装分页信息
        pageInfo.pageNo = startPage;
        pageInfo.pageSize = pageSize;
        followHelper = new CircleUserManager(context, getHandler(), null);
        // The fragment is passed in as the receiver of the request results; registering with
        // EventBus right after is what lets the onEvent methods get them until onDestroy
        // unregisters.
        requestAgent = new ApiRequester(context, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A circle id of 0 leaves both header and list empty, with no loading shown.
        if(getCircleId() > 0) {
            // 获取群列表信息
            requestChatGroups();
            // 获取用户列表
            loadPage(pageInfo);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_health_circle_chat, container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * 添加头部View
     */
    public void initHeaderView(){
        // Inflated without a parent and added as a list header; initView calls this before
        // setAdapter.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_circle_chat_list_head, null);
        groupInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_circle_group_info);
        groupInfoLayout.setOnClickListener(new GroupInfoClickListener(this));
        groupCountView = (TextView) headerView.findViewById(R.id.tv_group_count);
        chatGroupsLayout = (LinearLayout) headerView.findViewById(R.id.ll_circle_chat_groups);
        hotUserCountView = (TextView) headerView.findViewById(R.id.tv_hot_user_count);
        listView.addHeaderView(headerView);
    }

    public void initView(View parent) {
        listView = (LoadMorePullToRefreshListView) parent.findViewById(R.id.lv_circle_chat);
        initHeaderView();
        // The adapter survives view recreation, so rows already loaded are reattached to the new
        // list.
        if(userAdapter == null) {
            userAdapter = new CircleChatListAdapter(getActivity());
        }
        userAdapter.setFollowListener(followListener);
        listView.setAdapter(userAdapter);
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.setOnItemClickListener(new UserItemClickListener(this));
    }

    /**
     * Lazily created so onCreate, the user managers and the onEvent methods all post to one
     * handler.
     */
    private NoLeakHandler getHandler() {
        if (this.handler == null) {
            this.handler = new NoLeakHandler(this);
        }
        return this.handler;
    }

    /**
     * 请求圈子群信息数
     */
    public void requestChatGroups(){
        if(chatGroupHelper == null) {
            chatGroupHelper = new ChatGroupHelper(getActivity(), getHandler());
        }
        // 默认取圈子群2个
        ((ApiRequester) this.requestAgent).request(this.chatGroupModel.doGetChatGroupsBySnsCircleId(getCircleId(), lastQueryTime, 1, groupPageSize), "actcenter.getChatGroupsBySnsCircleId");
    }

    @Override
    public void loadMore() {
        loadPage(pageInfo);
    }

    /** 请求分页数据 */
    public void loadPage(SnsPageInfo pageInfo) {
        if (userManager == null) {
            userManager = new CircleUserManager(getActivity(), getHandler(), null);
        }
        // The loading indicator is shown only for the first page; later pages rely on the list's
        // own load-more footer.
        if (pageInfo.pageNo == 1) {
            showLoading("");
        }
        userManager.loadCircleUsers(getCircleId(), 2, pageInfo);
    }

    @Override
    public void handleMessage(Message msg) {
        // Results arriving after the activity is gone or finishing are dropped without touching
        // views.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case -1:
                MessageUtil.showShortToast(getActivity(), msg.obj.toString());
                break;
            // 关注失败
            case 1308:
                hideLoading();
                LocalUtils.showToast(context, CommonUtils.getSnsErrorTip(context, msg.arg1));
                break;
            // 关注结果
            case 1307:
                hideLoading();
                if (msg.obj instanceof SnsFollowActionResult) {
                    handleFollowResult((SnsFollowActionResult) msg.obj);
                }
                break;
            // 用户列表结果
            case 1313:
                hideLoading();
                listView.onLoadComplete();
                if (msg.obj instanceof SnsUserInfoList) {
                    userInfoList = (SnsUserInfoList) msg.obj;
                    updateUserList();
                } else {
                    listView.setLoadMoreEnable(false);
                    LocalUtils.showToast(getActivity(), CommonUtils.getSnsErrorTip(getActivity(), msg.arg1));
                }
                break;
            // 圈子群列表结果
            case 100001:
                // Both successful and failed group requests arrive under this code.
                handleChatGroupsResult(msg);
                break;

        }
    }

    public void handleChatGroupsResult(Message msg){
        // Success needs arg1 of 0 and a group response object; the JKError path posts no object,
        // so it always ends in the else branch and hides the header.
        if (msg.arg1 == 0 && msg.obj instanceof JKChatGroupModel.Api_ChatGroupRsp_SnsCircleId) {
            JKChatGroupModel.Api_ChatGroupRsp_SnsCircleId resp = (JKChatGroupModel.Api_ChatGroupRsp_SnsCircleId) msg.obj;
            if(resp.chatGroupList!= null && resp.chatGroupList.size() > 0){
                showGroupCount(getString(R.string.circle_chat_group_count, resp.count));
                showChatGroups(resp.chatGroupList);
            }else{// 如果返回的数据量为0隐藏头部群信息显示
                groupInfoLayout.setVisibility(View.GONE);
            }
        } else{// 请求错误或者接口错误隐藏头部群信息显示
            groupInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示群个数
     */
    private void showGroupCount(String groupCountString) {
        if(groupCountView != null){
            SpannableStringBuilder style = new SpannableStringBuilder(groupCountString);
            // The last three characters are treated as a suffix: for a 10-character string,
            // characters 0 to 6 get the dark color and 22dp size, 7 to 9 the grey color. The
            // string must have at least three characters for these span bounds to be valid.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 0, groupCountString.length()-3, 0); // 设置指定位置字体颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), groupCountString.length()-3, groupCountString.length(), 0); // 设置指定位置字体颜色
            style.setSpan(new AbsoluteSizeSpan(22, true), 0, groupCountString.length() - 3, 0);
            groupCountView.setText(style);
        }
    }

    /**
     * 显示群信息
     */
    private void showChatGroups(List<ChatGroup> list){
        // One layout params object is shared by every group row added below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(list == null || list.size() < 1){
            groupInfoLayout.setVisibility(View.GONE);
            return;
        }
        for(ChatGroup group:list){
            // The row text combines the group name and its user count; the title image may be
            // empty and is handled per row.
            addChatGroupItem(layoutParams, getString(R.string.circle_chat_group_info, group.name, group.userCount), group.titleImg);
        }
    }

    private void addChatGroupItem(LinearLayout.LayoutParams layoutParams, String groupName, String groupUrl){
        // Rows with an empty text are skipped entirely.
        if(TextUtils.isEmpty(groupName)){// 群名称为空不现实
            return;
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(getActivity());
        int dimen = getResources().getDimensionPixelOffset(R.dimen.margin_20dp);
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(dimen, dimen);
        imageView.setLayoutParams(imageParams);
        if (!TextUtils.isEmpty(groupUrl)) {
            // A 40x40 thumbnail is requested for the 20dp icon, with default_group as both
            // placeholder and failure image.
            ImageLoader2.displayImage(getActivity(),imageView, ImageUtils.getThumbnailFullPath(groupUrl, "40x40"),R.drawable.default_group,R.drawable.default_group);
        } else {
            imageView.setImageResource(R.drawable.default_group);
        }

        TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.diablo_textsize_15sp));
        // The row text is parsed as HTML, so markup in a group name is rendered rather than shown
        // literally.
        textView.setText(Html.fromHtml(groupName));
        textView.setSingleLine();
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_5dp), 0, 0, 0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        if(groupInfoLayout.getChildCount() != 0){
            layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_4dp), 0,getResources().getDimensionPixelSize(R.dimen.padding_4dp));
        }
        layout.addView(imageView);
        layout.addView(textView);
        if(chatGroupsLayout != null){
            chatGroupsLayout.addView(layout);
        }
    }

    /** 更新用户列表 */
    private void updateUserList() {
        if (userInfoList != null) {

            if ((userInfoList.userInfoList != null)
                    && (userInfoList.userInfoList.size() > 0)) {
                // For page 1 the cached users and the adapter contents are replaced; later pages
                // append. Example: first page of 10 users clears the list, adds 10, and moves
                // pageNo to 2.
                if (pageInfo.pageNo == 1) {
                    users.clear();
                }
                users.addAll(userInfoList.userInfoList);
                userAdapter.addDataAll(userInfoList.userInfoList, pageInfo.pageNo == 1);
                // An empty page leaves pageNo unchanged, so a retry asks for the same page again.
                pageInfo.pageNo++;
            }

            if (!userInfoList.hasNext) {
                listView.setLoadMoreEnable(false);
            }
        }
        // With no rows at all, load-more stays off even if the last result said there were more.
        if (userAdapter.getCount() == 0) {
            listView.setLoadMoreEnable(false);
        }

        if(hotUserCountView != null){
            // Shows 0 when no user page has arrived yet.
            hotUserCountView.setText(getString(R.string.circle_chat_hot_user_count,userInfoList == null?0:userInfoList.count));
        }
    }

    private void onFollowClicked(PayAttentionButton.AttentionState btnState, final SnsUserInfo followee) {
        // Only a button in the NONE state starts a request, so the value sent to changeFollow here
        // is always 1.
        if (followee == null || PayAttentionButton.AttentionState.NONE != btnState) {
            return;
        }
        showLoading("");
        followHelper.changeFollow(followee.userId, (PayAttentionButton.AttentionState.NONE == btnState) ? 1
                : 2);
        // Records the follow click for analytics together with the page it came from.
        EventTracker.trackEvent(context, "HC_Common_FollowUser",
                "点击「关注」用户按钮",new Pair<String, Object>("来源页面","用户关注用户列表"));// 事件统计
    }

    private void handleFollowResult(SnsFollowActionResult result) {
        // Only a successful result updates the adapter's follow state; a failed one just clears
        // the loading indicator.
        if (result != null) {
            hideLoading();

            if (result != null && result.isSuccess) {
                userAdapter.updateFollowState(result);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page-start and page-end analytics follow tab visibility, and only while the fragment is
        // attached to an activity.
        if (isVisibleToUser) {
            if (getActivity() != null) {
                TCAgent.onPageStart(getActivity(), JKHealthCircleChatFragment.class.getSimpleName());
            }
        } else {
            if (getActivity() != null) {
                TCAgent.onPageEnd(getActivity(), JKHealthCircleChatFragment.class.getSimpleName());
            }
        }
    }

    // 展示错误信息
    public void onEvent(String errorString){
        // Posts the error string as what -1, which handleMessage shows as a short toast.
        Message.obtain(getHandler(), -1, errorString).sendToTarget();
    }

    // 请求出错
    public void onEvent(JKResponseBuilder.JKError error){
        // Reports the failure under the group-result code with the error code in arg1 and no
        // object, which hides the group header.
        Message.obtain(getHandler(), 100001,error.code,pageInfo.pageNo > 1?1:0).sendToTarget();
    }

    // 圈子群列表返回
    public void onEvent(JKChatGroupModel.Api_ChatGroupRsp_SnsCircleId data) {
        // Kept before posting so the next group request sends this response's query time.
        lastQueryTime = data.pageQueryTime;
        Message.obtain(getHandler(), 100001,0,pageInfo.pageNo > 1?1:0,data).sendToTarget();
    }
}
