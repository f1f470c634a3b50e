/*
 * Builds the chat row for a sent audio message, mirroring the received row but using the sent
 * layout, sent voice icons and the SEND_AUDIO view type. initHolderView fills the holder only when
 * the inflated root is itself an AudioView, and it also takes the loading and send-failed images.
 * bindItemViews sets the width, time text and icon from the MessageDd. Its click handler plays the
 * audio, with start and stop callbacks keeping the icon and msg.isPlaying in step.
 */
package com.pingan.papd.ui.views.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer.IOnAudioPlayerLisenter;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.msg.AudioView;
import com.pingan.papd.ui.views.msg.AudioView.IOnAudioClickLisenter;

public class AudioSendMsgDdView extends BaseAudioMsgDdView
{
    public AudioSendMsgDdView(MessageDd msg)
    {
        super(msg);
    }

    class AudioViewHolder extends BaseViewHolder
    {
        ImageView ivHead;
        ImageView ivLoading;
        ImageView ivSendFailed;
        LinearLayout llAudio;
        TextView tvTimeLength;
        AudioView audioView;

        AudioViewHolder()
        {
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.list_item_audio_from;
    }

    @Override
    protected BaseViewHolder getMessageViewHolder()
    {
        return new AudioViewHolder();
    }

    @Override
    public int getViewType()
    {
        return MsgRowType.SEND_AUDIO.ordinal();
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View rootView)
    {
        if (holder instanceof AudioViewHolder)
        {
            AudioViewHolder viewHolder = (AudioViewHolder)holder;

            // If the root is not an AudioView, every holder field stays null.
            if (rootView instanceof AudioView)
            {
                viewHolder.audioView = (AudioView)rootView;

                viewHolder.llAudio = viewHolder.audioView.getAudioLayout();
                viewHolder.tvTimeLength = viewHolder.audioView.getTimeLengthTextView();
                viewHolder.ivLoading = viewHolder.audioView.getImgLoading();
                viewHolder.ivSendFailed = viewHolder.audioView.getImgSendFailed();
                viewHolder.ivHead = viewHolder.audioView.getImgHead();
            }
        }
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, final MessageDd msg)
    {
        if (holder instanceof AudioViewHolder)
        {
            final AudioViewHolder viewHolder = (AudioViewHolder)holder;

            View audioLayout = viewHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            // Width goes back to wrap content before resetAudioViewWidth sizes it from the clip
            // length.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            audioLayout.setLayoutParams(layoutParams);

            loadReceivedUserIcon(viewHolder.ivHead);
            // Taps on the head image are handed to onClickUserHeaderView with the sender's id.
            onClickUserHeaderView(viewHolder.ivHead, msg.fromId);

            // A null message gives zero seconds; a 12 second clip reads 12''.
            int limitTime = msg == null ? 0 : msg.audioLength;
            viewHolder.tvTimeLength.setText(limitTime + "''");
            // Passing true marks the bubble as sent, where the received row passes false.
            resetAudioViewWidth(viewHolder.audioView.getAudioLayout(), limitTime, true);

            // TODO 是否正在播放中
            viewHolder.audioView.getImgAudio().setImageResource(msg.isPlaying ? R.drawable.icon_sent_voice_playing : R.drawable.icon_sent_voice);

            viewHolder.audioView.setOnAudioClickLisenter(new IOnAudioClickLisenter()
            {

                @Override
                public void onClick(View view)
                {
                    // The URL is read from the message when the bubble is tapped, falling back to
                    // an empty string for a null message.
                    playAudio(view.getContext(), msg != null ? msg.msgAudioUrl : "", new IOnAudioPlayerLisenter()
                    {

                        // Playback end restores the idle icon and clears the flag so later binds
                        // show the idle state.
                        @Override
                        public void onStop()
                        {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.icon_sent_voice);
                            msg.isPlaying = false;
                        }

                        @Override
                        public void onStart()
                        {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.icon_sent_voice_playing);
                            msg.isPlaying = true;
                        }
                    });
                }
            });
        }
    }
}
