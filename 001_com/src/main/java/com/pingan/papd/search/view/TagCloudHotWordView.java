/*
 * Shows search hot words as a paged grid of tappable labels, two per row, under a title and a
 * change button. setData or setDataEntity replace the word list and call layoutTags, which works
 * out the page count from rows times columns, wraps the current page back to zero when it runs
 * past the end, and builds one row layout per pair of shown words. Label taps go to
 * OnLabelClickListener with the word's one-based list position; a tap on the change button
 * advances currentPage and notifies OnChangeClickListener without redrawing, so the new page
 * appears on the next data call.
 */
package com.pingan.papd.search.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.PajkDimension;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Root view of this widget; each label and the change button report their clicks to this class's
 * onClick.
 */
@Instrumented
public class TagCloudHotWordView<T> extends RelativeLayout implements View.OnClickListener{
    private static String logTag = "TagCloudHotWordView";
    private final int hotWordColor = 0xff333333;
    private final int highlightColor = 0xffff6f00;
    private static int defaultItemMaxNum = 7;
    private static int defaultRowSize = 2;

    private View rootView;
    private TextView titleView;
    private TextView changeView;
    private LinearLayout container;
    /**
     * Left and right padding of the inflated root, in pixels; layoutTags subtracts it twice from
     * the screen width.
     */
    private int horizontalPadding = 0;
    /**
     * Words backing every page; the setters replace its contents in place rather than swapping the
     * list.
     */
    private List<Api_SKYDIVE_HotWord> hotWords = new ArrayList<>();
    /**
     * Starts at -1 but the constructors set it to 3 through updateVisibility; getRowSize maps 0 to
     * defaultRowSize.
     */
    private int rowSize = -1;
    private int columnCount = -1;
    private int textSize = 14;
    /**
     * Zero-based page; layoutTags resets it to 0 once it passes the last page.
     */
    private int currentPage = 0;
    private boolean changed = false;
    private boolean pending = false;
    /**
     * Set by layoutTags as ceil(words / page size), kept as a double so the comparison with
     * currentPage needs no cast.
     */
    private double pageCount = 1;
    /**
     * 0 means unset, in which case getItemMaxNum falls back to defaultItemMaxNum.
     */
    private int itemMaxNum;/**标签最多显示的字数*/
    private boolean clickLocked;
    /**
     * Set by the change button; once true, setCurrentPageNo has no effect, and nothing in this
     * class clears it.
     */
    private boolean pageLocked = false;
    private OnLabelClickListener labelClickListener;
    private OnChangeClickListener changeListener;

    public TagCloudHotWordView(Context context) {
        super(context);
        logTag = "TagCloudView"+ System.identityHashCode(TagCloudHotWordView.class);
        initViews();
        updateVisibility();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TagCloudHotWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "TagCloudView"+ System.identityHashCode(TagCloudHotWordView.class);
        initViews();
        updateVisibility();
    }

