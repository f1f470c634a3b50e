/*
 * Binds a sent group voice message to a right-side AudioDdView: own avatar, duration, bubble
 * width, play/stop icon, and the sending and failure icons. initHolderView caches the view's
 * children once, and bindItemViews refreshes all of them on each bind because rows are reused. A
 * tap on the bubble plays the message's audio url through AudioPlayHelper, whose callbacks swap
 * the icon and keep isPlaying on the message. A tap on the failure icon asks MessageDdViewHelper
 * to resend this item through the listener given to the constructor.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.AudioPlayHelper;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

/**
 * 群聊语音（发送）
 */
public class AudioSendedMsgView extends MessageDdItemView {

    /**
     * Handed unchanged to resendMessage when the failure icon is tapped.
     */
    ResendListener<MessageDd> mResendLisenter;

    public AudioSendedMsgView(Activity mContext, MessageDd mData, ResendListener<MessageDd> mResendLisenter) {
        super(mContext, mData);
        this.mResendLisenter = mResendLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_group_sended_audio;
    }

    @Override
    protected void bindItemViews(BaseViewHolder convertView, final MessageDd mData) {
        if (convertView instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) convertView;

            LinearLayout llAudio = viewHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = llAudio.getLayoutParams();
            // Reset before setAudioLayoutLength so the width left by the row's previous message
            // does not carry over.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            llAudio.setLayoutParams(layoutParams);
            //头像
            MessageDdViewHelper.showSelfHead(viewHolder.ivHead);
            //点击头像
            onClickUserIcon(viewHolder.ivHead, mData.fromId);

            // A missing message shows 0″, where the received row shows 1″; the true flag passed
            // below marks this as the sent variant for setAudioLayoutLength.
            final int audioLength = mData == null ? 0 : mData.audioLength;
            viewHolder.tvTimeLength.setText(audioLength + "″");
            AudioPlayHelper.setAudioLayoutLength(viewHolder.audioView.getAudioLayout(), audioLength, true);

            //修改显示图标
            viewHolder.audioView.getImgAudio().setImageResource(mData.isPlaying ? R.drawable.ask_speechstop_nor_do : R.drawable.ask_speechplay_nor_do);

            //点击播放音频
            viewHolder.audioView.setOnAudioClickLisenter(new AudioDdView.IOnAudioClickLisenter() {
                @Override
                public void onClick(View v) {
                    // The url is read at tap time from the captured message, so a null message
                    // plays an empty url.
                    AudioPlayHelper.playAudio(v.getContext(), mData != null ? mData.msgAudioUrl : "", new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                        @Override
                        public void onStart() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechstop_nor_do);
                            mData.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechplay_nor_do);
                            mData.isPlaying = false;
                        }
                    });
                }
            });
            //消息状态：2 发送中，-1 发送失败
            viewHolder.ivLoading.setVisibility(mData.status == 2 ? View.VISIBLE : View.GONE);

            //失败的点击
            viewHolder.ivSendFailed.setVisibility(mData.status == -1 ? View.VISIBLE : View.GONE);
            // The listener is attached only for failed messages. For other statuses a listener
            // from an earlier bind may stay on the icon, but the icon is hidden and so cannot be
            // tapped.
            if (mData.status == -1) {
                viewHolder.ivSendFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDdViewHelper.resendMessage(v, AudioSendedMsgView.this, mResendLisenter);
                    }
                });
            }
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder convertView, View view) {
        if (convertView instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) convertView;
            // No nickname is cached because the right-side AudioDdView never creates one.
            if (view instanceof AudioDdView) {
                AudioDdView audioView = (AudioDdView) view;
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
        // A row type distinct from the received one, so sent and received audio rows report
        // different view types.
        return MessageDdAdapter.RowType.MSG_AUDIO_SENDED.ordinal();
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    class ViewHolder extends BaseViewHolder {

        AudioDdView audioView;
        LinearLayout llAudio;
        TextView tvTimeLength;
        ImageView ivLoading, ivSendFailed;

        //头像
        ImageView ivHead;
    }
}
