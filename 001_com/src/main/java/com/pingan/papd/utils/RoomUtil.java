package com.pingan.papd.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Header images of the consulting room: the drawables that the room's recorded messages show for
 * their senders, one slot per entry of the array {@code room_user_headers}.
 */
public class RoomUtil {

    public static List<Integer> getRoomIds(Context context) {
        List<Integer> ids = new ArrayList<Integer>();
        TypedArray array = context.getResources().obtainTypedArray(R.array.room_user_headers);
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return ids;
    }
}
