/*
 * Shows a single image loaded from a URL in a dialog with no title and a transparent background
 * that closes when touched outside. The static factory stores the URL in the argument bundle, and
 * onCreateView reads it back and hands an ImageView to ImageLoaderUtil. show catches any exception
 * from the fragment transaction, so a failed show only logs a line. The lifecycle overrides
 * bracket the superclass calls with ActivityInfo trace calls.
 */
package com.ixrovo.hm.sdk.android.util.monitor.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.support.logger.PajkLogger;

@Instrumented
public class ImgMonitorPostDialog extends DialogFragment {
    private static final String IMAGE_URL = "image_url";
    private String imgUrl;

    /**
     * The URL travels in the arguments bundle rather than in a field, so a fragment recreated by
     * the system still finds it in onCreateView.
     */
    public static ImgMonitorPostDialog getImgMonitorPostDialog(String url){
        Bundle bundle = new Bundle();
        ImgMonitorPostDialog imgMonitorPostDialog = new ImgMonitorPostDialog();
        imgMonitorPostDialog.setArguments(bundle);
        bundle.putString(IMAGE_URL, url);
        return imgMonitorPostDialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        imgUrl = getArguments().getString(IMAGE_URL);
        // The dialog already exists when onCreateView runs, so its window is adjusted here; the
        // transparent background leaves only the image visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT)
        );
        ImageView img = new ImageView(getContext());
        // Wrap-content sizing lets the dialog take the size of the loaded image.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(params);
        ImageLoaderUtil.loadImage(getContext(),img,imgUrl,null);
        ActivityInfo.endTraceFragment(getClass().getName());
        return img;
    }

    public void show(FragmentManager fm) {
        this.show(fm, ImgMonitorPostDialog.class.getSimpleName());
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // super.show commits a fragment transaction, which can throw, for example after the host
        // has saved its state. The exception is logged, and the dialog simply does not appear.
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            PajkLogger.log("BaseDialogFragment", "commitAllowingStateLoss");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startCreateFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Unlike the other hooks, the stop is recorded after the superclass call.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
