package com.pingan.papd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ActivityUserInfo;
import com.lidroid.xutils.BitmapUtils;
import com.pingan.papd.entity.ActivityUserItem;

import java.util.List;

/**
 * The members of a group chat: each with the photo and the nick name.
 */
public class ActivityUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActivityUserItem> users;
    private final BitmapUtils bitmapUtils;

    public ActivityUserAdapter(Context context, List<ActivityUserItem> users, BitmapUtils bitmapUtils) {
        this.context = context;
        this.users = users;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public ActivityUserItem getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        ActivityUserInfo info = users.get(position).getmActivityUserInfo();
        return info != null ? info.userId : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            item.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            item.addView(name);
        }
        ActivityUserInfo info = users.get(position).getmActivityUserInfo();
        if (info != null) {
            bitmapUtils.display((ImageView) item.getChildAt(0), info.photoUrl);
            ((TextView) item.getChildAt(1)).setText(info.nick);
        }
        return item;
    }
}
