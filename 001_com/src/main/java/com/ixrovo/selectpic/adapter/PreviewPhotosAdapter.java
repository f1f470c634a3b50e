/*
 * Binds full-size previews of MediaBeans. Each bind hides all three views and then shows one of
 * them: ivLongPhoto for stills and video frames, plus a play button that hands the video to an
 * external player, or ivGifPhoto for GIFs. A tap on either image reports onPhotoClick. The request
 * target returned by the image engine is kept on the holder, so that onViewRecycled can clear it
 * below API 21; clearMemory then flushes Glide's memory cache and requests garbage collection
 * below API 23.
 */
package com.ixrovo.selectpic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixrovo.baselib.R;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.config.ConfigManager;

import java.io.File;
import java.util.ArrayList;

public class PreviewPhotosAdapter extends RecyclerView.Adapter<PreviewPhotosAdapter.PreviewPhotosViewHolder> {

    private OnClickListener listener;
    private ArrayList<MediaBean> photos;
    private LayoutInflater inflater;

    public PreviewPhotosAdapter(Context context, ArrayList<MediaBean> photos, OnClickListener listener) {
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public PreviewPhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_preview_photo_photos, parent, false);
        return new PreviewPhotosViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewPhotosViewHolder holder, int position) {
        String path = photos.get(position).path;
        String type = photos.get(position).mime;
        // Everything is reset first because holders are reused; otherwise a recycled still could
        // keep a video's play button.
        holder.ivPlay.setVisibility(View.GONE);
        holder.ivGifPhoto.setVisibility(View.GONE);
        holder.ivLongPhoto.setVisibility(View.GONE);
        Target viewTarget = null;
        // Video is checked before GIF, so a video whose path ends in "gif" still gets the play
        // button.
        if (type.contains("video")) {
            holder.ivLongPhoto.setVisibility(View.VISIBLE);
            viewTarget = ConfigManager.getImageEngine().loadPhotoAndReturn(holder.ivLongPhoto.getContext(), path, holder.ivLongPhoto);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PreviewPhotosAdapter.class);
                    // path and type are captured as effectively final locals from this bind.
                    toPlayVideo(v, path, type);
                }
            });
        } else if (path.endsWith("gif") || type.endsWith("gif")) {
            holder.ivGifPhoto.setVisibility(View.VISIBLE);
            viewTarget = ConfigManager.getImageEngine().loadGifAndReturn(holder.ivGifPhoto.getContext(), path, holder.ivGifPhoto);
        } else {
            holder.ivLongPhoto.setVisibility(View.VISIBLE);
            viewTarget = ConfigManager.getImageEngine().loadPhotoAndReturn(holder.ivLongPhoto.getContext(), path, holder.ivLongPhoto);
        }

        holder.ivLongPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PreviewPhotosAdapter.class);
                listener.onPhotoClick();
            }
        });

        holder.ivGifPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PreviewPhotosAdapter.class);
                listener.onPhotoClick();
            }
        });
        // Keeps this bind's request target so that onViewRecycled can clear it.
        holder.setTarget(viewTarget);
    }


    private void toPlayVideo(View view, String path, String mimeType) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri u = getUri(context, path, intent);
        intent.setDataAndType(u, "video/*");
        context.startActivity(intent);
    }

    /**
     * Below Android N a plain file Uri is used. From N on, a file Uri passed in an intent throws
     * FileUriExposedException, so the file is shared through FileProvider with read and write
     * grants.
     */
    private Uri getUri(Context context, String path, Intent intent) {
        File file = new File(path);
        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // setFlags replaces any earlier flags; the intent has none at this point.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fileUri = Uri.fromFile(file);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match a provider declared in the manifest, or FileProvider throws
            // IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(context, "com.ixrovo.selectpic.fileprovider", file);
        }
        return fileUri;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PreviewPhotosViewHolder extends RecyclerView.ViewHolder {
        public PhotoView ivLongPhoto;
        ImageView ivGifPhoto;
        ImageView ivPlay;
        /**
         * The target from the engine for the latest bind; it is null when the engine returned
         * none.
         */
        Target<?> viewTarget;

        PreviewPhotosViewHolder(View itemView) {
            super(itemView);
            ivLongPhoto = itemView.findViewById(R.id.iv_long_photo);
            ivGifPhoto = itemView.findViewById(R.id.iv_gif_photo);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }

        public void setTarget(Target<?> target) {
            this.viewTarget = target;
        }

        public Target<?> getTarget() {
            return this.viewTarget;
        }

    }

    @Override
    public void onViewRecycled(@NonNull PreviewPhotosViewHolder holder) {
        super.onViewRecycled(holder);
        // Below API 21 the pending request is cleared explicitly, so a recycled holder does not
        // receive the old image and its bitmap can be released.
        if (Build.VERSION.SDK_INT < 21) {
            if (holder.getTarget() != null) {
                Log.i("photodev", "onViewRecycled viewTarget......");
                Request request = holder.getTarget().getRequest();
                if (request != null) {
                    Log.i("photodev", "onViewRecycled viewTarget clear ");
                    request.clear();
                }
            }
        }
        // Runs on every recycle, but acts only below API 23.
        clearMemory(holder);
    }

    /**
     * 清除缓存后，位图将无法重复使用，并且需要重新加载，重新创建。
     */
    public void clearMemory(PreviewPhotosViewHolder holder) {
        if (Build.VERSION.SDK_INT < 23) {
            Log.i("photodev", "onViewRecycled clearMemory content=" + holder.ivPlay.getContext());
            if (holder.ivPlay.getContext() != null) {
                Glide.get(holder.ivPlay.getContext()).clearMemory();
            }
            Log.i("photodev", "onViewRecycled gc");
            System.gc();
            Runtime.getRuntime().gc();
        }
    }


    /**
     * Of these two callbacks, this adapter calls only onPhotoClick, from taps on either image
     * view.
     */
    public interface OnClickListener {
        //照片点击事件
        void onPhotoClick();

        // 图片缩放状态改变
        void onPhotoScaleChanged();
    }
}
