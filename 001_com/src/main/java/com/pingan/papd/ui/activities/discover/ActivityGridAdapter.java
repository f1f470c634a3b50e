package com.pingan.papd.ui.activities.discover;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixrovo.hm.sdk.android.entity.ActivityInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

import java.util.List;

/**
 * Grid of activities (FindProject2Activity): each cell shows the activity's picture and title.
 */
class ActivityGridAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final BitmapUtils bitmapUtils;
    final List<ActivityInfo> activities;

    ActivityGridAdapter(Context context, Activity activity, List<ActivityInfo> activities) {
        this.inflater = LayoutInflater.from(activity);
        this.bitmapUtils = new BitmapUtils(context);
        this.bitmapUtils.configDefaultLoadingImage(R.drawable.ic_activity_default);
        this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_activity_default);
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public ActivityInfo getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activities.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_grid_item, parent, false);
        }
        ActivityInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_activity_title)).setText(info.title);
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_activity_photo);
        if (TextUtils.isEmpty(info.photoUrl)) {
            photo.setImageResource(R.drawable.ic_activity_default);
        } else {
            bitmapUtils.display(photo, ImageUtils.getImageFullUrl(info.photoUrl));
        }
        return convertView;
    }
}
