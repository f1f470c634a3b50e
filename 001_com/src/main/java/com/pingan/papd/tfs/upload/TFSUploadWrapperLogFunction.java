/*
 * An Rx map step that logs the whole result map, or "" for null, under the image-send event, then
 * passes the map through unchanged.
 */
package com.pingan.papd.tfs.upload;

import io.reactivex.functions.Function;

import java.util.Map;

final class TFSUploadWrapperLogFunction implements Function<Map<String, String>, Map<String, String>> {
    String filePath;

    public Map<String, String> apply(Map<String, String> stringStringMap) throws Exception {
        String resultKey = null == stringStringMap ? "" : stringStringMap.toString();
        TFSUploadWrapper.logUploadSafely("im_tfs_img_send", this.filePath, resultKey);
        return stringStringMap;
    }
}
