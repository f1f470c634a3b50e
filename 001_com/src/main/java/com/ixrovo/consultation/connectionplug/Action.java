/*
 * Bundles an action name with a map of loosely typed parameters. Callers chain Builder put calls
 * and then build, and readers get values back through getters that parse each value's toString.
 * The Action keeps the Builder's own map, not a copy, so later puts on that Builder also show up
 * in the built Action.
 */
package com.ixrovo.consultation.connectionplug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Action {
    public String actionName;
    public Map<String,Object> params;

    /**
     * Package-private, so code outside this package can obtain an Action only through
     * Builder.build.
     */
    Action(Builder builder){
        actionName = builder.actionName;
        params = builder.params;
    }


    public static class Builder{

        String actionName;
        Map<String,Object> params = new HashMap<>();

        public Builder(String actionName) {
            this.actionName = actionName;
        }

        public Builder putString(String key, String value){
            params.put(key,value);
            return this;
        }

        public Builder putInt(String key, int value){
            params.put(key,value);
            return this;
        }
        /**
         * Takes a boxed Long, so a null can be stored; getLong then treats that entry like a
         * missing key.
         */
        public Builder putLong(String key, Long value){
            params.put(key,value);
            return this;
        }

        public Builder putDouble(String key, double value){
            params.put(key,value);
            return this;
        }

        public Builder putFloat(String key, float value){
            params.put(key,value);
            return this;
        }
        public Builder putList(String key, List value){
            params.put(key,value);
            return this;
        }
        public Builder putObject(String key, Object value){
            params.put(key,value);
            return this;
        }


        public Action build(){
            return new Action(this);
        }
    }

    public String getString(String key){
        Object object = params.get(key);
        return object ==null?null:String.valueOf(object);
    }

    /**
     * A missing key or a stored null gives -1. Otherwise the text is parsed, so a stored "12" or
     * 12 gives 12, while a stored 1.5 throws NumberFormatException.
     */
    public Integer getInt(String key){
        Object object = params.get(key);
        return object ==null?-1: Integer.valueOf(object.toString());
    }
    public Long getLong(String key){
        Object object = params.get(key);
        return object ==null?-1: Long.valueOf(object.toString());
    }

    public float getFloat(String key){
        Object object = params.get(key);
        return object ==null?-1:Float.valueOf(object.toString());
    }

    public Double getDouble(String key){
        Object object = params.get(key);
        return object ==null?-1:Double.valueOf(object.toString());
    }
    public Object getObject(String key){
        return params.get(key);
    }


    /**
     * A present value that is not a List throws ClassCastException, and a missing key returns null
     * rather than an empty list.
     */
    public List getList(String key){
        Object object = params.get(key);
        return object ==null?null:(List)object;
    }



}
