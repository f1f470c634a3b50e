package com.ixrovo.modulepulsetaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.modulepulsetaking.activity.ConnectPulseActivity;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.schemerouter.SchemeNativeCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pulse-diagnosis module: the app's start registers its scheme; pajk://global_medical_diagnosis/pulsetaking
 * opens the pulse page, which searches for the device, finds none here and says so. Leaving the
 * page still answers the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PulseTakingSchemeTest {

    @Test
    public void theSchemeOpensThePulsePageWhichFindsNoDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final List<JSONObject> answers = new ArrayList<>();
        SchemeNativeCallBack caller = new SchemeNativeCallBack() {
            @Override
            public void pajkCallBackMessage(String callBackId, JSONObject result, int status) {
                answers.add(result);
            }
        };

        assertTrue(SchemeUtil.executeScheme(caller, app,
                "pajk://global_medical_diagnosis/pulsetaking?content={\"category\":\"pulse-taking\",\"device\":\"tai_yi\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ConnectPulseActivity.class.getName(), started.getComponent().getClassName());

        ConnectPulseActivity page = Robolectric.buildActivity(ConnectPulseActivity.class, started).setup().get();
        TextView status = page.findViewById(R.id.tv_pulse_status);
        assertEquals(page.getString(R.string.pulse_searching), status.getText().toString());

        // the search runs its time and no device answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(page.getString(R.string.pulse_no_device), status.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pulse_retry).getVisibility());
        assertTrue(answers.isEmpty());

        // leaving asks first; the caller then gets the (empty) measurement
        page.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.tv_quitpulse_enter).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, answers.size());
        JSONObject diagnosis = answers.get(0).getJSONObject("traditonal_medical_diagnosis");
        assertEquals(0, diagnosis.getInt("code"));
        assertTrue(diagnosis.getJSONObject("raw_data").getString("P9").length() > 0);
        assertEquals("无", diagnosis.getJSONObject("result").getJSONObject("desc").getJSONArray("chi").getString(0));
    }

    @Test
    public void theDeviceStatusSaysNotConnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<JSONObject> answers = new ArrayList<>();
        assertTrue(SchemeUtil.executeScheme(new SchemeNativeCallBack() {
            @Override
            public void pajkCallBackMessage(String callBackId, JSONObject result, int status) {
                answers.add(result);
            }
        }, app, "pajk://global_medical_diagnosis/pulsedevicestatus?content={}"));
        assertEquals(1, answers.size());
        assertEquals(false, answers.get(0).getJSONObject("global_device_status").getBoolean("result"));
    }
}
