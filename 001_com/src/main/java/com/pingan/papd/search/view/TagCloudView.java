/*
 * Shows a titled block of hot-word tags that wraps the words into a limited number of rows,
 * shortens long words, and lets the user click a tag, remove tags one at a time in a manage mode,
 * or clear all of them after a confirm dialog. setData copies the words and calls layoutTags,
 * which measures each tag built by createTagView and fills rows until the limit from getRowSize is
 * reached. While the expanded flag is true, the second row keeps room for an arrow button from
 * createExpandButton; clicking that button clears the flag and lays the rows out again. The
 * manager icon, the manager text and the delete view switch manageMode, and each of these changes
 * clears the container and runs layoutTags again. Results reach the host through
 * OnLabelClickListener.
 */
package com.pingan.papd.search.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventTagHelper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWord;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TagCloudView<T> extends RelativeLayout implements View.OnClickListener {
    private static String logTag = "TagCloudView";
    private static int defaultItemMaxNum = 7;
    private static int defaultRowSize = 2;
    /**
     * ARGB text colors: the dark one for normal tags, the orange one for tags whose style entry is
     * the orange background drawable.
     */
    private final int normalTextColor = 0xFF333333;
    private final int highlightTextColor = 0xFFFF6F00;
    private View rootView;
    private ImageView managerIcon;
    private TextView deleteView;
    private TextView managerText;
    private TextView titleView;
    private LinearLayout containerLayout;
    private List<Api_SKYDIVE_HotWord> hotWords;
    private List<Integer> hotWordStyles;
    private OnLabelClickListener labelClickListener;
    /**
     * When true, each tag shows its delete icon and a tag click removes that word instead of
     * reporting a normal tag click.
     */
    private boolean manageMode;
    /**
     * 0 means unset; getRowSize then uses defaultRowSize, which is 2.
     */
    private int rowSize;
    /**
     * 0 means unset; getItemMaxNum then uses defaultItemMaxNum, which is 7.
     */
    private int itemMaxNum;
    /**
     * When true, row 1 keeps room for the expand arrow and is the last row filled; when false,
     * layout runs up to the full getRowSize with no arrow.
     */
    private boolean expanded;
    private int smallMargin;
    private TextPaint textPaint;
    private int mediumMargin;
    /**
     * Raw pixel widths, not converted from dp, that row 1 keeps for the arrow while expanded is
     * true: 52 + 7 = 59 px.
     */
    private int arrowWidth;
    private int arrowSpacing;
    private int tagTextSize;
    private int tagPaddingH;
    private int tagPaddingV;
    private int horizontalPadding;
    private String autoEventLabel;

    {
        // The instance initializer runs before each constructor body, so hotWords is already
        // non-null and empty when resetState checks it, and the root view starts hidden until
        // setData.
        horizontalPadding = 0;
        hotWords = new ArrayList<Api_SKYDIVE_HotWord>();
        hotWordStyles = new ArrayList<Integer>();
        expanded = false;
        arrowWidth = 52;
        arrowSpacing = 7;
        tagTextSize = 13;
        tagPaddingH = 0;
        tagPaddingV = 0;
    }

    public TagCloudView(Context context) {
        super(context);
        logTag = "TagCloudView" + System.identityHashCode(TagCloudView.class);
        initViews();
        resetState();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "TagCloudView" + System.identityHashCode(TagCloudView.class);
        initViews();
        resetState();
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This override and the lifecycle overrides after it only log SystemClock.elapsedRealtime and
     * otherwise defer to the superclass.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PajkLogger.log("SearchLoad", "onFinishInflate:" + SystemClock.elapsedRealtime());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PajkLogger.log(logTag, "onAttachedToWindow:" + SystemClock.elapsedRealtime());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PajkLogger.log(logTag, "onDetachedFromWindow:" + SystemClock.elapsedRealtime());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        PajkLogger.log(logTag, "onWindowFocusChanged:" + SystemClock.elapsedRealtime());
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        PajkLogger.log(logTag, "onSaveInstanceState:" + SystemClock.elapsedRealtime());
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        PajkLogger.log(logTag, "onSaveInstanceState:" + SystemClock.elapsedRealtime());
    }

    /**
     * A null or empty label is stored as "empty". Only views tagged after this call get the new
     * label, so call it before setData and call bindAutoEvents again for the header views.
     */
    public void setAutoEventLable(String label) {
        if (!TextUtils.isEmpty(label)) {
            autoEventLabel = label;
        } else {
            autoEventLabel = "empty";
        }
    }

    public void bindAutoEvents() {
        // initViews calls this before any label is set; autoEventLabel is then null, so Java
        // string concatenation appends "null" until this runs again.
        AutoEventTagHelper.setSectionTagDefault(deleteView, "tagcloud_tv_delete" + autoEventLabel);
        AutoEventTagHelper.setSectionTagDefault(managerIcon, "tagcloud_iv_manager" + autoEventLabel);
        AutoEventTagHelper.setSectionTagDefault(managerText, "tagcloud_tv_manager" + autoEventLabel);
    }

    private void initViews() {
        // Spacing is read once, here, from dimension resources and a 13 dp conversion, and is
        // reused for every tag built later.
        mediumMargin = getResources().getDimensionPixelOffset(R.dimen.margin_7dp);
        smallMargin = getResources().getDimensionPixelOffset(R.dimen.margin_5dp);
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.margin_15dp);
        tagPaddingH = DisplayUtil.dpToPx(getContext(), 13f);
        tagPaddingV = getResources().getDimensionPixelOffset(R.dimen.margin_7dp);
        // The header layout is inflated with no parent and then added to this RelativeLayout at
        // full width and wrap-content height.
        rootView = View.inflate(getContext(), R.layout.tagcloud_layout, null);
        rootView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        deleteView = (TextView) rootView.findViewById(R.id.tv_delete);
        managerIcon = (ImageView) rootView.findViewById(R.id.iv_manager);
        // Both manager controls, and deleteView once manage mode starts, send their clicks to
        // onClick here, which branches on the view id.
        managerIcon.setOnClickListener(this);
        managerIcon.setTag(getContext().getString(R.string.search_button_manager));
        managerText = (TextView) rootView.findViewById(R.id.tv_manager);
        managerText.setTextColor(0xFF999999);
        managerText.setOnClickListener(this);
        managerText.setVisibility(View.GONE);
        bindAutoEvents();
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.container_layout);
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, rootLP);

        // A throwaway tag view supplies a TextPaint at the tag text size of 13 sp; the view itself
        // is never added to the layout.
        TextView tempView = (TextView) View.inflate(getContext(), R.layout.tagcloudview, null).findViewById(R.id.tv_tag);
        tempView.setTextSize(tagTextSize);
        textPaint = tempView.getPaint(); // 初始化一个文本
    }

    /**
     * Resets manage mode and the row limit, and shows the root view only when at least one word is
     * held.
     */
    private void resetState() {
        manageMode = false;
        rowSize = 0;
        if (hotWords == null || hotWords.size() == 0) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only a non-null list replaces the words; the old rows are always cleared. Outside manage mode,
     * expanded becomes true, so new data starts collapsed with the arrow on the second row.
     */
    public void setData(List<Api_SKYDIVE_HotWord> dataList) {
        if (dataList != null) {
            rootView.setVisibility(VISIBLE);
            hotWords.clear();
            hotWords.addAll(dataList);
        }
        containerLayout.removeAllViews();
        if (!manageMode) {
            expanded = true;
        }
        layoutTags();
    }

    /**
     * The count includes null entries and words with empty text, which layoutTags skips, so it can
     * be larger than the number of tags shown.
     */
    public int getTagCloudSize() {
        if (hotWords != null) {
            return hotWords.size();
        }
        return 0;
    }

    /**
     * state goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE. The manager
     * text is hidden, but manageMode is left unchanged.
     */
    public void updateTitle(String title, int state) {
        titleView.setText(title);
        managerIcon.setVisibility(state);
        managerText.setVisibility(View.GONE);
    }

    /**
     * Callers clear containerLayout first, because this method only appends rows. rowWidthRemain
     * tracks the free pixels left in the current row.
     */
    private void layoutTags() {
        // lay out the tags row by row, up to the allowed row count
        int screenWidth = getScreenWidth();
        // Width comes from the display, not from this view, minus the side padding on both sides,
        // so the rows assume the view spans the screen.
        int itemWidth = screenWidth - horizontalPadding * 2;
        LinearLayout eachRow = null;
        int col = 0;
        int row = 0;
        int rowWidthRemain = itemWidth;
        int itemRealWidth = 0;
        for (int i = 0; i < hotWords.size(); i++) {
            Api_SKYDIVE_HotWord item = hotWords.get(i);
            // Null entries, and tags whose text is empty (createTagView returns null), are skipped
            // and don't advance col.
            if (item == null) continue;
            View tagView = createTagView(item, i);
            if (tagView == null) continue;
            int itemMeasuredWidth = ViewUtil.getViewWidth(tagView);
            // Example with itemWidth 1000, tags of 400, 400 and 300 px, and 7 dp equal to 21 px:
            // 1000-400=600, then 600-400-21=179, then 179-300-21=-142. The third tag therefore
            // wraps to row 1 with 1000-300=700 px left, or 641 px while expanded keeps 59 px for
            // the arrow.
            if (col == 0) {
                itemRealWidth = itemMeasuredWidth;
                rowWidthRemain -= itemRealWidth;
            } else {
                itemRealWidth = itemMeasuredWidth;
                rowWidthRemain = rowWidthRemain - itemRealWidth - DisplayUtil.dpToPx(getContext(), 7f);
            }
            // Only a strictly positive remainder counts as fitting, so a tag that leaves exactly 0
            // px moves to the next row. The first row is created lazily, when the first tag fits.
            if (rowWidthRemain > 0) {
                if (eachRow == null) {
                    eachRow = createRowLayout(row);
                    containerLayout.addView(eachRow);
                }
            } else {
                // Any row other than row 1, and any row while expanded is false, simply wraps. Row
                // 1 while expanded is the last visible row, so it ends with either the arrow or
                // the final tag.
                if (row != 1 || !expanded) {
                    row++;
                    // With the default limit of 2, reaching row 2 ends the layout, so tags past
                    // the first two rows are not shown.
                    if (row == getRowSize()) { // 判断行数是否允许添加
                        return;
                    }
                    col = 0;
                    // The new row starts with the overflowing tag already counted, with no gap. On
                    // row 1 while expanded, the arrow's room is taken off at the start.
                    rowWidthRemain = itemWidth - itemRealWidth;
                    if (row == 1 && expanded)
                        rowWidthRemain = rowWidthRemain - arrowWidth - arrowSpacing;
                    eachRow = createRowLayout(row);
                    containerLayout.addView(eachRow);
                } else if (i != hotWords.size() - 1 || rowWidthRemain + arrowWidth + arrowSpacing < 0) {
                    View expandView = createExpandButton();
                    eachRow.addView(expandView);
                    break;
                } else {
                    // The last tag fits once the arrow room is given back, so the tag is placed
                    // and no arrow is shown.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (col == 0) {
                        lp.setMargins(0, 0, 0, 0);
                    } else {
                        lp.setMargins(DisplayUtil.dpToPx(getContext(), 7f), 0, 0, 0);
                    }
                    eachRow.addView(tagView, lp);
                    break;
                }
            }
            // Each tag after the first in a row gets a 7 dp left margin, the same gap that was
            // subtracted from rowWidthRemain.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (col == 0) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(DisplayUtil.dpToPx(getContext(), 7f), 0, 0, 0);
            }
            eachRow.addView(tagView, lp);
            col++;
        }
    }

    /**
     * A full-size row child with the arrow image aligned right and centered vertically. A click
     * turns off the arrow mode, rebuilds the rows and reports onExpand.
     */
    public View createExpandButton() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout view = new RelativeLayout(getContext());
        view.setLayoutParams(lp);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TagCloudView.class);
                // Clearing expanded removes the arrow room and the row-1 cutoff, so the rebuild
                // fills every row up to getRowSize.
                expanded = false;
                containerLayout.removeAllViews();
                containerLayout.invalidate();
                layoutTags();
                if (labelClickListener != null) {
                    labelClickListener.onExpand();
                }
            }
        });
        ImageView arrow = new ImageView(getContext());
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        alp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alp.addRule(RelativeLayout.CENTER_VERTICAL);
        arrow.setLayoutParams(alp);
        arrow.setScaleType(ImageView.ScaleType.CENTER);
        arrow.setImageResource(R.drawable.arrow_expand);
        view.addView(arrow);
        return view;
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private LinearLayout createRowLayout(int row) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows after the first get a top margin from the 7 dp dimension resource, which separates
        // the rows vertically.
        if (row == 0) {
            rlp.setMargins(0, 0, 0, 0);
        } else {
            rlp.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_7dp), 0, 0);
        }
        linearLayout.setLayoutParams(rlp);
        return linearLayout;
    }

    /**
     * Inflates one tag, sets its click handling, style, delete icon and text, and stores the hot
     * word as the view tag so onClick can read it back.
     */
    private View createTagView(Api_SKYDIVE_HotWord hotword, final int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tagcloudview, this, false);
        AutoEventTagHelper.setSectionTagDefault(view, "createItemTextView" + autoEventLabel);
        view.setOnClickListener(this);
        view.setTag(hotword);
        // index is written into the shared hot-word object as a 1-based position in hotWords,
        // counting skipped entries. onTagRemoved reports it later.
        hotword.index = position + 1;
        // 设置不同颜色字体、背景
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        // An empty style list gives every tag the gray style. A non-empty list must have an entry
        // at each tag's position, because get(position) is read.
        if (hotWordStyles != null && hotWordStyles.size() != 0 && hotWordStyles.get(position) == R.drawable.bg_circle_radius_orange) {
            tv.setTextColor(highlightTextColor);
            tv.setBackgroundResource(R.drawable.bg_circle_radius_orange);
        } else {
            tv.setTextColor(normalTextColor);
            tv.setBackgroundResource(R.drawable.search_bg_circle_radius_gray);
        }
        tv.setTextSize(tagTextSize);
        tv.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
        ImageView deleteIcon = (ImageView) view.findViewById(R.id.iv_tag_delete);
        if (manageMode) {
            deleteIcon.setVisibility(VISIBLE);
        } else {
            deleteIcon.setVisibility(GONE);
        }
        // 设置数据
        String itemText = hotword.hotWord;
        // Empty text returns null after the listener, the tag and index are already set, and
        // layoutTags then drops the view.
        if (TextUtils.isEmpty(itemText)) return null;

        // Words longer than the limit are cut and get "..." appended: with the default 7,
        // "abcdefghij" becomes "abcdefg...".
        tv.setText(itemText.length() > getItemMaxNum() ? itemText.substring(0, getItemMaxNum()) + "..." : itemText);
        return view;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    private int getRowSize() {
        return rowSize == 0 ? defaultRowSize : rowSize;
    }

    public void setItemMaxNum(int itemMaxNum) {
        this.itemMaxNum = itemMaxNum;
    }

    public int getItemMaxNum() {
        return itemMaxNum == 0 ? defaultItemMaxNum : itemMaxNum;
    }

    /**
     * Branches on the clicked view's id. The delete view, the manager icon, the manager text and
     * the tag views each have their own branch.
     */
    @Override
    public void onClick(final View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TagCloudView.class);
        if (v.getId() == R.id.tv_delete) {
            if (labelClickListener != null) {
                labelClickListener.onDeleteRequested();
            }
            // The positive slot shows the cancel text and reports false. The negative slot shows
            // the OK text and is the only path that clears the words.
            new AlertDialog.Builder(v.getContext()).setMessage(R.string.search_query_delete_tips).setCancelable(false)
            .setPositiveButton(getContext().getString(R.string.search_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (labelClickListener != null) {
                        labelClickListener.onDeleteConfirmed(false);
                    }
                }
            }).setNegativeButton(getContext().getString(R.string.search_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears all words, leaves manage mode and hides the whole view; layoutTags
                    // runs on the empty list and adds nothing.
                    if (labelClickListener != null) {
                        labelClickListener.onDeleteConfirmed(true);
                        labelClickListener.onDeleteCompleted();
                    }
                    deleteView.setVisibility(View.GONE);
                    managerText.setVisibility(View.GONE);
                    managerIcon.setVisibility(View.VISIBLE);
                    managerIcon.setTag(getContext().getString(R.string.search_button_manager));
                    hotWords.clear();
                    containerLayout.removeAllViews();
                    manageMode = false;
                    layoutTags();
                    rootView.setVisibility(GONE);
                }
            }).create().show();
        }
        if (v.getId() == R.id.iv_manager) {
            if (labelClickListener != null) {
                labelClickListener.onManageStart();
            }
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(this);
            managerIcon.setVisibility(View.GONE);
            managerText.setVisibility(View.VISIBLE);
            manageMode = true;
            // expanded is cleared so no arrow appears in manage mode. It stays false after manage
            // mode ends, until setData or setExpandArrow sets it.
            expanded = false;
            containerLayout.removeAllViews();
            containerLayout.invalidate();
            layoutTags();
        }

        if (v.getId() == R.id.tv_manager) {
            if (labelClickListener != null) {
                labelClickListener.onManageDone();
            }
            deleteView.setVisibility(View.GONE);
            managerIcon.setVisibility(View.VISIBLE);
            managerText.setVisibility(View.GONE);
            manageMode = false;
            containerLayout.removeAllViews();
            containerLayout.invalidate();
            layoutTags();
        }

        // Outside manage mode, the hot word set as the view tag by createTagView is passed on,
        // with false for manage mode.
        if (v.getId() == R.id.rl_tagcloud && !manageMode) {
            Api_SKYDIVE_HotWord tagData = (Api_SKYDIVE_HotWord) v.getTag();
            if (labelClickListener != null) {
                labelClickListener.onTagClick(tagData, false);
            }
        }
        if (R.id.rl_tagcloud == v.getId() && manageMode) {
            Api_SKYDIVE_HotWord tagData = (Api_SKYDIVE_HotWord) v.getTag();
            for (int i = 0; i < hotWords.size(); i++) {
                // Matching is by word text, so when a word appears twice, the first copy in the
                // list is removed, whichever tag was clicked.
                if (tagData != null && hotWords.get(i) != null && tagData.hotWord.equals(hotWords.get(i).hotWord)) {
                    hotWords.remove(i);
                    break;
                }
            }
            // Removing the last word hides the view and returns the header to its normal,
            // non-manage state.
            if (hotWords.size() == 0) {
                rootView.setVisibility(GONE);
                manageMode = false;
                deleteView.setVisibility(View.GONE);
                managerText.setVisibility(View.GONE);
                managerIcon.setVisibility(View.VISIBLE);
            }
            containerLayout.removeAllViews();
            containerLayout.invalidate();
            layoutTags();
            if (v.getId() == R.id.tv_tag) {
                if (labelClickListener != null) {
                    int index = tagData != null ? tagData.index : 1;
                    labelClickListener.onTagRemoved(((TextView) v).getText().toString(), index);
                }
                return;
            }
            // tagData.index is the 1-based position given when this tag was built, before the
            // removal.
            if (labelClickListener != null) {
                labelClickListener.onTagRemoved(tagData.hotWord, tagData.index);
            }
        }
    }

    /**
     * Takes effect on the next layout. setData sets expanded back to true outside manage mode, so
     * a false set before setData is overwritten.
     */
    public void setExpandArrow(boolean canExpand) {
        expanded = canExpand;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    public interface OnLabelClickListener {
        public void onTagClick(Api_SKYDIVE_HotWord tagData, boolean isManageMode);

        public void onTagRemoved(String labelName, int index);

        public void onDeleteRequested();

        public void onDeleteConfirmed(boolean deleteConfirmed);

        public void onManageStart();

        public void onManageDone();

        public void onDeleteCompleted();

        public void onExpand();
    }

}
