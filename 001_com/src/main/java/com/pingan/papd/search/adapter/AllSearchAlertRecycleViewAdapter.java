/*
 * Shows a list of ItemsAlertEntry rows in a RecyclerView, each drawn by a holder chosen from the
 * entry's BizAlertType. getItemViewType turns an entry's type into its ordinal, and
 * onCreateViewHolder maps that ordinal back to a layout and a holder. onBindViewHolder then casts
 * the entry's data to the payload that holder expects. Click listeners go to holders when they are
 * created, while the cutdown object goes with every bind.
 */
package com.pingan.papd.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.commonrecycleview.BizAlertType;
import com.pingan.papd.search.commonrecycleview.ItemsAlertEntry;
import com.pingan.papd.search.commonviewholder.HintsViewHolder;
import com.pingan.papd.search.commonviewholder.HioThinkWordViewHolder;
import com.pingan.papd.search.commonviewholder.ImageViewHolder;
import com.pingan.papd.search.commonviewholder.MallGuideTipViewHolder;
import com.pingan.papd.search.commonviewholder.MallThinkingWordViewHolder;
import com.pingan.papd.search.commonviewholder.ThinkWordViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralThinkWordEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InputHitEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_MallGuideTip;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordEntity;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.listener.OnAlertHitClickListener;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllSearchAlertRecycleViewAdapter extends RecyclerView.Adapter{

    protected Context context;
    protected int itemCount;
    protected List<ItemsAlertEntry> entries = new ArrayList<>();
    /**
     * Passed unchanged to every bindData call, and stays null until setCutdown is called.
     */
    private StupidCutdown cutdown=null;

    private OnItemClickListener itemClickListener;
    private OnItemClickListener mallTipClickListener;

    private OnAlertHitClickListener alertHitClickListener;

    /**
     * Keeps a reference to the given list, not a copy, so addEntry and clear also change the
     * caller's list.
     */
    public AllSearchAlertRecycleViewAdapter(final Context context, List<ItemsAlertEntry> entries){
        this.context = context;
        this.entries = entries;
        this.itemCount = 0;
    }

    /**
     * Each view type is the ordinal of a BizAlertType constant, the same number getItemViewType
     * returns, and any other ordinal yields null. Listeners are read here, so a holder receives
     * whatever listener was set when it was created; a listener set later reaches only holders
     * created afterwards.
     */
    public BaseRecycleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(viewType == BizAlertType.ITEM_TYPE_ALERT_ONE.ordinal()){
            View view= LayoutInflater.from(context).inflate(R.layout.search2_alert_view_hit, parent, false);
            return new HintsViewHolder(view,alertHitClickListener);
        }else if(viewType == BizAlertType.ITEM_TYPE_ALERT_TWO.ordinal()) {
            View view= LayoutInflater.from(context).inflate(R.layout.search2_alert_item_layout, parent, false);
            return new ThinkWordViewHolder(view,itemClickListener);
        }else if(viewType == BizAlertType.ITEM_TYPE_ALERT_THREE.ordinal()) {
            // The second and third types share one layout but use different holders, which bind
            // different payloads: an entity for the second and a plain String for the third.
            View view= LayoutInflater.from(context).inflate(R.layout.search2_alert_item_layout, parent, false);
            return new HioThinkWordViewHolder(view, itemClickListener);
        }else if(viewType == BizAlertType.ITEM_TYPE_ALERT_FOUR.ordinal()){//无结果时默认ui
            View view= LayoutInflater.from(context).inflate(R.layout.search_image_layout, parent, false);
            return new ImageViewHolder(view);
        }else if(viewType == BizAlertType.ITEM_TYPE_ALERT_MALLTIP.ordinal()) {//场景和功效展示
            View view= LayoutInflater.from(context).inflate(R.layout.search_mallguidetip_layout, parent, false);
            return new MallGuideTipViewHolder(view, mallTipClickListener);
        }else if(viewType == BizAlertType.ITEM_TYPE_ALERT_MALLTHINKINGWORD.ordinal()) {//猜你想搜
            View view= LayoutInflater.from(context).inflate(R.layout.search_mallthinkingword_layout, parent, false);
            // Both mall types receive mallTipClickListener rather than itemClickListener.
            return new MallThinkingWordViewHolder(view,mallTipClickListener);
        }
        return null;
    }

    /**
     * Builds page info from the entry's title and priority, then picks a branch by the holder's
     * runtime class and casts entry.data to that holder's payload type. A payload of another type
     * throws ClassCastException. Example: an ITEM_TYPE_ALERT_THREE entry gets a
     * HioThinkWordViewHolder, so its data must be a String.
     */
    public void bindViewHolder(BaseRecycleViewHolder holder, int position) {
        ViewPageInfo viewPageInfo=new ViewPageInfo();
        ItemsAlertEntry itemsEntry=entries.get(position);
        // A null entry leaves the page info fields at their defaults.
        if(itemsEntry!=null){
            viewPageInfo.pageName=itemsEntry.title;
            viewPageInfo.pageIndex=itemsEntry.priority;
        }
        if (holder instanceof ThinkWordViewHolder) {
            Api_SKYDIVE_ThinkWordEntity alertEntity=(Api_SKYDIVE_ThinkWordEntity)entries.get(position).data;
            ((ThinkWordViewHolder) holder).bindData(alertEntity, position, cutdown, viewPageInfo);
        } else if (holder instanceof HintsViewHolder) {
            Api_SKYDIVE_InputHitEntity alertEntity=(Api_SKYDIVE_InputHitEntity)entries.get(position).data;
            ((HintsViewHolder) holder).bindData(alertEntity, position, cutdown, viewPageInfo);
        } else if (holder instanceof HioThinkWordViewHolder) {
            String alertString=(String)entries.get(position).data;
            ((HioThinkWordViewHolder) holder).bindData(alertString,position,cutdown,viewPageInfo);
        } else if (holder instanceof ImageViewHolder) {
            EmptyViewEntry emptyViewEntry=(EmptyViewEntry)entries.get(position).data;
            ((ImageViewHolder) holder).bindData(emptyViewEntry,position,cutdown,viewPageInfo);
        } else if (holder instanceof MallGuideTipViewHolder) {
            Api_SKYDIVE_MallGuideTip mallGuideTip=(Api_SKYDIVE_MallGuideTip)entries.get(position).data;
            ((MallGuideTipViewHolder) holder).bindData(mallGuideTip, position, cutdown, viewPageInfo);
        } else if (holder instanceof MallThinkingWordViewHolder) {
            Api_SKYDIVE_GeneralThinkWordEntity mallGuideTip=(Api_SKYDIVE_GeneralThinkWordEntity)entries.get(position).data;
            ((MallThinkingWordViewHolder) holder).bindData(mallGuideTip, position, cutdown, viewPageInfo);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecycleViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if(entries==null)return 0;
        return entries.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        if(entries==null)return 0;
        // Recomputed on each call, so rows added by addEntry or removed by clear are counted at
        // once.
        itemCount=entries.size();
        return itemCount;
    }

    public void setCutdown(StupidCutdown cutdown) {
        this.cutdown = cutdown;
    }

    public void addEntry(ItemsAlertEntry entry){
        entries.add(entry);
        // Announces only the appended row. For example, adding to a list of 3 makes it 4 long and
        // sends notifyItemInserted(3). The list must not be null.
        notifyItemInserted(entries.size() - 1);
    }

    public void clear(){
        // Clearing is skipped for an empty or null list, but the full refresh is sent either way.
        if(entries!=null&&entries.size()!=0){
            entries.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // Passed to the second and third alert type holders when they are created.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置mall提示的点击事件
     */
    public void setMallTipClickListener(OnItemClickListener mallTipClickListener) {
        // Passed to the mall tip and mall thinking-word holders when they are created.
        this.mallTipClickListener = mallTipClickListener;
    }

    /**
     * 设置hit搜索框提示的点击监听事件
     */
    public void setAlertHitClickListener(OnAlertHitClickListener alertHitClickListener) {
        // Passed to the first alert type's HintsViewHolder when it is created.
        this.alertHitClickListener = alertHitClickListener;
    }
}
