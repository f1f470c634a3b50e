package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The operation banner laid over the bar; shown until closed or destroyed.
 */
public class BannerMaskView extends ImageView {
    private boolean fromCache = true;

    public BannerMaskView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setVisibility(View.GONE);
    }

    /**
     * False when the picture came from this session's request, not the cached file.
     */
    public void setIsFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        setImageDrawable(null);
        setVisibility(View.GONE);
    }
}
