/*
 * Reads the OpenGL renderer, vendor and version strings when a GL surface is created. It stores
 * them on the owning view and passes them to the view's callback if one is set. The resize and
 * frame hooks do nothing.
 */
package cn.telratra.safe;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlRenderer implements GLSurfaceView.Renderer {
    final GpuGLSurfaceView view;

    GlRenderer(final GpuGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        // 7937: GL_RENDERER, 7936: GL_VENDOR, 7938: GL_VERSION
        this.view.renderer = gl10.glGetString(7937);
        this.view.vendor = gl10.glGetString(7936);
        this.view.version = gl10.glGetString(7938);
        // The strings stay stored on the view even when no callback is set, so they can be read
        // from it later.
        if (this.view.callback != null) {
            this.view.callback.onGlInfo(this.view.renderer, this.view.vendor, this.view.version);
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl10, final int n, final int n2) {
    }

    @Override
    public void onDrawFrame(final GL10 gl10) {
    }
}
