/*
 * Turns the animated view around its vertical axis with 3D perspective, from a start angle to an
 * end angle around a fixed pivot. The angle for each frame follows the interpolated time. A Camera
 * is created in initialize and builds each frame's matrix, so initialize must run before any frame
 * is applied.
 */
package com.pingan.papd.search.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private Camera camera;


    public RotateYAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;

        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final float fromDegrees = this.fromDegrees;
        // With 360 to 270 and an interpolatedTime of 0.5, the angle is 360 + (270 - 360) * 0.5 =
        // 315.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;


        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;


        final Camera camera = this.camera;


        final Matrix matrix = t.getMatrix();

        // save and restore undo the rotation after the matrix is copied out, so each frame's angle
        // is absolute and does not add to the previous frame's.
        camera.save();
        camera.setLocation(0, 0, -300.0f);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // rotate around the pivot point
        matrix.preTranslate(-pivotX, -pivotY);
        // Without this pair of translations the view would turn around the line x = 0, its left
        // edge, rather than around the pivot.
        matrix.postTranslate(pivotX, pivotY);
    }

}
