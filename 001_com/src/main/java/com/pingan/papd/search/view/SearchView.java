/*
 * Implements a search bar: a text field with back, clear, voice, cancel and search controls, plus
 * a suggestion panel (SearchAlertView) that shows suggestion words for the current input. Each
 * text change notifies the outer listener, toggles the clear and voice icons, and asks
 * SearchController for suggestions. The controller reports back through a NoLeakHandler whose
 * messages arrive in handleMessage, which routes them to one of three result handlers that fill
 * the panel. The tab code, channel id and source id set by the host are shared across requests,
 * analytics events and the StupidCutdown object handed to the panel. Searches are reported upward
 * through OnSearchViewClickListener.onSearch.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventTagHelper;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.data.SearchState;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_Request_Controller_Entity;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralThinkWordResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_InputHitEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchTab;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordResult;
import com.pingan.papd.search.entity.Api_StringArrayResp;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.listener.OnAlertHitClickListener;
import com.pingan.papd.search.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A compound view that inflates its own layout and acts as the handler callback for suggestion
 * responses, so results reach it on the handler's thread.
 */
public class SearchView extends LinearLayout implements NoLeakHandler.HandlerCallback {
    private static final String TAG = "SearchView";
    /**
     * The single-line input; its TextWatcher drives suggestion requests, so programmatic text
     * changes that must not trigger requests detach the watcher first (see setSearchText).
     */
    private HWEditText searchEditText;
    private ImageView voiceIcon;
    private ImageView clearIcon;
    private TextView cancelButton;
    private TextView searchButton;
    private SearchAlertView alertView;
    private ImageView backIcon;
    /**
     * Set to "active" just before a search started from the keyboard or the search button; only
     * written in this class.
     */
    private String searchMode;

    private OnSearchViewClickListener clickListener;
    private List<Api_SKYDIVE_SearchTab> tabLists;
    private String channelId;
    private String tabCode;
    private String sourceId;
    /**
     * Page state used for analytics tags and button visibility; handleMessage drops it from RESULT
     * back to HOME whenever a suggestion response arrives.
     */
    private SearchState searchState = SearchState.HOME;
    /**
     * Chooses which suggestion request loadThinkWordList sends; null or empty means the default
     * tagged request.
     */
    private String thinkWordMethod;

    private NoLeakHandler handler;
    private SearchController searchController;
    /**
     * Holds the channel, tab, source and keyword context that is pushed into the suggestion panel;
     * created in initComponents and recreated in loadThinkWordList if missing.
     */
    private StupidCutdown stupidCutdown;
    /**
     * Timestamp string identifying the latest tagged suggestion request;
     * handleGeneralThinkWordResult only accepts responses whose pageLable matches it.
     */
    private String thinkWordRequestTag;
    /**
     * Tab codes sent with suggestion requests, filled by setSearchResultTabLists; stays null until
     * a non-empty list is supplied.
     */
    private long[] tabCodes = null;
    /**
     * When true, setVoiceVisible hides the voice icon whatever argument it receives.
     */
    public boolean hideVoiceIcon = false;
    /**
     * Every constructor inflates the views before creating the handler and controller; the
     * textWatcher field is already set by its initializer when bindListeners runs, because field
     * initializers run before the constructor body.
     */
    public SearchView(Context context) {
        super(context);
        initViews();
        initComponents();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initComponents();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initComponents();
    }

