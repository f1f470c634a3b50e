/*
 * Shows a RecyclerView list that mixes goods cards and ad cells, using one MallFallsItemData list
 * for both. getItemViewType reads each entry's isAdData flag to pick a type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder sends each position to the bind method for that
 * type. getItems returns the live list, so callers can insert ad entries into it directly.
 * appendItems sets a one-shot flag that the next ad bind passes to its ad view. The title and
 * module set from outside are read only when a goods card is clicked, to fill the tracking event.
 */
package com.pingan.papd.health.homepage.widget.bottomhealthmall;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.doctor.model.jigsaw.MallFallsModel;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.bottomhealthmall.model.MallFallsItemData;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBottomHealthMallAdapter extends RecyclerView.Adapter {

    /**
     * Type codes returned by getItemViewType; onCreateViewHolder builds a goods card for any code
     * other than VIEW_TYPE_AD.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;

    private HealthWidgetBaseTitle titleWidget;
    /**
     * Shared, mutable backing list: getItems returns this same instance, so entries a caller adds
     * to it appear here once notifyDataSetChanged is called.
     */
    private List<MallFallsItemData> items = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and reused by image loading and by click
     * handling, so binding relies on a holder having been created first.
     */
    private Context context;
    private String thumbnailParam;
    /**
     * Set by appendItems and cleared by the first ad bind after it, so only one ad cell per append
     * receives true.
     */
    private boolean needsAdRefresh;
    private MallFallsModel.Api_UNICORN_ModuleDTO moduleDto;
    private String title;

    public HealthWidgetBaseTitle getTitleWidget() {
        return titleWidget;
    }

    public List<MallFallsItemData> getItems() {
        return this.items;
    }

    /**
     * A null list counts as empty, the same as a list with no entries.
     */
    public boolean isEmpty() {
        return this.items == null || this.items.size() < 1;
    }

    public void clearItems() {
        if (this.items == null) {
            return;
        }
        this.items.clear();
    }

    /**
     * Does not notify the RecyclerView, so callers must call notifyDataSetChanged after appending.
     */
    public void appendItems(List<MallFallsItemData> data) {
        if (this.items == null) {
            return;
        }
        this.needsAdRefresh = true;
        this.items.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType != VIEW_TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.widget_mall_falls_item,
                    parent, false);
            return new FallsViewHolder(view);
        } else {
            // Ad entries get an AdsImageView built for MP008, the same code the widget requests
            // ads with.
            return new AdViewHolder(ADUtils.getImageView(context, "MP008"));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            bindAdViewHolder(holder, position);
        } else {
            bindFallsViewHolder(holder, position);
        }
    }

    /**
     * Wraps the entry's single creative in a new AdMatched, so each ad cell gets exactly one
     * creative.
     */
    private void bindAdViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AdViewHolder)) {
            return;
        }
        AdViewHolder adHolder = (AdViewHolder) holder;
        MallFallsItemData data = items.get(position);
        if (data == null) {
            return;
        }
        ADNewModel.Api_ADROUTER_AdMatched creativeAd
                = new ADNewModel.Api_ADROUTER_AdMatched();
        creativeAd.creatives = new ArrayList<>();
        creativeAd.creatives.add(data.creative);
        adHolder.adView.setADData(creativeAd, needsAdRefresh);

        adHolder.adView.setItemDefaultImg(R.drawable.default_square_img);
        needsAdRefresh = false;
    }

    private void bindFallsViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FallsViewHolder)) {
            return;
        }
        FallsViewHolder fallsHolder = (FallsViewHolder) holder;
        final MallFallsItemData item = items.get(position);
        if (item == null) {
            return;
        }

        ImageLoaderUtil.loadImage(context, fallsHolder.image,
                ImageUtils.getThumbnailFullPath(item.imgUrl, thumbnailParam),
                R.drawable.default_square_img);

        // INVISIBLE rather than GONE keeps the card's layout the same size; the overlay is shown
        // only when available is false.
        if (item.available) {
            fallsHolder.availableLayout.setVisibility(View.INVISIBLE);
        } else {
            fallsHolder.availableLayout.setVisibility(View.VISIBLE);
        }

        // The tag frame also uses INVISIBLE, so cards with and without a tag keep the same height.
        if (TextUtils.isEmpty(item.tag)) {
            fallsHolder.tagLayout.setVisibility(View.INVISIBLE);
        } else {
            fallsHolder.tagText.setText(item.tag);
            fallsHolder.tagLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.title)) {
            fallsHolder.titleText.setText("");
        } else {
            fallsHolder.titleText.setText(item.title);
        }

        // The current price and its unit are hidden together with GONE, so the price line
        // collapses when there is no price.
        if (TextUtils.isEmpty(item.priceNow)) {
            fallsHolder.priceUnit.setVisibility(View.GONE);
            fallsHolder.priceNow.setVisibility(View.GONE);
        } else {
            fallsHolder.priceNow.setText(item.priceNow);
            fallsHolder.priceUnit.setVisibility(View.VISIBLE);
            fallsHolder.priceNow.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.priceOriginal)) {
            fallsHolder.priceOriginal.setText("");
        } else {
            fallsHolder.priceOriginal.setText("¥" + item.priceOriginal);
            // 中划线，抗锯齿
            fallsHolder.priceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags above replaces every paint flag with the strike-through flag alone, so
            // anti-aliasing has to be switched back on afterwards.
            fallsHolder.priceOriginal.getPaint().setAntiAlias(true);
        }

        if (TextUtils.isEmpty(item.healthGold)) {
            fallsHolder.healthGold.setVisibility(View.INVISIBLE);
        } else {
            fallsHolder.healthGold.setText(item.healthGold);
            fallsHolder.healthGold.setVisibility(View.VISIBLE);
        }

        // A null listener for items without a link also removes any listener left over on a
        // recycled card.
        View.OnClickListener onClick = TextUtils.isEmpty(item.linkUrl) ? null
                : new View.OnClickListener() {
            // This timestamp belongs to each listener: a click within 500 ms of the last accepted
            // one is dropped, so taps at 1000 and 1300 ms open the link only once.
            long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomeBottomHealthMallAdapter.class);
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    lastClickTime = now;

                    Map<String, Object> data = new HashMap<>();
                    // position counts ad entries too, because the list is shared; index is 1-based
                    // and positionloc is 0-based, so the first cell sends 1 and 0.
                    data.put("index", position + 1);
                    data.put("title", title);
                    data.put("source", "healthMain");

                    if (moduleDto != null) {
                        data.put("product_id", moduleDto.id);
                    }
                    data.put("positionloc", position);
                    data.put("SPU ID", item.spuId);
                    EventHelper.trackEventWithMapAndKey(context,
                            "pajk_index_shopproduct_click", null, data);
                    ExecuteSchemeUtil.openLink(context, item.linkUrl);
                }
            }
        };
        fallsHolder.itemView.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range and null entries fall back to the goods type, whose bind then
        // returns without drawing anything.
        if (items != null && items.size() > position && position >= 0) {
            if (items.get(position) != null && items.get(position).isAdData) {
                return VIEW_TYPE_AD;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    public void setModuleDto(MallFallsModel.Api_UNICORN_ModuleDTO moduleDto) {
        this.moduleDto = moduleDto;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Finds each child view of the card once, so binding needs no further view lookups.
     */
    class FallsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FrameLayout tagLayout;
        TextView tagText;
        TextView titleText;
        LinearLayout priceLayout;
        TextView priceUnit;
        TextView priceNow;
        TextView priceOriginal;
        TextView healthGold;
        FrameLayout availableLayout;

        FallsViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_item_img);
            tagLayout = (FrameLayout) view.findViewById(R.id.fl_item_tag);
            tagText = (TextView) view.findViewById(R.id.tv_item_tag);
            titleText = (TextView) view.findViewById(R.id.tv_item_title);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_item_price);
            priceUnit = (TextView) view.findViewById(R.id.tv_item_price_unit);
            priceNow = (TextView) view.findViewById(R.id.tv_item_price_now);
            priceOriginal = (TextView) view.findViewById(R.id.tv_item_price_original);
            healthGold = (TextView) view.findViewById(R.id.tv_item_health_gold);
            availableLayout = (FrameLayout) view.findViewById(R.id.fl_item_available);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        AdsImageView adView;

        public AdViewHolder(AdsImageView itemView) {
            super(itemView);
            this.adView = itemView;
        }
    }
}
