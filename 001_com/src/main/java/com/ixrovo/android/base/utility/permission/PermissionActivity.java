package com.ixrovo.android.base.utility.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen without a view of its own that asks for the permissions of a PermissionHelper request
 * and hands the answer to the listener. With "show" set, a tip dialog explains the permissions
 * first, and a denial ends with the dialog that points to the app's settings.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 0x6D;

    private static OnPermissionResultListener sListener;

    private String[] mPermissions;
    private boolean mShow;

    static void setOnGrandResultListener(OnPermissionResultListener listener) {
        sListener = listener;
    }

    static void start(Context context, PermissionOptions options, boolean show) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionOptions.INTENT_KEY, options);
        intent.putExtra(PermissionOptions.INTENT_SHOW, show);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionOptions options = getIntent().getParcelableExtra(PermissionOptions.INTENT_KEY);
        mShow = getIntent().getBooleanExtra(PermissionOptions.INTENT_SHOW, false);
        mPermissions = options == null || options.getPermissions() == null
                ? new String[0] : options.getPermissions();
        String[] denied = deniedOf(mPermissions);
        if (denied.length == 0) {
            deliver(denied);
            return;
        }
        if (mShow) {
            PermissionHelper.showRequestRationaleDialog(this, denied, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        deliver(deniedOf(mPermissions));
                    } else {
                        ActivityCompat.requestPermissions(PermissionActivity.this, denied, REQUEST_CODE);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, denied, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final String[] denied = deniedOf(mPermissions);
        if (denied.length > 0 && mShow) {
            PermissionHelper.showPermissionFailDialog(this, denied, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliver(denied);
                }
            });
            return;
        }
        deliver(denied);
    }

    private String[] deniedOf(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    private void deliver(String[] denied) {
        OnPermissionResultListener listener = sListener;
        sListener = null;
        if (listener != null) {
            if (denied.length == 0) {
                listener.onAllGranted(mPermissions);
            } else {
                listener.onDeined(denied);
            }
        }
        finish();
    }
}
