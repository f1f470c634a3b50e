/*
 * Shows a single-choice grid of category labels: the first six items sit in an always-visible grid
 * and any extra items go into a second grid that a "more" row expands and folds. Tapping an
 * unselected cell first clears every selected cell in both grids, then selects the tapped one and
 * reports one combined index to the listener. In that index the visible cells come first and the
 * hidden cells follow. getSelectedStatus returns flags in the same order. The keyword and filter
 * map are kept here and passed to both adapters, which copy them onto item views only when those
 * views are built in setItems.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.sharemodule.common.ui.NoScrollGridView;
import com.pingan.papd.search.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented

public class RadioCategoryView extends LinearLayout implements View.OnClickListener {
    private TextView subtitleView;
    private TextView moreTextView;
    private NoScrollGridView upGridView;
    private NoScrollGridView hideGridView;
    /**
     * Split point: items at index 6 and beyond go to the hidden grid, and the "more" row appears
     * only when the list is longer than this.
     */
    private final int visibleLimit = 6;
    private Context context;
    private CateAdapter upAdapter;
    private CateAdapter hideAdapter;
    private LinearLayout moreContainer;
    private Map<String, String> filterParams = new HashMap<String, String>();
    private String keyword;
    /**
     * Receives the combined index of a newly selected cell; it stays null until
     * setOnRadioClickListener is called, and each click handler checks for that.
     */
    OnRadioClickListener onItemClickListener;

    public RadioCategoryView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RadioCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RadioCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // The whole view is registered as a click target, but onClick only acts on the ll_more id,
        // so taps elsewhere are logged and otherwise ignored.
        setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.search_category_view, this);
        subtitleView = (TextView) view.findViewById(R.id.tv_multi_subtitle);
        moreContainer = (LinearLayout) view.findViewById(R.id.ll_more);
        moreContainer.setOnClickListener(this);
        moreTextView = (TextView) view.findViewById(R.id.tv_moredata);
        hideGridView = (NoScrollGridView) view.findViewById(R.id.lv_category_hide);
        hideGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, RadioCategoryView.class);
                // The adapter builds one view for every index from 0 to n-1 in setItems, so the
                // clicked grid position is also a key in this map.
                MultiChoiceTextView choiceView = hideAdapter.getViews().get(position);
                boolean isChecked = choiceView.isSelected();
                // Tapping a cell that is already selected does nothing, so a choice can only be
                // replaced by another choice or removed by clearSelection.
                if (!isChecked) {
                    // Clearing both grids before selecting keeps at most one cell selected across
                    // the visible and hidden grids.
                    clearSelection();
                    choiceView.setTextViewChoiceState(!isChecked);
                    if (onItemClickListener != null) {
                        // hidden items follow the visible ones in the overall index
                        if (upAdapter != null) {
                            // With 9 items, the up grid holds 6, so hidden position 1 is reported
                            // as 7, which matches its slot in getSelectedStatus.
                            position = position + upAdapter.getCount();
                        }
                        onItemClickListener.onItemSelected(position);
                    }
                }
            }
        });
        hideAdapter = new CateAdapter(context);
        hideGridView.setAdapter(hideAdapter);

        upGridView = (NoScrollGridView) view.findViewById(R.id.lv_category_up);
        upGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, RadioCategoryView.class);
                MultiChoiceTextView choiceView = upAdapter.getViews().get(position);
                boolean isChecked = choiceView.isSelected();
                if (!isChecked) {
                    clearSelection();
                    choiceView.setTextViewChoiceState(!isChecked);
                    if (onItemClickListener != null) {
                        // Visible positions need no offset because they already start the combined
                        // index at 0.
                        onItemClickListener.onItemSelected(position);
                    }
                }
            }
        });
        upAdapter = new CateAdapter(context);
        upGridView.setAdapter(upAdapter);
    }

    public void setItems(List<String> items) {
        if (items == null) {
            return;
        }
        // Sets the "more" row to its folded look, with the search_all text and a down arrow whose
        // bounds come from the drawable's minimum size.
        if (items.size() > visibleLimit) {
            moreContainer.setVisibility(VISIBLE);
            moreTextView.setText(getContext().getString(R.string.search_all));
            Drawable drawable = getResources().getDrawable(R.drawable.search_filters_arrow_down);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            moreTextView.setCompoundDrawables(null, null, drawable, null);
            moreTextView.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 4.0F));
        }

        int size = items.size();
        // For example, 9 items put indices 0 to 5 in the up grid and 6 to 8 in the hidden grid.
        if (size > visibleLimit) {
            List<String> up = new ArrayList<String>();
            for (int i = 0; i < visibleLimit; i++) {
                up.add(items.get(i));
            }
            upGridView.setAdapter(upAdapter);
            upAdapter.setItems(up);
            // setFilter runs after setItems, so the views built just above carry the keyword the
            // adapter already held; the values passed now reach only views built by a later
            // setItems.
            upAdapter.setFilter(keyword, filterParams);

            List<String> hide = new ArrayList<String>();
            for (int i = visibleLimit; i < size; i++) {
                hide.add(items.get(i));
            }
            hideGridView.setAdapter(hideAdapter);
            hideAdapter.setItems(hide);
            hideAdapter.setFilter(keyword, filterParams);
        } else {
            moreContainer.setVisibility(GONE);
            // Emptying the hidden adapter keeps its cells out of clearSelection, getSelectedStatus
            // and the combined index when the list fits in one grid.
            hideAdapter.setItems(new ArrayList<String>());
            upGridView.setAdapter(upAdapter);
            upAdapter.setItems(items);
            upAdapter.setFilter(keyword, filterParams);
        }
    }

    public void setOnRadioClickListener(OnRadioClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSubTilte(String title) {
        if (subtitleView != null) {
            subtitleView.setText(title);
        }
    }

    /**
     * An empty or null keyword keeps the previous one, while the filter map is always replaced,
     * even by null. Item views that already exist keep their event info, because setFilter only
     * stores the new values.
     */
    public void updateFilter(String keyword, Map<String, String> filterParams) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
        this.filterParams = filterParams;
        if (hideAdapter != null) {
            hideAdapter.setFilter(this.keyword, filterParams);
        }
        if (upAdapter != null) {
            upAdapter.setFilter(this.keyword, filterParams);
        }
    }

    /**
     * Walks both adapters by count and resets only the views that are selected.
     */
    public void clearSelection() {
        for (int i = 0; i < upAdapter.getCount(); i++) {
            MultiChoiceTextView view = upAdapter.getViews().get(i);
            if (view.isSelected()) {
                view.reset();
            }
        }
        for (int i = 0; i < hideAdapter.getCount(); i++) {
            MultiChoiceTextView view = hideAdapter.getViews().get(i);
            if (view.isSelected()) {
                view.reset();
            }
        }
    }

    /**
     * Flags are listed with the visible grid first and the hidden grid after it, so index i
     * matches the position given to onItemSelected.
     */
    public List<Boolean> getSelectedStatus() {
        List<Boolean> result = new ArrayList<>();
        for (int i = 0; i < upAdapter.getCount(); i++) {
            MultiChoiceTextView view = upAdapter.getViews().get(i);
            result.add(view.isSelected());
        }
        for (int i = 0; i < hideAdapter.getCount(); i++) {
            MultiChoiceTextView view = hideAdapter.getViews().get(i);
            result.add(view.isSelected());
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RadioCategoryView.class);
        // Toggles the hidden grid and swaps the label and arrow between the search_all/down state
        // and the search_fold/up state.
        if (v.getId() == R.id.ll_more) {
            if (hideGridView.getVisibility() == View.VISIBLE) {
                hideGridView.setVisibility(View.GONE);
                moreTextView.setText(getContext().getString(R.string.search_all));
                Drawable drawable = getResources().getDrawable(R.drawable.search_filters_arrow_down);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                moreTextView.setCompoundDrawables(null, null, drawable, null);
                moreTextView.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 4.0F));
            } else {
                hideGridView.setVisibility(View.VISIBLE);
                moreTextView.setText(getContext().getString(R.string.search_fold));
                Drawable drawable = getResources().getDrawable(R.drawable.search_filters_arrow_up);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                moreTextView.setCompoundDrawables(null, null, drawable, null);
                moreTextView.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 4.0F));
            }
        }
    }

    /**
     * Builds every cell view eagerly in setItems and keeps it in a position-keyed map. getView
     * hands back that same view each time and ignores convertView, so a cell's selection state
     * stays on one object across re-layouts.
     */
    class CateAdapter extends BaseAdapter {
        private List<String> items;
        private HashMap<Integer, MultiChoiceTextView> views;
        private Context context;
        private String keyword;
        private Map<String, String> filterParams = new HashMap<String, String>();

        public CateAdapter(Context context) {
            if (items == null) {
                items = new ArrayList<String>();
            }
            if (views == null) {
                views = new HashMap<Integer, MultiChoiceTextView>();
            }
            this.context = context;
        }

        /**
         * The list passed in is copied into the backing list.
         */
        public void setItems(List<String> items) {
            if (this.items != null) {
                this.items.clear();
            } else if (this.items == null) {
                this.items = new ArrayList<String>();
            }

            if (views != null) {
                views.clear();
            } else if (views == null) {
                views = new HashMap<Integer, MultiChoiceTextView>();
            }

            // The backing list is replaced with a new copy after being cleared, and the views are
            // rebuilt from it.
            this.items = new ArrayList<String>(items);
            // Building from the last index down does not change the result, because each view is
            // stored under its own index.
            for (int i = items.size() - 1; i >= 0; i--) {
                MultiChoiceTextView textView = new MultiChoiceTextView(context, null);
                textView.setTextView(this.items.get(i));
                // Event info is attached only when a non-empty keyword was stored before this
                // call.
                if (!TextUtils.isEmpty(keyword)) {
                    textView.setEventInfo(keyword, filterParams);
                }
                views.put(i, textView);
            }
            // Makes the grid ask for its views again so it shows the rebuilt map.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns the item count, or 0 when the list is null or empty.
            if (items == null || items.size() == 0) {
                return 0;
            }
            if (items.size() > 0) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public HashMap<Integer, MultiChoiceTextView> getViews() {
            return views;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = views.get(position);
            // A non-clickable child lets the touch reach the grid, so the AdapterView's item click
            // listener fires instead of the cell taking the tap.
            convertView.setClickable(false);
            // Reads the cell's tv_category_item text only to log it under the CategoryView tag on
            // every bind.
            TextView categoryItem = (TextView) convertView.findViewById(R.id.tv_category_item);
            String categoryContent = categoryItem.getText().toString();
            Log.d("CategoryView", categoryContent);
            return convertView;
        }

        public void setFilter(String keyword, Map<String, String> filterParams) {
            // Same rule as updateFilter: an empty keyword keeps the stored one, and the map is
            // always replaced.
            if (!TextUtils.isEmpty(keyword)) {
                this.keyword = keyword;
            }
            this.filterParams = filterParams;
        }
    }

    /**
     * The position passed here is the combined index across both grids.
     */
    public interface OnRadioClickListener {
        void onItemSelected(int position);
    }
}
