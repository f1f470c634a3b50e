package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.ActionsCreator;
import com.pingan.papd.ui.activities.liveshow.views.AttentionButton;

import java.util.List;

/**
 * The anchors of a ranking: head picture, name, followers and a follow button; collapsed it shows
 * the first COLLAPSED_COUNT of them. The follow button follows or unfollows through the actions
 * creator the owner set.
 */
public class AnchorAdapter extends BaseAdapter {
    public static final int COLLAPSED_COUNT = 3;
    /** hm.snsUserAction's actionType */
    public static final int ACTION_FOLLOW = 1;
    public static final int ACTION_UNFOLLOW = 2;

    private final Context context;
    private final List<AnchorVO> anchors;
    private ActionsCreator actionsCreator;
    private boolean collapsed;

    public AnchorAdapter(Context context, List<AnchorVO> anchors) {
        this.context = context;
        this.anchors = anchors;
    }

    public void setActionsCreator(ActionsCreator actionsCreator) {
        this.actionsCreator = actionsCreator;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = anchors == null ? 0 : anchors.size();
        return collapsed ? Math.min(size, COLLAPSED_COUNT) : size;
    }

    @Override
    public AnchorVO getItem(int position) {
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_anchor_item, parent, false);
        }
        final AnchorVO anchor = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(anchor.nick == null ? "" : anchor.nick);
        ((TextView) convertView.findViewById(R.id.tv_fans)).setText(String.valueOf(anchor.attentionNumber));
        ImageLoader2.display(context, avatar, ImageUtils.getThumbnailFullPath(anchor.avatar, ImageUtils.getSmallImageSize()), R.drawable.ls_ic_head);
        AttentionButton attention = (AttentionButton) convertView.findViewById(R.id.ab_attention);
        attention.setAttention("FOLLOW".equals(anchor.currentUserFollowStatus) || "BOTHFOLLOW".equals(anchor.currentUserFollowStatus)
                ? "FOLLOW" : "UNFOLLOW");
        attention.setOnAttentionChangeListener(new AttentionButton.AttentionChangeListener() {
            @Override
            public void onAttentionClick() {
                if (actionsCreator != null) {
                    boolean following = "FOLLOW".equals(anchor.currentUserFollowStatus)
                            || "BOTHFOLLOW".equals(anchor.currentUserFollowStatus);
                    actionsCreator.followAnchor(context, anchor.userId, following ? ACTION_UNFOLLOW : ACTION_FOLLOW);
                }
            }
        });
        return convertView;
    }
}
