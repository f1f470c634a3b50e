/*
 * Shows each media item in dataList as a thumbnail with a selection badge, and keeps the shared
 * Result selection in step with taps. Binding loads the image through the configured image engine,
 * labels GIFs and videos, and routes a tap on the photo to the selector's handler. That handler
 * checks the video limits, then either replaces the single pick or adds to or removes from Result,
 * and redraws the affected rows. The unable flag tracks whether Result holds
 * ConfigManager.maxCount items, and change() recomputes it. Each bound MediaBean records its
 * adapter position so that subSelectPosition can redraw every selected row when the numbering
 * shifts.
 */
package com.ixrovo.selectpic.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.baselib.R;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.config.ConfigManager;
import com.ixrovo.selectpic.config.Result;
import com.ixrovo.selectpic.util.Utils;
import com.ixrovo.selectpic.view.PressedImageView;
import com.ixrovo.support.ui.util.ToastUtil;

import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns only this value, so onCreateViewHolder always inflates the photo row
     * layout.
     */
    private final static int TYPE_ALBUM_ITEMS = 2;

    private OnClickListener listener;
    private LayoutInflater mInflater;
    /**
     * True while the selection count equals maxCount; in multi-select mode this blocks new picks
     * until one is removed.
     */
    private boolean unable;
    /**
     * Fixed at construction; a maxCount of 1 sends every tap to singleSelector, which replaces the
     * pick.
     */
    private boolean isSingle;
    /**
     * Each entry is cast to MediaBean when bound, and a null entry leaves the row unbound.
     */
    private ArrayList<Object> dataList;
    /**
     * Row of the current pick in single mode, recorded by updateSelector so the old row can be
     * redrawn when a new pick replaces it.
     */
    private int singlePosition;

    public PhotosAdapter(Context context, ArrayList<Object> dataList, OnClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
        this.mInflater = LayoutInflater.from(context);
        unable = Result.count() == ConfigManager.maxCount;
        isSingle = ConfigManager.maxCount == 1;
    }

    /**
     * Call after Result changes outside this adapter so the max flag and every badge are
     * recomputed.
     */
    public void change() {
        unable = Result.count() == ConfigManager.maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ALBUM_ITEMS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_photos_photos, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {

            final MediaBean item = (MediaBean) dataList.get(position);
            if (item == null) {
                return;
            }
            // Stored on the bean so subSelectPosition can later notify this row by position alone.
            item.position = ((PhotoViewHolder) holder).getAdapterPosition();
            final PhotoViewHolder h = (PhotoViewHolder) holder;
            updateSelector(h, item.selected, item, position);
            String path = item.path;
            String mime = item.mime;
            long duration = item.duration;
            // Either suffix counts, so a path "a.gif" or a mime "image/gif" is both treated as a
            // GIF.
            boolean isGif = path.endsWith("gif") || mime.endsWith("gif");
            //加载图片
            if (ConfigManager.showGif && isGif) {
                // GIFs are drawn as a still bitmap with a GIF label, and only when showGif is on.
                ConfigManager.getImageEngine().loadGifAsBitmap(h.ivPhoto.getContext(), path, h.ivPhoto);
                h.tvType.setText(R.string.gif_photos);
                h.tvType.setVisibility(View.VISIBLE);
            } else if (ConfigManager.showVideo && mime.contains("video")) {
                ConfigManager.getImageEngine().loadPhoto(h.ivPhoto.getContext(), path, h.ivPhoto);
                // The video label shows the duration as formatted by Utils.getVideoDuration.
                h.tvType.setText(Utils.getVideoDuration(duration));
                h.tvType.setVisibility(View.VISIBLE);
            } else {
                ConfigManager.getImageEngine().loadPhoto(h.ivPhoto.getContext(), path, h.ivPhoto);
                h.tvType.setVisibility(View.GONE);
            }
            h.vSelector.setVisibility(View.VISIBLE);
            h.tvSelector.setVisibility(View.VISIBLE);
            // A tap on the photo runs the selector handler below, so the same limit checks apply
            // to both tap areas.
            h.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PhotosAdapter.class);
                    ((PhotoViewHolder) holder).vSelector.performClick();  //performClick假装自己执行了一次点击事件。模拟点击，触发一次点击事件
                }
            });
            //选中图片
            h.vSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PhotosAdapter.class);
                    if (item.assetType == 1) {
                        // The duration limit is in milliseconds plus one second of slack:
                        // videoDuration 15 gives 15*1000+1000 = 16000, so a clip of 15800 passes
                        // and one of 16200 is refused.
                        long duration = (long) ConfigManager.videoDuration * 1000 + 1000;
                        // Megabytes to bytes: a videoSize of 10 gives 10*1024*1024 = 10485760.
                        double size = ConfigManager.videoSize * 1024.0 * 1024.0;
                        if (item.duration > duration) {
                            String tips = ConfigManager.videoDurationTip;
                            ToastUtil.showToast(((PhotoViewHolder) holder).vSelector.getContext(), tips);
                            return;
                        } else if (item.size > size) {
                            String tips = ConfigManager.videoMaxSizeTip;
                            ToastUtil.showToast(((PhotoViewHolder) holder).vSelector.getContext(), tips);
                            return;
                        }
                    }
                    // Single mode skips the max check, because a new pick replaces the old one.
                    if (isSingle) {//单次选择
                        singleSelector(item, position);
                        return;
                    }
                    //达到最大值
                    if (unable) {
                        if (item.selected) {
                            Result.removeMediaBean(item);
                            if (unable) {
                                unable = false;
                            }
                            // A removal shifts the numbers of later picks, so every remaining
                            // selected row is redrawn.
                            subSelectPosition();
                            notifyItemChanged(holder.getAdapterPosition());
                            listener.onSelectorChanged();
                        } else {
                            listener.onSelectorOutOfMax(null);
                        }
                        return;
                    }
                    // The flag is toggled before the add and reverted if Result returns a nonzero
                    // code, which is passed on to the listener.
                    item.selected = !item.selected;
                    if (item.selected) {
                        int code = Result.addMediaBean(item);
                        if (code != 0) {
                            listener.onSelectorOutOfMax(code);
                            item.selected = false;
                            return;
                        }
                        h.tvSelector.setBackgroundResource(R.drawable.bg_select_true_photos);
                        // The badge shows the new count as this item's number.
                        h.tvSelector.setText(String.valueOf(Result.count()));
                        // Reaching the cap sets unable, so the next tap on an unselected item is
                        // refused.
                        if (Result.count() == ConfigManager.maxCount) {
                            unable = true;
                        }
                    } else {
                        Result.removeMediaBean(item);
                        if (unable) {
                            unable = false;
                        }
                        subSelectPosition();
                    }

                    // Redraws this row so that updateSelector applies the selected or unselected
                    // tint.
                    notifyItemChanged(holder.getAdapterPosition());
                    listener.onSelectorChanged();
                }
            });
        } else if (holder instanceof CameraViewHolder) {
            ((CameraViewHolder) holder).flCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PhotosAdapter.class);
                    listener.onCameraClick();
                }
            });
        }
    }

    //单选模式选择
    private void singleSelector(MediaBean mediaBean, int position) {
        // There are three cases: with nothing picked, the item is added; tapping the current pick
        // (matched by path) removes it; otherwise the pick at index 0 is removed, this one is
        // added, and both the old row (singlePosition) and the new row are redrawn.
        if (Result.isEmpty()) {
            Result.addMediaBean(mediaBean);
            notifyItemChanged(position);
        } else {
            if (Result.getMediaPath(0).equals(mediaBean.path)) {
                Result.removeMediaBean(mediaBean);
                notifyItemChanged(position);
            } else {
                Result.removeMediaBean(0);
                Result.addMediaBean(mediaBean);
                notifyItemChanged(singlePosition);
                notifyItemChanged(position);
            }
        }
        listener.onSelectorChanged();
    }


    //更改状态
    private void updateSelector(PhotoViewHolder h, boolean select, MediaBean item, int position) {
        TextView tvSelector = h.tvSelector;
        if (select) {
            String selectorNumber = Result.getSelectorNumber(item);

            // A number of "0" is drawn with the unselected background and no text, and the method
            // returns before the tint is set.
            if (selectorNumber.equals("0")) {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_photos);
                tvSelector.setText(null);
                return;
            }

            tvSelector.setText(selectorNumber);
            tvSelector.setBackgroundResource(R.drawable.bg_select_true_photos);
            //选中
            h.ivPhoto.setColorFilter(ContextCompat.getColor(h.ivPhoto.getContext(),
                    R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
            // In single mode the badge always reads "1", and the row is remembered for
            // singleSelector's redraw.
            if (isSingle) {
                singlePosition = position;
                tvSelector.setText("1");
            }
        } else {
            //未选中
            if (unable) {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_photos);
            } else {
                tvSelector.setBackgroundResource(R.drawable.bg_select_false_photos);
            }
            tvSelector.setText(null);

            h.ivPhoto.setColorFilter(ContextCompat.getColor(h.ivPhoto.getContext(),
                    R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        }
    }


    //刷新所有已选项以更新序号
    private void subSelectPosition() {
        int count = Result.mediaBeans.size();
        for (int i = 0; i < count; i++) {
            MediaBean item = Result.mediaBeans.get(i);
            Log.e("photodev069", "position=" + item.position);
            notifyItemChanged(item.position);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the thumbnail, the number badge, the tap area over the badge, and the GIF or duration
     * label.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        final PressedImageView ivPhoto;
        final TextView tvSelector;
        final View vSelector;
        final TextView tvType;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvSelector = itemView.findViewById(R.id.tv_selector);
            vSelector = itemView.findViewById(R.id.v_selector);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout flCamera;

        CameraViewHolder(View itemView) {
            super(itemView);
            flCamera = itemView.findViewById(R.id.fl_camera);
        }
    }

    /**
     * Callbacks to the host screen. Of these, this adapter calls onSelectorChanged after each
     * selection change, and onSelectorOutOfMax with null at the cap or with Result's nonzero add
     * code.
     */
    public interface OnClickListener {
        //当选择框状态发生改变
        void onSelectorChanged();

        //照片点击事件
        void onPhotoClick(int adapterPosition, int actualPosition);

        //达到最大选择项
        void onSelectorOutOfMax(@Nullable Integer type);

        //相机点击事件
        void onCameraClick();
    }
}
