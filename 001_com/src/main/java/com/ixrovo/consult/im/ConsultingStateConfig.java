/*
 * Keeps UI state flags (foreground, customer-service page, RN consulting page) and a map of extra
 * parameters. All fields are static while the accessors are instance methods, so every instance
 * reads and writes the same state, including the one ConsultImClient holds.
 */
package com.ixrovo.consult.im;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置策略
 */
public class ConsultingStateConfig {


    //当前是否在前台
    private static boolean isForeground;

    private static boolean isCustomServicePage;

    private static boolean isRNConsultingPage;

    /**
     * Putting a key again replaces its value; getExtParam returns null for an absent key.
     */
    private static Map<String,Object> extParam =new HashMap<>();


    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public boolean isCustomServicePage() {
        return isCustomServicePage;
    }

    public void setCustomServicePage(boolean customServicePage) {
        isCustomServicePage = customServicePage;
    }


    public void setIsRNConsultingPage(boolean isRNConsultingPage) {
        ConsultingStateConfig.isRNConsultingPage = isRNConsultingPage;
    }


    public  boolean isRNConsultingPage() {
        return isRNConsultingPage;
    }


    public void putExtParam(String key, Object value){
        extParam.put(key,value);
    }

    public void clearExtParam(String key){
        extParam.remove(key);
    }

    public Object getExtParam(String key){
        return extParam.get(key);
    }


}
