package com.ixrovo.bricks2.MedicalImage;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

/**
 * The image work of the detection on OpenCV: a frame's brightness and clarity, the position of
 * the detected tongue in the frame, and the frame as a bitmap.
 */
class CVImageDetector {
    /** the tongue is where it should be */
    static final int POSITION_OK = 0;
    /** the tongue is too small in the frame (too far away) */
    static final int POSITION_TOO_SMALL = 1;
    /** the tongue is too large in the frame (too near) */
    static final int POSITION_TOO_LARGE = 2;
    /** the tongue lies left of the guide box */
    static final int POSITION_LEFT = 5;
    /** the tongue lies right of the guide box */
    static final int POSITION_RIGHT = 6;
    /** the tongue lies above the guide box */
    static final int POSITION_HIGH = 10;
    /** the tongue lies below the guide box */
    static final int POSITION_LOW = 11;

    /** the scale of the image the classifier runs on; its rectangles are divided by it */
    private static final double DETECT_SCALE = 0.4;

    /**
     * Brightness (mean grey level, 0..255) and clarity (variance of the Laplacian of the grey
     * image: the sharper the image, the larger) of an RGBA frame.
     */
    static PhotoModel getPhotoModel(Mat rgbaMat) {
        PhotoModel model = new PhotoModel();
        Mat gray = new Mat();
        Mat laplacian = new Mat();
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble stdDev = new MatOfDouble();
        try {
            Imgproc.cvtColor(rgbaMat, gray, Imgproc.COLOR_RGBA2GRAY);
            model.setBrightness((int) Core.mean(gray).val[0]);
            Imgproc.Laplacian(gray, laplacian, CvType.CV_64F);
            Core.meanStdDev(laplacian, mean, stdDev);
            double sd = stdDev.toArray()[0];
            model.setClarity(sd * sd);
        } finally {
            gray.release();
            laplacian.release();
            mean.release();
            stdDev.release();
        }
        return model;
    }

    /**
     * Where the detected tongue lies in a frame of width x height. faceRect comes from the image
     * scaled by 0.4. Its width must be between minRatio and maxRatio of the frame's width, and its
     * centre inside the guide box (30% to 70% of the width, 40% to 75% of the height).
     *
     * @return POSITION_OK, or the first fault found: size, then left/right, then up/down
     */
    static int checkPosition(int width, int height, Rect faceRect, double minRatio, double maxRatio) {
        double rectWidth = faceRect.width / DETECT_SCALE;
        double centerX = (faceRect.x + faceRect.width / 2.0) / DETECT_SCALE;
        double centerY = (faceRect.y + faceRect.height / 2.0) / DETECT_SCALE;

        double ratio = rectWidth / width;
        if (ratio < minRatio) {
            return POSITION_TOO_SMALL;
        }
        if (ratio > maxRatio) {
            return POSITION_TOO_LARGE;
        }
        if (centerX < width * 0.3) {
            return POSITION_LEFT;
        }
        if (centerX > width * 0.7) {
            return POSITION_RIGHT;
        }
        if (centerY < height * 0.4) {
            return POSITION_HIGH;
        }
        if (centerY > height * 0.75) {
            return POSITION_LOW;
        }
        return POSITION_OK;
    }

    /** the RGBA frame as an ARGB_8888 bitmap */
    static Bitmap matToBitmap(Mat rgbaMat) {
        Bitmap bitmap = Bitmap.createBitmap(rgbaMat.cols(), rgbaMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rgbaMat, bitmap);
        return bitmap;
    }
}
