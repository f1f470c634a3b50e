/*
 * Shows a sent voice message as one chat list row, using the _do icon set. initHolderView fills
 * the ViewHolder only when the view it receives is itself an AudioView. bindItemViews loads the
 * sender avatar, writes the duration and sizes the bubble through AudioPlayHelper. It also picks a
 * play or stop icon from message.isPlaying. A click plays msgAudioUrl, and the player's start and
 * stop callbacks keep the icon and the message flag in step.
 */
package com.pingan.consultation.widget.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.util.AvatarLoader;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.util.AudioPlayHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.AudioView;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

/**
 * 发送语音 item
 */
public class AudioSendMsgDdView extends MessageDdItemView {

    public AudioSendMsgDdView(MessageDd dd) {
        super(dd);
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View parent) {

        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            // Here the AudioView must be the row view passed in, not a child found by id; if it is
            // not, the holder stays empty.
            if (parent instanceof AudioView) {
                AudioView audioView = (AudioView) parent;

                holder.llAudio = audioView.getAudioLayout();
                holder.tvTimeLength = audioView.getTimeLengthTextView();
                holder.ivLoading = audioView.getImgLoading();
                holder.ivSendFailed = audioView.getImgSendFailed();
                holder.audioView = audioView;
                holder.ivHead = audioView.getImgHead();
            }
        }
    }

    @Override
    protected void bindItemViews(final BaseViewHolder baseViewHolder, final MessageDd message) {

        if (baseViewHolder instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) baseViewHolder;

            View llAudio = holder.audioView.getAudioLayout();

            // 设置宽度为自适应
            ViewGroup.LayoutParams layoutParams = llAudio.getLayoutParams();
            // Reset on every bind so a recycled row does not keep a width set for an earlier
            // message.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            llAudio.setLayoutParams(layoutParams);

            // The Context is taken from the bubble view, so this item needs no Context field.
            Context context = llAudio.getContext();
            AvatarLoader.loadAvatar(context, holder.ivHead, message.fromId);

            // A null message gives 0, shown as 0''; a length of 5 shows as 5''.
            int audioLength = message == null ? 0 : message.audioLength;
            // 设置音频时长
            holder.tvTimeLength.setText(audioLength + "''");
            // Passes true for this sent row to the length helper.
            AudioPlayHelper.setAudioLength(holder.audioView.getAudioLayout(), audioLength, true);

            // 设置播放状态图标
            holder.audioView.getImgAudio().setImageResource(
                    message.isPlaying ? R.drawable.ask_speechstop_nor_do
                            : R.drawable.ask_speechplay_nor_do);

            // Set again on each bind so the click acts on the current message and holder.
            holder.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {

                @Override
                public void onClick(View v) {

                    // The URL is read when the click happens, not at bind time; a null message
                    // gives an empty string.
                    AudioPlayHelper.play(v.getContext(), message == null ? "" : message.msgAudioUrl,
                            new AmrAudioPlayer.IOnAudioPlayerLisenter() {

                                @Override
                                public void onStart() {
                                    holder.audioView.getImgAudio().setImageResource(
                                            R.drawable.ask_speechstop_nor_do);

                                    // Storing the flag on the message lets bindItemViews show the
                                    // stop icon again if the row is rebound during playback.
                                    message.isPlaying = true;
                                }

                                @Override
                                public void onStop() {

                                    holder.audioView.getImgAudio().setImageResource(
                                            R.drawable.ask_speechplay_nor_do);

                                    message.isPlaying = false;
                                }
                            });
                }
            });
        }
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        // Returns an empty holder that initHolderView then fills.
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_sended_audio;
    }

    @Override
    public int getViewType() {
        // SEND_AUDIO is the seventh RowType constant, so this returns 6.
        return MessageAdapter.RowType.SEND_AUDIO.ordinal();
    }

    @Override
    public int compareTo(Object another) {
        // Returns 0 for any argument, so every item compares as equal to every other.
        return 0;
    }

    /**
     * Caches the bubble, duration, loading, failure and avatar views taken from the AudioView.
     */
    class ViewHolder extends BaseViewHolder {

        AudioView audioView;

        LinearLayout llAudio;

        TextView tvTimeLength;

        ImageView ivLoading;

        ImageView ivSendFailed;

        ImageView ivHead;
    }
}
