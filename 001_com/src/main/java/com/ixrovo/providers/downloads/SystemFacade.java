/*
 * Groups reading the current time in milliseconds, getting a uid's active network info, and
 * sending broadcasts.
 */
package com.ixrovo.providers.downloads;

import android.content.Intent;
import android.net.NetworkInfo;

interface SystemFacade {

    public long getCurrentTimeMillis();

    public NetworkInfo getActiveNetworkInfo(int uid);

    public void sendBroadcast(Intent intent);
}
