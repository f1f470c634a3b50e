/*
 * Runs an OpenCV cascade classifier on camera frames to find the tongue, then checks its position,
 * sharpness and brightness, and reports numeric result codes through OnImageDetectListener.
 * bindCameraView must come before start(): it sets up the view and the loader callback, and
 * start() fires that callback, which loads the cascade and enables the view. From then on each
 * camera frame is stored in currentFrame; in mode 257 it goes through processFrame, and in mode
 * 258 only code 4096 is reported. detect() runs detectInPhoto on the last stored frame. The
 * counters missCount and frameCount are shared across frames, so a failure is reported only after
 * a run of bad frames.
 */
package com.ixrovo.bricks2.MedicalImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.ixrovo.SensorManager;
import com.ixrovo.ai.tongue.R;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 * 图像检测类
 *
 */
public class ImageDetector implements CameraBridgeViewBase.CvCameraViewListener2 {
    static {
        // Loads the OpenCV native library when the class is first used, so start() can trigger the
        // loader callback directly instead of waiting for an external loader.
        System.loadLibrary("opencv_java4");
    }

    private static final Scalar detectColor = new Scalar(0, 255, 0, 255);
    /**
     * Static, so all instances share one throttle clock; it starts at 0, so the first frame always
     * passes the interval check.
     */
    private static long lastTimeMillis;  // 为保持帧率而设置的变量
    /**
     * Counts frames with no usable detection; it is reset when it reaches frameLimit or when a
     * missLimit report fires, and being static it is shared by all instances.
     */
    public static int frameCount;  // 连续检测失败帧数
    /**
     * At least 300 ms separate processed frames on the front camera, so 45 empty frames take at
     * least 13.5 s before code 4097 is sent.
     */
    public static int frameLimit = 45;  // 连续检测失败总帧数限制
    /**
     * Misses are frames rejected for position, sharpness or brightness; on the back camera (200 ms
     * throttle), 20 misses take at least 4 s.
     */
    public static int missLimit = 20;  // 连续检测失败次数限制

    private Context context;
    /**
     * Only 257 and 258 are handled; with any other value frames pass through unchanged and
     * detectInPhoto returns false.
     */
    private int detectMode = 0;  // 检测模式：257为实时舌头检测，258为照片质量检测
    /**
     * Stays null until loadCascade succeeds, which happens only in mode 257; processFrame locks on
     * it, so it must be set before frames reach that method.
     */
    private CascadeClassifier classifier;  // 识别舌头的分类器
    private File cascadeFile;  // 识别舌头的分类器文件
    private CameraBridgeViewBase cameraView;  // 打开照相机的界面
    private Mat currentFrame; // 当前帧画面
    private OnImageDetectListener listener = null;  // 图像监听器
    private BaseLoaderCallback loaderCallback = null;  // OpenCV库加载回调
    @SuppressWarnings("unused")
    private boolean pending = false;  // 检测中标志位
    /**
     * Selects the camera index, the throttle interval and the position limits in processFrame;
     * switchCamera toggles it.
     */
    private boolean useFrontCamera = true;  // 使用前置摄像头
    private boolean debugDraw = false;  // Debug模式下是否显示轮廓框和轮廓
    /**
     * Per instance, unlike frameCount; each missLimit report resets both counters together.
     */
    private int missCount = 0;  // 检测失败次数
    /**
     * Counts sharpness failures; once it is above 5, every further failure sets clarityAverage to
     * maxClarity.
     */
    private int unstableCount = 0; // 持续性不稳标帧

    /**
     * Reference sharpness shared by checkPhotoQuality and processFrame. Its starting value of 0 is
     * what makes both methods take their first reading as the baseline.
     */
    private double clarityAverage = 0.0f;
    /**
     * Highest sharpness seen among frames that failed the sharpness check since the last fallback.
     */
    private double maxClarity = 0.0f;

    /**
     * 不需要进行检测的第一帧标志位
     */
    private boolean firstFrame = true;

    private double scaleParam = 60;
    private int colorLow = 65;
    private int colorHigh = 160;
    private int colorMin = 25;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param mode    检测模式
     */
    public ImageDetector(Context context, int mode, boolean useFrontCamera) {
        // Listener and loader callback start out null, so setListener and bindCameraView are
        // needed before start() can report anything.
        this.context = context;
        this.listener = null;
        this.loaderCallback = null;
        this.detectMode = mode;
        this.useFrontCamera = useFrontCamera;
    }

