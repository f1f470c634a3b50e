/*
 * Shows a row made of a header label followed by up to four outlined hot-word chips, each of which
 * opens a search or a linked page when tapped. The words come from a JSON list cached in shared
 * preferences under a key built from positionCode, or else from a bundled string array. Once the
 * view becomes visible, TipsController is also asked for words, and its listener swaps the list
 * and posts a message. handleMessage then reports a load event and calls renderHotWords, which
 * rebuilds every child and adds chips only while their measured widths fit the screen. The
 * hotWords field is shared by rendering, the message handler and the chip click listeners.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.controller.TipsController;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setParams should run before the view is attached or shown, because positionCode is used for the
 * cached-word key and for the TipsController request; if it is unset, string concatenation makes
 * the key begin with "null".
 */
@Instrumented
public class HotWordItem extends LinearLayout implements Handler.Callback {

    private String logTag = "HotWordItem";

    private String headerTitle;
    private TextView headerView;

    private int backgroundColor = 0x0FFFFFFF;
    private int headerTextColor = 0xFFFFFFFF;
    private int strokeColor = 0xB3FFFFFF;
    private int fillColor = 0x00000000;
    /**
     * These three margins hold dp values until initConfig converts them to pixels in place, so
     * initConfig must run only once per instance or they would be scaled twice.
     */
    private int headerMarginLeft = 12;
    private int firstItemMarginLeft = 12;
    private int itemMargin = 8;
    private int headerTextSize = 12;
    private int screenWidth = 0;
    /**
     * Chip labels longer than this many characters are cut, and no more than maxItemCount chips
     * are rendered in one pass.
     */
    private int maxTextLength = 5;
    private int maxItemCount = 4;

    TipsController tipsController;
    List<Api_SKYDIVE_HotWordEntity> hotWords;

    Handler handler;
    /**
     * The what-code of render messages: it is set to this view's hashCode on attach and matched in
     * handleMessage, and it is still 0 before the first attach.
     */
    int messageId;
    private String positionCode;

