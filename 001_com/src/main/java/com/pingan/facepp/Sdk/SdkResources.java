/*
 * Wraps one SdkResourceManager and exposes the Resources it loads from an external package file,
 * so callers can inflate layouts and read strings, dimensions, colors, drawables, XML and assets
 * from that package instead of the host app. init must succeed first, because every getter goes
 * through getResources() and uses whatever the manager holds. The theme and resource switching
 * methods delegate to the static SdkThemeUtils. Its saved original Resources and Theme are one
 * slot shared by all instances, so each set call should be undone by the matching rest call before
 * another Activity is switched.
 */
package com.pingan.facepp.Sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 插拔式换肤时调用的资源加载类
 * 
 *@Description  进行资源读取
 */
public class SdkResources {

    /**
     * Created in the constructor and never replaced, so every call on this object reads the same
     * loaded package.
     */
    private SdkResourceManager sdkResourceManager;

    public SdkResources() {
        sdkResourceManager = new SdkResourceManager();
    }

    /**
     * Delegates loading of the named package file to the manager and returns its result unchanged.
     */
    public boolean init(Context context,String jarFileName){
        return sdkResourceManager.init(context,jarFileName);
    }

    public Resources getResources() {
        return sdkResourceManager.getResources();
    }

    public void clearResources(){
        sdkResourceManager.clearResource();
    }

    public View inflate(Activity activity, int layoutId, ViewGroup parent) {
    	return sdkResourceManager.inflate(activity, layoutId, parent);
    }
    
    public View inflate(Context context, int layoutId, ViewGroup parent) {
    	return sdkResourceManager.inflate(context, layoutId, parent);
    }

    /**
     * 根据页面Activity切换为本地资源
     * 
     * @param activity
     */
    public void setActivityResource(Activity activity) {
    	// Saves the base context's current Resources in SdkThemeUtils before installing the
    	// package Resources; the boolean result of the switch is not passed on to the caller.
    	SdkThemeUtils.switchToSdkResources(activity, sdkResourceManager.getResources());
    }

    public Resources getActivityOldResource() {
        return SdkThemeUtils.getOldResources();
    }

    /**
     * finish Activity时恢复
     * 
     * @param activity
     */
    public void restActivityResource(Activity activity) {
    	// Puts back the Resources saved by setActivityResource, does nothing when none were saved,
    	// and clears the saved copy afterwards either way.
    	SdkThemeUtils.restOrignalResources(activity, getResources());
    }

    /**
     * finish Activity时恢复
     * 
     * @param activity
     */
    public void restActivityTheme(Activity activity) {
    	SdkThemeUtils.restOrignalTheme(activity);
    }

    public void setActivityTheme(Activity activity) {
    	// Builds the package theme once from a platform Holo Light style id looked up by
    	// SdkContextField, installs it on the Activity and keeps the old theme for
    	// restActivityTheme.
    	SdkThemeUtils.setActivityTheme(activity, getResources());
    }

    /**
     * 设置Activity Theme
     * 
     * @param activity
     * @param styleIndex
     */
    public void setActivityTheme(Activity activity, int styleIndex) {
    	// styleIndex is applied only when SdkThemeUtils has no cached theme yet; after that the
    	// cached theme is reused whatever index is passed.
    	SdkThemeUtils.setActivityTheme(activity, getResources(), styleIndex);
    }
    
    /**
     * 创建自身Theme（仅在尚未创建时生效）
     * 
     * @param styleIndex
     */
    public void setActivityTheme(int styleIndex) {
    	// The returned theme is discarded; the call only fills the shared cache so later
    	// setActivityTheme calls reuse it.
    	SdkThemeUtils.getSelfTheme(getResources(), styleIndex);
    }
    
    /**
     * 设置Dialog Theme
     * 
     * @param dialog
     * @param styleIndex
     */
    public void setDialogTheme(Dialog dialog, int styleIndex) {
    	// Unlike the Activity path, a new theme is created on every call and is not cached, so
    	// each dialog gets exactly the style passed in.
    	Resources.Theme selfTheme = getResources().newTheme();
		selfTheme.applyStyle(styleIndex, true);
    	SdkThemeUtils.setDialogThemeField(dialog, selfTheme);
    }

    public String getString(int resid) {
        return getResources().getString(resid);
    }

    /**
     * str fills the string's format argument, e.g. a resource "Hi %1$s" with "abc" gives "Hi abc".
     */
    public String getString(int resid, String str) {
        return getResources().getString(resid, str);
    }

    public float getDimens(int dimenId) {
        return getResources().getDimension(dimenId);
    }

    /**
     * 根据dimenId获得尺寸，并转换为像素
     * 
     * @param dimenId
     *            dimenID
     * @return dimen from ID
     */
    public int getDimensionPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public boolean getBoolean(int id) {
        return getResources().getBoolean(id);
    }

    public Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public int getIdentifier(String name, String defType,String defPackage) {
        return getResources().getIdentifier(name, defType, defPackage);
    }

    public XmlPullParser getXml(int id) {
        return getResources().getXml(id);
    }

    /**
     * A missing or unreadable asset prints the stack trace and returns null, so callers must
     * null-check the stream and close it when done.
     */
    public InputStream openAssetFile(String filename) {

        try {
            return getResources().getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    public boolean isSdkResource(){
        return sdkResourceManager.isSdkResource();
    }

    /**
     * These three loaders forward the given context and Resources unchanged to SdkAnimationUtils
     * and use this object's package only if the caller passes getResources().
     */
    public Animation loadAnimation(Context context, Resources resources,
                                   int loadAnimationResId) {
        return SdkAnimationUtils.loadAnimation(context, resources,
                loadAnimationResId);
    }

    public LayoutAnimationController loadLayoutAnimation(Context context,
                                                         Resources resources, int loadLayoutAnimationResId) {
        return SdkAnimationUtils.loadLayoutAnimation(context, resources,
                loadLayoutAnimationResId);
    }

    public Interpolator loadInterpolator(Context context, Resources resources,
                                         int loadInterpolatorResId) {
        return SdkAnimationUtils.loadInterpolator(context, resources,
                loadInterpolatorResId);
    }

}
