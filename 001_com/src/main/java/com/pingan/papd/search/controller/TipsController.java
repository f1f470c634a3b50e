package com.pingan.papd.search.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixrovo.support.util.SharedPreferenceUtil;

import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralTip;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWord;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the hint tip of a search box and the hot words of a position through the hot-word
 * request of {@link SearchController}; the position code serves as tab code and source position.
 */
public class TipsController {

    private static final int MSG_HOT_WORDS = 159518721;
    private static final int MSG_GENERAL_TIP = -1742667754;

    public interface OnDataChangedListener {
        void onTipsChanged(List<String> hintList, List<String> guessLikesList, String currentTipText, boolean hasChange);

        void onHotWordsChanged(List<Api_SKYDIVE_HotWordEntity> hotWords);
    }

    private String currentTip;

    private boolean released;

    /**
     * Keeps a word as the tip of a page, under the key the search box reads its hint from
     * ("&lt;positionCode&gt;_hint_keyword"); a blank word or position keeps nothing.
     */
    public static void saveTips(Context context, String positionCode, String page, String word) {
        if (TextUtils.isEmpty(positionCode) || TextUtils.isEmpty(word)) {
            return;
        }
        SharedPreferenceUtil.putString(context, "log_status", positionCode + "_hint_keyword", word);
    }

    /** Asks for the general tip of the position; the listener gets it as the first hint. */
    public void loadTips(Context context, String positionCode, OnDataChangedListener listener) {
        released = false;
        new SearchController(context, new ReplyHandler(listener)).searchHotWords(positionCode, positionCode, null, false, 2);
    }

    /** Asks for the hot words of the position; the listener gets them flattened into one list. */
    public void requestData(Context context, String positionCode, OnDataChangedListener listener) {
        released = false;
        new SearchController(context, new ReplyHandler(listener)).searchHotWords(positionCode, positionCode, null, true, 2);
    }

    /** The view is gone: replies that come back later are dropped until the next request. */
    public void release() {
        released = true;
    }

    private class ReplyHandler extends Handler {
        private final OnDataChangedListener listener;

        ReplyHandler(OnDataChangedListener listener) {
            super(Looper.getMainLooper());
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener == null || released) {
                return;
            }
            if (msg.what == MSG_GENERAL_TIP && msg.obj instanceof Api_SKYDIVE_GeneralTip) {
                Api_SKYDIVE_GeneralTip tip = (Api_SKYDIVE_GeneralTip) msg.obj;
                String text = tip.showSearchText != null ? tip.showSearchText : tip.showText;
                if (text == null) {
                    return;
                }
                List<String> hints = new ArrayList<>();
                hints.add(text);
                boolean changed = !text.equals(currentTip);
                currentTip = text;
                listener.onTipsChanged(hints, new ArrayList<String>(), text, changed);
            } else if (msg.what == MSG_HOT_WORDS && msg.obj instanceof Api_SKYDIVE_HotWordInfoResult) {
                Api_SKYDIVE_HotWordInfoResult result = (Api_SKYDIVE_HotWordInfoResult) msg.obj;
                List<Api_SKYDIVE_HotWordEntity> words = new ArrayList<>();
                if (result.hotWordInfos != null) {
                    for (Api_SKYDIVE_HotWordInfo info : result.hotWordInfos) {
                        if (info == null || info.hotWords == null) {
                            continue;
                        }
                        for (Api_SKYDIVE_HotWord hotWord : info.hotWords) {
                            Api_SKYDIVE_HotWordEntity word = new Api_SKYDIVE_HotWordEntity();
                            word.hotword = hotWord.hotWord;
                            word.type = hotWord.type;
                            word.url = hotWord.url;
                            words.add(word);
                        }
                    }
                }
                listener.onHotWordsChanged(words);
            }
        }
    }
}
