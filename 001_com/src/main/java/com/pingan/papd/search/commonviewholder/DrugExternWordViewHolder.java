/*
 * Renders a search-result card with a title and a grid of related words shown as clickable text
 * tags, and reports and forwards a tap on any tag. bindData stores the item and the stats and page
 * context, clears the tag container and passes the word list to addTags. addTags builds rows of
 * equal-width TextViews through createRow and createTagView. Each tag carries its word as its view
 * tag, which onClick reads back to send a click event and call the item's listener.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_ExtendWords;

import java.util.List;

@Instrumented
public class DrugExternWordViewHolder extends BaseRecycleViewHolder<ItemsEntry<Api_SKYDIVE_ExtendWords>, StupidCutdown> implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout tagContainer;
    private ItemsEntry itemsEntry;
    private Api_SKYDIVE_ExtendWords extendWords;
    private Context context;
    /**
     * Pixel sizes are recomputed by addTags on every bind. createRow reads sideMargin, so addTags
     * must set these values before it creates any row.
     */
    int sideMargin;
    int itemSpacing;
    int smallGap;

    public DrugExternWordViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        tagContainer = (LinearLayout) itemView.findViewById(R.id.ll_tag_1);
        titleView = (TextView) itemView.findViewById(R.id.tv_recommand_title);
    }

    @Override
    public void bindData(ItemsEntry<Api_SKYDIVE_ExtendWords> itemsEntry, int position,
                     StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        // Stored so that onClick can fill in the analytics event later.
        this.statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        // With a null entry, the entry and words from the previous bind are kept, and those words
        // are drawn again below.
        if (itemsEntry != null) {
            this.itemsEntry = itemsEntry;
            this.extendWords = itemsEntry.data;
        }
        // The holder is reused across positions, so tags from an earlier bind must be removed
        // before new ones are added, or they would pile up.
        if (tagContainer != null) {
            tagContainer.removeAllViews();
        }
        // The title is only replaced when there is text, so an empty showText leaves whatever the
        // view already shows.
        if (titleView != null && extendWords != null && !TextUtils.isEmpty(extendWords.showText)) {
            titleView.setText(extendWords.showText);
        }
        if (extendWords != null && extendWords.words != null) {
            addTags(extendWords.words, tagContainer);
        }
    }

    // Lays out at most 8 words as equal-width tags, 3 or 4 per row, up to getMaxRows() rows.
    private void addTags(List<String> words, LinearLayout parent) {
        if (words == null) {
            return;
        }

        int count = words.size();
        if (count == 0) {
            return;
        }

        sideMargin = DisplayUtil.dpToPx(context, 10.0f);
        itemSpacing = DisplayUtil.dpToPx(context, 7.0f);
        smallGap = DisplayUtil.dpToPx(context, 3.0f);
        // Eight is two full rows of four, the most the two-row limit can show.
        if (count > 8) {
            count = 8;
        }
        int availableWidth = getScreenWidth() - 2 * sideMargin;
        // Seven or eight words switch to four per row so they still fit in two rows. Six or fewer
        // use three per row.
        int itemsNumPerLine = count <= 6 ? 3 : 4;
        // Example at a 1080 px screen and density 3: sideMargin 30 and itemSpacing 21 give
        // availableWidth 1020. With three per row, itemWidth = (1020 - 42) / 3 = 326. With four
        // per row, (1020 - 63) / 4 = 239 by integer division.
        int itemWidth = (availableWidth - (itemsNumPerLine - 1) * itemSpacing) / itemsNumPerLine;
        LinearLayout ll = null;
        int leftWidth = availableWidth;
        int index = 0;
        int row = 0;
        for (int i = 0; i < count; i++) {
            String word = words.get(i);
            if (word == null) {
                continue;
            }
            View tagView = createTagView(word, itemWidth);
            if (tagView == null) {
                continue;
            }

            // The first tag in a row costs only its width, and later tags add one spacing. With
            // 326 px tags: 1020 → 694 → 347 → 0, which still fits. A fourth tag would drive the
            // value to -347 and start a new row.
            if (index == 0) {
                leftWidth -= (itemWidth);
            } else {
                leftWidth = leftWidth - itemWidth - itemSpacing;
            }

            if (leftWidth >= 0) {
                if (ll == null) {
                    ll = createRow(row);
                    parent.addView(ll);
                }
            } else {
                // The new row already holds this tag, so its width is charged at once. index is
                // reset so this tag gets no left margin.
                leftWidth = availableWidth - itemWidth;
                row++;
                // Once the row count reaches two, this and all remaining words are dropped.
                if (row == getMaxRows()) {
                    return;
                }
                ll = createRow(row);
                parent.addView(ll);
                index = 0;
            }

            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is added only between tags, matching the spacings subtracted when
            // itemWidth was computed.
            if (index == 0) {
                flp.setMargins(0, 0, 0, 0);
            } else {
                flp.setMargins(itemSpacing, 0, 0, 0);
            }
            ll.addView(tagView, flp);
            index++;
        }

    }

    private int getMaxRows() {
        return 2;
    }

    private View createTagView(String tag, int itemWidth) {
        TextView tagString = new TextView(context);
        tagString.setSingleLine();
        tagString.setOnClickListener(this);
        // The word is kept as the view's tag so onClick can read it back without looking up
        // positions.
        tagString.setTag(tag);
        tagString.setTextColor(Color.BLACK);
        tagString.setBackgroundResource(R.drawable.search_recommand_textview_bg);
        tagString.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tagString.setText(tag);
        tagString.setPadding(0, DisplayUtil.dpToPx(context, 8.0f), 0, DisplayUtil.dpToPx(context, 8.0f));
        tagString.setGravity(Gravity.CENTER);
        return tagString;
    }

    private LinearLayout createRow(int row) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins equal the sideMargin taken off availableWidth. Rows after the first also
        // get an 8 dp top margin.
        if (row == 0) {
            llParams.setMargins(sideMargin, 0, sideMargin, 0);
        } else {
            llParams.setMargins(sideMargin, DisplayUtil.dpToPx(context, 8.0f), sideMargin, 0);
        }
        ll.setLayoutParams(llParams);
        return ll;
    }

    /**
     * Tag widths are computed from the full display width, not from the measured width of the
     * parent.
     */
    private int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, DrugExternWordViewHolder.class);
        // Without an entry or a listener the click is ignored entirely, and no analytics event is
        // sent either.
        if (itemsEntry == null || itemsEntry.listener == null) {
            return;
        }
        if (statsHelper != null) {
            // The event's spm value is the extend-word constant followed by the entry's index, and
            // the clicked word comes from the view's tag.
            new SearchData()
                    .begin()
                    .eventId("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .categoryId(statsHelper.categoryId)
                    .moduleType(Contants.TYPE_EXTEND_WORDS)
                    .pageSource(statsHelper.pageSource)
                    .pageIndex(pageInfo.pageIndex + "")
                    .pageName(pageInfo.pageName)
                    .searchSource(statsHelper.searchSource)
                    .word((String) v.getTag())
                    .spm(SearchSpmEvent.SPM_EXTEND_WORD + extendWords.index)
                    .send(context);
        }
        // The listener receives the same word that was sent in the event.
        itemsEntry.listener.onItemClick((String) v.getTag());
    }
}
