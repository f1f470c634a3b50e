/*
 * Wraps a pulled message list. The setter stores the caller's list reference and the getter
 * returns that same reference.
 */
package com.pingan.anydoor.module.msgcenter.module;

import java.util.List;

public class UniteNotificationData {
    private List<UniteNotification> pullMsgList;

    public List<UniteNotification> getPullMsgList() {
        return pullMsgList;
    }

    public void setPullMsgList(List<UniteNotification> pullMsgList) {
        this.pullMsgList = pullMsgList;
    }
    
    @Override
    public String toString(){
        // Prints "null" when pullMsgList has not been set.
        return "Pcenterdata pullMsgList:"+ pullMsgList;
    }
}
