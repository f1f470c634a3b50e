/*
 * Fragment that shows a captured image and lets the user accept or retake it. setImage supplies
 * the Uri and the CameraResultListener. onCreateView and onResume load that Uri into the
 * ImageView. OK passes the Uri's file path to the listener, and retake clears the image and sends
 * a back press to the host activity.
 */
package com.ixrovo.takephotos;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.baselib.R;
import com.ixrovo.takephotos.wrapinterfaces.CameraResultListener;

@Instrumented
public class ScanImageFragment extends Fragment implements View.OnClickListener {
    ImageView imageView;

    private View recaptureButton;
    private View okButton;
    private Uri imageUri;
    private CameraResultListener resultListener;

    /**
     * Sets the image shown and the listener that receives its path when OK is tapped.
     */
    public void setImage(Uri imageUri, CameraResultListener resultListener) {
        this.imageUri = imageUri;
        this.resultListener = resultListener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // The trace start and end calls bracket the whole view setup, including inflation and
        // listener wiring.
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View view = inflater.inflate(R.layout.scan_camera_image_fragment, parent, false);

        imageView = view.findViewById(R.id.scan_image);
        // A null Uri leaves the view empty. onResume loads the image again, so a Uri set after
        // this point still shows on the next resume.
        if (imageUri != null) {
            imageView.setImageURI(imageUri);
        }

        recaptureButton = view.findViewById(R.id.re_capture);
        recaptureButton.setOnClickListener(this);

        okButton = view.findViewById(R.id.ok_capture);
        okButton.setOnClickListener(this);
        Log.e("PHyy", "ScanImageFragment, init");
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Both checks are needed: the Uri may not be set yet, and the view may not be created yet.
        if (imageUri != null && imageView != null) {
            imageView.setImageURI(imageUri);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v == okButton) {
            resultListener.onResult(imageUri.getPath());
        } else if (v == recaptureButton) {
            if (imageView != null) {
                // Clears the shown image, then lets the host activity handle the back press.
                imageView.setImageURI(null);
            }
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
		ActivityInfo.startCreateFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
		ActivityInfo.endCreateFragment(this.getClass().getName());
    }

    @Override
    public void onPause(){
		ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }
	
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
