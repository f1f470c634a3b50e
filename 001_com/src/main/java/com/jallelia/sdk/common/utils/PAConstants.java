/*
 * Shared strings: the device-id file name, which is not final, and the default dialog function.
 */
package com.jallelia.sdk.common.utils;

public class PAConstants {
	public static String DEVICE_ID_FILE = ".deviceId";
	public static final String SHOW_DIALOG = "dialog";
}
