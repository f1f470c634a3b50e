/*
 * Callback that receives a Bundle describing the shared page whenever that page changes.
 */
package com.pingan.anydoor.common.model;

import android.os.Bundle;

/**
 * @desc 分享页面变化时的回调
 *
 */
public interface H5ShareDataListener {

	public void onUpdate(Bundle bundle);
}
