/*
 * Binds a received group voice message to an AudioDdView row: avatar, nickname, duration, bubble
 * width, play/stop icon and unread dot. initHolderView caches the AudioDdView children once, and
 * bindItemViews resets and refills them on every bind because the row view is reused across
 * messages. Tapping the bubble hands the message's audio url to AudioPlayHelper. Its start and
 * stop callbacks swap the icon and record isPlaying on the message, so later binds show the same
 * state.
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
import com.pingan.im.ui.util.AudioPlayHelper;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

/**
 * 群聊语音（收到）
 */
public class AudioReceivedMsgView extends MessageDdItemView {

    public AudioReceivedMsgView(Activity mContext, MessageDd mData) {
        super(mContext, mData);
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_group_received_audio;
    }

    @Override
    protected void bindItemViews(BaseViewHolder convertView, final MessageDd mData) {
        if (convertView instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) convertView;
            LinearLayout llAudio = viewHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = llAudio.getLayoutParams();
            // The width is reset to WRAP_CONTENT before setAudioLayoutLength resizes the bubble,
            // so a width left by the row's previous message does not carry over.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            llAudio.setLayoutParams(layoutParams);

            //设置头像
            MessageDdViewHelper.loadHead(viewHolder.ivHead, mData.fromId);
            //设置昵称
            MessageDdViewHelper.showNickName(mData.fromId, viewHolder.tvNickName);

            //头像点击
            onClickUserIcon(viewHolder.ivHead, mData.fromId);

            //时间长度
            final int audioLength = mData == null ? 1 : mData.audioLength;
            // The suffix is the double-prime seconds mark, e.g. a length of 5 shows as 5″.
            viewHolder.tvTimeLength.setText(audioLength + "″");

            //调节长度
            AudioPlayHelper.setAudioLayoutLength(viewHolder.audioView.getAudioLayout(), audioLength, false);

            //播放url
            final String url = mData == null ? "" : mData.msgAudioUrl;

            //修改显示图标
            viewHolder.audioView.getImgAudio().setImageResource(mData.isPlaying ? R.drawable.ask_speechstop_nor : R.drawable.ask_speechplay_nor);

            // Read state is keyed by the audio url; the dot hidden by a tap comes back on the next
            // bind unless AudioPlayHelper then reports the url as read.
            boolean isRead = AudioPlayHelper.isAudioRead(viewHolder.audioView.getContext(), url);
            viewHolder.audioView.setUnReadDotImgVisibility(isRead ? View.GONE : View.VISIBLE);

            //点击播放
            viewHolder.audioView.setOnAudioClickLisenter(new AudioDdView.IOnAudioClickLisenter() {
                // The listener is replaced on every bind, so a tap plays the url captured from the
                // message bound at that moment.
                @Override
                public void onClick(View v) {
                    AudioPlayHelper.playAudio(v.getContext(), url, new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                        @Override
                        public void onStart() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechstop_nor);
                            mData.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            viewHolder.audioView.getImgAudio().setImageResource(R.drawable.ask_speechplay_nor);
                            mData.isPlaying = false;
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder convertView, View view) {
        if (convertView instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) convertView;
            // Holder fields are filled only when the inflated root is itself an AudioDdView, and
            // bindItemViews reaches every child through them.
            if (view instanceof AudioDdView) {
                AudioDdView audioView = (AudioDdView) view;
                viewHolder.llAudio = audioView.getAudioLayout();
                viewHolder.ivHead = audioView.getImgHead();
                viewHolder.tvTimeLength = audioView.getTimeLengthTextView();
                viewHolder.tvNickName = audioView.getTvNickName();

                viewHolder.audioView = audioView;
            }
        }
    }

    @Override
    public int getViewType() {
        // The ordinal of the adapter's row type serves as this row's view type, so received audio
        // rows are grouped apart from other kinds.
        return MessageDdAdapter.RowType.MSG_AUDIO_RECEIVED.ordinal();
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    class ViewHolder extends BaseViewHolder {

        AudioDdView audioView;
        LinearLayout llAudio;
        ImageView ivHead;
        TextView tvNickName, tvTimeLength;
    }
}
