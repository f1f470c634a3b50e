/*
 * Renders a headline as a horizontal row item with a picture sized as one of three columns across
 * the screen, a trimmed title, and a click that reports the event and opens the headline's detail
 * page. The delegate builds a DNHorizontalView for each holder. The holder looks up its image,
 * text and content layout by id, and bindData fills them after the base holder has bound the
 * headline title and events. Image size comes from the screen width minus fixed margins.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget.DNHorizontalView;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

/**
 * Class: DNHorizontalViewDelegate
 */
public class DNHorizontalViewDelegate extends AbsDNDelegate {

    public DNHorizontalViewDelegate(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // The item view is built in code rather than inflated into the parent, and the holder then
        // finds its children by id inside it.
        DNHorizontalView dnHorizontalView = new DNHorizontalView(context);
        return new ViewHolder(dnHorizontalView);
    }

    public class ViewHolder extends AbsDNViewHolder<View, HeadLineItemInfo> {
        private ImageView imageView;
        private TextView descView;
        private RelativeLayout contentLayout3;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_pic);
            descView = (TextView) itemView.findViewById(R.id.text_desc);
            contentLayout3 = (RelativeLayout) itemView.findViewById(R.id.layout_content);
        }

        @Override
        public void bindData(HeadLineItemInfo info, int position) {
            // The base headline and event binding runs before the null check here.
            super.bindData(info, position);
            if (info == null) {
                return;
            }
            final VHeadlineInfo vHeadLineInfo = info.getData();
            bindImage(imageView, vHeadLineInfo);
            bindTitle(descView, vHeadLineInfo, position);
            bindContentClick(contentLayout3, vHeadLineInfo, position);
        }

        /**
         * The listener captures this row's data and position, and a recycled row gets a new
         * listener on its next bind.
         */
        private void bindContentClick(RelativeLayout contentLayout3, final VHeadlineInfo vHeadlineInfo, int position) {
            if (contentLayout3 == null) {
                return;
            }
            contentLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ViewHolder.class);
                    onItemClick(vHeadlineInfo, position, v);
                }
            });
        }

        /**
         * Null data ends the click without reporting. Otherwise the click is reported with its
         * position and a fixed value. The detail URL is the configured base, then fixed query
         * parameters, then a fragment ending in the id; for example, id 42 ends in #/detail/42.
         */
        final void onItemClick(VHeadlineInfo data, int position, View view) {
            if (data == null) {
                return;
            }
            //report click event
            HDEventWrapper.sendNewsClick(context, data, position, 1);
            /// url
            String headlineH5DetailUrl =
                    EnvWrapper.getConfigContent("HealthHeadLineHomeURL").concat("?")
                            .concat("channel=doctor&business=app_medicine_home&position=hl_section&service=headlineMain")
                            .concat("#/detail/").concat(String.valueOf(data.id));

            SchemaBridgeHelper.openSchema(context, headlineH5DetailUrl);
        }

        private void bindImage(ImageView img, VHeadlineInfo data) {
            if (img == null) {
                return;
            }
            // Only the first image (index 0) is used. With no usable URL, the view shows the
            // default picture and is hidden.
            String url = getImageUrl(data, 0);
            if (TextUtils.isEmpty(url)) {
                img.setImageResource(R.drawable.icon_load_default_bg);
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                // set size
                int[] metrics = calculateImageSize();
                int targetWidth = metrics[0];
                int targetHeight = metrics[1];
                // Width and height are written onto the existing layout params.
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.height = targetHeight;
                params.width = targetWidth;

                // load image
                String resizeUrl = TFSToPathManager.getInstance().getResizedPath(url, targetWidth, targetHeight);
                RequestOptions options = new RequestOptions();
                // RGB_565 decodes 16 bits per pixel, half the memory of ARGB_8888. The default
                // picture serves as both placeholder and error image.
                options.fitCenter()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.icon_load_default_bg)
                        .error(R.drawable.icon_load_default_bg);
                // Six dp converted to pixels gives the radius for all four corners.
                int radius = DensityUtil.dip2px(context, 6.0F);
                options.transforms(
                        new RoundedCornersTransformation(
                                radius,
                                0,
                                RoundedCornersTransformation.CornerType.ALL,
                                134217728));
                GlideUtil.loadWithOptions(
                        context,
                        img,
                        resizeUrl,
                        options);
            }
        }

        private void bindTitle(TextView title, VHeadlineInfo data, int position) {
            // A null headline gives an empty title, which hides the text view.
            setTextOrHide(title, data == null ? "" : data.title);
        }

        private void setTextOrHide(TextView tv, String text) {
            if (tv == null) {
                return;
            }
            // Empty text clears and hides the view; other text is shown trimmed.
            if (TextUtils.isEmpty(text)) {
                tv.setText("");
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text.trim());
            }
        }

        private String getImageUrl(VHeadlineInfo data, int position) {
            // Returns the empty string for null data, no image list, an index past the end, or an
            // empty entry, so callers only test for emptiness.
            if (data == null) {
                return "";
            }
            final List<String> images = data.images;
            int size = images == null ? 0 : images.size();
            if (size == 0) {
                return "";
            }

            if (position < size) {
                String url = images.get(position);
                if (TextUtils.isEmpty(url)) {
                    return "";
                } else {
                    return url;
                }
            }
            return "";
        }

        private int[] calculateImageSize() {
            int screenWidth = DisplayUtil.getScreenWidth(context);
            int startSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_left);
            int endSpacing =  context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_right);
            int betweenItemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_h_three_img_space);
            // Example: screen 1080, margins 45 and 45, and spacing 15 give contentWidth 990 and
            // imageWidth 960.
            int contentWidth = screenWidth - startSpacing - endSpacing;

            // realWidth: contentWidth - betweenItemSpacing*2 ; ratio:1.4667
            int imageWidth = contentWidth - betweenItemSpacing * 2;
            // Splitting 960 across three leaves 0, so each image is 320 wide and the space stays
            // 15. A width of 961 would leave 1 and 962 would leave 2, adding 1/2 = 0 and 2/2 = 1
            // to the space.
            int restItemSize = imageWidth % 3;
            int targetImgWidth = imageWidth / 3;
            int space;
            if (restItemSize == 0) {
                space = betweenItemSpacing;
            } else {
                space = betweenItemSpacing + restItemSize / 2;
            }
            // ratio 4.4:3
            int targetHeight = (int) (targetImgWidth / (44f / 30f));
            Log.d("DNHorizontalViewDelegat", "calculateImageSize: space=" + space
                    + ", parentWidth=" + contentWidth
                    + ", imageWidth=" + targetImgWidth
                    + ", imageHeight=" + targetHeight);
            return new int[]{targetImgWidth, targetHeight , space};
        }
    }
}
