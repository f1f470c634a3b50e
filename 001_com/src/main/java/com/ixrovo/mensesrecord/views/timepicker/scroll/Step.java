/*
 * Value object describing one scripted scroll move: a relative distance, an optional absolute
 * final position, and a duration that defaults to 250 ms.
 */
package com.ixrovo.mensesrecord.views.timepicker.scroll;

public class Step {

	private int distanceX, distanceY;
	/**
	 * Integer.MAX_VALUE marks "no final position"; hasFinalX tests for it, so that value can never
	 * be a real target.
	 */
	private int finalX = Integer.MAX_VALUE;
	private int finalY;
	private int duration = 250;

	public static Step of(int distanceX, int distanceY) {
		final Step step = new Step();
		step.setDistanceX(distanceX);
		step.setDistanceY(distanceY);
		return step;
	}

	/**
	 * Like of, but replaces the 250 ms default, e.g. ofWithDuration(0, 40, 500) moves 40 along y
	 * over 500 ms.
	 */
	public static Step ofWithDuration(int distanceX, int distanceY, int duration) {
		final Step step = new Step();
		step.setDistanceX(distanceX);
		step.setDistanceY(distanceY);
		step.duration = duration;
		return step;
	}

	public int getDistanceX() {
		return distanceX;
	}

	public void setDistanceX(int distanceX) {
		this.distanceX = distanceX;
	}

	public int getDistanceY() {
		return distanceY;
	}

	public void setDistanceY(int distanceY) {
		this.distanceY = distanceY;
	}

	public int getFinalX() {
		return finalX;
	}

	public int getFinalY() {
		return finalY;
	}

	public int getDuration() {
		return duration;
	}
	
	public boolean hasFinalX() {
		return finalX != Integer.MAX_VALUE;
	}

	@Override
	public String toString() {
		return "Step [distanceX=" + distanceX + ", distanceY=" + distanceY + ", finalX=" + finalX
				+ ", finalY=" + finalY + ", duration=" + duration + "]";
	}

}
