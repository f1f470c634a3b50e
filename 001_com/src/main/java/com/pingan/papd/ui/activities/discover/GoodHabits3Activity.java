/*
 * Shows a grid of recommended activities under a fixed title, with pull-to-refresh turned off.
 * onCreate sets BitmapUtils defaults, creates an ActivityLoader, and reads the "TAG_INFO" and
 * "TASK_IDS" extras. It also wires listeners for the menu button and item clicks, then shows a
 * loading dialog when the user is logged in. onActivitiesLoaded replaces the activities list
 * shared with the adapter and refreshes the grid, or shows a "data empty" toast when nothing came
 * back.
 */
package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.ActivityInfo;
import com.ixrovo.hm.sdk.android.entity.ActivityList;
import com.ixrovo.hm.sdk.android.entity.TagInfo;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.views.pulltorefresh.PullToRefreshBase.Mode;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class GoodHabits3Activity extends BaseActivity{

  RelativeLayout contentLayout;
  private ImageButton actionButton;
  private PullToRefreshGridView refreshGridView;
  private GridView gridView;
  BitmapUtils bitmapUtils;
  private ActivityAdapter adapter = null;
  private List<ActivityInfo> activities = new ArrayList<ActivityInfo>();
  private ActivityLoader activityLoader;
  private String taskIds = "";
  private TagInfo tagInfo;
  Context context;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;

    bitmapUtils = new BitmapUtils(this);
    bitmapUtils.configDefaultLoadingImage(R.drawable.ic_activity_default);
    bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_activity_default);
    bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

    activityLoader = new ActivityLoader(this);

    tagInfo = (TagInfo) getIntent().getSerializableExtra("TAG_INFO");

    setContentView(R.layout.activity_activity_list);
    setTitle("推荐的活动");
    showBackView();
    contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
    contentLayout.setVisibility(View.VISIBLE);
    refreshGridView = (PullToRefreshGridView) findViewById(R.id.activity_grid_view);
    // DISABLED turns off both pull gestures, so this grid never starts a refresh or a page load.
    refreshGridView.setMode(Mode.DISABLED);
    gridView = refreshGridView.getRefreshableView();
    actionButton = (ImageButton) findViewById(R.id.act_menu);
    actionButton.setOnClickListener(new ButtonClickListener(this));
    // The adapter also receives the refresh view. It shares the activities list that
    // onActivitiesLoaded fills.
    adapter = new ActivityAdapter(this, this, activities, refreshGridView);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new ActivityClickListener(this));

    Bundle bundle = getIntent().getExtras();
    // getExtras returns null for an intent with no extras, so this screen must be started with at
    // least the TASK_IDS extra.
    taskIds = bundle.getString("TASK_IDS");
    String currentTaskIds = taskIds;

    // Logged-out users get no loading dialog.
    if(!SharedPreferenceUtil.isLogin(this)) {

    } else {
      showLoadingDialog("");
    }
  }

  public final void onActivitiesLoaded(Object data) {
    ActivityList result = (ActivityList) data;
    // A null result, a null list and an empty list all fall through to the toast, and the existing
    // items are kept.
    if (result != null && result.activity != null && result.activity.size() > 0) {

      List<ActivityInfo> items = result.activity;

      activities.clear();

      if (items == null || items.size() == 0) {
        activities.addAll(activities);
      } else {
        LogUtils.d("Get list size from server is : " + items.size());
        activities.addAll(items);
      }
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    } else {
      Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
    }
  }

}
