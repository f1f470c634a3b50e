/*
 * Binds each promotion box gift to a reusable list row, choosing the layout from the gift's type
 * string. createView inflates the row, createViewHolder looks up its child views once through
 * buildViewHolder, and bindView casts the list item and holder before passing both to bindGift.
 * Rows are reused, so each type branch in bindGift resets the visibility of the puzzle images,
 * icon, progress and coupon blocks, and also the name margin and tip padding. This keeps a row's
 * previous gift from showing through. Only PIECES, COUPON, DEFAULT_COUPON and GOLD, matched
 * ignoring case, change the row.
 */
package com.pingan.papd.treasure.adapter;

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

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.ixrovo.treasure.moduletreasure.view.MaskImageView;

import java.util.List;

public class TreasureGiftsAdapter extends BaseListAdapter {
	
    /**
     * Kept from the constructor and used to inflate rows, read colors, strings and dimensions, and
     * load images.
     */
    private Context context;
	
	@Override
	public BaseListAdapter.ViewHolder createViewHolder(int position,View view) {
		return buildViewHolder(position,view);
	}

	@Override
	public void bindView(int position, Object datasource, BaseListAdapter.ViewHolder hold) {
		// The item must be a Promotion_BoxGift and the holder the ViewHolder built by
		// createViewHolder, or the casts throw ClassCastException.
		bindGift(position, (PromotionBoxModel.Promotion_BoxGift) datasource, (ViewHolder)hold);
	}
	
	public TreasureGiftsAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View createView(int position, LayoutInflater inflater,ViewGroup parent) {
		// The inflater and parent passed in are not used; the row is inflated from the stored
		// context with no parent.
		View view = LayoutInflater.from(context).inflate(R.layout.treasure_gift_item, null);
		return view;
	}

