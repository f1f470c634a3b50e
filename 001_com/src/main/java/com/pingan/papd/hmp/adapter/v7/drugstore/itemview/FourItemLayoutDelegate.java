/*
 * Renders a module item holding a single showcase as one clickable image in a recycler list.
 * onCreateItemViewHolder inflates the four-image layout and finds its scaling image view.
 * onBindItemViewHolder casts the holder and passes the item at the given position to
 * ViewHolder.bind. Binding sizes the image, loads a thumbnail and installs a click listener that
 * opens the showcase's operation content and records a click event. An empty image URL clears both
 * the picture and the listener.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.adapter.v7.drugstore.ViewCalculateUtil;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.image.ScalingImageViewV2;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class FourItemLayoutDelegate extends BaseDelegate {

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewholder, List datas, int position) {
        bindViewHolder((ViewHolder) viewholder, datas, position);
    }

    @Override
    public @NonNull BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    public FourItemLayoutDelegate(Context context){
        super(context);
    }

    @NonNull
    public ViewHolder inflateViewHolder(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater
                .inflate(R.layout.view_mp_four_image_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The raw list from onBindItemViewHolder is treated as holding BaseModuleItem<OPMShowcase>
     * entries, so an item with other data fails with a ClassCastException when bind reads it.
     */
    public void bindViewHolder(ViewHolder viewholder, List<BaseModuleItem<OPMShowcase>> datas, int position) {
        viewholder.bind(datas.get(position));
    }



    public class ViewHolder extends BaseViewHolder<View> {

        private ScalingImageViewV2 imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ScalingImageViewV2) findView(itemView, R.id.iv_image);
        }

        public void bind(BaseModuleItem<OPMShowcase> item) {
            OPMShowcase showcase = item.getModuleItemData();
            // The width comes from the helper named for the three-image layout, and the 1.0 by 1.0
            // ratio is applied with it.
            imageView.setRatio(1.0f,1.0f).setOriginalWidth(ViewCalculateUtil.calculateThreeImageWidth(context));
            this.bindImage(showcase, imageView);
        }

        private void bindImage(final OPMShowcase showcase, ScalingImageViewV2 imageView) {
            String imgUrl = showcase.imgUrl;
            // Holders are recycled, so the else branch must drop the image and the listener, or
            // the previous showcase's picture and click target would remain.
            if (!TextUtils.isEmpty(imgUrl)) {
                imgUrl = ImageUtils.getThumbnailFullPath(imgUrl, "");
                DelegateImageLoader.getInstance().load(context,imgUrl,imageView,true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FourItemLayoutDelegate.class);
                        // The showcase is captured as final, so a click opens the content of the
                        // showcase bound when the listener was made, not whatever the holder shows
                        // later.
                        SchemeUtil.handleScheme(null, context,showcase.operationContent);
                        EventHelper.trackEventWithVarargs(context, "pajk_med_drol_drug_recom_op_click","showid",String.valueOf(showcase.serialNo),"title",showcase.title);

                    }
                });
            } else {
                imageView.setImageBitmap(null);
                imageView.setOnClickListener(null);
            }

        }
    }
}
