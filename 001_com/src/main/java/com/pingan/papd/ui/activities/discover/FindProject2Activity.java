/*
 * Shows a pull-to-refresh grid of activity entries for the tag passed in the "TAG_INFO" extra.
 * BitmapUtils supplies default images, and ActivityListHelper, RefreshListener and
 * ActivityItemClickListener work alongside it. The loadMode field tells the result handler which
 * request produced the data: 0 for the first load, 1 for pull-down refresh, and 2 for pulling up
 * to add a page. onActivityListLoaded either appends to or replaces the shared activityInfos list
 * that the adapter reads, and it closes the refresh header where one is open.
 */
package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.ActivityInfo;
import com.ixrovo.hm.sdk.android.entity.ActivityList;
import com.ixrovo.hm.sdk.android.entity.TagInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.views.pulltorefresh.PullToRefreshBase.Mode;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找找活动
 */
public class FindProject2Activity extends BaseActivity{

  private Context context;

  BitmapUtils bitmapUtils;
  PullToRefreshGridView refreshGridView;
  private GridView gridView;
  private ActivityGridAdapter adapter = null;
  private List<ActivityInfo> activityInfos = new ArrayList<ActivityInfo>();
  private ActivityListHelper listHelper;

  private TagInfo tagInfo;

  // Ends the pull-to-refresh animation unless this is the first load
  static void finishRefresh(FindProject2Activity activity) {
    // In mode 0 the load was started with a loading dialog rather than by a pull gesture, so no
    // header is open.
    if (activity.loadMode != 0) {
      activity.refreshGridView.onRefreshComplete();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    bitmapUtils = new BitmapUtils(this);
    bitmapUtils.configDefaultLoadingImage(R.drawable.ic_activity_default);
    bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_activity_default);
    // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory these grid images take.
    bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    listHelper = new ActivityListHelper(this);

    // The extra must be present, because tagInfo.name is read right after to set the title.
    tagInfo = (TagInfo) getIntent().getSerializableExtra("TAG_INFO");

    setContentView(R.layout.activity_activity_list);
    setTitle(tagInfo.name);
    showBackView();
    refreshGridView = (PullToRefreshGridView) findViewById(R.id.activity_grid_view);
    gridView = refreshGridView.getRefreshableView();
    // BOTH enables the pull-down and pull-up gestures, which match load modes 1 and 2.
    refreshGridView.setMode(Mode.BOTH);
    refreshGridView.setOnRefreshListener(new RefreshListener(this));
    // The adapter holds the same activityInfos list that onActivityListLoaded changes, so
    // notifyDataSetChanged is enough to redraw the grid.
    adapter = new ActivityGridAdapter(this, this, activityInfos);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new ActivityItemClickListener(this));

    int currentPage = pageIndex;
    loadIfLoggedIn();

  }

  int pageIndex = 1;
  private int pageSize = 10;
  private String keyword = "";
  int loadMode = 0; // 0-首次加载, 1-下拉刷新, 2-上拉翻页

  final void loadIfLoggedIn() {
    if(!SharedPreferenceUtil.isLogin(this)) {

    } else {
      // Only the first load shows a blocking dialog. Refresh and paging rely on the grid's own
      // indicators.
      if (loadMode == 0) {
        showLoadingDialog("");
      }
    }
  }

  public final void onActivityListLoaded(Object data) {
    ActivityList result = (ActivityList) data;
    // A missing or empty page keeps the current items and only shows a "no more data" toast. The
    // header is closed in both cases.
    if (loadMode == 2) { // Load more
      if (result == null || result.activity == null || result.activity.size() <= 0) {
        LocalUtils.showToast(context, "没有更多数据");
      } else {
        List<ActivityInfo> items = result.activity;
        activityInfos.addAll(items);
        adapter.notifyDataSetChanged();
      }
      refreshGridView.onRefreshComplete();
    } else {
      // For the first load and for refresh, a null or empty result leaves the existing list
      // untouched rather than clearing it.
      if (result != null && result.activity != null && result.activity.size() > 0) {

        List<ActivityInfo> items = result.activity;

        activityInfos.clear();

        if (items == null || items.size() == 0) {
          activityInfos.addAll(activityInfos);
        } else {
          LogUtils.d("Get list size from server is : " + items.size());
          activityInfos.addAll(items);
        }
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
      // The refresh header is closed only in mode 1, since mode 0 never opened it.
      if (loadMode == 1) {
        refreshGridView.onRefreshComplete();
      }
    }
  }

}
