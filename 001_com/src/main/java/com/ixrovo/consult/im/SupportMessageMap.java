/*
 * Records supported message kinds as a set of "type_subType" keys. addSupportMessage skips null or
 * invalid entries and returns this for chaining, and isSupportMessage rebuilds the key from the
 * pair to look it up.
 */
package com.ixrovo.consult.im;

import java.util.HashMap;
import java.util.Map;

public class SupportMessageMap {

    public Map<String,String> supportMessageMap = new HashMap<>();

    public SupportMessageMap addSupportMessage(SupportMessage message){
        if(message !=null && message.isValid()){
            String key = message.getStoreKey();
            supportMessageMap.put(key,key);
        }
        return this;
    }




    public boolean isSupportMessage(int type,int subType){
        return supportMessageMap.get(new SupportMessage(type,subType).getStoreKey()) !=null?true:false;
    }

    public Map<String, String> getSupportMessageMap() {
        return supportMessageMap;
    }
}
