/*
 * Message envelope that pairs an action code with a nested PajkData record, plus two map types for
 * feature data. PajkData has the same fields as MessageDate except that it adds extJson and lacks
 * entranceDoctorId. FeatureMap repeats the typed getters of MessageFeatureMap, returning a value
 * only when the stored object already has the requested class.
 */
package com.ixrovo.consult.im.msg;

import java.util.HashMap;

public class PajkMessage {


	public int action;
	public PajkData data;
	public static class PajkData {
		public long id;
		public long sortId;
		public long fromId;
		public long groupId;
		public long toId;
		public String content;
		public String attachContent;
		public long gmtCreate;
		public int subType;
		public int type;
		public String feature;
		/**
		 * extJson is left out of the toString output below.
		 */
		public String extJson;
		public long flag;
		@Override
		public String toString() {
			return "PajkData{" +
					"id=" + id +
					", sortId=" + sortId +
					", fromId=" + fromId +
					", groupId=" + groupId +
					", toId=" + toId +
					", content='" + content + '\'' +
					", attachContent='" + attachContent + '\'' +
					", gmtCreate=" + gmtCreate +
					", subType=" + subType +
					", type=" + type +
					", feature='" + feature + '\'' +
					", flag=" + flag +
					'}';
		}
	}

	/**
	 * String-to-String map that adds no behaviour of its own.
	 */
	public static class Feature extends HashMap<String, String> {

	}

	public static class FeatureMap extends HashMap<Object, Object> {
		public <T> T getValue(Object key, Class<T> clazz) {
			Object value = get(key);
			if (clazz.isInstance(value)) return (T) value;
			return null;
		}
		public Double getDouble(Object key) {
			Double value = getValue(key, Double.class);
			// A null entry gives 0.0 before any unboxing happens, so the result is never null; a
			// stored Integer or Long also gives 0.0.
			return value == null || value == 0 ? 0 : value;
		}
		public int getInt(Object key) {
			Integer value = getValue(key, Integer.class);
			return value == null ? 0 : value;
		}
		public long getLong(Object key) {
			Long value = getValue(key, Long.class);
			return value == null ? 0 : value;
		}
		public String getString(Object key) {
			return getValue(key, String.class);
		}
	}


	@Override
	public String toString() {
		return "PajkMessage{" +
				"action=" + action +
				", data=" + data +
				'}';
	}
}
