/*
 * Shows a received voice message as one chat list row. initHolderView takes the sub-views from the
 * AudioView in the row layout and keeps them in a ViewHolder. bindItemViews then fills them from a
 * MessageDd: the avatar, the duration label, an unread dot and a play or stop icon. A click sends
 * the message URL to AudioPlayHelper. Its start and stop callbacks swap the icon and write
 * isPlaying back onto the message, so a row bound again later still shows the right icon.
 */
package com.pingan.consultation.widget.room;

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
 * 收消息(音频)item
 */
public class AudioReceivedMsgDdView extends MessageDdItemView {

    public AudioReceivedMsgDdView(MessageDd dd) {
        super(dd);
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {

        // Only the holder type made by getBaseViewHolder is filled; any other holder leaves the
        // row without cached views.
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            // The AudioView is found by id inside the row, and its getters supply the bubble,
            // avatar and duration views, so each of them needs no separate lookup.
            AudioView audioView = (AudioView) convertView.findViewById(R.id.av_audio);
            holder.llAudio = audioView.getAudioLayout();
            holder.ivHead = audioView.getImgHead();
            holder.tvTimeLength = audioView.getTimeLengthTextView();
            holder.audioView = audioView;
        }
    }

    @Override
    protected void bindItemViews(final BaseViewHolder baseViewHolder, final MessageDd message) {

        if (baseViewHolder instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) baseViewHolder;

            // The bubble width goes back to WRAP_CONTENT on every bind, so a recycled row does not
            // keep a width set for an earlier message.
            View audioLayout = holder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            audioLayout.setLayoutParams(layoutParams);

            // Hidden first; its final visibility is set further down from the download check.
            holder.audioView.setUnReadDotImgVisibility(View.GONE);

            AvatarLoader.loadAvatar(holder.ivHead.getContext(),
                    holder.ivHead, message.fromId);

            // A null message gives a length of 0. The label then reads 0'', and a length of 12
            // reads 12''.
            int audioLength = message == null ? 0 : message.audioLength;

            holder.tvTimeLength.setText(audioLength + "''");
            // The third argument is false for this received row.
            AvatarLoader.setAudioLength(holder.audioView.getAudioLayout(), audioLength, false);

            // Made final so the click listener below plays the same URL the unread dot was worked
            // out from; a null message gives an empty string.
            final String url = message == null ? "" : message.msgAudioUrl;

            // The dot stays visible while AudioPlayHelper reports the file at url as not yet
            // downloaded, and it is hidden once the file is there.
            holder.audioView.setUnReadDotImgVisibility(
                    AudioPlayHelper.isAudioDownloaded(holder.audioView.getContext(), url)
                            ? View.GONE : View.VISIBLE);

            // The icon follows message.isPlaying and not the holder, so a row recycled during
            // playback shows the state of its own message.
            holder.audioView.getImgAudio().setImageResource(
                    message.isPlaying ? R.drawable.ask_speechstop_nor
                            : R.drawable.ask_speechplay_nor);

            holder.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {

                @Override
                public void onClick(View v) {

                    AudioPlayHelper.play(v.getContext(), url, new AmrAudioPlayer.IOnAudioPlayerLisenter() {

                        @Override
                        public void onStart() {
                            holder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechstop_nor);
                            // Storing the flag on the message lets the next bind keep the stop
                            // icon while playback is running.
                            message.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            holder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechplay_nor);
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
        return R.layout.room_list_received_audio;
    }

    @Override
    public int getViewType() {
        // RECEIVED_AUDIO is the eighth RowType constant, so this returns 7.
        return MessageAdapter.RowType.RECEIVED_AUDIO.ordinal();
    }

    @Override
    public int compareTo(Object another) {
        // Returns 0 for any argument, so every item compares as equal to every other.
        return 0;
    }

    /**
     * Caches the views taken from the row's AudioView so binding does not search the layout again.
     */
    class ViewHolder extends BaseViewHolder {

        AudioView audioView;

        LinearLayout llAudio;

        TextView tvTimeLength;

        ImageView ivHead;
    }
}
