/*
 * Adapts a list of Api_OCTOPUS_IconInfo items to grid cells. createView inflates the item layout,
 * the nested ViewHolder caches the cell's title and icon views, and bindView casts each item and
 * passes it to bindItemView. bindItemView fills the title and loads the icon.
 */
package com.pingan.papd.health.homepage.widget.mine.privilege;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.health.mine.Api_OCTOPUS_IconInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;

import java.util.List;

public class PrivilegeAdapter extends BaseListAdapter {

    /**
     * The data list is assumed to hold Api_OCTOPUS_IconInfo objects, since bindView casts every
     * item to that type.
     */
    public PrivilegeAdapter ( Context context, List data )
    {
        super( context, data );
    }

    @Override
    public View createView ( int position, LayoutInflater inflater, ViewGroup parent )
    {
        // With a null parent, the root layout parameters from the item XML are not applied to the
        // inflated view.
        View v = inflater.inflate(R.layout.privilege_item_view, null);
        return v;
    }

    @Override
    public ViewHolder createViewHolder ( int position, View contentView )
    {
        return new ViewHolder(contentView);
    }

    @Override
    public void bindView ( int position, Object item, BaseListAdapter.ViewHolder viewHolder )
    {
        bindItemView(position, (Api_OCTOPUS_IconInfo)item, (ViewHolder)viewHolder);
    }

    public void bindItemView(int position, Api_OCTOPUS_IconInfo bindItem, ViewHolder itemViewHolder) {
        // A null or empty title becomes empty text, so a reused cell does not keep a previous
        // item's title.
        itemViewHolder.titleView.setText(TextUtils.isEmpty(bindItem.title) ? "" : bindItem.title);

        if (!TextUtils.isEmpty(bindItem.icon)) {
            // Requests a thumbnail sized 48dp square in pixels. For example, if dpToPx returns
            // 144, the size string is "144x144".
            String iconUrl = ImageUtils.getThumbnailFullPath(bindItem.icon, DisplayUtil.dpToPx(context, 48.0F) + "x" + DisplayUtil.dpToPx(context, 48.0F));
            ImageLoaderUtil.loadImage(context, itemViewHolder.iconView, iconUrl, R.drawable.icon_mine_default);
        } else {
            // An item without an icon gets the default drawable directly, which also replaces any
            // image left in a recycled cell.
            itemViewHolder.iconView.setImageResource(R.drawable.icon_mine_default);
        }

    }

    public class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView titleView;
        ImageView iconView;

        ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_item_title);
            iconView = (ImageView) view.findViewById(R.id.iv_item_icon);
        }
    }

}
