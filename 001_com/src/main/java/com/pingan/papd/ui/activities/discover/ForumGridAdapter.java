package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixrovo.hm.sdk.android.entity.Forum;
import com.ixrovo.hm.sdk.android.entity.ForumList;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

/**
 * One page of ForumItemPagerAdapter: the forums of the list from page * 8 on, at most 8 a page,
 * each cell with its name and picture.
 */
class ForumGridAdapter extends BaseAdapter {

    static final int PAGE_SIZE = 8;

    private final LayoutInflater inflater;
    private final BitmapUtils bitmapUtils;
    private final ForumList forumList;
    private final int page;

    ForumGridAdapter(Context context, ForumList forumList, int page) {
        this.inflater = LayoutInflater.from(context);
        this.bitmapUtils = new BitmapUtils(context);
        this.forumList = forumList;
        this.page = page;
    }

    @Override
    public int getCount() {
        if (forumList == null || forumList.forums == null) {
            return 0;
        }
        int rest = forumList.forums.size() - page * PAGE_SIZE;
        return Math.max(0, Math.min(PAGE_SIZE, rest));
    }

    @Override
    public Forum getItem(int position) {
        return forumList.forums.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_forum_grid, parent, false);
        }
        Forum forum = getItem(position);
        ((TextView) convertView.findViewById(R.id.forum_content)).setText(forum.name);
        ImageView photo = (ImageView) convertView.findViewById(R.id.forum_iv);
        if (!TextUtils.isEmpty(forum.photoUrl)) {
            bitmapUtils.display(photo, ImageUtils.getImageFullUrl(forum.photoUrl));
        }
        return convertView;
    }
}
