/*
 * Builds a voice-message bubble in code from XML attributes, mirrored by a left/right flag. The
 * received (left) layout runs avatar, nickname, bubble and unread dot from left to right. The sent
 * (right) layout runs failure icon, loading icon, bubble and avatar. The constructor reads every
 * attribute into fields and recycles the TypedArray before calling addViews, which builds from
 * those fields. Child views get fixed ids so later siblings can anchor on earlier ones, and row
 * classes reach the children through the getters and attach their handlers through the two
 * listener setters.
 */
package com.pingan.im.ui.widget.groupchat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.im.ui.R;
import com.ixrovo.support.ui.widget.CircleImageView;

public class AudioDdView extends RelativeLayout {
	private static final String TAG = AudioDdView.class.getSimpleName();
	/**
	 * Defaults to true when the attribute is absent, so a view with no attributes lays out as
	 * received.
	 */
	private boolean isLeft;// 左边（头像+昵称->语音->泡),或右边（泡->语音->头像)
	private int imgHeadWidth;
	private int imgHeadHeight;
	private int imgHeadSrcResId;
	/**
	 * Stored in pixels, and the default is the value of WRAP_CONTENT, so an unset width keeps the
	 * bubble sized to its content.
	 */
	private int audioViewWidth;
	private int audioBackgroundResId;
	private int imgAudioWidth;
	private int imgAudioHeight;
	private int audioImgBackgroundResId;

	/**
	 * Applied only when positive; the left layout multiplies it by 1.5 and truncates, e.g. 10 px
	 * becomes a 15 px leading margin.
	 */
	private int audioImgMargin;

	/**
	 * Gap between avatar and bubble, put on the avatar's right in the left layout and on its left
	 * in the right layout.
	 */
	private int headerPopMargin;

	/**
	 * Only the starting text of the duration label; rows overwrite it when they bind.
	 */
	private int audioTimeLength;
	private int audioTimeLengthPadding;
	private int audioUnreadDotResId;
	private int audioSendLoadingResId;
	private int audioSendFailedResId;

	private ImageView imgHead;
	private TextView tvNickName;
	private ImageView imgAudio;

	private LinearLayout llAudio;
	private TextView tvTimeLength;
	private ImageView imgLoading;
	private ImageView imgSendFailed;
	/**
	 * Created only in the left layout, so on a right-side view it stays null.
	 */
	ImageView imgUnreadDot;

	IOnAudioClickLisenter onAudioClickLisenter;
	IOnAudioLongClickLisenter onAudioLongClickLisenter;

