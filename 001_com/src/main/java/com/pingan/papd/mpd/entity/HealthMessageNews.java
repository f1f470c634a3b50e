/*
 * Carries the single message box item for the health news row, plus a startWithCache flag.
 */
package com.pingan.papd.mpd.entity;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;

public class HealthMessageNews {
    public MessageBoxItem messageBoxItem;
    public boolean startWithCache;

    public HealthMessageNews() {
    }

    public HealthMessageNews(MessageBoxItem messageBoxItem) {
        this.messageBoxItem = messageBoxItem;
    }

    /**
     * Leaves messageBoxItem null, and HomePageDataModel skips news with a null item, so an Empty
     * instance yields no row and no counter item.
     */
    public static class Empty extends HealthMessageNews{}

    @Override
    public String toString() {
        return "HealthMessageNews{" +
                "messageBoxItem=" + messageBoxItem +
                '}';
    }
}
