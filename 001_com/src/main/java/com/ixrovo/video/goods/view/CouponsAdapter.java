package com.ixrovo.video.goods.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.Api_ADROUTER_Coupon;
import com.ixrovo.video.goods.utils.CouponsUtils;

import java.util.List;

/**
 * The coupon cards of a live room's goods panel, in a horizontal row (two or more coupons). A tap
 * on a card asks to receive that coupon; each bound card reports its exposure.
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.CouponHolder> {

    public interface CouponsListener {
        void OnCouponClick(String couponId, int position);

        void OnCouponExposure(String couponId, int position);
    }

    private final Context mContext;
    private final List<Api_ADROUTER_Coupon> mCoupons;
    private final CouponsListener mListener;

    public CouponsAdapter(Context context, List<Api_ADROUTER_Coupon> coupons, CouponsListener listener) {
        mContext = context;
        mCoupons = coupons;
        mListener = listener;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ls_video_one_coupon_new_02, parent, false);
        return new CouponHolder(v);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, final int position) {
        final Api_ADROUTER_Coupon coupon = mCoupons.get(position);
        holder.money.setText(CouponsUtils.getDiscountPrice(mContext, coupon.discountPrice));
        holder.condition.setText(CouponsUtils.getThresholdPrice(mContext, coupon.thresholdPrice));
        holder.expire.setText(coupon.expireTime);
        if (!TextUtils.isEmpty(coupon.description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(coupon.description);
        } else {
            holder.description.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnCouponClick(coupon.id, position);
                }
            }
        });
        if (mListener != null) {
            mListener.OnCouponExposure(coupon.id, position);
        }
    }

    @Override
    public int getItemCount() {
        return mCoupons == null ? 0 : mCoupons.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView condition;
        final TextView expire;
        final TextView description;

        CouponHolder(View v) {
            super(v);
            money = (TextView) v.findViewById(R.id.tv_money);
            condition = (TextView) v.findViewById(R.id.tv_conditions_of_use);
            expire = (TextView) v.findViewById(R.id.tv_expire_time);
            description = (TextView) v.findViewById(R.id.tv_description);
        }
    }
}
