/*
 * Shows step statistics in a ring view and text views found in onCreateView, with the left and
 * right buttons wired to their listeners. onCreate builds a StepCounter from the activity's
 * default SharedPreferences. While resumed, the fragment binds to the shared StepManager and
 * registers stepListener; onPause undoes both. The static show methods write formatted values into
 * the views.
 */
package com.ixrovo.pedometer;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.pedometer.core.StepCounter;
import com.ixrovo.pedometer.core.StepListener;
import com.ixrovo.pedometer.core.StepManager;
import com.ixrovo.pedometer.view.RingView;

import java.text.DecimalFormat;

/**
 * 计步
 */
public class StatisticalStepFragment extends Fragment {



    /**
     * These stay null until onCreateView assigns them, so the show methods must not run before it.
     */
    TextView stepTimeText;
    TextView distanceText;
    TextView speedText;
    TextView fatText;
    TextView caloriesText;

    RingView ringView;

    private StepCounter stepCounter;

    LocationManager locationManager;
    private long refreshPeriod = 1;
    /**
     * Kept in a field so that onPause hands StepManager the same instance that onResume
     * registered.
     */
    private StepListener stepListener = new FragmentStepListener(StatisticalStepFragment.this);

    static void showCalories(StatisticalStepFragment fragment, float calories) {
        // The pattern #0.00 keeps at least one integer digit and two decimals, so 0.5 becomes
        // 0.50, followed by a unit suffix.
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0.00");
        fragment.caloriesText.setText(format.format(calories) + "\u5361\u8def\u91cc");
        // 每克脂肪约 9 卡路里
        fragment.fatText.setText(format.format(calories / 9.0F) + "\u514b");
    }

    static void showDistance(StatisticalStepFragment fragment, int steps, float distance) {
        // Progress is the raw step count, not the distance.
        fragment.ringView.setProgress(steps);
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0.00");
        fragment.distanceText.setText(format.format(distance) + "\u7c73");
    }

    static void showStepTime(StatisticalStepFragment fragment, long millis) {
        StringBuilder builder = new StringBuilder();
        // Integer division drops the leftover milliseconds, so 125999 ms gives 125 seconds.
        int seconds = (int) (millis / 1000L);
        Log.i("StatisticsStepFragment", "Step time is: " + seconds + " seconds");
        if (seconds < 60) {
            builder.append(seconds).append("\u79d2 ");
        } else {
            // Traced: 125 s gives 125/60 = 2, plus 0.5, truncated back to 2, with 5 seconds left
            // over. 3725 s gives 62 minutes, which the hour branch shows as 1 hour and 2 minutes.
            int minutes = (int) (seconds / 60 + 0.5);
            int restSeconds = seconds % 60;
            if (minutes < 60) {
                builder.append(minutes).append("\u5206\u949f").append(restSeconds).append("\u79d2");
            } else {
                int hours = minutes / 60;
                builder.append(hours).append("\u5c0f\u65f6").append(minutes - hours * 60).append("\u5206\u949f");
            }
        }
        fragment.stepTimeText.setText(builder);
    }

    static void showSpeed(StatisticalStepFragment fragment, float speed) {
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0.00");
        fragment.speedText.setText(format.format(speed) + "km/h");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragmen_statistics_step,container,false);

        ringView = (RingView) view.findViewById(R.id.ring_view);
        ringView.init();
        // This fixed starting value is shown until showDistance replaces it with the real step
        // count.
        ringView.setProgress(3000);


        stepTimeText = (TextView) view.findViewById(R.id.tvStepTime);
        distanceText = ((TextView) view.findViewById(R.id.tvDistance));
        caloriesText = ((TextView) view.findViewById(R.id.textViewCalories));
        speedText = ((TextView) view.findViewById(R.id.textViewSpeed));
        fatText = ((TextView) view.findViewById(R.id.tvFat));
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);



        view.findViewById(R.id.left_button).setOnClickListener(new LeftButtonClickListener(this));
        view.findViewById(R.id.right_button).setOnClickListener(new RightButtonClickListener(this));


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences come from the host activity, so this needs the fragment to be attached.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        stepCounter = new StepCounter(preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while the fragment is resumed.
        StepManager.getInstance().bind(getActivity());
        StepManager.getInstance().registerListener(stepListener);
    }

    @Override
    public void onPause() {
        // Unregister and unbind run in reverse order and before super.onPause, mirroring onResume,
        // where super runs first.
        StepManager.getInstance().unregisterListener(stepListener);
        StepManager.getInstance().unbind(getActivity());
        super.onPause();
    }
}
