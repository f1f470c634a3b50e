/*
 * Shows a voice message sent by the user: like the received row it plays through the shared player
 * and mirrors play state in MessageIm.isPlaying, but with the white icon set. It also reflects the
 * send status, a status of 2 showing a loading image and -1 a failure image. Tapping the failure
 * image opens a dialog that hands this view to the IResendLisenter given at construction through
 * onConfirm or onCancel.
 */
package com.pingan.papd.ui.views.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

public class AudioMessageSendedView extends AudioMessageView {
    /**
     * May be null; then the dialog buttons only close the dialog.
     */
    IResendLisenter resendLisenter;

    public AudioMessageSendedView(MessageIm mi, IResendLisenter resendLisenter) {
        super(mi);
        this.resendLisenter = resendLisenter;
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_AUDIO_SENDED.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg_audio_send;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new AudioViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View rootView) {
        if(holder instanceof AudioViewHolder) {
            AudioViewHolder messageHolder = (AudioViewHolder) holder;
            if(rootView instanceof AudioView) {
                AudioView audioView = (AudioView)rootView;
                messageHolder.llAudio = audioView.getAudioLayout();
                messageHolder.tvTimeLength = audioView.getTimeLengthTextView();
                messageHolder.ivLoading = audioView.getImgLoading();
                messageHolder.ivSendFailed = audioView.getImgSendFailed();
                messageHolder.audioView = audioView;
                messageHolder.ivHead = audioView.getImgHead();
            }

        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm mi) {
        if(holder instanceof AudioViewHolder) {
            final AudioViewHolder audioHolder = (AudioViewHolder) holder;
            View audioLayout = audioHolder.audioView.getAudioLayout();
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            // WRAP_CONTENT lets the right padding from resetAudioViewWidth set the bubble width.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            audioLayout.setLayoutParams(layoutParams);
            loadSendedUserIcon(audioHolder.ivHead);
            onClickUserHeaderView(audioHolder.ivHead, mi.fromId);
            // Unlike the received row, a missing message counts as length 0, which gives zero
            // extra padding.
            final int len = (mi == null) ? 0 : mi.audioLength;
            audioHolder.tvTimeLength.setText(len + "″");
            resetAudioViewWidth(audioHolder.audioView.getAudioLayout(), len, true);
            final MessageIm im = mi;
            audioHolder.audioView.getImgAudio().setImageResource((im.isPlaying ? R.drawable.round_voice_playing_wt : R.drawable.round_voice_play_wt));
            audioHolder.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {
                @Override
                public void onClick(View v) {
                    // The url is read from im at tap time, so a null message passes an empty
                    // string and playAudio returns without playing.
                    playAudio(v.getContext(), im != null ? im.msgAudioUrl : "", new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                        @Override
                        public void onStart() {
                            audioHolder.audioView.getImgAudio().setImageResource(R.drawable.round_voice_playing_wt);
                            im.isPlaying = true;
                        }

                        @Override
                        public void onStop() {
                            audioHolder.audioView.getImgAudio().setImageResource(R.drawable.round_voice_play_wt);
                            im.isPlaying = false;
                        }
                    });
                }
            });

            // Both images are recomputed on every bind so a recycled row drops the indicators of
            // its previous message; any status other than 2 or -1 hides both.
            audioHolder.ivLoading.setVisibility((2 == mi.status) ? View.VISIBLE : View.GONE);
            audioHolder.ivSendFailed.setVisibility((-1 == mi.status) ? View.VISIBLE : View.GONE);
            // The retry listener is attached only for a failed message; on other statuses the
            // image is GONE, so a listener left from a recycled row cannot be tapped.
            if(-1 == mi.status) {
                audioHolder.ivSendFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRetryDialog(v.getContext());
                    }
                });
            }
        }
    }

    /**
     * Builds and shows a two-button dialog on the given context; the positive button calls
     * onConfirm and the negative button onCancel, each passing this view so the listener knows
     * which message to act on.
     */
    final void showRetryDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("是否重发？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(resendLisenter != null) {
                    resendLisenter.onConfirm(AudioMessageSendedView.this);
                }
            }
        }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(resendLisenter != null) {
                    resendLisenter.onCancel(AudioMessageSendedView.this);
                }
            }
        }).show();
    }

    class AudioViewHolder extends MessageViewHolder {
        LinearLayout llAudio;
        ImageView ivHead;
        TextView tvTimeLength;
        ImageView ivLoading;
        ImageView ivSendFailed;
        AudioView audioView;
    }
}
