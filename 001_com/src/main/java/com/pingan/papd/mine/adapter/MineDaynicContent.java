package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.mine.MineAdapterNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the mine page, one booth each: a title with a grid of showcases. A row with "more"
 * shows the first two lines of five; the "more" entry hands the rows to the listener
 * (onEntriesLoaded), which opens the full list.
 */
public class MineDaynicContent extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private static final int SPAN_COUNT = 5;
    private static final int PAGE_WITH_MORE = 2;

    private Context context;
    private MineAdapterNew.MineItemClickListener listener;
    private List<MineItemEntry> entries = new ArrayList<>();

    public MineDaynicContent(Context context, MineAdapterNew.MineItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<MineItemEntry> entries) {
        this.entries = entries == null ? new ArrayList<MineItemEntry>() : entries;
        notifyDataSetChanged();
    }

    public List<MineItemEntry> getData() {
        return entries;
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getViewType();
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MineType type = MineType.values()[viewType];
        switch (type) {
            case ITEM_TYPE_TITLE_BACKGROUND_CONTENT: {
                View view = inflater.inflate(R.layout.mine_item_title_background_content, parent, false);
                return new TitleBackGroundContentViewHolder(context, view, listener, SPAN_COUNT, PAGE_WITH_MORE);
            }
            case ITEM_TYPE_TITLE_CONTENT_NOMORE: {
                View view = inflater.inflate(R.layout.mine_item_title_content, parent, false);
                view.findViewById(R.id.ll_more).setVisibility(View.GONE);
                return new TitleContentViewHolder(context, view, listener, SPAN_COUNT, 0);
            }
            case ITEM_TYPE_TITLE_CONTENT:
            default: {
                View view = inflater.inflate(R.layout.mine_item_title_content, parent, false);
                return new TitleContentViewHolder(context, view, listener, SPAN_COUNT, PAGE_WITH_MORE);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        Object data = entries.get(position).data;
        String code = data instanceof RCBooth ? ((RCBooth) data).code : null;
        holder.bindData(entries, position, code);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
