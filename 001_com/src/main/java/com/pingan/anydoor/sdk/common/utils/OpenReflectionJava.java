/*
 * Calls methods on classes that are found by name at run time through reflection. Each method
 * follows the same steps: load the class with Class.forName, call its public no-argument accessor
 * named getInstanceNa to get an instance, look up the target public method by name and parameter
 * types, then invoke it. Parameter types are passed as class names and resolved with
 * Class.forName, so they must be fully qualified reference types. Each method catches every
 * exception and logs its message. The variants differ only in argument count and in how they
 * report success or a return value.
 */
package com.pingan.anydoor.sdk.common.utils;

import com.pingan.anydoor.library.hflog.Logger;

import java.lang.reflect.Method;

public class OpenReflectionJava {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static OpenReflectionJava mInstance;
    static private final String TAG = "OpenReflectionJava";

    /**
     * 单例模式
     */
    public static OpenReflectionJava getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (OpenReflectionJava.class) {
                if (mInstance == null) {
                    mInstance = new OpenReflectionJava();
                }
            }
        }
        return mInstance;
    }


    /**
     * @param classPath     类路径
     * @param method        方法名
     * @param argsType      参数分类
     * @param data          数据
     * @param getInstanceNa 获取实例名称
     * @return boolean true 正常 false 失败
     */
    public boolean openNative(String classPath, String method, String argsType, Object data, String getInstanceNa) {
        // Starts true and is cleared only in the catch, so true means every step, including the
        // target call, returned without throwing.
        boolean statu = true;
        try {
            Class<?> mClass = Class.forName(classPath);
            Method getInstance = mClass.getMethod(getInstanceNa);
            // The Class object is passed as the receiver, which Method.invoke ignores for a static
            // method. The accessor must therefore be static; a non-static one makes invoke throw,
            // and the call then reports false.
            Object instance = getInstance.invoke(mClass);
            // Class.forName cannot resolve primitive names such as int, so only targets with
            // reference-type parameters are reachable, and data must be an instance of that type
            // or invoke throws.
            Method setData = mClass.getMethod(method, Class.forName(argsType));
            setData.invoke(instance, data);
        } catch (Exception e) {
            statu = false;
            Logger.e(TAG, e.getMessage());
        }
        return statu;
    }

    /**
     * Same steps with three parameters. Failures are only logged, so a caller cannot tell whether
     * the target ran.
     */
    public void openNative(String classPath, String method, String argsType1, String argsType2, String argsType3,
                           Object data1, Object data2,Object data3, String getInstanceNa) {
        try {
            Class<?> mClass = Class.forName(classPath);
            Method getInstance = mClass.getMethod(getInstanceNa);
            Object instance = getInstance.invoke(mClass);
            Method setData = mClass.getMethod(method, Class.forName(argsType1), Class.forName(argsType2),
                    Class.forName(argsType3));
            setData.invoke(instance, data1, data2, data3);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Same steps with two parameters. As in the three-argument form, failures are only logged and
     * nothing is returned.
     */
    public void openNative(String classPath, String method, String argsType1, String argsType2,
                           Object data1, Object data2, String getInstanceNa) {
        try {
            Class<?> mClass = Class.forName(classPath);
            Method getInstance = mClass.getMethod(getInstanceNa);
            Object instance = getInstance.invoke(mClass);
            Method setData = mClass.getMethod(method, Class.forName(argsType1), Class.forName(argsType2));
            setData.invoke(instance, data1, data2);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }


    /**
     * 执行单例类等方法
     *
     * @param classPath     类名
     * @param method        方法名
     * @param getInstanceNa 获取实例名称
     * @return boolean true 正常 false 失败
     */
    public boolean openNativeByVo(String classPath, String method, String getInstanceNa) {
        // Starts false and is set only after invoke returns, so a failure at any step leaves
        // false.
        boolean statu = false;
        try {
            Class<?> mClass = Class.forName(classPath);
            Method getInstance = mClass.getMethod(getInstanceNa);
            Object instance = getInstance.invoke(mClass);
            Method setData = mClass.getMethod(method);
            setData.invoke(instance);
            statu = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return statu;
    }


    /**
     * 反射包名返回类 并执行里面的带返回值的方法
     *
     * @param classPath     类名
     * @param method        方法
     * @param getInstanceNa 获取实例方法
     * @return Object  返回object
     */
    public Object openNativebyReturn(String classPath, String method, String getInstanceNa) {
        Object objectData = null;
        try {
            Class<?> mClass = Class.forName(classPath);
            Method getInstance = mClass.getMethod(getInstanceNa);
            Object instance = getInstance.invoke(mClass);
            Method setData = mClass.getMethod(method);
            // invoke returns null for a void target, so a null result can mean a void method, a
            // null return value, or a failure.
            objectData = setData.invoke(instance);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return objectData;
    }


    /**
     * 反射包名返回类 并执行里面的带返回值，参数的方法
     *
     * @param classPath     类路径
     * @param method        方法名
     * @param argsType1     类名
     * @param argsType2     类名
     * @param data1         数据
     * @param data2         数据
     * @param getInstanceNa 获取实例名称
     * @return Boolean 方法的返回值，执行出错返回null
     */
    public Boolean openNativeReturn(String classPath, String method, String argsType1, String argsType2, String data1, String data2, String getInstanceNa) {
        Boolean objectData = null;
        try {
            Class<?> mClass = Class.forName(classPath);
            Method getInstance = mClass.getMethod(getInstanceNa);
            Object instance = getInstance.invoke(mClass);
            Method setData = mClass.getMethod(method, Class.forName(argsType1), Class.forName(argsType2));
            // A non-Boolean return raises ClassCastException inside the try and yields null like
            // any other failure. A primitive boolean return is boxed by invoke and casts without
            // error.
            objectData = (Boolean) setData.invoke(instance, data1, data2);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return objectData;
    }

}
