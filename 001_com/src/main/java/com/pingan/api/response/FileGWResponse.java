package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * 文件上传成功后返回结果
 */
public class FileGWResponse {
    /**
     * JSON keys are "sourceName" and "remoteName".
     */
    @SerializedName("sourceName")
    public String sourceFileName;  //本地文件名

    @SerializedName("remoteName")
    public String remoteFileName;   //远端文件名
}
