/*
 * Routes a schema string one of two ways: to the scheme bridge obtained from BridgeManager, or
 * through an explicit intent to an activity inside this app. On the receiving side,
 * isDispatchIntent recognises that intent by its action and getSchemaFromIntent reads the schema
 * back from the "extra_schema" extra. The action string and extra key must therefore stay
 * identical in all three methods.
 */
package com.valrato;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.logger.PajkLogger;

public class SchemaBridgeHelper {

    public static void openSchema(Context context, String schema){
        if (TextUtils.isEmpty(schema)) {
            PajkLogger.error("SchemaBridgeHelper", "The schema is empty.");
            return;
        }
        BridgeManager.getInstance().getSchemeBridge().openScheme(context, schema);
    }

    public static void dispatchToActivity(Context context, String schema) {
        PajkLogger.debug("SchemaBridgeHelper", "Dispatch to: " + schema);
        Intent intent = new Intent("com.pingan.papd.schema.dispatcher");
        // NEW_TASK lets a non-Activity context start the activity. SINGLE_TOP reuses the instance
        // when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Restricts resolution to this app's own package, so only an activity declared here can
        // receive the dispatch.
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_schema", schema);
        context.startActivity(intent);
    }


    public static String getSchemaFromIntent(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra("extra_schema");
        }
        return null;
    }


    public static boolean isDispatchIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        return "com.pingan.papd.schema.dispatcher".equals(intent.getAction());
    }
}
