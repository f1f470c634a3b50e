/*
 * Lists activity tags in a ListView backed by TagAdapter. When the user is logged in, it requests
 * tags of type "ACTIVITY_TAG" from NetManager behind a loading dialog. TagListCallback hands the
 * result to onTagListLoaded, which refills the shared tags list and notifies the adapter; item
 * clicks go to TagItemClickListener.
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
 * 找找项目
 */
public class FindProjectActivity extends BaseActivity{

  Context context;
  private ListView listView;
  private TagAdapter tagAdapter;
  List<TagInfo> tags = new ArrayList<>();
  TagLoader tagLoader;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    tagLoader = new TagLoader(this);

    setContentView(R.layout.activity_tasktag_list);
    listView = (ListView) findViewById(R.id.tasks_list);

    setTitle(R.string.action_find_activity);

    showBackView();

    // The adapter reads the same tags list that onTagListLoaded refills. The value 1 is passed to
    // TagAdapter as is.
    tagAdapter = new TagAdapter(this, tags, 1);
    listView.setAdapter(tagAdapter);
    listView.setOnItemClickListener(new TagItemClickListener(this));

    // When the user is not logged in, no request is sent and the list stays empty.
    if(!SharedPreferenceUtil.isLogin(this)) {

    } else {
      showLoadingDialog("");
      NetManager.getInstance(this).doGetTagList("ACTIVITY_TAG", new TagListCallback(this));
    }
  }

  public final void onTagListLoaded(Object data) {
    TagList result = (TagList) data;
    // A null result leaves the current list as it was. A result whose tagInfoList is null clears
    // the list and shows nothing.
    if (result != null) {
      List<TagInfo> items = result.tagInfoList;

      tags.clear();

      if (items != null) {
        LogUtils.d("Get list size from server is : " + items.size());
        tags.addAll(items);
      }
      if (tagAdapter != null) {
        tagAdapter.notifyDataSetChanged();
      }
    }
  }

}
