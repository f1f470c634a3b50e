/*
 * Shows search suggestions in a RecyclerView through an adapter. Each result is turned into typed
 * ItemsAlertEntry rows: an optional header row, input-hit rows, then suggestion rows. Every show
 * or set method clears the adapter, adds rows in that order, and then hands the stored
 * StupidCutdown to the adapter, so setStupidCutdown must be called before a fill to affect that
 * batch. Clicks from the adapter are forwarded to listeners set on this view. Touching the list,
 * or scrolling it by more than 10 pixels in one callback, hides the soft keyboard.
 */
package com.pingan.papd.search.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.pingan.papd.search.R;
import com.pingan.papd.search.adapter.AllSearchAlertRecycleViewAdapter;
import com.pingan.papd.search.commonrecycleview.BizAlertType;
import com.pingan.papd.search.commonrecycleview.ItemsAlertEntry;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralThinkWordEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralThinkWordResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InputHitEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordResult;
import com.pingan.papd.search.entity.Api_StringArrayResp;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.listener.OnAlertHitClickListener;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想词UI类
 */
public class SearchAlertView extends LinearLayout {

    private RecyclerView recyclerView;

    private AllSearchAlertRecycleViewAdapter adapter;

    /**
     * These three listeners are read at click time by the forwarding callbacks set up in
     * initViews. They can therefore be set before or after data is shown, and while a listener is
     * null its clicks are dropped.
     */
    private OnItemClickListener itemClickListener;

    private OnItemClickListener mallThinkClickListener;

    private OnAlertHitClickListener hitClickListener;

    private StupidCutdown stupidCutdown = null;

    public SearchAlertView(Context context) {
        super(context);
        initViews();
    }

    @TargetApi(11)
    public SearchAlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public SearchAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Although declared after the constructors, this initializer runs right after super(...)
     * returns, so the list exists before initViews passes it to the adapter.
     */
    private List<ItemsAlertEntry> items = new ArrayList<>();

