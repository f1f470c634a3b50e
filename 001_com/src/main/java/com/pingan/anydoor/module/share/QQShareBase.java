/*
 * Base class for sharing to QQ through the Tencent SDK. The constructor builds the SDK instance
 * from an app id, and shareContent picks a path by message type. Text and image types only show a
 * toast. A link with no title or url shows an invalid-share toast, and a valid link goes to
 * shareWebPage, which subclasses override. isSupportAppShare reports whether the QQ package is
 * installed on the device.
 */
package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.tencent.tauth.Tencent;

import java.util.List;

public class QQShareBase implements ShareToOther {

    private static final String TAG = "QQShareBase";

	protected Tencent mApi = null;
	protected String mAppId = "";
    protected Activity mActivity = null;
    protected Context mContext = null;
    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    /**
     * activity must not be null. Its application context is used for toasts and package queries,
     * and subclasses pass the activity itself to SDK share calls.
     */
    public QQShareBase(Activity activity, String appId) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mAppId = appId;
        // Subclasses check mApi for null right after this constructor returns.
        mApi = Tencent.createInstance(mAppId, mContext);
    }

    /**
     * Both fields are checked without stopping at the first failure, so each missing field gets
     * its own log line. An empty string counts as missing, the same as null.
     */
    protected boolean isValidUrlShare(ShareEntity shareEntity) {
        boolean ret = true;
        if (shareEntity.mTitle == null || shareEntity.mTitle.equals("")) {
            LogUtils.d(TAG, "No title. Cannot share to QQ!");
            ret = false;
        }

        if (shareEntity.mUrl == null || shareEntity.mUrl.equals("")) {
            LogUtils.d(TAG, "No url. Cannot share to QQ!");
            ret = false;
        }

        return ret;
    }

	@Override
	public void shareContent(ShareEntity shareEntity) {
        LogUtils.d(TAG, "share msg type = " + shareEntity.mMsgType);
        // Types 1, 2 and 3 are refused with a toast, 4 is a link, and any other type does nothing.
        switch (shareEntity.mMsgType) {
        // text
        case 1:
            Toast.makeText(mContext, JarUtils.getResources().getString(R.string.qq_unsupport_text_share),
                    Toast.LENGTH_SHORT).show();
            break;

        // images
        case 2:
        case 3:
            Toast.makeText(mContext, JarUtils.getResources().getString(R.string.qq_unsupport_image_share),
                    Toast.LENGTH_SHORT).show();
            break;

        // web page link
        case 4:
            if (!isValidUrlShare(shareEntity)) {
                Toast.makeText(mContext, JarUtils.getResources().getString(R.string.invalid_share),
                        Toast.LENGTH_SHORT).show();
                break;
            }

            shareWebPage(shareEntity);
            break;

        default:
            break;
        }
	}

    /**
     * Empty here, so an instance of this base class accepts a valid link but sends nothing.
     */
    protected void shareWebPage(ShareEntity shareEntity) {

    }

	@Override
	public boolean isSupportAppShare() {
		return isAppInstalled();
	}

	/**
	 * Scans the installed packages for the exact QQ package name and stops at the first match. A
	 * device without that package returns false.
	 */
	private boolean isAppInstalled() {
		boolean ret = false;
        List<PackageInfo> packInfoList = mContext.getPackageManager().getInstalledPackages(0);
        if (packInfoList != null) {
            for (int i = 0; i < packInfoList.size(); i++) {
                String pName = packInfoList.get(i).packageName;
                if (QQ_PACKAGE_NAME.equals(pName)) {
                    ret = true;
                    break;
                }
            }
		}

		return ret;
	}

	@Override
	public void destroy() {

	}

}
