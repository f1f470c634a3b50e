/*
 * Converts between Java objects and JSON using org.json and reflection, matching JSON keys to
 * declared field names. Serialization goes from objectToJsonObject to wrap, and on to jsonWrap for
 * collection and array elements. An element jsonWrap cannot map is sent back to
 * objectToJsonObject, so nested beans become nested objects. Parsing goes the other way:
 * jsonToObjectByClass fills a new instance field by field and recurses through
 * parseJsonArrayByClass for typed lists. A second family turns JSON into HashMap/ArrayList trees,
 * renders those trees back as compact or tab-indented text, and builds small JSON strings for
 * JavaScript callers.
 */
package com.pingan.anydoor.library.http.converter;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class JsonUtil {
	public static final String TAG = "rym http json";
	
	/**
	 * 利用反射，将Java实体类对象转换成JSON字符串
	 * @param obj
	 * @return
	 * @throws IllegalAccessException
	 * @throws JSONException
	 * @throws IllegalArgumentException
	 */
	public static String objectToJsonString(Object obj) throws IllegalAccessException, JSONException {
		// objectToJsonObject returns a JSONObject for every input, including null, which gives an
		// empty object.
		Object json = objectToJsonObject(obj);
		if (json instanceof JSONObject) {
			return JSONObjectInstrumentation.toString((JSONObject)json);
		}
		return json.toString();
    }
	
	/**
	 * 利用反射，将Java实体类对象转换成JSONObject
	 * @param obj
	 * @return
	 * @throws IllegalAccessException
	 * @throws JSONException
	 * @throws IllegalArgumentException
	 */
	public static JSONObject objectToJsonObject(Object obj) throws IllegalAccessException, JSONException {
        if (obj == null) {
			return new JSONObject();
		}
        // Only fields declared on the runtime class are read, static ones included; inherited
        // fields are not serialized.
        Class<?> type = obj.getClass();
        Field[] Fields = type.getDeclaredFields();
        JSONObject jsonObject = new JSONObject();
        for (Field field : Fields) {
            boolean isAccess = field.isAccessible();
            field.setAccessible(true);
            Object value = field.get(obj);
            // Null fields are left out, so they never appear as keys in the output.
            if (value != null) {
                Object newValue = wrap(value);
                jsonObject.put(field.getName(), newValue);
                field.setAccessible(isAccess);
            }
        }
        return jsonObject;
    }

    /**
     * Sentinel for a Java null. Its equals also matches null, and it prints as "null".
     */
    private static final Object NULL = new Object() {
        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }

        @Override
        public String toString() {
            return "null";
        }
    };
    
    /**
     * The branches are checked in order: JSON values pass through, collections and arrays become
     * JSONArrays, Maps go through the JSONObject(Map) constructor, and boxed primitives and
     * Strings are kept. Other java.* types become their toString text, and any other class is
     * serialized field by field. Any exception yields null, and a null value passed to put removes
     * the key.
     */
    private static Object wrap(Object o) {
        if (o == null) {
            return NULL;
        }
        if (o instanceof JSONArray || o instanceof JSONObject) {
            return o;
        }
        if (o.equals(NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                JSONArray a = new JSONArray();
                Collection<?> collection = (Collection<?>) o;
                for (Object object : collection) {
                	// jsonWrap returns null only for a non-java.* object, and that object is then
                	// serialized by reflection. For example, a List holding a user bean becomes an
                	// array of objects.
                	Object value = jsonWrap(object);
                	if (value == null) {
                		a.put(objectToJsonObject(object));
					} else {
						a.put(value);
					}
                }
                return a;
            } else if (o.getClass().isArray()) {
                JSONArray a = new JSONArray();
            	int length = Array.getLength(o);
                for (int i = 0; i < length; ++i) {
                    Object element = Array.get(o, i);
                    Object value = jsonWrap(element);
                    a.put(value == null ? objectToJsonObject(element) : value);
                }
                return a;
            }
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>)o;
                return new JSONObject(map);
            }
            if (o instanceof Boolean ||
                o instanceof Byte ||
                o instanceof Character ||
                o instanceof Double ||
                o instanceof Float ||
                o instanceof Integer ||
                o instanceof Long ||
                o instanceof Short ||
                o instanceof String) {
                return o;
            }
			// Classes from java.* packages that were not matched above, such as a Date, are stored
			// as their toString text.
			String packName = o.getClass().getPackage().getName();
			boolean isPrimitive = packName.startsWith("java.");
			if (isPrimitive) {
				return o.toString();
			} else {
				return objectToJsonObject(o);
			}
        } catch (Exception ignored) {
        }
        return null;
    }
    
    /**
     * Mirrors wrap, but hands collections straight to JSONArray(Collection) and returns null for
     * classes outside java.*. That null tells the caller to fall back to reflection.
     */
    public static Object jsonWrap(Object o) {
        if (o == null) {
            return NULL;
        }
        if (o instanceof JSONArray || o instanceof JSONObject) {
            return o;
        }
        if (o.equals(NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                return new JSONArray((Collection<?>) o);
            } else if (o.getClass().isArray()) {
                JSONArray a = new JSONArray();
            	int length = Array.getLength(o);
                for (int i = 0; i < length; ++i) {
                    a.put(jsonWrap(Array.get(o, i)));
                }
                return a;
            }
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>)o;
                return new JSONObject(map);
            }
            if (o instanceof Boolean ||
                o instanceof Byte ||
                o instanceof Character ||
                o instanceof Double ||
                o instanceof Float ||
                o instanceof Integer ||
                o instanceof Long ||
                o instanceof Short ||
                o instanceof String) {
                return o;
            }
			String packName = o.getClass().getPackage().getName();
			boolean isPrimitive = packName.startsWith("java.");
			if (isPrimitive) {
				return o.toString();
			}
        } catch (Exception ignored) {
        }
        return null;
    }

	/**
	 * obj must be a JSONArray or a Java array; anything else makes Array.getLength throw. Elements
	 * that fail to parse are dropped from the resulting list.
	 */
	public static<T> List<T> jsonToListObjectByClass(Object obj, Class clas) throws JSONException {
		JSONArray jsonArray = null;
		if (obj instanceof JSONArray) {
			jsonArray = (JSONArray) obj;
		} else {
			jsonArray = new JSONArray();
			int length = Array.getLength(obj);
			for (int i = 0; i < length; ++i) {
				jsonArray.put(jsonWrap(Array.get(obj, i)));
			}
		}
		
		return parseJsonArrayByClass(jsonArray, clas);
	}
    
	/**
	 * 使用反射，将json解析成实体对象。优势：动态解析，解析各种类型（类名和字段名与json必须对应）；劣势：效率低，会消耗cpu资源
	 * @param obj
	 * @param clas
	 */
	public static void jsonToObjectByClassCallBack(final JsonToObjectCallBack callBack, final Object obj, final Class clas) {
		// The conversion runs on the shared thread pool, and the callback is invoked on that pool
		// thread. success is true even when parsing failed and result is null.
		Runnable task = new Runnable() {

			@Override
			public void run() {
				Object result = null;
				try {
					result = JsonUtil.jsonToObjectByClass(obj, clas);
				} catch (Exception e) {
					Logger.e(e);
				}
				callBack.callback(true, result);
			}
		};
		RymThreadPoolUtil.getThreadPool().execute(task);
	}
	
    public static interface JsonToObjectCallBack {
		public void callback(boolean success, Object result);
	}
	
	/**
	 * 使用反射，将json解析成实体对象。优势：动态解析，解析各种类型（类名和字段名与json必须对应）；劣势：效率低，会消耗cpu资源
	 * @param obj
	 * @param clas
	 * @return
	 * @throws Exception
	 */
    public static <T> T jsonToObjectByClass(Object obj, Class clas) throws Exception {
        // Uses Class.forName for nested element and field classes because no loader is given.
        return jsonToObjectByClass(null, obj, clas);
    }
    
    /**
     * clas needs an accessible no-arg constructor. obj must be a JSON String or a JSONObject, as
     * getJson requires. Fields with no matching key keep their default values.
     */
    public static <T> T jsonToObjectByClass(ClassLoader clazzLoader, Object obj, Class clas) throws Exception {
		T result = (T) clas.newInstance();
		JSONObject json = getJson(obj);
        for (Field field : clas.getDeclaredFields()) {
			if (!json.has(field.getName())) {
				continue;
			}
        	Class<?> type = field.getType();
        	// Every value is first read as text. A nested object arrives as its JSON text, and a
        	// number stays as its digits, so a String field given 5 receives "5".
        	Object value = json.optString(field.getName());
        	String value2 = (String) value;
        	String simpleName = type.getSimpleName();
        	String name = type.getName();
        	if (!simpleName.equalsIgnoreCase("String")) {
        		boolean isCollection = Collection.class.isAssignableFrom(type);
                if (isCollection) {
                	JSONArray jsonArry = json.getJSONArray(field.getName());
                	// The field must be declared with a type argument. Its first argument printed
                	// as "class com.x.Y" gives the element class name.
                	ParameterizedType pt = (ParameterizedType) field.getGenericType();
                	String typeName = pt.getActualTypeArguments()[0].toString();
                	String clasName = "class ";
            		String className = null;
            		if (typeName.length() > clasName.length()) {
            			className = typeName.substring(clasName.length());
            		} else {
            			
            			// A type argument whose text is not longer than "class " makes the method
            			// return at once. For example, List<?> prints as "?" of length 1. The
            			// remaining fields are then left unset.
            			return result;
            		}
            		// Element classes whose name contains "String" are filled from each element's
            		// toString instead of being parsed as beans.
            		if (className.contains("String")) {
            			List<String> newList = new ArrayList<String>();
            			for (int i = 0; i < jsonArry.length(); i++) {
            				newList.add(jsonArry.get(i).toString());
						}
            			value = newList;
					} else {
						Class clas2;
						if (clazzLoader != null) {
							clas2 = clazzLoader.loadClass(className);
						} else {
							clas2 = Class.forName(className);
						}
						value = parseJsonArrayByClass(clazzLoader, json.getJSONArray(field.getName()), clas2);
					}
                } else if (type == Boolean.class || type == boolean.class) {
                    // parseBoolean yields true only for "true" in any case, so any other text,
                    // such as "1", gives false.
                    value = Boolean.parseBoolean(value2);
                } else if (type == Byte.class || type == byte.class) {
                    try {
                        value = Byte.parseByte(value2);
                    } catch (Exception e) {
                        // A parse failure leaves null, which works for a boxed field. For a
                        // primitive field, field.set then throws IllegalArgumentException.
                        value = null;
                    }
                } else if (type == Character.class || type == char.class) {
                    // The text must be exactly one character, so "ab" or "" raises IOException.
                    int length = value2.length();
                    if (length != 1) {
                    	throw new IOException("Expected body of length 1 for Character conversion "
                              + "but was " + value2.length());
                    }
                    value = value2.charAt(0);
                } else if (type == Double.class || type == double.class) {
                    try {
                        value = Double.parseDouble(value2);
                    } catch (Exception e) {
                        value = null;
                    }
                } else if (type == Float.class || type == float.class) {
                    try {
                        value = Float.parseFloat(value2);
                    } catch (Exception e) {
                        value = null;
                    }
                } else if (type == Integer.class || type == int.class) {
                    try {
                        value = Integer.parseInt(value2);
                    } catch (Exception e) {
                        value = null;
                    }
                } else if (type == Long.class || type == long.class) {
                    try {
                        value = Long.parseLong(value2);
                    } catch (Exception e) {
                        value = null;
                    }
                } else if (type == Short.class || type == short.class) {
                    // Unlike the other numeric branches, a bad short value lets
                    // NumberFormatException propagate to the caller.
                    value = Short.parseShort(value2);
                } else if (type.isArray()) {
                	JSONArray jsonArry = json.getJSONArray(field.getName());
                	// int, String, long and short components are converted directly. Any other
                	// component type is parsed as a nested bean from each element's text.
                	Class arrayClass = type.getComponentType();
                	if (arrayClass == int.class) {
                		value = Array.newInstance(arrayClass, jsonArry.length());
                		for (int i = 0; i < jsonArry.length(); i++) {
                			Array.set(value, i, Integer.parseInt(jsonArry.get(i).toString()));
                		}
                	} else if (arrayClass == String.class) {
                		value = Array.newInstance(arrayClass, jsonArry.length());
                		for (int i = 0; i < jsonArry.length(); i++) {
                			Array.set(value, i, jsonArry.get(i).toString());
                		}
                	} else if (arrayClass == long.class) {
                		value = Array.newInstance(arrayClass, jsonArry.length());
                		for (int i = 0; i < jsonArry.length(); i++) {
                			Array.set(value, i, Long.parseLong(jsonArry.get(i).toString()));
                		}
                	} else if (arrayClass == short.class) {
                		value = Array.newInstance(arrayClass, jsonArry.length());
                		for (int i = 0; i < jsonArry.length(); i++) {
                			Array.set(value, i, Short.parseShort(jsonArry.get(i).toString()));
                		}
                	} else {
                		value = Array.newInstance(arrayClass, jsonArry.length());
                		for (int i = 0; i < jsonArry.length(); i++) {
                			Array.set(value, i, jsonToObjectByClass(clazzLoader, jsonArry.get(i).toString(), arrayClass));
                		}
                	}
                } else {
                	Class clas2;
					if (clazzLoader != null) {
						clas2 = clazzLoader.loadClass(name);
					} else {
						clas2 = Class.forName(name);
					}
                	// value here is the nested object's JSON text from optString, and getJson
                	// parses it again in the recursive call.
                	value = jsonToObjectByClass(clazzLoader, value, clas2);
                }
			} 
        	// Accessibility is raised only for the assignment, which lets private fields be
        	// written, and then restored.
        	boolean isAccess2 = field.isAccessible();
        	field.setAccessible(true);
        	field.set(result, value);
        	field.setAccessible(isAccess2);
        }
        return result;
	}

	private static <T> List<T> parseJsonArrayByClass(JSONArray jsonArray, Class clas) {
		return parseJsonArrayByClass(null, jsonArray, clas);
	}
	
	/**
	 * A null or empty array gives an empty list. Each element that throws is logged and skipped,
	 * so the list can be shorter than the input.
	 */
	private static <T> List<T> parseJsonArrayByClass(ClassLoader clazzLoader, JSONArray jsonArray, Class clas) {
		List<T> list = new ArrayList<T>();
		if (jsonArray != null && jsonArray.length() > 0) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				try {
					T result = jsonToObjectByClass(clazzLoader, jsonArray.get(i), clas);
					list.add(result);
				} catch (JSONException e) {
					Logger.i(TAG, e.toString());
				} catch (IllegalAccessException e) {
					Logger.i(TAG, e.toString());
				} catch (InstantiationException e) {
					Logger.i(TAG, e.toString());
				} catch (Exception e) {
					Logger.i(TAG, e.toString());
				}
			}
		}
		return list;
	}
	
	/**
	 * A String is parsed; any other value is cast, so a non-JSONObject throws ClassCastException.
	 * null passes through as null.
	 */
	public static JSONObject getJson(Object value) throws JSONException {
	    JSONObject json;
	    if (value instanceof String) {
	        json = new JSONObject((String)value);
	    } else {
	        json = (JSONObject) value;
	    }
	    return json;
	}


	// 递归FromJson
	public static HashMap<String, Object> fromJson(String json) {
		try {
			// A top-level array is wrapped under the key "fakelist". For example, "[1,2]" yields a
			// map {fakelist=[1, 2]}. Parse errors, including a null input, give an empty map.
			if (json.startsWith("[") && json.endsWith("]")) {
				json = "{\"fakelist\":" + json + "}";
			}
			
			JSONObject jsonObject = new JSONObject(json);
			return fromJson(jsonObject);
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
		return new HashMap<String, Object>();
	}

	/**
	 * jsonObject转换成HashMap
	 * @param jsonobj
	 * @return
	 * @throws JSONException 
	 */
	private static HashMap<String, Object> fromJson(JSONObject jsonobj)
			throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		Iterator<String> keys = jsonobj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = jsonobj.opt(key);
			// JSON null values are dropped from the map instead of being stored as null.
			if (JSONObject.NULL.equals(value)) {
				value = null;
			}

			if (value == null) {
				continue;
			}
			if (value instanceof JSONObject) {
				value = fromJson((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = fromJson((JSONArray) value);
			}
			map.put(key, value);
		}

		return map;
	}

	/**
	 * jsonArray转换成ArrayList
	 * @param jsonarray
	 * @return
	 * @throws JSONException 
	 */
	private static ArrayList<Object> fromJson(JSONArray jsonarray)
			throws JSONException {
		ArrayList<Object> list = new ArrayList<Object>();
		int length = jsonarray.length();

		for (int i = 0; i < length; ++i) {
			// Unlike the object form, null array elements are kept as JSONObject.NULL, so list
			// positions match the input.
			Object value = jsonarray.opt(i);
			if (value instanceof JSONObject) {
				value = fromJson((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = fromJson((JSONArray) value);
			}
			list.add(value);
		}
		return list;
	}

	/**
	 * HashMap转换成JSONObject，再转换为Json
	 */
	@SuppressWarnings("unchecked")
	public String fromHashMap(HashMap<String, Object> hashmap) {
		String json = "";
		try {
			JSONObject jsonObject = getJSONObject(hashmap);
			if (jsonObject instanceof JSONObject) {
				json = JSONObjectInstrumentation.toString(jsonObject);
			} else {
				json = jsonObject.toString();
			}
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
		return json;
	}

	private JSONObject getJSONObject(HashMap<String, Object> hashmap)
			throws JSONException {
		JSONObject jsonobj = new JSONObject();
		// Only nested HashMap and ArrayList values are converted, which matches the types fromJson
		// produces. Other Map or List types are passed to put unchanged.
		for (Map.Entry<String, Object> entry : hashmap.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof HashMap) {
				value = getJSONObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList) {
				value = getJSONArray((ArrayList<Object>) value);
			}
			jsonobj.put(entry.getKey(), value);
		}
		return jsonobj;
	}

	private JSONArray getJSONArray(ArrayList<Object> list) throws JSONException {
		JSONArray array = new JSONArray();
		for (Object obj : list) {
			if (obj instanceof HashMap) {
				obj = getJSONObject((HashMap<String, Object>)obj);
			} else if (obj instanceof ArrayList) {
				obj = getJSONArray((ArrayList<Object>)obj);
			}
			array.put(obj);
		}
		return array;
	}

	/**
	 * JSON格式化输出
	 */
	public String format(String json) {
		try {
			HashMap<String, Object> hashmap = fromJson(json);
			return format("", hashmap);
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
		return "";
	}

	/**
	 * Each level adds one tab. The closing brace drops the last tab to align with the parent. An
	 * empty map renders as "{\n\n}".
	 */
	private String format(String indent, HashMap<String, Object> hashmap) {
		StringBuffer sb = new StringBuffer();

		sb.append("{\n");
		indent += "\t";

		int i = 0;
		for (Map.Entry<String, Object> entry : hashmap.entrySet()) {
			if (i > 0) {
				sb.append(",\n");
			}

			sb.append(indent);
			sb.append('"');
			sb.append(entry.getKey());
			sb.append("\":");

			Object value = entry.getValue();
			if (value instanceof HashMap) {
				@SuppressWarnings("unchecked")
				String tmp = format(indent, (HashMap<String, Object>) value);
				sb.append(tmp);
			} else if (value instanceof ArrayList) {
				String tmp = format(indent, (ArrayList<Object>) value);
				sb.append(tmp);
			} else {
				if (value instanceof String) {
					sb.append('"');
					sb.append(value);
					sb.append('"');
				} else {
					sb.append(value);
				}
			}
			i++;
		}

		sb.append('\n');
		sb.append(indent.substring(0, indent.length() - 1));
		sb.append("}");

		return sb.toString();
	}

	private String format(String indent, ArrayList<Object> list) {
		StringBuffer sb = new StringBuffer();
		sb.append("[\n");
		indent += "\t";
		int i = 0;
		for (Object obj : list) {
			// The post-increment puts a separator before every element after the first, so no
			// comma trails the last one.
			if (i++ > 0) {
				sb.append(",\n");
			}
			sb.append(indent);

			if (obj instanceof HashMap) {
				@SuppressWarnings("unchecked")
				String tmp = format(indent, (HashMap<String, Object>) obj);
				sb.append(tmp);
			} else if (obj instanceof ArrayList) {
				String tmp = format(indent, (ArrayList<Object>) obj);
				sb.append(tmp);
			} else {
				if (obj instanceof String) {
					sb.append('"');
					sb.append(obj);
					sb.append('"');
				} else {
					sb.append(obj);
				}
			}
		}

		sb.append('\n');
		// indent always has at least the tab added above, so cutting one character off stays in
		// range.
		sb.append(indent.substring(0, indent.length() - 1));
		sb.append("]");

		return sb.toString();
	}

	/**
	 * map装处理成json方便js使用
	 * @param map
	 * @return
	 */
	public static String createJsStr(Map<String, String> map){
		if(null != map && map.size() != 0){
			int i = map.size() - 1;
			StringBuilder jsonStr = new StringBuilder();
			jsonStr.append("[");
			Set<Map.Entry<String, String>> entrySet = map.entrySet();
			for (Map.Entry<String, String> item : entrySet) {
				String value = TextUtils.isEmpty(item.getValue()) ? "\"\"" : item.getValue();
				jsonStr.append("{" + JSONObject.quote(item.getKey()) + ":" + value + "}");
				if(i > 0) {
					jsonStr.append(",");
				}
			}
			jsonStr.append("]");
			return jsonStr.toString();
		}
		return "[]";
	}
	
	public static String createJsStr(String key, String value){
		String jsonStr = "[]";
		// An empty or null key gives "[]". Otherwise the result is one single-key object, and the
		// value is inserted unquoted, as in the map form.
		if (!TextUtils.isEmpty(key)) {
			jsonStr = "[{" + JSONObject.quote(key) + ":" + (TextUtils.isEmpty(value) ? "\"\"" : value) + "}]";
		}
		return jsonStr;
	}
	
	/**
	 * jsonmap调用js的json方法
	 * @param map
	 * @return
	 */
	public static String createJsJson(Map<String, Object> map){
		if(null != map && map.size() != 0){
			StringBuilder jsonStr = new StringBuilder();
			jsonStr.append("{");
			int index = 0;
			for (Map.Entry<String, Object> item : map.entrySet()) {
				Object value = item.getValue();
				
				
				// Each value is tried as an object, then as an array, and otherwise quoted as a
				// string; non-String values are tried by their string form.
				try {
					JSONObject json = new JSONObject(String.valueOf(value));
					jsonStr.append(JSONObject.quote(item.getKey()) + ":");
					jsonStr.append(JSONObjectInstrumentation.toString(json));
				} catch (JSONException e) {
					try {
						JSONArray json = new JSONArray(String.valueOf(value));
						jsonStr.append(JSONObject.quote(item.getKey()) + ":");
						jsonStr.append(json.toString());
					} catch (JSONException e2) {
			            jsonStr.append(JSONObject.quote(item.getKey()) + ":");
			            jsonStr.append(JSONObject.quote(String.valueOf(item.getValue())));
					}
				}
    			
				// Commas go between entries only, so the last entry is followed directly by the
				// closing brace.
				if(index < (map.size() - 1)){
					jsonStr.append(",");
				}
				index++;
			}
			jsonStr.append("}");
			return jsonStr.toString();
		}else{
			return "{\"error\":\"error\"}";
		}
		
	}
	
	/**
	 * The value is stored as a JSON string, so "{}" comes out quoted, not nested. A JSONException
	 * yields {"error":"error"}.
	 */
	public static String createJsJson(String key, String value){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(key, value);
			return JSONObjectInstrumentation.toString(jsonObject);
		} catch (JSONException e) {
			return "{\"error\":\"error\"}";
		}
	}
}
