package com.pingan.papd.health.homepage.widget.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-user gift pop-up of the health main screen (its startup queue's new-user task): once a
 * day the manager asks the gateway for the user's gift package; a package with gifts opens the
 * gift dialog with its action text; any answer marks the day, a failed request does not.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftManagerTest {
    private GatewayServer server;
    private long uid;
    private FragmentActivity activity;
    private Boolean result;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn() {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
    }

    private void load(NewUserGiftManager manager) throws InterruptedException {
        manager.loadGifts(hasGift -> result = hasGift);
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void aPackageWithGiftsOpensTheGiftDialogOncePerDay() throws Exception {
        signIn();
        JsonObject gift = new JsonObject();
        gift.addProperty("id", 1);
        gift.addProperty("title", "步数红包");
        JsonArray gifts = new JsonArray();
        gifts.add(gift);
        JsonObject giftPackage = new JsonObject();
        giftPackage.addProperty("userType", "NEW");
        giftPackage.addProperty("iconActionDesc", "立即领取");
        giftPackage.add("gifts", gifts);
        PapdHealthHandlers.putGiftPackage(server.store(), uid, giftPackage);

        FragmentManager fm = activity.getSupportFragmentManager();
        NewUserGiftManager manager = new NewUserGiftManager(activity, fm);
        assertTrue(manager.shouldShowGift(activity));
        load(manager);

        assertEquals(Boolean.TRUE, result);
        NewUserGiftsDialogV2 dialog = (NewUserGiftsDialogV2) fm.findFragmentByTag(NewUserGiftsDialogV2.class.getSimpleName());
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("立即领取", ((TextView) dialog.getView().findViewById(R.id.tv_show)).getText().toString());
        assertFalse(manager.shouldShowGift(activity));

        dialog.getView().findViewById(R.id.iv_close).performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag(NewUserGiftsDialogV2.class.getSimpleName()));
    }

    @Test
    public void anAnswerWithoutGiftsOpensNothingButMarksTheDay() throws Exception {
        signIn();
        NewUserGiftManager manager = new NewUserGiftManager(activity, activity.getSupportFragmentManager());
        load(manager);

        assertEquals(Boolean.FALSE, result);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NewUserGiftsDialogV2.class.getSimpleName()));
        assertFalse(manager.shouldShowGift(activity));
    }

    @Test
    public void aFailedRequestLeavesTheDayOpenForTheNextCheck() throws Exception {
        // no signed-in user: the gateway refuses the call
        NewUserGiftManager manager = new NewUserGiftManager(activity, activity.getSupportFragmentManager());
        load(manager);

        assertEquals(Boolean.FALSE, result);
        assertTrue(manager.shouldShowGift(activity));
    }
}
