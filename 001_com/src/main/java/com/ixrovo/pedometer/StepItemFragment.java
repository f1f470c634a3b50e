/*
 * A deprecated day-detail card that draws an arc with GardientArcView plus distance, calorie and
 * fat text. The setters only store values, and refreshViews, run from onActivityCreated and
 * refresh(), pushes them to the views, so values set before the view exists appear once it is
 * created.
 */
package com.ixrovo.pedometer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.pedometer.util.DistanceFormatter;
import com.ixrovo.pedometer.view.GardientArcView;

/**
 * @className: StepItemFragment
 * @classDescription: 计步器详情界面
 */
@Deprecated
public class StepItemFragment extends Fragment {

	private GardientArcView arcView;
	private TextView distanceText;
	private TextView calorieText;
	private TextView fatText;

	/**
	 * -1 marks no pending value. progress and totalSteps are applied once and reset to -1, so a
	 * later refresh does not repeat them.
	 */
	private int progress = -1;
	private double distance;
	private double calories;
	private double fat;
	private int totalSteps = -1;
	private boolean animateProgress = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_step_item, container, false);
		ViewGroup grap = (ViewGroup) view.findViewById(R.id.layoutStepGraph);
		distanceText = (TextView) view.findViewById(R.id.tvDistance);
		calorieText = (TextView) view.findViewById(R.id.tvCalorie);
		fatText = (TextView) view.findViewById(R.id.tvFat);

        arcView = new GardientArcView(getActivity(), Color.WHITE);
		grap.addView(arcView);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshViews();
	}
	
	private void refreshViews(){
		// arcView is null before onCreateView, so nothing is drawn and the stored values wait.
		if(arcView != null){
			if(progress != -1){
				arcView.setProgress(progress, animateProgress);
				progress = -1;
			}
			if(totalSteps != -1){
				arcView.setTotalStepCount(totalSteps);
				totalSteps = -1;
			}
			// The raw distance is divided by 1000 and shown with "公里", e.g. 3200 gives the
			// formatted form of 3.2.
			distanceText.setText(DistanceFormatter.format(getActivity(), distance/1000) + "公里");
			calorieText.setText((int)calories + "卡路里");
			// Calories and fat are truncated to ints before display.
			fatText.setText((int)fat + "克");
		}
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public void setTotalStepCount(int totalSteps){
		this.totalSteps = totalSteps;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public void setFat(double fat) {
		this.fat = fat;
	}
	
	public void refresh(){
		refreshViews();
	}
}
