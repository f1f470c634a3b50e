/*
 * Manages a vertical RecyclerView of doctor-news items. The constructor sets up the list, its
 * divider and its adapter. setData either replaces the rows or appends to them, depending on the
 * page's addMore flag. A trailing EmptyItemInfo row serves as a load-more tip. It is updated or
 * added when a page brings no items, and it is removed before a non-empty page is appended, so the
 * tip stays the last row instead of ending up mid-list. hasRealData lets callers tell a list
 * holding only that tip from one with content.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.PDoctorNews;
import com.pingan.papd.medical.mainpage.ventity.listitem.EmptyItemInfo;
import com.pingan.views.recycler.IItemInfo;

import java.util.ArrayList;
import java.util.List;

public class DNRecommendRVDelegate {
  private RecyclerView recyclerView;
  private DNNewsRVAdapter adapter;

  public DNRecommendRVDelegate(Context context, View container) {
    recyclerView = (RecyclerView) container.findViewById(R.id.rv_tab0);
    adapter = new DNNewsRVAdapter(context, new ArrayList<>(), 11);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);

    RCVDividerItemDecoration divider = new RCVDividerItemDecoration(context, 1);
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.dn_rv_divider);
    divider.setDivider(drawable);
    // The same right-side margin is used for both the left and right insets, so the divider is
    // inset equally on each side.
    int margin = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_right);
    Rect padding = new Rect(margin, 0, margin, 0);
    divider.setPadding(padding);
    recyclerView.addItemDecoration(divider);

    recyclerView.setAdapter(adapter);
  }

  public void setData(PDoctorNews data) {
    if (data == null) {
      Log.e("DNRecommendRVDelegate", "setData: data maybe not null!");
      return;
    }
    List datas = data.headlineInfos;
    int count = datas == null ? 0 : datas.size();
    // With addMore set, the page is a continuation and is appended; otherwise it replaces whatever
    // the list holds.
    if (data.addMore) {
      if (count != 0) {
        removeLoadMoreTip();
        adapter.appendData(datas);
      } else {
        // An empty continuation page adds no rows, and only the tip is refreshed so it reflects
        // hasNext.
        setLoadMoreTip(data.hasNext);
      }
    } else {
      if (count != 0) {
        adapter.replaceData(datas);
      } else {
        // A fresh load with no items clears the list, so afterwards only the tip row is shown.
        adapter.clearData();
        setLoadMoreTip(data.hasNext);
      }
    }
  }

  private void setLoadMoreTip(boolean hasNext) {
    // If the last row is already a tip, its flag is changed in place and the list redrawn, instead
    // of stacking a second tip.
    if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
      AbsItemInfo info = (AbsItemInfo) adapter.getDatas().get(adapter.getDatas().size() - 1);
      if (info != null && info instanceof EmptyItemInfo) {
        ((EmptyItemInfo) info).haNext = hasNext;
        adapter.notifyDataSetChanged();
        return;
      }
    }
    // The 5 is the same view type that DoctorNewsDelegateManagerProvider registers
    // LoadMoreDataTipDelegate under.
    EmptyItemInfo loadMore = new EmptyItemInfo(5, null, hasNext);
    List tips = new ArrayList<>();
    tips.add(loadMore);
    adapter.appendData(tips);
  }

  private void removeLoadMoreTip() {
    if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
      AbsItemInfo info = (AbsItemInfo) adapter.getDatas().get(adapter.getDatas().size() - 1);
      if (info != null && info instanceof EmptyItemInfo) {
        // Notifying only the single removed position lets RecyclerView animate that one row rather
        // than redraw the whole list.
        int oldSize = adapter.getDatas().size();
        adapter.getDatas().remove(adapter.getDatas().size() - 1);
        adapter.notifyItemRangeRemoved(oldSize - 1, 1);
      }
    }
  }

  public boolean hasRealData() {
    List<IItemInfo> datas = adapter.getDatas();
    if (datas == null || datas.isEmpty()){
      return false;
    }
    // This is false only when the single row is the tip. For example, [tip] gives false, while
    // [news] and [news, tip] both give true.
    return datas.size() != 1 || !(datas.get(0) instanceof EmptyItemInfo);
  }

  public void show() {
    recyclerView.setVisibility(View.VISIBLE);
  }

  public void hide() {
    recyclerView.setVisibility(View.GONE);
  }
}
