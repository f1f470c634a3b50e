package com.pingan.papd.tfs.upload;

/**
 * 上传图片,文件到TFS
 * @param <T> 上传对应的参数
 * @param <R> 上传响应,一般分: 非异步的上传这直接响应,如:Map<String,String>; 或者 异步的上传结果
 */
public interface ITFSUploadService<T,R> {
}
