/*
 * Gson target for the upload reply: status code and name-to-key content.
 */
package com.pingan.papd.tfs.upload;

import java.util.Map;

public class UploadResponse {
    public int code;
    public Map<String,String> content;
}
