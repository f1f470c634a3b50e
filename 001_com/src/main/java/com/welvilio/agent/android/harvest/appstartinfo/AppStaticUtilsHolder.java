/*
 * Holds the one AppStaticUtils instance whose field stores the app context.
 */
package com.welvilio.agent.android.harvest.appstartinfo;

/**
 * Name: AppStaticUtilsHolder
 * Describe: AppStaticUtilsHolder
 */
 final class AppStaticUtilsHolder {
     static final AppStaticUtils INSTANCE=new AppStaticUtils();
}
