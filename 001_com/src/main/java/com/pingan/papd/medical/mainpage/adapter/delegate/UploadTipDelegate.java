/*
 * Binds a guide card of the medical home list: each item's widget module is cast to a top-guide
 * content, which picks one of two images and one of two links by whether inactivatedCount is above
 * zero. Bind sizes a rounded CardView from the module's border, or a default border, and loads the
 * chosen image through Glide as a sized thumbnail. It then sets a click listener that opens the
 * matching scheme and sends a tracking event. The view holder is inflated from a fixed layout and
 * keeps the card and image views.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.BaseApplication;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentPdTopGuide;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.UpgradeActiveEntryItemInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.utils.SchemeUtil;
import android.support.v7.widget.CardView;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import com.ixrovo.usercenter.util.ScreenUtil;

public class UploadTipDelegate extends BaseDelegate<UpgradeActiveEntryItemInfo, UploadTipDelegate.ViewHolder> {

    public UploadTipDelegate(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medical_pd_upload_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, List<UpgradeActiveEntryItemInfo> itemInfos, int position) {
        DCWidgetModuleInfo dcWidgetModule = itemInfos.get(position).getData();
        // A missing module collapses the row with GONE; the next line restores VISIBLE because
        // recycled holders may arrive hidden.
        if (dcWidgetModule == null) {
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // When the content or its converted form is absent the row stays visible but keeps
        // whatever image, sizes and listener the holder had before.
        if (dcWidgetModule.realWidgetContent == null) {
            return;
        }
        // The cast assumes this delegate only receives modules whose content converts to a
        // top-guide type; any other type throws ClassCastException.
        DCWidgetContentPdTopGuide pdTopGuide = (DCWidgetContentPdTopGuide) itemInfos.get(position).getData().realWidgetContent.toRealDCWidgetContent();
        if (pdTopGuide == null) {
            return;
        }

        // A default DCWidgetBorder stands in when the module has none, so the margin and radius
        // math below never reads null.
        DCWidgetBorder widgetBorder;
        if (dcWidgetModule != null && dcWidgetModule.widgetBorder != null) {
            widgetBorder = dcWidgetModule.widgetBorder;
        } else {
            widgetBorder = new DCWidgetBorder();
        }

        // Width is the screen width less twice the left margin; for example on a 1080 px screen
        // where 24 dp converts to 72 px, width is 1008 and height is 1008 * 52 / 355 = 147 after
        // integer truncation.
        int imageWidth = ScreenUtil.getScreenWidth(this.context) - DensityUtil.dip2px(this.context, widgetBorder.leftMargin * 2);
        int imageHeight = imageWidth * 52 / 355;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.cardView.getLayoutParams();
        // Card side margins are the border margins minus 6 dp each.
        params.leftMargin = DensityUtil.dip2px(this.context, widgetBorder.leftMargin - 6);
        params.rightMargin = DensityUtil.dip2px(this.context, widgetBorder.rightMargin - 6);
        viewHolder.cardView.setRadius(DensityUtil.dip2px(context, widgetBorder.cornerRadius));
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) viewHolder.tipImage.getLayoutParams();
        params2.height = imageHeight;
        // The size string, such as 1008x147, is passed with the URL to
        // ImageUtils.getThumbnailFullPath.
        String imageWH = imageWidth + "x" + imageHeight;
        // A positive inactivatedCount selects the activation image; zero or negative selects the
        // purchase image, matching the link choice in the click listener.
        String imageUrl = pdTopGuide.inactivatedCount > 0 ? pdTopGuide.activeImg : pdTopGuide.buyImg;

        // RGB_565 decoding, a banner placeholder on load and on error, and 6 dp rounding on all
        // corners apply to every load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter().
                format(DecodeFormat.PREFER_RGB_565).
                placeholder(R.drawable.ground_banner_bg).
                error(R.drawable.ground_banner_bg);
        requestOptions.optionalTransform(new RoundedCornersTransformation(DensityUtil.dip2px(context, 6.0F), 0, RoundedCornersTransformation.CornerType.ALL));
        GlideUtil.loadWithOptions(context, viewHolder.tipImage, ImageUtils.getThumbnailFullPath(imageUrl, imageWH), requestOptions);
        // The listener captures this bind's pdTopGuide and is replaced on each full bind, so a
        // click follows that item's data; the early returns above leave the previous listener in
        // place.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().
                                onClickEventEnter(v, UploadTipDelegate.class);
                        if (pdTopGuide.inactivatedCount > 0) {
                            SchemeUtil.openScheme(null, context, pdTopGuide.activeUrl);
                            trackTopGuideClick(1);
                        } else {
                            SchemeUtil.openScheme(null, context, pdTopGuide.buyUrl);
                            trackTopGuideClick(0);
                        }
                    }
                }
        );
    }

    /**
     * Sends a manual analytics event under a fixed spm prefix with vip set to 1 after an
     * activation click and 0 after a purchase click, stamped with the current wall-clock time.
     */
    private void trackTopGuideClick(int vip) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vip", vip);
        ManualEventInfo.Builder info = new ManualEventInfo.Builder().setParams(params).
                setSpmPrefix("app.medmain.topguide.1").
                setTimestamp(System.currentTimeMillis());
        ManualEventHelper.uploadManualEvent(BaseApplication.getContext(), info.build());
    }

    /**
     * Looks up the card and image once per inflated view so binding does not repeat findViewById.
     */
    static class ViewHolder extends BaseViewHolder {

        CardView cardView;

        ImageView tipImage;

        public ViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.upload_pd_view);
            tipImage = (ImageView) v.findViewById(R.id.tip_image);
        }
    }
}
