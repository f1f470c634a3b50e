/*
 * Keeps a per-user list of recent search entries, newest first and trimmed to six on each add, as
 * Gson JSON under one key in a SharedPreferences file. The single shared instance holds the list
 * only through a weak reference, so once no caller keeps it the garbage collector may drop it, and
 * the next loadSearchHistory then rereads the stored JSON. Each add builds the new order in
 * memory, swaps it into the weak reference, then writes the whole list back; clearHistory writes
 * an empty string, so later reads fall back to an empty list.
 */
package com.pingan.papd.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.entity.SearchHistoryEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    private static final String PREF_SEARCH_NAME = "pref_search_history";
    private static final String PREF_KEY_HISTORY = "key_search_history";
    private static final int MAX_HISTORY_LEN = 6;

    /**
     * Created by the first getInstance call; the context passed on any later call is ignored.
     */
    private static SearchHistory mInstance;

    private Context mAppContext;
    private WeakReference<HistoryList> mHistory = new WeakReference<>(null);

    public class HistoryList {
        List<SearchHistoryEntity> historyList = new ArrayList<SearchHistoryEntity>();

        HistoryList(){}
        HistoryList(List<SearchHistoryEntity> l) {
            if (l != null) {
                historyList.addAll(l);
            }
        }
    }


    private SearchHistory(Context context) {
        // The application context is kept so the long-lived instance does not hold on to a
        // shorter-lived context.
        mAppContext = context.getApplicationContext();
    }

    public static SearchHistory getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SearchHistory(context);
        }
        return mInstance;
    }

    private SharedPreferences getSharedPreferences() {
        // The file name is the prefix followed by the value from getUid, so each such value gets
        // its own history file.
        String name = PREF_SEARCH_NAME + SharedPreferenceUtil.getUid(mAppContext);
        SharedPreferences sp = mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Any read or parse failure is swallowed and returns null, which loadSearchHistory treats as
     * an empty history.
     */
    private HistoryList readHistoryFromSP() {
        HistoryList list = null;
        try {
            SharedPreferences sp = getSharedPreferences();
            String json = sp.getString(PREF_KEY_HISTORY, "");
            Gson gson = new Gson();
            list = gson.fromJson(json, HistoryList.class);
            Log.e("SearchHistory", "cache.read----->>" + json);
        } catch (Exception e) {
        }
        return list;
    }

    private void saveHistory2Sp() {
        try {
            HistoryList list = mHistory.get();
            SharedPreferences.Editor e = getSharedPreferences().edit();
            Gson gson = new Gson();
            String json ="";
            if (list != null && list.historyList != null) {
                json = gson.toJson(mHistory.get());
            }
            Log.e("SearchHistory", "cache.write----->>" + json);
            e.putString(PREF_KEY_HISTORY, json);
            // commit writes synchronously, so the history is on disk before add2History or
            // clearHistory returns.
            e.commit();
        } catch(Exception e) {
        }
    }

    public List<SearchHistoryEntity> loadSearchHistory() {
        if (mHistory.get() == null) {
            HistoryList l = readHistoryFromSP();
            if (l == null || l.historyList == null) {
                l = new HistoryList();
            }
            mHistory = new WeakReference<HistoryList>(l);
        }

        return mHistory.get().historyList;
    }

    public void add2History(SearchHistoryEntity historyEntity) {
        if (historyEntity != null && !TextUtils.isEmpty(historyEntity.content)) {
            HistoryList newList = new HistoryList();
            if (mHistory.get() == null) {
                newList.historyList = loadSearchHistory();
            } else {
                // The new holder shares the cached list object, so the edits below also change any
                // list earlier returned by loadSearchHistory.
                newList.historyList = mHistory.get().historyList;
            }
            // Example with stored A,B,C,D,E,F: adding D removes it and puts it first, giving
            // D,A,B,C,E,F; adding a new G makes seven entries and the trim drops F. If the entity
            // already equals the head, nothing changes and nothing is saved.
            if (newList.historyList == null
                || newList.historyList.isEmpty()
                || !newList.historyList.get(0).equals(historyEntity)) {
                while (newList.historyList.contains(historyEntity)) {
                    newList.historyList.remove(historyEntity);
                }
                newList.historyList.add(0, historyEntity);

                while (newList.historyList.size() > MAX_HISTORY_LEN) {
                    newList.historyList.remove(newList.historyList.size() - 1);
                }

                mHistory = new WeakReference<HistoryList>(newList);
                saveHistory2Sp();
            }
        }
    }

    public void add2History2(SearchHistoryEntity historyEntity) {
        HistoryList newList = new HistoryList();
        if (mHistory.get() == null) {
            newList.historyList = loadSearchHistory();
        } else {
            newList.historyList = mHistory.get().historyList;
        }
        if (newList.historyList == null
                || newList.historyList.isEmpty()
                || !newList.historyList.get(0).equals(historyEntity)) {

            // Unlike add2History, only a match at the head is skipped; equal entries further down
            // stay, and the list is cut to five before the insert so it ends at six.
            while (newList.historyList.size() >= MAX_HISTORY_LEN) {
                newList.historyList.remove(newList.historyList.size() - 1);
            }
            newList.historyList.add(0, historyEntity);
            mHistory = new WeakReference<HistoryList>(newList);
            saveHistory2Sp();
        }
    }

    public void clearHistory() {
        mHistory = new WeakReference<HistoryList>(null);
        saveHistory2Sp();
    }
}
