package com.android.mltcode.blecorelib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the sport records of one day and their totals.
 */
public class SportsBean {
    private String date;
    private List<Sports> listSport = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void addSport(Sports sports) {
        listSport.add(sports);
    }

    public List<Sports> getListSport() {
        return listSport;
    }

    public int getStep() {
        int sum = 0;
        for (Sports sports : listSport) {
            sum += sports.getStep();
        }
        return sum;
    }

    public int getDistance() {
        int sum = 0;
        for (Sports sports : listSport) {
            sum += sports.getDistance();
        }
        return sum;
    }

    public int getCalorie() {
        int sum = 0;
        for (Sports sports : listSport) {
            sum += sports.getCalorie();
        }
        return sum;
    }

    /**
     * "HH:mm" of the latest record of the day, null when the day has none.
     */
    public String getTimes() {
        Sports last = null;
        for (Sports sports : listSport) {
            if (last == null || sports.getTimestamps() > last.getTimestamps()) {
                last = sports;
            }
        }
        return last == null ? null : last.getTimes();
    }
}
