/*
 * Holds the method names and the data key that web pages and the host app share over the
 * JavaScript bridge, plus one mutable static flag.
 */
package com.pingan.anydoor.hybrid.bridge;

/**
 * h5回调APP，javascript与app交互的常量类
 *
 */
public class CallbackMethodConstant {
    /**
     * app到h5的回调方法名，常量
     */
    public static final String APPMETHOD_EXITHOSTAPP = "exitHostApp";// 主app关闭，退出anydoor
    public static final String APPMETHOD_OPENUSERCENTER = "callFFC/anyDoor_openUserCenter";// 打开主app用户中心
    public static final String APPMETHOD_H5INVOKEHOSTAPP = "h5InvokeHostApp";// h5请求主app里的方法
    public static final String APPMETHOD_OPENAPPPLUGIN = "onOpenAppPlugin";
    public static final String APPMETHOD_UPDATEPLUGIN = "onUpdatePlugin";

    /**
     * Mutable static, so one value is shared process-wide; it starts as true.
     */
    public static boolean OpenBySDK = true;// 区分通过何种方式打开Anydoor

    /**
     * 定义一个通用的，从宿主App中，向页面中传递的统一数据键
     */
    public static final String EXPARAMETER_ID = "exParameterId_F";
}
