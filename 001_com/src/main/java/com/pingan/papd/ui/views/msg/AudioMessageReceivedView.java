/*
 * Shows a received voice message: the row displays the sender's avatar, the recorded length and an
 * unread dot, and a tap on the bubble plays the audio through the shared player in
 * AudioMessageView. Play state lives on the MessageIm in isPlaying, so a recycled row picks the
 * right icon when rebound, and the player callbacks flip both the icon and that flag.
 */
package com.pingan.papd.ui.views.msg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

public class AudioMessageReceivedView extends AudioMessageView {

    public AudioMessageReceivedView(MessageIm mi) {
        super(mi);
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_AUDIO_RECEIVED.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg_audio_received;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new AudioViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View rootView) {
        if(holder instanceof AudioViewHolder) {
            AudioViewHolder messageHolder = (AudioViewHolder) holder;
            // Holder fields are filled only when the inflated root is itself an AudioView;
            // bindItemViews later reads audioView from the holder.
            if(rootView instanceof AudioView) {
                AudioView audioView = (AudioView)rootView;
                messageHolder.llAudio = audioView.getAudioLayout();
                messageHolder.ivHead = audioView.getImgHead();
                messageHolder.tvTimeLength = audioView.getTimeLengthTextView();
                messageHolder.audioView = audioView;
            }

        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm mi) {
        if(holder instanceof AudioViewHolder) {
            final AudioViewHolder audioHolder = (AudioViewHolder) holder;
            View audioLayout = audioHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            // Width is reset to WRAP_CONTENT so the right padding set by resetAudioViewWidth
            // decides how wide the bubble is.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            audioLayout.setLayoutParams(layoutParams);
            onClickDoctorHeaderView(audioHolder.ivHead, mi.fromId);
            loadReceivedUserIcon(audioHolder.ivHead);
            // A missing message counts as length 1; the length is shown with a suffix character
            // and also drives the bubble padding.
            final int len = (mi == null) ? 1 : mi.audioLength;
            audioHolder.tvTimeLength.setText(len + "″");
            resetAudioViewWidth(audioHolder.audioView.getAudioLayout(), len, false);
            final String url = (mi == null) ? "" : mi.msgAudioUrl;
            // The dot shows until the cached copy of a tfs file exists and is non-empty; a local
            // path never shows it, and an empty url always shows it.
            audioHolder.audioView.setUnReadDotImgVisibility(isReaded(url) ? View.GONE : View.VISIBLE);
            final MessageIm im = mi;
            audioHolder.audioView.getImgAudio().setImageResource((im.isPlaying ? R.drawable.round_voice_playing : R.drawable.round_voice_play));
            audioHolder.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {
                @Override
                public void onClick(View v) {
                    // The raw message url is captured here; playAudio resolves it to a cached file
                    // or a token-bearing stream.
                    playAudio(v.getContext(), url, new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                        @Override
                        public void onStart() {
                            audioHolder.audioView.getImgAudio().setImageResource(R.drawable.round_voice_playing);
                            im.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            audioHolder.audioView.getImgAudio().setImageResource(R.drawable.round_voice_play);
                            im.isPlaying = false;
                        }
                    });
                }
            });
        }
    }

    class AudioViewHolder extends MessageViewHolder {
        LinearLayout llAudio;
        ImageView ivHead;
        TextView tvTimeLength;
        AudioView audioView;
    }

}
