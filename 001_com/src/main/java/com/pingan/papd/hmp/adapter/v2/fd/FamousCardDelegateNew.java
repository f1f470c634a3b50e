/*
 * Binds a single doctor showcase card in a recycler list. The delegate inflates the card layout
 * and hands each bind to its ViewHolder, which takes the OPMShowcase at the given position from
 * the module item list and fills a title, a subtitle and a circular thumbnail. The Context is
 * captured from the parent in createViewHolder and reused by every bind, so a holder must be
 * created before anything is bound. A missing item clears all three views. A showcase with an
 * operation link also gets a click that logs an analytics event and opens that link through the
 * scheme handler.
 */
package com.pingan.papd.hmp.adapter.v2.fd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamousCardDelegateNew implements IItemViewDelegate {

    /**
     * Set from the parent in createViewHolder and shared by all later binds; it stays null until
     * the first holder is created.
     */
    private Context context;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List dataList, int position) {
        // The raw list is passed through unchecked; its entries are read as
        // BaseModuleItem<OPMShowcase>.
        bindViewHolder((ViewHolder) holder, dataList, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the RecyclerView adds the view itself while the
        // parent's layout params still apply to the root.
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.templete_item_card_famous_doctor, parent, false));
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem<OPMShowcase>> dataList, final int position) {
        holder.bindData(context, dataList, position);
    }

    static class ViewHolder extends BaseViewHolder<View> {
        private View rootView;
        private TextView titleView, subtitleView;
        private CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = (TextView) findView(itemView, R.id.tv_title);
            subtitleView = (TextView) findView(itemView, R.id.tv_title_sub);
            imageView = (CircleImageView) findView(itemView, R.id.iv_image);
        }

        public void bindData(final Context context, List<BaseModuleItem<OPMShowcase>> dataList, final int position) {
            final OPMShowcase showcase = getShowcase(dataList, position);
            // Holders are recycled, so the previous listener is dropped first; a showcase without
            // an operation link leaves the card unclickable.
            rootView.setOnClickListener(null);
            if (showcase == null) {
                PajkLogger.warn("FamousCardDelegate", "onBindItemViewHolder: rcShowcase");
                bindText("", titleView);
                bindText("", subtitleView);
                bindImage(context, imageView, "");
            } else {
                if (!TextUtils.isEmpty(showcase.operationContent)) {
                    // The listener captures this bind's showcase and position; the next bind
                    // clears or replaces it at the top of this method.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, FamousCardDelegateNew.class);
                            Map<String, Object> eventMap = new HashMap<>();
                            // The adapter position is sent as the show id, and the doctor id is
                            // always sent empty.
                            eventMap.put("showid", String.valueOf(position));
                            eventMap.put("doctorid", "");
                            eventMap.put("title", showcase.title);
                            EventHelper.trackEventWithMapAndKey(context, "pajk_med_drol_doctor_click", "点医生卡", eventMap);
                            String schemeUrl = showcase.operationContent;
                            SchemeUtil.openScheme(null, context, schemeUrl);
                        }
                    });
                }
                bindText(showcase.title, titleView);
                bindText(showcase.summary, subtitleView);
                bindImage(context, imageView, showcase.imgUrl);
            }
        }

        private void bindImage(Context context, ImageView imageView, String imgUrl) {
            if (imageView == null) {
                PajkLogger.warn("FamousCardDelegate", "bindImageView: imageView maybe not null!");
            } else {
                if (TextUtils.isEmpty(imgUrl)) {
                    // Clearing the drawable stops a recycled view from showing the previous card's
                    // picture.
                    imageView.setImageDrawable(null);
                } else {
                    // Both sides use the dp_52 dimension in whole pixels, e.g. "156x156" when that
                    // dimension resolves to 156 px.
                    String sizeStr = (int) context.getResources().getDimension(R.dimen.dp_52) + "x" + (int) context.getResources().getDimension(R.dimen.dp_52);
                    String finalImgUrl = ImageUtils.getThumbnailFullPath(imgUrl, sizeStr);
                    PajkLogger.debug("FamousCardDelegate", "bindImageView: imageSize=" + sizeStr + ", imgUrl=" + finalImgUrl);
                    DelegateImageLoader.getInstance().load(context, finalImgUrl, imageView);
                }
            }
        }

        private void bindText(String name, TextView textView) {
            if (textView == null) {
                PajkLogger.warn("FamousCardDelegate", "bindTextView: textView maybe not null!");
            } else {
                // Null and empty names both end up as empty text.
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                textView.setText(name);
            }
        }

        private OPMShowcase getShowcase(List<BaseModuleItem<OPMShowcase>> showcaseItem, int position) {
            int size = showcaseItem == null ? 0 : showcaseItem.size();
            // This also covers a null list: size 0 makes the bound -1, so any position of 0 or
            // more is rejected. Negative positions are not checked.
            if (position > size - 1) {
                PajkLogger.warn("FamousCardDelegate", "getRCMainPageInfo: position=" + position + ", size=" + size);
                return null;
            }
            BaseModuleItem<OPMShowcase> moduleItem = showcaseItem.get(position);
            if (moduleItem == null) {
                PajkLogger.warn("FamousCardDelegate", "getRCMainPageInfo: moduleItem maybe not null!");
                return null;
            }
            // This can still be null when the item carries no data, and bindData handles that like
            // a missing item.
            return moduleItem.getModuleItemData();
        }

    }
}
