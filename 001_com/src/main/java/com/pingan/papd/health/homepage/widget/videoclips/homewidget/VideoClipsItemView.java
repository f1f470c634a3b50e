/*
 * Draws one floating reaction image whose measured size is fixed by a bitmap decoded once per
 * instance, so every image set through setImage is laid out at that same size.
 */
package com.pingan.papd.health.homepage.widget.videoclips.homewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.R;

@Instrumented
public class VideoClipsItemView extends ImageView {

    Bitmap bitmap;

    public VideoClipsItemView(Context context) {
        this(context, null);
    }

    public VideoClipsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Decoded in the constructor, so onMeasure always has it; only its width and height are
        // used.
        bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),R.drawable.vc_smile);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured with the bitmap's pixel size.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setImage(int id) {
        setImageDrawable(getResources().getDrawable(id));
    }
}
