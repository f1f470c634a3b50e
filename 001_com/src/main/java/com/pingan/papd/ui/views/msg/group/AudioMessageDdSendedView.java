/*
 * Renders a sent voice message as a right-aligned list row. The parent's getView calls
 * initHolderView once for each newly inflated row, to copy the AudioDdView's child views into an
 * AudioViewHolder, and calls bindItemViews on every call. bindItemViews fills in the duration,
 * sizes the bubble, keeps the play icon in step with the shared audio player through callbacks,
 * and shows a loading or failure icon from the message status. A failed message offers a retry
 * dialog whose buttons report to the resend listener.
 */
package com.pingan.papd.ui.views.msg.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.msg.MessageRowType;

public class AudioMessageDdSendedView extends AudioMessageDdView {

    /**
     * Receives the retry dialog's choice; when it is null, both dialog buttons just dismiss the
     * dialog.
     */
    IDdResendLisenter resendLisenter;

    public AudioMessageDdSendedView(MessageDd messageDd, IDdResendLisenter resendLisenter) {
        super(messageDd);
        this.resendLisenter = resendLisenter;
    }

    @Override
    protected void initHolderView(MessageDdViewHolder viewHolder, View view) {
        // The holder fields are filled only when both the holder and the inflated view have the
        // expected types; otherwise they stay null.
        if (viewHolder instanceof AudioViewHolder) {
            AudioViewHolder holder = (AudioViewHolder) viewHolder;

            if (view instanceof AudioDdView) {
                AudioDdView audioView = (AudioDdView) view;
                holder.llAudio = audioView.getAudioLayout();
                holder.tvTimeLength = audioView.getTimeLengthTextView(); // 音频时长
                holder.ivLoading = audioView.getImgLoading();
                holder.ivSendFailed = audioView.getImgSendFailed();
                holder.audioView = audioView; // 声音的根布局
                holder.ivHead = audioView.getImgHead();
            }
        }
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder viewHolder, final MessageDd msg) {
        if (viewHolder instanceof AudioViewHolder) {
            final AudioViewHolder holder = (AudioViewHolder) viewHolder;
            View view = holder.audioView.getAudioLayout();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Wrap-content width lets the right padding set by resetAudioViewWidth decide how wide
            // the bubble looks.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT; // 包裹
            view.setLayoutParams(params);
            // 用户头像
            loadSendedUserIcon(holder.ivHead);
            onClickUserHeaderView(holder.ivHead, msg.fromId);

            // A length of 12, for example, is shown as 12″ and also drives the bubble padding
            // through resetAudioViewWidth.
            int length = msg == null ? 0 : msg.audioLength; // 获取音频长度
            holder.tvTimeLength.setText(length + "″"); // 设置音频时长
            resetAudioViewWidth(holder.audioView.getAudioLayout(), length, true);
            // The icon is taken from msg.isPlaying, which the player callbacks below store on the
            // message, so a rebound row shows the current play state.
            holder.audioView.getImgAudio().setImageResource(
                    msg.isPlaying ? R.drawable.plugin_audio_play_right1 : R.drawable.plugin_audio_play_right0);
            holder.audioView.setOnAudioClickLisenter(new AudioDdView.IOnAudioClickLisenter() {

                @Override
                public void onClick(View v) {
                    // Each tap goes through playAudio, which toggles, switches or starts playback;
                    // an empty URL makes it return without playing.
                    playAudio(v.getContext(), msg != null ? msg.msgAudioUrl : "",
                            new AmrAudioPlayer.IOnAudioPlayerLisenter() {

                                @Override
                                public void onStart() {
                                    // The callbacks update the icon of the holder captured at bind
                                    // time and the message's flag together, so later binds agree
                                    // with the icon.
                                    holder.audioView.getImgAudio().setImageResource(
                                            R.drawable.plugin_audio_play_right1);
                                    msg.isPlaying = true;
                                }

                                @Override
                                public void onStop() {
                                    holder.audioView.getImgAudio().setImageResource(
                                            R.drawable.plugin_audio_play_right0);
                                    msg.isPlaying = false;
                                }
                            });
                }
            });
            // Status 2 shows the loading icon and -1 shows the failure icon; any other status
            // hides both.
            holder.ivLoading.setVisibility(msg.status == 2 ? View.VISIBLE : View.GONE);
            holder.ivSendFailed.setVisibility(
                    msg.status == -1 ? View.VISIBLE : View.GONE);
            // 图片按钮重发
            if (-1 == msg.status) {
                // The retry click listener is attached only when this bind sees status -1.
                holder.ivSendFailed.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showRetryDialog(v.getContext());
                    }
                });
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dd_list_item_audio_right;
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new AudioViewHolder();
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_AUDIO_SENDED.ordinal();
    }

    /**
     * Caches the sent-audio row's child views; initHolderView fills it once per inflated row.
     */
    class AudioViewHolder extends MessageDdViewHolder {
        TextView tvTimeLength;
        LinearLayout llAudio;
        ImageView ivLoading;
        ImageView ivSendFailed;
        AudioDdView audioView;
        ImageView ivHead;
    }

    /**
     * "确定" calls onConfirm and "删除" calls onCancel, each passing this message view so the listener
     * can tell which row was chosen.
     */
    final void showRetryDialog(final Context context){
        new AlertDialog.Builder(context).setTitle("是否重发？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resendLisenter != null) {
                    resendLisenter.onConfirm(AudioMessageDdSendedView.this);
                }
            }
        }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resendLisenter != null) {
                    resendLisenter.onCancel(AudioMessageDdSendedView.this);
                }
            }
        }).show();
    }

}
