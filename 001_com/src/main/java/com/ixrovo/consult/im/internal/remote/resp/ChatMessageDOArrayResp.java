/*
 * Response wrapper holding a list of ChatMessageListD0 records in value.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;
import java.util.List;

public class ChatMessageDOArrayResp implements Serializable {
    public List<ChatMessageListD0> value;
}
