/*
 * Rates a packed RGB int by a weighted grey level and classifies it as dark (below 50) or light
 * (above 200).
 */
package com.ixrovo.selectpic.util;

public class ColorUtils {
	
	//如果颜色越深,返回值越小
	public static int toGrey(int rgb){
		int blue = rgb & 0x000000FF;
		int green = (rgb & 0x0000FF00 ) >> 8;
		int red = (rgb & 0x00FF0000 ) >> 16;
		// The weights 38, 75 and 15 sum to 128, so shifting by 7 keeps the result in 0 to 255;
		// pure white gives 255. Alpha bits are masked out.
		return (red * 38 + green * 75 + blue * 15) >> 7;
	}

	public static boolean isBlackColor(int rgb) {
		return ColorUtils.toGrey(rgb) < 50;
	}

	public static boolean isWhiteColor(int rgb) {
		return ColorUtils.toGrey(rgb) > 200;
	}
}
