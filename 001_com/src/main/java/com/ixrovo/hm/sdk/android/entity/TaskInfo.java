/*
 * Maps a task record to the xUtils table "taskinfo" and to a JSON object, and keeps a structured
 * reminder schedule in step with the alertTime text column. The schedule consists of weekday
 * codes, "HH:MM" times, an audio URL and an alert flag. It lives in private fields that
 * AlertTimeToArray fills from the JSON text in alertTime, and the mutators write it back through
 * ArrayToAlertTime. deserialize runs AlertTimeToArray, so a parsed task arrives with its lists
 * ready; the list mutators and containAlertTime need that to have happened first.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "taskinfo")
public class TaskInfo implements Serializable {
	/**
	 * The key comes from the JSON "id"; with NoAutoIncrement the database does not assign it, so
	 * it must be set before saving.
	 */
	@Id(column = "task_id")
	public @NoAutoIncrement
	long id;

	@Column(column = "name")
	public String name;

	@Column(column = "taskType")
	public String taskType;

	@Column(column = "summary")
	public String summary;

	@Column(column = "description")
	public String description;

	@Column(column = "tags")
	public String tags;

	/**
	 * Holds JSON text with the keys "week", "alertTime", "audio" and "alert"; it is the stored
	 * form of the private schedule fields and is rewritten after each schedule change.
	 */
	@Column(column = "alertTime")
	public String alertTime;

	@Column(column = "remind")
	public String remind;

	@Column(column = "partStatus")
	public String partStatus;

	@Column(column = "partDate")
	public long partDate;

	@Column(column = "persons")
	public int persons;

	@Column(column = "taskFrom")
	public String taskFrom;

	@Column(column = "is_deleted")
	public boolean isDeleted;

	@Column(column = "gmt_created")
	public long gmtCreated;

	@Column(column = "gmt_modified")
	public long gmtModified;

	@Column(column = "total_join_times")
	public int totalJoinTimes;

	@Column(column = "last_join_times")
	public int lastJoinTimes;

	@Column(column = "version")
	public long version;

	/**
	 * Neither this field nor finish_time or is_finish is read by deserialize or written by
	 * serialize.
	 */
	public boolean isSelect;

	@Column(column = "photo_Url")
	public String photoUrl;

	public long finish_time;

	public boolean is_finish = false;

	/**
	 * Part of the schedule: read from "alert" by AlertTimeToArray and written back by
	 * ArrayToAlertTime, with no accessor here.
	 */
	private boolean alert = false;

	public List<String> getAlertTimeArray() {
		return alert_time_array;
	}

	public void setAlertTimeArray(List<String> alert_time_array) {
		this.alert_time_array = alert_time_array;
	}

	/**
	 * Each part below 10 is zero-padded: 7, 5 gives "07:05" and 12, 30 gives "12:30". Every stored
	 * alert time takes this form, so matching is plain string equality.
	 */
	public String TimeToStrig(int hour, int min) {
		return ((hour > 9) ? "" : "0") + hour + ":"
				+ ((min > 9) ? "" : "0") + min;
	}

	/**
	 * alert_time_array must already be set, by deserialize or AlertTimeToArray; only the exact
	 * padded text matches.
	 */
	public boolean containAlertTime(int hour, int min) {
		String date = TimeToStrig(hour, min);
		for (String time : alert_time_array) {
			if (time.equals(date))
				return true;
		}
		return false;
	}

	/**
	 * Appends without looking for an existing entry, so a time can appear twice unless
	 * containAlertTime is checked first.
	 */
	public void addAlertTime(int hour, int min) {
		alert_time_array.add(TimeToStrig(hour, min));
		ArrayToAlertTime();
	}

	/**
	 * index must lie within the list; later entries shift down by one.
	 */
	public void deleteAlertTime(int index) {
		alert_time_array.remove(index);
		ArrayToAlertTime();
	}

	public void updateAlertTime(int index, int hour, int min) {
		// With no list or an empty one, the index is ignored and the list becomes one entry:
		// updateAlertTime(3, 8, 0) on an empty list yields ["08:00"].
		if (alert_time_array != null && alert_time_array.size() != 0)
			alert_time_array.set(index, TimeToStrig(hour, min));
		else {
			alert_time_array = new ArrayList<String>();
			alert_time_array.add(TimeToStrig(hour, min));
		}
		ArrayToAlertTime();
	}

	public String getWeekChineseString() {
		String tmpString = "";
		// one bit per weekday: Monday = 1 ... Sunday = 64
		int dayMask = 0;
		if (week != null && !week.isEmpty()) {
			for (String n : week) {
				if (n.equals("mon")) {
					tmpString += "一 ";
					dayMask += 1;
				} else if (n.equals("tue")) {
					tmpString += "二 ";
					dayMask += 2;
				} else if (n.equals("wed")) {
					tmpString += "三 ";
					dayMask += 4;
				} else if (n.equals("thu")) {
					tmpString += "四 ";
					dayMask += 8;
				} else if (n.equals("frl")) {
					tmpString += "五 ";
					dayMask += 16;
				} else if (n.equals("sat")) {
					tmpString += "六 ";
					dayMask += 32;
				} else if (n.equals("sun")) {
					tmpString += "日 ";
					dayMask += 64;
				}
			}

			// Sums pick a single label: sat+sun = 96 gives "周末", mon through frl = 31 gives "工作日",
			// all seven = 127 gives "每天". Any other set keeps its per-day text after "每周", so
			// mon,wed gives "每周一 三 " with a trailing space. A repeated code adds its value again:
			// mon,mon sums to 2 and yields "每周一 一 ".
			if (dayMask == 96) {
				tmpString = "周末";
			} else if (dayMask == 31) {
				tmpString = "工作日";
			} else if (dayMask == 127) {
				tmpString = "每天";
			} else if (tmpString.length() > 0) {
				tmpString = "每周" + tmpString;
			}
		} else {
			tmpString = "提醒周期";
		}
		return tmpString;
	}

	/**
	 * Gives one label per recognised code, in the order of week; setWeekChinese maps these labels
	 * back.
	 */
	public ArrayList<String> getWeekChinese() {
		ArrayList<String> tmpStrings = new ArrayList<String>();
		if (week != null && !week.isEmpty()) {
			for (String n : week) {
				if (n.equals("mon")) {
					tmpStrings.add("每周一");
				} else if (n.equals("tue")) {
					tmpStrings.add("每周二");
				} else if (n.equals("wed")) {
					tmpStrings.add("每周三");
				} else if (n.equals("thu")) {
					tmpStrings.add("每周四");
				} else if (n.equals("frl")) {
					tmpStrings.add("每周五");
				} else if (n.equals("sat")) {
					tmpStrings.add("每周六");
				} else if (n.equals("sun")) {
					tmpStrings.add("每周日");
				}
			}
		}
		return tmpStrings;
	}

	/**
	 * Unrecognised labels are dropped, and a null list leaves week empty rather than null;
	 * alertTime is then rebuilt.
	 */
	public void setWeekChinese(List<String> string) {
		List<String> tmpStrings = new ArrayList<String>();
		if (string != null && !string.isEmpty()) {
			for (String n : string) {
				if (n.equals("每周一")) {
					tmpStrings.add("mon");
				} else if (n.equals("每周二")) {
					tmpStrings.add("tue");
				} else if (n.equals("每周三")) {
					tmpStrings.add("wed");
				} else if (n.equals("每周四")) {
					tmpStrings.add("thu");
				} else if (n.equals("每周五")) {
					tmpStrings.add("frl");
				} else if (n.equals("每周六")) {
					tmpStrings.add("sat");
				} else if (n.equals("每周日")) {
					tmpStrings.add("sun");
				}
			}
		}
		week = tmpStrings;
		ArrayToAlertTime();
	}

	/**
	 * AlertTimeToArray reads these same four keys back.
	 */
	private void ArrayToAlertTime() {
		JSONObject json = new JSONObject();
		try {
			JSONArray jsonArray1 = new JSONArray(week);
			JSONArray jsonArray2 = new JSONArray(alert_time_array);
			json.put("week", jsonArray1);
			json.put("alertTime", jsonArray2);
			// put with a null value removes the key, so a null audio_url leaves "audio" out, and
			// it reads back as null.
			json.put("audio", (Object) audio_url);
			json.put("alert", alert);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		alertTime = json.toString();
	}

	/**
	 * Both lists are replaced first, so entries from an earlier schedule never carry over.
	 */
	public void AlertTimeToArray(String timejson) {
		try {
			week = new ArrayList<String>();
			alert_time_array = new ArrayList<String>();
			// alertTime becomes "" and both lists empty, while audio_url and alert keep their
			// values.
			if (timejson == null) {
				alertTime = "";
				week = new ArrayList<String>();
				alert_time_array = new ArrayList<String>();
			} else {
				JSONObject json = new JSONObject(timejson);
				JSONArray jsonArray1 = json.optJSONArray("week");
				if (jsonArray1 != null) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						// Empty strings are skipped: ["mon",""] gives week ["mon"].
						if (!TextUtils.isEmpty(jsonArray1.getString(i)))
							week.add(jsonArray1.getString(i));
					}
				}
				JSONArray jsonArray2 = json.optJSONArray("alertTime");
				if (jsonArray2 != null) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						if (!TextUtils.isEmpty(jsonArray2.getString(i)))
							alert_time_array.add(jsonArray2.getString(i));
					}
				}
				// On success alertTime is not rewritten and keeps the text it was parsed from.
				audio_url = json.optString("audio", null);
				alert = json.optBoolean("alert");
			}
		} catch (JSONException e) {
			alertTime = "";
			week = new ArrayList<String>();
			alert_time_array = new ArrayList<String>();
			alert = false;
		}
	}

	/**
	 * Instances serialized under this value stay readable only while it is unchanged.
	 */
	private static final long serialVersionUID = -2484010409423070377L;
	// JSON serialize/deserialize
	public static TaskInfo deserialize(String json) throws JSONException {
		// The text is parsed directly, so an empty string throws JSONException instead of giving
		// null.
		return deserialize(new JSONObject(json));
	} // end method

	public static TaskInfo deserialize(JSONObject json) throws JSONException {
		TaskInfo obj = null;
		// The shared JSONObject.NULL instance is treated the same as null and yields no object.
		if (json != null && json != JSONObject.NULL) {
			obj = new TaskInfo();
			obj.id = json.optLong("id");
			if (json.isNull("name") == false) {
				obj.name = json.optString("name", null);
			}
			if (json.isNull("taskType") == false) {
				obj.taskType = json.optString("taskType", null);
			}
			if (json.isNull("summary") == false) {
				obj.summary = json.optString("summary", null);
			}
			if (json.isNull("description") == false) {
				obj.description = json.optString("description", null);
			}
			if (json.isNull("tags") == false) {
				obj.tags = json.optString("tags", null);
			}
			// A missing or JSON-null key leaves the field null; optString turns a non-string value
			// into its text.
			if (json.isNull("alertTime") == false) {
				obj.alertTime = json.optString("alertTime", null);
			}
			if (json.isNull("remind") == false) {
				obj.remind = json.optString("remind", null);
			}
			if (json.isNull("partStatus") == false) {
				obj.partStatus = json.optString("partStatus", null);
			}
			obj.partDate = json.optLong("partDate");
			obj.persons = json.optInt("persons");
			if (json.isNull("taskFrom") == false) {
				obj.taskFrom = json.optString("taskFrom", null);
			}
			obj.lastJoinTimes = json.optInt("lastJoinTimes");
			obj.totalJoinTimes = json.optInt("totalJoinTimes");
			obj.isDeleted = json.optBoolean("isDeleted");
			obj.gmtModified = json.optLong("gmtModified");
			obj.gmtCreated = json.optLong("gmtCreated");
			// Parses the alertTime just read. When the key was absent, the field becomes "", and
			// serialize then writes "alertTime":"".
			obj.AlertTimeToArray(obj.alertTime);
			obj.version = json.optLong("version");
			if (json.isNull("photoUrl") == false) {
				obj.photoUrl = json.optString("photoUrl", null);
			}
		} // end if
		return obj;
	} // end method

	/**
	 * Null strings are left out. The schedule goes out only inside alertTime and has no key of its
	 * own.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		if (this.name != null) {
			json.put("name", (Object) this.name);
		} // end if
		if (this.taskType != null) {
			json.put("taskType", (Object) this.taskType);
		} // end if
		if (this.summary != null) {
			json.put("summary", (Object) this.summary);
		} // end if
		if (this.description != null) {
			json.put("description", (Object) this.description);
		} // end if
		if (this.tags != null) {
			json.put("tags", (Object) this.tags);
		} // end if
		if (this.alertTime != null) {
			json.put("alertTime", (Object) this.alertTime);
		} // end if
		if (this.remind != null) {
			json.put("remind", (Object) this.remind);
		} // end if
		if (this.partStatus != null) {
			json.put("partStatus", (Object) this.partStatus);
		} // end if
		json.put("partDate", this.partDate);
		json.put("persons", this.persons);
		if (this.taskFrom != null) {
			json.put("taskFrom", (Object) this.taskFrom);
		} // end if
		json.put("lastJoinTimes", this.lastJoinTimes);
		json.put("totalJoinTimes", this.totalJoinTimes);
		json.put("isDeleted", this.isDeleted);
		json.put("gmtModified", this.gmtModified);
		json.put("gmtCreated", this.gmtCreated);
		json.put("version", this.version);
		if (this.photoUrl != null) {
			json.put("photoUrl", (Object) this.photoUrl);
		} // end if
		return json;
	} // end method

	/**
	 * These three mirror alertTime and stay null on a fresh instance until AlertTimeToArray or a
	 * mutator sets them.
	 */
	private String audio_url;
	/**
	 * Holds the codes "mon", "tue", "wed", "thu", "frl", "sat" and "sun", as the week methods
	 * match them.
	 */
	private List<String> week;
	private List<String> alert_time_array;

}
