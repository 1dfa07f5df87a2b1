/*
 * The animation framework calls initialize before any frame, then applyTransformation with t
 * running from 0 to 1. Each frame rewrites the matrix from the camera, and save/restore undoes the
 * camera's moves, so no state carries from one frame to the next.
 */
package com.example.shopcg.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the horizontal axis through (centerX, centerY), from fromDegrees to
 * toDegrees, while moving it depthZ away (reverse: moving out to depthZ, else coming back from
 * it).
 */
public class Rotate3dxAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dxAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                              float depthZ, boolean reverse) {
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
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float t, Transformation trans) {
        Matrix matrix = trans.getMatrix();
        camera.save();
        // With depthZ 200 at t 0.25, reverse moves the view to depth 50 and the other mode to 150.
        // Rotating from 0 to 90, t 0.5 gives 45 degrees.
        camera.translate(0, 0, depthZ * (reverse ? t : 1 - t));
        camera.rotateX(fromDegrees + (toDegrees - fromDegrees) * t);
        camera.getMatrix(matrix);
        camera.restore();
        // Camera rotates about the origin, so the matrix first shifts the centre to the origin and
        // afterwards shifts it back, pivoting the turn at (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
