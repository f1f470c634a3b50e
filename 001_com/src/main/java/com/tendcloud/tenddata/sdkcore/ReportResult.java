/*
 * Outcome posted to EventBus after an upload; data is null for an empty result.
 */
package com.tendcloud.tenddata.sdkcore;

import android.os.Bundle;

final class ReportResult {

	Bundle data = new Bundle();
	Object tag = null;
	int type = 0;

}