    /**
     * Inflates the layout into this view, binds child views and sets the starting visibility: back
     * and search button shown, cancel and voice hidden.
     */
    private void initViews() {
        View root = inflate(getContext(), R.layout.view_search2_layout, this);

        searchEditText = (HWEditText) root.findViewById(R.id.et_search_content);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the first press while the field is not activated, logs the tap, returns the
                // state to HOME and, when text is already present, shows the clear icon and
                // requests suggestions again for that text.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && !searchEditText.isActivated()) {

                    logInputClick();

                    searchState = SearchState.HOME;
                    updateCancelTag();

                    if(searchEditText.getText().length() != 0) {
                        updateClearIcon(searchEditText.getText());
                        requestThinkWords(searchEditText.getText().toString());
                    }
                }
                // Runs on every touch event; returning false lets the EditText still handle the
                // touch itself, for example to place the cursor.
                requestInputFocus();
                return false;
            }
        });

        voiceIcon = (ImageView) root.findViewById(R.id.iv_search_voiceview_inputeditor_icon);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchView.class);
                if (clickListener != null) {
                    clickListener.onVoiceClick();
                }
            }
        });
        clearIcon = (ImageView) root.findViewById(R.id.iv_search_content_clear);
        cancelButton = (TextView) root.findViewById(R.id.bt_cancel_search);
        searchButton = (TextView) root.findViewById(R.id.bt_search);
        alertView = (SearchAlertView) ViewUtil.findView(root,R.id.ll_search_alter_view);

        // A touch anywhere on the bar outside a consuming child hides the keyboard; returning
        // false leaves the event to the usual handling.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });

        backIcon = (ImageView) root.findViewById(R.id.iv_search_bar_back);

        setBackVisible(true);
        setCancelVisible(false);
        setSearchButtonVisible(true);
        setVoiceVisible(false);
        updateCancelTag();

        bindListeners();
    }

    /**
     * Tags the cancel button for automatic event tracking as "cancleIcon_<tabCode>_<state value>";
     * before tabCode is set, string concatenation writes "null" in its place, so this is re-run
     * whenever tab or state changes.
     */
    private void updateCancelTag(){
        AutoEventTagHelper.setSectionTagDefault(cancelButton, "cancleIcon" + "_" + tabCode + "_" + searchState.getValue());
    }

    /**
     * Creates the handler with this view as callback and gives it to SearchController, which is
     * how suggestion responses come back to handleMessage.
     */
    private void initComponents() {
        thinkWordMethod = null;
        handler = new NoLeakHandler(this);
        searchController = new SearchController(getContext(), handler);
        stupidCutdown = new StupidCutdown();
    }

    /**
     * Switches state and re-tags the cancel button; both RESULT and HOME show back and voice and
     * hide cancel, and they differ only in whether the search button shows (hidden in RESULT,
     * shown in HOME).
     */
    public void setSearchState(SearchState searchState) {
        this.searchState = searchState;
        updateCancelTag();

        if(this.searchState == SearchState.RESULT) {
            setBackVisible(true);
            setCancelVisible(false);
            setSearchButtonVisible(false);
            setVoiceVisible(true);
        } else if (this.searchState == SearchState.HOME) {
            setBackVisible(true);
            setCancelVisible(false);
            setSearchButtonVisible(true);
            setVoiceVisible(true);
        }
    }

    /**
     * Replaces tabCodes with the codes of the given tabs; null or empty input keeps the previous
     * array, and a null entry leaves 0 at its index.
     */
    public void setSearchResultTabLists(List<Api_SKYDIVE_SearchTab> searchTabs) {
        if (searchTabs == null) {
            return;
        }

        int size = searchTabs.size();
        if (size == 0) {
            return;
        }

        tabCodes = new long[size];
        for (int i = 0; i < size; i++) {
            if (searchTabs.get(i) != null) {
                tabCodes[i] = searchTabs.get(i).code;
            }
        }
    }

    /**
     * Keeps a copy of the non-null tabs, reused across calls; filterThinkWordResult uses this list
     * to decide which input hits are shown. Null or empty input keeps the old list.
     */
    public void setTabLists(List<Api_SKYDIVE_SearchTab> searchTabs) {
        if (searchTabs == null) {
            return;
        }

        if(searchTabs.size() == 0) {
            return;
        }

        if(tabLists == null) {
            tabLists = new ArrayList<>();
        } else {
            tabLists.clear();
        }

        int size = searchTabs.size();

        for (int i = 0; i < size; i++) {
            if (searchTabs.get(i) != null) {
                tabLists.add(searchTabs.get(i));
            }
        }

    }

    /**
     * Only non-empty arguments overwrite the stored values, each mirrored into stupidCutdown; the
     * trimmed current text becomes its keyword and the object is pushed to the panel. For example
     * ("", "12", null) changes just the tab code.
     */
    public void updateSearchParams(String ccid, String tabCode, String sourceId) {
        if (!TextUtils.isEmpty(ccid)) {
            channelId = ccid;
            stupidCutdown.channelId = channelId;
        }

        if (!TextUtils.isEmpty(tabCode)) {
            this.tabCode = tabCode;
            stupidCutdown.tabCode = this.tabCode;
        }

        if (!TextUtils.isEmpty(sourceId)) {
            this.sourceId = sourceId;
            stupidCutdown.sourceId = this.sourceId;
        }

        if (alertView != null) {

            if (searchEditText != null) {
                String curText = searchEditText.getText().toString();
                if (!TextUtils.isEmpty(curText)) {
                    stupidCutdown.keyword = curText.trim();
                }
            }

            alertView.setStupidCutdown(stupidCutdown);
        }
    }

    /**
     * Same as the tab part of updateSearchParams: a non-empty code replaces tabCode and the panel
     * receives the refreshed StupidCutdown; an empty code changes nothing.
     */
    public void setCurrentTabPositionCode(String tabCode){
        if (!TextUtils.isEmpty(tabCode)) {
            this.tabCode = tabCode;
            stupidCutdown.tabCode = this.tabCode;

            if (alertView != null) {
                if (searchEditText != null) {
                    String curText = searchEditText.getText().toString();
                    if (!TextUtils.isEmpty(curText)) {
                        stupidCutdown.keyword = curText.trim();
                    }
                }
                alertView.setStupidCutdown(stupidCutdown);
            }
        }
    }

    public void setThinkWordMethod(String method) {
        this.thinkWordMethod = method;
    }

    private void bindListeners() {
        // Back reports the current tab code to the listener; without a listener the tap does
        // nothing.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchView.class);
                if (clickListener != null) {
                    clickListener.onBackClick(tabCode);
                }
            }
        });

        // Clear returns focus and keyboard to the field, then leaves emptying the text to the
        // listener.
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchView.class);
                requestInputFocus();
                if (clickListener != null) {
                    clickListener.onClearClick();
                }
            }
        });

        /**
         * 设置搜索框属性
         */
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setSingleLine();
        // 键盘上显示搜索键
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setImeActionLabel(getContext().getString(R.string.search_button_search), EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            //调用一次搜索
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or an Enter key event starts a search with source
                // "keyboard_search"; the keyboard is released first and returning true consumes
                // the action.
                if (EditorInfo.IME_ACTION_SEARCH == actionId
                        || ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
                    releaseFocus();

                    searchMode = "active";
                    doSearch("keyboard_search");
                    return true;
                }
                return false;
            }
        });

        // The keyboard is only hidden when a listener is set, since both steps sit inside the null
        // check.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchView.class);
                if (clickListener != null) {
                    hideInput();
                    clickListener.onCancelClick();
                }
            }
        });

        // Unlike the keyboard path, the search button keeps focus on the field and only hides the
        // keyboard before searching with source "active".
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchView.class);
                hideInput();
                searchMode = "active";
                doSearch("active");
            }
        });

        // A plain suggestion tap writes the word into the field without firing the watcher,
        // collapses the panel and searches it in the current tab.
        alertView.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String data, SearchData dataInfo) {
                if (clickListener != null) {
                    setSearchText(data, false);
                    setBackVisible(true);
                    setCancelVisible(false);
                    setSearchButtonVisible(false);
                    alertView.clearItems();
                    alertView.setVisibility(GONE);
                    clickListener.onSearch(tabCode, data, dataInfo, null);
                }
            }
        });

        // A filtered suggestion searches its searchKey and passes the whole entity to the listener
        // as tipsFilter.
        alertView.setOnMallThinkClickListener(new OnItemClickListener<TipsFilterEntity>() {
            @Override
            public void onItemClick(View view, int position, TipsFilterEntity data, SearchData dataInfo) {
                if (clickListener != null) {
                    setSearchText(data.searchKey, false);
                    setBackVisible(true);
                    setCancelVisible(false);
                    setSearchButtonVisible(false);
                    alertView.clearItems();
                    alertView.setVisibility(GONE);
                    clickListener.onSearch(tabCode, data.searchKey, dataInfo, data);
                }
            }
        });

        // An input-hit tap switches tabCode to the hit's category before searching, so later
        // requests and analytics use that tab; the field text is left as it is.
        alertView.setOnAlertHitClickListener(new OnAlertHitClickListener() {
            @Override
            public void onAlertHitClick(String categoryCode, String inputKey, SearchData dataInfo) {
                if (clickListener != null) {
                    setBackVisible(true);
                    setCancelVisible(false);
                    setSearchButtonVisible(false);
                    alertView.clearItems();
                    alertView.setVisibility(GONE);
                    tabCode = categoryCode;
                    clickListener.onSearch(tabCode, inputKey, dataInfo, null);
                }
            }
        });
    }

    /**
     * 文本框监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs for both typed and programmatic edits unless the watcher is detached; the trimmed
        // key goes to the listener, decides the clear and voice icons, and starts a suggestion
        // request when not empty.
        @Override
        public void afterTextChanged(Editable s) {
            String inputKey = s.toString().trim();

            if (clickListener != null) {
                clickListener.onInputChanged(tabCode, inputKey);
            }

            updateClearIcon(inputKey);

            requestThinkWords(inputKey);
        }
    };

    /**
     * 当用户没有输入关键字并且点击搜索时，我们搜索热键
     */
    public void doSearch(String source) {
        // With empty input, the stored hint word is written into the field and doSearch calls
        // itself with "keyboard_default" or "default"; the second pass sees non-empty text and
        // reaches onSearch. For example, empty input from the keyboard with hint "flu" searches
        // "flu" with source "keyboard_default". With no hint a toast is shown instead.
        if (clickListener != null) {
            String inputKey = searchEditText.getText().toString().trim();
            if (TextUtils.isEmpty(inputKey)) {
                String hint = getHintKeyword(inputKey);
                String source2 = "keyboard_search".equals(source) ? "keyboard_default" : "default";
                if (!TextUtils.isEmpty(hint)) {
                    setBackVisible(true);
                    setCancelVisible(false);
                    setSearchButtonVisible(false);
                    setSearchText(hint, false);

                    doSearch(source2);
                } else {
                    Toast.makeText(getContext(), R.string.search_no_keyword, Toast.LENGTH_SHORT).show();
                }
            } else {
                setBackVisible(true);
                setCancelVisible(false);
                setSearchButtonVisible(false);
                // Clearing the request tag makes handleGeneralThinkWordResult ignore suggestion
                // responses that arrive after the search has started.
                clearThinkWordRequestTag();
                clickListener.onSearch(tabCode, inputKey, new SearchData().init().setSearchSource(source), null);
            }
        }
        // The panel is hidden on every path, even when no listener is set.
        setAlertVisible(false);
    }

    /**
     * Returns inputKey unchanged when non-empty; otherwise the hint saved under
     * "<channelId>_hint_keyword" in the "log_status" preferences, or "" when none is stored.
     */
    private String getHintKeyword(String inputKey) {
        String logHint = SharedPreferenceUtil.getString(this.getContext(), "log_status", channelId + "_hint_keyword");
        if (TextUtils.isEmpty(inputKey)) {
            if (!TextUtils.isEmpty(logHint)) {
                inputKey = logHint;
            } else {
                inputKey = "";
            }
        }
        return inputKey;
    }

    /**
     * Uses this bar's window token, so the keyboard closes whichever child holds focus.
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public void showInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides keyboard and cursor and drops focus; focusable-in-touch-mode is turned back on so the
     * next tap can focus the field again.
     */
    public void releaseFocus() {
        hideInput();
        searchEditText.setCursorVisible(false);
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.clearFocus();
    }

    /**
     * Restores cursor and focus before asking for the keyboard, since showSoftInput acts on the
     * focused field.
     */
    public void requestInputFocus() {
        searchEditText.setCursorVisible(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();

        showInput();
    }

    /**
     * 请求联想词
     */
    private void requestThinkWords(String inputKey) {
        // Empty keys send nothing, so clearing the field never produces a request.
        if (!TextUtils.isEmpty(inputKey)) {
            loadThinkWordList(inputKey, tabCode);
        }
    }

    /**
     * fromWhere is the tab code; with it empty no request is sent. With thinkWordMethod empty, a
     * tagged request goes out. Otherwise "1000000000" in the method sends the string-list query,
     * and "11000" sends the tagged request only when neither "16000" nor "17000" is present:
     * "11000" sends it, "11000,16000" sends nothing.
     */
    private void loadThinkWordList(String inputKey, String fromWhere) {
        if (TextUtils.isEmpty(inputKey)) {
            return;
        }

        PajkLogger.debug(TAG, "startLoadThinkWordList--" + inputKey);

        // The panel is given the trimmed keyword before the request, so it has the same text the
        // response will be about.
        if (alertView != null) {
            if (stupidCutdown == null) {
                stupidCutdown = new StupidCutdown();
            }
            stupidCutdown.keyword = inputKey.trim();
            alertView.setStupidCutdown(stupidCutdown);
        }

        if (TextUtils.isEmpty(thinkWordMethod) && !TextUtils.isEmpty(fromWhere)) {
            // A new millisecond timestamp marks this request as the latest; older responses then
            // fail the tag check.
            thinkWordRequestTag = System.currentTimeMillis() + "";
            searchController.searchThinkWords(
                    inputKey,
                    fromWhere,
                    channelId,
                    tabCodes,
                    thinkWordRequestTag);
        } else if (!TextUtils.isEmpty(thinkWordMethod) && !TextUtils.isEmpty(fromWhere)) {
            if (thinkWordMethod.contains("1000000000")) {
                searchController.queryStringList(inputKey, 0);
            } else if (!thinkWordMethod.contains("16000") && !thinkWordMethod.contains("17000")
                    && thinkWordMethod.contains("11000")) {
                thinkWordRequestTag = System.currentTimeMillis() + "";
                searchController.searchThinkWords(
                        inputKey,
                        fromWhere,
                        channelId,
                        tabCodes,
                        thinkWordRequestTag);
            }
        }
    }

    /**
     * Returns the tag of the latest tagged request, or "" after a search has started.
     */
    public String getThinkWordRequestTag() {
        return thinkWordRequestTag;
    }

    public void clearThinkWordRequestTag() {
        this.thinkWordRequestTag = "";
    }

    /**
     * Despite the name, reports whether the suggestion panel is visible.
     */
    public boolean getAlertView() {
        return alertView.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新清空文本框图标的可用性
     *
     * @param s CharSequence
     */
    private void updateClearIcon(CharSequence s) {
        // Text present: show clear, hide voice. Empty: hide the panel and clear icon, show voice.
        if (s.length() > 0) {
            clearIcon.setVisibility(VISIBLE);
            setVoiceVisible(false);
        } else {
            alertView.setVisibility(GONE);
            clearIcon.setVisibility(GONE);
            setVoiceVisible(true);
        }
    }

    /**
     * Showing the panel logs a tips-load event with no tips payload and brings back the search
     * button; hiding only changes visibility.
     */
    public void setAlertVisible(boolean visible) {
        if (visible) {
            logSearchEvent("pajk_search_tips_onload", null);
        }
        alertView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            if (searchButton != null) {
                setSearchButtonVisible(true);
            }
        }
    }

    /**
     * With resetCursor false, writes the trimmed text with the watcher detached, so no listener
     * callback or suggestion request follows, then puts the cursor after the new text and updates
     * the icons; "cold" leaves the cursor at 4. With resetCursor true the untrimmed text is set
     * and the watcher fires. Empty content only hides the panel.
     */
    public void setSearchText(String content, boolean resetCursor) {
        if (!TextUtils.isEmpty(content)) {
            if (!resetCursor) {
                String original = searchEditText.getText().toString().trim();
                String resetContent = content.trim();
                int length = 0;
                if(!TextUtils.isEmpty(original) && !TextUtils.isEmpty(resetContent)) {
                    if (original.length() > 0 && resetContent.length() > 0) {
                        length = resetContent.length();
                    } else if(original.length() > 0 && resetContent.length() == 0) {
                        length = original.length();
                    } else if(original.length() == 0 && resetContent.length() > 0) {
                        length = resetContent.length();
                    }
                } else if(!TextUtils.isEmpty(original) && TextUtils.isEmpty(resetContent)) {
                    length = original.length();
                } else if(TextUtils.isEmpty(original) && !TextUtils.isEmpty(resetContent)) {
                    length = resetContent.length();
                }

                // Detach, set, re-attach: the watcher would otherwise report this programmatic
                // change as user input.
                searchEditText.removeTextChangedListener(textWatcher);
                searchEditText.setText(resetContent);
                searchEditText.addTextChangedListener(textWatcher);

                if (!TextUtils.isEmpty(resetContent) && resetContent.length() > 0) {
                    searchEditText.setSelection(length);
                }
                updateClearIcon(resetContent);
            } else {
                searchEditText.setText(content);
            }
        } else {
            alertView.setVisibility(GONE);
        }
    }

    /**
     * Sets the hint at an absolute size of 14, in dip because the span's second argument is true,
     * across the whole hint text.
     */
    public void setTips(String tips) {
        SpannableString spannableString = new SpannableString(tips);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchEditText.setHint(spannableString);
    }

    /**
     * Setting "" goes through the watcher, so the listener gets an empty input, the panel and
     * clear icon hide and the voice icon shows.
     */
    public void resetSearch() {
        searchEditText.setText("");
        setBackVisible(true);
        setCancelVisible(false);
        setSearchButtonVisible(true);
    }

    /**
     * Handles the untagged suggestion response. A local broadcast goes out before the result code
     * is checked, and the panel is always cleared first. Code 4108 leaves it empty; otherwise a
     * filtered result is shown only while the field still has text, and logged when it has hits or
     * words.
     */
    public void handleThinkWordResult(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.obj == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .sendBroadcast(new Intent(
                        "android.pajk.search.hide.shopping.cart"));
        int code = msg.arg1;
        Api_SKYDIVE_ThinkWordResult resultBean = (Api_SKYDIVE_ThinkWordResult) msg.obj;
        resultBean = filterThinkWordResult(resultBean);

        alertView.clearItems();
        if (code == 4108) {
            alertView.clearItems();
        } else if (resultBean != null && !TextUtils.isEmpty(searchEditText.getText())) {
            if ((resultBean.inputHits != null && resultBean.inputHits.size() != 0)
                    || (resultBean.thinkWords != null && resultBean.thinkWords.size() != 0)) {
                logSearchEvent("pajk_search_tips_onload", GsonUtil.toJson2(resultBean));
            }

            alertView.setVisibility(View.VISIBLE);
            if (searchButton != null) {
                setSearchButtonVisible(true);
            }
            alertView.showThinkWords(resultBean, channelId);
        }
    }

    /**
     * Tagged variant: status objects are dropped after the broadcast, and the payload is shown
     * only when the response's pageLable equals the current request tag, so answers to older
     * keystrokes or to searches already started are ignored. The rest follows
     * handleThinkWordResult.
     */
    public void handleGeneralThinkWordResult(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.obj == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .sendBroadcast(new Intent(
                        "android.pajk.search.hide.shopping.cart"));
        int code = msg.arg1;
        if (msg.obj instanceof SearchApiServiceStatus) {
            return;
        }
        JSONObject jsonObject = ((JSONObject) msg.obj);
        Api_Request_Controller_Entity api_controller = ((Api_Request_Controller_Entity) jsonObject
                .opt("api_request_controller"));
        if (getThinkWordRequestTag().equals(api_controller.pageLable)) {
            Api_SKYDIVE_GeneralThinkWordResult resultBean = null;
            // The content entry may be missing or JSON null; resultBean then stays null and the
            // panel is only cleared.
            if (!jsonObject.isNull("api_responce_content")) {
                resultBean = ((Api_SKYDIVE_GeneralThinkWordResult) jsonObject
                        .opt("api_responce_content"));
            }
            alertView.clearItems();
            if (code == 4108) {
                alertView.clearItems();
            } else if (resultBean != null && !TextUtils.isEmpty(searchEditText.getText())) {
                if ((resultBean.inputHits != null && resultBean.inputHits.size() != 0)
                        || (resultBean.thinkWords != null && resultBean.thinkWords.size() != 0)) {
                    logSearchEvent("pajk_search_tips_onload", GsonUtil.toJson2(resultBean));
                }

                alertView.setVisibility(View.VISIBLE);
                if (searchButton != null) {
                    setSearchButtonVisible(true);
                }
                alertView.showGeneralThinkWords(resultBean, channelId);
            }
        }
    }

    /**
     * Returns a fresh result with non-null lists. Think words are kept as they are. Each input hit
     * is kept once for every tab in tabLists with the same code, and carries that local tab
     * object, so with tabLists null or no matching code no hits survive. The inquirySuggest flag
     * is copied.
     */
    private Api_SKYDIVE_ThinkWordResult filterThinkWordResult(Api_SKYDIVE_ThinkWordResult resultBean) {
        if (resultBean == null) {
            return null;
        }
        Api_SKYDIVE_ThinkWordResult mResultBean = new Api_SKYDIVE_ThinkWordResult();
        mResultBean.inputHits = new ArrayList<>();
        mResultBean.thinkWords = new ArrayList<>();

        if (resultBean.thinkWords != null && resultBean.thinkWords.size() != 0) {
            mResultBean.thinkWords = resultBean.thinkWords;
        }
        if (resultBean.inputHits != null && resultBean.inputHits.size() != 0) {
            Api_SKYDIVE_InputHitEntity temp = null;
            for (int i = 0; i < resultBean.inputHits.size(); i++) {
                for (int j = 0; tabLists != null && j < tabLists.size(); j++) {
                    Api_SKYDIVE_SearchTab searchTab = resultBean.inputHits.get(i).searchTab;
                    if (searchTab != null && searchTab.code == tabLists.get(j).code) {
                        temp = new Api_SKYDIVE_InputHitEntity();
                        temp.searchTab = tabLists.get(j);
                        temp.itemName = resultBean.inputHits.get(i).itemName;
                        temp.hitNum = resultBean.inputHits.get(i).hitNum;
                        temp.inputWord = resultBean.inputHits.get(i).inputWord;
                        mResultBean.inputHits.add(temp);
                    }
                }
            }
        }
        if (resultBean.inquirySuggest) {
            mResultBean.inquirySuggest = resultBean.inquirySuggest;
        } else {
            mResultBean.inquirySuggest = false;
        }


        return mResultBean;
    }


    /**
     * String-list response from the "1000000000" route. Code 4108 or an empty field clears the
     * panel; otherwise the panel is shown with the data and an event is logged when the list is
     * non-empty. Unlike the other handlers, the panel is not cleared before new data arrives.
     */
    public void handleStringArrayResult(Message msg) {
        if (msg == null) {
            return;
        }
        int code = msg.arg1;

        if (msg.obj == null) {
            return;
        }
        Api_StringArrayResp resultBean = (Api_StringArrayResp) msg.obj;

        if (code == 4108) {
            alertView.clearItems();
        } else if (resultBean == null || TextUtils.isEmpty(searchEditText.getText())) {
            alertView.clearItems();
        } else if (resultBean != null && !TextUtils.isEmpty(searchEditText.getText())) {
            if (resultBean != null) {
                if (resultBean.value != null && resultBean.value.size() != 0) {
                    logSearchEvent("pajk_search_tips_onload", GsonUtil.toJson2(resultBean));
                }
            }

            alertView.setVisibility(View.VISIBLE);
            alertView.setData(resultBean);
        } else {
            alertView.clearItems();
        }
    }

    public void setBackVisible(boolean visible) {
        if (visible) {
            backIcon.setVisibility(VISIBLE);
        } else {
            backIcon.setVisibility(GONE);
        }
    }

    public void setCancelVisible(boolean visible) {
        if (visible) {
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }
    }

    public void setSearchButtonVisible(boolean visible) {
        if (visible) {
            searchButton.setVisibility(VISIBLE);
        } else {
            searchButton.setVisibility(GONE);
        }
    }

    /**
     * Showing the voice icon also hides the clear icon, since the two share a slot; hideVoiceIcon
     * overrides any request to show it.
     */
    public void setVoiceVisible(boolean visible) {
        if (visible) {
            voiceIcon.setVisibility(VISIBLE);
            clearIcon.setVisibility(GONE);
        } else {
            voiceIcon.setVisibility(GONE);
        }

        if(hideVoiceIcon) {
            voiceIcon.setVisibility(GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (searchState == SearchState.RESULT) {
            searchState = SearchState.HOME;
        }

        switch (msg.what) {
            case 159518729:
                if (this.searchEditText.isFocusableInTouchMode()) {
                    handleStringArrayResult(msg);
                }
                break;
            case 159518723:
                if (this.searchEditText.isFocusableInTouchMode()) {
                    handleThinkWordResult(msg);
                }
                break;
            case -1742667727:
                if (this.searchEditText.isFocusableInTouchMode()) {
                    handleGeneralThinkWordResult(msg);
                }
                break;
        }
    }

    /**
     * Tags events with the page type: "resultpage" for RESULT, "defaultpage" for HOME and "empty"
     * for any other state. The full untrimmed text is sent as the keyword.
     */
    private void logSearchEvent(String event, String tips) {
        String searchEventState = "empty";
        if (searchState == SearchState.RESULT) {
            searchEventState = "resultpage";
        } else if (searchState == SearchState.HOME) {
            searchEventState = "defaultpage";
        }

        String inputKey = searchEditText.getText().toString();

        new SearchData().init()
                .setEventId(event)
                .setKeyword(inputKey)
                .setSourceId(sourceId)
                .setPageType(searchEventState)
                .setTips(tips)
                .setTabCode(tabCode + "")
                .send(getContext());
    }

    /**
     * Reports a field tap, using the hint as keyword when the field is empty; the page id follows
     * the state, but a visible suggestion panel overrides it with the tips id.
     */
    private void logInputClick() {
        String inputKey = searchEditText.getText().toString();

        if (TextUtils.isEmpty(inputKey)
                && !TextUtils.isEmpty(searchEditText.getHint())) {
            inputKey = searchEditText.getHint().toString();
        }

        String eventCvinsPageType = SearchSpmEvent.INPUT_CLICK_HOME;
        if (searchState == SearchState.RESULT) {
            eventCvinsPageType = SearchSpmEvent.INPUT_CLICK_RESULT;
        } else if (searchState == SearchState.HOME) {
            eventCvinsPageType = SearchSpmEvent.INPUT_CLICK_HOME;
        }

        if (getAlertView()) {
            eventCvinsPageType = SearchSpmEvent.INPUT_CLICK_TIPS;
        }

        new SearchData().init()
                .setKeyword(inputKey)
                .setSpmId(eventCvinsPageType)
                .send(getContext());
    }

    /**
     * Null-safe check of whether the suggestion panel is visible.
     */
    public boolean getmSearchAlertViewVisiable() {
        if(alertView != null){
            boolean state = alertView.getVisibility() == View.VISIBLE ? true : false;
            return state;
        }else{
            return false;
        }
    }

    public void setOnSearchViewClickListener(OnSearchViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks to the host screen; the fromWhere parameters receive the current tab code.
     */
    public interface OnSearchViewClickListener {
        void onClearClick();

        void onBackClick(String fromWhere);

        void onVoiceClick();

        void onCancelClick();

        void onInputChanged(String fromWhere, String inputKey);

        /**
         * data carries the search source or the tapped suggestion's analytics; tipsFilter is only
         * non-null for filtered suggestions.
         */
        void onSearch(String fromWhere, String inputKey, SearchData data, TipsFilterEntity tipsFilter);
    }
}