	/**
	 * Each attribute falls back to a default: 0 for resource ids and margins and WRAP_CONTENT for
	 * sizes. addViews treats a resource id of 0 as no image and skips it.
	 */
	public AudioDdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.AudioView);
		try {
			isLeft = ta.getBoolean(R.styleable.AudioView_left, true);
			imgHeadWidth = ta.getDimensionPixelSize(
					R.styleable.AudioView_img_head_width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imgHeadHeight = ta.getDimensionPixelSize(
					R.styleable.AudioView_img_head_height,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imgHeadSrcResId = ta.getResourceId(
					R.styleable.AudioView_img_head_src, 0);
			audioViewWidth = ta.getDimensionPixelSize(
					R.styleable.AudioView_audio_width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			audioBackgroundResId = ta.getResourceId(
					R.styleable.AudioView_audio_layout_background, 0);
			imgAudioWidth = ta.getDimensionPixelSize(
					R.styleable.AudioView_img_audio_width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imgAudioHeight = ta.getDimensionPixelSize(
					R.styleable.AudioView_img_audio_height,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			audioImgBackgroundResId = ta.getResourceId(
					R.styleable.AudioView_audio_img_background, 0);

			audioImgMargin = ta.getDimensionPixelSize(
					R.styleable.AudioView_img_audio_margin, 0);

			headerPopMargin = ta.getDimensionPixelSize(
					R.styleable.AudioView_header_pop_margin, 0);

			audioTimeLength = ta.getInt(
					R.styleable.AudioView_audio_time_length, 0);
			audioTimeLengthPadding = ta.getDimensionPixelSize(
					R.styleable.AudioView_audio_time_length_padding, 0);
			audioUnreadDotResId = ta.getResourceId(
					R.styleable.AudioView_audio_unread_dot, 0);
			audioSendLoadingResId = ta.getResourceId(
					R.styleable.AudioView_audio_send_loading, 0);
			audioSendFailedResId = ta.getResourceId(
					R.styleable.AudioView_audio_send_failed, 0);

		} finally {
			// Recycling in finally releases the TypedArray even if a lookup throws.
			ta.recycle();
		}
		addViews(context);
	}

	/**
	 * Views are added in dependency order: the avatar gets its id before the bubble anchors on it
	 * with RIGHT_OF or LEFT_OF. The bubble gets its id before the dot, loading and failure icons
	 * anchor on it.
	 */
	private void addViews(Context context) {
		RelativeLayout.LayoutParams llHeadParams = new RelativeLayout.LayoutParams(
				imgHeadWidth, imgHeadHeight);
		// 头像
		imgHead = new CircleImageView(context);
		if (imgHeadSrcResId > 0) {
			imgHead.setImageResource(imgHeadSrcResId);
		}
		// Without ALIGN_PARENT_RIGHT the avatar sits at the left edge, which is the received
		// layout.
		if (!isLeft) {
			llHeadParams
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			llHeadParams.setMargins(headerPopMargin, 0, 0, 0);
		} else {
			llHeadParams.setMargins(0, 0, headerPopMargin, 0);
		}
		imgHead.setId(R.id.img_view);
		addView(imgHead, llHeadParams);

		if (isLeft) {
			// 昵称
			tvNickName = new TextView(context);
			tvNickName.setId(R.id.tv_nick);
			tvNickName.setTextColor(context.getResources().getColor(R.color.im_group_nick));
			tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			RelativeLayout.LayoutParams nickParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			nickParams
					.addRule(RelativeLayout.RIGHT_OF, R.id.img_view);
			nickParams.setMargins((int) context.getResources().getDimension(R.dimen.margin_8dp), 0, 0, (int) context.getResources().getDimension(R.dimen.margin_5dp));
			addView(tvNickName, nickParams);
		}

		// 语音
		llAudio = new LinearLayout(context);
		LinearLayout.LayoutParams llAudioParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llAudio.setLayoutParams(llAudioParams);
		llAudio.setId(R.id.ll_audio);
		if (audioBackgroundResId > 0) {
			llAudio.setBackgroundResource(audioBackgroundResId);
		}
		// The unread dot is hidden after the outside listener runs, so the first tap both triggers
		// the row's action and clears the dot without a rebind.
		llAudio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(onAudioClickLisenter != null)
				{
					onAudioClickLisenter.onClick(arg0);
				}
				if(imgUnreadDot != null)
				{
					imgUnreadDot.setVisibility(View.GONE);
				}

			}
		});
		llAudio.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View gifmsgView) {
				if(onAudioLongClickLisenter != null)
				{
					onAudioLongClickLisenter.onLongClick(gifmsgView);
				}
				// Returning true consumes the long press even when no listener is set, so no click
				// follows it.
				return true;
			}
		});
		// Once addView runs, these RelativeLayout params replace the LinearLayout params set
		// above, and they are what setAudioViewWidth later edits.
		RelativeLayout.LayoutParams audioLayoutParams = new RelativeLayout.LayoutParams(
				audioViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		audioLayoutParams.addRule(
				isLeft ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF,
				R.id.img_view);
		// The right layout has no nickname view, so this rule has nothing to anchor on there.
		audioLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_nick);
		addView(llAudio, audioLayoutParams);

		// 语音图标
		imgAudio = new ImageView(context);
		LinearLayout.LayoutParams imgAudioParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imgAudioParams.gravity = Gravity.CENTER_VERTICAL;
		if (imgAudioWidth > 0) {
			imgAudioParams.width = imgAudioWidth;
		}
		if (imgAudioHeight > 0) {
			imgAudioParams.height = imgAudioHeight;
		}
		if (audioImgMargin > 0) {
			imgAudioParams.setMargins(isLeft ? (int) (audioImgMargin * 1.5) : audioImgMargin, 0, 5, 0);
		}
		if (audioImgBackgroundResId > 0) {
			imgAudio.setImageResource(audioImgBackgroundResId);
		}
		llAudio.addView(imgAudio, imgAudioParams);

		// 语音时长
		tvTimeLength = new TextView(context);
		LinearLayout.LayoutParams tvTimeLengthParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvTimeLengthParams.gravity = Gravity.CENTER_VERTICAL;
		// These margins and the padding below are raw pixels, not scaled by screen density.
		tvTimeLengthParams.setMargins(5, 0, 10, 0);
		tvTimeLength.setPadding(10, 0, 10, 0);
		// Concatenating with an empty string turns the int into its decimal text, e.g. 0 gives
		// "0".
		tvTimeLength.setText(audioTimeLength + "");
		llAudio.addView(tvTimeLength, tvTimeLengthParams);

		if (isLeft) {
			// 语音未读标识
			RelativeLayout.LayoutParams imgAudioParams1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imgAudioParams1
					.addRule(RelativeLayout.RIGHT_OF, R.id.ll_audio);
			imgAudioParams1
					.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_audio);
			imgUnreadDot = new ImageView(context);
			if (audioUnreadDotResId > 0) {
				imgUnreadDot.setImageResource(audioUnreadDotResId);
			}
			addView(imgUnreadDot, imgAudioParams1);
		} else {
			// Only the sent layout sets a text colour on the duration label; the received one
			// keeps the TextView default.
			tvTimeLength.setTextColor(Color.WHITE);
			// 语音加载
			RelativeLayout.LayoutParams imgAudioParams1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The loading icon sits directly left of the bubble and the failure icon sits left of
			// the loading icon. Both start hidden, so the row chooses which to show from the
			// message status.
			imgAudioParams1.addRule(RelativeLayout.LEFT_OF,
					R.id.ll_audio);
			imgAudioParams1.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
			imgAudioParams1.setMargins(0, 0, 10, 0);
			imgLoading = new ImageView(context);
			imgLoading.setId(R.id.img_send_loading);
			if (audioSendLoadingResId > 0) {
				imgLoading.setImageResource(audioSendLoadingResId);
			}
			imgLoading.setVisibility(View.GONE);
			addView(imgLoading, imgAudioParams1);
			// 语音状态
			RelativeLayout.LayoutParams imgAudioParams2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imgAudioParams2.addRule(RelativeLayout.LEFT_OF,
					R.id.img_send_loading);
			imgAudioParams2.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
			imgAudioParams2.setMargins(0, 0, 10, 0);
			imgSendFailed = new ImageView(context);
			imgSendFailed.setId(R.id.img_send_failed);
			if (audioSendFailedResId > 0) {
				imgSendFailed.setImageResource(audioSendFailedResId);
			}
			imgSendFailed.setVisibility(View.GONE);
			addView(imgSendFailed, imgAudioParams2);
		}
	}

	/**
	 * Edits the params already on the bubble rather than creating new ones, so its RelativeLayout
	 * rules are kept and only the width changes.
	 */
	public void setAudioViewWidth(int width) {
		if (llAudio != null) {
			ViewGroup.LayoutParams params = llAudio.getLayoutParams();
			params.width = width;
			llAudio.setLayoutParams(params);
		}
	}

	public ImageView getImgHead() {
		return imgHead;
	}

	public LinearLayout getAudioLayout() {
		return llAudio;
	}

	public TextView getTimeLengthTextView() {
		return tvTimeLength;
	}

	public ImageView getImgLoading() {
		return imgLoading;
	}

	public ImageView getImgSendFailed() {
		return imgSendFailed;
	}

	public ImageView getImgAudio() {
		return imgAudio;
	}

	public TextView getTvNickName() {
		return tvNickName;
	}

	/**
	 * Works only on left-side views, because imgUnreadDot is created only there.
	 */
	public void setUnReadDotImgVisibility(int status) {
		imgUnreadDot.setVisibility(status);
	}

	/**
	 * Callbacks receive the bubble LinearLayout as their view, since that is what the internal
	 * listeners pass on.
	 */
	public static interface IOnAudioClickLisenter {
		public void onClick(View v);
	}
	public static interface IOnAudioLongClickLisenter {
		public void onLongClick(View v);
	}

	/**
	 * Replaces any earlier listener; with none set, a tap only hides the unread dot.
	 */
	public void setOnAudioClickLisenter(IOnAudioClickLisenter onAudioClickLisenter) {
		this.onAudioClickLisenter = onAudioClickLisenter;
	}
	
	public void setOnAudioLongClickLisenter(IOnAudioLongClickLisenter onAudioLongClickLisenter) {
		this.onAudioLongClickLisenter = onAudioLongClickLisenter;
	}

}
