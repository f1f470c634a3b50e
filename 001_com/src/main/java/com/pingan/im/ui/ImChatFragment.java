package com.pingan.im.ui;

/**
 * What a chat screen asks of the IM chat fragment it shows.
 */
public interface ImChatFragment {

    /**
     * Lets the user click the rows and send images again after they were locked.
     */
    void unlockItems();
}
