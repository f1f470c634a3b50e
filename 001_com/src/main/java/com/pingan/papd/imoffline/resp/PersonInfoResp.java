/*
 * Serializable response that wraps a value list of person records, each holding two user ids, a
 * biz type and a biz domain.
 */
package com.pingan.papd.imoffline.resp;

import java.io.Serializable;
import java.util.List;

public class PersonInfoResp implements Serializable {
	public static class PersonInfo implements Serializable{
	    public long userId;
		public long relationUserId;
		public int bizType;
		public long bizDomain;
	}
	
	public List<PersonInfo> value;

}