    /**
     * 设置结果监听器
     *
     * @param listener 监听器
     */
    public void setListener(OnImageDetectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Debug模式标志位
     *
     * @param mode true为Debug模式
     */
    public void setDebugDraw(boolean mode) {
        this.debugDraw = mode;
    }

    /**
     * Returns the same index that bindCameraView and switchCamera give to the view for the current
     * flag.
     */
    public int getCameraIndex() {
        if (useFrontCamera) {
            return JavaCameraView.CAMERA_ID_FRONT;
        } else {
            return JavaCameraView.CAMERA_ID_BACK;
        }
    }

    /**
     * 将JavaCameraView绑定于此
     *
     * @param view CV专用摄像视图
     */
    public void bindCameraView(JavaCameraView view) {
        cameraView = view;
        cameraView.setVisibility(View.VISIBLE);

        if (debugDraw) {
            // The FPS meter is enabled only at bind time, so changing debugDraw afterwards does
            // not affect it.
            cameraView.enableFpsMeter();
        }

        if (useFrontCamera) {
            cameraView.setCameraIndex(JavaCameraView.CAMERA_ID_FRONT);
        } else {
            cameraView.setCameraIndex(JavaCameraView.CAMERA_ID_BACK);
        }

        // Makes onCameraFrame receive frames once the view is enabled.
        cameraView.setCvCameraViewListener(this);

        // The callback is created only once. It reads the cameraView field when invoked, so a
        // later bind takes effect, but it keeps the context captured on the first call.
        if (loaderCallback == null) {
            loaderCallback = new BaseLoaderCallback(context) {
                @Override
                public void onManagerConnected(int status) {
                    switch (status) {
                        case LoaderCallbackInterface.SUCCESS:
                            Log.i("ImageDetector", "OpenCV loaded successfully");
                            // 加载级联分类器的XML文件
                            loadCascade(detectMode);
                            // Sets the view's permission flag so that enableView can connect the
                            // camera; the app must already hold camera permission.
                            cameraView.setCameraPermissionGranted();
                            cameraView.enableView();
                            break;
                        default:
                            // Any status other than SUCCESS is handed to the base loader callback.
                            super.onManagerConnected(status);
                            break;
                    }
                }
            };
        }
    }

    /**
     * 运行OpenCV加载
     */
    public void start() {
        if (loaderCallback != null) {
            // Passes SUCCESS straight to the callback, because the native library is already
            // loaded by the static block; without a prior bindCameraView nothing starts.
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }

        // Registers the sensor singleton that processFrame and onCameraFrame read lux values from;
        // stop() unregisters it.
        SensorManager.getInstance().register(context);
    }

    /**
     * 停止照相机并注销相关监听器和传感器
     */
    public void stop() {
        // After stop the camera no longer delivers frames, but currentFrame keeps the last one, so
        // detect() still works on it.
        SensorManager.getInstance().unregister();

        if (cameraView != null) {
            cameraView.disableView();
        }
    }

    /**
     * 检测结果数据类
     */
    public class ImageResult {
        /**
         * Set only when a non-empty frame exists; otherwise it stays null.
         */
        public Bitmap bitmap;
        public boolean success;
    }

    /**
     * 在主动检测时调用，返回一个最优的检测结果
     *
     * @return 返回一个ImageResult，内部包含匹配到的Bitmap以及结果判定
     */
    public ImageResult detect() {
        // Three cases: no frame yet gives null and false; an empty frame leaves the defaults
        // (null, false); otherwise the result is filled from detection.
        ImageResult result = new ImageResult();

        if (currentFrame == null) {
            result.bitmap = null;
            result.success = false;
        } else if (!currentFrame.empty()) {
            result.success = detectInPhoto(detectMode, currentFrame);
            // The conversion runs after detection, so any debug rectangle that detectInPhoto drew
            // onto the frame appears in the bitmap.
            result.bitmap = CVImageDetector.matToBitmap(currentFrame);
        }

        return result;
    }
    
    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Needs a bound cameraView. The view is disabled before its index changes and then
        // re-enabled, so the camera reconnects with the new index; the flag flip also changes
        // processFrame's throttle and position limits.
        if (useFrontCamera) {
        	cameraView.disableView();
        	cameraView.setCameraIndex(JavaCameraView.CAMERA_ID_BACK);
        	cameraView.enableView();
            
        	useFrontCamera = false;
        } else {
        	cameraView.disableView();
        	cameraView.setCameraIndex(JavaCameraView.CAMERA_ID_FRONT);
        	cameraView.enableView();
        	 
            useFrontCamera = true;
        }
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
    }

