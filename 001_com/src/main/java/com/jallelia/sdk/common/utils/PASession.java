/*
 * Holds one mutable session string, shared process-wide through a static field.
 */
package com.jallelia.sdk.common.utils;

public class PASession {
	public static String session;
}
