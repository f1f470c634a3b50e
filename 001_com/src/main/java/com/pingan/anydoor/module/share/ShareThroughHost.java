/*
 * Decides whether a share goes through the host app and forwards it there. isHostShare reads a
 * channel's hostShare flag from PAAnydoor's share info. isAppInstalled maps a channel name to a
 * package and scans the installed packages for it. share hands the request to the ShareListener
 * given at construction.
 */
package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.ShareCallback;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.model.ShareIdentity;
import com.pingan.anydoor.common.model.ShareIdentityInfo;
import com.pingan.anydoor.common.utils.LogUtils;

import java.util.List;

public class ShareThroughHost {

    private static final String TAG = "ShareThroughHost";

    private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";

    /**
     * May be null, in which case share does nothing.
     */
    private PAAnydoor.ShareListener mShareListener = null;

    public ShareThroughHost(PAAnydoor.ShareListener listener) {
        mShareListener = listener;
    }

    /**
     * Only three channel names map to packages. Any other name, including null, gives null.
     */
    private String getSharePackageName(String shareName) {
        String packageName = null;
        if ("share_channel_weixin".equals(shareName)) {
            packageName = WEIXIN_PACKAGE_NAME;
        } else if ("share_channel_qq".equals(shareName)) {
            packageName = QQ_PACKAGE_NAME;
        } else if ("share_channel_sina_weibo".equals(shareName)) {
            packageName = WEIBO_PACKAGE_NAME;
        }
        
        return packageName;
    }

    /**
     * Returns false when there is no share info. The ShareIdentity that comes back is used without
     * a null check, so getShareIdByName must return non-null for any name passed here.
     */
    public boolean isHostShare(String shareName) {
        boolean isHostShare = false;
        ShareIdentityInfo shareInfo = PAAnydoor.getInstance().getShareInfo();
        if (shareInfo == null) {
            LogUtils.e(TAG, "ShareIdentityInfo is null");
        } else {
            ShareIdentity shareId = shareInfo.getShareIdByName(shareName);
            LogUtils.d(TAG, "shareId.mHostShare = " + shareId.mHostShare);
            isHostShare = shareId.mHostShare;
        }
        
        return isHostShare;
    }

    /**
     * For example, share_channel_qq looks for com.tencent.mobileqq, while an unmapped name returns
     * false without querying packages.
     */
    public boolean isAppInstalled(Context ctx, String shareName) {
        boolean isHave = false;
        String packageName = getSharePackageName(shareName);
        if (packageName == null) {
            LogUtils.d(TAG, "The share app is not defined here!");
        } else {
            LogUtils.d(TAG, "isAppInstalled(), packageName = " + packageName);
            List<PackageInfo> pakageInfo = ctx.getPackageManager().getInstalledPackages(0);
            if (pakageInfo != null) {
                for (int i = 0; i < pakageInfo.size(); i++) {
                    String pName = pakageInfo.get(i).packageName;
                    if (packageName.equals(pName)) {
                        isHave = true;
                        break;
                    }
                }
            }
        }
        
        return isHave;
    }

    /**
     * Passes all four arguments through unchanged; nothing here waits for or checks the callback.
     */
    public void share(
            Activity act,
            ShareEntity shareEntity,
            int shareChannel,
            ShareCallback shareCallback) {
        if (mShareListener != null) {
            mShareListener.share(act, shareEntity, shareChannel, shareCallback);
        }
    }

}
