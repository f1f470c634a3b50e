/*
 * Builds an RCBooth with a single showcase from the first dialog config in a list, using its
 * avatar as the image URL and its jump URL as the operation content. Later elements are ignored. A
 * null or empty list, or a null first element, gives null instead of a booth.
 */
package com.pingan.papd.mpd.mapper;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;

import java.util.Arrays;
import java.util.List;

/**
 * 用第一条对话配置生成运营位 Mapper
 */

public class MainPageDataMapper {
    public static RCBooth buildBooth(List<DialogConfigInfoResp> input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        DialogConfigInfoResp item = input.get(0);
        if (item == null) {
            return null;
        }
        RCBooth booth = new RCBooth();
        RCShowcase showcase = new RCShowcase();
        showcase.imgUrl = item.avatar;
        showcase.operationContent = item.jumpUrl;
        booth.showcases = Arrays.asList(showcase);
        return booth;
    }
}
