package com.pingan.papd.ui.activities.healthcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.PayAttentionButton;

import java.util.List;

/**
 * Rows of a circle's hot chat users: avatar, nick name and the follow button, whose clicks go to
 * the follow listener.
 */
public class CircleChatListAdapter extends BaseListAdapter<SnsUserInfo, CircleChatListAdapter.Holder> {

    private PayAttentionButton.FollowListener followListener;

    public CircleChatListAdapter(Context context) {
        super(context);
    }

    public void setFollowListener(PayAttentionButton.FollowListener listener) {
        this.followListener = listener;
        notifyDataSetChanged();
    }

    /** replace: the users take the place of the rows shown; otherwise they are appended. */
    public void addDataAll(List<SnsUserInfo> users, boolean replace) {
        updateItems(users, replace);
    }

    /** Shows the follow state the gateway answered on the row of the user it names. */
    public void updateFollowState(SnsFollowActionResult result) {
        for (SnsUserInfo user : items) {
            if (user.userId == result.targetId) {
                user.currentUserFollowStatus = result.currentUserFollowStatus;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_health_circle_find_user, parent, false);
    }

    @Override
    public Holder createViewHolder(int position, View v) {
        Holder holder = new Holder();
        holder.avatar = (ImageView) v.findViewById(R.id.iv_circle_user_avatar);
        holder.nick = (TextView) v.findViewById(R.id.tv_circle_user_nick);
        holder.follow = (PayAttentionButton) v.findViewById(R.id.btn_circle_user_follow);
        return holder;
    }

    @Override
    public void bindView(int position, SnsUserInfo item, Holder holder) {
        holder.nick.setText(item.nick);
        ImageLoader2.displayCroppedImage(holder.avatar, ImageUtils.getThumbnailFullPath(item.avatar, "100x100"));
        holder.follow.setData(item, null);
        holder.follow.setFollowListener(followListener);
    }

    static class Holder extends BaseListAdapter.ViewHolder {
        ImageView avatar;
        TextView nick;
        PayAttentionButton follow;
    }
}
