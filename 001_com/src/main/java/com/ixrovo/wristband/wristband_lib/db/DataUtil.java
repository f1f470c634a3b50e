/*
 * Converts readings from the band's BLE library (sports, sleep and heart-rate beans) into local
 * database rows and API upload objects, and rebuilds the saved per-day summaries. Sport and sleep
 * beans become one row per segment. Each row carries its day's totals as JSON in extra, and the
 * row's date is the day's local midnight in millis. dataChangeSportInfo and dataChangeSleepInfo
 * group runs of rows with equal date into one daily upload object, and the dealAfterUpdate methods
 * do the same for the stored daily tables. State is shared through WristBandDBManager: sleep
 * deduplication reads saved daily sleep rows, and the dealAfterUpdate methods clear detail tables
 * before saving daily rows.
 */
package com.ixrovo.wristband.wristband_lib.db;

import android.content.Context;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.bean.Heartrate;
import com.android.mltcode.blecorelib.bean.HeartrateBean;
import com.android.mltcode.blecorelib.bean.Sleep;
import com.android.mltcode.blecorelib.bean.SleepBean;
import com.android.mltcode.blecorelib.bean.Sports;
import com.android.mltcode.blecorelib.bean.SportsBean;
import com.android.mltcode.blecorelib.mode.SleepMode;
import com.android.mltcode.blecorelib.mode.SportsMode;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.api.model.Api_DataRecord;
import com.ixrovo.wristband.wristband_lib.api.model.Api_HEALTHCENTER_DailySleepUploadInfo;
import com.ixrovo.wristband.wristband_lib.api.model.Api_HEALTHCENTER_DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.api.model.Api_HEALTHCENTER_SleepUploadInfo;
import com.ixrovo.wristband.wristband_lib.api.model.Api_HEALTHCENTER_SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.DailySleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.HeartRateInfo;
import com.ixrovo.wristband.wristband_lib.db.model.SleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.BandDeviceInfoStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static helpers and constants, so nothing is kept between calls except what
 * WristBandDBManager stores.
 */
@Instrumented
public class DataUtil {
    /**
     * Written as deviceCode or source on every converted sport, sleep and heart-rate record and
     * into each extra JSON.
     */
    static final String WRIST_BAND_DEVICE_CODE = "RING_HEYING";
    /**
     * One hour in millis (3,600,000); every sport segment is given this fixed length when its end
     * time is derived.
     */
    static final int HOUR = 60 * 60 * 1000;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 millis in one day.
     */
    public static final int MIL_SECONDS_DAY = 86400000;

