package com.pingan.papd.ui.activities.healthcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.image.loader.core.ImageLoader2;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;

import java.util.List;

/**
 * Rows of health-circle users: avatar and nick name.
 */
public class HealthCircleAdapter extends BaseListAdapter<SnsUserInfo, HealthCircleAdapter.Holder> {

    public HealthCircleAdapter(Context context) {
        super(context);
    }

    /** Appends the users to the rows shown. */
    public void addDataAll(List<SnsUserInfo> users) {
        updateItems(users, false);
    }

    @Override
    public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_health_circle_user, parent, false);
    }

    @Override
    public Holder createViewHolder(int position, View v) {
        Holder holder = new Holder();
        holder.avatar = (ImageView) v.findViewById(R.id.iv_circle_user_avatar);
        holder.nick = (TextView) v.findViewById(R.id.tv_circle_user_nick);
        return holder;
    }

    @Override
    public void bindView(int position, SnsUserInfo item, Holder holder) {
        holder.nick.setText(item.nick);
        ImageLoader2.displayCroppedImage(holder.avatar, ImageUtils.getThumbnailFullPath(item.avatar, "100x100"));
    }

    static class Holder extends BaseListAdapter.ViewHolder {
        ImageView avatar;
        TextView nick;
    }
}
