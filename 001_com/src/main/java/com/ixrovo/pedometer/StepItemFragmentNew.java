/*
 * A day card that holds a PedometerProgressView with three tab values, a percent label, a progress
 * value and a goal. Each setter caches its value and applies it at once if the view exists.
 * refreshViews replays every cached value after the view is created or when refresh() is called,
 * so StepFragmentNew can set data before this fragment's view exists.
 */
package com.ixrovo.pedometer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.pedometer.view.PedometerProgressView;

import java.math.BigDecimal;

public class StepItemFragmentNew extends Fragment {

	/**
	 * Null until onCreateView; until then the setters only cache their values.
	 */
	private PedometerProgressView progressView;
	private double distance = 0D;
	private int tabTwoValue = 0;
	private int tabThreeValue = 0;
	private int goal = 0;
	private int percent = 0;
	private float progressValue = 0.0f;
	private boolean animateProgress = false;
	private Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onAttach normally sets context first; this covers the case where it did not run.
		if (context == null) {
			context = getActivity();
		}
		
		View view = inflater.inflate(R.layout.fragment_step_item_new, container, false);
		ViewGroup grap = (ViewGroup) view.findViewById(R.id.layoutStepGraph);
		progressView = new PedometerProgressView(context);
		grap.addView(progressView);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshViews();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	
	/**
	 * Replays in this order: distance, steps, calories, percent, progress with its last animate
	 * flag, then goal.
	 */
	private void refreshViews(){
		if(progressView != null){
			setDistance(distance);
			setSteps(tabTwoValue);
			setCalories(tabThreeValue);
			setPercent(percent);
			setProgress(progressValue, animateProgress);
			setGoal(goal);
		}
	}
	
	public void setDistance(double distance) {
		this.distance = distance;
		if (progressView != null)
			progressView.setTab_one_top(formatDistance(distance));
	}

	public void setSteps(int steps) {
		this.tabTwoValue = steps;
		if (progressView != null)
			progressView.setTab_two_top(String.valueOf(steps));
	}

	public void setCalories(int calories) {
		this.tabThreeValue = calories;
		if (progressView != null)
			progressView.setTab_three_top(String.valueOf(calories));
	}
	
	public void setPercent(int percent) {
		this.percent = percent;
		if (progressView != null)
			progressView.setPercent(String.valueOf(percent));
	}

	public void setProgress(float progress, boolean animateProgress) {
		this.progressValue = progress;
		this.animateProgress = animateProgress;
		if(progressView != null){
			progressView.setProgress(progress, animateProgress);
		}
	}
	
	public void setGoal(int goal){
		this.goal = goal;
		if (progressView != null)
			progressView.setGoal(goal);
	}
	
	public void refresh(){
		refreshViews();
	}
	
	public String formatDistance(double distance){
		// The BigDecimal holds the exact binary value of the double, then rounds half up to two
		// decimals, e.g. 1.2361 gives 1.24. doubleValue drops trailing zeros, so 2.5 yields "2.5"
		// and 3 yields "3.0".
		BigDecimal dicimel = new BigDecimal(distance);
		dicimel = dicimel.setScale(2, BigDecimal.ROUND_HALF_UP);
		return String.valueOf(dicimel.doubleValue());
	}
}
