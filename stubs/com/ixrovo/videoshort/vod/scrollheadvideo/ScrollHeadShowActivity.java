/* Stand-in for the short-video plugin's (com.ixrovo.videoshort) scrolling page of one headline video (pajk://headline/cycleVideo, a live link with playPage 1 and an infoId): the plugin's APK is not in the tree. The page shows what the app hands it and a player view that plays nothing (PluginPlayerPage). */
package com.ixrovo.videoshort.vod.scrollheadvideo;

import android.os.Bundle;

import com.ixrovo.video.PluginPlayerPage;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;

public class ScrollHeadShowActivity extends DLBasePluginFragmentAutoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PluginPlayerPage(that, getIntent()));
    }
}
