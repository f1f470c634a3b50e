/*
 * Creates and binds the list row for a headline shown as one large image with video details. The
 * delegate inflates item_doctor_news_v_one and wraps it in a ViewHolder. bindData takes the
 * VHeadlineInfo from the item and fills in the image, view count, duration and title, hiding each
 * part whose value is empty. The image is sized from the screen width minus the side margins and
 * loaded through GlideUtil with rounded corners. Tapping it sends a click event and then opens a
 * cycle-video schema carrying the headline id.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VVideoInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DNVerticalOneViewDelegate extends AbsDNDelegate {
  @Override
  @NonNull
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
    return createViewHolder(parent);
  }

  public DNVerticalOneViewDelegate(Context context) {
    super(context);
  }

  @NonNull
  public ViewHolder createViewHolder(ViewGroup parent) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_doctor_news_v_one, parent, false);
    return new ViewHolder(itemView);
  }

  public class ViewHolder extends AbsDNViewHolder<View, HeadLineItemInfo> {
    private ImageView imageView;
    private TextView titleView;
    private TextView timesView;
    private TextView watchersView;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.image_pic);
      watchersView = (TextView) itemView.findViewById(R.id.tv_watchers);
      titleView = (TextView) itemView.findViewById(R.id.tv_postTitle);
      timesView = (TextView) itemView.findViewById(R.id.tv_times);
    }

    @Override
    public void bindData(HeadLineItemInfo headLineItemInfo, int position) {
      super.bindData(headLineItemInfo, position);
      // A null item or null data returns without touching any view, so the views keep whatever an
      // earlier bind put in them.
      VHeadlineInfo vHeadlineInfo = headLineItemInfo == null ? null : headLineItemInfo.getData();
      if (vHeadlineInfo == null) {
        return;
      }
      VVideoInfo videoInfo = vHeadlineInfo.videoInfo;
      loadImage(imageView, vHeadlineInfo, position);
      bindWatchers(watchersView, videoInfo);
      bindPeriod(timesView, videoInfo);
      bindTitle(titleView, vHeadlineInfo);
    }

    // 绑定图片并设置监听
    private void loadImage(ImageView view, final VHeadlineInfo headline, final int position) {
      if (view == null) {
        return;
      }
      // Only the first image, at index 0, is used by this layout.
      String imageUrl = getImageUrl(headline, 0);
      if (TextUtils.isEmpty(imageUrl)) {
        // With no URL the view is hidden, and no click listener is set in this bind.
        view.setImageResource(R.drawable.icon_load_default_bg);
        view.setVisibility(View.GONE);
        return;
      }
      view.setVisibility(View.VISIBLE);
      // The width and height here are in pixels. The height already includes the top margin (see
      // getImageSize).
      int[] imageSize = getImageSize();
      int imageW = imageSize[0];
      int imageH = imageSize[1];
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.height = imageH;
      params.width = imageW;
      // Requesting the image at the exact size it is shown avoids downloading a larger bitmap than
      // needed.
      String url = TFSToPathManager.getInstance().getResizedPath(imageUrl, imageW, imageH);
      RequestOptions options = new RequestOptions();
      // RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha and some colour depth.
      options.fitCenter()
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(R.drawable.icon_load_default_bg)
        .error(R.drawable.icon_load_default_bg);
      // The 8dp corner radius is converted to pixels for the current screen density.
      options.optionalTransform(new RoundedCornersTransformation(DensityUtil.dip2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
      GlideUtil.loadWithOptions(context, view, url, options);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // headline and position are captured as final, so each listener acts on the values from
          // the bind that created it.
          openCycleVideo(headline, position, v);
        }
      });
    }

    final void openCycleVideo(VHeadlineInfo headline, int position, View v) {
      // The click event is sent before navigation, so it is recorded even if opening the schema
      // fails.
      HDEventWrapper.sendNewsClick(context, headline, position, 5);
      StringBuilder builder = new StringBuilder();
      builder.append("pajk://headline/cycleVideo?");
      builder.append("content=");
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("infoId", headline.id);
        jsonObject.put("inType", 1);
        builder.append(jsonObject.toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      SchemaBridgeHelper.openSchema(context, builder.toString());
    }

    // 绑定观看次数
    private void bindWatchers(TextView tv, VVideoInfo video) {
      // A missing video or a view count of 0 both give an empty string, which hides the text.
      int viewedNum = video == null ? 0 : video.viewedNum;
      String text = viewedNum == 0 ? "" : String.format(context.getString(R.string.dn_watch_desc), viewedNum);
      setTextOrHide(tv, text);
    }

    // 设置标题
    private void bindTitle(TextView tv, VHeadlineInfo headline) {
      String title = headline == null ? "" : headline.title;
      setTextOrHide(tv, title);
    }

    // 绑定视频时间
    private void bindPeriod(TextView tv, VVideoInfo video) {
      // The period is treated as seconds by formatDuration. A value of 0 hides the text.
      int period = video == null ? 0 : video.period;
      String fd = formatDuration(period);
      setTextOrHide(tv, fd);
    }

    // 设置文字内容并控制显示
    private void setTextOrHide(TextView tv, String text) {
      if (tv == null) {
        return;
      }
      if (TextUtils.isEmpty(text)) {
        tv.setText("");
        tv.setVisibility(View.GONE);
      } else {
        tv.setVisibility(View.VISIBLE);
        tv.setText(text.trim());
      }
    }

    // 按下标取图片地址
    private String getImageUrl(VHeadlineInfo vHeadlineInfo, int i) {
      if (vHeadlineInfo == null) {
        return "";
      }
      List<String> images = vHeadlineInfo.images;
      int size = images == null ? 0 : images.size();
      if (size == 0) {
        return "";
      }
      // An index past the end of the list returns an empty string instead of throwing.
      if (i < size) {
        String url = images.get(i);
        if (TextUtils.isEmpty(url)) {
          return "";
        } else {
          return url;
        }
      }
      return "";
    }

    // 格式化时长
    private String formatDuration(int duration) {
      // A duration of 0 returns an empty string so the view is hidden. For example, 125 becomes
      // "02:05" and 3725 becomes "1:02:05", because the hour is shown only when it is non-zero.
      if (duration == 0) {
        return "";
      }
      int hour = duration / 3600;
      int reset = duration - hour * 3600;
      int minute = reset / 60;
      reset = reset - minute * 60;
      int second = reset;
      if (hour == 0) {
        return String.format("%02d", minute) + ":" + String.format("%02d", second);
      } else {
        return hour + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
      }
    }

    /**
     * The result is [width, height + top margin]. With a 1080px screen and 45px side margins, the
     * width is 990 and the height is 990/1.715 = 577, to which the top margin is added.
     */
    private int[] getImageSize() {
      int screenWidth = DisplayUtil.getScreenWidth(context);
      int marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_left);
      int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_right);
      int marginTop = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_top);
      int imageWidth = screenWidth - marginLeft - marginRight;
      int imageHeight = (int) (imageWidth / 1.715f);
      return new int[]{imageWidth, imageHeight + marginTop};
    }
  }

}
