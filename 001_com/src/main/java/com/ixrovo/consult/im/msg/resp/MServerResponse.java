/*
 * Plain data holder for a server reply: an integer result code, an error text and one Content
 * payload, plus nested record types and typed list and map shapes for friends, messages and user
 * statuses.
 */
package com.ixrovo.consult.im.msg.resp;

import java.util.ArrayList;
import java.util.HashMap;

public class MServerResponse implements IResponse{

    /**
     * Zero means success, -1 through -8 mark distinct failures, and 2003 stands apart as a
     * positive code.
     */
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

    public int code;
    public String error;
    public Content content;

    public static class Friend {
        public long id;
        public long userId;
        public long friendId;
        public long status;
        public long gmtCreate;
        public long gmtUpdate;
    }

    public static class Msg {
        public long id;
        public long gmtCreate;
        public String feature;
        public long fromId;
        public long toId;
        public long groupId;
        public int type;
        public int subType;
        public String content;
        public String attachContent;
    }

    /**
     * Same shape as Msg, except that it carries file where Msg carries feature.
     */
    public static class Content {
        public long id;
        public long gmtCreate;
        public String file;
        public long fromId;
        public long toId;
        public long groupId;
        public int type;
        public int subType;
        public String content;
        public String attachContent;
    }

    /**
     * These concrete subclasses fix the generic arguments, which Java keeps in the class signature
     * where reflection can read them.
     */
    public static class UserStatusMap extends HashMap<Long, EnumUserStatus> {}

    public static class MsgList extends ArrayList<Msg> {}

    public static class FriendList extends ArrayList<Friend> {}
}
