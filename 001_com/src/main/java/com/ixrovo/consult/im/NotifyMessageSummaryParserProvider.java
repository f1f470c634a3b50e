/*
 * Single-method provider that receives a list of MessageSummaryParser objects.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.notify.MessageSummaryParser;

import java.util.List;

public interface NotifyMessageSummaryParserProvider {

    void provider(List<MessageSummaryParser> messageSummaryParserList);
}
