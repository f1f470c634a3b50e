/*
 * Plain holder for a request, routed by ProcessingHandler under message code 103.
 */
package com.tendcloud.tenddata.sdk;

final class PendingRequest {
	String name = null;
	String label = null;
	String category = null;
	String extra = null;
	String tag = null;
	byte[] payload = null;
	Object attachment = null;
	boolean flushed = false;
	int retryCount = 0;
}
