/*
 * Renders one home-page module as a titled, horizontally scrolling list. The ViewHolder's bindData
 * reads a DynamicTemplateData from the module item; the title is built from it, and bindTemplate
 * takes row 0's items, applies the configured gap through a shared decoration, sizes the
 * RecyclerView from the first item, and installs a fresh adapter and horizontal
 * LinearLayoutManager. The adapter, item list and decoration are fields of the delegate and are
 * shared by every ViewHolder it creates, so each bind overwrites what the previous bind left
 * there.
 */
package com.pingan.papd.hmp.adapter.v9;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.entity.hmp.DynamicTemplateData;
import com.pingan.papd.entity.hmp.TemplateData;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.ResizeWithTitleBaseViewHolder;
import com.pingan.papd.hmp.adapter.v2.title.HorizontalTitleViewDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态可横向滚动视图
 * gap时可以配置的，1.设置的值最小为0，若小于0则给0，在bind的时候，更新配置gap，重置decoration
 */
public class DynamicHorizontalTemplateViewDelegate extends BaseDelegate {

    private static final String TAG = "DynamicHorizontalTemplateViewDelegate";
    /**
     * Replaced by each bindTemplate; it holds only the adapter of the most recent bind.
     */
    private DynamicHorizontalTemplateViewAdapter adapter;
    /**
     * Each bind clears and refills this list in place rather than replacing it. Each adapter gets
     * its own copy.
     */
    private List<TemplateData.ItemInfo> itemInfos = new ArrayList<>();
    /**
     * Created on the first updateDecoration and reused after that; setGap on it changes the
     * spacing of every RecyclerView it is attached to at their next layout.
     */
    private DynamicHorizontalItemDecoration itemDecoration;

    protected DynamicHorizontalTemplateViewDelegate() {
        super(null);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        bindViewHolder((ViewHolder) holder, items, position);
    }

