/*
 * Constants 1 and 2 for NotifyMessage.msg_type, with a source-only marker annotation for them.
 */
package com.ixrovo.consult.im.notify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NotifyMessageType {
    int CONSULT = 1;
    int CUSTOM_SERVICE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
