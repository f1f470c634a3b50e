/*
 * Shows one anchor's avatar, nickname, gold amount and unit from an AnchorVO in an inflated
 * layout, looking up the child views again on each setData call.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.util.InputValidator;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.VipAvatarView;

public class LSAnchorGoldView extends LinearLayout {
    @TargetApi(11)
    public LSAnchorGoldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LSAnchorGoldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSAnchorGoldView(Context context) {
        super(context);
        init();
    }

    private View rootView;
    private Context context;

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_show_anchor_gold_view_layout, this, true);
        context = getContext();
    }

    /**
     * Holds child references for one setData call only; nothing is cached between calls.
     */
    private static class LSAnchorGoldViewHolder {
        VipAvatarView avatarView;
        TextView nameText;
        TextView goldText;
        TextView unitText;
    }
    private LSAnchorGoldViewHolder createViewHolder(View rootView) {
        LSAnchorGoldViewHolder viewHolder = new LSAnchorGoldViewHolder();
        viewHolder.avatarView = (VipAvatarView) rootView.findViewById(R.id.iv_user_avar);
        viewHolder.nameText = (TextView) rootView.findViewById(R.id.tv_name);
        viewHolder.goldText = (TextView) rootView.findViewById(R.id.tv_gold);
        viewHolder.unitText = (TextView) rootView.findViewById(R.id.tv_unit);
        return viewHolder;
    }

    /**
     * A null argument leaves the current content unchanged. Empty nick or unit show as empty text,
     * a negative gold value shows "0", and a non-negative one is passed through
     * InputValidator.format. The avatar loads from a small thumbnail path, with ls_ic_head as the
     * placeholder.
     */
    public void setData(AnchorVO data) {
        LSAnchorGoldViewHolder viewHolder = createViewHolder(rootView);
        if(data != null){
            if(!TextUtils.isEmpty(data.nick)){
                viewHolder.nameText.setText(data.nick);
            }else{
                viewHolder.nameText.setText("");
            }
            
            if(data.healthGold >= 0){
                String gold = InputValidator.format(data.healthGold);
                viewHolder.goldText.setText(gold);
            } else {
                viewHolder.goldText.setText("0");
            }
            
            if(!TextUtils.isEmpty(data.unit)){
                viewHolder.unitText.setText(data.unit);
            }else{
                viewHolder.unitText.setText("");
            }
            
            String avatarUrl = ImageUtils.getThumbnailFullPath(data.avatar, ImageUtils.getSmallImageSize());
            ImageLoader2.display(context, viewHolder.avatarView, avatarUrl, R.drawable.ls_ic_head);
        }
    }
}