    /**
     * Returns the local-time epoch millis for a date plus a clock time, or -1 when either part is
     * empty or the combined text fails to parse, so callers must treat -1 as "unknown".
     */
    public static long getContentTimeMiilis(String date, String times) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(times)) {
            return -1;
        }

        String timeStr = date.concat(" ").concat(times);
        // A new formatter per call, since SimpleDateFormat keeps parse state and is not
        // thread-safe; parsing uses the device's default time zone.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //"2016-06-01 02:00"
        long timeMills = -1;
        // Any exception, such as a ParseException on "2016-6-1 2pm", is swallowed and leaves
        // timeMills at -1.
        try {
            timeMills = mSimpleDateFormat.parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    /**
     * Parses a day string to that day's local midnight in millis; these values are the date keys
     * that grouping and sleep deduplication compare with ==. A null date yields the current time,
     * not a midnight, and an unparsable or empty string yields -1.
     */
    public static long getContentTimeMiilis(String date) {

        if (date == null) {
            return System.currentTimeMillis();
        }

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long timeMills = -1;
        try {
            timeMills = mSimpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    /**
     * Converts an "H:mm" duration into total minutes, e.g. "7:35" gives 7 × 60 + 35 = 455. Returns
     * -1 when the text is empty or does not split into exactly two parts, e.g. "12:30:00".
     */
    public static int getContentTimeMinute(String times) {
        if (TextUtils.isEmpty(times)) {
            return -1;
        }
        String[] timeStrs = times.split(":");
        if (timeStrs == null || timeStrs.length != 2) {
            return -1;
        }
        // A non-numeric part throws NumberFormatException, which is not caught here and reaches
        // the caller.
        int hour = Integer.valueOf(timeStrs[0]);
        int minute = Integer.valueOf(timeStrs[1]);
        return hour * 60 + minute;
    }


    /**
     * Builds one daily sport summary from a bean's own totals, with date as day-start millis and
     * timestamp from the bean's date and time. Returns null for a null bean; context is passed
     * straight to BandDeviceInfoStorage without a check.
     */
    public static DailySportInfoDetail SportsBean2DailySportInfoDetail(Context context, SportsBean sportBean) {
        if (sportBean == null) {
            return null;
        }
        DailySportInfoDetail dailySportInfoDetail = new DailySportInfoDetail();
        // The double cast makes the division keep fractions, e.g. 12,500 becomes 12.5 rather than
        // 12.
        dailySportInfoDetail.calorie = (double) sportBean.getCalorie() / 1000;
        dailySportInfoDetail.mac = BandDeviceInfoStorage.getMac(context);
        dailySportInfoDetail.date = getContentTimeMiilis(sportBean.getDate());
        dailySportInfoDetail.timestamp = getContentTimeMiilis(sportBean.getDate(), sportBean.getTimes());
        dailySportInfoDetail.deviceCode = WRIST_BAND_DEVICE_CODE;
        dailySportInfoDetail.step = sportBean.getStep();
        dailySportInfoDetail.distance = sportBean.getDistance();
        return dailySportInfoDetail;
    }


    /**
     * Expands one bean into one SportInfoDetail per Sports segment. Every segment of the same bean
     * gets identical extra JSON holding the bean's day totals, which the grouping methods later
     * read back through DailySportInfoDetail.deserialize. Returns null when the bean or context is
     * null or the bean has no segments.
     */
    public static List<SportInfoDetail> changeFromSportsBean2SportInfoDetail(Context context, SportsBean sportBean) {
        if (sportBean == null || context == null) {
            return null;
        }
        List<Sports> sportList = sportBean.getListSport();
        if (sportList == null || sportList.size() <= 0) {
            return null;
        }

        List<SportInfoDetail> sportInfoDetails = new ArrayList<>();
        for (Sports sports : sportList) {
            JSONObject extraJson = null;
            // If a put throws, the keys already written stay in extraJson and that partial JSON is
            // still stored with the segment.
            try {
                extraJson = new JSONObject();
                // The keys mirror the fields SportsBean2DailySportInfoDetail fills: date, mac,
                // deviceCode, step, calorie, distance and timestamp.
                extraJson.put("date", getContentTimeMiilis(sportBean.getDate()));
                extraJson.put("mac", BandDeviceInfoStorage.getMac(context));
                extraJson.put("deviceCode", WRIST_BAND_DEVICE_CODE);
                extraJson.put("step", sportBean.getStep());
                extraJson.put("calorie", (double) sportBean.getCalorie() / 1000);
                extraJson.put("distance", sportBean.getDistance());
                extraJson.put("timestamp", getContentTimeMiilis(sportBean.getDate(), sportBean.getTimes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Start is the bean's date plus the segment's own time; end is always one hour later,
            // e.g. "2016-06-01" + "08:00" ends at 09:00 that day. An unparsable time gives start
            // -1 and end 3,599,999.
            long startTimestamp = getContentTimeMiilis(sportBean.getDate(), sports.getTimes());
            long endTimestamp = startTimestamp + HOUR;
            // Stored mode is 1 for RUNNING and 0 for every other sports mode.
            byte sportMode = (byte) (sports.getMode() == SportsMode.RUNNING ? 1 : 0);

            SportInfoDetail detail = new SportInfoDetail(getContentTimeMiilis(sportBean.getDate()),
                    BandDeviceInfoStorage.getMac(context),
                    WRIST_BAND_DEVICE_CODE, sportMode,
                    startTimestamp,
                    endTimestamp,
                    sports.getSportsTime(),
                    sports.getStep(),
                    (double) sports.getCalorie() / 1000,
                    sports.getDistance(),
                    extraJson == null ? "" : extraJson.toString());
            sportInfoDetails.add(detail);
        }
        return sportInfoDetails;
    }

    /**
     * Expands one sleep bean into one SleepInfoDetail per Sleep segment, taking each segment's
     * start and end as given. The extra JSON holds the bean's durations in minutes and its overall
     * start and end, and is the same for all segments of the bean. Returns null for null inputs or
     * an empty segment list.
     */
    public static List<SleepInfoDetail> changeFromSleepBean2SleepInfoDetail(Context context, SleepBean sleepBean) {

        if (context == null || sleepBean == null) {
            return null;
        }
        List<Sleep> sleepList = sleepBean.getSleepList();
        if (sleepList == null || sleepList.size() <= 0) {
            return null;
        }

        List<SleepInfoDetail> sleepInfoDetails = new ArrayList<>();
        for (Sleep sleep : sleepList) {

            // 0 = wake, 1 = light sleep, 2 = deep sleep
            int mode = 0;

            // Any mode other than LIGHT or DEEP, including WAKE, keeps the value 0.
            if (sleep.getMode() != SleepMode.WAKE) {
                if (sleep.getMode() == SleepMode.LIGHT) {
                    mode = 1;
                } else if (sleep.getMode() == SleepMode.DEEP) {
                    mode = 2;
                }
            }
            JSONObject extraJson = null;
            try {
                extraJson = new JSONObject();
                extraJson.put("date", getContentTimeMiilis(sleepBean.getDate()));
                extraJson.put("mac", BandDeviceInfoStorage.getMac(context));
                extraJson.put("deviceCode", WRIST_BAND_DEVICE_CODE);
                // Durations go through getContentTimeMinute, e.g. "1:20" becomes 80; a malformed
                // value is stored as -1, or throws into the catch below and leaves the later keys
                // out of the JSON.
                extraJson.put("lightSleepTime", getContentTimeMinute(sleepBean.getLightSleepTime()));
                extraJson.put("deepSleepTime", getContentTimeMinute(sleepBean.getDeepSleepTime()));
                extraJson.put("wakeupTime", getContentTimeMinute(sleepBean.getWakeupTime()));
                extraJson.put("sleepTimeSum", getContentTimeMinute(sleepBean.getSleepTimeSum()));
                // The bean-level start and end are copied unchanged; dataChangeSleepInfo uses them
                // as the day's start and end time.
                extraJson.put("startTimestamp", sleepBean.getStartTime());
                extraJson.put("endTimestamp", sleepBean.getEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            SleepInfoDetail sleepInfoDetail = new SleepInfoDetail(getContentTimeMiilis(sleepBean.getDate()),
                    BandDeviceInfoStorage.getMac(context),
                    WRIST_BAND_DEVICE_CODE,
                    mode,
                    sleep.getStartTime(),
                    sleep.getEndTime(),
                    extraJson == null ? "" : extraJson.toString());
            sleepInfoDetails.add(sleepInfoDetail);
        }
        return sleepInfoDetails;
    }


    /**
     * Concatenates the rows of every bean in input order. Beans without segments add nothing, so a
     * non-empty input with no segments gives an empty list, not null.
     */
    public static List<SportInfoDetail> dataChangeSportsBean2SportInfoDetail(Context context, List<SportsBean> sportBeans) {
        if (context == null || sportBeans == null || sportBeans.size() <= 0) {
            return null;
        }
        List<SportInfoDetail> resultList = new ArrayList<>();
        for (SportsBean sportsBean : sportBeans) {
            List<SportInfoDetail> list = changeFromSportsBean2SportInfoDetail(context, sportsBean);
            if (list != null && list.size() > 0) {
                resultList.addAll(list);
            }
        }
        return resultList;
    }

    /**
     * Deduplicates before converting, and returns null when nothing is left after deduplication.
     */
    public static List<SleepInfoDetail> dataChangeSleepBean2SleepInfoDetail(Context context, List<SleepBean> sleepBeanList) {

        if (context == null || sleepBeanList == null || sleepBeanList.size() <= 0) {
            return null;
        }
        // removeDuplicateData removes from the list passed in, so the caller's list is shortened
        // too.
        sleepBeanList = removeDuplicateData(context, sleepBeanList);
        if (sleepBeanList == null || sleepBeanList.size() <= 0) {
            return null;
        }

        List<SleepInfoDetail> resultList = new ArrayList<>();
        for (SleepBean sleepBean : sleepBeanList) {
            List<SleepInfoDetail> list = changeFromSleepBean2SleepInfoDetail(context, sleepBean);
            if (list != null && list.size() > 0) {
                resultList.addAll(list);
            }
        }
        return resultList;
    }


    /**
     * Turns sport rows into daily upload objects, one per run of consecutive rows with equal date,
     * each listing its segments in order. Rows are not sorted here, so dates A, B, A yield three
     * daily entries. lastDate starts at 0, so the first row opens a group unless its date is 0.
     */
    public static List<Api_HEALTHCENTER_DailySportInfoDetail> dataChangeSportInfo(List<SportInfoDetail> sportInfos) {

        if (sportInfos == null || sportInfos.size() <= 0) {
            return null;
        }
        List<Api_HEALTHCENTER_DailySportInfoDetail> resultList = new ArrayList<>();

        long lastDate = 0;
        for (int i = 0; i < sportInfos.size(); i++) {

            SportInfoDetail sportInfoDetail = sportInfos.get(i);
            Api_HEALTHCENTER_DailySportInfoDetail dailySportInfo = null;
            if (lastDate != sportInfoDetail.date) {

                dailySportInfo = new Api_HEALTHCENTER_DailySportInfoDetail();


                // With extra present, the day totals come from the JSON; if deserialize throws,
                // those totals stay at their defaults but the segment is still attached below.
                if (!TextUtils.isEmpty(sportInfoDetail.extra)) {
                    try {
                        DailySportInfoDetail detail = DailySportInfoDetail.deserialize(sportInfoDetail.extra);
                        dailySportInfo.sportDate = detail.date;
                        dailySportInfo.step = detail.step;
                        dailySportInfo.calorie = detail.calorie;
                        dailySportInfo.distance = detail.distance;
                        dailySportInfo.deviceCode = detail.deviceCode;
                        dailySportInfo.deviceAddress = detail.mac;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without extra, the row's own values stand in as the day totals.
                    dailySportInfo.sportDate = sportInfoDetail.date;
                    dailySportInfo.step = sportInfoDetail.step;
                    dailySportInfo.calorie = sportInfoDetail.calorie;
                    dailySportInfo.distance = sportInfoDetail.distance;
                    dailySportInfo.deviceCode = sportInfoDetail.deviceCode;
                    dailySportInfo.deviceAddress = sportInfoDetail.mac;

                }

                dailySportInfo.sportInfoDetailList = new ArrayList<>();
                Api_HEALTHCENTER_SportInfoDetail sportInfoDetailBean = new Api_HEALTHCENTER_SportInfoDetail();
                sportInfoDetailBean.mode = sportInfoDetail.mode;
                sportInfoDetailBean.deviceCode = sportInfoDetail.deviceCode;
                sportInfoDetailBean.deviceAddress = sportInfoDetail.mac;
                sportInfoDetailBean.distance = sportInfoDetail.distance;
                sportInfoDetailBean.calorie = sportInfoDetail.calorie;
                sportInfoDetailBean.step = sportInfoDetail.step;
                sportInfoDetailBean.sportsTime = sportInfoDetail.sportsTime;

                sportInfoDetailBean.startTime = sportInfoDetail.startTimestamp;
                sportInfoDetailBean.endTime = sportInfoDetail.endTimestamp;

                dailySportInfo.sportInfoDetailList.add(sportInfoDetailBean);

                // Remembering the date lets the following rows of the same day append to this
                // group.
                lastDate = sportInfoDetail.date;
            } else if (resultList.size() > 0) {

                // The open group is always the last entry; it is removed here and re-added at the
                // end of the loop, so order and size stay unchanged.
                dailySportInfo = resultList.get(resultList.size() - 1);
                if (dailySportInfo == null || dailySportInfo.sportInfoDetailList == null) {

                    PajkLogger.log("dailySportInfo.sportInfoDetailList is empty");
                } else {
                    Api_HEALTHCENTER_SportInfoDetail sportInfoDetailBean = new Api_HEALTHCENTER_SportInfoDetail();
                    sportInfoDetailBean.mode = sportInfoDetail.mode;
                    sportInfoDetailBean.startTime = sportInfoDetail.startTimestamp;
                    sportInfoDetailBean.endTime = sportInfoDetail.endTimestamp;
                    sportInfoDetailBean.sportsTime = sportInfoDetail.sportsTime;
                    sportInfoDetailBean.step = sportInfoDetail.step;
                    sportInfoDetailBean.calorie = sportInfoDetail.calorie;
                    sportInfoDetailBean.distance = sportInfoDetail.distance;
                    sportInfoDetailBean.deviceAddress = sportInfoDetail.mac;
                    sportInfoDetailBean.deviceCode = sportInfoDetail.deviceCode;
                    dailySportInfo.sportInfoDetailList.add(sportInfoDetailBean);

                    resultList.remove(resultList.size() - 1);
                }
            } else {
                // Reached only when the very first row's date equals the starting lastDate of 0.
                PajkLogger.log("resultList is empty");
            }

            resultList.add(dailySportInfo);
        }

        return resultList;
    }

    /**
     * Sleep counterpart of dataChangeSportInfo: runs of consecutive rows with equal date become
     * one daily object listing each segment's mode, date, start and end. Without extra, only date
     * and device fields of the day are set, and no duration totals. Null daily objects are never
     * added.
     */
    public static List<Api_HEALTHCENTER_DailySleepUploadInfo> dataChangeSleepInfo(List<SleepInfoDetail> sleepInfoDetails) {

        if (sleepInfoDetails == null || sleepInfoDetails.size() <= 0) {
            return null;
        }

        List<Api_HEALTHCENTER_DailySleepUploadInfo> resultList = new ArrayList<>();

        long lastDate = 0;

        for (int i = 0; i < sleepInfoDetails.size(); i++) {

            SleepInfoDetail sleepInfoDetail = sleepInfoDetails.get(i);

            Api_HEALTHCENTER_DailySleepUploadInfo dailySleepUploadInfo = null;

            if (lastDate != sleepInfoDetail.date) {
                dailySleepUploadInfo = new Api_HEALTHCENTER_DailySleepUploadInfo();

                if (!TextUtils.isEmpty(sleepInfoDetail.extra)) {
                    try {
                        DailySleepInfoDetail detail = DailySleepInfoDetail.deserialize(sleepInfoDetail.extra);
                        dailySleepUploadInfo.sleepDate = detail.date;
                        dailySleepUploadInfo.lightSleepTime = detail.lightSleepTime;
                        dailySleepUploadInfo.deepSleepTime = detail.deepSleepTime;
                        dailySleepUploadInfo.wakeupTime = detail.wakeupTime;
                        // These come from the bean-level start and end stored in extra, not from
                        // the segment's own times.
                        dailySleepUploadInfo.startTime = detail.startTimestamp;
                        dailySleepUploadInfo.endTime = detail.endTimestamp;
                        dailySleepUploadInfo.deviceCode = detail.deviceCode;
                        dailySleepUploadInfo.deviceAddress = detail.mac;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dailySleepUploadInfo.sleepDate = sleepInfoDetail.date;
                    dailySleepUploadInfo.deviceCode = sleepInfoDetail.deviceCode;
                    dailySleepUploadInfo.deviceAddress = sleepInfoDetail.mac;
                }

                dailySleepUploadInfo.sleepUploadInfos = new ArrayList<>();
                Api_HEALTHCENTER_SleepUploadInfo sleepUploadInfo = new Api_HEALTHCENTER_SleepUploadInfo();
                sleepUploadInfo.sleepMode = sleepInfoDetail.sleepMode;
                sleepUploadInfo.sleepDate = sleepInfoDetail.date;
                sleepUploadInfo.startTime = sleepInfoDetail.startTimestamp;
                sleepUploadInfo.endTime = sleepInfoDetail.endTimestamp;
                dailySleepUploadInfo.sleepUploadInfos.add(sleepUploadInfo);
                lastDate = sleepInfoDetail.date;

            } else if (resultList.size() > 0) {
                // Appending reuses the last group, then the remove here and the add below keep it
                // as the final entry.
                dailySleepUploadInfo = resultList.get(resultList.size() - 1);
                if (dailySleepUploadInfo == null || dailySleepUploadInfo.sleepUploadInfos == null) {
                    PajkLogger.log("dailySleepInfo.sleepUploadInfos is empty");
                } else {
                    Api_HEALTHCENTER_SleepUploadInfo sleepUploadInfoBean = new Api_HEALTHCENTER_SleepUploadInfo();
                    sleepUploadInfoBean.sleepDate = sleepInfoDetail.date;
                    sleepUploadInfoBean.startTime = sleepInfoDetail.startTimestamp;
                    sleepUploadInfoBean.endTime = sleepInfoDetail.endTimestamp;
                    sleepUploadInfoBean.sleepMode = sleepInfoDetail.sleepMode;
                    dailySleepUploadInfo.sleepUploadInfos.add(sleepUploadInfoBean);
                    resultList.remove(resultList.size() - 1);
                }
            } else {
                PajkLogger.log("resultList is empty");
            }
            if (dailySleepUploadInfo != null) {
                resultList.add(dailySleepUploadInfo);
            }
        }


        return resultList;
    }


    /**
     * Clears stored sport rows first, even for null or empty input. It then sorts the given list
     * in place by SportInfoDetail's ordering and saves one DailySportInfoDetail per run of equal
     * date, built from deserialized extra. Within a run, each later row with extra replaces the
     * stored entry, so the last such row's totals win; if deserialize throws, the previous entry
     * is kept.
     */
    public static void dealAfterUpdateSportInfo(List<SportInfoDetail> sportInfos) {
        WristBandDBManager.cleanSportInfoDetail();
        if (sportInfos == null || sportInfos.size() <= 0) {
            return;
        }
        Collections.sort(sportInfos);
        List<DailySportInfoDetail> resultList = new ArrayList<>();
        long lastDate = 0;
        for (int i = 0; i < sportInfos.size(); i++) {

            SportInfoDetail sportInfoDetail = sportInfos.get(i);
            DailySportInfoDetail dailySportInfo = null;
            // A first row without extra, or whose extra fails to parse, adds no entry for its date
            // at this point.
            if (lastDate != sportInfoDetail.date) {

                if (!TextUtils.isEmpty(sportInfoDetail.extra)) {
                    try {
                        dailySportInfo = DailySportInfoDetail.deserialize(sportInfoDetail.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastDate = sportInfoDetail.date;

            } else if (resultList.size() > 0) {
                dailySportInfo = resultList.get(resultList.size() - 1);
                if (dailySportInfo != null) {
                    if (!TextUtils.isEmpty(sportInfoDetail.extra)) {
                        try {
                            dailySportInfo = DailySportInfoDetail.deserialize(sportInfoDetail.extra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    resultList.remove(resultList.size() - 1);
                }
            }

            if (dailySportInfo != null) {
                resultList.add(dailySportInfo);
            }
        }

        // Saves only when at least one daily entry was built; resultList itself is never null
        // here.
        if (resultList != null && resultList.size() > 0) {
            WristBandDBManager.saveDailySportInfo(resultList);
        }
    }

    /**
     * Same steps as dealAfterUpdateSportInfo for sleep: clear stored sleep rows, sort in place,
     * keep one deserialized DailySleepInfoDetail per date run, with the last parsable extra
     * winning, and save if any.
     */
    public static void dealAfterUpdateSleepInfo(List<SleepInfoDetail> sleepInfos) {
        WristBandDBManager.cleanSleepInfoDetail();
        if (sleepInfos == null || sleepInfos.size() <= 0) {
            return;
        }
        Collections.sort(sleepInfos);
        List<DailySleepInfoDetail> resultList = new ArrayList<>();

        long lastDate = 0;
        for (int i = 0; i < sleepInfos.size(); i++) {

            SleepInfoDetail sleepInfoDetail = sleepInfos.get(i);

            DailySleepInfoDetail dailySleepUploadInfo = null;

            if (lastDate != sleepInfoDetail.date) {

                if (!TextUtils.isEmpty(sleepInfoDetail.extra)) {
                    try {
                        dailySleepUploadInfo = DailySleepInfoDetail.deserialize(sleepInfoDetail.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastDate = sleepInfoDetail.date;

            } else {
                if (resultList.size() > 0) {
                    dailySleepUploadInfo = resultList.get(resultList.size() - 1);
                    if (dailySleepUploadInfo != null) {
                        if (!TextUtils.isEmpty(sleepInfoDetail.extra)) {
                            try {
                                dailySleepUploadInfo = DailySleepInfoDetail.deserialize(sleepInfoDetail.extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        resultList.remove(resultList.size() - 1);
                    }
                }
            }
            if (dailySleepUploadInfo != null) {
                resultList.add(dailySleepUploadInfo);
            }
        }
        if (resultList != null && resultList.size() > 0) {
            WristBandDBManager.saveDailySleepInfo(resultList);
        }
    }


    /**
     * Removes beans from the given list in place and returns that same list, or null for a null
     * context or empty input. Step one drops repeated dates within the list; step two drops dates
     * that already have a saved daily sleep row.
     */
    public static List<SleepBean> removeDuplicateData(Context context, List<SleepBean> sleepBeanList) {

        if (context == null || sleepBeanList == null || sleepBeanList.size() <= 0) {
            return null;
        }

        if (sleepBeanList.size() > 1) {
            List<SleepBean> sleepBeanList2 = new ArrayList<>();
            for (int i = 0; i < sleepBeanList.size() - 1; i++) {
                SleepBean leftSlpeep = sleepBeanList.get(i);

                // For every earlier bean with a non-empty date, each later bean with the same
                // date, ignoring case, is marked. E.g. dates d1, d2, d1 mark index 2 when i = 0,
                // so the first bean per date survives.
                for (int j = sleepBeanList.size() - 1; j > i; j--) {
                    SleepBean rightSleep = sleepBeanList.get(j);
                    if (!TextUtils.isEmpty(leftSlpeep.getDate()) && leftSlpeep.getDate().equalsIgnoreCase(rightSleep.getDate())) {
                        sleepBeanList2.add(rightSleep);
                    }
                }
            }

            // removeAll drops every element that SleepBean's equals matches to a marked bean.
            sleepBeanList.removeAll(sleepBeanList2);
        }


        // Days already summarised locally are skipped by matching the bean's day-start millis
        // against the stored date.
        List<DailySleepInfoDetail> list = WristBandDBManager.loadDailySleepInfo(context);
        if (list == null || list.size() <= 0) {
            return sleepBeanList;
        }

        List<SleepBean> tempList = new ArrayList<>();
        for (SleepBean sleepBean : sleepBeanList) {
            for (DailySleepInfoDetail dailySleepInfoDetail : list) {
                if (dailySleepInfoDetail.date == getContentTimeMiilis(sleepBean.getDate())) {
                    tempList.add(sleepBean);
                    break;
                }
            }
        }
        sleepBeanList.removeAll(tempList);


        return sleepBeanList;
    }

    /**
     * Maps each reading to a HeartRateInfo whose id is the mac, "_" and the record millis, so one
     * timestamp on one device yields one id. Returns null when input is empty, context is null,
     * the mac is empty, or any step throws.
     */
    public static List<HeartRateInfo> dataChangeHeartRate2HeartRateInfo(Context context, List<Heartrate> heartrate) {
        if (heartrate == null || heartrate.isEmpty() || context == null) {
            PajkLogger.log("empty input");
            return null;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (TextUtils.isEmpty(mac)) {
                PajkLogger.log("mac is empty");
                return null;
            }

            List<HeartRateInfo> heartRateInfos = new ArrayList<>();
            for (Heartrate one : heartrate) {
                HeartRateInfo info = new HeartRateInfo();
                info.deviceNo = mac;
                info.recordTime = getContentTimeMiilis(one.getDate(), one.getTimes());
                info.id = mac + "_" + info.recordTime;
                info.value = String.valueOf(one.getHeartrate());
                info.source = WRIST_BAND_DEVICE_CODE;
                info.time = one.getDate() + " " + one.getTimes();
                // An entry equal under HeartRateInfo.equals is replaced, so the later reading wins
                // and moves to the end of the list.
                if (heartRateInfos.contains(info)) {
                    heartRateInfos.remove(info);
                }
                heartRateInfos.add(info);
            }
            return heartRateInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flattens the readings of all beans in order, skipping beans with a null or empty list. It
     * builds the same id and does the same replacement, so duplicates are removed across beans
     * too.
     */
    public static List<HeartRateInfo> dataChangeHeartrateBean2HeartRateInfo(Context context, List<HeartrateBean> heartrateBeans) {
        if (heartrateBeans == null || heartrateBeans.isEmpty() || context == null) {
            PajkLogger.log("empty input");
            return null;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (TextUtils.isEmpty(mac)) {
                PajkLogger.log("mac is empty");
                return null;
            }

            List<HeartRateInfo> heartRateInfos = new ArrayList<>();
            for (HeartrateBean heartrateBean : heartrateBeans) {
                List<Heartrate> heartrate = heartrateBean.getmList();
                if (heartrate == null || heartrate.isEmpty()) {
                    continue;
                }
                for (Heartrate one : heartrate) {
                    HeartRateInfo info = new HeartRateInfo();
                    info.deviceNo = mac;
                    info.recordTime = getContentTimeMiilis(one.getDate(), one.getTimes());
                    info.id = mac + "_" + info.recordTime;
                    info.value = String.valueOf(one.getHeartrate());
                    info.source = WRIST_BAND_DEVICE_CODE;
                    info.time = one.getDate() + " " + one.getTimes();
                    if (heartRateInfos.contains(info)) {
                        heartRateInfos.remove(info);
                    }
                    heartRateInfos.add(info);
                }
            }
            return heartRateInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps each HeartRateInfo as an Api_DataRecord with fixed type, source and channel strings,
     * copying value, record time and device number; null input, empty input or any exception
     * returns null.
     */
    public static List<Api_DataRecord> dataChangeHeartRateInfo2ApiDataRecord(List<HeartRateInfo> heartrate) {
        if (heartrate == null || heartrate.isEmpty()) {
            PajkLogger.log("empty input");
            return null;
        }

        try {
            List<Api_DataRecord> apiDataRecordList = new ArrayList<>();
            for (HeartRateInfo one : heartrate) {
                Api_DataRecord record = new Api_DataRecord();
                record.type = "heart_rate";
                record.value = one.value;
                record.recordTime = one.recordTime;
                record.source = "ring";
                record.deviceNo = one.deviceNo;
                record.channel = "app";
                apiDataRecordList.add(record);
            }
            return apiDataRecordList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
