package com.pingan.papd.search.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO_ArrayResp;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO_ArrayResp;

/**
 * The provinces and cities of the address service (address.getAllProvinces/getAllCities), kept in
 * the preferences file "search_province_city" for the search filters; null until they are saved.
 */
public class SearchProvinceCity {
    private static final String PREFS = "search_province_city";
    private static final String KEY_PROVINCES = "provinces";
    private static final String KEY_CITIES = "cities";

    private static SearchProvinceCity instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SearchProvinceCity(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SearchProvinceCity getInstance(Context context) {
        if (instance == null) {
            instance = new SearchProvinceCity(context);
        }
        return instance;
    }

    public void saveProvinces(Api_ADDRESS_ProvinceVO_ArrayResp provinces) {
        preferences.edit().putString(KEY_PROVINCES, provinces == null ? null : gson.toJson(provinces)).apply();
    }

    public void saveCities(Api_ADDRESS_CityVO_ArrayResp cities) {
        preferences.edit().putString(KEY_CITIES, cities == null ? null : gson.toJson(cities)).apply();
    }

    public Api_ADDRESS_ProvinceVO_ArrayResp getProvinces() {
        return read(KEY_PROVINCES, Api_ADDRESS_ProvinceVO_ArrayResp.class);
    }

    public Api_ADDRESS_CityVO_ArrayResp getCities() {
        return read(KEY_CITIES, Api_ADDRESS_CityVO_ArrayResp.class);
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
