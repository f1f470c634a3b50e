/*
 * Contract for reporting one event as a label, action and string attributes.
 */
package com.pingan.anydoor.sdk.common.talkingdata.tracking;

import java.util.HashMap;

public interface EventReporter {

	void report(String label,String action, HashMap<String, String> eventInfo);

}
