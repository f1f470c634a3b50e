/* Stand-in for the player pages of the video plugins (the live and on-demand plugin com.ixrovo.video and the short-video plugin com.ixrovo.videoshort, separate APKs that are not in the tree): the content of one page. It shows what the app hands the page (each extra of its intent, one line) above a player view on the ijkplayer stand-in, which plays nothing. */
package com.ixrovo.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.video.launcher.enter.LiveShowUtils;

import java.io.IOException;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The page's extras, a black player view and the player's state. The play address is the one the
 * app hands over (extras_video_url, else video_path); a page given none (the plugin looks it up by
 * the page's id) has nothing to play and the player reports an error. Paused when the page is
 * hidden, released when it is taken down.
 */
public class PluginPlayerPage extends LinearLayout {
    private final IjkMediaPlayer mPlayer = new IjkMediaPlayer();
    private final TextView mState;

    public PluginPlayerPage(Context context, Intent intent) {
        super(context);
        setOrientation(VERTICAL);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                if (!key.startsWith("extra.")) { // the plugin framework's own extras
                    addText(key + ": " + extras.get(key));
                }
            }
        }
        SurfaceView view = new SurfaceView(context);
        view.setBackgroundColor(Color.BLACK);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * getResources().getDisplayMetrics().density)));
        mState = addText("player: preparing");

        String address = intent.getStringExtra(LiveShowUtils.EXTRAS_VIDEO_URL);
        if (TextUtils.isEmpty(address)) {
            address = intent.getStringExtra(LiveShowUtils.EXTRAS_VIDEO_PATH);
        }
        final String source = address == null ? "" : address;
        mPlayer.setDisplay(view.getHolder());
        mPlayer.setOnPreparedListener(mp -> {
            mp.start();
            mState.setText("player: playing " + source);
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mState.setText("player: cannot play (" + what + ", " + extra + ")");
            return true;
        });
        try {
            mPlayer.setDataSource(source);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            mState.setText("player: cannot open " + source);
        }
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        tv.setPadding(16, 8, 16, 8);
        addView(tv);
        return tv;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mPlayer.release();
        super.onDetachedFromWindow();
    }
}
