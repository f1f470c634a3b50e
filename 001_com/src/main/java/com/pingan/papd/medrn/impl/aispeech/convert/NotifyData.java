/*
 * Holds a status and a finished flag shared between callbacks.
 */
package com.pingan.papd.medrn.impl.aispeech.convert;

public class NotifyData {
	public volatile int status = 0;
	public boolean finished=false;

}
