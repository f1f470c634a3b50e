/*
 * Lists room spectators as rows with a round avatar and a nickname. getView reuses a row's holder
 * through the view tag. It loads the avatar from a thumbnail path requested at 160x160, or falls
 * back to the default icon, and then sets the nickname. add and clear change the backing list and
 * notify observers.
 */
package com.pingan.papd.ui.views.room;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.SimpleUserInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.ui.views.MTextView;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.utils.ImageDisplayUtil;

import java.util.ArrayList;

import org.fentanex.ui.adapter.AkBaseAdapter;

public class SpectatorAdapter extends AkBaseAdapter<SimpleUserInfo> {
    private static final String TAG = SpectatorAdapter.class.getSimpleName();

    public SpectatorAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the given list itself, not a copy, so later add and clear act on the caller's list.
     */
    public SpectatorAdapter(Context context, ArrayList<SimpleUserInfo> users) {
        super(context);
        mData = users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpectatorAdapter.ViewHolder vh;

        // A new row is inflated and its holder stored as the tag; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            vh = new SpectatorAdapter.ViewHolder(this);
            convertView = mInflater.inflate(R.layout.chatting_list_room_item, null);
            vh.tvUser = (MTextView) convertView.findViewById(R.id.tv_user);
            vh.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(vh);
        } else {
            vh = (SpectatorAdapter.ViewHolder) convertView.getTag();
        }

        final SimpleUserInfo user = getItem(position);
        String imgUrl = ImageUtils.getThumbnailFullPath(user.imgUrl, "160x160");
        // The loader uses the default icon for both placeholder slots; with no URL the default is
        // set directly, so a reused row drops the previous avatar.
        if (! TextUtils.isEmpty(imgUrl)) {
            new ImageDisplayUtil();
            ImageLoaderUtil.loadImage(mContext, vh.ivHead, imgUrl, R.drawable.default_user_icon, R.drawable.default_user_icon);
        } else {
            vh.ivHead.setImageResource(R.drawable.default_user_icon);
        }

        String nick = TextUtils.isEmpty(user.nick) ? "" : user.nick;
        // An empty nick clears the text, so a reused row shows no old name.
        if (TextUtils.isEmpty(nick)) {
            vh.tvUser.setText("");
        } else {
            final SpannableString text = new SpannableString(nick);
            vh.tvUser.setMText(text);
        }

        return convertView;
    }

    public void add(ArrayList<SimpleUserInfo> users) {
        if (null != users) {
            // With no list yet, the given list itself is adopted; otherwise its items are
            // appended. Null input changes nothing and sends no notification.
            if (null == mData) {
                mData = users;
            } else {
                mData.addAll(users);
            }
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        // Notifies only when a list exists; a null list is left null.
        if (null != mData) {
            mData.clear();
            this.notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        final SpectatorAdapter owner;
        MTextView tvUser;
        CircleImageView ivHead;

        ViewHolder(SpectatorAdapter adapter) {
            this.owner = adapter;
        }
    }
}