    @NonNull
    public ViewHolder inflateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_mp_dynamic_hor_view_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The raw list from onBindItemViewHolder is treated as module items, and the position is
     * passed on as the module key.
     */
    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem<OPMMainPageInfo>> items, int position) {
        holder.bindData(items.get(position), position);
    }


    public class ViewHolder extends ResizeWithTitleBaseViewHolder<View, BaseModuleItem<OPMMainPageInfo>> {

        private RecyclerView recyclerView;
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initTitle(View itemView) {
            super.initTitle(itemView);
            recyclerView = (RecyclerView) findView(itemView, R.id.dyn_view_hor_layout);
        }

        @Override
        protected void onTitleInfo(HorizontalTitleViewDelegate.TitleInfo titleInfo) {
            EventHelper.onEvent(DynamicHorizontalTemplateViewDelegate.this.context, "pajk_med_home_template_h1_head_click", "boothCode", titleInfo.pageInfo.code, "title", titleInfo.title);
        }

        @Override
        protected HorizontalTitleViewDelegate.TitleInfo buildTitleInfo(BaseModuleItem<OPMMainPageInfo> item) {

            DynamicTemplateData templateData = extractTemplateData(item);
            // The template data, its nested template and its title info must all be present;
            // otherwise the base class builds the title. The divider and title-bar enablement come
            // from flags of the nested template.
            if(templateData != null && templateData.templateData != null
                    && templateData.templateData.titleInfo != null) {
                return HorizontalTitleViewDelegate.TitleInfo.create().setPageInfo(templateData)
                        .setTitle(templateData.title).setImgUrl(templateData.imgUrl)
                        .setOperationContent(templateData.operationContent)
                        .setDividerVisible(templateData.templateData.drawTitleBottomLine())
                        .setEnabled(templateData.templateData.showTitleBar())
                        .setSummary(templateData.templateData.titleInfo.summary);
            }
            return super.buildTitleInfo(item);
        }

        /**
         * Returns null for a null item, null data, or data of another type.
         */
        private DynamicTemplateData extractTemplateData(BaseModuleItem<OPMMainPageInfo> item) {
            if(item != null && item.getModuleItemData() != null) {
                OPMMainPageInfo basePageInfo = item.getModuleItemData();
                if(basePageInfo instanceof DynamicTemplateData) {
                    return (DynamicTemplateData) basePageInfo;
                }
            }
            return null;
        }

        @Override
        protected void bindData(BaseModuleItem<OPMMainPageInfo> item, int moduleKey) {
            super.bindData(item, moduleKey);
            if(item != null && item.getModuleItemData() != null) {
                OPMMainPageInfo opmMainPageInfo = item.getModuleItemData();
                // Other data types leave the horizontal list as the previous bind set it.
                if(opmMainPageInfo instanceof DynamicTemplateData) {
                    DynamicTemplateData dynamicTemplateData = (DynamicTemplateData) opmMainPageInfo;
                    bindTemplate(dynamicTemplateData.templateData, dynamicTemplateData);
                }
            }
        }

        /**
         * Only row 0 is shown. An absent or empty row, or a null first item, returns before any
         * change, so the list keeps its previous adapter and height.
         */
        private void bindTemplate(TemplateData t, DynamicTemplateData dynamicTemplateData) {
            if(t == null || t.getRowSize() == 0) {
                return;
            }
            List<TemplateData.ItemInfo> itemInfos = t.getItemInfoList(0);
            if(itemInfos == null || itemInfos.size() == 0) {
                return;
            }
            final TemplateData.ItemInfo i = itemInfos.get(0);
            if(i == null) {
                return ;
            }
             applyGap(t);
            //每个item等比宽高
            recyclerView.getLayoutParams().height = computeHeight(i);

            DynamicHorizontalTemplateViewDelegate.this.itemInfos.clear();
            DynamicHorizontalTemplateViewDelegate.this.itemInfos.addAll(itemInfos);
            // A new adapter and layout manager are set on every bind, so the list starts again
            // from its first item.
            DynamicHorizontalTemplateViewDelegate.this.adapter = new DynamicHorizontalTemplateViewAdapter(DynamicHorizontalTemplateViewDelegate.this.context, new ArrayList<>(itemInfos), dynamicTemplateData);
            recyclerView.setLayoutManager(new LinearLayoutManager(DynamicHorizontalTemplateViewDelegate.this.context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(DynamicHorizontalTemplateViewDelegate.this.adapter);
        }

        private void applyGap(TemplateData t) {
            // The gap is in dp; updateDecoration converts it, so 8 becomes 8dp in pixels.
            int gap = t.getHorizontalTemplateGap();
            if(gap >= 0) {
                updateDecoration(gap);
            } else {
                updateDecoration(0);
            }

        }


        /**
         * 更新item的间隙
         * DisplayUtil 转px
         * @param gap
         */
        private void updateDecoration(int gap) {
            if(DynamicHorizontalTemplateViewDelegate.this.itemDecoration == null) {
                itemDecoration = new DynamicHorizontalItemDecoration(DisplayUtil.dpToPx(DynamicHorizontalTemplateViewDelegate.this.context, gap));
            } else {
                itemDecoration.setGap(DisplayUtil.dpToPx(DynamicHorizontalTemplateViewDelegate.this.context, gap));
            }
            // Removing before adding keeps a rebind on the same RecyclerView from attaching the
            // shared decoration twice, which would double every inset; removing a decoration that
            // is not attached has no effect.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }

        /**
         * Uses the same width and hwRatio formula as the adapter's computeItemSize and adds 2dp
         * when the result is positive: 432 times 1.25 gives 540px, plus 2dp in pixels. A zero or
         * negative height is returned unchanged.
         */
        private int computeHeight(TemplateData.ItemInfo itemInfos) {
            int width = Double.valueOf(DisplayUtil.getScreenWidth(DynamicHorizontalTemplateViewDelegate.this.context)*itemInfos.widthRatio).intValue();
            int height = Double.valueOf(width*itemInfos.hwRatio).intValue();
            if(height > 0) {
                return height+ DisplayUtil.dpToPx(DynamicHorizontalTemplateViewDelegate.this.context, 2.0F);
            }
            return height;
        }
    }
}
