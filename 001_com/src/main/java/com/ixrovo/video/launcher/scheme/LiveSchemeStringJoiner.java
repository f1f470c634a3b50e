/*
 * Builds a flat JSON object string by hand from video launch parameters, then URL-encodes it into
 * a "content=" parameter appended to a base scheme. Callers pass the output of joinContentJson as
 * the second argument of joinScheme. String values are placed between double quotes exactly as
 * given.
 */
package com.ixrovo.video.launcher.scheme;

import com.ixrovo.video.launcher.model.VideoShowType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 处理直播内容的JSon与Scheme
 */
public class LiveSchemeStringJoiner {
    private static final String JSON_START_FLAG = "{" ;
    private static final String JSON_END_FLAG = "}" ;
    private static final String JSON_LEFT_FLAG = "\"" ;
    private static final String JSON_RIGHT_FLAG = "\"" ;
    private static final String JSON_COLON = ":" ;
    private static final String JSON_DOT="," ;

    /**
     * Wraps the key in double quotes, so style becomes "style" ready for the colon.
     */
    private static String jsonKey(String key){
        return JSON_LEFT_FLAG + key + JSON_RIGHT_FLAG ;
    }

    private static String jsonStringValue(String v){
        return JSON_LEFT_FLAG + v + JSON_RIGHT_FLAG ;
    }

    /**
     * Booleans are written bare as true or false, with no quotes, as JSON expects.
     */
    private static String jsonBooleanValue(boolean v){
        return "" + v ;
    }

    /**
     * The overload chosen decides the value form: String values are quoted, boolean values are
     * not.
     */
    private static String jsonKeyValue(String key,String value){
        return jsonKey(key) + JSON_COLON + jsonStringValue(value)  ;
    }

    private static String jsonKeyValue(String key,boolean value){
        return jsonKey(key) + JSON_COLON + jsonBooleanValue(value) ;
    }

    /**
     * 入参JSon。
     */
    public static String joinContentJson(VideoShowType videoShowType ,
                                        long liveId , String videoId  , String sourceType ,
                                        String styleName , boolean isNeedBefore ){

        StringBuffer sb = new StringBuffer() ;
        sb.append(JSON_START_FLAG) ;
        // LIVE maps to videotype BROADCAST with targetid taken from liveId, and any other type
        // maps to VIDEO with videoId. For example, LIVE with liveId 42, sourceType "a", style "b"
        // and needback true gives
        // {"videotype":"BROADCAST","targetid":"42","sourcetype":"a","style":"b","needback":true}.
        // targetid is quoted even when numeric.
        sb.append(jsonKeyValue("videotype" , videoShowType == VideoShowType.LIVE ? "BROADCAST" : "VIDEO")
        ).append(JSON_DOT).append(jsonKeyValue("targetid" , videoShowType == VideoShowType.LIVE ? (liveId + "") : videoId))
                .append(JSON_DOT)
                .append(jsonKeyValue("sourcetype" ,sourceType))
                .append(JSON_DOT)
                .append(jsonKeyValue("style" ,styleName))
                .append(JSON_DOT)
                .append(jsonKeyValue("needback" , isNeedBefore))
                .append(JSON_END_FLAG) ;
        return sb.toString() ;
    }

    /**
     * 生成Scheme。
     */
    public static String joinScheme(String baseScheme , String joinedContentJsonString ,String pageSource){
        // baseScheme is joined directly to "content=...", so it must already end where a query
        // parameter can start. A null pageSource omits the pagesource parameter entirely.
        return baseScheme + encode(joinedContentJsonString)
                + (pageSource != null ? ("&pagesource=" + pageSource) : "") ;
    }

    private static String encode(String content){
        String retValue = null ;
        try{
            // Form-encodes the JSON in UTF-8, so braces, quotes and colons become %7B, %22 and
            // %3A, and spaces become +.
            retValue = "content=" + URLEncoder.encode(content, "UTF-8") ;
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return retValue ;
    }
}
