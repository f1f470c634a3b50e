/*
 * Holds one mutable flag recording whether the red point was shown.
 */
package com.pingan.papd.health.homepage.widget.mine;

/**
 * 问医生小红点控制
 */
public class AskDoctorRedPoint {

	public boolean redPointShown = false;
}
