/*
 * Adapter that fills the share popup's grids with one icon-and-label cell per ShareItem. Each
 * cell's ImageView and TextView are cached in a holder stored as the view's tag, so recycled cells
 * skip the lookups.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.anydoor.h5container.R;
import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareItem;

import java.util.List;

/**
 * 分享弹窗中GridView的适配器
 */
public class SharePopupGridAdapter extends BaseAdapter {
    private List<ShareItem> items;
    private Activity activity;
    private int style = -1;

    public SharePopupGridAdapter(Activity context, List<ShareItem> items, int style) {
        this.items = items;
        this.activity = context;
        this.style = style;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid stays empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not used; cells are inflated with a null root.
        return getViewRyms(position, convertView);
    }

    private View getViewRyms(int position, View convertView) {
        ItemViewHolder viewHolder = null;
        // A fresh cell is inflated only when the grid offers none to reuse; otherwise its cached
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.rym_shar_popwindow_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        viewHolder.iconView.setImageDrawable(items.get(position).drawable);
        // The item's des must be non-null here; it is trimmed so stray spaces do not affect the
        // length test or the shown label.
        String des = items.get(position).des.trim();
        // Short labels are centred: for example, a two-character label has length 2, which is
        // below 6, so it is centred.
        if (des.length() < 6) {
            viewHolder.textView.setGravity(Gravity.CENTER); // setGravity()方法，是设置TextView中的文本的相对于控件的对齐方式。
        }
        viewHolder.textView.setText(des);

        return convertView;
    }

    private class ItemViewHolder {
        ImageView iconView;
        TextView textView;
    }
}
