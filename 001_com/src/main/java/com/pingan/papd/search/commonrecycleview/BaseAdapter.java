/*
 * Backs a RecyclerView with a list of ItemsEntry rows, and each row's BizType ordinal serves as
 * its view type. onCreateViewHolder and onBindViewHolder pass work to createItemViewHolder and
 * bindItem. Those two handle the refresh header, the loading, empty and error footers, the
 * separators and the more row. The other methods change the list in place, mostly at its tail, and
 * raise the matching RecyclerView notification after each change so that adapter positions stay in
 * step with the views. The list may be null, and most methods check for that first.
 */
package com.pingan.papd.search.commonrecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.search.R;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.headfootview.FooterEmptyViewHolder;
import com.pingan.papd.search.headfootview.FooterViewEntry;
import com.pingan.papd.search.headfootview.FooterViewHolder;
import com.pingan.papd.search.headfootview.HeadViewHolder;
import com.pingan.papd.search.headfootview.ItemMoreViewHolder;
import com.pingan.papd.search.headfootview.SepratorLine;
import com.pingan.papd.search.headfootview.SepratorLineEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc RecyclerView基类
 */

public class BaseAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate layouts and to read the loading text string.
     */
    protected Context context;
    /**
     * The constructor replaces this initial list with the caller's reference, so it may become
     * null, and each edit below changes the caller's list as well.
     */
    protected List<ItemsEntry> items=new ArrayList<ItemsEntry>();
    /**
     * Set from the list size each time getItemCount runs, and reset to 0 by the constructor and
     * clearItems.
     */
    protected int itemCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns only BaseRecycleViewHolder instances
        // or null.
        bindItem((BaseRecycleViewHolder) holder,position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if(items==null) {
            itemCount=0;
            return 0;
        }
        itemCount=items.size();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A position out of range falls back to the base class default view type instead of
        // throwing.
        if(items!=null&&items.size()>position&&position>=0)
            return items.get(position).type.ordinal();
        else
            return super.getItemViewType(position);
    }

    public BaseAdapter(Context context,List<ItemsEntry> items) {
        this.context=context;
        this.items = items;
        itemCount=0;
    }

    public BaseRecycleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType values are BizType ordinals taken from getItemViewType, so reordering the
        // BizType constants changes which branch a row takes.
        if(viewType==BizType.ITEM_TYPE_FRESHVIEW.ordinal())
        {
            View freshView = LayoutInflater.from(context).inflate(R.layout.headview_animation, parent, false);
            return new HeadViewHolder(freshView);
        }
        if(viewType==BizType.ITEM_TYPE_FOOTERVIEW.ordinal()){
            // The loading footer uses the same layout as the refresh header, but wrapped in a
            // different holder.
            View footerView = LayoutInflater.from(context).inflate(R.layout.headview_animation, parent, false);
            return new FooterViewHolder(footerView);
        }
        if(viewType==BizType.ITEM_TYPE_FOOTER_EMPTYRVIEW.ordinal()){
            View emptyView = LayoutInflater.from(context).inflate(R.layout.footer_empty_view, parent, false);
            return new FooterEmptyViewHolder(emptyView);
        }
        // Error rows share the empty footer layout and holder, and bindItem then gives them the
        // row's EmptyViewEntry.
        if(viewType==BizType.ITEM_TYPE_FOOTER_ERROR.ordinal()){
            View emptyView = LayoutInflater.from(context).inflate(R.layout.footer_empty_view, parent, false);
            return new FooterEmptyViewHolder(emptyView);
        }

        if(viewType==BizType.ITEM_TYPE_SEPERATOR.ordinal()){
            View separator = LayoutInflater.from(context).inflate(R.layout.rc_seperator_line, parent, false);
            return new SepratorLine(separator);
        }
        // Each separator type uses its own layout, but all of them bind through SepratorLine.
        if(viewType==BizType.ITEM_TYPE_ShopSeperator.ordinal()){
            View separator = LayoutInflater.from(context).inflate(R.layout.space_shop_seperator_line, parent, false);
            return new SepratorLine(separator);
        }
        if(viewType==BizType.ITEM_TYPE_SubSeperator.ordinal()){
            View separator = LayoutInflater.from(context).inflate(R.layout.space_seperator_line, parent, false);
            return new SepratorLine(separator);
        }
        if(viewType==BizType.ITEM_TYPE_ItemMore.ordinal()){
            View itemMore = LayoutInflater.from(context).inflate(R.layout.view_search_result_commonmore, parent, false);
            return new ItemMoreViewHolder(itemMore);
        }
        // Any other view type gives null here.
        return null;

    }

    /**
     * Chooses by holder class, not by row type, so a holder that extends one of these classes is
     * also bound here, and every other holder gets nothing.
     */
    public void bindItem(BaseRecycleViewHolder holder,int position) {
        if (holder instanceof FooterViewHolder) {
            // Loading footers hold a FooterViewEntry, and only its text is shown.
            FooterViewEntry data = (FooterViewEntry) items.get(position).data;
            ((FooterViewHolder) holder).loadingText.setText(data.text);
        }
        else if(holder instanceof SepratorLine){
            holder.bindData((SepratorLineEntry) items.get(position).data,position,null,null);
        }
        else if(holder instanceof FooterEmptyViewHolder){
            // Empty footers carry null data, which this cast lets through. Error footers carry an
            // EmptyViewEntry holding text and a click listener.
            holder.bindData((EmptyViewEntry) items.get(position).data,position,null,null);
        }

    }


    /**
     * Lookup with a bounds check: returns null instead of throwing for a bad position or a null
     * list.
     */
    public ItemsEntry getItem(int position) {
        if(items!=null&&items.size()>position&&position>=0)
            return items.get(position);
        return null;
    }

    public List<ItemsEntry> getItems() {
        return items;
    }

    /**
     * Unlike removeAllItems, this notifies every time, even when the list was already empty.
     */
    public void clearItems() {
        if(items!=null&&items.size()!=0){
            items.clear();
        }
        itemCount=0;
        notifyDataSetChanged();
    }
    /**
     * Replaces each row whose type matches with the same header object and refreshes that
     * position. If no row matches, a loading footer is added instead. An empty or null list is
     * left as it is. Example: for rows [SEPERATOR, FOOTERVIEW] and type FOOTERVIEW, only index 1
     * is replaced.
     */
    public void updateItemsOfType(BizType type, ItemsEntry header){
        if(items==null){
            return;
        }
        int count=items.size();
        if(count>0){
            boolean hasCount=false;
            for(int i=0;i<count;i++){
                // Null rows are skipped, and types are compared by ordinal.
                if(null==items.get(i)||items.get(i).type.ordinal()!=type.ordinal()){
                    continue;
                }else{
                    hasCount=true;
                    items.set(i,header);
                    notifyItemChanged(i);
                }
            }
            if(!hasCount){
                addLoadingFooter();
            }

        }
    }



    /**
     * Adds a loading footer at the end unless the last row is already one, so repeated calls add
     * only one. An error or empty footer at the end does not prevent the add.
     */
    public void addLoadingFooter(){
        if(items==null){
            return;
        }
        // On an empty list the footer becomes row 0.
        if(items.size()==0){
            FooterViewEntry footerData = new FooterViewEntry();
            footerData.text = context.getString(R.string.search_loading_text);
            footerData.icon = null;

            ItemsEntry headerEntry=new ItemsEntry();
            headerEntry.data=footerData;
            headerEntry.type= BizType.ITEM_TYPE_FOOTERVIEW;

            items.add(headerEntry);
            notifyItemInserted(0);
            return;
        }

        if (items.get(items.size() - 1).type !=BizType.ITEM_TYPE_FOOTERVIEW) {
            FooterViewEntry footerData = new FooterViewEntry();
            footerData.text = context.getString(R.string.search_loading_text);
            footerData.icon = null;

            ItemsEntry headerEntry=new ItemsEntry();
            headerEntry.data=footerData;
            headerEntry.type=BizType.ITEM_TYPE_FOOTERVIEW;

            items.add(headerEntry);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Builds the same loading row as addLoadingFooter but does not add it, so the caller can place
     * it.
     */
    public ItemsEntry createLoadingEntry(){
        FooterViewEntry footerData = new FooterViewEntry();
        footerData.text = context.getString(R.string.search_loading_text);
        footerData.icon = null;

        ItemsEntry headerEntry=new ItemsEntry();
        headerEntry.data=footerData;
        headerEntry.type=BizType.ITEM_TYPE_FOOTERVIEW;
        return headerEntry;
    }

    /**
     * Removes the tail only when it is a loading or error footer. An empty footer stays.
     */
    public void removeLoadingFooter() {
        if(items==null){
            return;
        }
        if(items.size()==0){
            return;
        }

        if ((items.get(items.size() - 1).type== BizType.ITEM_TYPE_FOOTERVIEW)||(items.get(items.size() - 1).type== BizType.ITEM_TYPE_FOOTER_ERROR)) {
            items.remove(items.size() - 1);
            // After the removal the size equals the old last index, so with 5 rows this notifies
            // position 4.
            notifyItemRemoved(items.size());
        }
    }
    /**
     * 删除最后一个元素
     */
    public void removeLastItem(){
        if(items==null){
            return;
        }
        if(items.size()==0){
            return;
        }
        items.remove(items.size() - 1);
        // Uses the same index reasoning as removeLoadingFooter.
        notifyItemRemoved(items.size());
    }
    /**
     * Returns without notifying when the list is already empty.
     */
    public void removeAllItems(){
        if(items==null){
            return;
        }
        if(items.size()==0){
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    public void addEmptyFooter(){
        if(items==null){
            return;
        }
        // Unlike the loading and error footers, an empty footer is never added to an empty list.
        if(items.size()==0){
            return;
        }

        // Adds nothing when the tail is already an empty footer. The new row's data stays null,
        // and bindItem passes that through.
        if (items.get(items.size() - 1).type!= BizType.ITEM_TYPE_FOOTER_EMPTYRVIEW) {
            ItemsEntry footerData = new ItemsEntry();
            footerData.data = null;
            footerData.type= BizType.ITEM_TYPE_FOOTER_EMPTYRVIEW;

            items.add(footerData);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Adds a tap-to-retry footer that holds the text and listener. If the tail is already an error
     * footer, nothing is added and the old text and listener stay.
     */
    public void addErrorFooter(String text, final EmptyViewEntry.OnErrorClickListener clickListener){
        if(items==null){
            return;
        }
        if(items.size()==0){
            EmptyViewEntry footerData = new EmptyViewEntry();
            footerData.text = text;
            footerData.errorClickListener=clickListener;
            ItemsEntry footerEntry=new ItemsEntry();
            footerEntry.data=footerData;
            footerEntry.type=BizType.ITEM_TYPE_FOOTER_ERROR;
            items.add(footerEntry);
            notifyItemInserted(items.size() - 1);
            return;
        }

        if (items.get(items.size() - 1).type!= BizType.ITEM_TYPE_FOOTER_ERROR) {
            EmptyViewEntry footerData = new EmptyViewEntry();
            footerData.text = text;
            footerData.errorClickListener=clickListener;
            ItemsEntry footerEntry=new ItemsEntry();
            footerEntry.data=footerData;
            footerEntry.type=BizType.ITEM_TYPE_FOOTER_ERROR;
            items.add(footerEntry);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Removes the tail row when it is a loading or error footer.
     */
    public void removeFooter(ItemsEntry itemsEntry){
        if(items==null){
            return;
        }
        int size=items.size();
        if(size==0){
            return;
        }

        if (items.get(size - 1).type== BizType.ITEM_TYPE_FOOTERVIEW) {
            items.remove(size - 1);
            // size was read before the removal, so size-1 is the removed index itself.
            notifyItemRemoved(size-1);
        }else if (items.get(size - 1).type== BizType.ITEM_TYPE_FOOTER_ERROR) {
            items.remove(size - 1);
            notifyItemRemoved(size-1);
        }
    }
}
