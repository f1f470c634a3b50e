/*
 * Describes one load event passed to OnLoadingImageListener. resultType holds one of four codes,
 * and only the matching payload is set: the bitmap for success and the FailReason in otherParam
 * for failure. The constructor and factories are package-private, so results are made only by code
 * in this package, such as ImageLoadBridge.
 */
package com.ixrovo.video.bridge.image;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
* 图片加载结果
*/
public class ImageResult {

    //回调的几种状态
    public static final int TYPE_FAILED = -1;
    public static final int TYPE_CANCELED = -2;
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_STARTED = 1;

    /**
     * With source retention, lint can check values assigned to resultType, and nothing of the
     * annotation is kept at run time.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @IntDef({TYPE_FAILED, TYPE_CANCELED, TYPE_SUCCESS, TYPE_STARTED})
    public @interface ResultType{}
    @ResultType
    public int resultType;

    //如果TYPE为success 图片加载的位图
    public Bitmap loadedImage;
    //其他参数 如失败原因等
    public Object otherParam;

    ImageResult(int resultType){
        this.resultType = resultType;
    }

    static ImageResult start(){
        return new ImageResult(TYPE_STARTED);
    }

    static ImageResult error(FailReason param){
        ImageResult ret = new ImageResult(TYPE_FAILED);
        ret.otherParam = param;
        return ret;
    }

    /**
     * Only this factory sets loadedImage, so results of any other type keep it null.
     */
    static ImageResult success(Bitmap bitmap){
        ImageResult ret = new ImageResult(TYPE_SUCCESS);
        ret.loadedImage = bitmap;
        return ret;
    }

    static ImageResult canceled(){
        return new ImageResult(TYPE_CANCELED);
    }
}
