/*
 * Shows a filter group of selectable category labels split across two grids. The first rows go to
 * an upper grid, and the remainder goes to a lower grid that the "more" row folds and unfolds.
 * showCategories splits the data and hands each part to its own CateAdapter, which builds one
 * MultiChoiceTextView per item up front and serves it as the row view. The keyword and parameters
 * given to updateQuery are held both here and in each adapter, and they are attached only to views
 * built afterwards. Selection state is read or reset by walking the upper grid and then the lower
 * one, matching the order of the list given to showCategories.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.sharemodule.common.ui.NoScrollGridView;
import com.pingan.papd.search.R;
import com.pingan.papd.search.entity.Category_Multi_Check_Entity;
import com.pingan.papd.search.entity.MultiTextStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class CategoryView extends LinearLayout implements android.view.View.OnClickListener{

    /**
     * This listener is optional. When it is set, taps on the more row go to it instead of the
     * built-in fold and unfold.
     */
    OnMoreButtonListner moreButtonListener;
    OnSubTileButtonListner subTitleButtonListener;
    private NoScrollGridView hideGridView;
    private NoScrollGridView upGridView;
    private LinearLayout moreLayout;
    private TextView subTitle;
    private TextView subTitleSub;
    private TextView moreText;
    private CateAdapter hideAdapter;
    private CateAdapter upAdapter;
    private Context context;
    /**
     * Number of three-label rows in the upper grid. The value -1 means unset, which gives one row.
     */
    private int showLines = -1;
    public final int modeDefault = 0;
    public final int modeTwo = 2;
    public final int modeOne = 1;
    public final int modeThree = 3;

    /**
     * Holds the last non-empty search keyword and the latest parameters, which are forwarded to
     * both adapters.
     */
    private String queryKeyword;
    private Map<String, String> queryParams = new HashMap<>();

    public CategoryView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CategoryView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        // Clicks on the container itself also reach onClick, but only the subtitle-sub and
        // more-row ids are acted on there.
        setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.search_category_view, this);
        subTitle = (TextView) rootView.findViewById(R.id.tv_multi_subtitle);
        subTitleSub = (TextView) rootView.findViewById(R.id.tv_multi_subtitle_sub);
        subTitleSub.setOnClickListener(this);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);
        moreText = (TextView) rootView.findViewById(R.id.tv_moredata);
        hideGridView = (NoScrollGridView) rootView.findViewById(R.id.lv_category_hide);
        // Each grid gets one adapter, created here. Later calls only replace the adapter's items.
        hideAdapter = new CateAdapter(context);
        hideGridView.setAdapter(hideAdapter);
        upGridView = (NoScrollGridView) rootView.findViewById(R.id.lv_category_up);
        upAdapter = new CateAdapter(context);
        upGridView.setAdapter(upAdapter);
    }

    public void invalidateHideItems(){
        // Marks the lower adapter's data invalid so the grid rebuilds its rows. The items
        // themselves are kept.
        hideAdapter.notifyDataSetInvalidated();
    }

    public void showCategories(List<MultiTextStatus> data) {
        // There are three labels per row, so the split point is 3 when showLines is unset and 6
        // when showLines is 2.
        int tempNum = 3;
        // A null list leaves both grids and the more row untouched.
        if (data != null) {
            if (showLines != -1) {
                tempNum = showLines * 3;
            }
            // This resets the more row to the collapsed label and down arrow, whatever a previous
            // toggle left. The lower grid's own visibility is not changed here.
            if (data.size() > tempNum) {
                moreLayout.setVisibility(View.VISIBLE);
                moreText.setText(getContext().getString(R.string.search_all));
                Drawable drawable = getResources().getDrawable(R.drawable.search_filters_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moreText.setCompoundDrawables(null, null, drawable, null);
                moreText.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 4.0F));
            }
            int allNum = data.size();
            // With 8 items and a split point of 6, the upper grid gets items 0 to 5 and the lower
            // grid gets items 6 and 7.
            if (allNum > tempNum) {
                List<MultiTextStatus> upItems = new ArrayList<MultiTextStatus>();
                for (int i = 0; i < tempNum; i++) {
                    upItems.add(data.get(i));
                }
                upGridView.setAdapter(upAdapter);
                upAdapter.setItems(upItems);
                upAdapter.updateQuery(queryKeyword,queryParams);

                List<MultiTextStatus> hideItems = new ArrayList<MultiTextStatus>();
                for (int j = tempNum; j < allNum; j++) {
                    hideItems.add(data.get(j));
                }
                // The lower adapter receives the query before setItems, so its new views carry the
                // event info. CateAdapter applies the keyword only while building views.
                hideAdapter.updateQuery(queryKeyword,queryParams);
                hideGridView.setAdapter(hideAdapter);
                hideAdapter.setItems(hideItems);
            } else {
                // When the list has no more items than the split point, everything goes to the
                // upper grid and the lower adapter is emptied. Selection readers then see only the
                // upper items.
                moreLayout.setVisibility(View.GONE);
                hideAdapter.setItems(new ArrayList<MultiTextStatus>());
                upGridView.setAdapter(upAdapter);
                upAdapter.setItems(data);
                upAdapter.updateQuery(queryKeyword,queryParams);
            }
        }
    }

    public void setSubTilte(String str) {
        if (subTitle != null) {
            subTitle.setText(str);
        }
    }

    /**
     * An empty keyword keeps the previous one, but params always replace the stored map, even with
     * null. The adapters only store these values, and views already built keep their old event
     * info until the next setItems.
     */
    public void updateQuery(String keyword, Map<String, String> params) {
        if (!TextUtils.isEmpty(keyword)) {
            queryKeyword = keyword;
        }
        queryParams = params;
        if (hideAdapter != null) {
            hideAdapter.updateQuery(queryKeyword,queryParams);
        }
        if (upAdapter != null) {
            upAdapter.updateQuery(queryKeyword,queryParams);
        }
    }

    public void setSubTilteSub(String str) {
        if (subTitleSub != null) {
            subTitleSub.setVisibility(View.VISIBLE);
            subTitleSub.setText(str);
        }
    }

    /**
     * gravity picks the side in setCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. Any
     * other value leaves the current drawables in place. The drawable must already have bounds,
     * because setCompoundDrawables does not set them. The text color is applied even when drawable
     * is null.
     */
    public void setSubTitleSubDrawable(Drawable drawable, int gravity, int textColor) {
        if (subTitleSub != null) {
            subTitleSub.setVisibility(View.VISIBLE);
            if (drawable != null) {
                if (0 == gravity) {
                    subTitleSub.setCompoundDrawables(drawable, null, null, null);
                }
                else if (1 == gravity) {
                    subTitleSub.setCompoundDrawables(null, drawable, null, null);
                }
                else if (2 == gravity) {
                    subTitleSub.setCompoundDrawables(null, null, drawable, null);
                }
                else if (3 == gravity) {
                    subTitleSub.setCompoundDrawables(null, null, null, drawable);
                }
                // This padding is 4 raw pixels, not the dp values used for the more row.
                subTitleSub.setCompoundDrawablePadding(4);
            }

            subTitleSub.setTextColor(textColor);
        }
    }

    private void clearSubTitleSub() {
        // Only a visible subtitle-sub is cleared, and it stays visible with empty text and no
        // drawables.
        if (subTitleSub.getVisibility() == View.VISIBLE) {
            subTitleSub.setText("");
            subTitleSub.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Clears the subtitle-sub and resets every selected label in both grids. This relies on each
     * adapter holding a view for every index below getCount, which setItems provides by building
     * one view per item.
     */
    public void clearSelection() {
        // 清除SubTitleSub 选中状态
        clearSubTitleSub();
        // 清除上部 list 中的选中状态
        for (int i = 0; i < upAdapter.getCount(); i++) {
            MultiChoiceTextView view = upAdapter.getChoiceViews()
                    .get(i);
            if (view.isSelected()) {
                view.reset();
            }

        }
        // 清除隐藏 list 中的选中状态
        for (int i = 0; i < hideAdapter.getCount(); i++) {
            MultiChoiceTextView view = hideAdapter.getChoiceViews()
                    .get(i);
            if (view.isSelected()) {
                view.reset();
            }
        }
    }

    /**
     * Returns one flag per label, upper grid first and then lower. Index i therefore lines up with
     * index i of the list last passed to showCategories.
     */
    public List<Boolean> getSelectedStatus() {
        List<Boolean> statusLists = new ArrayList<Boolean>();
        // 收集上部 list 中的选中状态
        for (int i = 0; i < upAdapter.getCount(); i++) {
            MultiChoiceTextView view = upAdapter.getChoiceViews()
                    .get(i);
            statusLists.add(view.isSelected());
        }
        // 收集隐藏 list 中的选中状态
        for (int i = 0; i < hideAdapter.getCount(); i++) {
            MultiChoiceTextView view = hideAdapter.getChoiceViews()
                    .get(i);
            statusLists.add(view.isSelected());
        }
        return statusLists;
    }

    /**
     * Uses the same order as getSelectedStatus. Each entry pairs the selected flag with the view's
     * tag as its label.
     */
    public List<Category_Multi_Check_Entity> getSelectedResult() {
        List<Category_Multi_Check_Entity> result = new ArrayList<Category_Multi_Check_Entity>();
        for (int i = 0; i < upAdapter.getCount(); i++) {
            MultiChoiceTextView view = upAdapter.getChoiceViews()
                    .get(i);
            Category_Multi_Check_Entity temp = new Category_Multi_Check_Entity();
            temp.isCheck = view.isSelected();
            temp.lable = view.getViewTag();
            result.add(temp);
        }
        // 收集隐藏 list 中的选中结果
        for (int i = 0; i < hideAdapter.getCount(); i++) {
            MultiChoiceTextView view = hideAdapter.getChoiceViews()
                    .get(i);
            Category_Multi_Check_Entity temp = new Category_Multi_Check_Entity();
            temp.isCheck = view.isSelected();
            temp.lable = view.getViewTag();
            result.add(temp);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CategoryView.class);
        int id = v.getId();
        if (id == R.id.tv_multi_subtitle_sub) {
            if (subTitleButtonListener != null) {
                subTitleButtonListener.onSubTitleClick();
            }
        }
        else if (id == R.id.ll_more) {
            // A registered more listener takes over completely, and the lower grid is toggled here
            // only when no listener is set.
            if (moreButtonListener != null) {
                moreButtonListener.onMoreClick();
            }
            else {
                // The toggle follows the lower grid's current visibility. A visible grid
                // collapses, with the all label and a down arrow; otherwise it expands, with the
                // fold label and an up arrow.
                if (hideGridView.getVisibility() == View.VISIBLE) {
                    hideGridView.setVisibility(View.GONE);
                    moreText.setText(getContext().getString(R.string.search_all));
                    Drawable drawable = getResources().getDrawable(R.drawable.search_filters_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText.setCompoundDrawables(null, null, drawable, null);
                    moreText.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 4.0F));
                }
                else {
                    hideGridView.setVisibility(View.VISIBLE);
                    moreText.setText(getContext().getString(R.string.search_fold));
                    Drawable drawable = getResources().getDrawable(R.drawable.search_filters_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText.setCompoundDrawables(null, null, drawable, null);
                    moreText.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 4.0F));
                }
            }
        }
    }

    public interface OnMoreButtonListner {

        public void onMoreClick();
    }

    public interface OnSubTileButtonListner {

        public void onSubTitleClick();
    }

    /**
     * This only hides the upper grid. Passing false does not show a hidden grid again.
     */
    public void hideUpGrid(boolean needHide) {
        if (needHide) {
            upGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect on the next showCategories call, and -1 restores the one-row default. A value
     * of 0 sends every item to the lower grid.
     */
    public void setShowLines(int linesNum) {
        showLines = linesNum;
    }

    /**
     * Shows the more row and sets its arrow from a drawable resource id. Empty text keeps the
     * current label. The padding here is 5 dp, against 4 dp in showCategories and onClick.
     */
    public void setMoreText(String str, int res) {
        moreLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(str)) {
            moreText.setText(str);
        }
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        moreText.setCompoundDrawables(null, null, drawable, null);
        moreText.setCompoundDrawablePadding(DisplayUtil.dpToPx(getContext(), 5.0F));
    }

    public void setMoreButtonVisible(boolean visible) {
        moreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnMoreButtonListner(OnMoreButtonListner listener) {
        moreButtonListener = listener;
    }

    public void setOnSubTitleButtonListner(OnSubTileButtonListner listener) {
        subTitleButtonListener = listener;
    }

    /**
     * Builds every row view eagerly in setItems and keeps each one in choiceViews under its
     * position. Views are never recycled, and selection state lives in those views.
     */
    class CateAdapter extends BaseAdapter {

        private List<MultiTextStatus> items;

        private HashMap<Integer, MultiChoiceTextView> choiceViews;

        private Context context;

        /**
         * A non-empty keyword is required before any event info is attached to the views being
         * built.
         */
        private String queryKeyword;
        private Map<String, String> queryParams = new HashMap<>();

        public CateAdapter(Context context) {
            if (items == null) {
                items = new ArrayList<MultiTextStatus>();
            }
            if (choiceViews == null) {
                choiceViews = new HashMap<Integer, MultiChoiceTextView>();
            }
            this.context = context;
        }

        /**
         * The input list is copied, so later changes to the caller's list do not alter the
         * adapter's items. A null argument fails on that copy.
         */
        public void setItems(List<MultiTextStatus> items) {
            if (this.items != null) {
                this.items.clear();
            }
            else {
                if (this.items == null) {
                    this.items = new ArrayList<MultiTextStatus>();
                }
            }
            if (choiceViews != null) {
                choiceViews.clear();
            }
            else {
                if (choiceViews == null) {
                    choiceViews = new HashMap<Integer, MultiChoiceTextView>();
                }
            }
            this.items = new ArrayList<MultiTextStatus>(items);
            int allNum = this.items.size();
            // Views are built from the last position down, but keys still equal positions, so
            // lookups are unaffected.
            for (int i = allNum - 1; i >= 0; i--) {
                MultiChoiceTextView temp = new MultiChoiceTextView(context, null);
                temp.setTextView(this.items.get(i).content);
                temp.setTextViewChoiceState(this.items.get(i).isChecked);
                if (!TextUtils.isEmpty(queryKeyword)) {
                    temp.setEventInfo(queryKeyword,queryParams);
                }
                choiceViews.put(i, temp);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null || items.size() == 0) {
                return 0;
            }
            else {
                if (items.size() > 0) {
                    return items.size();
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position. The enclosing view reads rows through
            // getChoiceViews instead.
            return null;
        }

        public HashMap<Integer, MultiChoiceTextView> getChoiceViews() {
            return choiceViews;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and the prebuilt view for the position is returned, so each
            // position always shows the same view object.
            MultiChoiceTextView temp = choiceViews.get(position);
            TextView textt = (TextView) temp.findViewById(R.id.tv_category_item);
            String tt = textt.getText()
                    .toString();
            Log.d("CategoryView", tt);
            return temp;
        }

        /**
         * Follows the same rule as CategoryView.updateQuery: an empty keyword keeps the old one,
         * and params are always replaced.
         */
        public void updateQuery(String keyword, Map<String, String> params) {
            if (!TextUtils.isEmpty(keyword)) {
                queryKeyword = keyword;
            }
            queryParams = params;
        }
    }
}
