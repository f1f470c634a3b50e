/*
 * Implements the DAO by handing both calls to static IMMessageManager methods. Only removal needs
 * the Context stored at construction.
 */
package com.pingan.papd.mpd.db;

import android.content.Context;

import com.ixrovo.modulemessage.im.IMMessageManager;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.ArrayList;
import java.util.List;

public class MainPageDaoImpl implements MainPageDao{

    private Context context;

    public MainPageDaoImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<MessageBoxItem> getMessageBoxItems(String ...code) {
        return IMMessageManager.getMessageBoxItems(code);
    }

    @Override
    public void removeMessageBoxItems(List<MessageBoxItem> code) {
        // A null or empty list makes no call at all. Otherwise each item's msg_box_code is
        // collected in list order, and all codes go out in a single removeMessageBoxes call.
        if (null != code && !code.isEmpty()) {
            List<String> boxCodes = new ArrayList<>();
            for (MessageBoxItem item : code) {
                boxCodes.add(item.msg_box_code);
            }
            IMMessageManager.removeMessageBoxes(context, boxCodes);
        }
    }
}
