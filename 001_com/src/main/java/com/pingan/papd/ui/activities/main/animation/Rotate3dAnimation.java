/*
 * Animates a view turning about the vertical axis between two angles while it moves along the
 * camera's depth axis. Each frame interpolates the angle, builds a 3D camera transform into the
 * frame's matrix, then shifts that matrix so the turn pivots on (centerX, centerY). The reverse
 * flag decides whether depth grows from 0 to depthZ or shrinks from depthZ back to 0.
 */
package com.pingan.papd.ui.activities.main.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private float centerX;
    private float centerY;
    private Camera camera;
    private float depthZ;
    private float fromDegrees;
    private boolean reverse;
    private float toDegrees;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation relies on the framework calling
        // initialize first.
        this.camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two angles by eased time; for example, 0 to 90 at time 0.5 gives 45.
        float degrees = this.fromDegrees + ((this.toDegrees - this.fromDegrees) * interpolatedTime);
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();
        // Save and restore stop each frame's translate and rotate from piling up on the shared
        // camera.
        camera.save();
        if (this.reverse) {
            // Moves away from 0 to depthZ over the run; the other branch starts at depthZ and
            // comes back to 0.
            camera.translate(0.0f, 0.0f, this.depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, this.depthZ * (1.0f - interpolatedTime));
        }
        camera.rotate(0.0f, degrees, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera transform, and back after it, makes the
        // turn happen around the given centre instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
