/*
 * Routes notifications by message type. Each parser holds a set of type codes and one summary,
 * claims a message when its msgType is in that set, and delegates text building to the summary.
 * Builder collects parsers in the order added and returns that list.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.support.annotation.NonNull;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.MessageSummaryParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import java.util.LinkedList;
import java.util.List;

public class TypeMessageSummaryParser extends MessageSummaryParser {

    int[] type;
    ISummary summary;

    public TypeMessageSummaryParser(int[] type, ISummary summary) {
        this.type = type;
        this.summary = summary;
    }

    @Override
    public boolean handle(NotifyMessageContext data) {
        boolean isHandle = false;
        // A null type array or message makes the parser decline; duplicate codes are harmless
        // because the loop stops at the first match.
        if (type != null && data.getImMessage() != null) {
            for (int t : type) {
                if (t == data.getImMessage().msgType) {
                    isHandle = true;
                    break;
                }
            }
        }
        return isHandle;
    }

    @Override
    public String summary(NotifyMessageContext data) {
        // A null summary yields null text even for a message this parser handles.
        if (summary == null) {
            return null;
        } else {
            return summary.summary(data);
        }
    }

    public static class Builder {

        LinkedList<TypeMessageSummaryParser> parsers = new LinkedList<>();

        public Builder addSummary(@NonNull int[] type, @NonNull ISummary summary) {
            parsers.add(new TypeMessageSummaryParser(type, summary));
            return this;
        }

        /**
         * Plain text is wrapped in a DefaultSummary, so every matching message gets the same
         * string.
         */
        public Builder addSummary(@NonNull int[] type, String summary) {
            parsers.add(new TypeMessageSummaryParser(type, new DefaultSummary(summary)));
            return this;
        }

        /**
         * Single-type overloads wrap the code in a one-element array, so 90007 becomes {90007}.
         */
        public Builder addSummary(int type, @NonNull ISummary summary) {
            int[] t = new int[1];
            t[0] = type;
            return addSummary(t, summary);
        }

        public Builder addSummary(int type, @NonNull String summary) {
            int[] t = new int[1];
            t[0] = type;
            return addSummary(t, summary);
        }

        public List<TypeMessageSummaryParser> build() {
            // The builder's own list is returned, not a copy, so later addSummary calls still
            // change it.
            return parsers;
        }
    }
}