    private void initViews() {

        View rootView = inflate(getContext(), R.layout.search_alert_view, this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_alert_lv);
        adapter = new AllSearchAlertRecycleViewAdapter(getContext(), items);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter gets fixed forwarding callbacks once. Changing the outer listener later
        // needs no adapter call.
        adapter.setItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String item, SearchData searchData) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, item, searchData);
                }
            }
        });

        adapter.setMallTipClickListener(new OnItemClickListener<TipsFilterEntity>() {
            @Override
            public void onItemClick(View view, int position, TipsFilterEntity item, SearchData searchData) {
                if (mallThinkClickListener != null) {
                    mallThinkClickListener.onItemClick(view, position, item, searchData);
                }
            }
        });

        adapter.setAlertHitClickListener(new OnAlertHitClickListener() {
            @Override
            public void onAlertHitClick(String text, String link, SearchData searchData) {
                if (hitClickListener != null) {
                    hitClickListener.onAlertHitClick(text, link, searchData);
                }
            }
        });


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // A small move, such as dy = 4, keeps the keyboard open. A fling with dy = 25
                // hides it.
                if (Math.abs(dy) > 10) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                }
            }
        });

        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work after the keyboard is hidden.
                return false;
            }
        });
    }


    /**
     * 设置联想词
     */
    public void showThinkWords(Api_SKYDIVE_ThinkWordResult value, String userInput) {

        // A null result returns before clearing, so the previous rows stay on screen.
        if (value == null) {
            return;
        }

        adapter.clear();

        // inquirySuggest adds a single header row of type FOUR before any other row. Its entry
        // carries only the fixed title set here.
        if (value != null && value.inquirySuggest) {
            //大家都在问
            EmptyViewEntry emptyViewEntry = new EmptyViewEntry();
            emptyViewEntry.title = "1";
            ItemsAlertEntry<EmptyViewEntry> emptySearchAlert = new ItemsAlertEntry<>();
            emptySearchAlert.data = emptyViewEntry;
            emptySearchAlert.type = BizAlertType.ITEM_TYPE_ALERT_FOUR;
            adapter.addEntry(emptySearchAlert);
        }

        if (value != null && value.inputHits != null) {
            int local_size = value.inputHits.size();
            if (local_size > 0) {
                // Input hits keep the server's order and become type ONE rows placed ahead of the
                // suggestions.
                for (int i = 0; i < local_size; i++) {
                    ItemsAlertEntry<Api_SKYDIVE_InputHitEntity> alertEntry = new ItemsAlertEntry<>();
                    alertEntry.data = value.inputHits.get(i);
                    alertEntry.type = BizAlertType.ITEM_TYPE_ALERT_ONE;
                    adapter.addEntry(alertEntry);
                }
            }
        }

        if (value.thinkWords != null) {
            int size = value.thinkWords.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Api_SKYDIVE_ThinkWordEntity entity = value.thinkWords.get(i);
                    //设置下标值
                    entity.index = i + 1;

                    ItemsAlertEntry<Api_SKYDIVE_ThinkWordEntity> alertEntry =
                            new ItemsAlertEntry<>();
                    alertEntry.data = entity;
                    alertEntry.type = BizAlertType.ITEM_TYPE_ALERT_TWO;
                    adapter.addEntry(alertEntry);
                }
            }
        }

        // Called after every row is added, using whatever cutdown was set at this point.
        adapter.setCutdown(stupidCutdown);
    }

    /**
     * 设置通用联想词
     */
    public void showGeneralThinkWords(Api_SKYDIVE_GeneralThinkWordResult value,
                                      String userInput) {
        // Unlike showThinkWords, this method clears before its null check, so a null result
        // empties the list.
        adapter.clear();

        if (value == null) {
            return;
        }

        // 大家都在问
        if (value.inquirySuggest) {
            EmptyViewEntry emptyViewEntry = new EmptyViewEntry();
            emptyViewEntry.title = "1";
            ItemsAlertEntry<EmptyViewEntry> emptySearchAlert = new ItemsAlertEntry<>();
            emptySearchAlert.data = emptyViewEntry;
            emptySearchAlert.type = BizAlertType.ITEM_TYPE_ALERT_FOUR;
            adapter.addEntry(emptySearchAlert);
        }

        if (value != null && value.inputHits != null) {
            int local_size = value.inputHits.size();
            if (local_size > 0) {
                for (int i = 0; i < local_size; i++) {
                    ItemsAlertEntry<Api_SKYDIVE_InputHitEntity> alertEntry = new ItemsAlertEntry<>();
                    alertEntry.data = value.inputHits.get(i);
                    alertEntry.type = BizAlertType.ITEM_TYPE_ALERT_ONE;
                    adapter.addEntry(alertEntry);
                }
            }
        }

        // 带item下标
        if (value.thinkWords != null && value.thinkWords.size() != 0) {
            int size = value.thinkWords.size();
            for (int i = 0; i < size; i++) {
                ItemsAlertEntry<Api_SKYDIVE_GeneralThinkWordEntity> alertEntry =
                        new ItemsAlertEntry<>();
                alertEntry.data = value.thinkWords.get(i);
                // A null entry still gets a row but no index, and the following entries keep their
                // positional numbers. With [a, null, b], a gets 1 and b gets 3.
                if (alertEntry.data != null) {
                    alertEntry.data.index = i + 1;
                }
                // Rows from the general result use the MALLTHINKINGWORD type, whose clicks reach
                // mallThinkClickListener and not itemClickListener.
                alertEntry.type = BizAlertType.ITEM_TYPE_ALERT_MALLTHINKINGWORD;
                adapter.addEntry(alertEntry);
            }
        }

        adapter.setCutdown(stupidCutdown);
    }


    /**
     * 设置关键词
     */
    public void setData(Api_StringArrayResp value) {

        // A null response keeps the current rows. A response whose list is null or empty leaves
        // the view cleared.
        if (value == null) {
            return;
        }


        clearItems();
        if (value.value != null) {
            int size = value.value.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String str = value.value.get(i);
                    ItemsAlertEntry<String> alertEntry = new ItemsAlertEntry<>();
                    alertEntry.data = str;
                    // Each keyword string becomes one type THREE row, in the order received.
                    alertEntry.type = BizAlertType.ITEM_TYPE_ALERT_THREE;
                    adapter.addEntry(alertEntry);
                }
            }
        }

        adapter.setCutdown(stupidCutdown);
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        adapter.clear();
        // Only redraws this view. Refreshing the rows is left to the adapter's clear.
        invalidate();
    }

    /**
     * 设置cut down
     */
    public void setStupidCutdown(StupidCutdown cutdown) {
        // Takes effect at the next showThinkWords, showGeneralThinkWords or setData call, not on
        // rows already shown.
        this.stupidCutdown = cutdown;
    }

    /**
     * 监听item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置mallthink监听事件
     */
    public void setOnMallThinkClickListener(OnItemClickListener listener) {
        this.mallThinkClickListener = listener;
    }

    /**
     * 设置联想词点中监听
     */
    public void setOnAlertHitClickListener(OnAlertHitClickListener listener) {
        this.hitClickListener = listener;
    }

}
