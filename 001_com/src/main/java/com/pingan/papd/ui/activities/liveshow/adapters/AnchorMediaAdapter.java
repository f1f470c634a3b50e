package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shows of the room's anchor in the anchor tab (the show tiles of the categories); the room's
 * session opens a tapped one.
 */
public class AnchorMediaAdapter extends CategoryMediaAdapter {
    private final List<MediaVO> medias;
    private LiveActivity.LiveSession session;

    public AnchorMediaAdapter(Context context, List<MediaVO> medias) {
        super(context, medias = (medias == null ? new ArrayList<MediaVO>() : medias));
        this.medias = medias;
    }

    public void setLiveSession(LiveActivity.LiveSession session) {
        this.session = session;
    }

    public LiveActivity.LiveSession getLiveSession() {
        return session;
    }

    /** Adds the shows that are not listed yet (by video id and room). */
    public void addDataAll(List<MediaVO> list) {
        if (list == null) {
            return;
        }
        for (MediaVO media : list) {
            boolean listed = false;
            for (MediaVO shown : medias) {
                if (shown.videoId == media.videoId && shown.roomId == media.roomId) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                medias.add(media);
            }
        }
        notifyDataSetChanged();
    }
}
