package com.pingan.papd.ui.activities.healthcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.PayAttentionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the find page: a section's header row (an SnsUserInfo that carries only its kind and
 * the title in nick, no user id) and the section's users with avatar, nick and follow button.
 */
public class HealthCircleFindAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_USER = 1;

    private final Context context;
    private final List<SnsUserInfo> users = new ArrayList<SnsUserInfo>();
    private PayAttentionButton.FollowListener attentionListener;

    public HealthCircleFindAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given rows in place of the ones shown. */
    public void addDataAll(List<SnsUserInfo> rows) {
        List<SnsUserInfo> copy = new ArrayList<SnsUserInfo>(rows);
        users.clear();
        users.addAll(copy);
        notifyDataSetChanged();
    }

    public void setAttentionListener(PayAttentionButton.FollowListener listener) {
        this.attentionListener = listener;
        notifyDataSetChanged();
    }

    /** A successful follow of a user: each row of that user takes the new follow status. */
    public void updateFollowState(SnsFollowActionResult result) {
        for (SnsUserInfo user : users) {
            if (user.userId != 0 && user.userId == result.targetId) {
                user.currentUserFollowStatus = result.currentUserFollowStatus;
            }
        }
        notifyDataSetChanged();
    }

    private static boolean isHeader(SnsUserInfo row) {
        return row.userId == 0;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public SnsUserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(users.get(position)) ? TYPE_HEADER : TYPE_USER;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(users.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnsUserInfo row = users.get(position);
        if (isHeader(row)) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding / 2);
            title.setText(row.nick);
            return title;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_health_circle_find_user, parent, false);
        TextView nick = (TextView) view.findViewById(R.id.tv_circle_user_nick);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_circle_user_avatar);
        PayAttentionButton follow = (PayAttentionButton) view.findViewById(R.id.btn_circle_user_follow);
        nick.setText(row.nick);
        ImageLoader2.displayCroppedImage(avatar, ImageUtils.getThumbnailFullPath(row.avatar, "100x100"));
        follow.setData(row, null);
        follow.setFollowListener(attentionListener);
        return view;
    }
}
