package com.pingan.plugin.rn.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * "RnRecyclerView": a vertical list whose items are the React children of the view; only the rows
 * on screen are laid out.
 */
public class RnRecyclerViewManager extends ViewGroupManager<RecyclerView> {

    @Override
    public String getName() {
        return "RnRecyclerView";
    }

    @Override
    protected RecyclerView createViewInstance(ThemedReactContext reactContext) {
        RecyclerView recyclerView = new RecyclerView(reactContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(reactContext));
        recyclerView.setAdapter(new ChildAdapter());
        return recyclerView;
    }

    @Override
    public void addView(RecyclerView parent, View child, int index) {
        ChildAdapter adapter = (ChildAdapter) parent.getAdapter();
        adapter.children.add(index, child);
        adapter.notifyItemInserted(index);
    }

    @Override
    public int getChildCount(RecyclerView parent) {
        return ((ChildAdapter) parent.getAdapter()).children.size();
    }

    @Override
    public View getChildAt(RecyclerView parent, int index) {
        return ((ChildAdapter) parent.getAdapter()).children.get(index);
    }

    @Override
    public void removeViewAt(RecyclerView parent, int index) {
        ChildAdapter adapter = (ChildAdapter) parent.getAdapter();
        adapter.children.remove(index);
        adapter.notifyItemRemoved(index);
    }

    private static class ChildAdapter extends RecyclerView.Adapter<ChildHolder> {
        final List<View> children = new ArrayList<>();

        @Override
        public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildHolder(new FrameLayout(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ChildHolder holder, int position) {
            FrameLayout row = (FrameLayout) holder.itemView;
            row.removeAllViews();
            View child = children.get(position);
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            row.addView(child);
        }

        @Override
        public int getItemCount() {
            return children.size();
        }
    }

    private static class ChildHolder extends RecyclerView.ViewHolder {
        ChildHolder(View itemView) {
            super(itemView);
        }
    }
}
