/*
 * Plain response model for the HTTP layer: a numeric code, an error text, and nested holder types
 * for what the server returns, such as one message in Content, a message list, a user-status map
 * and a friend list. All fields are public and there is no logic, so filling and reading them is
 * left to the caller.
 */
package com.pingan.im.core.model.resp;

import com.pingan.im.core.model.EnumUserStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务器响应
 * 
 * 
 */
public class MServerResponse implements IResponse {

	/**
	 * Zero means success. The failure codes in this group are negative, while 2003 is a separate
	 * positive code for a friend who is already added.
	 */
	public static final int CODE_SUCCESS = 0;

	/**
	 * 代表地址不存在。
	 */
	public static final int CODE_API_NOT_FOUND = -1;

	public static final int CODE_INSERT_DB_ERROR = -2;

	public static final int CODE_QUERY_DB_ERROR = -3;

	public static final int CODE_API_PARAM_ERROR = -4;

	public static final int CODE_API_ENCODE_ERROR = -5;

	public static final int CODE_API_SYSTEM_ERROR = -6;

	public static final int CODE_API_NOTFUND_ERROR = -7;

	public static final int CODE_API_SIGNTURE_ERROR = -8;

	public static final int CODE_API_FRIEND_ADDED = 2003; // 该用户已经是您的好友

	// 请求响应码
	public int code;

	// 客户端返回的内容 服务端错误或者网络异常的返回明细
	public String error;

	public Content content;

	public static class Content {

		public String file;

	    public String content;

		public long id;

		public long fromId;

		public long toId;

		public long groupId;

		public long gmtCreate;

		public String attachContent;
		
		public int type;

		public int subType;
	}

	public static class MsgList extends ArrayList<Msg> {
	}

	/**
	 * Has the same fields as Content, except that Msg carries feature and has no file.
	 */
	public static class Msg {

		public String content;

		public long id;

		public long fromId;

		public long toId;

		public long groupId;

		public long gmtCreate;

		public String attachContent;

		public int type;

		public int subType;

		public String feature;
	}

	public static class UserStatusMap extends HashMap<Long, EnumUserStatus> {

	}

	public static class FriendList extends ArrayList<Friend> {

	}

	public static class Friend {

		public long id;

		public long userId; // 用户

		public long friendId; // 好友

		public long status; // 状态

		public long gmtCreate; // 创建时间

		public long gmtUpdate; // 更新时间
	}
}
