/*
 * Shows a titled grid of pictures that the user can tick one by one or all at once, and hands back
 * the ticked paths for sharing. setData builds one PicSelect per non-empty input path and also
 * keeps a second list, built in the same loop, that the adapter uses when a thumbnail is tapped to
 * open the full-screen viewer. The adapter and the view share the same PicSelect objects, so ticks
 * made in the grid are what getSelectPicArray later reads. The select-all button flips every item
 * at once and records an analytics event chosen by comparing the title with two string resources.
 */
package com.pingan.papd.health.shareformoney;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.sharemodule.common.ui.NoScrollGridView;
import com.pingan.papd.R;
import com.ixrovo.sharemodule.shareformoney.PageBigImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareForMoneyPicSelectView extends FrameLayout {

    /**
     * Title text, the select-all/deselect-all toggle, and the grid; all are found in initView from
     * the inflated layout.
     */
    private TextView titleView;
    private TextView selectAllView;
    private NoScrollGridView picGrid;

    private Context context;

    /**
     * Built anew on each setData call that gets a non-null list; stays null until then, which
     * getSelectPicArray checks for.
     */
    private List<PicSelect> picItems;
    private PicSelectAdapter adapter;

    /**
     * Kept index-aligned with picItems: both lists skip the same empty paths, so grid position N
     * maps to entry N here when the viewer opens.
     */
    private ArrayList<String> picPaths;

    public ShareForMoneyPicSelectView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareForMoneyPicSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareForMoneyPicSelectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so the child views exist before setData can be called.
     */
    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById on this works right after.
        LayoutInflater.from(context).inflate(R.layout.sfm_pic_select_view_layout, this, true);
        titleView = findViewById(R.id.tv_title);
        selectAllView = findViewById(R.id.tv_select);
        picGrid = findViewById(R.id.gv_pic);
    }

    /**
     * The title is set even when pics is null, but then the method returns early and leaves any
     * earlier items, adapter and listener in place.
     */
    public void setData(final String title, List<String> pics, final long shareId) {
        titleView.setText(title);
        if (null == pics) {
            return;
        }
        picItems = new ArrayList<>();
        picPaths = new ArrayList<>();
        for (String item : pics) {
            // Empty or null paths are dropped from both lists, so three inputs with one empty give
            // a grid of two.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            PicSelect picSelect = new PicSelect();
            picSelect.path = item;
            picItems.add(picSelect);
            // The second argument is passed empty here, while the adapter passes its own size
            // string for grid thumbnails.
            final String thumbPic = ImageUtils.getThumbnailFullPath(item, "");
            picPaths.add(thumbPic);
        }
        adapter = new PicSelectAdapter(context, picPaths, picItems);
        picGrid.setAdapter(adapter);
        // A new listener is attached on each setData call, so its toggle state starts at false
        // again each time.
        selectAllView.setOnClickListener(new OnClickListener() {
            // Lives only in this listener; it is not updated when the user ticks items one by one
            // in the grid.
            boolean allSelected = false;

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyPicSelectView.class);
                allSelected = !allSelected;
                if (allSelected) {
                    adapter.selectAll();
                    selectAllView.setText(R.string.health_share_money_deselect_all);
                    selectAllView.setTextColor(context.getResources().getColor(R.color.sfm_cancel_select_all));
                    selectAllView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_share_for_money_cancel_all_select));
                    // Only the goods-picture and seller-picture titles record an event; any other
                    // title toggles the selection without recording one.
                    if (getResources().getString(R.string.health_share_money_goods_pic).equals(title)) {
                        ShareForMoneyEventHelper.recordEarnMoneyFwdGoodSelectAllClick(context, shareId);
                    } else if (getResources().getString(R.string.health_share_money_seller_pic).equals(title)) {
                        ShareForMoneyEventHelper.recordEarnMoneyFwdSellSelectAllClick(context, shareId);
                    }
                } else {
                    adapter.deselectAll();
                    selectAllView.setText(R.string.health_share_money_select_all);
                    selectAllView.setTextColor(context.getResources().getColor(R.color.sfm_select_all));
                    selectAllView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_share_for_money_change));
                    if (getResources().getString(R.string.health_share_money_goods_pic).equals(title)) {
                        ShareForMoneyEventHelper.recordEarnMoneyFwdGoodCancelAllClick(context, shareId);
                    } else if (getResources().getString(R.string.health_share_money_seller_pic).equals(title)) {
                        ShareForMoneyEventHelper.recordEarnMoneyFwdSellCancelAllClick(context, shareId);
                    }
                }
            }
        });
    }

    /**
     * Returns the original input paths (not the thumbnail paths) of ticked items in grid order,
     * and an empty list before any data has been set.
     */
    public ArrayList<String> getSelectPicArray() {
        ArrayList<String> selectPic = new ArrayList<>();
        if (null != picItems) {
            for (PicSelect item : picItems) {
                if (item.selected) {
                    selectPic.add(item.path);
                }
            }
        }
        return selectPic;
    }

    /**
     * Holds one picture's input path and its tick state; the same instance is shared by the outer
     * view and the adapter.
     */
    private static class PicSelect {
        String path;
        boolean selected;
    }

    private static class PicSelectAdapter extends BaseAdapter {
        private Context context;
        private List<PicSelect> items;
        /**
         * Size string of the form "NxN" built from a dimension, e.g. a 180 px dimension gives
         * "180x180".
         */
        private String thumbSize;
        /**
         * Paths handed to the full-screen viewer along with the tapped position.
         */
        private ArrayList<String> bigImagePaths;

        public PicSelectAdapter(Context context, ArrayList<String> bigImages, List<PicSelect> items) {
            this.context = context;
            this.items = items;
            this.bigImagePaths = bigImages;
            int pix = context.getResources().getDimensionPixelOffset(R.dimen.sfm_select_item_pic);
            thumbSize = pix + "x" + pix;
        }

        /**
         * Both bulk methods change the shared items and then call notifyDataSetChanged so visible
         * cells redraw their tick icons.
         */
        public void selectAll() {
            for (PicSelect item : items) {
                item.selected = true;
            }
            notifyDataSetChanged();
        }

        public void deselectAll() {
            for (PicSelect item : items) {
                item.selected = false;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PicSelect getItem(int position) {
            return getSelectAt(position);
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1, as List.get
         * does.
         */
        public PicSelect getSelectAt(int postion) {
            return items.get(postion);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sfm_pic_select_item, null, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            final PicSelect selectAt = getSelectAt(position);
            // load image
            ImageLoaderUtil.loadImage(context, holder.ivImage, ImageUtils.getThumbnailFullPath(selectAt.path, thumbSize), R.color.health_home_widget_default_color);
            // selected state
            holder.ivSelect.setImageResource(selectAt.selected ? R.drawable.sfm_item_pic_select : R.drawable.sfm_item_pic_unselect);
            holder.ivImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyPicSelectView.class);
                    // Tapping a picture opens the viewer at the same index, relying on
                    // bigImagePaths having the same order and length as items.
                    if (bigImagePaths != null && bigImagePaths.size() > 0) {
                        Intent intent = PageBigImageActivity.newIntent(context, bigImagePaths, position, false, false);
                        context.startActivity(intent);
                    }
                }
            });
            // Effectively-final copy so the inner listener can reach this cell's views.
            final ItemViewHolder viewHolder = holder;
            holder.flSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyPicSelectView.class);
                    // Flips the shared PicSelect and redraws only this cell's icon, with no full
                    // adapter refresh.
                    selectAt.selected = !selectAt.selected;
                    viewHolder.ivSelect.setImageResource(selectAt.selected ? R.drawable.sfm_item_pic_select : R.drawable.sfm_item_pic_unselect);
                }
            });
            return convertView;
        }

        private static class ItemViewHolder {
            ImageView ivImage;
            ImageView ivSelect;
            FrameLayout flSelect;

            ItemViewHolder(View container) {
                ivImage = (ImageView) container.findViewById(R.id.iv_item_img);
                ivSelect = (ImageView) container.findViewById(R.id.iv_item_select);
                flSelect = (FrameLayout) container.findViewById(R.id.fl_item_select);
            }
        }
    }
}
