package com.ixrovo.bricks2.MedicalImage;

import java.util.Date;

/**
 * Helpers of the image detection.
 */
class CommonUtils {

    /** the time passed since start, e.g. "235ms" */
    static String formatTime(Date start) {
        return (System.currentTimeMillis() - start.getTime()) + "ms";
    }
}
