/*
 * The contract each sharer implements: share an entry, report whether sharing is supported, and
 * release resources.
 */
package com.pingan.anydoor.module.share;

import com.pingan.anydoor.common.model.ShareEntity;

public interface ShareToOther {
	void shareContent(ShareEntity shareEntity);
	boolean isSupportAppShare();
	void destroy();
}
