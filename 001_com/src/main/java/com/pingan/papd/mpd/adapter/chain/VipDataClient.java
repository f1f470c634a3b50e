package com.pingan.papd.mpd.adapter.chain;

import android.content.Context;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.ventity.EmptyItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows the main page list shows from the rows of the page data: they are shown in
 * their order and the list ends with the bottom row.
 */
public class VipDataClient {

    public static List<AbsItemInfo> buildItemList(Context context, List<AbsItemInfo> items) {
        List<AbsItemInfo> list = new ArrayList<>();
        if (items != null) {
            list.addAll(items);
        }
        list.add(new EmptyItemInfo());
        return list;
    }
}
