package com.pingan.consultation.model;

/**
 * 图片加载状态：加载中，加载失败，加载完成
 */
public enum ImageLoadingType {

    //加载中
    LOADING,
    //加载失败
    FAIL,
    //加载完成
    FINISH
}
