/*
 * Describes a repeating alarm: the weekdays it fires on, its times, an alert flag and an audio
 * URL. Weekdays are stored as short English codes. The getWeekChinese methods and setWeekChinese
 * translate between those codes and Chinese labels, dropping anything they do not recognise.
 * getString serializes the days, times and audio URL to JSON and leaves out the alert flag.
 */
package com.pingan.papd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmItem implements Serializable {
    private static final long serialVersionUID = -1409989942840350580L;

    /**
     * Day codes matched below are mon, tue, wed, thu, frl, sat and sun, kept in the order given.
     */
    private List<String> week;
    private List<String> alert_time;
    private String audio_url;
    private boolean alert;

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public List<String> getWeek() {
        return week;
    }

    public void setWeek(List<String> week) {
        this.week = week;
    }

    /**
     * Creates and stores the list on first use, so callers such as addAlert_time never receive
     * null and their adds land in this object.
     */
    public List<String> getAlert_time() {
        if (alert_time == null) {
            alert_time = new ArrayList<String>();
        }
        return alert_time;
    }

    public void setAlert_time(List<String> alert_time) {
        this.alert_time = alert_time;
    }

    /**
     * Builds the time without zero padding and without range checks, so (8, 5) becomes "8:5" and
     * (18, 30) becomes "18:30".
     */
    public void addAlert_time(int hour, int minute) {
        String time = hour + ":" + minute;
        getAlert_time().add(time);

    }

    /**
     * Joins recognised days, each followed by a space, then prefixes 每周 once; for example ["mon",
     * "sat"] yields "每周一 六 ". Unknown codes are skipped, so if no day is recognised the result is
     * an empty string.
     */
    public String getWeekChineseString() {
        String weekchinese = "";
        if (week == null || week.isEmpty()) {
            return weekchinese;
        }

        for (String day : week) {
            if (day.equals("mon")) {
                weekchinese += "一 ";
            } else if (day.equals("tue")) {
                weekchinese += "二 ";
            } else if (day.equals("wed")) {
                weekchinese += "三 ";
            } else if (day.equals("thu")) {
                weekchinese += "四 ";
            } else if (day.equals("frl")) {
                weekchinese += "五 ";
            } else if (day.equals("sat")) {
                weekchinese += "六 ";
            } else if (day.equals("sun")) {
                weekchinese += "日 ";
            }
        }

        if (weekchinese.length() > 0) {
            weekchinese = "每周" + weekchinese;
        }

        return weekchinese;

    }

    /**
     * Gives one prefixed label per recognised day in the same order, such as ["每周一", "每周六"] for
     * ["mon", "sat"]; a null or empty week gives a new empty list rather than null.
     */
    public ArrayList<String> getWeekChinese() {
        ArrayList<String> weekchinese = new ArrayList<String>();
        if (week == null || week.isEmpty()) {
            return weekchinese;

        }
        for (String day : week) {
            String item = null;
            if (day.equals("mon")) {
                item = "每周一";
            } else if (day.equals("tue")) {
                item = "每周二";
            } else if (day.equals("wed")) {
                item = "每周三";
            } else if (day.equals("thu")) {
                item = "每周四";
            } else if (day.equals("frl")) {
                item = "每周五";
            } else if (day.equals("sat")) {
                item = "每周六";
            } else if (day.equals("sun")) {
                item = "每周日";
            }
            if (item != null) {
                weekchinese.add(item);
            }
        }

        return weekchinese;

    }

    /**
     * Reverses getWeekChinese, maps each label back to its code and drops unknown labels. It
     * always replaces week with a new list, which is empty for null or empty input.
     */
    public void setWeekChinese(List<String> weekchinese) {
        List<String> alertWeek = new ArrayList<String>();
        if (weekchinese == null || weekchinese.isEmpty()) {
            week = alertWeek;
        } else {
            for (String day : weekchinese) {
                String item = null;
                if (day.equals("每周一")) {
                    item = "mon";
                } else if (day.equals("每周二")) {
                    item = "tue";
                } else if (day.equals("每周三")) {
                    item = "wed";
                } else if (day.equals("每周四")) {
                    item = "thu";
                } else if (day.equals("每周五")) {
                    item = "frl";
                } else if (day.equals("每周六")) {
                    item = "sat";
                } else if (day.equals("每周日")) {
                    item = "sun";
                }
                if (item != null) {
                    alertWeek.add(item);
                }
            }
        }

        week = alertWeek;
    }

    /**
     * Reads alert_time directly rather than through its getter, so the list is not created here.
     * On JSONException the trace is printed and whatever was already put is still returned.
     */
    public String getString() {
        JSONObject alertitemjson = new JSONObject();
        try {
            JSONArray ww = new JSONArray(week);
            JSONArray aw = new JSONArray(alert_time);
            alertitemjson.put("week", ww);
            alertitemjson.put("alertTime", aw);
            alertitemjson.put("audio", audio_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alertitemjson.toString();

    }
}
