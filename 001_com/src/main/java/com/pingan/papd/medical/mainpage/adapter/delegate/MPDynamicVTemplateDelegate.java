/*
 * Renders a vertical template module as stacked rows of absolutely positioned image cells, each of
 * which opens a link when tapped. The delegate inflates the outer layout and hands it to
 * ViewHolder. On each bind the holder clears its vertical container and reads the module info,
 * which also stores moduleCode and the side margins. When the content resolves to
 * DCWidgetContentTemplateV, it builds one FrameLayout per non-empty block. Inside a block,
 * SingleGridLayoutParam turns the screen width and the block's rows, cols and hwRatio into a cell
 * size. Each item's left, top, width and height, counted in cells, then become pixel margins and
 * sizes.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentTemplateV;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentTemplateVBlock;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentTemplateVItem;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.TemplateVItemInfo;
import com.pingan.papd.utils.SchemeUtil;

import java.util.List;

/**
 * <p/>
 * 模版-竖向
 */
public class MPDynamicVTemplateDelegate extends AbsLifeCycleDelegate<TemplateVItemInfo, AbsTitleBaseViewHolder<View, TemplateVItemInfo>> {
    public MPDynamicVTemplateDelegate(Context context) {
        super(context);
    }


    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with no root and then added, so the layout_ attributes on the XML root are not
        // applied; addView gives the view the parent's default params instead.
        View view = inflater.inflate(R.layout.view_mp_dynamic_ver_view_layout_new, null);
        parent.addView(view);
    }

    @Override
    protected AbsTitleBaseViewHolder<View, TemplateVItemInfo> createViewHolder(View view) {
        return createTemplateViewHolder(view);
    }

    protected ViewHolder createTemplateViewHolder(View view) {
        return new ViewHolder(view);
    }


    public class ViewHolder extends AbsTitleBaseViewHolder<View, TemplateVItemInfo> {

        private ViewGroup verticalLayout;
        private String moduleCode = null;

        /**
         * Side margins in dp. They start at 12 and are overwritten only when a module carries a
         * widgetBorder, so a bind without one keeps the values from the previous bind on this
         * holder.
         */
        private int leftMargin = 12;
        private int rightMargin = 12;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            super.initView(itemView);
            verticalLayout = (ViewGroup) findView(itemView, R.id.dyn_view_vertical_layout);
        }

        @Override
        protected void bindData(TemplateVItemInfo info, int position) {
            super.bindData(info, position);
            // Cleared first because the holder is recycled; without this, rows from the previous
            // item would stay above the new ones.
            verticalLayout.removeAllViews();
            // Must run before addBlocks, because buildBlockRow reads the margins this call stores.
            DCWidgetModuleInfo moduleInfo = extractModuleInfo(info);
            if (null != moduleInfo && null != moduleInfo.realWidgetContent
                    && moduleInfo.realWidgetContent.toRealDCWidgetContent() instanceof DCWidgetContentTemplateV) {
                DCWidgetContentTemplateV templateV = (DCWidgetContentTemplateV) moduleInfo.realWidgetContent
                        .toRealDCWidgetContent();
                addBlocks(templateV, templateV.blocks);
            }
        }

        /**
         * Returns null for a null info or null data. On success it also records the module code
         * and, when a border is present, its margins as holder state.
         */
        protected DCWidgetModuleInfo extractModuleInfo(TemplateVItemInfo info) {
            if (null != info) {
                DCWidgetModuleInfo moduleInfo = info.getData();
                if (null != moduleInfo) {
                    moduleCode = moduleInfo.code;
                    if (null != moduleInfo.widgetBorder) {
                        leftMargin = moduleInfo.widgetBorder.leftMargin;
                        rightMargin = moduleInfo.widgetBorder.rightMargin;
                    }
                    return moduleInfo;
                }
            }
            return null;
        }

        /**
         * add template blocks
         */
        private void addBlocks(DCWidgetContentTemplateV templateV,
                               List<DCWidgetContentTemplateVBlock> blocks) {
            if (null == blocks) {
                return;
            }
            // size counts every block, including the empty ones skipped below, and is passed on as
            // the block count for the divider check.
            int size = blocks.size();
            for (int index = 0; index < size; index++) {
                DCWidgetContentTemplateVBlock block = blocks.get(index);
                List<DCWidgetContentTemplateVItem> items = block.items;
                if (items == null || items.size() <= 0) {
                    continue;
                }
                ViewGroup blockLayout = buildBlockRow(templateV, block, items, index);
                addBlockDivider(templateV, size, index, blockLayout);
            }
        }

        /**
         * build block layout for items
         */
        private FrameLayout buildBlockRow(DCWidgetContentTemplateV templateV,
                                          DCWidgetContentTemplateVBlock block, List<DCWidgetContentTemplateVItem> items,
                                          int blockIndex) {
            int itemIndex = 0;
            FrameLayout blockLayout = null;
            // Only the first item goes to the grid parameters, together with the block index; the
            // cell size itself depends on the block alone.
            DCWidgetContentTemplateVItem itemInfo = items.get(itemIndex);
            // Any exception while measuring or building is printed and swallowed, so the caller
            // can receive a container that is already attached but holds only some of its items,
            // or none.
            try {
                blockLayout = createItemContainer(itemInfo);
                verticalLayout.addView(blockLayout);

                // fix the container width to the screen width minus the side margins
                int screenWidth = DisplayUtil.getScreenWidth(context);
                int usableWidth = DisplayUtil.dpToPx(context, leftMargin + rightMargin);
                int finalWidth = screenWidth - usableWidth;
                // The width is set on verticalLayout, the shared parent, not on the block, so
                // every block rewrites it with the same value.
                ViewGroup.LayoutParams blockParam = verticalLayout.getLayoutParams();
                blockParam.width = finalWidth;
                verticalLayout.setLayoutParams(blockParam);
                // compute cell width and height of the block grid
                SingleGridLayoutParam gridParam = SingleGridLayoutParam
                        .create(context).setBlock(block)
                        .setItemPosition(itemInfo, blockIndex)
                        .setAvailableWidth(leftMargin, rightMargin)
                        .computeCellSize();

                // All views are created before any is attached, so alignViewMargins can compare
                // the final layout params of every pair.
                View[] itemViews = new View[items.size()];
                for (int position = 0; position < items.size(); position++) {
                    itemViews[position] = createItemView(templateV, block,
                            items.get(position), position, gridParam);
                }

                // close small rounding gaps between neighbouring items
                alignViewMargins(itemViews);

                for (View view : itemViews) {
                    blockLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return blockLayout;
        }

        /**
         * add row divider to block layout
         */
        private void addBlockDivider(DCWidgetContentTemplateV templateV,
                                     int blockCols, int blockIndex, ViewGroup blockLayout) {
            if (null == blockLayout) {
                return;
            }
            // add horizontal divider between two blockRows
            if (templateV.bhLine && blockIndex < blockCols - 1) {
                // A 1 px bottom padding leaves a one-pixel strip under every row except the last
                // index when the template's bhLine flag is set.
                blockLayout.setPadding(0, 0, 0, 1);
            }
        }

        /**
         * Compares every ordered pair of cells, so the cost grows with the square of the item
         * count; fewer than two views need no alignment.
         */
        private void alignViewMargins(View[] views) {
            if (null == views || views.length < 2) {
                return;
            }
            final int COMPENSATE_PX = 2;
            int length = views.length;
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < length; j++) {
                    if (i == j) {
                        continue;
                    }
                    // The cast holds because createGridCell sets FrameLayout.LayoutParams, which
                    // extend MarginLayoutParams.
                    ViewGroup.MarginLayoutParams leftParam = (ViewGroup.MarginLayoutParams) views[i]
                            .getLayoutParams();
                    View child = views[j];
                    ViewGroup.MarginLayoutParams rightParam = (ViewGroup.MarginLayoutParams) child
                            .getLayoutParams();
                    // 误差2px以内，认为需要矫正
                    if (Math.abs(rightParam.leftMargin - leftParam.leftMargin
                            - leftParam.width) <= COMPENSATE_PX
                            && (rightParam.topMargin == leftParam.topMargin
                            || rightParam.topMargin + rightParam.height == leftParam.height)) {
                        // The neighbour's left edge moves by the gap and its width grows by the
                        // same amount, so its right edge stays put. In the example it becomes
                        // margin 200 with width 101 and still ends at 301. A negative gap (an
                        // overlap) is corrected the same way.
                        int compensate = rightParam.leftMargin - leftParam.leftMargin
                                - leftParam.width;
                        rightParam.leftMargin -= compensate;
                        rightParam.width += compensate;
                        child.setLayoutParams(rightParam);
                    }
                }
            }
        }

        private FrameLayout createItemContainer(DCWidgetContentTemplateVItem item) {
            // Matches the parent's width and wraps its content height, so the row is as tall as
            // the lowest cell's topMargin plus height, plus any divider padding.
            FrameLayout container = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
            return container;
        }

        /**
         * create template item view for position
         */
        private View createItemView(DCWidgetContentTemplateV templateV,
                                    DCWidgetContentTemplateVBlock block,
                                    final DCWidgetContentTemplateVItem itemInfo, int position,
                                    SingleGridLayoutParam gridParam) {
            View itemView = createGridCell(itemInfo, gridParam);
            applyItemPadding(block, itemView, itemInfo, gridParam);
            loadItemImage(itemView, itemInfo);
            bindItemClick(itemView, itemInfo, position);
            return itemView;
        }


        private View createGridCell(DCWidgetContentTemplateVItem itemInfo, SingleGridLayoutParam gridParam) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_mp_dynamic_ver_grid_item_layout, null);
            // Each span is multiplied by the cell size and rounded on its own. With cellWidth 252,
            // width 2 gives 504 px and left 1 gives a 252 px margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.round(gridParam.cellWidth * itemInfo.width), (int) Math.round(gridParam.cellHeight * itemInfo.height));
            params.leftMargin = (int) Math.round(gridParam.cellWidth * itemInfo.left);
            params.topMargin = (int) Math.round(gridParam.cellHeight * itemInfo.top);
            itemView.setLayoutParams(params);
            return itemView;
        }

        private void applyItemPadding(DCWidgetContentTemplateVBlock block, View itemView, DCWidgetContentTemplateVItem itemInfo,
                                      SingleGridLayoutParam gridParam) {
            // Adds 1 px of right padding when ivLine is set and the cell does not reach the last
            // column, and 1 px of bottom padding when ihLine is set and the cell is not in the
            // last row. computeCellSize must have filled the counts first, or both checks compare
            // against 0.
            itemView.setPadding(0, 0, block.ivLine && !gridParam.isLastColumn(itemInfo) ? 1 : 0, block.ihLine && !gridParam.isLastRow(itemInfo) ? 1 : 0);
        }

        private void loadItemImage(View itemView, DCWidgetContentTemplateVItem itemInfo) {
            ImageView imageView = (ImageView) findView(itemView, R.id.dtv_item_image);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Requests a thumbnail sized to the cell in pixels, such as "504x252"; this relies on
            // createGridCell having already set the params.
            String measureSize = params.width + "x" + params.height;
            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.icon_load_default_bg);
            // isGif selects getThumbnailFullPathWithFormat, while other items use
            // getThumbnailFullPath, both with the same size string.
            String url = itemInfo.isGif ? ImageUtils.getThumbnailFullPathWithFormat(itemInfo.imgUrl, measureSize) :
                    ImageUtils.getThumbnailFullPath(itemInfo.imgUrl, measureSize);
            GlideUtil.loadWithOptions(context, imageView, url, options);
        }

        private void bindItemClick(View itemView, final DCWidgetContentTemplateVItem itemInfo, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before any other handling, so every tap is recorded, including taps on
                    // items with no link.
                    CrashTrail.getInstance().onClickEventEnter(v, MPDynamicVTemplateDelegate.class);
                    if (itemInfo != null) {
                        String url = itemInfo.jumpUrl();
                        // An empty jumpUrl makes the tap do nothing further. The analytics event
                        // is posted only after a scheme is opened, and it carries the floor title
                        // and the item's mark.
                        if (!TextUtils.isEmpty(url)) {
                            SchemeUtil.openScheme(null, context, url);
                            MPEvent.create(context)
                                    .addDefaultParams()
                                    .addParam("floor", getTitleName())
                                    .addParam("item", itemInfo.itemMark)
                                    .setLabel("app.medmain.templatev-item.1")
                                    .post();
                        }
                    }
                }
            });
        }
    }

    /**
     * Data class to build grid column or row width
     */
    public static class SingleGridLayoutParam {
        /**
         * Calls must come in this order: create, setBlock, setAvailableWidth, then
         * computeCellSize, and only then isLastColumn or isLastRow. computeCellSize reads block
         * and availableWidth, and the last-row and last-column checks read the counts it copies.
         */
        private Context context;
        public double availableWidth;
        public DCWidgetContentTemplateVItem item;
        public int itemIndex;
        public double cellHeight;
        public int rowCount;
        public int colCount;
        public DCWidgetContentTemplateVBlock block;
        public double cellWidth;


        public static SingleGridLayoutParam create(Context context) {
            SingleGridLayoutParam param = new SingleGridLayoutParam();
            param.context = context;
            return param;
        }

        public SingleGridLayoutParam setItemPosition(DCWidgetContentTemplateVItem item, int itemIndex) {
            this.item = item;
            this.itemIndex = itemIndex;
            return this;
        }

        public SingleGridLayoutParam setBlock(DCWidgetContentTemplateVBlock block) {
            this.block = block;
            return this;
        }

        public SingleGridLayoutParam setAvailableWidth(int leftMargin, int rightMargin) {
            // Uses the same formula as the container width in buildBlockRow, held as a double so
            // the cell width keeps its fraction.
            availableWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, leftMargin + rightMargin)) * 1d;
            return this;
        }

        public SingleGridLayoutParam computeCellSize() {
            // cellWidth keeps its fraction, while cellHeight is truncated to a whole number even
            // though it is stored as a double. With availableWidth 1008, cols 4, rows 2 and
            // hwRatio 0.5, cellWidth is 252.0 and cellHeight is (int)(504 / 2) = 252.
            cellWidth = availableWidth / block.cols;
            // cell height = available width * hwRatio / rows
            cellHeight = (int) ((availableWidth * block.hwRatio) / block.rows);
            rowCount = block.rows;
            colCount = block.cols;
            return this;
        }

        public boolean isLastColumn(DCWidgetContentTemplateVItem item) {
            // True when the item's span ends at the right edge; for example, left 2 plus width 2
            // equals a colCount of 4.
            return item.left + item.width == colCount;
        }

        public boolean isLastRow(DCWidgetContentTemplateVItem item) {
            return item.top + item.height == rowCount;
        }
    }
}
