/*
 * Turns a timestamp in seconds into a relative label using caller-supplied suffix strings, or into
 * a formatted date for older times.
 */
package com.pingan.papd.search.androidutils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchDataUtil {

    public static String formatRelativeTime(long timeStamp, String[] timeDesRes) {
        // Zero means no time and yields an empty string.
        if (timeStamp == 0) return "";

        Calendar targetTime = Calendar.getInstance();
        // Read before setTimeInMillis, because the same Calendar is then moved to the target time.
        int currentYear = targetTime.get(Calendar.YEAR);

        targetTime.setTimeInMillis(timeStamp * 1000);

        int targetYear = targetTime.get(Calendar.YEAR);
        StringBuilder rst = new StringBuilder();

        // Age in seconds. A future timestamp gives a negative value that matches no branch, so the
        // result is empty.
        long timeDiff = (System.currentTimeMillis() - timeStamp * 1000) / 1000;

        if (timeDiff >= 0 && timeDiff < 10 * 60) {
            if (timeDesRes != null && timeDesRes.length > 0)
                rst.append(timeDesRes[0]);
        } else if (timeDiff >= 10 * 60 && timeDiff < 60 * 60) {
            // 1500 seconds gives "25" followed by timeDesRes[1]; a missing suffix leaves the bare
            // number.
            long minute = timeDiff / 60;
            rst.append(minute);
            if (timeDesRes != null && timeDesRes.length > 1)
                rst.append(timeDesRes[1]);
        } else if (timeDiff >= 60 * 60 && timeDiff < 24 * 60 * 60) {
            long hours = timeDiff / 3600;
            rst.append(hours);
            if (timeDesRes != null && timeDesRes.length > 2)
                rst.append(timeDesRes[2]);
        } else if (timeDiff >= 24 * 60 * 60 && targetYear == currentYear) {
            String res = "";
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                res = dateFormat.format(timeStamp * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(res))
                rst.append(res);
        } else  if (targetYear < currentYear) {
            String res = "";
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                res = dateFormat.format(timeStamp * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(res))
                rst.append(res);
        }

        return rst.toString();
    }
}