    public HotWordItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initConfig();
    }

    public HotWordItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initConfig();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(backgroundColor);
        setPadding(0, DisplayUtil.dpToPx(getContext(), 5.0f), 0, DisplayUtil.dpToPx(getContext(), 6.0f));
    }

    private void initConfig() {
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        headerMarginLeft = DisplayUtil.dpToPx(getContext(), headerMarginLeft);
        firstItemMarginLeft = DisplayUtil.dpToPx(getContext(), firstItemMarginLeft);
        itemMargin = DisplayUtil.dpToPx(getContext(), itemMargin);
        if (tipsController == null) {
            tipsController = new TipsController();
        }
        // Handler(Callback) binds to the looper of the constructing thread, so posting through it
        // runs rendering on that thread whichever thread the TipsController listener is called on.
        this.handler = new Handler(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.messageId = this.hashCode();
        if (this.getVisibility() == VISIBLE) {
            // A non-empty string is parsed by Gson as a list of Api_SKYDIVE_HotWordEntity.
            // Otherwise the bundled array is used, with every entry given type 1, which the click
            // handler treats as a plain search word.
            String jsonStr = SharedPreferenceUtil.getString(getContext(), "log_status", positionCode + "_ab_hotword");
            if(!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                this.hotWords = gson.fromJson(jsonStr, new TypeToken<List<Api_SKYDIVE_HotWordEntity>>() {}.getType());
            } else {
                if (this.hotWords == null) {
                    this.hotWords = new ArrayList<>();
                }
                this.hotWords.clear();
                String[] words = getResources().getStringArray(R.array.default_hotword_item);
                for (int i = 0; i < words.length; i++) {
                    Api_SKYDIVE_HotWordEntity word = new Api_SKYDIVE_HotWordEntity();
                    word.hotword = words[i];
                    word.type = 1;
                    hotWords.add(word);
                }
            }
            // On attach the words are rendered directly, with no load report and no TipsController
            // request.
            renderHotWords(hotWords);
        }
        PajkLogger.debug(this.logTag, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The same controller instance stays in the field and is asked for data again on the next
        // change to visible.
        if (tipsController != null) {
            tipsController.release();
        }
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only becoming visible triggers work. The cache-or-default load matches
        // onAttachedToWindow, but rendering goes through a message so the load event is reported
        // too.
        if (visibility == VISIBLE) {
            String jsonStr = SharedPreferenceUtil.getString(getContext(), "log_status", positionCode + "_ab_hotword");
            if(!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                this.hotWords = gson.fromJson(jsonStr, new TypeToken<List<Api_SKYDIVE_HotWordEntity>>() {}.getType());
                handler.sendEmptyMessage(messageId);
            }else {
                if (this.hotWords == null) {
                    this.hotWords = new ArrayList<>();
                }
                this.hotWords.clear();
                String[] words = getResources().getStringArray(R.array.default_hotword_item);
                for (int i = 0; i < words.length; i++) {
                    Api_SKYDIVE_HotWordEntity word = new Api_SKYDIVE_HotWordEntity();
                    word.hotword = words[i];
                    word.type = 1;
                    hotWords.add(word);
                }
                handler.sendEmptyMessage(messageId);
            }
            if (tipsController != null) {
                tipsController.requestData(getContext(), this.positionCode, new TipsController.OnDataChangedListener() {
                    @Override
                    public void onHotWordsChanged(List<Api_SKYDIVE_HotWordEntity> hotWords) {
                        // The listener replaces the whole list instead of merging it, then posts
                        // the same message, so fresh words cause a second render and a second load
                        // report; click listeners from earlier renders read this field and see the
                        // new list.
                        HotWordItem.this.hotWords = hotWords;
                        HotWordItem.this.handler.sendEmptyMessage(HotWordItem.this.messageId);
                    }

                    @Override
                    public void onTipsChanged(List<String> tips, List<String> grayTips, String source, boolean switcher) {

                    }
                });
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
    }

    /**
     * A null or empty map leaves positionCode unchanged, while a map without the key sets it to
     * null.
     */
    public void setParams(HashMap<String, String> params){
        if(params == null){
            return;
        }
        if(params.size() == 0){
            return;
        }
        positionCode = params.get("positionCode");
    }

    /**
     * The header is created and added only on the first call, and later calls just change its
     * text. The title is kept in headerTitle because renderHotWords throws the header away and
     * rebuilds it from that field.
     */
    public void setHotWordHeaderTitle(String title) {
        this.headerTitle = title;
        if (this.headerView == null) {
            this.headerView = new TextView(getContext());
            this.headerView.setTextSize(headerTextSize);
            this.headerView.setTextColor(headerTextColor);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = headerMarginLeft;
            this.addView(this.headerView, params);
        }
        this.headerView.setText(this.headerTitle);
    }

    // At most 4 hotwords are displayed, and only as many as fit in the remaining width
    public void renderHotWords(List<Api_SKYDIVE_HotWordEntity> hotWords) {
        // reset
        this.removeAllViews();
        this.headerView = new TextView(getContext());
        this.headerView.setTextSize(headerTextSize);
        this.headerView.setTextColor(headerTextColor);
        this.headerView.setText(headerTitle);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = headerMarginLeft;
        this.addView(headerView, params);
        // compute
        int leftWidth = screenWidth - headerMarginLeft
                - ViewUtil.measureWidth(headerView)
                - firstItemMarginLeft;
        // iterate
        for (int i = 0; i < hotWords.size() && i < maxItemCount; i++) {
            // content
            final String hotword = hotWords.get(i).hotword;
            // Each chip gets its own drawable, a rounded rectangle with a half-dp outline and a 71
            // by 20 dp intrinsic size.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(fillColor);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(getContext(), 0.5f), strokeColor);
            gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 15.0f));
            gradientDrawable.setSize(DisplayUtil.dpToPx(getContext(), 71.0f),
                    DisplayUtil.dpToPx(getContext(), 20.0f));
            TextView hotwordView = new TextView(getContext());
            hotwordView.setGravity(Gravity.CENTER);
            // A label is cut to its first maxTextLength characters, so "ABCDEFG" shows as "ABCDE";
            // the click still uses the full word from the list.
            if (hotword.length() > maxTextLength) {
                hotwordView.setText(hotword.substring(0, maxTextLength));
            } else {
                hotwordView.setText(hotword);
            }
            hotwordView.setTextSize(headerTextSize);
            hotwordView.setTextColor(headerTextColor);
            hotwordView.setBackground(gradientDrawable);
            // The tag holds the list position, which the click listener uses to look the word up
            // again at tap time.
            hotwordView.setTag(i);
            hotwordView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HotWordItem.class);

                    if (v == null) {
                        return;
                    }
                    int index = (int) v.getTag();
                    // The list may have been replaced since this chip was drawn, so the index is
                    // checked against the current list, and a tap past its end does nothing.
                    if (HotWordItem.this.hotWords == null) {
                        return;
                    }
                    if (HotWordItem.this.hotWords.size() == 0) {
                        return;
                    }
                    if (HotWordItem.this.hotWords.size() <= index) {
                        return;
                    }
                    Api_SKYDIVE_HotWordEntity hotword = HotWordItem.this.hotWords.get(index);
                    new SearchData().reset().eventName("pajk_search_search_click").
                            keywordType("outhotword").
                            source("mallMainouthotword").
                            keyword(hotword.hotword).
                            report(HotWordItem.this.getContext());
                    // A word with an empty url, or with a type other than 3 or 4, opens the search
                    // page with that word, so every default word of type 1 searches. Any other
                    // word opens its url through SchemaBridgeHelper, whatever prefix the url has.
                    if (TextUtils.isEmpty(hotword.url) || (hotword.type != 3 && hotword.type != 4)) {
                        HotWordItem.this.openSearchSchema(hotword.hotword);
                    } else {
                        if (hotword.url.startsWith("pajk://")) {
                            SchemaBridgeHelper.openSchema(v.getContext(), hotword.url);
                        } else if (hotword.type == 3) {
                            SchemaBridgeHelper.openSchema(v.getContext(), hotword.url);

                        } else if (hotword.type == 4) {
                            SchemaBridgeHelper.openSchema(v.getContext(), hotword.url);
                        }
                    }

                }
            });
            // available
            if (i == 0) {
                // For example, with a 1080 px screen, 36 px margins, a 100 px header and 250 px
                // chips with 24 px gaps, leftWidth starts at 908 and falls to 658, 384 and 110. It
                // then reaches -164 on the fourth chip, so only three chips show.
                leftWidth = leftWidth - ViewUtil.measureWidth(hotwordView);
            } else {
                leftWidth = leftWidth - ViewUtil.measureWidth(hotwordView) - itemMargin;
            }
            // A chip that would use up the remaining width, even exactly to 0, is not added, and
            // the loop ends, so a shorter later word cannot take its place.
            if (leftWidth <= 0) {
                break;
            }
            // render
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first chip is offset from the header by firstItemMarginLeft and later chips by
            // itemMargin, matching the amounts subtracted from leftWidth.
            if (i == 0) {
                params.leftMargin = firstItemMarginLeft;
            } else {
                params.leftMargin = itemMargin;
            }
            this.addView(hotwordView, params);
            PajkLogger.debug(this.logTag, "hotword textview address : " + System.identityHashCode(hotwordView));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with any other what-code are ignored. The words are joined with a "#" after
        // each one, so ["a", "b"] is reported as "a#b#".
        if (msg.what == messageId) {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; hotWords != null && i < hotWords.size(); i++){
                builder.append(hotWords.get(i).hotword).append("#");
            }

            new SearchData().reset()
                    .eventName("pajk_search_box_onload")
                    .keyTipsSetter("outhotword")
                    .source("outhotwordmallMain")
                    .keywordsSetter(builder.toString())
                    .report(getContext());
            renderHotWords(hotWords);
        }
        // Returning false lets the Handler's own handleMessage run as well, and for a Handler
        // built directly from this callback that step does nothing.
        return false;
    }

    /**
     * An empty word is ignored. The word fills placeholder, key and defaultKey in a JSON object
     * whose text is appended to the search-view scheme as its content parameter, and a null
     * positionCode is sent as the string "null".
     */
    private void openSearchSchema(String hotword) {
        try {
            if (TextUtils.isEmpty(hotword)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("placeholder", hotword);
                jsonObject.put("key", hotword);
                jsonObject.put("defaultKey", hotword);
                jsonObject.put("sourcepage", "mallMainouthotword");
                jsonObject.put("positionid", String.valueOf(positionCode));
                String searchKey = "pajk://search_view_show?content=" + jsonObject.toString();
                SchemaBridgeHelper.openSchema(getContext(), searchKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
