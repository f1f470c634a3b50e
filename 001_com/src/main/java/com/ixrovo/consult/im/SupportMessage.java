/*
 * Identifies a message kind by a type and subType pair. It counts as valid only when both are
 * positive, and its store key joins them as "type_subType", e.g. 3 and 7 give "3_7".
 */
package com.ixrovo.consult.im;

public class SupportMessage {

    public int type;
    public int subType;
    public String desc;

    public SupportMessage(int type, int subType){
        this(type,subType,null);
    }

    public SupportMessage(int type, int subType, String desc) {
        this.type = type;
        this.subType = subType;
        this.desc = desc;
    }

    public boolean isValid(){
        return type > 0 && subType > 0;
    }

    public String getStoreKey(){
        return new StringBuffer().append(type).append("_").append(subType).toString();
    }

}
