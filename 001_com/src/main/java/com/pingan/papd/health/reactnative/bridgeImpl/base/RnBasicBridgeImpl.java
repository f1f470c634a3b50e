/*
 * Caches executors per module name and per long ticket, so repeated createExecutor calls with the
 * same pair return the same instance. releaseExecutor drops that pair. newExecutor picks the class
 * by module name and uses RnBasicExecutorImpl for any name it does not list.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.HashMap;

import rn.pajk.com.basemodules.bridge.RnBasicBridgeInterface;
import rn.pajk.com.basemodules.bridge.RnBasicExecutorInterface;

/**
 * Bridge服务中部分原生实现类
 */
public class RnBasicBridgeImpl implements RnBasicBridgeInterface {
    /**
     * The outer map uses the module name exactly as given, but newExecutor compares names
     * case-insensitively. So "rnscheme" and "RNScheme" get separate lists, though both lists hold
     * RnSchemeExecutorImpl instances.
     */
    private HashMap<String,LongSparseArray<RnBasicExecutorInterface>> executorsByModule = new HashMap<>();
    public RnBasicBridgeImpl (){}

    @Override
    public RnBasicExecutorInterface createExecutor(long timeTicket, String moduleName) {
        if(TextUtils.isEmpty(moduleName)){return null;}
        RnBasicExecutorInterface result = null;
        LongSparseArray<RnBasicExecutorInterface> executorList = executorsByModule.get(moduleName);
        if(executorList != null){
            //取得executorList中对应的executor
            result = executorList.get(timeTicket);
            if(result == null){
                //创建executor
                result = newExecutor(moduleName);
                //存放executor
                executorList.put(timeTicket,result);
            }
        }else {
            LongSparseArray<RnBasicExecutorInterface> newExecutorList =  new LongSparseArray<>();
            //创建executor
            result = newExecutor(moduleName);
            //存放executor
            newExecutorList.put(timeTicket,result);
            //放入新的executorList
            executorsByModule.put(moduleName,newExecutorList);
        }
        return result;
    }

    private RnBasicExecutorInterface newExecutor(String moduleName){
        if("RNScheme".equalsIgnoreCase(moduleName)){
            return new RnSchemeExecutorImpl();
        } else if ("RNAudioPlayerManager".equalsIgnoreCase(moduleName)) {
            return new RnAudioPlayerExecutorImpl();
        } else if ("LocalMessageAndroid".equalsIgnoreCase(moduleName)) {
            return new RnLocalMessageExecutorImpl();
        }
        return new RnBasicExecutorImpl();
    }

    @Override
    public void releaseExecutor(long timeTicket, String moduleName) {
        if(TextUtils.isEmpty(moduleName)){return;}
        LongSparseArray<RnBasicExecutorInterface> executorList = executorsByModule.get(moduleName);
        if(executorList != null){
            // Removing a ticket that is not present does nothing, and the module's list stays in
            // the map even when it becomes empty.
            executorList.remove(timeTicket);
        }
    }
}
