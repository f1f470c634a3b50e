/*
 * A lazily created singleton that sizes plugin tiles for the screen. On the first getInstance,
 * init takes the app context from PAAnydoorInternal and caches the screen width from ViewTools. It
 * then picks a reference tile width from the display's pixel-width bucket and sets mScale to that
 * width divided by the 152 default. The getters scale dimension resources by mScale and divide the
 * screen, minus four gaps, into 22 units. init runs only once, so if no context exists at first
 * use, every size stays 0 for the life of the process.
 */
package com.pingan.anydoor.anydoorui.nativeui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;

import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.R;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

public class PluginFitUtils {
	/**
	 * Reference tile widths per width bucket; getPluginWidthPx compares mPluginWidthPx against
	 * TYPE_480_VALUE.
	 */
	private static final int TYPE_480_VALUE = 136;
	private static final int TYPE_720_VALUE = 152;
	private static final int TYPE_1080_VALUE = 234;
	private static final int TYPE_1440_VALUE = 330;
	private int mPluginWidthPx;// 适配的插件宽度px
	/**
	 * Number of units the gap-reduced screen width is divided into; a tile takes 5 of them and a
	 * part takes 2.
	 */
	private int part = 22;
	private int mScreenWidth;
	private float mScale;

	private static PluginFitUtils sFitUtils;

	private PluginFitUtils() {
		init();
	}

	public static PluginFitUtils getInstance() {
		// The holder class builds the instance on the first call, and class initialisation makes
		// that thread-safe.
		return SingletonHolder.instance;
	}

	private static class SingletonHolder {
		static final PluginFitUtils instance = new PluginFitUtils();
	}

	public int getPluginWidthPx() {
		// A width of 0 means init found no context.
		if(mScreenWidth == 0)
			return 0;
		//屏幕减去4个固定间隔
		int screenWidthSub = mScreenWidth - getPluginGapPx() * 4;
		if(mPluginWidthPx == 0)
			return 0;
		// In the smallest bucket the width is split into four equal columns instead of 5/22 units.
		if (mPluginWidthPx == TYPE_480_VALUE){
			return screenWidthSub / 4;
		}
		// Division comes before multiplication, e.g. 1080 minus a 4 x 10 gap is 1040, 1040/22 is
		// 47, and 47*5 is 235.
		return screenWidthSub / part * 5;
	}

	public int getPartWidthPx() {
		if(mScreenWidth == 0)
			return 0;
		// With the same numbers, 47*2 + 10 gives 104.
		return (mScreenWidth - 4* getPluginGapPx()) /part * 2 + getPluginGapPx();
	}

	public int getPluginGapPx() {
		Context context = PAAnydoorInternal.getInstance().getContext();
		if(context == null)
			return 0;
		// The cast binds before the division, e.g. a 12px gap at mScale 1.5 gives 18 + 0.5 - 1 =
		// 17.5, then 17, then 8.
		float rate = (context.getResources().getDimension(R.dimen.rym_plugindefault_gap) * mScale + 0.5f) -1;
		return (int) rate / 2;
	}
	
	/**
	 * 返回按缩放比例换算后的尺寸
	 * @param layoutId 尺寸资源id
	 */
	public int getDimen(int layoutId){
		Context context = PAAnydoorInternal.getInstance().getContext();
		if(context == null)
			return 0;
		// Adding 0.5 before truncating rounds non-negative sizes to the nearest pixel, e.g. 20 *
		// 1.54 + 0.5 = 31.3, giving 31.
		return (int) (context.getResources().getDimension(layoutId)*mScale + 0.5f);
	}

	private void init() {
		Context context = PAAnydoorInternal.getInstance().getContext();
		// Without a context everything is zero, so getDimen and getPluginGapPx scale to 0.
		if(context == null){
			mPluginWidthPx = 0;
			mScale = 0;
			mScreenWidth = 0;
			return ;
		}
		
		mScreenWidth = ViewTools.getScreenWidth(context);
		Resources resources = context.getResources();
		if(resources == null){
			mPluginWidthPx = 0;
			mScale = 0;
			return;
		}
		DisplayMetrics dm = resources.getDisplayMetrics();
		if(dm == null){
			mPluginWidthPx = 0;
			mScale = 0;
			return;
		}

		// Width buckets: up to 576 gives 136, up to 864 gives 152, up to 1296 gives 234, and above
		// that 330, or 276 when the plugin type is 1. For example, 1080px gives 234 and a scale of
		// about 1.54.
		if (dm.widthPixels <= 576) {
			mPluginWidthPx = TYPE_480_VALUE;
		} else if (dm.widthPixels <= 864) {
			mPluginWidthPx = TYPE_720_VALUE;
		} else if (dm.widthPixels <= 1296) {
			mPluginWidthPx = TYPE_1080_VALUE;
		} else {
			mPluginWidthPx = TYPE_1440_VALUE;
			if(ViewConfig.getInstance().getAnyDoorViewConfig() != null &&
                    ViewConfig.getInstance().getAnyDoorViewConfig().getPluginTpye() ==1)
				mPluginWidthPx = 276;
		}
		// Multiplying by 1.0f forces float division.
		mScale = mPluginWidthPx * 1.0f / getDefaultPluginWidthPx();
	}

	public int getDefaultPluginWidthPx(){
		return TYPE_720_VALUE;
	}
	
	/**
	 * Limits text by weighted length: a char below 128 counts 1 and any other char counts 2.
	 */
	public  InputFilter substringFilter(final int lenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                int i = 0;
                int dstr = 0;

                // Weighs the existing text and stops as soon as it passes the limit, leaving i one
                // past the char that crossed it.
                for (; i < dest.length() && dstr <= lenth; i++) {
                    char c = dest.charAt(i);
                    if (c < 128) {
                        dstr++;
                    } else {
                        dstr += 2;
                    }
                }

                if (dstr  > lenth) {
                    return dest.subSequence(0, i - 1);
                } else {
                    int j = 0;
                    // Example: with lenth 4 and dest "ab" (weight 2), source "c中d" counts c to 3
                    // and 中 to 5, the loop stops with j at 2, and it steps back to 1, so only "c"
                    // is inserted.
                    for (; j < source.length() && dstr <= lenth; j++) {
                        char c = source.charAt(j);
                        if (c < 128) {
                            dstr++;
                        } else {
                            dstr += 2;
                        }
                    }
                    if (dstr > lenth) {
                        j -= 1;
                    }
                    // 控制输入法候选词
                    return source.subSequence(0, j);
                }
            }
        };
        return filter;
    }
}
