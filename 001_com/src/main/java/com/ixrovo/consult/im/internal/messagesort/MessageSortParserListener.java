/*
 * Lets a caller pass a SortMessagePacker to either parser-chain manager through one method.
 */
package com.ixrovo.consult.im.internal.messagesort;

import com.ixrovo.consult.im.msg.SortMessagePacker;

public interface MessageSortParserListener {
    void preformMessageSort(SortMessagePacker messagePack);
}
