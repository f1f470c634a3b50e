/*
 * Supplies banner image pages to a recycling pager. getCount reports either the banner list size
 * or, in infinite-loop mode, Integer.MAX_VALUE. getView folds the pager position back onto the
 * list with a modulo, then loads that banner's image. Views are reused through a holder kept in
 * the view tag, and each bind attaches a fresh BannerClickListener built from this adapter.
 */
package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.salvage.RecyclingPagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter
{
  private Context context;
  private List<BannerInfo> banners;
  private boolean infiniteLoop;
  /**
   * Computed once from the list size; the list reference is only assigned in the constructor, so
   * the modulo in getRealPosition works against that same size.
   */
  private int realCount;
  /**
   * Shared by all instances and dereferenced in getView without a check, so it must be assigned
   * before any page is bound.
   */
  public static BitmapUtils bitmapUtils;

  public ImagePagerAdapter(Context context, List<BannerInfo> banners)
  {
    this.context = context;
    this.banners = banners;
    this.realCount = banners == null ? 0 : banners.size();
  }

  /**
   * Returns this so the call can be chained onto the constructor.
   */
  public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop)
  {
    this.infiniteLoop = infiniteLoop;
    return this;
  }

  @Override
  public int getCount()
  {
    return this.banners != null && this.banners.size() > 0 ? (this.infiniteLoop ? Integer.MAX_VALUE : this.banners.size()) : 0;
  }

  private int getRealPosition(int position)
  {
    if (this.banners != null && this.banners.size() > 0)
    {
      // Wraps the large virtual position onto a real index; for example, 3 banners and position 7
      // give 7 % 3 = 1.
      if (this.infiniteLoop)
        position %= this.realCount;
    }
    else
    {
      position = 0;
    }
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageViewHolder holder;
    // Only a freshly inflated view gets a new holder; a recycled view's holder comes back from its
    // tag, so findViewById runs once per view.
    if (convertView == null)
    {
      holder = new ImageViewHolder((byte) 0);
      convertView = LayoutInflater.from(this.context).inflate(2130903132, null);
      holder.imageView = ((ImageView)convertView.findViewById(R.id.iv_image_view));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ImageViewHolder)convertView.getTag();
    }
    getRealPosition(position);
    convertView.setOnClickListener(new BannerClickListener(this));
    bitmapUtils.display(holder.imageView, ImageUtils.getImageFullUrl(this.banners.get(getRealPosition(position)).imgUrl));
    return convertView;
  }
}
