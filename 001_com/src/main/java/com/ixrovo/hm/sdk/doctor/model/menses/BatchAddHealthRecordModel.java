/*
 * Plain data holders for health records. Each record carries a record date, durations, cycle
 * length, owner ids and start, end and sync flags. The response type wraps a list of these records
 * in its value field.
 */
package com.ixrovo.hm.sdk.doctor.model.menses;

import com.ixrovo.hm.sdk.doctor.model.JKModel;

import java.util.List;

public class BatchAddHealthRecordModel {
	
	public static class Api_COVERGIRL_HealthRecordVO_ArrayResp extends JKModel{

		public List<Api_COVERGIRL_HealthRecordVO> value;
	}
	public static class Api_COVERGIRL_HealthRecordVO extends JKModel{
		public boolean end;
		public String content;
		public int duration;
		public long id;
		public int predictDuration;
		public long personId;
		public boolean start;
		public long recordDate;
		public int cycleLength;
		public long userId;
		public boolean sync;
	}


}
