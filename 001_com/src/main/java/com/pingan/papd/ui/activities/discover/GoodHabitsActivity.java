/*
 * Lists habit tags in a ListView through TagAdapter. For a logged-in user, it fetches tags of type
 * "TASK_TAG" behind a loading dialog. TaskTagCallback passes the result to onTagListLoaded, which
 * refills the shared tags list; taps go to TaskTagItemClickListener.
 */
package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.TagInfo;
import com.ixrovo.hm.sdk.android.entity.TagList;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.adapter.TagAdapter;
import com.pingan.papd.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康习惯列表
 */
public class GoodHabitsActivity extends BaseActivity {

  Context context;
  private ListView listView;
  private TagAdapter tagAdapter;
  List<TagInfo> tags = new ArrayList<>();
  TaskTagLoader tagLoader;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    tagLoader = new TaskTagLoader(this);

    setContentView(R.layout.activity_tasktag_list);
    listView = (ListView) findViewById(R.id.tasks_list);

    setTitle(R.string.good_habits);

    showBackView();

    // The adapter keeps the same tags list that onTagListLoaded refills. The value 2 is passed to
    // TagAdapter as is.
    tagAdapter = new TagAdapter(this, tags, 2);
    listView.setAdapter(tagAdapter);
    listView.setOnItemClickListener(new TaskTagItemClickListener(this));

    // Without a login no request is made, so the list stays empty.
    if(!SharedPreferenceUtil.isLogin(this)) {

    } else {
      showLoadingDialog("");
      NetManager.getInstance(this).doGetTagList("TASK_TAG", new TaskTagCallback(this));
    }
  }

  public final void onTagListLoaded(Object data) {
    TagList result = (TagList) data;
    // A null result keeps the current tags. A result with a null tagInfoList empties them.
    if (result != null) {
      List<TagInfo> items = result.tagInfoList;

      tags.clear();

      if (items != null) {
        LogUtils.d("Get list size from server is : " + items.size());
        tags.addAll(items);
      }
      if (tagAdapter != null) {
        // notifyDataSetInvalidated tells the list its old data set is no longer valid, so the
        // ListView rebuilds its views rather than just refreshing them.
        tagAdapter.notifyDataSetInvalidated();
      }
    }
  }

}
