package com.ixrovo.modulevip;

import android.content.Context;

import com.pingan.papd.ui.activities.main.HomeManager;
import com.valrato.SchemaBridgeHelper;

/**
 * The pages the VIP module leaves to, opened through the app's scheme bridge.
 */
public class SchemaWrapper {

    /** the private doctor home page (no sub-scheme, default tab) */
    private static final String PRIVATE_DOCTOR_HOME = "pajk://global_goto_privatedoctor_subscheme?";

    /**
     * Where onboarding ends when it can't go on (no booth, no showcase, an error) or is skipped.
     */
    public static void openDefaultPage(Context context) {
        SchemaBridgeHelper.openSchema(context, PRIVATE_DOCTOR_HOME);
    }

    /**
     * Where a user who was already signed up goes after onboarding: the same home page.
     */
    public static void openOldUserPage(Context context) {
        SchemaBridgeHelper.openSchema(context, PRIVATE_DOCTOR_HOME);
    }

    /**
     * Back from the VIP pages to the common app's home (home type 1) on the given tab, e.g. "main".
     */
    public static void openCommonHome(Context context, String tab) {
        HomeManager.startHomeWithTab(context, 1, tab);
    }
}
