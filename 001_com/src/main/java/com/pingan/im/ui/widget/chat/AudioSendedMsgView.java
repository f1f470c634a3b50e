package com.pingan.im.ui.widget.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.AudioPlayHelper;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

public class AudioSendedMsgView extends MessageImItemView {

    private ResendListener<MessageIm> mLisenter;
    private View.OnClickListener mUserIconClickLisenter;

    public AudioSendedMsgView(MessageIm selfMsg, ResendListener<MessageIm> lisenter, View.OnClickListener mUserIconClickLisenter) {
        super(selfMsg);
        this.mLisenter = lisenter;
        this.mUserIconClickLisenter =mUserIconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View friendMsgView) {
        return (new ViewHolder());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_sended_audio;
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
            AvatarHelper.showMyAvatar(viewHolder.ivHead);
            viewHolder.ivHead.setOnClickListener(mUserIconClickLisenter);
            //语音时长
            int audioTimeLength = item == null ? 0 : item.audioLength;
            viewHolder.tvTimeLength.setText(audioTimeLength + "″");
            //calculate dynamic width
            AudioPlayHelper.adjustAudioWidth(viewHolder.audioView.getAudioLayout(), audioTimeLength, true);
            viewHolder.audioView.getImgAudio().setImageResource(item.isPlaying ? R.drawable.ask_speechstop_nor_do : R.drawable.ask_speechplay_nor_do);
            viewHolder.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {
                @Override
                public void onClick(View view) {
                    AudioPlayHelper.playAudio(view.getContext(), item != null ? item.msgAudioUrl : "", new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                        @Override
                        public void onStart() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechstop_nor_do);
                            item.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechplay_nor_do);
                            item.isPlaying = false;
                        }
                    });
                }
            });
            //状态 2: 发送中, -1: 发送失败
            viewHolder.ivLoading.setVisibility(2 == item.status ?
                    View.VISIBLE : View.GONE);
            viewHolder.ivSendFailed.setVisibility(
                    -1 == item.status ? View.VISIBLE : View.GONE);
            if (-1 == item.status) {
                AvatarHelper.bindResendClick(viewHolder.ivSendFailed, this, mLisenter);
            }

        }

    }


    @Override
    protected void initHolderView(BaseViewHolder holder, View itemView) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (itemView instanceof AudioView) {
                AudioView audioView = (AudioView) itemView;
                viewHolder.llAudio = audioView.getAudioLayout();
                viewHolder.tvTimeLength = audioView.getTimeLengthTextView();
                viewHolder.ivLoading = audioView.getImgLoading();
                viewHolder.ivSendFailed = audioView.getImgSendFailed();
                viewHolder.audioView = audioView;
                viewHolder.ivHead = audioView.getImgHead();
            }
        }
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_AUDIO_SENDED.ordinal();
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout llAudio;
        TextView tvTimeLength;
        ImageView ivLoading;
        ImageView ivSendFailed;
        AudioView audioView;

        private ViewHolder() {}
    }
}
