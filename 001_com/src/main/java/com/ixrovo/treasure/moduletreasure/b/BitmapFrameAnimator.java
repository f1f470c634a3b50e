/*
 * Plays a list of drawable resources once, as a frame animation in an ImageView. A FrameTicker
 * posted on the Handler moves to the next frame, starts a DecodeFrameTask for it, and reposts
 * itself after that frame's duration. The task decodes off the main thread into one shared bitmap
 * and then sets it on the view. Call setFrames before start; playback stops when the frames run
 * out or the view is collected.
 */
package com.ixrovo.treasure.moduletreasure.b;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BitmapFrameAnimator {
    private ArrayList<Frame> frames = new ArrayList<Frame>();
    private Handler handler;
    private int frameIndex;
    /**
     * Soft reference, so the animator does not by itself keep the view alive; each tick checks it
     * for null.
     */
    private SoftReference<ImageView> viewRef;
    private boolean running;
    /**
     * Shared by every decode task and passed back as inBitmap, so later frames decode into the
     * same memory.
     */
    private Bitmap reusableBitmap;


    public BitmapFrameAnimator(ImageView imageView) {
        viewRef = new SoftReference<>(imageView);
        // Created on the constructing thread, so the ticker runs on that thread's looper.
        handler = new Handler();
    }

    /**
     * Moving past the end returns null and resets the index to -1; with 3 frames it returns
     * indices 0, 1, 2, then null, and the next start begins again at 0.
     */
    private Frame nextFrame() {
        frameIndex += 1;
        if (frameIndex >= frames.size()) {
            frameIndex = -1;
            return null;
        }
        return frames.get(frameIndex);
    }


    @Instrumented
    @SuppressLint("NewApi")
    private class DecodeFrameTask extends AsyncTask<Integer, Integer, Drawable> {
        private ImageView imageView;
        private Resources resources;

        public DecodeFrameTask(ImageView imageView, Resources resources) {
            this.imageView = imageView;
            this.resources = resources;
        }

        protected Drawable decodeFrame(Integer... resIds) {
            try {
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                bmpFactoryOptions.inMutable = true;
                //set bitmap将所有资源帧解码成1个bitmap对象，大大降低内存的占用
                if (reusableBitmap != null) {
                    bmpFactoryOptions.inBitmap = reusableBitmap;
                }
                bmpFactoryOptions.inSampleSize = 1;
                reusableBitmap = BitmapFactoryInstrumentation.decodeResource(resources, resIds[0], bmpFactoryOptions);
                return new BitmapDrawable(resources, reusableBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void showFrame(Drawable frame) {
            if (frame != null) {
                imageView.setImageDrawable(frame);
            }
        }

        @Override
        protected Drawable doInBackground(Integer... arg0) {
            return decodeFrame(arg0);
        }

        @Override
        protected void onPostExecute(Drawable frame) {
            showFrame(frame);
        }

    }

    private class FrameTicker implements Runnable {
        public void run() {
            ImageView imageView = viewRef.get();
            if (imageView == null) {
                // view has been GC'ed
                running = false;
                return;
            }
            Frame frame = nextFrame();
            if (frame == null) {
                running = false;
                return;
            }
            // Decoding runs in doInBackground off the main thread; onPostExecute sets the result
            // on the view from the main thread.
            new DecodeFrameTask(imageView, imageView.getResources()).execute(frame.getResId());
            handler.postDelayed(this, frame.getDuration());
        }
    }

    private class Frame {
        private int resId;
        private int duration;

        Frame(int resId, int duration) {
            this.resId = resId;
            this.duration = duration;
        }

        int getResId() {
            return this.resId;
        }

        int getDuration() {
            return this.duration;
        }
    }

    public BitmapFrameAnimator setFrames(int[] resIdArray, int frameDuration) {
        frames.clear();
        for (int resId : resIdArray) {
            frames.add(new Frame(resId, frameDuration));
        }
        // Reset to -1 so the next tick shows the first frame.
        frameIndex = -1;
        return this;
    }

    public synchronized void start() {
        // The flag stops a second start from posting a second ticker chain; the ticker clears it
        // when playback ends.
        if (running) {
            return;
        }
        running = true;
        handler.post(new FrameTicker());
    }

}