    public TagCloudHotWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d("SearchLoad","onFinishInflate:"+SystemClock.elapsedRealtime());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(logTag,"onAttachedToWindow:"+SystemClock.elapsedRealtime());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(logTag,"onDetachedFromWindow:"+SystemClock.elapsedRealtime());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d(logTag,"onWindowFocusChanged:"+SystemClock.elapsedRealtime());
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Log.d(logTag,"onSaveInstanceState:"+SystemClock.elapsedRealtime());
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        Log.d(logTag,"onSaveInstanceState:"+SystemClock.elapsedRealtime());
    }

    private void initViews() {
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.margin_15dp);
        // Inflated with no parent, so the root's size comes from the match-parent width and
        // wrap-content height given to addView below.
        rootView = View.inflate(getContext(), R.layout.tagcloud_layout_hotword, null);
        rootView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        changeView = (TextView) rootView.findViewById(R.id.tv_hotword_change);
        container = (LinearLayout) rootView.findViewById(R.id.container_layout);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);

        View sampleLabel = View.inflate(getContext(), R.layout.tagcloudhotwordview, null);
        ((TextView) sampleLabel.findViewById(R.id.tv_tag)).setTextSize(textSize);

        changeView.setOnClickListener(this);
    }

    /**
     * Resets the click lock and the 3-row by 2-column grid, then hides the root when there are no
     * words. Called from the constructors while hotWords is still empty, so a new view starts
     * hidden.
     */
    private void updateVisibility() {
        clickLocked = false;
        rowSize = 3;
        columnCount = 2;
        if (null == hotWords || hotWords.size() == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Copies only entries whose hot word is non-null and not blank after trimming; the stored
     * hotWord keeps its untrimmed text. For example, "  " is dropped but " cold " is kept as "
     * cold ". A null or empty input leaves the current words untouched and just redraws them.
     */
    public void setDataEntity(List<Api_SKYDIVE_HotWord> labels) {
        if (labels != null && labels.size() != 0) {
            List<Api_SKYDIVE_HotWord> filtered = new ArrayList<>();
            int size = labels.size();
            for (int i = 0; i < size; i++) {
                Api_SKYDIVE_HotWord label = labels.get(i);
                if (label != null && label.hotWord != null) {
                    String showText = label.hotWord.trim();
                    Api_SKYDIVE_HotWord newLabel = new Api_SKYDIVE_HotWord();
                    newLabel.type = label.type;
                    newLabel.tabCode = label.tabCode;
                    newLabel.tags = label.tags;
                    // url is copied only when non-empty, so the new entry otherwise keeps its
                    // default.
                    if (!TextUtils.isEmpty(label.url)) {
                        newLabel.url = label.url;
                    }
                    if (!TextUtils.isEmpty(showText)) {
                        newLabel.hotWord = label.hotWord;
                        filtered.add(newLabel);
                    }
                }
            }
            // The root is shown again here even when every entry was filtered out.
            rootView.setVisibility(View.VISIBLE);
            hotWords.clear();
            hotWords.addAll(filtered);
            if (container != null) {
                container.removeAllViewsInLayout();
            }
        }
        layoutTags();
    }


    /**
     * Unlike setDataEntity, stores the entries as given with no filtering; a non-null empty list
     * clears the words but still leaves the root visible.
     */
    public void setData(List<Api_SKYDIVE_HotWord> labels) {
        if (labels != null) {
            rootView.setVisibility(View.VISIBLE);
            hotWords.clear();
            hotWords.addAll(labels);
            container.removeAllViews();
        }
        layoutTags();
    }
    public int getTagCloudSize() {
        if (hotWords != null) {
            return hotWords.size();
        } else {
            return 0;
        }
    }

    /**
     * Hides the change button when the title contains either of two tab strings from resources; it
     * never shows the button again.
     */
    public void setTitle(String title, int marriageState) {
        titleView.setText(title);
        if (title.contains(getResources().getString(R.string.search_tab_hospital)) || title.contains(getResources().getString(R.string.search_tab_headline))) {
            changeView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the grid and fills it with the current page. With 3 rows and 2 columns a page holds
     * 6; 14 words give ceil(14 / 6) = 3 pages, so currentPage 3 resets to 0 and page 1 covers
     * positions 6 to 11.
     */
    private void layoutTags() {
        container.removeAllViews();
        // Uses the full screen width rather than this view's measured width, so each column is
        // half of (screen width minus both paddings).
        int availableWidth = getScreenWidth() - horizontalPadding*2;
        int columnWidth = columnCount != -1 ? availableWidth / columnCount : 0;
        int pageSize = getRowSize() * columnCount;
        int totalSize = hotWords.size();
        pageCount = Math.ceil((double) totalSize / pageSize);
        if (!(currentPage <= pageCount - 1)) {
            currentPage = 0;
        }
        LinearLayout rowLayout = null;
        // startOffset is always a multiple of pageSize. Rows are started by the count of tags
        // shown on this page, so skipped entries do not shift them.
        int startOffset = currentPage * pageSize;
        int count = 1;
        int shown = 0;
        LinearLayout.LayoutParams params;
        // count grows for skipped entries too, so a page with blank words shows fewer than
        // pageSize labels instead of pulling in words from the next page.
        for (int i = startOffset; i < totalSize && count <= pageSize; ++i, ++count) {
            Api_SKYDIVE_HotWord label = hotWords.get(i);
            if (label == null || TextUtils.isEmpty(label.hotWord)) {
                continue;
            }
            View tagView = createTagView(label, i);
            if (tagView != null) {
                params = new LinearLayout.LayoutParams(columnWidth, DisplayUtil.dpToPx(getContext(), 20));
                // Rows are keyed on the count of tags shown on this page, two tags per row. Only
                // the first row of a page gets no top margin.
                boolean isNewRow = shown % 2 == 0;
                if (isNewRow) {
                    // The first row of a page gets no top margin; later rows get 12dp.
                    rowLayout = createRowLayout(shown == 0 ? 0 : 1);
                    // a row is added to the container as soon as it is started
                    container.addView(rowLayout);
                }
                shown++;
                if (rowLayout != null) {
                    rowLayout.addView(tagView, params);
                }
            }
        }

    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * index only selects the margin: 0 gives none, any other value a 12dp top margin.
     */
    private LinearLayout createRowLayout(int index) {
        LinearLayout newLayout = new LinearLayout(getContext());
        newLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        if (index == 0) {
            rowParams.setMargins(0, 0, 0, 0);
        } else {
            rowParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_12dp), 0, 0);
        }
        newLayout.setLayoutParams(rowParams);
        return newLayout;
    }
    /**
     * Builds one label from the shared item layout, with an optional badge from the word's first
     * tag. Returns null only for an empty word, which layoutTags already skips.
     */
    private View createTagView(Api_SKYDIVE_HotWord label, int index) {
        String currentLabel = label.hotWord;
        if (TextUtils.isEmpty(currentLabel)) {
            return null;
        }
        currentLabel = currentLabel.trim();
        View sampleLabel = View.inflate(getContext(), R.layout.tagcloudhotwordview, null);
        TextView hotwordLabel = (TextView) sampleLabel.findViewById(R.id.tv_tag);
        hotwordLabel.setOnClickListener(this);
        // The word itself rides on the view as its tag, so onClick can hand it to the listener
        // without a lookup.
        hotwordLabel.setTag(label);
        hotwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Stores the one-based position in the whole list, not in the page; the word at i = 7 gets
        // index 8, and onClick reports it.
        label.index = index + 1;
        // Length is checked and cut on the trimmed word. With maxNum 7,
        // "abcdefghij" shows as "abcdefg...".
        int maxNum = getItemMaxNum();
        hotwordLabel.setText(maxNum < currentLabel.length() ? currentLabel.substring(0, maxNum) + "..." : currentLabel);

        LinearLayout promo = (LinearLayout) sampleLabel.findViewById(R.id.ll_tag);
        // Empties the badge holder so only the badge added below can appear in it.
        promo.removeAllViews();
        LinearLayout.LayoutParams promoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps 5dp between the badge and whatever follows it in the holder.
        promoParams.rightMargin = (int) PajkDimension.getOneDpInPixels(getContext()) * 5;
        promoParams.gravity = Gravity.CENTER_VERTICAL;
        // Only the first tag is shown, as white 10sp text on an orange rounded rectangle.
        if (null != label.tags && 0 != label.tags.size()) {
            TextView promoLabel = new TextView(getContext());
            promoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (null != label) {
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setStroke(2, highlightColor);
                shapeDrawable.setColor(highlightColor);
                shapeDrawable.setShape(GradientDrawable.RECTANGLE);
                shapeDrawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 2));
                promoLabel.setBackground(shapeDrawable);
                promoLabel.setTextColor(0xffffffff);
                promoLabel.setPadding(DisplayUtil.dpToPx(getContext(), 2), 0, DisplayUtil.dpToPx(getContext(), 2), 0);
            }

            promoLabel.setText(label.tags.get(0).showText);
            promoLabel.setSingleLine();
            promoLabel.setGravity(Gravity.CENTER);
            promo.addView(promoLabel, promoParams);
        }
        return sampleLabel;
    }
    public void setRowSize(int row) {
        this.rowSize = row;
    }

    /**
     * Maps 0 to the default of 2 rows; any other value, including a negative one, is used as is.
     */
    private int getRowSize() {
        return rowSize == 0 ? defaultRowSize : rowSize;
    }

    public void setItemMaxNum(int defaultItemMaxNum) {
        this.itemMaxNum = defaultItemMaxNum;
    }

    public int getItemMaxNum() {
        return itemMaxNum == 0 ? defaultItemMaxNum : itemMaxNum;
    }

    /**
     * Label taps are dropped while clickLocked is true; updateVisibility is the only place here
     * that sets it, to false.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TagCloudHotWordView.class);
        if (v.getId() == R.id.tv_tag) {
            if (!clickLocked) {
                Api_SKYDIVE_HotWord hotwordItem = (Api_SKYDIVE_HotWord)v.getTag();
                if (labelClickListener != null) {
                    // Passes false for isDefaultChecked and falls back to index 1 when the tag
                    // holds no word.
                    labelClickListener.onLabelClicked(hotwordItem, false, hotwordItem != null ? hotwordItem.index : 1);
                }
            }
        } else if (v.getId() == R.id.tv_hotword_change) {
            // Only moves the page counter and locks it against setCurrentPageNo; the owner is
            // expected to supply data again, whose layoutTags call draws the new page or wraps it
            // to 0.
            changed = false;
            currentPage += 1;
            pageLocked = true;
            if (changeListener != null) {
                changeListener.onPageChanged(currentPage, changed);
            }
        }
    }

    /**
     * Ignored after the first change-button tap, so the page the user chose is not overwritten by
     * a later call.
     */
    public void setCurrentPageNo(int pageno) {
        if (pageLocked) return;
        this.currentPage = pageno;
    }

    /**
     * isDefaultChecked is always false from this class, and index is the word's one-based list
     * position.
     */
    public interface OnLabelClickListener {
        void onLabelClicked(Api_SKYDIVE_HotWord view, boolean isDefaultChecked, int index);
    }

    public void setOnLabelClickListener(OnLabelClickListener clickListener) {
        this.labelClickListener = clickListener;
    }

    /**
     * currentPage is the zero-based page after the tap, which may be past the end until layoutTags
     * wraps it.
     */
    public interface OnChangeClickListener {
        void onPageChanged(int currentPage, boolean isChanged);
    }

    public void setOnChangeListener(OnChangeClickListener clickListener) {
        this.changeListener = clickListener;
    }
}
