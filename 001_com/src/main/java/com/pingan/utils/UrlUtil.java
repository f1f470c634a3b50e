/*
 * Parses the query part of a URL into a map of lower-cased keys and values, and looks up single
 * parameters in that map.
 */
package com.pingan.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    public static Map<String,String> parseParams(String url){
        Map<String,String> params = null;
        if(TextUtils.isEmpty(url))
            return params;

        int startIndex = url.indexOf('?');
        if(-1 == startIndex)
            return params;

        String paramStr = url.substring(startIndex+1,url.length());
        paramStr = paramStr.trim().toLowerCase();
        String[] paramArray = paramStr.split("&");

        if(paramArray == null || paramArray.length<1)
            return params;

        int size = paramArray.length;
        params = new HashMap<String,String>(size);
        for (String param : paramArray){
            if(param != null){
                String[] keyValueArr = param.split("=");
                // Pairs with no "=", an empty value such as "a=", or more than one "=" are
                // skipped. A later duplicate key overwrites the earlier one.
                if(keyValueArr == null || keyValueArr.length !=2) {
                }else {
                    params.put(keyValueArr[0], keyValueArr[1]);
                }
            }
        }
        //获取URL命名参数
        return params;
    }

    /**
     * <p>
     *  在url中获取需要的参数
     *
     *  param url 需要解析的url
     *  param keyName 需要读取的参数Key
     *  return 请求的参数
     * </p>
     */
    public static String getParam(String url,String keyName){
        String param = null;
        //校验参数是否合法
        if(TextUtils.isEmpty(keyName)){
            return param;
        }
        // Lower-cased so it matches the lower-cased keys from parseParams.
        keyName = keyName.toLowerCase();
        //获取参数Map
        Map<String,String> paramsMap = parseParams(url);
        int size = paramsMap == null?0:paramsMap.size();
        if(size < 1){
            return param;
        }
        return  paramsMap.get(keyName);
    }
}
