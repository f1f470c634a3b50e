/*
 * Turns one home-page module into a header followed by a grid of image tiles. Row by row, tiles
 * are placed in a FrameLayout by pixel margins. Each row's grid size comes from that row's first
 * item (column count, row count and height-to-width ratio) and from the screen width.
 * SingleGridLayoutParam converts grid units to pixels. The ViewHolder builds one row container per
 * non-empty row. For each tile it inflates a GIF or a static layout, sizes and positions it, sets
 * divider padding, loads a thumbnail sized to the tile, and attaches a click handler that opens
 * the item's link and logs an event.
 */
package com.pingan.papd.hmp.adapter.v9;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.gif.DownLoadGif;
import com.pingan.papd.R;
import com.pingan.papd.entity.hmp.DynamicTemplateData;
import com.pingan.papd.entity.hmp.TemplateData;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.adapter.ResizeWithTitleBaseViewHolder;
import com.pingan.papd.hmp.adapter.v2.title.HorizontalTitleViewDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 *
 * 我的首页页头，新模板－动态模版（竖写）
 */

public class DynamicVerticalTemplateViewDelegate extends BaseDelegate {

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Delegates to createViewHolder so that subclasses or callers can get the concrete
        // ViewHolder type without a cast.
        return createViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, List list, int position) {
        // The cast assumes this delegate only receives holders it created itself.
        bindViewHolder((ViewHolder) viewHolder, list, position);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the root's XML layout params are not applied, so
        // sizing relies on what the holder sets later.
        View view = LayoutInflater.from(context).inflate(R.layout.view_mp_dynamic_ver_view_layout, null);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem<OPMMainPageInfo>> items, int position) {
        // The list element at position must be a BaseModuleItem; bindData itself copes with a null
        // item or one whose data is not a DynamicTemplateData.
        holder.bindData(items.get(position), position);
    }

    /**
     * Grid页信息，辅助类
     */
    public static class SingleGridLayoutParam {
        /**
         * Held only so that calculateLayout can read the screen width.
         */
        private Context context;

        public TemplateData templateData;
        public TemplateData.ItemInfo itemInfo;
        public int rowIndex;
        public double cellWidth;
        public double cellHeight;
        public int rowCount;
        public int columnCount;

        /**
         * Build order matters: calculateLayout reads itemInfo, so setItemInfoAndRow must run
         * first. isLastRow also reads templateData, so setTemplateData is required before it is
         * called.
         */
        public static SingleGridLayoutParam create(Context context) {
            SingleGridLayoutParam param = new SingleGridLayoutParam();
            param.context = context;
            return param;
        }

        /** 赋值信息 */
        public SingleGridLayoutParam setItemInfoAndRow(TemplateData.ItemInfo info, int row) {
            this.itemInfo = info;
            this.rowIndex = row;
            return this;
        }

        public SingleGridLayoutParam setTemplateData(TemplateData templateData) {
            this.templateData = templateData;
            return this;
        }

        public SingleGridLayoutParam calculateLayout() {
            double tempValue = DisplayUtil.getScreenWidth(context) * 1.0;
            // Example: a 1080 px screen with bColumn 4 gives a cellWidth of 270.0. A bColumn of 0
            // gives Infinity here, because the division is on doubles.
            this.cellWidth = tempValue / this.itemInfo.bColumn;
            // The height is truncated to whole pixels but kept as a double. Example: 1080 * 0.5 /
            // 2 = 270. A ratio that gives 270.9 stores 270.0.
            this.cellHeight = (int) (tempValue * this.itemInfo.bhwRatio / this.itemInfo.bRow);
            this.rowCount = itemInfo.bRow;
            this.columnCount = itemInfo.bColumn;
            return this;
        }

        public boolean isLastColumn(TemplateData.ItemInfo item) {
            // True when the item's right edge, in grid units, reaches the grid's last column.
            // Example: left 2 plus width 2 in a 4-column grid.
            return item.left + item.width == columnCount;
        }

        public boolean isLastRow(TemplateData.ItemInfo item) {
            // Both conditions are needed: the item must sit in the template's final row group, and
            // its bottom must reach that group's row count.
            return this.rowIndex == this.templateData.getRowSize() - 1 &&
                    item.top + item.height == this.rowCount;
        }
    }

    /**
     * 动态模板
     */
    public class ViewHolder extends ResizeWithTitleBaseViewHolder<View,
            BaseModuleItem<OPMMainPageInfo>> {
        private ViewGroup itemContainer;

        public ViewHolder(View contentView) {
            super(contentView);
        }

        @Override
        protected void initContent(View contentView) {
            super.initContent(contentView);
            // The container that bindData clears and refills with one FrameLayout per row.
            itemContainer = (ViewGroup) ViewUtil.findView(contentView, R.id.dyn_view_vel_layout);
        }

        @Override
        protected void onTitleInfo(HorizontalTitleViewDelegate.TitleInfo title) {
            EventHelper.onEvent(context, "pajk_med_home_template_v1_head_click",
                    "boothCode", title.pageInfo.code, "title", title.title);
        }


        @Override
        protected HorizontalTitleViewDelegate.TitleInfo buildTitleInfo(BaseModuleItem<OPMMainPageInfo> moduleItem) {
            // The title comes from this template only when the data is a DynamicTemplateData that
            // carries both templateData and titleInfo; otherwise the base class builds it.
            DynamicTemplateData mainPageInfo = getDynamicTemplateData(moduleItem);
            if (mainPageInfo != null && mainPageInfo.templateData != null &&
                    mainPageInfo.templateData.titleInfo != null) {
                HorizontalTitleViewDelegate.TitleInfo titleInfo = HorizontalTitleViewDelegate.TitleInfo.create()
                        .setPageInfo(mainPageInfo)
                        .setTitle(mainPageInfo.title)
                        .setImgUrl(mainPageInfo.imgUrl)
                        .setOperationContent(mainPageInfo.operationContent)
                        .setDividerVisible(mainPageInfo.templateData.drawTitleBottomLine())
                        .setEnabled(mainPageInfo.templateData.showTitleBar())
                        .setSummary(mainPageInfo.templateData.titleInfo.summary)
                        .setTitleTextSize(18)
                        .setSummaryTextSize(14)
                        .setSummaryColor("#999999")
                        .setHeight(45);
                return titleInfo;
            }
            return super.buildTitleInfo(moduleItem);
        }

        @Override
        protected void bindData(BaseModuleItem<OPMMainPageInfo> moduleItem, int position) {
            super.bindData(moduleItem, position);
            // The holder is reused across binds, so rows from the previous item are removed first.
            // Without this, rows would pile up on each bind.
            itemContainer.removeAllViews();

            DynamicTemplateData mainPageInfo = getDynamicTemplateData(moduleItem);
            if (mainPageInfo != null && mainPageInfo.templateData != null) {
                TemplateData templateData = mainPageInfo.templateData;
                bindRows(mainPageInfo, templateData);
            }
        }

        private DynamicTemplateData getDynamicTemplateData(BaseModuleItem<OPMMainPageInfo> moduleItem) {
            if (moduleItem != null && moduleItem.getModuleItemData() != null) {
                OPMMainPageInfo temp = moduleItem.getModuleItemData();
                // Any other OPMMainPageInfo subtype yields null, so the holder then shows only
                // what the base bind set and no grid rows.
                if (temp instanceof DynamicTemplateData) {
                    return (DynamicTemplateData) temp;
                }
            }
            return null;
        }

        private void bindRows(DynamicTemplateData mainPageInfo, TemplateData templateData) {
            List<TemplateData.ItemInfo> subInfos;
            for (int i = 0; i < templateData.getRowSize(); i++) {
                subInfos = templateData.getItemInfoList(i);
                // An empty row produces no container at all, so it takes up no vertical space.
                if (subInfos.isEmpty()) {
                    continue;
                }
                bindRowItems(mainPageInfo, templateData, subInfos, i);
            }
        }

        private void bindRowItems(DynamicTemplateData mainPageInfo, TemplateData templateData, List<TemplateData.ItemInfo> subInfos, int i) {
            // The first item of the row also supplies the grid dimensions for every item in that
            // row.
            final TemplateData.ItemInfo info = subInfos.get(0);
            try {
                FrameLayout rowContainer = createRowLayout(info);
                // The row is attached before its tiles are built. If an exception occurs later, an
                // empty row container stays in the list.
                itemContainer.addView(rowContainer);
                int width = DisplayUtil.getScreenWidth(context);
                ViewGroup.LayoutParams lp = itemContainer.getLayoutParams();
                // The container's layout params are forced to the full screen width on every row.
                // This matches the width that calculateLayout divides into cells.
                lp.width = width;
                itemContainer.setLayoutParams(lp);

                SingleGridLayoutParam layoutParam = SingleGridLayoutParam.create(context)
                        .setTemplateData(templateData)
                        .setItemInfoAndRow(info, i)
                        .calculateLayout();
                // All tiles are built before any is attached, so alignAdjacentViews can compare
                // every pair's margins first.
                View[] adjacentViews = new View[subInfos.size()];
                for (int j = 0; j < subInfos.size(); j++) {
                    TemplateData.ItemInfo subInfo = subInfos.get(j);
                    View imgViewItem = bindItemView(mainPageInfo, templateData, subInfo, j, layoutParam);
                    adjacentViews[j] = imgViewItem;
                }
                alignAdjacentViews(adjacentViews);
                for (View adjacentView : adjacentViews) {
                    rowContainer.addView(adjacentView);
                }
            } catch (Exception e) {
                // The exception is caught per row, so one bad row does not stop the rows after it
                // from binding.
                e.printStackTrace();
            }
        }

        // Closes small rounding gaps between horizontally adjacent items
        private void alignAdjacentViews(View[] adjacentViews) {
            // With fewer than two tiles there is no neighbour to align against.
            if(adjacentViews==null||adjacentViews.length<2){
                return;
            }

            int len = adjacentViews.length;
            ViewGroup.MarginLayoutParams preLP;
            ViewGroup.MarginLayoutParams preAdjacentLP;
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len; j++) {
                    if(i!=j){
                        preLP = (ViewGroup.MarginLayoutParams) adjacentViews[i].getLayoutParams();
                        View adjacentView = adjacentViews[j];
                        preAdjacentLP = (ViewGroup.MarginLayoutParams) adjacentView.getLayoutParams();
                        // Checks every ordered pair. Tile j counts as the right-hand neighbour of
                        // tile i when j's left edge is within 2 px of i's right edge (leftMargin
                        // plus width).
                        if(Math.abs(preAdjacentLP.leftMargin-preLP.leftMargin-preLP.width)<=2) {
                            // Also requires the tops to be equal, or j's top plus height to equal
                            // i's height.
                            if (preAdjacentLP.topMargin == preLP.topMargin ||
                                    (preAdjacentLP.topMargin + preAdjacentLP.height == preLP.height)) {
                                // Here w is the signed gap. Example: i has left 0 and width 270,
                                // and j has left 271 and width 269, so w = 1. j becomes left 270,
                                // width 270. Its right edge stays at 540 while the 1 px gap
                                // closes. A negative w (an overlap) is undone the same way.
                                int w = preAdjacentLP.leftMargin-preLP.leftMargin-preLP.width;
                                preAdjacentLP.leftMargin = preAdjacentLP.leftMargin-w;
                                preAdjacentLP.width = preAdjacentLP.width+w;
                                // The params object is the one the view already holds, so later
                                // pairs in the loop see the updated margins.
                                adjacentView.setLayoutParams(preAdjacentLP);
                            }
                        }
                    }
                }
            }
        }

        private FrameLayout createRowLayout(TemplateData.ItemInfo info) {
            FrameLayout rowContainer = new FrameLayout(context);
            // The height wraps to the tiles inside, which are placed only by margins. So the row
            // is as tall as its lowest tile's bottom edge.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowContainer.setLayoutParams(lp);
            return rowContainer;
        }

        private View bindItemView(DynamicTemplateData mainPageInfo, TemplateData templateData, TemplateData.ItemInfo subInfo, int j, SingleGridLayoutParam layoutParam) {
            View imgViewItem = createItemView(subInfo, layoutParam);
            setItemPadding(templateData, imgViewItem, subInfo, layoutParam);
            loadItemImage(imgViewItem, subInfo);
            bindClickListener(mainPageInfo, imgViewItem, subInfo);
            return imgViewItem;
        }

        private View createItemView(TemplateData.ItemInfo info, SingleGridLayoutParam layoutParam) {
            int resId;
            // GIF items use a separate layout, so loadItemImage can tell the two kinds apart by
            // checking for GifImageView.
            if (info.isGif()) {
                resId = R.layout.view_mp_dynamic_ver_grid_item_gif_layout;
            } else {
                resId = R.layout.view_mp_dynamic_ver_grid_item_layout;
            }
            // The cast requires both item layouts to have a ViewGroup as their root.
            ViewGroup imgViewItem = (ViewGroup) LayoutInflater.from(context)
                    .inflate(resId, null);
            // Grid units are converted to pixels with rounding. Example: a cellWidth of 270.0 and
            // a width of 2 give 540. A left of 1 gives a leftMargin of 270.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (int) Math.round((layoutParam.cellWidth * info.width)),
                    (int) Math.round((layoutParam.cellHeight * info.height)));
            lp.leftMargin = (int) Math.round((layoutParam.cellWidth * info.left));
            lp.topMargin = (int) Math.round((layoutParam.cellHeight * info.top));
            imgViewItem.setLayoutParams(lp);
            return imgViewItem;
        }

        private void setItemPadding(TemplateData templateData, View imgViewItem, TemplateData.ItemInfo subInfo, SingleGridLayoutParam layoutParam) {
            int pr = 0;
            int pb = 0;
            // One pixel of right or bottom padding is added only where a divider line is enabled.
            // The item on the outer right column or the bottom of the whole template gets none.
            if (templateData.drawItemVLine() && !layoutParam.isLastColumn(subInfo)) {
                pr = 1;
            }
            if (templateData.drawItemHLine() && !layoutParam.isLastRow(subInfo)) {
                pb = 1;
            }
            imgViewItem.setPadding(0, 0, pr, pb);
        }

        private void loadItemImage(View imgViewItem, TemplateData.ItemInfo TemplateData) {
            ImageView imgView = (ImageView) ViewUtil.findView(imgViewItem, R.id.dtv_item_image);
            ViewGroup.LayoutParams itemLp = imgViewItem.getLayoutParams();
            // The tile's pixel size, such as "540x270", is used to request a thumbnail that
            // matches the tile.
            String size = itemLp.width + "x" + itemLp.height;
            if (imgView instanceof GifImageView) {
                // GIFs take the format-aware thumbnail path and load through DownLoadGif, with the
                // default background drawable shown meanwhile. Static images go through
                // DelegateImageLoader.
                String gifPath = ImageUtils.getThumbnailFullPathWithFormat(TemplateData.imgUrl(), size);
                DownLoadGif.getInstance(context)
                        .downloadInto(gifPath, (GifImageView) imgView, context.getResources().getDrawable(R.drawable.icon_load_default_bg));
            } else {
                String imgPath = ImageUtils.getThumbnailFullPath(TemplateData.imgUrl(), size);
                DelegateImageLoader.getInstance().load(context, imgPath, imgView, true);
            }
        }

        private void bindClickListener(final DynamicTemplateData mainPageInfo, View imgViewItem, final TemplateData.ItemInfo TemplateData) {
            imgViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click is recorded, including clicks on items that have no link.
                    CrashTrail.getInstance().onClickEventEnter(v, DynamicVerticalTemplateViewDelegate.class);
                    if (TemplateData != null) {
                        String jumpUrl = TemplateData.operationContent();
                        // Nothing happens when there is no link, and the click event is then not
                        // logged either.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            SchemeUtil.openUrl(null, context, jumpUrl);

                            // The index field is the item's posInItems value, not its position j
                            // inside the row.
                            EventHelper.onEvent(context, "pajk_med_home_template_v1_showcase_click",
                                    "boothCode", mainPageInfo.code,
                                    "index", "" + TemplateData.posInItems,
                                    "title", mainPageInfo.title);
                        }
                    }
                }
            });
        }

    }

    protected DynamicVerticalTemplateViewDelegate() {
        // Passes null to BaseDelegate; context is used throughout this class, so it has to be
        // provided some other way before binding.
        super(null);
    }

}
