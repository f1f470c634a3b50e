/*
 * Plain holder pairing a Bundle with a result value and a code.
 */
package com.tendcloud.tenddata.sdk;

import android.os.Bundle;

final class ResultBundle {
	Bundle bundle = new Bundle();
	Object value = null;
	int resultCode = 0;
}
