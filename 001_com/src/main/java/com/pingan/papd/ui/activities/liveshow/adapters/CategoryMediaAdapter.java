package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.pingan.papd.R;

import java.util.List;

/**
 * The grid of a category's shows: cover, title and anchor of each; open(...) plays one (a room on
 * air, videoType BROADCAST, by its room; a recorded show by its video).
 */
public class CategoryMediaAdapter extends BaseAdapter {
    private final Context context;
    private final List<MediaVO> medias;

    public CategoryMediaAdapter(Context context, List<MediaVO> medias) {
        this.context = context;
        this.medias = medias;
    }

    @Override
    public int getCount() {
        return medias == null ? 0 : medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ls_category_media_item, parent, false);
        MediaVO media = medias.get(position);
        ImageLoader2.displayImage(context, (ImageView) view.findViewById(R.id.iv),
                ImageUtils.getImageFullUrl(media.mediaImg), R.drawable.ls_image_bg);
        ((TextView) view.findViewById(R.id.tv_title)).setText(media.title);
        ((TextView) view.findViewById(R.id.tv_name)).setText(media.anchorUserNick);
        return view;
    }

    /** Opens the show through the live scheme launcher. */
    public static void open(Context context, MediaVO media) {
        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = media.videoType;
        boolean live = "BROADCAST".equalsIgnoreCase(media.videoType);
        info.targetid = String.valueOf(live ? media.roomId : media.videoId);
        info.ccRoomID = media.ccRoomId;
        info.timescode = media.timesCode;
        LiveSchemeLauncher.gotoLiveDetailWithInfo(context, info, false, true, "category");
    }
}
