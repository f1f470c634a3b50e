/*
 * Shows the gifts of a promotion box in a list, one row per PromotionBoxModel.Promotion_BoxGift.
 * Rows are inflated from one layout, their child views are found once into a GiftViewHolder, and
 * bindGift switches on the gift type string: puzzle pieces get a collection progress bar and hint,
 * coupons a price block, and gold an amount. Because the base adapter recycles rows, each branch
 * sets the visibility of the blocks it uses and hides the blocks of other types.
 */
package com.ixrovo.treasure.moduletreasure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.treasure.moduletreasure.R;
import com.ixrovo.treasure.moduletreasure.TreasureUtil;
import com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel;
import com.ixrovo.treasure.moduletreasure.view.MaskImageView;

import java.util.List;

public class GiftAdapter extends BaseItemAdapter {

    /**
     * The same context given to the base constructor, used here for inflation, resources and image
     * loading.
     */
    private Context context2;

    public GiftAdapter(Context context, List items) {
        super(context, items);
        context2 = context;
    }

    @Override
    public BaseItemAdapter.BaseViewHolder2 createViewHolder(int i, View view) {
        return createGiftHolder(i, view);
    }

    @Override
    public View createItemView(int i, LayoutInflater inflater, ViewGroup group) {
        // Ignores the inflater and parent supplied by getView and inflates the row without a
        // parent.
        return LayoutInflater.from(context2).inflate(R.layout.treasure_module_gift_item, null);
    }

    @Override
    public void bindViewHolder(int i, Object value, BaseItemAdapter.BaseViewHolder2 holder) {
        // Both casts assume the list holds only Promotion_BoxGift items; anything else throws
        // ClassCastException.
        GiftViewHolder holder2 = (GiftViewHolder) holder;
        final PromotionBoxModel.Promotion_BoxGift gift = (PromotionBoxModel.Promotion_BoxGift) value;
        bindGift(i, gift, holder2);
    }

