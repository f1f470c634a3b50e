package com.android.mltcode.blecorelib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the heart rate readings of one day.
 */
public class HeartrateBean {
    private List<Heartrate> mList = new ArrayList<>();

    public void addHeartrate(Heartrate heartrate) {
        mList.add(heartrate);
    }

    public List<Heartrate> getmList() {
        return mList;
    }
}
