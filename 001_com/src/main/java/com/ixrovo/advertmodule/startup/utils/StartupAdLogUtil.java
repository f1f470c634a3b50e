/*
 * Logging helpers for the startup-ad module. Two thread checks log an error when work runs on an
 * unexpected thread, and message logging goes out under a caller tag. The rest renders file-cache
 * maps, matched ads, {key, path} lists and timestamps as text for those logs. Nothing here throws
 * or changes the objects it describes.
 */
package com.ixrovo.advertmodule.startup.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.support.logger.PajkLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StartupAdLogUtil {
    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance here, built on
     * first use by formatTime.
     */
    static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * 线程判断，日志打印
     */
    public static void logAdThreadCheck(long fromId, String msg) {
        // Only logs when the current thread id differs from fromId, for example the id
        // StartupAdSecondManager records; the caller keeps running either way.
        final long finishId = Thread.currentThread().getId();
        if (fromId != finishId) {
            PajkLogger.error("adv_ad", "checkAdThread run on error thread!!! " + msg);
        }
    }

    /**
     * 线程判断，日志打印
     */
    public static void logNoAdThreadCheck(long fromId, String msg) {
        // The reverse check: logs when the current thread is the one given by fromId.
        final long finishId = Thread.currentThread().getId();
        if (fromId == finishId) {
            PajkLogger.error("adv_ad", "checkNoAdThread run on error ad thread!!! " + msg);
        }
    }

    /**
     * 打印普通日志
     */
    public static void logAdMessage(String caller, String message) {
        // The caller tag gets the suffix _ad, so "adv" logs under "adv_ad".
        PajkLogger.info(caller+"_ad", message);
    }

    /**
     * 打印告警日志
     */
    public static void logAdWarning(String caller, String message) {
        PajkLogger.info(caller+"_ad", message);
    }

    public static String describeFileInfoList(@NonNull ADNewModel.AdImageFileInfoList fileInfoList) {
        Map<String, ADNewModel.AdImageFileInfo> fileInfoMap = fileInfoList.fileInfoMap;
        // A null map prints [empty]; an empty map still prints the braces with nothing between
        // them.
        if (fileInfoMap == null) {
            return "[empty]";
        }
        StringBuilder stringBuilder = new StringBuilder("\r\n{\r\n");
        for (Map.Entry<String, ADNewModel.AdImageFileInfo> entry : fileInfoMap.entrySet()) {
            stringBuilder.append("    ");
            stringBuilder.append(entry.getKey());
            stringBuilder.append(" : ");

            // A null value prints as the word null instead of a braced record.
            appendFileInfo(entry.getValue(), stringBuilder);

            stringBuilder.append(", \r\n"); // 需要windows系统看的换行
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    private static void appendFileInfo(@Nullable ADNewModel.AdImageFileInfo fileInfo, @NonNull StringBuilder stringBuilder) {
        if (fileInfo == null) {
            stringBuilder.append("null");
            return;
        }

        stringBuilder.append("{key=");
        stringBuilder.append(fileInfo.key);
        stringBuilder.append(", modify=");
        // modifyTime is shown through formatTime, using this thread's cached format.
        stringBuilder.append(formatTime(fileInfo.modifyTime));
        stringBuilder.append(", file=");
        stringBuilder.append(fileInfo.filePath);
        stringBuilder.append("}");
    }

    public static String describeMatched(@NonNull ADNewModel.Api_ADROUTER_AdMatched matched) {
        StringBuilder stringBuilder = new StringBuilder("ad: ");
        // Produces text such as "ad: booth:X, {u1, u2, }", with a separator after every URL. Null
        // creatives are skipped, and a creative without a first-material URL prints null.
        if (matched.booth == null) {
            stringBuilder.append("booth:null, ");
        } else {
            stringBuilder.append("booth:");
            stringBuilder.append(matched.booth.code);
            stringBuilder.append(", ");
        }
        stringBuilder.append("{");
        if (matched.creatives == null) {
            stringBuilder.append("null");
        } else if (matched.creatives.size() <= 0) {
            stringBuilder.append("empty");
        } else {
            for (ADNewModel.Api_ADROUTER_Creative creative : matched.creatives) {
                if (creative == null) {
                    continue;
                }
                stringBuilder.append(getCreativeUrl(creative));
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    /**
     * Same first-material rule as StartupAdSecondManager.getCreativeUrl: no materials, an empty
     * list or a null first material give null.
     */
    public static String getCreativeUrl(@NonNull ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative.materials != null && creative.materials.size() > 0) {
            ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
            if (material == null) {
                return null;
            } else {
                return material.url;
            }
        }
        return null;
    }

    /**
     * Each element needs at least two entries, key at index 0 and path at index 1, as in the {url,
     * path} pairs from downloadCreatives.
     */
    public static String describePaths(@NonNull List<String[]> paths) {
        StringBuilder stringBuilder = new StringBuilder("\r\n{\n");
        for (String[] path : paths) {
            stringBuilder.append("    ");
            stringBuilder.append("key:");
            stringBuilder.append(path[0]);
            stringBuilder.append(", path:");
            stringBuilder.append(path[1]);
            stringBuilder.append("\r\n");
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public static String formatTime(long millis) {
        // The first call on a thread builds the format and stores it; later calls on that thread
        // reuse it.
        SimpleDateFormat dateFormat = dateFormatCache.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yy-MM-dd hh:mm:ss SSS", Locale.CHINA);
            dateFormatCache.set(dateFormat);
        }
        return dateFormat.format(new Date(millis));
    }
}
