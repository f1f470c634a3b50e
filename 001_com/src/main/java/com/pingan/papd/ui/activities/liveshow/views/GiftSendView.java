/*
 * Gift picking panel: the layout is inflated once into this view, and each method looks up its
 * child views again through a fresh holder. setData fills the grid with the gifts, padded to full
 * rows, or shows a retry message when there are none, then wires the count, close, recharge and
 * send actions. Gold and diamond balances are written through formatted string resources, and the
 * send button is enabled or disabled from the adapter's selection.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentVO;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.adapters.GiftAdapter;
import com.pingan.papd.ui.activities.liveshow.helper.LiveShowTextHelper;
import com.pingan.views.AutoGridView;

import java.util.List;

public class GiftSendView extends LinearLayout {
    @TargetApi(11)
    public GiftSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GiftSendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendView(Context context) {
        super(context);
        init();
    }

    /**
     * View.inflate with a non-null root returns that root, so this is this view and lookups search
     * its whole tree.
     */
    private View rootView;
    private Context context;

    public void init() {
        rootView = inflate(getContext(), R.layout.live_show_gift_send_layout, this);
        context = getContext();
    }

    /**
     * Short-lived bag of child references; createViewHolder builds a new one on every call rather
     * than caching it.
     */
    private static class GiftSendViewHolder {
        
        AutoGridView gridView;
        TextView goldText;
        TextView diamondText;
        TextView countText;
        TextView sendText;
        TextView netErrorText;
        LinearLayout closeLayout;
        TextView rechargeText;
    }
    
    private GiftSendViewHolder createViewHolder(View rootView) {
        GiftSendViewHolder viewHolder = new GiftSendViewHolder();

        viewHolder.gridView = (AutoGridView) rootView.findViewById(R.id.ag_gift);
        viewHolder.goldText = (TextView) rootView.findViewById(R.id.tv_gold);
        viewHolder.countText = (TextView) rootView.findViewById(R.id.gift_count);
        viewHolder.sendText = (TextView) rootView.findViewById(R.id.gift_send);
        viewHolder.netErrorText = (TextView) rootView.findViewById(R.id.tv_net_error);
        viewHolder.closeLayout = (LinearLayout) rootView.findViewById(R.id.ll_close_gift);
        viewHolder.diamondText = (TextView) rootView.findViewById(R.id.tv_diamond);
        viewHolder.rechargeText = (TextView) rootView.findViewById(R.id.tv_recharge);

        return viewHolder;
    }

    ChatBottomView.GiftSendListener listener;

    public void setLisenter(ChatBottomView.GiftSendListener listener) {
        this.listener = listener;
    }
    /**
     * A null or empty list hides the grid and shows the retry text. The send button state is then
     * taken from giftAdapter, which is replaced only on the non-empty branch.
     */
    public void setData(PresentListVO data) {
        GiftSendViewHolder viewHolder = createViewHolder(rootView);
        if (data != null && data.presentVOList != null && data.presentVOList.size() > 0) {
            // padGifts appends to data.presentVOList itself and returns that same list, so the
            // caller's list grows.
            giftAdapter = new GiftAdapter(context, padGifts(viewHolder.gridView, data.presentVOList));
            giftAdapter.setListener(new GiftSelectListener(this));
            // Selecting the first gift means a non-empty list always ends with the send button
            // enabled.
            giftAdapter.setSelectedPosition(0);
            viewHolder.gridView.setAdapter(giftAdapter);
            viewHolder.netErrorText.setVisibility(View.GONE);
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.rechargeText.setOnClickListener(new RechargeClickListener(this));
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.netErrorText.setVisibility(View.VISIBLE);
            viewHolder.netErrorText.setOnClickListener(new EmptyRetryClickListener(this));
        }
        viewHolder.countText.setOnClickListener(new CountClickListener(this));
        viewHolder.closeLayout.setOnClickListener(new CloseClickListener(this));
        if(giftAdapter != null && giftAdapter.getCount() > 0 && giftAdapter.getSelectedPosition() > -1 ) {
            setSendButton(true);
        } else {
            setSendButton(false);
        }
    }
    GiftAdapter giftAdapter;

    /**
     * Enabled swaps in the selected background color and the send listener; disabled restores the
     * plain color and removes the listener so taps do nothing.
     */
    public void setSendButton(boolean enable) {
        GiftSendViewHolder viewHolder = createViewHolder(rootView);
        if(enable) {
            viewHolder.sendText.setBackgroundColor(context.getResources().getColor(R.color.live_show_send_selected_bg_color));
            viewHolder.sendText.setOnClickListener(new SendClickListener(this));
        } else {
            viewHolder.sendText.setBackgroundColor(context.getResources().getColor(R.color.live_show_send_bg_color));
            viewHolder.sendText.setOnClickListener(null);
        }
    }

    public void setCount(String count) {
        GiftSendViewHolder viewHolder = createViewHolder(rootView);
        viewHolder.countText.setText(count);
    }

    public String getCount() {
        GiftSendViewHolder viewHolder = createViewHolder(rootView);
        return viewHolder.countText.getText().toString();
    }

    /**
     * Null or empty input is shown as "0" through the same format string.
     */
    public void setGold(String gold) {
        GiftSendViewHolder viewHolder = createViewHolder(rootView);
        if(!TextUtils.isEmpty(gold)) {
            LiveShowTextHelper.applyText(context, String.format(context.getResources().getString(R.string.live_show_detail_gold), gold), viewHolder.goldText);
        } else {
            LiveShowTextHelper.applyText(context, String.format(context.getResources().getString(R.string.live_show_detail_gold), "0"), viewHolder.goldText);
        }
    }

    /**
     * Same pattern as setGold, with the diamond format string.
     */
    public void setDiamond(String diamond) {
        GiftSendViewHolder viewHolder = createViewHolder(rootView);
        if (!TextUtils.isEmpty(diamond)) {
            LiveShowTextHelper.applyText(context,
                    String.format(context.getResources().getString(R.string.live_show_detail_diamond), diamond),
                    viewHolder.diamondText);
        } else {
            LiveShowTextHelper.applyText(context,
                    String.format(context.getResources().getString(R.string.live_show_detail_diamond), "0"),
                    viewHolder.diamondText);
        }
    }
    
    // Pads the list with placeholder gifts so the last row of 4 columns is full
    private List<PresentVO> padGifts(AutoGridView grid, List<PresentVO> list){
        // Example: 6 gifts gives 6 % 4 = 2, so 2 placeholders with price -1 are added for 8; 8
        // gifts gives 0 and nothing is added.
        int more = list.size() % 4;
        if(more != 0){
            more = 4 - more;
        }
        
        for(int i=0; i<more; i++){
            PresentVO gift = new PresentVO();
            gift.price = -1;
            list.add(gift);
        }
        
        return list;
    }
}
