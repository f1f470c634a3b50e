/*
 * Shows the home page's recommended products module as a nested four-column grid under a title
 * bar. Binding takes the showcases of the first booth in the item's OPMMainPageInfo, builds one
 * wrapper holding the first three plus one wrapper per later showcase, sets a new DrugstoreAdapter
 * on the inner RecyclerView and gives that view a computed fixed height. The span lookup, the item
 * decoration and calculateHeight all rely on this shape: position 0 is the merged item spanning
 * the whole row, every later position is one cell. The holder's adapter field is shared between
 * bind and the span lookup, which reads it on each layout pass.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.v2.title.HorizontalTitleViewDelegate;
import com.pingan.papd.hmp.adapter.v7.drugstore.iteminfo.DrugstoreFourItemWrapper;
import com.pingan.papd.hmp.adapter.v7.drugstore.iteminfo.DrugstoreThreeItemWrapper;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.BetterRecyclerView;
import com.pingan.views.recycler.IItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-渲染推荐商品
 */

public class DrugstoreDelegate extends BaseDelegate {

    protected DrugstoreDelegate() {
        super(null);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, List items, int position) {
        bindViewHolder((ViewHolder) viewHolder, items, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ViewHolder(layoutInflater.inflate(R.layout.view_mp_drugstore_recyclerview, parent, false));
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> items, int position) {
        holder.bind(items, position);
    }

    public class ViewHolder extends BaseViewHolder<View> {
        private HorizontalTitleViewDelegate titleDelegate;
        private DrugstoreAdapter adapter;
        private BetterRecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (BetterRecyclerView) findView(itemView, R.id.rv_recycler);
            // The title delegate wraps the same item view; a title click only records a tracking
            // event with an empty value.
            titleDelegate = new HorizontalTitleViewDelegate(itemView);
            titleDelegate.setOnEventListener(new HorizontalTitleViewDelegate.OnEventListener() {
                @Override
                public void onEvent(HorizontalTitleViewDelegate.TitleInfo titleInfo) {
                    EventHelper.trackEventWithValue(DrugstoreDelegate.this.context, "pajk_med_drol_drug_recom_head_click", "");
                }
            });
            // The layout manager and decoration are set once per holder here rather than in bind,
            // so rebinding a recycled holder never stacks extra decorations.
            setupLayoutManager(DrugstoreDelegate.this.context, recyclerView);

        }


        public void bind(List<BaseModuleItem> items, int position) {
            // The position must be within the list, and the item at it is treated as carrying
            // OPMMainPageInfo data.
            BaseModuleItem<OPMMainPageInfo> moduleItem = (BaseModuleItem<OPMMainPageInfo>) items.get(position);
            List<OPMShowcase> showcases = getShowcases(moduleItem);
            // With no showcases bind returns early, so the holder keeps the adapter and height it
            // had from an earlier binding.
            if (showcases == null) return;
            List<IItemInfo> iteminfos = buildItemInfos(showcases);

            if (iteminfos == null) return;
            // A new adapter is made on every bind; the span lookup sees it through the adapter
            // field.
            adapter = new DrugstoreAdapter(DrugstoreDelegate.this.context, iteminfos);
            recyclerView.setAdapter(adapter);
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // The height is computed rather than left to the grid; for example 8 non-null
            // showcases give 6 items and the height of the merged item plus two rows.
            layoutParams.height = calculateHeight(DrugstoreDelegate.this.context, adapter.getItemCount());
            recyclerView.setLayoutParams(layoutParams);
        }

        private List<OPMShowcase> getShowcases(BaseModuleItem<OPMMainPageInfo> moduleItem) {
            if (moduleItem == null) return null;
            OPMMainPageInfo pageInfo = moduleItem.getModuleItemData();
            titleDelegate.bindPageInfo(pageInfo);
            if (pageInfo == null) return null;
            OPMBooth firstOPMBooth = pageInfo.getFirstOPMBooth();
            if (firstOPMBooth == null) return null;
            // Only the first booth's showcases are shown; any other booths are ignored.
            List<OPMShowcase> showcases = firstOPMBooth.showcases;
            int size = showcases == null ? 0 : showcases.size();
            if (size == 0) return null;
            return showcases;
        }

        private List<IItemInfo> buildItemInfos(List<OPMShowcase> showcases) {
            int size = showcases == null ? 0 : showcases.size();
            if (size == 0) return null;

            ArrayList<IItemInfo> items = new ArrayList<>();
            // The merged wrapper goes in at index 0 before the loop, so index 0 is always the
            // merged item, even when fewer than three of the first showcases are non-null.
            DrugstoreThreeItemWrapper threeItems = new DrugstoreThreeItemWrapper(new ArrayList<OPMShowcase>());
            items.add(threeItems);
            for (int i = 0; i < size; i++) {
                OPMShowcase showcase = showcases.get(i);
                // A null showcase is skipped but still uses up its index; with 5 showcases and
                // index 1 null, the merged item holds showcases 0 and 2 and the list is merged,
                // showcase 3, showcase 4.
                if (showcase == null) continue;
                // 前三个合并在一个item里，对应第一个item
                if (i < 3) {
                    threeItems.addShowcase(showcase);
                } else {
                    //之后 每一个用一个FourItemLayoutDelegate
                    items.add(new DrugstoreFourItemWrapper(showcase));
                }
            }

            return items;
        }


        private void setupLayoutManager(final Context context, RecyclerView recyclerView) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Before the first bind there is no adapter, so each position takes a single
                    // column.
                    if (adapter == null) return 1;

                    final int viewType = adapter.getItemViewType(position);

                    switch (viewType) {
                        case 0: // 前三个合并的item占满一行
                            return 4;
                        case 1:
                            return 1;
                        default:

                            return 1;
                    }

                }
            });

            int dividerSize = DrugstoreDelegate.this.context.getResources().getDimensionPixelSize(R.dimen.drug_layout_item_divider);
            // This clears any Animation set on the RecyclerView itself; the item animator is left
            // as it is.
            recyclerView.setAnimation(null);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildLayoutPosition(view);
                    // Every item, including the merged one, gets the divider as its bottom gap.
                    outRect.bottom = dividerSize;
                    // 左右间距
                    if (position != 0) {
                        outRect.left = dividerSize;
                        Log.d("DrugstoreDelegate", "getItemOffsets: position=" + position + ", outRect=" + outRect + ", space=" + dividerSize);

                        position -= 1; // 减去合并的前三个
                        if (position % 4 == 0) {
                            outRect.left = 0;
                        }
                    }
                }
            });
        }

        /**
         * 计算RecyclerView高度
         *
         * @return RecyclerView的总高度
         */
        private int calculateHeight(Context context, int itemCount) {

            // An empty adapter gives a zero-height grid.
            if (itemCount == 0) return 0;
            Point point;
            int rcHeight = 0;
            // 前3条数据合并后的item高度
            point = ViewCalculateUtil.calculateItemSize(context);
            rcHeight = point.y;
            // A count of 1 means only the merged item is present, so its height is the whole
            // height.
            if (itemCount < 2) {
                return rcHeight; //1个元素时
            }
            Log.d("DrugstoreDelegate", "calculateGridRecyclerViewHeight: \u524d3\u6761\u6570\u636e\u5e03\u5c40\u9ad8\u5ea6:" + rcHeight);

            // 4个为1组，不足一行按一行算
            itemCount = itemCount - 1; //排除合并前3个的item
            // Rows round up: 5 grid items give 5 / 4 + 1 = 2 rows, and 8 give exactly 2.
            int rows = itemCount % 4 == 0 ? itemCount / 4 : itemCount / 4 + 1;
            // Each row is as tall as one cell is wide, so cells are treated as square.
            int perItemHeight = ViewCalculateUtil.calculateThreeImageWidth(context);
            int rowHeight = rows * perItemHeight; // 所有行的总高度
            Log.d("DrugstoreDelegate", "calculateGridRecyclerViewHeight: \u6bcf\u884c\u56db\u5217\u603b\u9ad8\u5ea6:" + rowHeight);
            rcHeight += rowHeight;
            Log.d("DrugstoreDelegate", "calculateGridRecyclerViewHeight: \u603b\u9ad8:" + rcHeight);
            return rcHeight;
        }


    }


}
