/*
 * Creates and binds the plain label rows of the mine list, each showing a left and a right text in
 * an ItemView widget. The holder registers itself as the widget's click listener. On a tap, it
 * passes its last bound position and entry list to the listener supplied by the adapter, and
 * leaves the meaning of the row to that caller.
 */
package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.modulevip.R;
import com.ixrovo.modulevip.model.ItemViewM;
import com.ixrovo.modulevip.ui.widget.ItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalMineItemDelegate implements IMineDelegate {

    private Context context;
    private MineDaynicContent.MineItemClickListener clickListener;

    public NormalMineItemDelegate(Context context, MineDaynicContent.MineItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public BaseRecycleViewHolder createViewHolder(ViewGroup viewGroup, int position) {
        return createNormalViewHolder(viewGroup, position);
    }

    @Override
    public void bindViewHolder(BaseRecycleViewHolder viewHolder, List entries, int position) {
        // The raw List from the interface is passed on unchecked as a list of entries.
        bindNormalItem((NormalMineItemViewHolder) viewHolder, entries, position);
    }

    public NormalMineItemViewHolder createNormalViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(R.layout.vip_mine_item_view, viewGroup, false);
        NormalMineItemViewHolder viewHolder = new NormalMineItemViewHolder(context, layoutView, clickListener);
        return viewHolder;
    }

    public void bindNormalItem(final NormalMineItemViewHolder holder, final List<MineItemEntry> entries, final int position) {
        holder.bind(entries, position, null);
    }

    public class NormalMineItemViewHolder extends BaseRecycleViewHolder<List<MineItemEntry>, String> {

        private ItemView itemWidget;
        /**
         * Position and list from the last successful bind. Before any bind, a tap reports position
         * 0 with an empty list.
         */
        protected List<MineItemEntry> entries = new ArrayList<>();
        private int position = 0;
        private MineDaynicContent.MineItemClickListener clickListener;

        public NormalMineItemViewHolder(Context context, View itemView, MineDaynicContent.MineItemClickListener clickListener) {
            super(context, itemView);

            this.clickListener = clickListener;

            itemWidget = (ItemView) rootView.findViewById(R.id.item_view);
            itemWidget.setOnClickListener(this);
        }


        @Override
        public void bind(List<MineItemEntry> entries, int position, String extra) {
            // Out-of-range positions and payloads that are not ItemViewM return before anything is
            // stored, so the holder keeps its previous text and click target.
            if (null == entries || entries.size() == 0) {
                return;
            }
            if (entries.size() <= position) {
                return;
            }

            Serializable data = entries.get(position).data;
            if (!(data instanceof ItemViewM)) {
                return;
            }
            ItemViewM entry = (ItemViewM) data;

            // Stored for onClick, which runs later and has no other way to reach the row's data.
            this.entries = entries;
            this.position = position;
            itemWidget.setTvLeft(entry.primaryText);

            itemWidget.setTvRight(entry.secondaryText);

        }

        /**
         * Reports a tap only when a listener was given; with a null listener the row does nothing
         * when tapped.
         */
        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(position, entries);
            }
        }
    }
}
