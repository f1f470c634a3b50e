package com.pingan.papd.trafficstatus;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.ixrovo.androidtools.FileUtil;
import com.pingan.papd.R;

import java.io.File;

/**
 * Copies the traffic statistics database (pajkapptraffic.db of PajkAppTrafficDb) to the external
 * storage root, named with the time of the copy, and says where it went (the debug settings' export row).
 */
public class PajkTrafficDataExportDb {

    static final String DB_NAME = "pajkapptraffic.db";

    public void exportData(Context context) {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            Toast.makeText(context, context.getString(R.string.debug_pf_tips_no_db) + dbFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        }
        File exportFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "_" + DB_NAME);
        boolean copied = FileUtil.copyFile(dbFile, exportFile);
        Toast.makeText(context, copied ? context.getString(R.string.debug_pf_tips_save_success) + exportFile.getAbsolutePath()
                : context.getString(R.string.debug_pf_tips_save_fail), Toast.LENGTH_SHORT).show();
    }
}
