/*
 * Serializable response that wraps a value list, where each entry pairs a person id with that
 * person's list of chat message records.
 */
package com.pingan.papd.imoffline.resp;

import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;

import java.io.Serializable;
import java.util.List;

public class PersonAndChatMessageDOResp implements Serializable {
	public static class PersonAndChatMessageDO implements Serializable{
		public long personId;
		public List<ChatMessageListD0> chatMessageDOs;
	}

	public List<PersonAndChatMessageDO> value;

}
