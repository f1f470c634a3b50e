/*
 * Calls a public one-argument method found by name and the argument's runtime class, printing
 * failures rather than throwing them.
 */
package com.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectionUtil {

	/**
	 * 调用单参数的实例方法
	 * 
	 * @param obj
	 * @param methodName
	 * @param parameter
	 */
	public static void invokeMethod(Object obj, String methodName, Object parameter) {
		//根据parameter的类型来获得方法
		Class<?> cls = obj.getClass();
		try {
			// The lookup needs an exact runtime-class match, so methods declared with a supertype
			// or primitive parameter are not found.
			Method method = cls.getMethod(methodName, parameter.getClass());
			method.invoke(obj, parameter);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用静态方法
	 * 
	 * @param className
	 * @param methodName
	 * @param parameter
	 */
	public static Object invokeStaticMethod(String className, String methodName, Object parameter) {
		// Stays null when the call fails or the method returns void.
		Object result = null;
		try {
			Class<?> cls = Class.forName(className);
			Method method = cls.getMethod(methodName, parameter.getClass());
			//静态方法的调用
			result = method.invoke(null, parameter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
