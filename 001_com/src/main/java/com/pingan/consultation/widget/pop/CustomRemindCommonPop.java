/*
 * A full-screen popup with an optional title, a detail line and two buttons; each button first
 * calls the current IBtnClickListener, if there is one, and then dismisses the pop. The views are
 * looked up once when the pop is built, and the set methods only fill in the texts and replace the
 * listener, so one of them should run before the pop is shown. The String setters parse title and
 * detail as HTML and feed into setCustomSpannedClickListener, while the single-listener setters
 * wrap an ISingleBtnClickListener whose negative click does nothing.
 */
package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

public class CustomRemindCommonPop extends BasePopWindow {

	TextView tvTitle, tvDetail;

	Button btnPositive, btnNegative;

	private static ExitQueuePop mInstance;

	/**
	 * Replaced by each set method call; while it is null, both buttons only dismiss the pop.
	 */
	IBtnClickListener clickListener;

	public CustomRemindCommonPop(Context context) {
		super(context);
		initView(context);
	}

	public CustomRemindCommonPop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_common_custom_remind, null);
		if (view != null) {
			tvTitle = (TextView) view.findViewById(R.id.pop_tv_title);
			tvDetail = (TextView) view.findViewById(R.id.pop_tv_detail);
			btnPositive = (Button) view.findViewById(R.id.pop_btn_positive);
			btnNegative = (Button) view.findViewById(R.id.pop_btn_negative);

			btnPositive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 // The callback runs before dismiss, so the listener runs while the pop is
					 // still showing.
					 if (clickListener != null) {
			              clickListener.doPositiveClick();
			          }
			          dismiss();
				}
			});

			btnNegative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if (clickListener != null) {
			              clickListener.doNagitiveClick();
			          }
			          dismiss();
				}
			});

			// The window is full-screen and focusable and accepts outside touches; the background
			// drawable is set so that PopupWindow can handle those touches.
			setContentView(view);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setBackgroundDrawable(new BitmapDrawable());

			update();
		}
	}

	public void setCustomSpannedClickListener(Spanned title, Spanned detail, String positiveText, String nagative, IBtnClickListener clickListener) {
		if (tvTitle != null) {
			// An empty or null title hides the title view, leaving the detail line on its own; the
			// detail text is set even when it is empty.
			if (!TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
			} else {
				tvTitle.setVisibility(View.GONE);
			}
		}
		if (tvDetail != null) {
			tvDetail.setText(detail);
		}
		if (btnPositive != null) {
			btnPositive.setText(positiveText);
		}
		if (btnNegative != null) {
			btnNegative.setText(nagative);
		}

		this.clickListener = clickListener;
	}

	public void setCustomSpannedSingleClickListener(Spanned title, Spanned detail, String positiveText, String nagative, final ISingleBtnClickListener listener) {
		setCustomSpannedClickListener(title, detail, positiveText, nagative, new IBtnClickListener() {

			@Override
			public void doPositiveClick() {
				listener.doPositiveClick();
			}

			@Override
			public void doNagitiveClick() {
				// negative click only dismisses the pop
			}
		});
	}

	public void setCustomClickListener(String title, String detail, String positiveText, String nagative, IBtnClickListener listener) {
		// Only title and detail go through Html.fromHtml, so markup in them is rendered; the
		// button labels are plain text.
		setCustomSpannedClickListener(Html.fromHtml(title), Html.fromHtml(detail), positiveText, nagative, listener);
	}

	public void setCustomSingleClickListener(String title, String detail, String positiveText, String nagative, ISingleBtnClickListener listener) {
		setCustomSpannedSingleClickListener(Html.fromHtml(title), Html.fromHtml(detail), positiveText, nagative, listener);
	}
}
