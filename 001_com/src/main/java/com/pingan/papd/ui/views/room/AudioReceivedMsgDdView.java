/*
 * Builds the chat row for a received audio message, supplying its layout, holder type and view
 * type. initHolderView caches the row's AudioView and its children, and bindItemViews fills them
 * from a MessageDd. The click handler starts playback, and its start and stop callbacks swap the
 * voice icon and write isPlaying back onto the message, so that flag is the state shared between
 * binding and playback.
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

public class AudioReceivedMsgDdView extends BaseAudioMsgDdView
{
    public AudioReceivedMsgDdView(MessageDd msg)
    {
        super(msg);
    }

    /**
     * Holds the row's child views, all taken from its AudioView by initHolderView.
     */
    class AudioViewHolder extends BaseViewHolder
    {
        LinearLayout llAudio;
        ImageView ivHead;
        TextView tvTimeLength;
        AudioView audioView;

        AudioViewHolder()
        {
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.list_item_audio_to;
    }

    @Override
    protected BaseViewHolder getMessageViewHolder()
    {
        return new AudioViewHolder();
    }

    @Override
    public int getViewType()
    {
        // The ordinal of RECEIVED_AUDIO tells this row kind apart from the sent audio row, which
        // returns SEND_AUDIO.
        return MsgRowType.RECEIVED_AUDIO.ordinal();
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View rootView)
    {
        if (holder instanceof AudioViewHolder)
        {
            AudioViewHolder viewHolder = (AudioViewHolder)holder;

            // Unlike the sent row, the AudioView is looked up by id inside the inflated root.
            viewHolder.audioView = (AudioView)rootView.findViewById(R.id.audio_holder_view);

            viewHolder.llAudio = viewHolder.audioView.getAudioLayout();
            viewHolder.ivHead = viewHolder.audioView.getImgHead();
            viewHolder.tvTimeLength = viewHolder.audioView.getTimeLengthTextView();
        }
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd msg)
    {
        if (holder instanceof AudioViewHolder)
        {
            final AudioViewHolder viewHolder = (AudioViewHolder)holder;
            View audioLayout = viewHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            // Resets the bubble to wrap content on each bind before its width is recomputed from
            // the audio length.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            audioLayout.setLayoutParams(layoutParams);

            // TODO 设置未读小红点
            viewHolder.audioView.setUnReadDotImgVisibility(View.GONE);

            loadReceivedUserIcon(viewHolder.ivHead);

            // A null message counts as zero seconds; a 7 second clip shows as 7''.
            int limitTime = msg == null ? 0 : msg.audioLength;
            viewHolder.tvTimeLength.setText(limitTime + "''");
            // The false flag marks this as a received bubble; the sent row passes true.
            resetAudioViewWidth(viewHolder.audioView.getAudioLayout(), limitTime, false);

            // TODO 设置未读小红点
            final String url = msg == null ? "" : msg.msgAudioUrl;
            // The unread dot is shown until isReaded reports the audio URL as read.
            viewHolder.audioView.setUnReadDotImgVisibility(isReaded(url) ? View.GONE : View.VISIBLE);

            // TODO 是否正在播放中
            boolean isPlaying = msg.isPlaying;

            // The icon follows the stored flag, so a row bound while its audio plays still shows
            // the playing icon.
            viewHolder.audioView.getImgAudio().setImageResource(isPlaying ? R.drawable.icon_unread_voice_playing : R.drawable.icon_unread_voice);

            viewHolder.audioView.setOnAudioClickLisenter(new IOnAudioClickLisenter()
            {
                @Override
                public void onClick(View view)
                {
                    // The URL captured at bind time is played; the callbacks update this holder's
                    // icon and the message's flag.
                    playAudio(view.getContext(), url, new IOnAudioPlayerLisenter()
                    {

                        @Override
                        public void onStop()
                        {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.icon_unread_voice);
                            msg.isPlaying = false;
                        }

                        @Override
                        public void onStart()
                        {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.icon_unread_voice_playing);
                            msg.isPlaying = true;
                        }
                    });
                }
            });
        }
    }
}
