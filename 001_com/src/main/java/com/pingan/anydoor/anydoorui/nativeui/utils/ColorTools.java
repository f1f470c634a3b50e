/*
 * Two helpers that parse comma-separated "r,g,b" strings, one into an Android colour int and one
 * into a "#rrggbb" hex string.
 */
package com.pingan.anydoor.anydoorui.nativeui.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;

import java.util.Arrays;

/**
 * Color工具类
 */
public class ColorTools {

	public static int parseRGBColor(String colorStr) {
		// White is returned for null input, fewer than three parts, or any part that fails to
		// parse.
		int color = Color.WHITE;
		try {
			String[] rgbs = colorStr.split(",");
			if (rgbs.length >= 3) {
				// Parts are not trimmed here, so "46, 156, 51" fails to parse at " 156" and yields
				// white; parts after the third are ignored.
				color = android.graphics.Color.rgb(
						Integer.parseInt(rgbs[0]),
						Integer.parseInt(rgbs[1]),
						Integer.parseInt(rgbs[2]));
			}
		} catch (Exception e) {
			Logger.e("", Arrays.toString(e.getStackTrace()));
		}
		return color;
	}

	public static String rgb2htmlColor(String rgbStr) {
		if (TextUtils.isEmpty(rgbStr)){
			return "";
		}
		String htmlColor = "";
		try {
			String[] rgbs = rgbStr.split(",");//46, 156, 51

			// Example: "46, 156, 51" becomes 2e, 9c and 33, giving "#2e9c33".
			if (rgbs.length > 2) {
				int red = Integer.parseInt(rgbs[0].trim());
				int green = Integer.parseInt(rgbs[1].trim());
				int blue = Integer.parseInt(rgbs[2].trim());
				String r = Integer.toHexString(red);
				String g = Integer.toHexString(green);
				String b = Integer.toHexString(blue);

				// A single hex digit is padded so each channel takes two characters, e.g. 5
				// becomes "05".
				r = r.length() == 1 ? "0" + r : r;
				g = g.length() == 1 ? "0" + g : g;
				b = b.length() == 1 ? "0" + b : b;

				htmlColor ="#"+ r + g + b;
			}
		} catch (Exception e) {
			Logger.e("ColorTools",e.toString());
		}
		// Empty when there are fewer than three parts or parsing failed.
		return htmlColor;
	}

}
