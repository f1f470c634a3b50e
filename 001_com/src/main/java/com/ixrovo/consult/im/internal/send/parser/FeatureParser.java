/*
 * Builds a UserBasicInfo from the JSON feature string carried by an ImMessage, taking the
 * nickname, the icon URL and the sender id. It returns null when feature is empty or does not
 * parse to a map.
 */
package com.ixrovo.consult.im.internal.send.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;

public class FeatureParser implements IParser<ImMessage, UserBasicInfo> {
    private static final String TAG = "FeatureParser";

    @Override
    public UserBasicInfo parser(ImMessage imMessage) {
        final String feature = imMessage.feature;
        if(TextUtils.isEmpty(feature)){
            LogUtils.e(TAG, "parser: ImMessage feature maybe not empty!");
            return null;
        }

        final Map featureMap = JsonMapper.json2pojo(feature, HashMap.class);
        if(featureMap == null){
            LogUtils.e(TAG, "parser: featureMap maybe not null!");
            return null;
        }

        UserBasicInfo userBasicInfo = new UserBasicInfo();

        //赋值用户昵称：c3-->c1
        if(featureMap.containsKey("c3")){
            if(featureMap.get("c3") != null){
                userBasicInfo.nickName = String.valueOf(featureMap.get("c3"));
            }else{
                userBasicInfo.nickName = "";
            }
        }
        if(featureMap.containsKey("c1")){
            if(TextUtils.isEmpty(userBasicInfo.nickName) || featureMap.get("c3") == null){
                userBasicInfo.nickName = String.valueOf(featureMap.get("c1"));
            }
        }

        if(featureMap.containsKey("c2")){
            // The icon URL is taken as the string form of c2 whenever the key is present.
            userBasicInfo.userIconUrl = String.valueOf(featureMap.get("c2"));
        }

        // The user id always comes from the message sender, never from the feature JSON.
        userBasicInfo.uId = imMessage.fromId;
        return userBasicInfo;
    }

}
