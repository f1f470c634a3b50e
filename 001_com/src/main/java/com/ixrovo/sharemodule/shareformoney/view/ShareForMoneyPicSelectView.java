/*
 * Shows a titled grid of selectable images with a select-all toggle and reports which images the
 * user picked. setData builds a list of PicItem entries, each holding a raw path and a selection
 * flag, plus a matching list of full image URLs, and hands both to PicGridAdapter. The view and
 * the adapter share the same PicItem list, so flags flipped by taps in the grid are what
 * getSelectPicArray later reads. The adapter reports through OnSelectAllListener whether every
 * item is selected; the view keeps allSelected and the toggle button in step with that report and
 * fires analytics when it changes. setData must run before the toggle gets a click handler or any
 * selection can exist.
 */
package com.ixrovo.sharemodule.shareformoney.view;

import android.content.Context;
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
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.common.ui.NoScrollGridView;
import com.ixrovo.sharemodule.helper.ShareImageHelper;
import com.ixrovo.sharemodule.shareformoney.PageBigImageActivity;
import com.ixrovo.sharemodule.shareformoney.ShareAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ShareForMoneyPicSelectView extends FrameLayout {

    private TextView titleView;
    private TextView selectAllView;
    private NoScrollGridView picGridView;
    private PicGridAdapter adapter;

    private Context context;
    /**
     * 1 or 2 picks the title and the analytics events; any other value gives an empty title and
     * records nothing.
     */
    private int sourceType;
    private List<PicItem> picItems;
    private ArrayList<String> picUrls;
    /**
     * Mirrors whether the adapter last reported every item selected, or the last toggle tap; the
     * toggle's text and analytics follow it.
     */
    private boolean allSelected = false;
    private long itemId;


    interface OnSelectAllListener{
        void onSelectAllChanged(boolean selectAll);
    }

    public ShareForMoneyPicSelectView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ShareForMoneyPicSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShareForMoneyPicSelectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // sourceType 1: product images, 2: buyers' show images
    private String getTitleForSource(int sourceType) {
        // Unknown source types fall through to an empty title.
        switch (sourceType) {
            case 1:
                return getResources().getString(R.string.share_product_images);
            case 2:
                return getResources().getString(R.string.share_buyers_show);
        }
        return "";
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflates into this FrameLayout itself (attach true), so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.share_sfm_pic_select_view_layout, this, true);

        titleView = (TextView) findViewById(R.id.tv_title);
        selectAllView = (TextView) findViewById(R.id.tv_select);
        picGridView = (NoScrollGridView) findViewById(R.id.gv_pic);
    }

    public void setData(int sourceType, List<String> pics, long itemId) {
        // The title is set before the null check, so a null list still updates the title but keeps
        // the earlier images, source type and item id.
        titleView.setText(getTitleForSource(sourceType));

        if (pics == null) {
            return;
        }
        picItems = new ArrayList<>();
        picUrls = new ArrayList<>();
        this.sourceType = sourceType;
        this.itemId = itemId;
        // Empty or null entries are skipped in both lists together, keeping picItems and picUrls
        // index-aligned. Example: ["a", "", "b"] gives two cells, and cell 1 maps to "b" in both
        // lists, so opening the big-image viewer at that position shows that cell's image.
        for (String pic : pics) {
            if (TextUtils.isEmpty(pic)) {
                continue;
            }
            PicItem pi = new PicItem();
            pi.path = pic;
            picItems.add(pi);
            // The big-image viewer gets the built URL, while the grid thumbnails and
            // getSelectPicArray use the raw path.
            picUrls.add(ShareImageHelper.buildImageUrl(pic, ""));
        }
        adapter = new PicGridAdapter(context, picUrls, picItems);
        picGridView.setAdapter(adapter);

        // Acts only on a change of state, so repeated reports of the same value fire no extra
        // analytics. Example: with three images, ticking the third after the other two sets
        // allSelected to true and records one select-all event.
        adapter.setSelectListener(new OnSelectAllListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
                if (selectAll != allSelected) {
                    allSelected = selectAll;
                    updateSelectAllButton(allSelected);
                }
            }
        });

        selectAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ShareForMoneyPicSelectView.class);
                // Bulk select or deselect does not go through the adapter's listener, so the
                // button is updated directly below.
                allSelected = !allSelected;
                if (allSelected) {
                    adapter.selectAll();
                } else {
                    adapter.deselectAll();
                }
                updateSelectAllButton(allSelected);
            }
        });
    }

    /**
     * Each call restyles the toggle and records one select-all or cancel-all event for source type
     * 1 or 2; other types record nothing.
     */
    public void updateSelectAllButton(boolean selectAll) {

        if(selectAll) {
            selectAllView.setText(getResources().getString(R.string.share_cancel_all_selected));
            selectAllView.setTextColor(context.getResources().getColor(R.color.sfm_cancel_select_all));
            selectAllView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_share_for_money_cancel_all_select));

            if(1 == sourceType) {
                ShareAnalytics.trackGoodSelectAllClick(context, itemId);

            } else if(2 == sourceType) {
                ShareAnalytics.trackSellSelectAllClick(context, itemId);
            }
        } else {
            selectAllView.setText(getResources().getString(R.string.app_all_selected));
            selectAllView.setTextColor(context.getResources().getColor(R.color.sfm_select_all));
            selectAllView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_share_for_money_change));

            if(1 == sourceType) {
                ShareAnalytics.trackGoodCancelAllClick(context, itemId);
            } else if(2 == sourceType) {
                ShareAnalytics.trackSellCancelAllClick(context, itemId);
            }

        }
    }

    /**
     * Returns the raw paths of selected items in grid order; the list is empty, not null, when
     * setData has built no items.
     */
    public ArrayList<String> getSelectPicArray() {
        ArrayList<String> selectPics = new ArrayList<>();
        if (picItems != null) {
            for (PicItem pi : picItems) {
                if (pi.selected) {
                    selectPics.add(pi.path);
                }
            }
        }
        return selectPics;
    }

    /**
     * Selection state lives here rather than in the cell views, so it survives cell recycling.
     */
    private static class PicItem {
        String path;
        boolean selected;
    }

    private  static class PicGridAdapter extends BaseAdapter {

        private Context context;
        private List<PicItem> items;
        private ArrayList<String> picUrls;
        private String thumbSize;
        /**
         * Number of selected items, changed by one on each single tap and reset by the bulk
         * methods; compared with getCount to detect that all items are selected.
         */
        private int selectedCount = 0;
        private OnSelectAllListener selectListener = null;

        public PicGridAdapter(Context context, ArrayList<String> picUrls, List<PicItem> items) {

            this.context = context;
            this.items = items;
            this.picUrls = picUrls;
            int width = context.getResources().getDimensionPixelOffset(R.dimen.sfm_select_item_pic);
            // Example: a 200-pixel dimension gives the size string "200x200" that is passed to the
            // image service.
            this.thumbSize = width + "x" + width;
        }

        /**
         * Reports true only when every item is selected; called from single-item taps, not from
         * selectAll or deselectAll.
         */
        private void notifySelectChanged() {
            if (selectListener != null) {
                selectListener.onSelectAllChanged(selectedCount == getCount());
            }
        }

        public PicItem getPicItem(int pos) {
            return items.get(pos);
        }

        public void selectAll() {
            for (PicItem pi: items) {
                pi.selected = true;
            }
            selectedCount = items.size();
            // Redraws all cells so their icons match the new flags.
            notifyDataSetChanged();
        }

        public void setSelectListener(OnSelectAllListener listener) {
            this.selectListener = listener;
        }
        public void deselectAll() {
            for (PicItem pi: items) {
                pi.selected = false;
            }
            selectedCount = 0;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getPicItem(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the cell and its ViewHolder when possible; listeners are set again on every
            // bind because a reused cell may now show another position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_sfm_pic_select_item, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PicItem item = getPicItem(position);
            ServiceManager.get().getImageService()
                    .displayImage(context, holder.thumbView, item.path, thumbSize, R.color.health_home_widget_default_color);
            holder.selectIcon.setImageResource(item.selected ? R.drawable.sfm_item_pic_select : R.drawable.sfm_item_pic_unselect);

            holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,ShareForMoneyPicSelectView.class);
                    // Opens the viewer over the full URL list at this cell's position; when there
                    // are no URLs, nothing opens.
                    if (picUrls != null && picUrls.size() > 0) {
                        context.startActivity(PageBigImageActivity.newIntent(context, picUrls, position, false, false));
                    }
                }
            });

            final ViewHolder finalHolder = holder;
            holder.selectArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,ShareForMoneyPicSelectView.class);
                    // Updates only this cell's icon instead of redrawing the grid. Example: with
                    // four images and three selected, ticking the fourth makes selectedCount 4,
                    // equal to getCount, so the listener receives true.
                    item.selected = !item.selected;
                    finalHolder.selectIcon.setImageResource(item.selected ? R.drawable.sfm_item_pic_select : R.drawable.sfm_item_pic_unselect);
                    selectedCount = (item.selected) ? selectedCount + 1 : selectedCount - 1;
                    notifySelectChanged();
                }
            });

            return convertView;
        }

        private static class ViewHolder {
            ImageView thumbView;
            ImageView selectIcon;
            FrameLayout selectArea;
            ViewHolder(View view) {
                thumbView = (ImageView) view.findViewById(R.id.iv_item_img);
                selectIcon = (ImageView) view.findViewById(R.id.iv_item_select);
                selectArea = (FrameLayout) view.findViewById(R.id.fl_item_select);
            }
        }
    }
}
