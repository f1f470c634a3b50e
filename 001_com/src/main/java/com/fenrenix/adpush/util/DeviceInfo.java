/*
 * Reads device and locale facts. Model, brand, manufacturer and OS release come straight from
 * Build, while language, country, zone and screen size come from the Context's resources. Each
 * Context-based getter starts from an error:... marker string and returns it if reading the
 * configuration throws, so callers get a string instead of an exception.
 */
package com.fenrenix.adpush.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage(Context cxt) {

        String language = "error:language";

        try {
            // getDisplayLanguage returns a language name shown in the default locale, not a code,
            // so the check below compares against names as well as codes.
            language = cxt.getResources().getConfiguration().locale
                    .getDisplayLanguage();
        } catch (Throwable e) {
            return language;
        }

        try {

            // Any of the three listed values becomes CN, and every other value passes through
            // unchanged.
            if ("中国".equals(language) || "ZH".equals(language) || "zh".equals(language))
                language = "CN";

        } catch (Throwable e) {
        }

        return language;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry(Context cxt) {

        String country = "error:country";

        try {
            country = cxt.getResources().getConfiguration().locale
                    .getDisplayCountry();
        } catch (Throwable e) {
            return country;
        }

        try {

            if ("中国".equals(country) || "ZH".equals(country) || "zh".equals(country))
                country = "CN";

        } catch (Throwable e) {
        }

        return country;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getZone(Context cxt) {

        String zone = "error:zone";

        try {
            // This is the same lookup as getCountry but without the CN mapping, so the result is
            // always the country's display name.
            zone = cxt.getResources().getConfiguration().locale.getDisplayCountry();
        } catch (Throwable e) {
            return zone;
        }

        return zone;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getScreenResolution(Context cxt) {

        String size = "error:pixels";

        try {

            DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // The result is width then height in pixels, for example 1080*1920 for a 1080 by 1920
            // display.
            size = "" + screenWidth + "*" + screenHeight;

        } catch (Throwable e) {
            return size;
        }

        return size;
    }
}
