/*
 * Base for encoders turning a parameter map into bytes; fields start null, sequence at -1.
 */
package com.tendcloud.tenddata.sdk;

import java.util.HashMap;

abstract class PayloadEncoder {

	String type = null;
	String key = null;
	String data = null;
	int sequence = -1;

	abstract byte[] encode(HashMap<String, Object> params);

}
