/*
 * Shows a group chat's settings screen. onCreate reads the chat id, activity id, member count and
 * creator id from the intent, then checks the cached top list for this activity to preset the top
 * switch. It wires the buttons and requests the first page of members while a loading dialog
 * shows. Back and close finish the screen, and quit shows the dialog and asks the server to leave
 * the activity. Member and quit results arrive through callback classes that hold this activity.
 * On destroy, a broadcast with the activity id is sent when the topped flag differs from
 * wasTopped.
 */
package com.pingan.papd.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.usercenter.data.api.util.PreferenceUtil;
import com.ixrovo.usercenter.util.DialogFactory;
import com.pingan.papd.R;
import com.pingan.papd.adapter.ActivityUserAdapter;
import com.pingan.papd.entity.ActivityUserItem;
import com.pingan.papd.entity.GroupChatItem;
import com.pingan.papd.entity.MessageSortItem;
import com.pingan.papd.ui.views.SlipButton;
import com.pingan.papd.utils.CacheStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天设置界面
 */
public class ChatSettingsActivity extends BaseActivity implements View.OnClickListener {
    List<ActivityUserItem> activityUsers;
    private long activityId;
    private TextView closeText;
    private ImageView inviteView;
    private ImageView backView;
    private TextView titleText;
    private BitmapUtils bitmapUtils;
    private int chatNum = 0;
    private SlipButton topSwitch;
    boolean isTopped = false;
    private SlipButton notifySwitch;
    private Button quitButton;
    private List<MessageSortItem> topItems;
    private long currentUserId;
    private long chatId;
    long creatorId = -1;  //活动创建者id
    boolean isCreator = false;
    GridView groupGridView;
    ActivityUserAdapter memberAdapter;
    Dialog progressDialog;
    boolean wasTopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903142);
        progressDialog = DialogFactory.createLoadingDialog(this, "", true);
        // Cast from whatever is stored under this key. A null result skips the top check and
        // leaves isTopped false.
        topItems = (List<MessageSortItem>) CacheStore.readObject(this, "top_cache");
        Intent intent = getIntent();
        if (intent != null) {
            chatId = intent.getLongExtra("chat_id", 0);
            activityId = intent.getLongExtra("activity_id", 0);
            chatNum = intent.getIntExtra("chat_num", 0);
            creatorId = intent.getLongExtra("creator_id", -1);
        }
        currentUserId = PreferenceUtil.getUserId(this);
        if (creatorId == currentUserId) {
            isCreator = true;
        }
        //判断是否置顶
        if (topItems != null) {
            // Only entries whose object is a GroupChatItem are compared, by group id against
            // activityId. The loop stops at the first match.
            for (int i = 0; i < topItems.size(); i++) {
                if (topItems.get(i).getObject() instanceof GroupChatItem) {
                    if (((GroupChatItem) topItems.get(i).getObject()).getmGroupDO().id == activityId) {
                        isTopped = true;
                        break;
                    }
                }
            }
        }

        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(2130838024);
        bitmapUtils.configDefaultLoadFailedImage(2130838024);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        activityUsers = new ArrayList<ActivityUserItem>();
        groupGridView = (GridView) findViewById(R.id.gridView);
        memberAdapter = new ActivityUserAdapter(this, activityUsers, bitmapUtils);
        groupGridView.setAdapter(memberAdapter);
        // The member list is still empty at this point, so the row count is 0 and the grid height
        // is set to 0.
        setGridViewHeight(groupGridView);
        backView = (ImageView) findViewById(R.id.backImg);
        inviteView = (ImageView) findViewById(R.id.inviteMoreImg);
        closeText = (TextView) findViewById(R.id.closeText);
        titleText = (TextView) findViewById(R.id.titleText);
        quitButton = (Button) findViewById(R.id.quitBut);
        topSwitch = (SlipButton) findViewById(R.id.topSwitch);
        notifySwitch = (SlipButton) findViewById(R.id.notifySwitch);
        if (isTopped) {
            topSwitch.setCheck(isTopped);
        }
        topSwitch.SetOnChangedListener(new TopSwitchListener(this));
        // The count comes from chat_num and defaults to 0, giving a title such as "聊天设置(0人)".
        titleText.setText("聊天设置" + "(" + String.valueOf(chatNum) + "人)");
        backView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        closeText.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Requests page 1 of this activity's members, 30 per page.
        NetManager.getInstance(this).doGetActivityUserList(activityId, 1, 30, new ActivityUserListCallback(this));

        groupGridView.setOnItemClickListener(new MemberItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.closeText:
                finish();
                break;
            case R.id.quitBut:
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // Sends both the activity id and the chat id. The outcome is handled by
                // QuitActivityCallback.
                NetManager.getInstance(this).doQuitActivity(activityId, chatId, new QuitActivityCallback(this));
                break;
        }
    }

    /**
     * @param gridView
     * @Description: 设置GridView的高度 重新计算列表高度
     */
    public static void setGridViewHeight(GridView gridView) {
        // Sizes a GridView so all rows show without scrolling, assuming 4 columns. It measures the
        // first row-count items, positions 0 to row-1, with unspecified constraints and adds their
        // heights, treating each as one row's height. For 9 items, 9 % 4 = 1, so rows = 9 / 4 + 1
        // = 3 and items 0, 1 and 2 are measured. 8 items give exactly 2 rows. With no adapter, the
        // height is left unchanged.
        int numColumns = 4;
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int count = gridView.getCount();
        int row = count % numColumns == 0 ? count / numColumns : count / numColumns + 1;
        int totalHeight = 0;
        for (int i = 0; i < row; i++) {
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent once when leaving, and only if isTopped no longer equals wasTopped. The extra
        // carries the activity id, not a boolean.
        if (isTopped != wasTopped) {
            Intent intent = new Intent("set_or_cancel_top_action");
            intent.putExtra("need_top", activityId);
            sendBroadcast(intent);
        }
    }
}
