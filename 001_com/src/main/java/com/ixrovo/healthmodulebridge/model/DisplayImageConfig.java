/*
 * Holds options for displaying an image, set through chained setters that each return the same
 * instance and read back through plain getters. The class only carries these options and applies
 * none of them itself.
 */
package com.ixrovo.healthmodulebridge.model;

import android.graphics.Bitmap;

/**
 * 显示图片时使用的参数配置。
 */


public class DisplayImageConfig {
    private boolean resetViewBeforeLoading;
    private Bitmap.Config bitmapConfig;
    /**
     * The three resource ids start at 0 and stay there unless set, while bitmapConfig starts as
     * null and the two flags as false.
     */
    private int imageResForEmptyUri = 0;
    private int imageResOnFail = 0;
    private int imageResOnLoading = 0;
    private boolean adjustScreenSize;

    public DisplayImageConfig() {
    }

    /**
     * Setters change this object and return it, so new
     * DisplayImageConfig().imageResOnFail(id).adjustScreenSize(true) builds one config, and later
     * changes to it are seen by every holder.
     */
    public DisplayImageConfig resetViewBeforeLoading(boolean resetViewBeforeLoading) {
        this.resetViewBeforeLoading = resetViewBeforeLoading;
        return this;
    }

    public DisplayImageConfig bitmapConfig(Bitmap.Config params) {
        this.bitmapConfig = params;
        return this;
    }

    public DisplayImageConfig imageResForEmptyUri(int params) {
        this.imageResForEmptyUri = params;
        return this;
    }

    public DisplayImageConfig imageResOnFail(int params) {
        this.imageResOnFail = params;
        return this;
    }

    public DisplayImageConfig imageResOnLoading(int params) {
        this.imageResOnLoading = params;
        return this;
    }

    public DisplayImageConfig adjustScreenSize(boolean params){
        this.adjustScreenSize = params;
        return  this;
    }

    public boolean getResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    public boolean getAdjustScreenSize(){
        return adjustScreenSize;
    }

}
