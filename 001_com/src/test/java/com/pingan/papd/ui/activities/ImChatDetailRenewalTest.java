package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreAskHandlers;
import com.pingan.im.core.ImService;
import com.pingan.papd.R;

import java.lang.reflect.Field;

import localserver.xmpp.DoctorDesk;
import localserver.xmpp.LocalXmppServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The old chat with the doctor of a consultation in progress: the record button changes its words
 * when pressed, and the doctor's renewal offer (message 10013) shows what one more period costs and
 * the struck-through market price of his item; renewing is answered as not paid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImChatDetailRenewalTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "unused");

    private GatewayServer server;
    private DoctorDesk desk;
    private ServiceController<ImService> serviceController;

    @After
    public void tearDown() {
        if (serviceController != null) {
            serviceController.destroy();
        }
        if (desk != null) {
            desk.stop();
        }
        server.stop();
    }

    @Test
    public void theRecordButtonSwitchesWhenHeldAndTheRenewalOfferShowsBothPricesButIsNotPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String token = server.store().newToken(1001L);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = token;
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, 1001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, token, System.currentTimeMillis() + 3600000L);
        xmpp.server.addUser("1001", token);

        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonObject item = new JsonObject();
        item.addProperty("itemId", 8002L);
        item.addProperty("credit", 20);
        item.addProperty("originalCredit", 30);
        server.store().put("doctorItem", "2002", item);
        PapdCoreAskHandlers.putUserStatus(server.store(), 1001L, "IN_CONSULTING", 2002L);
        desk = new DoctorDesk(xmpp.server, xmpp.port);
        desk.setRenewalCheck((doctorId, patientId) -> PapdCoreAskHandlers.renewalOfferDue(server.store(), doctorId, patientId));
        desk.signIn(2002L, "张医生");

        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));
        idleUntil(service::isLogined);

        Intent open = new Intent(app, ImChatDetailActivity.class).putExtra("doctor_id", 2002L)
                .putExtra("doctor_name", "张医生");
        final ImChatDetailActivity chat = Robolectric.buildActivity(ImChatDetailActivity.class, open).setup().get();
        idleUntil(() -> chat.inputBar.getParent() == chat.bottomLayout && chat.imUIManager.getImService() != null);

        Button record = chat.inputBar.getRecordButton();
        assertEquals(app.getString(R.string.txt_record_btn_normal), record.getText().toString());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(app.getString(R.string.txt_record_btn_pressed), record.getText().toString());

        chat.inputBar.setEditTextInputText("血糖还是偏高");
        chat.buttonClickListener.onClick(chat.inputBar);
        idleUntil(() -> chat.bottomLayout.findViewById(R.dimen.delay_consult_paid_price_view_id) != null);
        TextView paid = (TextView) chat.bottomLayout.findViewById(R.dimen.delay_consult_paid_price_view_id);
        TextView original = (TextView) chat.bottomLayout.findViewById(R.dimen.delay_consult_original_price_view_id);
        assertEquals(app.getString(R.string.deleted_charge_cost_content, 20), paid.getText().toString());
        assertEquals(app.getString(R.string.deleted_charge_info, 30), original.getText().toString());
        assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // the offer has no row of its own: the list holds the text and the doctor's answer
        idleUntil(() -> chat.messageAdapter.getCount() == 2);
        View answer = chat.messageAdapter.getView(1, null, chat.messageListView);
        assertTrue(texts(answer).contains("张医生 收到：血糖还是偏高"));

        // renewing pays the fee, which no payment service here pays
        chat.bottomLayout.findViewById(R.id.btn_affirm_cancle_consult).performClick();
        String notPaid = app.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_CREDIT_6000200);
        idleUntil(() -> notPaid.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().calls("hm.renewalFee").size());
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }
}
