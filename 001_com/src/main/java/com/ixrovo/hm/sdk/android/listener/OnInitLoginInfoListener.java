package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.MediatorEntity;

/**
 * Answer of doInitLoginInfo: the user's login info.
 */
public interface OnInitLoginInfoListener extends OnResponseListener<MediatorEntity> {
}