	/**
	 * Looks up each child view by id once per row so later binds reuse the references; the casts
	 * require the row layout's views to have these types.
	 */
	public ViewHolder buildViewHolder(int position, View view) {
		
		ViewHolder HViewHolder = new ViewHolder();
		HViewHolder.giftImage = (ImageView) view.findViewById(R.id.gift_image_id);
		HViewHolder.giftNameLayout = (RelativeLayout) view.findViewById(R.id.gift_name_layout_id);
		HViewHolder.giftName = (TextView) view.findViewById(R.id.gift_name_id);
		HViewHolder.giftNumber = (TextView)view.findViewById(R.id.gift_number_id);
		HViewHolder.pieceProcessLayout = (RelativeLayout) view.findViewById(R.id.piece_process_layout);
		HViewHolder.pieceProgressBar = (ProgressBar) view.findViewById(R.id.piece_progressBar_id);
		HViewHolder.piecePercent = (TextView) view.findViewById(R.id.piece_percent_id);
		HViewHolder.couponLayout = (LinearLayout)view.findViewById(R.id.coupon_layout_id);
		HViewHolder.couponPrice = (TextView)view.findViewById(R.id.coupon_price_id);
		HViewHolder.couponPriceTitle = (TextView)view.findViewById(R.id.coupon_price_title_id);
		
		HViewHolder.giftTips = (TextView)view.findViewById(R.id.gift_tips_id);
		
		HViewHolder.puzzleImage = (MaskImageView)view.findViewById(R.id.miv_treasure_puzzle);
		HViewHolder.puzzleBgImage = (MaskImageView)view.findViewById(R.id.miv_treasure_puzzle_bg);
		
		HViewHolder.giftIconLayout = (RelativeLayout)view.findViewById(R.id.gift_icon_layout_id);
		
		return HViewHolder;
	}
	
	
	/**
	 * Any other giftType, null included, matches no branch and leaves the row as its last bind set
	 * it.
	 */
	public void bindGift(int position, PromotionBoxModel.Promotion_BoxGift data, ViewHolder viewHolder) {
		if("PIECES".equalsIgnoreCase(data.giftType)){
			// A puzzle-piece gift shows the puzzle images instead of the icon; INVISIBLE rather
			// than GONE keeps the icon's space in the layout.
			viewHolder.giftIconLayout.setVisibility(View.INVISIBLE);
			viewHolder.puzzleImage.setVisibility(View.VISIBLE);
			viewHolder.puzzleBgImage.setVisibility(View.VISIBLE);
			
			// A null or empty image name skips the loader and sets the default piece drawable
			// directly; the loader is also given that drawable.
			if (!TextUtils.isEmpty(data.giftImg)) {
			    ImageLoaderUtil.loadImage(context, viewHolder.puzzleImage, ImageUtils.getThumbnailFullPath(data.giftImg, ""), R.drawable.sy_duoshoujia_jz);
			} else {
				viewHolder.puzzleImage.setImageResource(R.drawable.sy_duoshoujia_jz);
			}
			
			// Below the target, the collect prompt shows the target count between two strings,
			// e.g. needNumber 5 gives the collect text, "5", then the exchange text. At or above
			// the target, the exchangeable text and color are used.
			if(data.hasNumber < data.needNumber){
				viewHolder.giftTips.setTextColor(context.getResources().getColor(R.color.treasure_exchange));
				viewHolder.giftTips.setText(context.getString(R.string.health_treasure_gifts_collect) + data.needNumber + context.getString(R.string.health_treasure_gifts_exchange));
			}else{
				viewHolder.giftTips.setTextColor(context.getResources().getColor(R.color.treasure_exchangeable));
				viewHolder.giftTips.setText(context.getResources().getString(R.string.treasure_exchangeable_already));
			}
			
			if(!TextUtils.isEmpty(data.giftName)){
				viewHolder.giftNameLayout.setVisibility(View.VISIBLE);
				viewHolder.giftName.setText(data.giftName);
				// A count above 1 is shown as " X n", e.g. 3 gives " X 3"; a count of 0 or 1 hides
				// it.
				if(data.giftNumber > 1){
					viewHolder.giftNumber.setText(" X " + data.giftNumber);
					viewHolder.giftNumber.setVisibility(View.VISIBLE);
				}else{
					viewHolder.giftNumber.setVisibility(View.GONE);
				}
				// The cast needs giftNameLayout's parent to be a RelativeLayout. The top margin is
				// set on every bind because the GOLD branch sets a different one on the same
				// reused row.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.giftNameLayout.getLayoutParams();
				layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.treasure_box_list_item_piece_margin_top_bottom);
				viewHolder.giftNameLayout.setLayoutParams(layoutParams);

			}else{
				viewHolder.giftNameLayout.setVisibility(View.GONE);
			}
		
			viewHolder.pieceProcessLayout.setVisibility(View.VISIBLE);
			// Integer percentage of pieces held, e.g. 3 of 4 gives 300 / 4 = 75, with "3/4" shown
			// beside it.
			viewHolder.pieceProgressBar.setProgress((int)(100 * data.hasNumber / data.needNumber));
			viewHolder.piecePercent.setText(data.hasNumber + "/" + data.needNumber);	
			
			// The bottom padding is reset on each bind because GOLD uses a different dimension on
			// the same row.
			viewHolder.giftTips.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.treasure_box_list_item_piece_margin_top_bottom));
			viewHolder.couponLayout.setVisibility(View.GONE);
		}else if("COUPON".equalsIgnoreCase(data.giftType) || "DEFAULT_COUPON".equalsIgnoreCase(data.giftType)){
			viewHolder.couponLayout.setVisibility(View.VISIBLE);
			viewHolder.pieceProcessLayout.setVisibility(View.GONE);
			viewHolder.giftIconLayout.setVisibility(View.VISIBLE);
			viewHolder.puzzleImage.setVisibility(View.INVISIBLE);
			viewHolder.puzzleBgImage.setVisibility(View.INVISIBLE);
			
			if (!TextUtils.isEmpty(data.giftImg)) {
				ImageLoaderUtil.loadImage(context, viewHolder.giftImage, ImageUtils.getThumbnailFullPath(data.giftImg, ""), R.drawable.treasure_coupon_general);
			} else {
				viewHolder.giftImage.setImageResource(R.drawable.treasure_coupon_general);
			}

			if(!TextUtils.isEmpty(data.giftName)){
				viewHolder.giftNameLayout.setVisibility(View.VISIBLE);
				viewHolder.giftName.setText(data.giftName);
				if(data.giftNumber > 1){
					viewHolder.giftNumber.setText(" X " + data.giftNumber);
					viewHolder.giftNumber.setVisibility(View.VISIBLE);
				}else{
					viewHolder.giftNumber.setVisibility(View.GONE);
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.giftNameLayout.getLayoutParams();
				layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.treasure_box_list_item_piece_margin_top_bottom);
				viewHolder.giftNameLayout.setLayoutParams(layoutParams);
			}else{
				viewHolder.giftNameLayout.setVisibility(View.GONE);
			}
			
			// Long division drops the remainder, so a price of 1250 shows as "12" followed by the
			// unit string.
			viewHolder.couponPrice.setText(data.price / 100 + context.getString(R.string.health_treasure_gifts_yuan));
			// An empty subtitle is hidden so a reused row does not keep an older coupon's
			// subtitle.
			if(!TextUtils.isEmpty(data.couponSubtitle)){
				viewHolder.couponPriceTitle.setText(data.couponSubtitle);
				viewHolder.couponPriceTitle.setVisibility(View.VISIBLE);
			}else{
				viewHolder.couponPriceTitle.setVisibility(View.GONE);
			}

			viewHolder.giftTips.setTextColor(context.getResources().getColor(R.color.treasure_exchange));
			viewHolder.giftTips.setText(context.getResources().getString(R.string.health_treasure_gifts_coupons));
			viewHolder.giftTips.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.treasure_box_list_item_piece_margin_top_bottom));
		}else if("GOLD".equalsIgnoreCase(data.giftType)){
			
			viewHolder.couponLayout.setVisibility(View.GONE);
			viewHolder.pieceProcessLayout.setVisibility(View.GONE);
			viewHolder.giftIconLayout.setVisibility(View.VISIBLE);
			viewHolder.puzzleImage.setVisibility(View.INVISIBLE);
			viewHolder.puzzleBgImage.setVisibility(View.INVISIBLE);
			
			if (!TextUtils.isEmpty(data.giftImg)) {
				ImageLoaderUtil.loadImage(context, viewHolder.giftImage, ImageUtils.getThumbnailFullPath(data.giftImg, ""), R.drawable.treasure_gift_gold);
			} else {
				viewHolder.giftImage.setImageResource(R.drawable.treasure_gift_gold);
			}
			
			// gold is a double, so fractions are kept: 250 shows "2.5" and 300 shows "3.0", each
			// followed by the gold string. Unlike the other branches, the name is set and shown
			// without an emptiness check.
			viewHolder.giftName.setText(data.gold/100 + context.getResources().getString(R.string.health_treasure_gold));
			viewHolder.giftNameLayout.setVisibility(View.VISIBLE);
			viewHolder.giftNumber.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.giftNameLayout.getLayoutParams();
			// Uses the gold-specific margin dimension rather than the piece one.
			layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.treasure_box_list_item_gold_margin_top_bottom);
			viewHolder.giftNameLayout.setLayoutParams(layoutParams);
			
			viewHolder.giftTips.setTextColor(context.getResources().getColor(R.color.treasure_exchange));
			viewHolder.giftTips.setText(R.string.health_treasure_gifts_gold_36);
			viewHolder.giftTips.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.treasure_box_list_item_gold_margin_top_bottom));
		}
	}

	
	/**
	 * Holds the row's child views, built once per row by buildViewHolder and reused by bindGift on
	 * every rebind. puzzleBgImage is only shown or hidden here and is never given an image.
	 */
	public class ViewHolder extends BaseListAdapter.ViewHolder{
		protected ImageView giftImage;
		protected RelativeLayout giftNameLayout;
		protected TextView giftName;
		protected TextView giftNumber;
		protected RelativeLayout pieceProcessLayout;
		protected ProgressBar pieceProgressBar;
		protected TextView piecePercent;
		protected LinearLayout couponLayout;
		protected TextView couponPrice;
		protected TextView couponPriceTitle;
		protected TextView giftTips;
		protected MaskImageView puzzleImage;
		protected MaskImageView puzzleBgImage;
		protected RelativeLayout giftIconLayout;
	}
}
