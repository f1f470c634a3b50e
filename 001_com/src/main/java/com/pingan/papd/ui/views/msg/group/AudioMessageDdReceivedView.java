package com.pingan.papd.ui.views.msg.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer.IOnAudioPlayerLisenter;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.msg.MessageRowType;

/**
 * Received voice message row. The layout root is expected to be an AudioDdView with the avatar on
 * the left.
 */
public class AudioMessageDdReceivedView extends AudioMessageDdView {

    public AudioMessageDdReceivedView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_doctor_audio_group;
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_AUDIO_RECEIVED.ordinal();
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new AudioViewHolder(this);
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder holder, final MessageDd msg) {

        if (holder instanceof AudioViewHolder) {
            final AudioViewHolder holder1 = (AudioViewHolder) holder;

            // The width is reset to WRAP_CONTENT on each bind because a recycled row may still
            // carry the width set for a previous message.
            ViewGroup.LayoutParams layoutParam = holder1.audioView.getAudioLayout()
                    .getLayoutParams();
            layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder1.audioView.getAudioLayout().setLayoutParams(layoutParam);

            // 点击用户头像
            onClickDoctorHeaderView(holder1.ivHead, msg.fromId);
            // 加载用户头像
            loadReceivedUserIcon(holder1.ivHead, holder1.tvNickName);

            // A missing message is shown as 1 second.
            final int len = (msg == null ? 1 : msg.audioLength);
            holder1.tvTimeLength.setText(len + "″");
            // 动态调整层宽度
            resetAudioViewWidth(holder1.audioView.getAudioLayout(), len, false);

            // 获取语音url
            final String url = msg == null ? "" : msg.msgAudioUrl;

            // 未播放显示未读红点；播放显示未读消失
            holder1.audioView.getImgAudio().setImageResource(
                    msg.isPlaying ? R.drawable.audio_voice_playing
                            : R.drawable.audio_voice_blue);
            // The dot is visible until this URL has been marked as read.
            holder1.audioView.setUnReadDotImgVisibility(isReaded(url) ? View.GONE
                    : View.VISIBLE);

            // 监听声音点击
            holder1.audioView
                    .setOnAudioClickLisenter(new AudioDdView.IOnAudioClickLisenter() {

                        @Override
                        public void onClick(final View v) {

                            // 播放开始监听
                            playAudio(v.getContext(), url,
                                    new IOnAudioPlayerLisenter() {
                                        @Override
                                        public void onStop() {
                                            holder1.audioView
                                                    .getImgAudio()
                                                    .setImageResource(R.drawable.audio_voice_blue);
                                            msg.isPlaying = false;
                                        }

                                        @Override
                                        public void onStart() {
                                            holder1.audioView
                                                    .getImgAudio()
                                                    .setImageResource(R.drawable.audio_voice_playing);
                                            msg.isPlaying = true;
                                        }

                                    });
                        }
                    });

        }
    }

    static class AudioViewHolder extends MessageDdViewHolder {
        AudioDdView audioView;
        ImageView ivHead;
        TextView tvNickName;
        LinearLayout llAudio;
        TextView tvTimeLength;
        final AudioMessageDdReceivedView owner;

        public AudioViewHolder(AudioMessageDdReceivedView owner) {
            this.owner = owner;
        }

    }

    @Override
    protected void initHolderView(MessageDdViewHolder holder, View view) {
        if (holder instanceof AudioViewHolder) {
            AudioViewHolder holder1 = (AudioViewHolder) holder;
            if (view instanceof AudioDdView) {
                AudioDdView audioView = (AudioDdView) view;
                holder1.llAudio = audioView.getAudioLayout();
                holder1.ivHead = audioView.getImgHead();
                holder1.tvTimeLength = audioView.getTimeLengthTextView();
                holder1.tvNickName = audioView.getTvNickName();
                holder1.audioView = audioView;
            }
        }
    }

}
