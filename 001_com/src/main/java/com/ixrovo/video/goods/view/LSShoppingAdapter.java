package com.ixrovo.video.goods.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGood;

import java.util.List;

/**
 * Rows of the goods panel: picture, index, name, seller, price and original price, and one action
 * button: "exchange now" for points goods (subType 10), "buy now" for goods of type 1, else "add to
 * cart". The listener decides what each action does; each bound row reports its exposure.
 */
public class LSShoppingAdapter extends RecyclerView.Adapter<LSShoppingAdapter.GoodsHolder> {

    public interface OnShoppingListener {
        void onJoinCart(int position, Api_ADROUTER_AdGood itemDetailVo);

        void onBuyNow(int position, Api_ADROUTER_AdGood itemDetailVo);

        void onExchangeNow(int position, Api_ADROUTER_AdGood itemDetailVo);

        void onItemClick(int position, Api_ADROUTER_AdGood itemDetailVo);

        void onExposure(int position, Api_ADROUTER_AdGood itemDetailVo);
    }

    private final Context mContext;
    private final List<Api_ADROUTER_AdGood> mGoods;
    private OnShoppingListener mListener;

    public LSShoppingAdapter(Context context, List<Api_ADROUTER_AdGood> goods) {
        mContext = context;
        mGoods = goods;
    }

    public void setListener(OnShoppingListener listener) {
        mListener = listener;
    }

    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return mGoods == null ? 0 : mGoods.size();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ls_video_shopping_item, parent, false);
        return new GoodsHolder(v);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, final int position) {
        final Api_ADROUTER_AdGood good = mGoods.get(position);
        holder.image.setImageResource(R.drawable.shopping_default_iv);
        holder.index.setText(String.valueOf(position + 1));
        holder.name.setText(good.name);
        holder.seller.setText(good.storeName);
        holder.price.setText(good.price);
        if (!TextUtils.isEmpty(good.origPrice) && !good.origPrice.equals(good.price)) {
            holder.oldPriceLayout.setVisibility(View.VISIBLE);
            holder.oldPrice.setText(good.origPrice);
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.oldPriceLayout.setVisibility(View.GONE);
        }

        final int action;
        if (good.subType == 10) {
            action = R.string.exchange_now;
            holder.button.setBackgroundResource(R.drawable.shape_shopping_btn_exchange);
        } else if (good.type == 1) {
            action = R.string.buy_now;
            holder.button.setBackgroundResource(R.drawable.shape_shopping_btn_buy);
        } else {
            action = R.string.join_cart;
            holder.button.setBackgroundResource(R.drawable.shape_shopping_btn_cart);
        }
        holder.button.setText(action);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (action == R.string.exchange_now) {
                    mListener.onExchangeNow(position, good);
                } else if (action == R.string.buy_now) {
                    mListener.onBuyNow(position, good);
                } else {
                    mListener.onJoinCart(position, good);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, good);
                }
            }
        });
        if (mListener != null) {
            mListener.onExposure(position, good);
        }
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView index;
        final TextView name;
        final TextView seller;
        final TextView price;
        final View oldPriceLayout;
        final TextView oldPrice;
        final TextView button;

        GoodsHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.goods_iv);
            index = (TextView) v.findViewById(R.id.goods_idx_btn);
            name = (TextView) v.findViewById(R.id.goods_name);
            seller = (TextView) v.findViewById(R.id.goods_sellerName);
            price = (TextView) v.findViewById(R.id.goods_price);
            oldPriceLayout = v.findViewById(R.id.ll_old_price);
            oldPrice = (TextView) v.findViewById(R.id.goods_old_price);
            button = (TextView) v.findViewById(R.id.goods_button);
        }
    }
}
