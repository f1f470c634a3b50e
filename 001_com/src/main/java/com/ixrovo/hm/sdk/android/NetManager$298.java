/*
 * Packs person id, nickname, gender, image URL, relationship, birthday, height and weight into a
 * task that calls NetManager's doAddOrUpdateSlaveArchiveInner with them in that order. Any
 * exception from that call goes to NetManager's shared handler together with the listener, and its
 * stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$298
implements Runnable {
    final NetManager netManager;
    final long val$birthday;
    final String val$gender;
    final float val$height;
    final OnResponseListener val$listener;
    final String val$nick;
    final long val$personId;
    final String val$relationship;
    final float val$weight;
    final String val$imageUrl;

    /**
     * Callers must pass arguments in this order, which differs from the field declaration order;
     * swapping the two float or the String values would still compile.
     */
    NetManager$298(NetManager netManager, long personId, String nick, String gender, String imageUrl, String relationship, long birthday, float height, float weight, OnResponseListener onResponseListener) {
        this.netManager = netManager;
        this.val$personId = personId;
        this.val$nick = nick;
        this.val$gender = gender;
        this.val$imageUrl = imageUrl;
        this.val$relationship = relationship;
        this.val$birthday = birthday;
        this.val$height = height;
        this.val$weight = weight;
        this.val$listener = onResponseListener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doAddOrUpdateSlaveArchiveInner(this.val$personId, this.val$nick, this.val$gender, this.val$imageUrl, this.val$relationship, this.val$birthday, this.val$height, this.val$weight, this.val$listener);
        }
        catch (Exception e) {
            this.netManager.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }
    }
}
