/*
 * Serializable task description whose type selects which fields matter. A normal task uses the
 * single chat, person and message ids. A VIP doctor task uses the lists of message ids and person
 * ids.
 */
package com.pingan.papd.imoffline.resp;

import java.io.Serializable;
import java.util.List;

public class TaskInfo implements Serializable {
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_VIP_DOC = 2;
	
	public int type;
	//normal
	public long chatId;
	public long personId;
	public long msgId;
	
	//vip doc
	public List<Long> msgIds;
	public List<Long> personIds;
	
	/**
	 * The with-setters return this, so calls chain, as in new
	 * TaskInfo(TYPE_NORMAL).withChatId(c).withMsgId(m).withPersonId(p).
	 */
	public TaskInfo withChatId(long chatId){
		this.chatId = chatId;
		return this;
	}
	
	public TaskInfo withPersonId(long personId){
		this.personId = personId;
		return this;
	}
	
	public TaskInfo withMsgId(long msgId){
		this.msgId = msgId;
		return this;
	}
	
	public TaskInfo(int type){
		this.type = type;
	}
	
	//vip doc
	public TaskInfo(List<Long> msgIds, List<Long> personIds){
		this.msgIds = msgIds;
		this.personIds = personIds;
		this.type = TaskInfo.TYPE_VIP_DOC;
	}
	
	//normal
	public TaskInfo(long msgId, long chatId){
		// personId stays 0 here; set it afterwards with withPersonId when it is needed.
		this.msgId = msgId;
		this.chatId = chatId;
		this.type = TaskInfo.TYPE_NORMAL;
	}
}
