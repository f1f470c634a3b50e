package com.pingan.papd.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.entity.DocConsultingEvalua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The doctor's evaluation list loads page by page as the user pulls its end.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluaLoaderTest {

    @Test
    public void pullingPastTheLastPageShowsNoEvaluationTwice() throws Exception {
        GatewayServer server = GatewayServer.startForApp();
        try {
            for (int order = 9601; order <= 9625; order++) {
                JsonObject comment = new JsonObject();
                comment.addProperty("serviceOrderItemId", order);
                comment.addProperty("userId", 10001);
                comment.addProperty("doctorId", 7501);
                comment.addProperty("rate", "evaluation " + order);
                comment.addProperty("rateTime", order);
                server.store().put("consultComment", String.valueOf(order), comment);
            }
            final List<Integer> answers = new ArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    answers.add(msg.what);
                }
            };
            EvaluaLoader loader = new EvaluaLoader(RuntimeEnvironment.getApplication(), handler);
            List<DocConsultingEvalua> list = new ArrayList<>();
            for (int pull = 1; pull <= 3; pull++) {
                loader.load(7501, list);
                long end = System.currentTimeMillis() + 10000;
                while (answers.size() < pull && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
            }
            Set<String> distinct = new HashSet<>();
            for (DocConsultingEvalua evalua : list) {
                distinct.add(evalua.rate);
            }
            assertEquals("[2, 2, 2]", answers.toString());
            assertEquals(25, distinct.size());
            assertEquals(25, list.size());
        } finally {
            server.stop();
        }
    }
}
