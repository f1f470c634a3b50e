package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.papd.anydoor.PAJKAnydoor;
import com.pingan.papd.bridge.BuildConfigBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A plugin page's share data handed to the WeChat share: an unknown type falls back to a web
 * page, and a web page with no address is refused with a notice; WeChat is not on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImplFactoryTest {

    @Test
    public void weChatShareRefusesAWebPageWithoutAddress() {
        Application app = RuntimeEnvironment.getApplication();
        if (BridgeManager.getInstance().getEnvProvider() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }
        SharedPreferenceUtil.putBoolean(app, "others", "enable_rym_proxy", true);
        PAJKAnydoor.getInstance().init(app);

        Bundle args = new Bundle();
        args.putString("messageType", "9");
        args.putString("title", "Health tips");
        args.putString("content", "read this");
        ShareEntity entity = new ShareEntity(args);
        assertEquals(4, entity.mMsgType);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareToOther share = ShareImplFactory.getShareImpl(activity, "wx-app",
                ShareImplFactory.SHARE_OBJECT_WEIXIN_FRIEND);
        assertFalse(share.isSupportAppShare());
        share.shareContent(entity);
        assertEquals(app.getString(com.pingan.anydoor.R.string.invalid_share), ShadowToast.getTextOfLatestToast());
    }
}
