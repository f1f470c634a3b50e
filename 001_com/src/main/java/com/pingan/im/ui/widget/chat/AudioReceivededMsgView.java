package com.pingan.im.ui.widget.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.AudioPlayHelper;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

public class AudioReceivededMsgView extends MessageImItemView {
    private View.OnClickListener mUserIconClickLisenter;

    public AudioReceivededMsgView(MessageIm friendMsg, View.OnClickListener mUserIconClickLisenter) {
        super(friendMsg);
        this.mUserIconClickLisenter = mUserIconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View friendMsgView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_received_audio;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, final MessageIm item) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            View audioLayout = viewHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams ivAudioLp = audioLayout.getLayoutParams();
            //宽度 wrap内容
            ivAudioLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            audioLayout.setLayoutParams(ivAudioLp);
            //头像
            viewHolder.ivHead.setOnClickListener(mUserIconClickLisenter);
            AvatarHelper.showAvatar(viewHolder.ivHead, item.fromId);
            //语音时长
            int audioTimeLength = item == null ? 1 : item.audioLength;
            viewHolder.tvTimeLength.setText(audioTimeLength + "″");
            //calculate dynamic width
            AudioPlayHelper.adjustAudioWidth(viewHolder.audioView.getAudioLayout(), audioTimeLength, false);
            final String url = item == null ? "" : item.msgAudioUrl;
            viewHolder.audioView.setUnReadDotImgVisibility(AudioPlayHelper.isAudioPlayed(audioLayout.getContext(), url) ? View.GONE : View.VISIBLE);
            viewHolder.audioView.getImgAudio().setImageResource(item.isPlaying ? R.drawable.ask_speechstop_nor : R.drawable.ask_speechplay_nor);
            viewHolder.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {
                @Override
                public void onClick(View view) {
                    AudioPlayHelper.playAudio(view.getContext(), url, new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                        @Override
                        public void onStart() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechstop_nor);
                            item.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechplay_nor);
                            item.isPlaying = false;
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View itemView) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (itemView instanceof AudioView) {
                AudioView audioView = (AudioView) itemView;
                viewHolder.llAudio = audioView.getAudioLayout();
                viewHolder.ivHead = audioView.getImgHead();
                viewHolder.tvTimeLength = audioView.getTimeLengthTextView();
                viewHolder.audioView = audioView;
            }
        }
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_AUDIO_RECEIVED.ordinal();
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout llAudio;
        TextView tvTimeLength;
        AudioView audioView;

        private ViewHolder() {}
    }
}
