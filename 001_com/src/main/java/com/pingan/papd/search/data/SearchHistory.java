package com.pingan.papd.search.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history shown on the search page: the last keywords searched, newest first, each
 * keyword once, kept in the preferences file "search_history".
 */
public class SearchHistory {
    private static final int MAX_COUNT = 10;
    private static final String PREFS = "search_history";
    private static final String KEY = "history_list";

    private static SearchHistory instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SearchHistory(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context);
        }
        return instance;
    }

    /** A blank keyword is not kept; a keyword searched before moves to the top. */
    public synchronized void addHistory(SearchHistoryEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.keyword) || TextUtils.isEmpty(entity.keyword.trim())) {
            return;
        }
        List<SearchHistoryEntity> list = getAll();
        removeKeyword(list, entity.keyword);
        list.add(0, entity);
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    public synchronized void remove(String keyword) {
        List<SearchHistoryEntity> list = getAll();
        if (removeKeyword(list, keyword)) {
            save(list);
        }
    }

    public synchronized void clear() {
        preferences.edit().remove(KEY).apply();
    }

    public synchronized List<SearchHistoryEntity> getAll() {
        String json = preferences.getString(KEY, null);
        List<SearchHistoryEntity> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = gson.fromJson(json, new TypeToken<List<SearchHistoryEntity>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<SearchHistoryEntity>() : list;
    }

    private static boolean removeKeyword(List<SearchHistoryEntity> list, String keyword) {
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null && TextUtils.equals(list.get(i).keyword, keyword)) {
                list.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private void save(List<SearchHistoryEntity> list) {
        preferences.edit().putString(KEY, gson.toJson(list)).apply();
    }
}
