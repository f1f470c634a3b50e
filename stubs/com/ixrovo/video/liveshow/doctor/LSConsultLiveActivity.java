/* Stand-in for the live plugin's (com.ixrovo.video) doctor consultation live page (style 20 links, WEBCAST_RECOMMEND and DOCTOR_LIVE_ROOM banners): the plugin's APK is not in the tree. The page shows what the app hands it and a player view that plays nothing (PluginPlayerPage). */
package com.ixrovo.video.liveshow.doctor;

import android.os.Bundle;

import com.ixrovo.video.PluginPlayerPage;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;

public class LSConsultLiveActivity extends DLBasePluginFragmentAutoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PluginPlayerPage(that, getIntent()));
    }
}
