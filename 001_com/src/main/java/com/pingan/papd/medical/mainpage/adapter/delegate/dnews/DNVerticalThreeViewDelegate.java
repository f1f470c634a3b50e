/*
 * Creates and binds the row for a headline shown as a title above three images side by side.
 * bindData fills in the title, loads the first three images only when the headline has at least
 * three, and makes the whole row open the headline's detail page. getImageSize splits the width
 * left after the side margins and two gaps into three equal images. loadImage applies that size,
 * adds a right margin to the first two images, and loads each one with rounded corners.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class DNVerticalThreeViewDelegate extends AbsDNDelegate {

  @Override
  @NonNull
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
    return createViewHolder(parent);
  }

  public DNVerticalThreeViewDelegate(Context context) {
    super(context);
  }

  @NonNull
  public ViewHolder createViewHolder(ViewGroup parent) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_doctor_news_v_three, parent, false);
    return new ViewHolder(itemView);
  }

  public class ViewHolder extends AbsDNViewHolder<View, HeadLineItemInfo> {
    private View containerView;
    private TextView titleView;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    public ViewHolder(View itemView) {
      super(itemView);
      containerView = itemView;
      firstImage = (ImageView) itemView.findViewById(R.id.image_f);
      secondImage = (ImageView) itemView.findViewById(R.id.image_s);
      thirdImage = (ImageView) itemView.findViewById(R.id.image_t);
      titleView = (TextView) itemView.findViewById(R.id.tv_news_title);
    }

    @Override
    public void bindData(HeadLineItemInfo headLineItemInfo, int position) {
      super.bindData(headLineItemInfo, position);
      // A null item returns before the title, images or click listener are set, so the row keeps
      // its earlier binding.
      if (headLineItemInfo == null) {
        return;
      }
      VHeadlineInfo vHeadlineInfo = headLineItemInfo.getData();
      bindTitle(titleView, vHeadlineInfo);
      // With fewer than three images the image views are left as they were; no placeholder is set
      // for them.
      List<String> images = vHeadlineInfo == null ? null : vHeadlineInfo.images;
      int imageSize = images == null ? 0 : images.size();
      if (imageSize >= 3) {
        loadImage(firstImage, images.get(0), 0);
        loadImage(secondImage, images.get(1), 1);
        loadImage(thirdImage, images.get(2), 2);
      }
      // The listener is set even when vHeadlineInfo is null, and in that case openDetail returns
      // without doing anything.
      setItemClick(containerView, vHeadlineInfo, position);
    }

    // 设置Item点击事件
    private void setItemClick(View v, final VHeadlineInfo info, final int position) {
      if (v == null) {
        return;
      }
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openDetail(info, position, v);
        }
      });
    }

    final void openDetail(VHeadlineInfo info, int position, View v) {
      if (info == null) {
        return;
      }
      HDEventWrapper.sendNewsClick(context, info, position, 1);
      // The base URL comes from the HealthHeadLineHomeURL config entry. A fixed query and a hash
      // route ending in the id are added to it, giving for example
      // base?channel=doctor&...#/detail/123.
      String url = EnvWrapper.getConfigContent("HealthHeadLineHomeURL").concat("?")
        .concat("channel=doctor&business=app_medicine_home&position=hl_section&service=headlineMain")
        .concat("#/detail/").concat(String.valueOf(info.id));
      SchemaBridgeHelper.openSchema(context, url);
    }

    // 加载图片并适应
    private void loadImage(ImageView imageView, String splicePath, int position) {
      if (TextUtils.isEmpty(splicePath)) {
        imageView.setImageResource(R.drawable.icon_load_default_bg);
        imageView.setVisibility(View.GONE);
        return;
      }
      imageView.setVisibility(View.VISIBLE);
      int[] imageSize = getImageSize();
      int imageW = imageSize[0];
      int imageH = imageSize[1];
      int imageSpace = imageSize[2];
      // This cast requires each image's parent in item_doctor_news_v_one's sibling layout to be a
      // LinearLayout; any other parent type throws ClassCastException.
      LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
      imageParams.width = imageW;
      imageParams.height = imageH;
      // Positions 0 and 1 get a right gap and position 2 does not, so three images plus two gaps
      // span the full width.
      if (position != 2) {
        imageParams.setMargins(0, 0, imageSpace, 0);
      }
      String url = TFSToPathManager.getInstance().getResizedPath(splicePath, imageW, imageH);
      RequestOptions options = new RequestOptions();
      options.fitCenter()
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(R.drawable.icon_load_default_bg)
        .error(R.drawable.icon_load_default_bg);
      options.optionalTransform(new RoundedCornersTransformation(DensityUtil.dip2px(context, 6), 0, RoundedCornersTransformation.CornerType.ALL, 0x08000000));
      GlideUtil.loadWithOptions(context, imageView, url, options);
    }

    // 设置标题
    private void bindTitle(TextView tv, VHeadlineInfo headline) {
      String title = headline == null ? "" : headline.title;
      setTextOrHide(tv, title);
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

    // [width, height, space]
    private int[] getImageSize() {
      int screenWidth = DisplayUtil.getScreenWidth(context);
      int marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_left);
      int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_right);
      int space = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_h_three_img_space);
      int parentWidth = screenWidth - marginLeft - marginRight;
      int imageTotalWidth = parentWidth - space * 2;
      int remainder = imageTotalWidth % 3;
      int imageWidth = imageTotalWidth / 3;
      if (remainder != 0) {
        space = space + remainder / 2;
      }
      int imageHeight = (int) (imageWidth / 1.4666667f);
      Log.d("DNVerticalThreeViewDele", "calculateImageSize: space=" + space + ", parentWidth=" + parentWidth + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight);
      return new int[]{imageWidth, imageHeight, space};
    }
  }

}
