/*
 * Tracks one consultation image from its local file path to its uploaded URL, using one of the
 * four upload-state constants and keeping the adapter holder that displays it.
 */
package com.pingan.consultation.model;

import com.pingan.consultation.widget.adapter.InquiryImageAdapter;

import java.io.Serializable;

/**
 * 线上问诊图片
 */
public class InquiryImage implements Serializable {

    public static final int UPLOAD_INIT = 0;    //初始状态
    public static final int IS_UPLOADING = 1;   //正在上传
    public static final int UPLOAD_FAIL = 2;    //上传失败
    public static final int UPLOAD_SUCCESS = 3; //上传成功

    public String filePath;
    public String imageUrl;
    public int uploadState;
    public InquiryImageAdapter.ImageHolder holder;

    public InquiryImage( String filePath, InquiryImageAdapter.ImageHolder holder ) {
        // A new image starts at UPLOAD_INIT, and imageUrl stays null until it is assigned.
        this.uploadState = UPLOAD_INIT;
        this.holder = holder;
        this.filePath = filePath;
    }
}