    /**
     * 更新礼物展示
     */
    public void bindGift(int i, PromotionBoxModel.Promotion_BoxGift gift, GiftViewHolder holder2) {
        // Type names match case-insensitively; a gift whose type is none of PIECES, COUPON,
        // DEFAULT_COUPON or GOLD leaves every view as the previous binding set it.
        if (TreasureUtil.GIFT_PIECES.equalsIgnoreCase(gift.giftType)) {
            // INVISIBLE keeps the icon area's space in the layout while the puzzle image and its
            // background are shown instead.
            holder2.iconLayout2.setVisibility(View.INVISIBLE);
            holder2.puzzle.setVisibility(View.VISIBLE);
            holder2.puzzleBg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(gift.giftImg)) {
                // The image service loads giftImg into the puzzle view with this drawable as the
                // default; with no URL the same drawable is set directly.
                ServiceManager.get().getImageService().displayImage(context2, holder2.puzzle, gift.giftImg, "", R
                        .drawable.sy_duoshoujia_jz);
            } else {
                holder2.puzzle.setImageResource(R.drawable.sy_duoshoujia_jz);
            }
            // Fewer pieces than needed shows the collect hint, built as the collect text, the
            // needed count and the exchange text, so for needNumber 5 the 5 sits between the two
            // strings; otherwise the exchangeable text and color are shown.
            if (gift.hasNumber < gift.needNumber) {
                // 拼图
                holder2.tips.setTextColor(context2.getResources().getColor(R.color.treasure_exchange));
                holder2.tips.setText(context2.getResources().getString(R.string.treasure_gifts_collect) + gift
                        .needNumber + context2.getResources().getString(R.string.treasure_gifts_exchange));
            } else {
                holder2.tips.setTextColor(context2.getResources().getColor(R.color.treasure_exchangeable));
                holder2.tips.setText(context2.getResources().getString(R.string.treasure_exchangeable_already));
            }
            if (!TextUtils.isEmpty(gift.giftName)) {
                holder2.iconLayout.setVisibility(View.VISIBLE);
                holder2.name.setText(gift.giftName);
                // A count suffix appears only above one, so giftNumber 3 shows " X 3" while 1 or
                // less hides it.
                if (gift.giftNumber > 1) {
                    holder2.number.setText(" X " + gift.giftNumber);
                    holder2.number.setVisibility(View.VISIBLE);
                } else {
                    holder2.number.setVisibility(View.GONE);
                }

                // The top margin is set again on every bind because the gold branch sets a
                // different margin on the same recycled view.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder2.iconLayout.getLayoutParams();
                params.topMargin = context2.getResources().getDimensionPixelSize(R.dimen
                        .treasure_box_list_item_piece_margin_top_bottom);
                holder2.iconLayout.setLayoutParams(params);
            } else {
                holder2.iconLayout.setVisibility(View.GONE);
            }

            holder2.pieceLayout.setVisibility(View.VISIBLE);
            // The 100L factor makes the product at least long before dividing; with 3 of 8 pieces
            // the bar shows 37 and the label shows "3/8".
            holder2.progressBar.setProgress((int) (gift.hasNumber * 100L / gift.needNumber));
            holder2.percent.setText(gift.hasNumber + "/" + gift.needNumber);

            holder2.tips.setPadding(0, 0, 0, context2.getResources().getDimensionPixelSize(R.dimen
                    .treasure_box_list_item_piece_margin_top_bottom));
            holder2.couponLayout.setVisibility(View.GONE);
        } else {
            // COUPON and DEFAULT_COUPON share one layout: the coupon block is shown, the piece
            // progress hidden, and the ordinary icon used.
            if (TreasureUtil.GIFT_COUPON.equalsIgnoreCase(gift.giftType) || TreasureUtil.GIFT_DEFAULT_COUPON
                    .equalsIgnoreCase(gift.giftType)) {
                holder2.couponLayout.setVisibility(View.VISIBLE);
                holder2.pieceLayout.setVisibility(View.GONE);
                holder2.iconLayout2.setVisibility(View.VISIBLE);
                holder2.puzzle.setVisibility(View.INVISIBLE);
                holder2.puzzleBg.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(gift.giftImg)) {
                    ServiceManager.get().getImageService().displayImage(context2, holder2.icon, gift.giftImg, "",
                            R.drawable.treasure_coupon_general);
                } else {
                    holder2.icon.setImageResource(R.drawable.treasure_coupon_general);
                }

                if (!TextUtils.isEmpty(gift.giftName)) {
                    holder2.iconLayout.setVisibility(View.VISIBLE);
                    holder2.name.setText(gift.giftName);
                    if (gift.giftNumber > 1) {
                        holder2.number.setText(" X " + gift.giftNumber);
                        holder2.number.setVisibility(View.VISIBLE);
                    } else {
                        holder2.number.setVisibility(View.GONE);
                    }

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder2.iconLayout
                            .getLayoutParams();
                    params.topMargin = context2.getResources().getDimensionPixelSize(R.dimen
                            .treasure_box_list_item_piece_margin_top_bottom);
                    holder2.iconLayout.setLayoutParams(params);
                } else {
                    holder2.iconLayout.setVisibility(View.GONE);
                }

                // The price is divided by 100 before the currency suffix is appended.
                holder2.couponPrice.setText(gift.price / 100 + context2.getResources().getString(R.string
                        .treasure_gifts_yuan));
                // The subtitle line is hidden when empty so a recycled row does not keep another
                // coupon's subtitle.
                if (!TextUtils.isEmpty(gift.couponSubtitle)) {
                    holder2.couponPriceTitle.setText(gift.couponSubtitle);
                    holder2.couponPriceTitle.setVisibility(View.VISIBLE);
                } else {
                    holder2.couponPriceTitle.setVisibility(View.GONE);
                }

                holder2.tips.setTextColor(context2.getResources().getColor(R.color.treasure_exchange));
                holder2.tips.setText(R.string.treasure_gifts_coupons);
                holder2.tips.setPadding(0, 0, 0, context2.getResources().getDimensionPixelSize(R.dimen
                        .treasure_box_list_item_piece_margin_top_bottom));
            } else if (TreasureUtil.GIFT_GOLD.equalsIgnoreCase(gift.giftType)) {
                holder2.couponLayout.setVisibility(View.GONE);
                holder2.pieceLayout.setVisibility(View.GONE);
                holder2.iconLayout2.setVisibility(View.VISIBLE);
                holder2.puzzle.setVisibility(View.INVISIBLE);
                holder2.puzzleBg.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(gift.giftImg)) {
                    ServiceManager.get().getImageService().displayImage(context2, holder2.icon, gift.giftImg, "",
                            R.drawable.treasure_gift_gold);
                } else {
                    holder2.icon.setImageResource(R.drawable.treasure_gift_gold);
                }
                // Dividing by 100.0 forces floating point, so a gold value of 1250 shows as 12.5
                // followed by the gold suffix.
                holder2.name.setText(gift.gold / 100.0 + context2.getResources().getString(R.string
                        .treasure_gifts_gold));
                holder2.iconLayout.setVisibility(View.VISIBLE);
                holder2.number.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder2.iconLayout
                        .getLayoutParams();
                // Gold rows use their own dimension for the name area's margin and the tip
                // padding, unlike piece and coupon rows.
                params.topMargin = context2.getResources().getDimensionPixelSize(R.dimen
                        .treasure_box_list_item_gold_margin_top_bottom);
                holder2.iconLayout.setLayoutParams(params);
                holder2.tips.setTextColor(context2.getResources().getColor(R.color.treasure_exchange));
                holder2.tips.setText(R.string.treasure_gifts_gold_36);
                holder2.tips.setPadding(0, 0, 0, context2.getResources().getDimensionPixelSize(R.dimen
                        .treasure_box_list_item_gold_margin_top_bottom));
            }
        }
    }

    public GiftViewHolder createGiftHolder(int position, View itemView) {
        // Views are looked up once per inflated row; getView keeps this holder in the row tag so
        // later bindings skip findViewById.
        GiftViewHolder holder = new GiftViewHolder();
        holder.icon = (ImageView) itemView.findViewById(R.id.gift_image_id);
        holder.iconLayout = (RelativeLayout) itemView.findViewById(R.id.gift_name_layout_id);
        holder.name = (TextView) itemView.findViewById(R.id.gift_name_id);
        holder.number = (TextView) itemView.findViewById(R.id.gift_number_id);
        holder.pieceLayout = (RelativeLayout) itemView.findViewById(R.id.piece_process_layout);
        holder.progressBar = (ProgressBar) itemView.findViewById(R.id.piece_progressBar_id);
        holder.percent = (TextView) itemView.findViewById(R.id.piece_percent_id);
        holder.couponLayout = (LinearLayout) itemView.findViewById(R.id.coupon_layout_id);
        holder.couponPrice = (TextView) itemView.findViewById(R.id.coupon_price_id);
        holder.couponPriceTitle = (TextView) itemView.findViewById(R.id.coupon_price_title_id);
        holder.tips = (TextView) itemView.findViewById(R.id.gift_tips_id);
        holder.puzzle = (MaskImageView) itemView.findViewById(R.id.miv_treasure_puzzle);
        holder.puzzleBg = (MaskImageView) itemView.findViewById(R.id.miv_treasure_puzzle_bg);
        holder.iconLayout2 = (RelativeLayout) itemView.findViewById(R.id.gift_icon_layout_id);
        return holder;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its fields are
     * assigned only in createGiftHolder.
     */
    public class GiftViewHolder extends BaseItemAdapter.BaseViewHolder2 {
        protected ImageView icon;
        protected RelativeLayout iconLayout;
        protected TextView name;
        protected TextView number;
        protected RelativeLayout pieceLayout;
        protected ProgressBar progressBar;
        protected TextView percent;
        protected LinearLayout couponLayout;
        protected TextView couponPrice;
        protected TextView couponPriceTitle;
        protected TextView tips;
        protected MaskImageView puzzle;
        protected MaskImageView puzzleBg;
        protected RelativeLayout iconLayout2;
    }
}
