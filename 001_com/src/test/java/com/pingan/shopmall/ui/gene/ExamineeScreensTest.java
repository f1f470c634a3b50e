package com.pingan.shopmall.ui.gene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.entity.shopmall.Examinee;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.LibsModulesShopHandlers;
import com.pingan.jktcard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The gene service's examinees (the shop module, under the app's application): the list shows the
 * user's examinees from the gateway stand-in, a new one typed in the form is saved there and the
 * list shows it on return, one opened from the list is deleted after the confirm; the order of a
 * gene service shows its name and its uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineeScreensTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_examinee_name)).getText().toString();
    }

    @Test
    public void listShowsTheExamineesAndANewOneSavedInTheForm() throws Exception {
        LibsModulesShopHandlers.putExaminee(server.store(), 0, "张三", "MALE", 35);
        ActivityController<ExamineeListActivity> controller = Robolectric.buildActivity(ExamineeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamineeListActivity.class)).setup();
        final ExamineeListActivity list = controller.get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_examinee);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listView.getAdapter().getCount() == 1;
            }
        });
        assertEquals("张三", rowName(listView, 0));
        assertEquals(View.VISIBLE, listView.getVisibility());

        findByText(list.getWindow().getDecorView(), list.getString(R.string.btn_newly_added)).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamineeEditActivity.class.getName(), form.getComponent().getClassName());
        final ExamineeEditActivity edit = Robolectric.buildActivity(ExamineeEditActivity.class, form).setup().get();
        assertEquals(View.GONE, edit.findViewById(R.id.tv_shopmall_del_gene).getVisibility());
        ((EditText) edit.findViewById(R.id.et_examinee_name)).setText("李四");
        ((TextView) edit.findViewById(R.id.tv_examinee_sex)).setText("女");
        findByText(edit.getWindow().getDecorView(), edit.getString(R.string.btn_completed)).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        JsonObject saved = null;
        for (JsonObject examinee : server.store().list("examinee")) {
            if ("李四".equals(examinee.get("name").getAsString())) {
                saved = examinee;
            }
        }
        assertNotNull(saved);
        assertEquals("FEMALE", saved.get("gender").getAsString());
        assertEquals(20, saved.get("age").getAsInt());

        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listView.getAdapter().getCount() == 2;
            }
        });
        assertEquals("李四", rowName(listView, 1));
    }

    @Test
    public void examineeOpenedFromTheListIsDeletedAfterTheConfirm() throws Exception {
        JsonObject stored = LibsModulesShopHandlers.putExaminee(server.store(), 0, "王五", "MALE", 40);
        final ExamineeListActivity list = Robolectric.buildActivity(ExamineeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamineeListActivity.class)).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_examinee);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listView.getAdapter().getCount() == 1;
            }
        });
        listView.performItemClick(null, 0, 0);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals("王五", ((Examinee) form.getSerializableExtra("examinee_entity")).name);

        final ExamineeEditActivity edit = Robolectric.buildActivity(ExamineeEditActivity.class, form).setup().get();
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_examinee_name)).getText().toString());
        edit.findViewById(R.id.tv_shopmall_del_gene).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertNull(server.store().get("examinee", stored.get("examineeId").getAsString()));
    }

    @Test
    public void examineeSavedWithoutPickingAnAgeKeepsItsAge() throws Exception {
        final JsonObject stored = LibsModulesShopHandlers.putExaminee(server.store(), 0, "王五", "MALE", 40);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ExamineeEditActivity.class);
        form.putExtra("examinee_entity", Examinee.deserialize(stored.toString()));
        final ExamineeEditActivity edit = Robolectric.buildActivity(ExamineeEditActivity.class, form).setup().get();
        findByText(edit.getWindow().getDecorView(), edit.getString(R.string.btn_completed)).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals(40, server.store().get("examinee", stored.get("examineeId").getAsString()).get("age").getAsInt());
    }

    @Test
    public void geneServiceOrderShowsItsNameAndItsUses() throws Exception {
        JsonObject examinee = new JsonObject();
        examinee.addProperty("examineeId", 9);
        examinee.addProperty("name", "张三");
        JsonObject item = new JsonObject();
        item.addProperty("serviceOrderItemId", 71);
        item.addProperty("title", "基因检测");
        item.addProperty("serviceStatus", "USED");
        item.add("examinee", examinee);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("serviceOrderId", 7);
        order.addProperty("serviceName", "肿瘤基因检测");
        order.addProperty("quantity", 1);
        order.addProperty("totalQuantity", 2);
        order.addProperty("serviceOrderType", "GENE");
        order.add("serviceOrderItems", items);
        LibsModulesShopHandlers.putServiceOrder(server.store(), order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneServiceReservationListActivity.class);
        intent.putExtra("service_order_id", 7L);
        final GeneServiceReservationListActivity activity =
                Robolectric.buildActivity(GeneServiceReservationListActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "肿瘤基因检测".equals(title.getText().toString());
            }
        });
        assertEquals("X1", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        ListView used = (ListView) activity.findViewById(R.id.lv_used_list);
        assertEquals(1, used.getAdapter().getCount());
        View row = used.getAdapter().getView(0, null, used);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_examinee_name)).getText().toString());
    }
}
