package com.pingan.papd.ui.activities.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreUiHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Feedback: the scenario list comes from the gateway (groups of tags apart), a top-level scenario
 * opens its second-level list, and a written feedback is sent to the gateway, which closes the
 * form with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scenarioListShowsTheGatewaysCategoriesAndOpensTheSecondLevel() throws Exception {
        PapdCoreUiHandlers.putFeedbackCategory(server.store(), 1, 0, "挂号问诊", 1);
        PapdCoreUiHandlers.putFeedbackCategory(server.store(), 2, 0, "购药", 1);
        PapdCoreUiHandlers.putFeedbackCategory(server.store(), 3, 0, "其他", 2);
        PapdCoreUiHandlers.putFeedbackCategory(server.store(), 11, 1, "医生回复慢", 1);

        final SelectScenarioActivity activity = Robolectric.buildActivity(SelectScenarioActivity.class,
                SelectScenarioActivity.createIntent(app, 0, null)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null;
            }
        });

        ListAdapter adapter = list.getAdapter();
        // two of tag 1, the spacer, one of tag 2
        assertEquals(4, adapter.getCount());
        TextView first = (TextView) adapter.getView(0, null, list).findViewById(R.id.scenario);
        assertEquals("挂号问诊", first.getText().toString());
        TextView last = (TextView) adapter.getView(3, null, list).findViewById(R.id.scenario);
        assertEquals("其他", last.getText().toString());

        adapter.getView(0, null, list).findViewById(R.id.root).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectScenarioActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.intent.getLongExtra("key_parent_id", 0));
        assertEquals("挂号问诊", next.intent.getStringExtra("key_parent_name"));
    }

    @Test
    public void writtenFeedbackIsSentAndClosesTheForm() throws Exception {
        Intent intent = FeedbackActivity.getStartIntent(app, "挂号问诊", "医生回复慢", 11);
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.msg_text)).setText("医生两天没有回复");
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000000");

        activity.findViewById(R.id.title_more_text).performClick();
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });

        List<JsonObject> sent = server.store().list("feedback");
        assertEquals(1, sent.size());
        assertEquals(11, sent.get(0).get("categoryId").getAsLong());
        assertEquals("医生两天没有回复", sent.get(0).get("content").getAsString());
        assertEquals("13800000000", sent.get(0).get("phone").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
