package com.ixrovo.modulepulsetaking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.ixrovo.modulepulsetaking.R;
import com.ixrovo.modulepulsetaking.TaiYiUtil;
import com.weldelio.ble.BleController;

import java.util.List;
import java.util.UUID;

/**
 * The pulse page that TaiYiUtil.StartBizPulse opens: searches for the pulse device (a name with
 * TAIYI_NAME_MARK, the device service) and connects to the first one found; with none found it says
 * so and offers a new search. Leaving the page asks first and sends the stored result.
 */
public class ConnectPulseActivity extends Activity {
    private TextView statusView;
    private TextView retryView;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TaiYiUtil.BLUETOOTH_CONNECTTING) {
                statusView.setText(R.string.pulse_connecting);
            } else if (msg.what == TaiYiUtil.BLUETOOTH_CONNECT_SUCCESS) {
                ProgressDialogUtil.close();
                statusView.setText(R.string.pulse_connected);
            } else if (msg.what == TaiYiUtil.BLUETOOTH_CONNECT_FAIL
                    || msg.what == TaiYiUtil.BLUETOOTH_DISCONNECTED) {
                showNoDevice();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(TaiYiUtil.getScreenOrientation());
        setContentView(R.layout.activity_connect_pulse);
        statusView = findViewById(R.id.tv_pulse_status);
        retryView = findViewById(R.id.tv_pulse_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        findViewById(R.id.iv_pulse_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TaiYiUtil.setHandle(handler);
        if (TaiYiUtil.checkBluetoothPermission(this)) {
            scan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TaiYiUtil.REQUEST_ENABLE_LOCATION) {
            scan();
        }
    }

    private void scan() {
        retryView.setVisibility(View.GONE);
        statusView.setText(R.string.pulse_searching);
        BleController.getInstance().setScanRule(new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{UUID.fromString(TaiYiUtil.DEV_SERVICE_UUID)})
                .setDeviceName(true, TaiYiUtil.TAIYI_NAME_MARK)
                .build());
        handler.sendEmptyMessage(TaiYiUtil.BLUETOOTH_SCAN);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (!success) {
                    showNoDevice();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                handler.sendEmptyMessage(TaiYiUtil.BLUETOOTH_STOP_SCAN);
                if (isFinishing()) {
                    return;
                }
                BleDevice found = null;
                for (BleDevice device : scanResultList) {
                    if (device.getName() != null && device.getName().contains(TaiYiUtil.TAIYI_NAME_MARK)) {
                        found = device;
                        break;
                    }
                }
                if (found == null) {
                    showNoDevice();
                } else {
                    ProgressDialogUtil.show(ConnectPulseActivity.this, getString(R.string.pulse_connecting));
                    TaiYiUtil.connect(found, handler);
                }
            }
        });
    }

    private void showNoDevice() {
        ProgressDialogUtil.close();
        statusView.setText(R.string.pulse_no_device);
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        TaiYiUtil.EnsureQuitPulseDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        BleManager.getInstance().cancelScan();
        ProgressDialogUtil.close();
        super.onDestroy();
    }
}
