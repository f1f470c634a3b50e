/*
 * Holds one server reply as public fields: an integer code, an optional Content payload and an
 * error string. The CODE_ constants are the values code is compared against, with zero for
 * success. The nested classes are plain field holders for messages, friends and user status. The
 * list and map subclasses fix element types to Msg, Friend and EnumUserStatus.
 */
package com.pingan.papd.im.model.resp;

import com.pingan.im.core.model.EnumUserStatus;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Server端返回结果封装
 */
public class MServerResponse implements IResponse {

    /**
     * Only CODE_SUCCESS (0) marks success; the named error codes run from -1 to -8, and
     * CODE_API_FRIEND_ADDED is the one positive value.
     */
    public int code;
    public Content content;
    public String error;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_API_NOT_FOUND = -1;
    public static final int CODE_INSERT_DB_ERROR = -2;
    public static final int CODE_QUERY_DB_ERROR = -3;
    public static final int CODE_API_PARAM_ERROR = -4;
    public static final int CODE_API_ENCODE_ERROR = -5;
    public static final int CODE_API_SYSTEM_ERROR = -6;
    public static final int CODE_API_NOTFUND_ERROR = -7;
    public static final int CODE_API_SIGNTURE_ERROR = -8;
    
    public static final int CODE_API_FRIEND_ADDED = 2003;

    public static class Msg {
        public long id;
        public long gmtCreate;
        public long groupId;
        public long fromId;
        public long toId;
        public String content;
        public int type;
        public int subType;
        public String attachContent;
        public String feature;
    }

    /**
     * Being named subclasses, MsgList, FriendList and UserStatusMap keep their type arguments in
     * the generic superclass, where reflection can read them.
     */
    public static class MsgList extends ArrayList<Msg> {

    }

    public static class Content {
        public long id;
        public long gmtCreate;
        public long groupId;
        public long fromId;
        public long toId;
        public String content;
        public int type;
        public int subType;
        public String attachContent;
        /**
         * Holds a parsed Jackson tree, unlike the String fields around it.
         */
        public JsonNode jsonValue;
        public String file;
    }

    public static class FriendList extends ArrayList<Friend> {

    }

    public static class Friend {
        public long id;
        public long userId;
        public long friendId;
        public long status;
        public long gmtCreate;
        public long gmtUpdate;
    }
    
    /**
     * Keys are user ids as Long; values are EnumUserStatus.
     */
    public static class UserStatusMap extends HashMap<Long, EnumUserStatus> {
        
    }
}
