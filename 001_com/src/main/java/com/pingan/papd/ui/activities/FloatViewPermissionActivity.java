package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.pingan.papd.utils.FloatViewSchemeUtil;

/**
 * Offered once a day by FloatViewSchemeUtil when the floating video lacks the overlay permission:
 * opens the system page for the permission; back from it, the floating video of "schemeUrl" is
 * shown when the permission is now held, otherwise the waiting caller is told "no permission".
 */
public class FloatViewPermissionActivity extends Activity {
    private static final int REQUEST_OVERLAY = 1;

    private String schemeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schemeUrl = getIntent().getStringExtra("schemeUrl");
        if (savedInstanceState == null) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                FloatViewSchemeUtil.openFloatVideoScheme(null, getApplicationContext(), schemeUrl);
            } else {
                FloatViewSchemeUtil.reportPermissionResult(false, schemeUrl);
            }
            finish();
        }
    }
}
