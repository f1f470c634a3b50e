package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentVO;
import com.pingan.papd.R;

import java.util.List;

/**
 * The gifts of the gift panel, four to a row: picture, name and price; a tap selects a gift
 * (the places that fill the last row, price -1, can't be selected).
 */
public class GiftAdapter extends BaseAdapter {

    public interface OnGiftSelectListener {
        void onGiftSelected(int position, PresentVO gift);
    }

    private final Context context;
    private final List<PresentVO> gifts;
    private int selectedPosition = -1;
    private OnGiftSelectListener listener;

    public GiftAdapter(Context context, List<PresentVO> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    public void setListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public PresentVO getSelectedGift() {
        return selectedPosition >= 0 && selectedPosition < getCount() ? gifts.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public PresentVO getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_gift_item, parent, false);
        }
        final PresentVO gift = getItem(position);
        boolean placeholder = gift.price < 0;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(placeholder || gift.title == null ? "" : gift.title);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(placeholder || gift.showPrice == null ? "" : gift.showPrice);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_gift);
        if (!placeholder) {
            ImageLoader2.display(context, icon, gift.img, R.drawable.ls_ic_head);
        } else {
            icon.setImageDrawable(null);
        }
        convertView.setSelected(position == selectedPosition);
        convertView.setOnClickListener(placeholder ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onGiftSelected(position, gift);
                }
            }
        });
        return convertView;
    }
}
