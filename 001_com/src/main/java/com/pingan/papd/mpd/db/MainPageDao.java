/*
 * Declares the contract for reading message box items by one or more codes and for removing a
 * given list of items.
 */
package com.pingan.papd.mpd.db;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.List;

public interface MainPageDao {

    List<MessageBoxItem> getMessageBoxItems(String ... code);

    void removeMessageBoxItems(List<MessageBoxItem> code);
}
