package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.VoucherBindVOResult;

public interface OnBindVoucherListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, VoucherBindVOResult data, int code, String msg);
}
