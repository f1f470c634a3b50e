package cn.telratra.safe;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the device-check SDK's GPU probe view (not in the tree): a GL surface whose
 * renderer (GlRenderer) reads the GL renderer, vendor and version strings when the surface is
 * created and hands them to the callback.
 */
public class GpuGLSurfaceView extends GLSurfaceView {

    String renderer;
    String vendor;
    String version;
    GlInfoCallback callback;

    public GpuGLSurfaceView(Context context, GlInfoCallback callback) {
        super(context);
        this.callback = callback;
        setEGLContextClientVersion(1);
        setRenderer(new GlRenderer(this));
    }
}
