/*
 * Fields of one upload job; a null payload makes NetworkHandler post an empty result instead of
 * sending.
 */
package com.tendcloud.tenddata.sdkcore;

final class ReportRequest {

	String url = null;
	String appKey = null;
	String host = null;
	String action = null;
	String contentType = null;
	byte[] payload = null;
	Object extra = null;
	boolean compressed = false;
	int type = 0;

}
