/*
 * Shows one RecyclerView row per active booth key from the manager; each row's view type is the
 * key's type id, and its view is a widget the manager creates and keeps. The key list and the
 * per-type load-status map are read from the manager once, in the constructor, and both later
 * lookups and the item count go through those references. When a row is bound, loadWidget uses
 * three flags in the type's status model (visible, dirty, loading) so that ending the loading
 * state, updating the title and passing all booths each happen at most once per type. Only
 * positions 0 to 7 are loaded until enableLoadAll has been called.
 */
package com.pingan.papd.health.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.ixrovo.mensesrecord.views.timepicker.utils.CollectionUtil;

import java.util.List;
import java.util.Map;

public class HealthHomeRvAdapter extends RecyclerView.Adapter {
    private Context context;
    private HealthHomeManager manager;
    private final List<BoothKeyType> boothKeys;
    private final Map<Integer, HealthHomeManager.WidgetLoadStatuModel> loadStatusMap;

    /**
     * Starts false, so loadWidget skips rows at position 8 and beyond until enableLoadAll sets it.
     */
    private boolean loadAll;

    public HealthHomeRvAdapter(Context context, HealthHomeManager manager) {
        this.context = context;
        this.manager = manager;

        boothKeys = this.manager.getActiveKeys();
        loadStatusMap = this.manager.getLoadStatuses();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a key's type id, so each type maps to one widget instance held by the
        // manager and not to a fresh view per holder.
        HealthBaseWidgetInterface widget = manager.getOrCreateWidget(viewType);
        if (null != widget) {
            if ((widget instanceof View)) {
                View view = (View) widget;
                // A View can have only one parent, so a widget still attached from an earlier
                // holder is detached before it is wrapped again.
                if (null != view.getParent()) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            // 如果处于loading状态，则开启loading
            widget.startLoading(true);

            // 如果booth数据已加载，则直接传递给widget加载
            List<RCBooth> booths = manager.getPendingBooths();
            // Booths the manager already holds are handed over at creation with true; loadWidget
            // later passes the full booth list with false.
            if (!CollectionUtil.isEmpty(booths)) {
                widget.setBoothData(booths, true);
            }
        }

        return new ViewHolder((View) widget);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is looked up again from the position, so it matches the widget and status
        // model chosen in onCreateViewHolder.
        loadWidget(getItemViewType(position), position);
    }

    private void loadWidget(int type, int position) {
        // A type with no status model in the manager's map is left as it is: no loading change, no
        // title and no data.
        HealthHomeManager.WidgetLoadStatuModel mdl = loadStatusMap.get(type);
        if (null != mdl) {
            HealthBaseWidgetInterface widget = manager.getWidgets().get(type);
            if (null != widget && widget instanceof View) {
                View wView = (View) widget;
               if (null != wView.getParent()) {
                   PajkLogger.debug("view has parent, so remove first");
                   ((ViewGroup)(wView.getParent())).removeView(wView);
               }
            }
            // For example, without loadAll the row at position 7 is loaded, while position 8 is
            // skipped until enableLoadAll is called and the row is bound again.
            if (null != widget && ((isLoadAll() || position < 8))) {
                // 最早放开loading状态
                if (!mdl.visible) {
                    // The flag is set before startLoading(false), so a later rebind of the same
                    // type does not repeat it.
                    mdl.visible = true;
                    widget.startLoading(false);
                }

                if (!mdl.dirty) {
                    // dirty marks that the title from mainPageInfo was already applied; only
                    // widgets that implement the title interface receive it.
                    mdl.dirty = true;
                    if (widget instanceof HealthWidgetTitleInterface) {
                        ((HealthWidgetTitleInterface) widget).updateTitle(mdl.mainPageInfo);
                    }
                }

                // 用于控制booth数据加载后端接口，只加载一次
                if (!mdl.loading) {
                    // loading is set only when there are booths, so a bind that sees an empty list
                    // leaves the flag false and a later bind tries again.
                    if (manager.getBooths().size() > 0) {
                        mdl.loading = true;
                        // all booths
                        widget.setBoothData(manager.getBooths(), false);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return boothKeys.size();
    }

    // 用于设置view类型，1个type代表1行特殊数据，type的值需唯一表示widget
    @Override
    public int getItemViewType(int position) {
        // A negative position, such as RecyclerView's NO_POSITION (-1), maps to type -1 instead of
        // indexing the list.
        if (position < 0) {
            return -1;
        } else {
            // Type ids must be unique across keys, because one id selects both the widget and the
            // status model.
            return boothKeys.get(position).getTypeId();
        }
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            notifyDataSetChanged();
        }
    };

    /**
     * The holder only wraps the widget view; all state lives in the manager's widgets and status
     * models.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 开始加载所有widget view
     */
    void enableLoadAll() {
        // Only sets the flag; rows already bound are not loaded until they are bound again.
        loadAll = true;
    }

    boolean isLoadAll() {
        return loadAll;
    }
}
