/*
 * Backs a list of comments, showing each Comment's avatar, name, time, floor and text through a
 * recycled ViewHolder. When the list is null or empty, one blank Comment is put in its place, and
 * the placeholder flag turns that row into a fixed 50dp row that shows only the one-text view. The
 * constructor and setComments both go through ensurePlaceholder, so getCount is at least one after
 * either call.
 */
package com.pingan.papd.ui.activities.discover;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.entity.Comment;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    List<Comment> comments;

    public Context context;

    LayoutInflater inflater = null;

    /**
     * True only while the list holds the inserted blank Comment; setComments clears it before
     * checking again.
     */
    public boolean placeholder = false;

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        placeholder = false;
        ensurePlaceholder();
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty list is swapped for a new one-item list, and the caller's list is not added
     * to; a non-empty list is kept, and placeholder is not touched.
     */
    public void ensurePlaceholder() {
        if (comments == null || comments.size() == 0) {
            comments = new ArrayList<>();
            Comment comment = new Comment();
            comments.add(comment);
            placeholder = true;
        }
    }

    public CommentAdapter(Activity context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        ensurePlaceholder();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its ID, so IDs change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its child views looked up only when there is nothing to recycle;
        // recycled rows reuse the ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.square_comment_list_item, null);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.comment_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.comment_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
            holder.layerView = (TextView) convertView.findViewById(R.id.comment_layer);
            holder.textRl = (RelativeLayout) convertView.findViewById(R.id.comment_text_rl);
            holder.textLl = (LinearLayout) convertView.findViewById(R.id.comment_text_ll);
            holder.textOneData = (TextView) convertView.findViewById(R.id.comment_text_one_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder row gets a 50dp height with only the one-text view visible; for real
        // data, the comment layout and wrap-content height are set back at position 0, where the
        // placeholder row sat.
        if (placeholder) {
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil
                    .dpToPx(context, 50.0F));
            convertView.setLayoutParams(param);
            holder.textRl.setVisibility(View.GONE);
            holder.textLl.setVisibility(View.GONE);
            holder.textOneData.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            holder.textRl.setVisibility(View.VISIBLE);
            holder.textLl.setVisibility(View.VISIBLE);
            holder.textOneData.setVisibility(View.GONE);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(param);
        }

        Comment comment = comments.get(position);
        if (comment == null) {
            return null;
        }

        // The creation time is formatted only when gmtModified is positive; otherwise the text is
        // cleared, so a recycled row shows no old time.
        if (comment.gmtModified > 0) {
            holder.timeView.setText(DateUtil.formatTime(comments.get(position).gmtCreated, context));
        } else {
            holder.timeView.setText("");
        }

        if (!TextUtils.isEmpty(comment.content)) {
            holder.contentView.setText(comment.content);
        } else {
            holder.contentView.setText("");
        }

        // A floor above zero fills the square_comment_layer string, and zero or below leaves the
        // label blank.
        if (comment.floor > 0) {
            holder.layerView.setText(context.getString(R.string.square_comment_layer, comment.floor));
        } else {
            holder.layerView.setText("");
        }

        // A user ID of zero or below removes any click listener the avatar view holds.
        if (comment.userId <= 0) {
            holder.avatarView.setOnClickListener(null);
        } 
        // Avatars load as square thumbnails with rounded 0, so BaseImgView rounds them by their
        // side length; with no URL, the default drawable is set directly.
        if (!TextUtils.isEmpty(comment.userPhotoUrl)) {
            BaseImgView.displayImage(holder.avatarView, comment.userPhotoUrl, R.drawable.ground_touxiang,
                    R.drawable.ground_touxiang, R.drawable.ground_touxiang, ImageScaleType.EXACTLY,
                    (int) context.getResources().getDimension(R.dimen.square_comment_item_img),
                    (int) context.getResources().getDimension(R.dimen.square_comment_item_img), 0);
        } else {
            holder.avatarView.setImageResource(R.drawable.ground_touxiang);
        }

        if (!TextUtils.isEmpty(comment.username)) {
            holder.nameView.setText(comment.username);
            // offsetWidth is the text_ll min-height plus twice the item padding plus twice the
            // image-name padding; the drawn widths of the time and floor texts set above are
            // subtracted as well.
            int offsetWidth = context.getResources().getDimensionPixelSize(R.dimen.square_comment_item_text_ll_min_height) + context.getResources().getDimensionPixelSize(R.dimen.square_comment_item_padding) * 2 + context.getResources().getDimensionPixelSize(R.dimen.square_comment_item_img_name_padding) * 2;
            holder.nameView.setMaxWidth(DisplayUtil.getScreenWidth(PriDocApplication.getAppContext()) - offsetWidth - BitmapHelper.getBaseStringMaxLineWidth(holder.timeView.getText().toString(), holder.timeView.getPaint()) - BitmapHelper.getBaseStringMaxLineWidth(holder.layerView.getText().toString(), holder.layerView.getPaint()));
        } else {
            holder.nameView.setText("");
        }

        return convertView;
    }

    /**
     * Holds a row's child views, so findViewById runs only when the row is first inflated.
     */
    public final class ViewHolder {
        ImageView avatarView;

        TextView nameView;

        TextView timeView;

        TextView contentView;

        TextView layerView;

        RelativeLayout textRl;

        LinearLayout textLl;

        TextView textOneData;
    }
}
