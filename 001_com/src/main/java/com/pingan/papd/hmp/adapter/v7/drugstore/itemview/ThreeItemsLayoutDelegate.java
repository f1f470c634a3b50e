/*
 * Renders a module item holding a list of showcases as up to three images: a large one on the left
 * and smaller ones in the middle and on the right. Each holder computes the two target sizes once,
 * when it is created. bind clears all three views, then walks the list and routes each non-null
 * showcase by its list index to a slot, so entries past index 2 are ignored. For a showcase with
 * an image URL, the slot is resized, a thumbnail is loaded and a click listener opens its
 * operation content and records a click event.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore.itemview;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class ThreeItemsLayoutDelegate extends BaseDelegate {

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewholder, List datas, int position) {
        bindViewHolder((ViewHolder) viewholder, datas, position);
    }

    @Override
    public @NonNull BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    public ThreeItemsLayoutDelegate(Context context){
        super(context);
    }

    @NonNull
    public ViewHolder inflateViewHolder(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater
                .inflate(R.layout.view_mp_three_image_layout, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder viewholder, List<BaseModuleItem<List<OPMShowcase>>> datas, int position) {
        viewholder.bind(datas.get(position));
    }

    public class ViewHolder extends BaseViewHolder<View> {
        private ImageView leftImage;
        private ImageView middleImage;
        private ImageView rightImage;

        /**
         * Size applied to the left slot; smallSize is used for the middle and right slots, and
         * both stay fixed for the holder's lifetime.
         */
        private Point largeSize;
        private Point smallSize;

        public ViewHolder(View itemView) {
            super(itemView);
            leftImage = (ImageView) findView(itemView, R.id.iv_image_0);
            middleImage = (ImageView) findView(itemView, R.id.iv_image_1);
            rightImage = (ImageView) findView(itemView, R.id.iv_image_2);

            // Computed once per holder from the context rather than on each bind, so a recycled
            // holder keeps the sizes from its creation.
            largeSize = ViewCalculateUtil.calculateItemSize(context);
            smallSize = ViewCalculateUtil.calculateHalfItemSize(context);
        }

        public void bind(BaseModuleItem<List<OPMShowcase>> item) {
            // Clearing first matters because holders are recycled: without it, a shorter list or a
            // null entry would leave the previous item's images and click targets in the unused
            // slots.
            clearImages();

            List<OPMShowcase> showcaseList = item.getModuleItemData();
            // A null or empty list returns after the clear, leaving three blank views that do not
            // respond to clicks.
            int size = showcaseList == null ? 0 : showcaseList.size();
            if (size == 0) {
                return;
            }

            Log.d("ThreeItemsLayoutDelegat", "bindImageView: " + "--------------"
                    + "Start-------------");

            for (int i = 0; i < size; i++) {
                OPMShowcase showcase = showcaseList.get(i);
                if (showcase == null) {
                    continue;
                }

                // The list index, not a count of non-null entries, picks the slot: for [null, a,
                // b], a goes to the middle and b to the right, while the left stays empty.
                bindByIndex(i, showcase);
                Log.d("ThreeItemsLayoutDelegat", "onBindItemViewHolder: "
                        + "**********" + "bindImageView END" + "**********");
            }
        }

        private void bindByIndex(int i, OPMShowcase showcase) {
            switch (i) {
                case 0:
                    bindLeftImage(showcase);
                    break;
                case 1:
                    bindMiddleImage(showcase);
                    break;
                case 2:
                    bindRightImage(showcase);
                    break;
                // Indices 3 and above have no slot and are dropped.
                default:
                    break;
            }
        }

        private void bindRightImage(OPMShowcase showcase) {
            bindImageView(showcase, rightImage, smallSize);
        }

        private void bindMiddleImage(OPMShowcase showcase) {
            bindImageView(showcase, middleImage, smallSize);
        }

        private void bindLeftImage(OPMShowcase showcase) {
            bindImageView(showcase, leftImage, largeSize);
        }

        /**
         * The Point parameter shadows the smallSize field and carries whatever size the caller
         * passed, largeSize for the left slot. An empty URL returns without resizing, so the slot
         * keeps the state clearImages gave it.
         */
        private void bindImageView(OPMShowcase showcase, ImageView shotImage, Point smallSize) {
            if (!TextUtils.isEmpty(showcase.imgUrl)) {
                ViewGroup.LayoutParams layoutParams = shotImage.getLayoutParams();
                // The layout params are changed in place and set back, so the view requests a new
                // layout with the new size.
                layoutParams.width = smallSize.x;
                layoutParams.height = smallSize.y;
                shotImage.setLayoutParams(layoutParams);
                loadImage(showcase, "", shotImage);
            }
        }

        /**
         * Resets background, drawable and click listener on all three views, so no slot keeps
         * anything from an earlier bind.
         */
        private void clearImages() {
            leftImage.setBackground(null);
            leftImage.setImageDrawable(null);
            leftImage.setOnClickListener(null);
            middleImage.setBackground(null);
            middleImage.setImageDrawable(null);
            middleImage.setOnClickListener(null);
            rightImage.setBackground(null);
            rightImage.setImageDrawable(null);
            rightImage.setOnClickListener(null);
        }

        private void loadImage(final OPMShowcase showcase, String size, ImageView imageView) {
            String imgUrl = showcase.imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                // The size argument is the empty string passed from bindImageView.
                imgUrl = ImageUtils.getThumbnailFullPath(imgUrl, size);
                DelegateImageLoader.getInstance().load(context,imgUrl,imageView,true);
                // The captured final showcase makes each slot open its own showcase's operation
                // content and report that showcase's serialNo and title.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ThreeItemsLayoutDelegate.class);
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
