/*
 * Drives a RecyclerView list whose rows can be of several kinds by handing each step to the
 * delegate registered for that row's view type. The constructor registers four delegates keyed by
 * MineType ordinal. getItemViewType asks the manager for the entry's type, onCreateViewHolder
 * builds a holder from the delegate for that type, and onBindViewHolder routes binding through the
 * same manager. Only the normal-item delegate receives the click listener, which it calls with the
 * row position and the whole entry list.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pingan.papd.mine.adapter.ViewHolderType;

import java.util.ArrayList;
import java.util.List;

public class MineDaynicContent extends RecyclerView.Adapter {

    protected Context context;
    private MineItemClickListener clickListener;
    protected List<MineItemEntry> entries = new ArrayList<>();
    protected List<ViewHolderType> viewTypes = new ArrayList<>();
    /**
     * Raw-typed manager, so holders and entries pass through without generic checks.
     */
    private MineDelegateManager delegateManager = new MineDelegateManager<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public MineDaynicContent(Context context, MineItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // Delegates must be in place before RecyclerView asks for view types or holders, hence
        // registration in the constructor.
        registerDelegates();
    }

    public BaseRecycleViewHolder createItemViewHolder(ViewGroup viewGroup, int position) {
        return delegateManager.createViewHolder(viewGroup, position);
    }

    public void bindItemViewHolder(BaseRecycleViewHolder viewHolder, int position) {
        // Skips positions past the end of the current list instead of letting the delegate index
        // out of range.
        if (null == entries || entries.size() == 0 || entries.size() <= position) {
            return;
        }

        delegateManager.bindViewHolder(viewHolder, entries, position);
    }

    @Override
    public int getItemCount() {
        if (entries == null) {
            return 0;
        }
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (entries == null || entries.size() == 0) {
            return super.getItemViewType(position);
        }
        // Yields -1 when the entry is null or its type has no delegate. The manager then logs and
        // returns a null holder for that type.
        return delegateManager.getItemViewType2(entries.get(position));
    }

    public void setEntries(List<MineItemEntry> entries) {
        // A null or empty list is ignored and the previous rows stay on screen, so this method
        // cannot clear the list.
        if (null == entries || entries.size() == 0) {
            return;
        }
        this.entries = entries;
        notifyDataSetChanged();
    }

    /**
     * 替换指定位置的item;
     */
    public void replaceEntry(int position, MineItemEntry entry) {
        if (null == entry) {
            return;
        }
        // The position must already exist in the list, since set throws for an index outside it.
        // Only that one row is redrawn.
        entries.set(position, entry);
        notifyItemChanged(position);
    }

    /**
     * 注册数据分发器;
     */
    private void registerDelegates() {
        // Each key is the ordinal of a MineType constant, matching what MineItemEntry.getViewType
        // returns for entries of that type.
        delegateManager.addDelegate(new NormalMineItemDelegate(context, clickListener), MineType.ITEM_TYPE_NORMAL.ordinal());
        delegateManager.addDelegate(new HealthArchivesDelegate(context), MineType.ITEM_TYPE_JKDA.ordinal());
        delegateManager.addDelegate(new MedicalServicesDelegate(context), MineType.ITEM_TYPE_YYFW.ordinal());
        delegateManager.addDelegate(new MineRcItemTitleDelegate(context), MineType.ITEM_TYPE_TITLE.ordinal());
    }

    public interface MineItemClickListener {
        void onItemClick(int position, List<MineItemEntry> entries);
    }
}
