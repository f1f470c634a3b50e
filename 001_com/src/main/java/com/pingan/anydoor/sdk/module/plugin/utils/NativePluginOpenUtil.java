/*
 * Routes plugin actions to feature modules that this code names only by class-name strings, so
 * none of those modules is a compile-time dependency here. Every method hands OpenReflectionJava a
 * target class name, a method name and the name of the static getInstance accessor. openPAX and
 * openPAMap also pass the PluginInfo with its class name and return OpenReflectionJava's boolean,
 * while destoryVoice, initPAMap and closeIloan return nothing.
 */
package com.pingan.anydoor.sdk.module.plugin.utils;

import com.pingan.anydoor.sdk.common.utils.OpenReflectionJava;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

public class NativePluginOpenUtil {

    private static final String CLASSNAME = "com.pingan.anydoor.smartvoice.voice.VoiceInsert";
    private static final String METHODNAME = "destoryVoice";
    private static final String SINGLEMETHODNAME = "getInstance";
    private static final String OPENPAX = "openPAX";
    private static final String OPENPAMAP = "openPAMap";
    private static final String INITPAMAP = "initPaMap";
    /**
     * Same value as SINGLEMETHODNAME; initPAMap and closeIloan use this constant, the other
     * methods use SINGLEMETHODNAME.
     */
    private static final String GET_INSTANCE = "getInstance";
    private static final String ADMAPMANAGECLASS = "com.pingan.anydoor.module.map.ADPAMapManager";
    private static final String CLASS_NAME_PLUGININFO = "com.pingan.anydoor.sdk.module.plugin.model.PluginInfo";
    private static final String ADPAXMANAGECLASS = "com.pingan.anydoor.sdk.module.pax.ADPAXManager";
    private static final String VOADMANAGERCALSENAME = "com.pingan.anydoor.smartvoice.voice.ADVoiceManager";
    private static final String IloanClassName = "com.pingan.anydoor.sdk.module.iloan.ILoanManager";
    private static final String IloanDesMethodName = "destroyILoan";
    private static final String VO_ADMANAGER_CLEAR = "clear";

    public static final String PAX_RETURN_URL = "redirecttosdknativeplugin://pax";
    public static final String PAMAP_RETURN_URL = "redirecttosdknativeplugin://pamap";

    public static void destoryVoice(){
        OpenReflectionJava.getInstance().openNativeByVo(CLASSNAME, METHODNAME,SINGLEMETHODNAME);
    }

    /**
     * 打开pax
     *
     * @return 反射调用的结果
     */
    public static boolean openPAX(PluginInfo pax) {
        // openNative receives the argument as an Object next to CLASS_NAME_PLUGININFO, the class
        // name of that argument.
        Object param = (Object) pax;

        return OpenReflectionJava.getInstance().openNative(ADPAXMANAGECLASS, OPENPAX,  CLASS_NAME_PLUGININFO,param,  SINGLEMETHODNAME);
    }

    /**
     *openPAMap 打开地图
     *
     * @return 反射调用的结果
     */
    public static boolean openPAMap(PluginInfo pax) {
        Object param = (Object) pax;
        // Same call shape as openPAX, aimed at the map manager class and its openPAMap method.
        return OpenReflectionJava.getInstance().openNative(ADMAPMANAGECLASS, OPENPAMAP,  CLASS_NAME_PLUGININFO,param, SINGLEMETHODNAME);
    }


    public static void initPAMap() {
        OpenReflectionJava.getInstance().openNativeByVo(ADMAPMANAGECLASS, INITPAMAP,GET_INSTANCE);

    }

    public static void closeIloan() {
        OpenReflectionJava.getInstance().openNativeByVo(IloanClassName, IloanDesMethodName,GET_INSTANCE);

    }

}