    @Override
    public void onCameraViewStopped() {
    }

    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // Stored so that detect() can later analyse the most recent frame outside the camera
        // callback.
        currentFrame = inputFrame.rgba();
        Mat ret = null;
        // 根据设置的模式进入相应的检测方法
        if (257 == detectMode) {
            // grayMat is passed as null; processFrame does not read it.
            ret = processFrame(detectMode, currentFrame, null, useFrontCamera, SensorManager.getInstance().getLux());
        } else if (258 == detectMode && listener != null) {
            // In mode 258 every frame reports 4096 without a bitmap; the actual quality check runs
            // only when detect() is called.
            listener.onDetectResult(detectMode, 4096, null, SensorManager.getInstance().getLux());
        }

        // 有处理结果时返回处理后的帧，否则返回原帧
        if (null != ret) {
            // processFrame returns rgbaMat itself on success, so either branch shows the same
            // frame object, possibly with debug drawings.
            return ret;
        } else {
            return currentFrame;
        }
    }

    /************************ OpenCV加载与识别处理部分 ************************/

    /**
     * 加载级联分类器的XML文件
     */
    private void loadCascade(int mode) {
        // CascadeClassifier loads from a file path, so the raw resource is first copied into the
        // app-private "cascade" directory. For modes other than 257 both streams stay null and
        // classifier stays null.
        try {
            // 准备具体的级联分类器加载数据
            InputStream srcStream = null;
            FileOutputStream destStream = null;

            File cascadeDir = context.getDir("cascade", Context.MODE_PRIVATE);

            if (257 == mode) {
                srcStream = context.getResources().openRawResource(R.raw.classifiers_traincascade_3k_21);
                cascadeFile = new File(cascadeDir, "classifiers_traincascade_3k_21.xml");
                destStream = new FileOutputStream(cascadeFile);
            }

            if (srcStream != null && destStream != null) {
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = srcStream.read(buffer)) != -1) {
                    destStream.write(buffer, 0, bytesRead);
                }

                srcStream.close();
                destStream.close();
                // The classifier is built only after both streams are closed, so it reads a
                // completely written file.
                classifier = new CascadeClassifier(cascadeFile.getAbsolutePath());
                cascadeDir.delete();
            }
        } catch (IOException e) {
            // On failure classifier stays null and the exception is only logged.
            e.printStackTrace();
            Log.e("ImageDetector", "Failed to load cascade. Exception thrown: " + e);
        }
    }

    /**
     * 设置颜色识别参数
     *
     * @param sp scaleParam
     * @param cl colorLow
     * @param ch colorHigh
     * @param cm colorMin
     */
    public void setParams(double sp, int cl, int ch, int cm) {
        // Overwrites all four values together.
        scaleParam = sp;
        colorLow = cl;
        colorHigh = ch;
        colorMin = cm;
    }

    /**
     * 获取检测结果列表中最大面积和对应的index
     *
     * @param areaList          面积列表
     * @param areaConfidenceStr 权重列表
     * @return AreInfo
     */
    private AreaInfo findLargestArea(int[] areaList, double[] areaConfidenceStr) {
        // The input values are what detectMultiScale3 writes to its reject-level and level-weight
        // outputs. Entry 0 is the starting pick whatever its weight; a later entry replaces it
        // only if strictly larger with a weight above 0. Example: values [50,120,90], weights
        // [0.5,-1,2] picks 90 at index 2.
        if (areaList.length == 0) {
            return null;
        }

        AreaInfo areaInfo = new AreaInfo();
        areaInfo.area = areaList[0];
        areaInfo.index = 0;

        for (int i = 0; i < areaList.length; i++) {
            if (areaList[i] > areaInfo.area && areaConfidenceStr[i] > 0) {
                areaInfo.area = areaList[i];
                areaInfo.index = i;
            }
        }
        return areaInfo;
    }

    /**
     * area，index实体类
     */
    class AreaInfo {
        /**
         * Value and position of the selected detection, used to pick the matching rectangle.
         */
        public int area;
        public int index;
    }

    /**
     * 判断照片的质量:清晰度亮度
     *
     * @param photoMat 待检测的照片
     * @return boolean
     */
    public boolean checkPhotoQuality(Mat photoMat){
        // Sharpness and brightness come from CVImageDetector.getPhotoModel.
        PhotoModel photoModel = CVImageDetector.getPhotoModel(photoMat);

        //judge clarity
        PajkLogger.debug("清晰度：" + photoModel.getClarity());
        // A baseline below 5 counts as unset and takes the reading directly; otherwise it moves
        // halfway. Example: baseline 200, reading 160 gives 180, and since 160 < 180 the photo
        // fails.
        if(clarityAverage <5){
            clarityAverage = photoModel.getClarity();
        }else{
            clarityAverage = (clarityAverage+photoModel.getClarity()) / 2;
        }

        //清晰度需同时达到固定阈值和平均值
        if(photoModel.getClarity()<150 || photoModel.getClarity()<clarityAverage){
            return false;
        }

        //judge bright
        int brightness = photoModel.getBrightness();
        PajkLogger.debug("亮度：" + brightness);
        // Passes only if brightness lies within 80..180 inclusive.
        if(brightness<80 || brightness>180){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 应用内实时检测，每一帧都会调用一次
     *
     * @param mode     识别模式
     * @param rgbaMat  原始输入帧
     * @param grayMat  原始灰度帧
     * @param isFront  是否前置摄像头
     * @param luxValue 传感器感知的光强
     * @return 输出帧
     */
    public Mat processFrame(int mode, Mat rgbaMat, Mat grayMat, boolean isFront, float luxValue) {
        // Returns null for throttled or rejected frames and rgbaMat when every check passes.
        Mat outputMat = null;

        // 控制帧数
        long curTimeMillis = System.currentTimeMillis();
        long thresholdTimeMillis = 300;
        // Example: last frame processed at 1000 ms, front camera, next frame at 1250 ms: 250 <
        // 300, so it is skipped.
        if (isFront) {
            thresholdTimeMillis = 300;
        } else {
            thresholdTimeMillis = 200;
        }
        if (curTimeMillis - lastTimeMillis >= thresholdTimeMillis) {
            lastTimeMillis = curTimeMillis;
        } else {
            return outputMat;
        }

        // Start time for the elapsed-time log written on success.
        long curTime = System.currentTimeMillis();

        // The throttle clock has already advanced here, so a frame skipped for a missing listener
        // still uses up its interval.
        if (listener == null) {
            return outputMat;
        }

        PajkLogger.debug("lux:" + luxValue);
        // Sent once per instance, on the first processed frame.
        if (firstFrame) {
            listener.onDetectResult(mode, 4097, null, luxValue);
        }
        firstFrame = false;

        if (debugDraw) {
            // Debug guide box from 30% to 70% of the width and 40% to 75% of the height; at
            // 1280x720 it spans (384,288) to (896,540).
            Imgproc.rectangle(rgbaMat, new Point(rgbaMat.cols() * 0.3, rgbaMat.rows() * 0.4), new Point(
                    rgbaMat.cols() * 0.3 + rgbaMat.cols() * 0.4, rgbaMat.rows() * 0.4 + rgbaMat.rows()
                    * 0.35), new Scalar(0, 255, 0), 5);
        }

        MatOfRect faceGlasses = new MatOfRect();

        int[] areaList = new int[0];
        double[] areaConfidenceStr = new double[0];
        MatOfInt areaMatOfInt = new MatOfInt(areaList);
        MatOfDouble areaMatOfDbl = new MatOfDouble(areaConfidenceStr);


        Mat scaleMat = rgbaMat.clone();

        // Detection runs on a copy scaled to 40% per side, e.g. 1280x720 becomes 512x288; min and
        // max sizes are in these scaled pixels.
        Imgproc.resize(rgbaMat, scaleMat, new Size((int) (rgbaMat.cols() * 0.4), (int) (rgbaMat.rows() * 0.4)));
        synchronized (classifier) {
            // Scale step 1.2, at least 3 neighbours; outputRejectLevels true is what fills the two
            // extra output Mats.
            classifier.detectMultiScale3(scaleMat, faceGlasses, areaMatOfInt, areaMatOfDbl, 1.2,
                    3, 0, new Size(40, 40), new Size(1000,1000),true);
        }

        // No detection raises only frameCount; every frameLimit such frames, 4097 is sent.
        if(areaMatOfInt.total() == 0){
            frameCount++;
            if(frameCount >= frameLimit){
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4097, null, luxValue);
                }
            }
            return null;
        }

        AreaInfo areaInfo;

        areaList = areaMatOfInt.toArray();
        areaConfidenceStr = areaMatOfDbl.toArray();
        areaInfo = findLargestArea(areaList, areaConfidenceStr);

        PajkLogger.debug("AreaInfo:" + areaInfo.area);

        // A value under 70 counts as both a miss and an empty frame, but only the frameLimit check
        // reports here.
        if (areaInfo == null || areaInfo.area < 70) {
            ++missCount;
            ++frameCount;

            if (frameCount >= frameLimit) {
                frameCount = 0;
                missCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4097, null, luxValue);
                }
            }
            return null;
        }


        // The rectangle is in scaled coordinates; dividing by 0.4 maps it back, e.g. x=100 becomes
        // 250.
        Rect faceRect = faceGlasses.toArray()[areaInfo.index];

        PajkLogger.debug("权重系数："+ areaConfidenceStr[areaInfo.index]);

        //Debug模式下框出检测到的舌头位置
        if (debugDraw) {
            Imgproc.rectangle(rgbaMat, new Point(faceRect.x / 0.4, faceRect.y / 0.4), new Point(
                            (faceRect.x + faceRect.width) / 0.4, (faceRect.y + faceRect.height) / 0.4),
                    new Scalar(0, 0, 255), 5);
        }

        int calRect = 0;
        if (isFront) {
            PajkLogger.debug("前置摄像头");

            //前置摄像头使用不同的位置限定参数
            calRect = CVImageDetector.checkPosition(rgbaMat.cols(), rgbaMat.rows(), faceRect, 0.15, 0.4);


        } else {
            calRect = CVImageDetector.checkPosition(rgbaMat.cols(), rgbaMat.rows(), faceRect, 0.21, 0.6);

        }
        // 根据位置判定结果分别累计失败次数并回调
        if (calRect == 1) {
            ++missCount;

            if (missCount >= missLimit) {
                missCount = 0;
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4100, null, luxValue);
                }
            }


            return null;
        } else if (calRect == 2) {
            ++missCount;
            if (missCount >= missLimit) {
                missCount = 0;
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4099, null, luxValue);
                }
            }

            return null;

        } else if (calRect == 11 && !isFront) {
            ++missCount;
            if (missCount >= missLimit) {
                missCount = 0;
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4113, null, luxValue);
                }
            }

            return null;

        } else if (calRect == 10 && !isFront) {
            ++missCount;
            if (missCount >= missLimit) {
                missCount = 0;
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4112, null, luxValue);
                }
            }
            return null;

        } else if (calRect == 6 && !isFront) {
            ++missCount;
            if (missCount >= missLimit) {
                missCount = 0;
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4101, null, luxValue);
                }
            }

            return null;
        } else if (calRect == 5 && !isFront) {
            ++missCount;
            if (missCount >= missLimit) {
                missCount = 0;
                frameCount = 0;
                if (listener != null) {
                    listener.onDetectResult(mode, 4102, null, luxValue);
                }
            }

            return null;
        } else if (calRect == 0 || ((calRect == 5 || calRect == 6 || calRect == 11 || calRect == 10) && isFront)) {
            if ((calRect == 5 || calRect == 6 || calRect == 11 || calRect == 10) && isFront) {
                PajkLogger.debug("前置摄像头上下左右判定成功跳过");
            }
            //检测到舌头位置在正常范围内，继续判断清晰度和亮度
            if (rgbaMat == null) {
                return null;

            }

            PhotoModel photoModel = CVImageDetector.getPhotoModel(rgbaMat);

            //judge clarity
            if(photoModel.getClarity()>clarityAverage){
                if(clarityAverage<39){
                    PajkLogger.debug("初始清晰度："+photoModel.getClarity());
                    clarityAverage = 1.3 * photoModel.getClarity();
                }else{
                    clarityAverage = photoModel.getClarity();
                }
            }
            PajkLogger.debug("清晰度："+photoModel.getClarity());
            //清晰度需同时达到固定阈值和相对平均值的置信度
            double clarityTrustful = photoModel.getClarity() / clarityAverage;
            PajkLogger.debug("清晰度置信度："+clarityTrustful);
            // A frame passes only with sharpness of at least 500 and at least 95% of the baseline.
            if(photoModel.getClarity()<500 || clarityTrustful<0.95){
                ++missCount;
                ++unstableCount;
                if(photoModel.getClarity()>maxClarity){
                    maxClarity = photoModel.getClarity();
                }
                // Lets a baseline set too high fall back to the best recently seen failing
                // sharpness.
                if(unstableCount>5){
                    clarityAverage=maxClarity;
                    maxClarity=0;
                }

                if(missCount >= missLimit){
                    missCount = 0;
                    frameCount = 0;
                    listener.onDetectResult(mode, 4105, null, luxValue);
                }
                return null;
            }else {
                // Passing frames pull the baseline halfway toward the current reading.
                clarityAverage = (clarityAverage+photoModel.getClarity()) / 2;
            }

            //judge bright
            int brightness = photoModel.getBrightness();
            PajkLogger.debug("亮度："+brightness);
            // Brightness must lie within 75..250 inclusive; at the limit, above 250 reports 4104,
            // otherwise 4103.
            if(brightness<75 || brightness>250){
                ++missCount;
                if(missCount>=missLimit){
                    missCount = 0;
                    frameCount = 0;
                    listener.onDetectResult(mode, (brightness > 250) ? 4104 : 4103, null, luxValue);
                }
                return null;
            }

            PajkLogger.debug("总耗时："+(System.currentTimeMillis()-curTime));
            outputMat = rgbaMat;
            // Each passing frame reports 4096 with a bitmap; the counters are not reset here.
            listener.onDetectResult(mode, 4096, CVImageDetector.matToBitmap(rgbaMat), luxValue);
            return outputMat;
        }

        // Reached only for position codes not handled above.
        return null;
    }
    
    /**
     * 检测一次照片
     *
     * @param mode    识别模式
     * @param rgbaMat 原始输入帧
     * @return true-识别到舌头
     */
    public boolean detectInPhoto(int mode, Mat rgbaMat) {
        // Mode 257 does one detection pass with max size 900 and no position, sharpness or
        // brightness checks.
        if (258 == mode) {
            return this.checkPhotoQuality(rgbaMat);
        }

        if (257 == mode) {
            StringBuilder sb = new StringBuilder();
            System.out.println("开始运行照片舌诊检测程序...");
            MatOfRect faceGlasses = new MatOfRect();
            Date d2 = new Date();
            int[] areaList = new int[0];
            double[] areaConfidenceStr = new double[0];
            MatOfInt areaMatOfInt = new MatOfInt(areaList);
            MatOfDouble areaMatOfDbl = new MatOfDouble(areaConfidenceStr);

            if (rgbaMat.width() == 0 || rgbaMat.height() == 0) {
                return false;
            }

            Mat scaleMat = new Mat();
            Imgproc.resize(rgbaMat, scaleMat, new Size((int) (rgbaMat.cols() * 0.4), (int) (rgbaMat.rows() * 0.4)));
            // Without a loaded classifier nothing is detected, the total stays 0 and the method
            // returns false.
            if (classifier != null) {
                synchronized (classifier) {
                    classifier.detectMultiScale3(scaleMat, faceGlasses, areaMatOfInt, areaMatOfDbl,
                            1.2, 3, 0, new Size(40, 40),
                            new Size(900, 900), true);
                }
            }
            if (areaMatOfInt.total() == 0) {
                return false;
            }

            int[] areaIntList = areaMatOfInt.toArray();
            double[] confidenceList = areaMatOfDbl.toArray();
            int maxIndex = 0;

            // The same selection rule as findLargestArea, done inline.
            int maxArea = areaIntList[0];
            for (int i = 0; i < areaIntList.length; i++) {
                if (areaIntList[i] > maxArea && confidenceList[i] > 0) {
                    maxArea = areaIntList[i];
                    maxIndex = i;
                }
            }
            PajkLogger.debug("权重系数："+ confidenceList[maxIndex]);
            // Same 70 threshold as processFrame.
            if (maxArea < 70) {
                return false;
            }

            if (debugDraw) {
                Rect faceRect = faceGlasses.toArray()[maxIndex];
                Imgproc.rectangle(rgbaMat, new Point(faceRect.x / 0.4 * 1, faceRect.y
                        / 0.4 * 1), new Point((faceRect.x + faceRect.width)
                        / 0.4 * 1, (faceRect.y + faceRect.height) / 0.4 * 1),
                        new Scalar(0, 0, 255), 5);
            }

            sb.append(" 照片舌头检测时间:  " + CommonUtils.formatTime(d2));

            return true;
        }

        return false;
    }
}
