/*
 * Creates and binds the row that shows a headline's videos as a horizontal strip. Each ViewHolder
 * owns its own DNVideosAdapter, built with the maxVideoCount given to the delegate. bindData
 * passes the headline's videoList to that adapter, or hides the whole row when there are no
 * videos.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.DNVideosAdapter;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.ArrayList;

public class DNVideosDelegate extends AbsDNDelegate {
  /**
   * Fixed when the delegate is built and handed to every adapter its holders create.
   */
  private int maxVideoCount;

  @Override
  @NonNull
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
    return createViewHolder(parent);
  }

  public DNVideosDelegate(Context context, int maxVideoCount) {
    super(context);
    this.maxVideoCount = maxVideoCount;
  }

  @NonNull
  public ViewHolder createViewHolder(ViewGroup parent) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.it_doctor_news_videos, parent, false);
    return new ViewHolder(itemView);
  }

  public class ViewHolder extends AbsDNViewHolder<View, HeadLineItemInfo> {
    RecyclerView videoList;
    DNVideosAdapter videosAdapter;

    public ViewHolder(View itemView) {
      super(itemView);
      videoList = (RecyclerView) itemView.findViewById(R.id.rv_dn_videos);
      // The adapter is created once per holder and reused by every later bind, which only passes
      // it new items.
      videosAdapter = new DNVideosAdapter(context, new ArrayList<>(), maxVideoCount);
      videoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
      videoList.setAdapter(videosAdapter);
    }

    protected void initViews(View itemView) {

    }

    @Override
    public void bindData(HeadLineItemInfo headLineItemInfo, int position) {
      super.bindData(headLineItemInfo, position);
      if (hasVideos(headLineItemInfo)) {
        // Visibility is set back explicitly because a recycled holder may have been hidden by an
        // earlier bind.
        itemView.setVisibility(View.VISIBLE);
        VHeadlineInfo headlineInfo = headLineItemInfo.getData();
        videosAdapter.setItems(headlineInfo.videoList);
      } else {
        itemView.setVisibility(View.GONE);
      }
    }

    /**
     * Returns true only when the item, its data and a non-empty videoList all exist.
     */
    private boolean hasVideos(HeadLineItemInfo headlineInfo) {
      if (headlineInfo == null) {
        return false;
      }
      VHeadlineInfo info = headlineInfo.getData();
      if (info == null || info.videoList == null) {
        return false;
      }
      VHeadlineInfo info1 = headlineInfo.getData();
      if (info1 == null) {
        return false;
      }
      return info1.videoList != null && info1.videoList.size() != 0;
    }
  }

}
