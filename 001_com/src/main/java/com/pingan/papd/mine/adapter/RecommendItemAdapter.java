/*
 * Binds recommended product records into grid cells. Each cell gets a thumbnail, a title that may
 * carry a leading icon, up to two promotion tags, a price built from an integer count of
 * hundredths, and a sold or booked count. onBindViewHolder fills the whole cell, calling bindTags,
 * getPriceParts, formatPrice and formatNumber for the text. It also installs a click listener that
 * logs an event through trackItemClick before opening the item's page. The item list is the only
 * shared state: addItems appends to it or replaces it, and RecommendListView reads it through
 * getItem and getItemUrl for exposure tracking.
 */
package com.pingan.papd.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.entity.gumibo.Api_GUMIHO_CmsSpuDTO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the recommend list
 */

public class RecommendItemAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, resources, image loading and starting activities; when it is not an
     * Activity, a click adds FLAG_ACTIVITY_NEW_TASK to the intent.
     */
    private Context context;
    /**
     * Starts empty and is never reassigned here, so addItems can clear and append without a null
     * check; getItemCount and getItem still guard against null.
     */
    private List<Api_GUMIHO_CmsSpuDTO> items;

    public RecommendItemAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView, not the parent, adds the
        // cell.
        View view =  LayoutInflater.from(context).inflate(R.layout.recommend_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An exception anywhere in binding is printed and stops the rest of the bind for this
        // cell.
        try {
            ViewHolder itemHolder = (ViewHolder) holder;
            final Api_GUMIHO_CmsSpuDTO dto = getItem(position);
            // getItem returns null only when the list is empty, and in that case the cell is left
            // as it was.
            if (dto == null) {
                return;
            }

            // 显示图片
            if (!TextUtils.isEmpty(dto.picture)) {
                // The thumbnail is requested as a square of the dimen's pixel size, for example
                // 300 px gives the size suffix "300x300".
                int widthHeight = context.getResources().getDimensionPixelSize(R.dimen.mine_recommend_item_size);
                String mediaResId = ImageUtils.getThumbnailFullPath(dto.picture, widthHeight + "x" + widthHeight);
                ImageLoaderUtil.loadImage(context, itemHolder.image, mediaResId, R.drawable.default_img_ev);
            } else {
                // Set explicitly so that a recycled cell does not keep the previous item's
                // picture.
                itemHolder.image.setImageResource(R.drawable.default_img_live);
            }

            if (!TextUtils.isEmpty(dto.detailTitle)) {
                // 拼购商品，标题前加图标
                if (dto.acType == 12L) {
                    Drawable drawable= context.getResources().getDrawable(R.drawable.pingou);
                    float scale = context.getResources().getDisplayMetrics().density;
                    // The bounds are 30 by 16 dp rounded to pixels; at density 2.0 that is 60 by
                    // 32 px.
                    drawable.setBounds(0, 0, (int)(30.0F * scale + 0.5F), (int)(16.0F * scale + 0.5F));
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    SpannableStringBuilder builder = new SpannableStringBuilder("  " + items.get(position).detailTitle); //text前面加两个空字符，用于放位图
                    //在0-2之间（即前两个空字符）使用刚才的图片替换
                    builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    itemHolder.summary.setText(builder);
                } else {
                    itemHolder.summary.setText(items.get(position).detailTitle);
                }
            } else {
                // Cleared rather than skipped, because the holder may be recycled from another
                // item.
                itemHolder.summary.setText("");
            }

            bindTags(dto, itemHolder);

            // A price of zero or less leaves the price field empty.
            if (dto.price > 0) {
                // getPriceParts returns one part for a whole amount and two for a fraction. For
                // example, 1250 gives [12, 5] and prints "12.5"; 1205 gives [12, 5] and the "0"
                // pad makes "12.05"; 1200 gives [12] and prints "12".
                List<Integer> priceList = getPriceParts((int)dto.price);
                StringBuilder priceSp = new StringBuilder();
                if (priceList != null) {
                    if ( priceList.size() == 2 ) {
                        priceSp.append(priceList.get(0)).append(".").append((int)dto.price % 100 < 10 ? "0" : "").append(priceList.get(1));
                        SpannableStringBuilder priceStyleBuilder = new SpannableStringBuilder(priceSp.toString());
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                        // Only the digits after the point are shrunk to 70% size, because the span
                        // runs from one past the "." to the end, so "12.5" shrinks just the "5".
                        priceStyleBuilder.setSpan(sizeSpan, priceStyleBuilder.toString().indexOf(".") + 1, priceStyleBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemHolder.price.setText(priceStyleBuilder);
                    } else {
                        priceSp = priceSp.append(priceList.get(0));
                        itemHolder.price.setText(priceSp.toString());
                    }
                }

            } else {
                itemHolder.price.setText("");
            }

            // Counts of 10000 and more use the _wan strings, with the count divided by 10000 and
            // rounded to one decimal; 12345 becomes "1.2" and 20000 becomes "2". Smaller counts
            // are shown as they are.
            if (dto.saleVolume > 0) {
                // Type "2010" selects the book_number strings; every other type selects the
                // sold_number strings.
                if (dto.type.equals("2010")) { //智能预约类型使用预约人数,
                    if (dto.saleVolume >= 10000) {
                        itemHolder.number.setText(String.format(context.getResources().getString(R.string.book_number_wan), formatNumber(dto.saleVolume/10000f)));
                    } else {
                        itemHolder.number.setText(String.format(context.getResources().getString(R.string.book_number), dto.saleVolume));
                    }
                } else {
                    if (dto.saleVolume >= 10000) {
                        itemHolder.number.setText(String.format(context.getResources().getString(R.string.sold_number_wan), formatNumber(dto.saleVolume/10000f)));
                    } else {
                        itemHolder.number.setText(String.format(context.getResources().getString(R.string.sold_number), dto.saleVolume));
                    }
                }
            } else {
                itemHolder.number.setText("");
            }

            // Built from the item id; getItemUrl rebuilds the same string for exposure tracking,
            // so the two must stay in step.
            final String url = "https://www.shop.example/shop/?app=demo".concat("#/item/").concat(String.valueOf(dto.id)).concat("?page_source=my_home_page");
            // Each bind replaces the previous listener, and the new one captures dto and position
            // from this bind.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, RecommendItemAdapter.class);
                    Intent intent;
                    try {
                        // The click event is logged before the intent is built, so it is sent even
                        // when the intent cannot be created.
                        trackItemClick(dto, url, position);
                        intent = SchemeItem.getIntent(context, url, null);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    } catch (Exception e) {
                        // If building the intent throws, the click does nothing further.
                        ThrowableExtension.printStackTrace(e);
                        return;
                    }

                    // Failures to start the activity are ignored.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Api_GUMIHO_CmsSpuDTO getItem(int position) {
        // Returns null only for an empty or null list; a non-empty list is indexed directly, so
        // position must be in range.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    /**
     * A null or empty list is ignored even when isRefresh is set, so the existing items stay.
     * Otherwise isRefresh clears the list before appending, and notifyDataSetChanged rebinds every
     * cell.
     */
    public void addItems(List<Api_GUMIHO_CmsSpuDTO> list, boolean isRefresh) {
        try {
            if (list != null && list.size() > 0) {
                if (isRefresh) {
                    this.items.clear();
                }

                this.items.addAll(list);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Looks up the six child views once, so binding does not search the cell each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView summary;
        public TextView firstTag;
        public TextView secondTag;
        public TextView price;
        public TextView number;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            summary = (TextView) itemView.findViewById(R.id.summary);
            firstTag = (TextView) itemView.findViewById(R.id.first_tag);
            secondTag = (TextView) itemView.findViewById(R.id.second_tag);
            price = (TextView) itemView.findViewById(R.id.price);
            number = (TextView) itemView.findViewById(R.id.number);
        }
    }


    /**
     * Splits an amount into price / 100 and an optional remainder part. A two-digit remainder
     * ending in zero keeps only its first digit, and a zero remainder adds nothing. Returns null
     * if anything throws, in which case onBindViewHolder sets no price text.
     */
    private List<Integer> getPriceParts(int price) {
        try {
            int yuan = price / 100;
            int fen = price % 100;
            List<Integer> priceList = new ArrayList<>();
            priceList.add(yuan);
            if (fen > 10) {
                if (fen % 10 == 0) {
                    fen = fen / 10;
                }
            }

            if ( fen != 0 ) {
                priceList.add(fen);
            }
            return priceList;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }


    /**
     * Does the same split as getPriceParts but returns the finished text for tags, padding a
     * one-digit remainder with "0". For example, 350 gives "3.5", 305 gives "3.05" and 300 gives
     * "3". Returns "" if anything throws.
     */
    private String formatPrice(int price) {
        try {
            int yuan = price / 100;
            int fen = price % 100;
            List<Integer> priceList = new ArrayList<>();
            priceList.add(yuan);
            if (fen > 10) {
                if (fen % 10 == 0) {
                    fen = fen / 10;
                }
            }

            if ( fen != 0 ) {
                priceList.add(fen);
            }

            StringBuilder priceSp = new StringBuilder();
            if ( priceList.size() == 2 ) {
                priceSp.append(priceList.get(0)).append(".").append(price % 100 < 10 ? "0" : "").append(priceList.get(1));
            } else {
                priceSp = priceSp.append(priceList.get(0));
            }
            return priceSp.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return "";
    }

    /**
     * 显示最多两个促销标签：健康金抵扣、返现、满折或满减
     */
    private void bindTags(Api_GUMIHO_CmsSpuDTO dto, ViewHolder holder) {
        // Every path sets the visibility of both tag views, so a recycled cell never keeps stale
        // tags; INVISIBLE keeps their space in the layout.
        try {
            if (dto == null) {
                holder.firstTag.setVisibility(View.INVISIBLE);
                holder.secondTag.setVisibility(View.INVISIBLE);
                return;
            }

            // Candidates are collected in a fixed order: health gold, then cashback, then one
            // discount or cut rule. So at most three are built, and only the first two are shown.
            List<String> tagList = new ArrayList<>();
            if (dto.healthGoldDeductibleAmount > 0) {
                tagList.add(context.getResources().getString(R.string.health_gold));
            }

            if (dto.cashback > 0) {
                // Cashback is an integer amount formatted like a price, for example 350 gives
                // "3.5".
                tagList.add(String.format(context.getResources().getString(R.string.get_back), formatPrice((int)dto.cashback)));
            }

            // Only the first rule of the first full-discount entry is used, and a full-discount
            // rule takes precedence over any full-cut rule.
            if (dto.fullDiscountDTOs != null && dto.fullDiscountDTOs.size() >= 1 && dto.fullDiscountDTOs.get(0) !=  null
                    && dto.fullDiscountDTOs.get(0).ruleInsts != null && dto.fullDiscountDTOs.get(0).ruleInsts.size() >= 1
                    && dto.fullDiscountDTOs.get(0).ruleInsts.get(0) != null) {
                // The discount value is divided by 10 and rounded to one decimal, for example 85
                // gives "8.5" and 90 gives "9".
                tagList.add(String.format(context.getResources().getString(R.string.discount), dto.fullDiscountDTOs.get(0).ruleInsts.get(0).threshold, formatNumber(dto.fullDiscountDTOs.get(0).ruleInsts.get(0).discount / 10.0f)));
            } else if (dto.fullCutDTOs != null && dto.fullCutDTOs.size() >= 1 && dto.fullCutDTOs.get(0) !=  null
                    && dto.fullCutDTOs.get(0).ruleInsts != null && dto.fullCutDTOs.get(0).ruleInsts.size() >= 1
                    && dto.fullCutDTOs.get(0).ruleInsts.get(0) != null) {
                // A threshold of zero or less uses the full_cut_0 string, which receives only the
                // discount amount; otherwise both the threshold and the amount are formatted.
                if (dto.fullCutDTOs.get(0).ruleInsts.get(0).threshold <= 0) {
                    tagList.add(String.format(context.getResources().getString(R.string.full_cut_0), formatPrice((int)dto.fullCutDTOs.get(0).ruleInsts.get(0).discount)));
                } else {
                    tagList.add(String.format(context.getResources().getString(R.string.full_cut), formatPrice((int)dto.fullCutDTOs.get(0).ruleInsts.get(0).threshold), formatPrice((int)dto.fullCutDTOs.get(0).ruleInsts.get(0).discount)));
                }
            }

            if (tagList.size() <= 0) {
                holder.firstTag.setVisibility(View.INVISIBLE);
                holder.secondTag.setVisibility(View.INVISIBLE);
                return;
            }

            holder.firstTag.setText(tagList.get(0));
            holder.firstTag.setVisibility(View.VISIBLE);
            if (tagList.size() >= 2) {
                holder.secondTag.setText(tagList.get(1));
                holder.secondTag.setVisibility(View.VISIBLE);
            } else {
                holder.secondTag.setVisibility(View.INVISIBLE);
            }


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void trackItemClick(Api_GUMIHO_CmsSpuDTO dto, String url, int position) {
        try {
            // The entry ends with the 1-based position, so position 0 gives the suffix ".1".
            String entry = "app.my_home_page.guess_you_like-spu." + (position + 1);
            // These keys match the exposure map built in RecommendListView's scroll listener, so
            // click and exposure events describe an item the same way.
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageType","Native");
            params.put("materialType","spu");
            params.put("materialId",dto.id);
            params.put("materialTransferType","generate");
            params.put("pageTransferType","product_detail");
            params.put("materialSource","algorithm");
            params.put("materialSourceId",dto.strategy);
            params.put("url",url);
            ManualEventInfo event = new ManualEventInfo.Builder()
                    .setTimestamp(System.currentTimeMillis())
                    .setParams(params)
                    .setSpmPrefix(entry).build();
            // A failure in building or sending the event is printed and does not stop the click.
            ManualEventHelper.uploadManualEvent(context, event);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Indexes items without a range check; the scroll listener calls this only after getItem has
     * returned a record for the same position.
     */
    public String getItemUrl(int position) {
        return "https://www.shop.example/shop/?app=demo".concat("#/item/").concat(String.valueOf(items.get(position).id)).concat("?page_source=my_home_page");
    }

    /**
     * 取小数点后一位小数（四舍五入）
     */
    private String formatNumber(float num) {
        // The "0.#" pattern drops a trailing zero, so 2.0 gives "2", and with HALF_UP 1.25 gives
        // "1.3".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(num);
    }
}
