/*
 * Lists plan categories in a ListView, each row showing a category's title and summary on a
 * background color picked by position from a fixed palette. setCategories swaps in a new list,
 * sizes pageIndexes to it and redraws. getView reuses row views, keeping a ViewHolder in each
 * view's tag.
 */
package com.pingan.papd.ui.activities.healthdaily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.GroupCategory;
import com.pingan.papd.R;

import java.util.List;

public class PlanSortListAdapter extends BaseAdapter {
    private static final String TAG = "PlanSortListAdapter";

    private Context context;

    private FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, 150);

    private FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Palette of 24 hex colors that Color.parseColor reads; the first and last entries are the
     * same color.
     */
    public static final String[] colors = {
    	"#55c1e7","#66cc99", "#66cc66", "#99cc33", "#a5d146", "#c9d146",
            "#efcd30", "#efc32e", "#ecb32d", "#e9a12b", "#e68c2a", "#e37628", 
            "#e06127", "#de4c27", "#db3a26", "#d82a26", "#df3f6d", 
            "#d035ab", "#b135d0", "#9933ff", "#6c3dca", "#3366cc",
            "#3399cc", "#55c1e7",
    };

    /**
     * One slot per category, allocated by setCategories only for a non-empty list; a null or empty
     * list leaves the previous array in place.
     */
    private int[] pageIndexes;
    private int selectedIndex = -1;

    private List<GroupCategory> categories;

    public PlanSortListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setCategories(List<GroupCategory> categories) {
        this.categories = categories;
        if (this.categories != null && this.categories.size() > 0) {
            pageIndexes = new int[this.categories.size()];
        }
        // Runs even for a null list, which empties the ListView because getCount then returns 0.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the list size give null instead of throwing.
        return categories != null && position < categories.size() ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rootView;
        // A row is inflated only when no recycled view is offered; a recycled view brings its
        // ViewHolder in its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            rootView = LayoutInflater.from(context).inflate(R.layout.hd_plan_sort_lv_item, null);
            holder.name = (TextView) rootView.findViewById(R.id.tv_plan_sort_name);
            holder.desc = (TextView) rootView.findViewById(R.id.tv_plan_sort_desc);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }

        GroupCategory category = categories.get(position);

        holder.name.setText(category.title);
        holder.desc.setText(category.summary);
        // Wraps modulo 23, one less than the palette size, so indexes run 0 to 22. Position 5 gets
        // "#c9d146", and position 23 wraps to 0 and gets "#55c1e7", the same color as the last
        // entry.
        int id = position % (PlanSortListAdapter.colors.length-1); 
        rootView.setBackgroundColor(Color.parseColor(PlanSortListAdapter.colors[id]));

        return rootView;
    }

    /**
     * Holds the two text views of one row so a reused row needs no new lookups.
     */
    private class ViewHolder {
        public TextView name;
        public TextView desc;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            CrashTrail.getInstance().onPageSelectedEnter(i, PlanSortListAdapter.class);
            pageIndexes[selectedIndex] = i;
            notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
}
