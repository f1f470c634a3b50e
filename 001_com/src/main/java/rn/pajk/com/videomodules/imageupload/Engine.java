/*
 * Decodes one image at a reduced scale, turns it upright from its EXIF orientation, and writes it
 * as a JPEG at quality 60. The constructor reads only the image bounds and, for .jpg/.jpeg paths,
 * the EXIF data. compressToFile then picks a sample size from those bounds, decodes, rotates,
 * encodes to memory and writes the bytes to the output file. Each instance serves one source and
 * one output.
 */
package rn.pajk.com.videomodules.imageupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Instrumented
class Engine {

    private ExifInterface exifInterface;
    private int outWidth;
    private int outHeight;
    private File outputFile;
    private String sourcePath;

    Engine(String srcImg, File outputFile) throws IOException {
        if (Checker.isJpeg(srcImg)) {
            exifInterface = new ExifInterface(srcImg);
        }
        this.outputFile = outputFile;
        this.sourcePath = srcImg;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactoryInstrumentation.decodeFile(srcImg, options);
        this.outWidth = options.outWidth;
        this.outHeight = options.outHeight;
    }

    private int calculateInSampleSize() {
        // Odd sides are rounded up to even, e.g. 1001 becomes 1002; this overwrites the fields.
        this.outWidth = this.outWidth % 2 == 1 ? this.outWidth + 1 : this.outWidth;
        this.outHeight = this.outHeight % 2 == 1 ? this.outHeight + 1 : this.outHeight;
        int longSide = Math.max(this.outWidth, this.outHeight);
        int shortSide = Math.min(this.outWidth, this.outHeight);
        float scale = ((float) shortSide / longSide);
        // Ratios from square down to 9:16: e.g. 3000x4000 gives scale 0.75 and long side 4000, so
        // sample size 2. A long side of exactly 4990 reaches the last branch, giving 4990 / 1280 =
        // 3.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                int ss = longSide / 1280;
                return ss == 0 ? 1 : ss;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int ss = longSide / 1280;
            return ss == 0 ? 1 : ss;
        } else {
            // Narrow images: e.g. 1000x3000 gives scale about 0.333, so 3000 / about 3840 rounds
            // up to 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap) {
        if (exifInterface == null) {
            return bitmap;
        }
        // Only the three pure rotations are handled; any other orientation value leaves the angle
        // at 0.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        int rotationAngle = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngle = 270;
                break;
            default:
                break;
        }
        matrix.postRotate(rotationAngle);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    File compressToFile() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize();

        Bitmap tagBitmap = BitmapFactoryInstrumentation.decodeFile(sourcePath, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        tagBitmap = rotateBitmap(tagBitmap);

        // The output is JPEG-encoded whatever extension the output file name has.
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();

        stream.close();

        return outputFile;
    }
}
