/*
 * Shows a full-screen popup, drawn entirely in code, telling the user they do not have enough
 * points for a consultation. The popup has a translucent dark backdrop and a centred rounded card
 * holding a message, a divider and two side-by-side buttons. createView builds the views and tags
 * them with resource ids, and initView finds them by those ids and wires the clicks.
 * setEarnListener must run before the window is shown: it is what makes the message visible, fills
 * its text and the positive button's label from the consult type and balance result, and stores
 * the listener. Either button closes the window first and then tells the stored IBtnClickListener.
 */
package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.im.core.util.ButtonClickUtils;

/**
 * 
 * @Description:积分不够提示
 */
public class IntegralLackPopNew extends PopupWindow {
	private static String TAG = IntegralLackPopNew.class.getSimpleName();

	private Button btn_obtain;
	private Button btn_canle;
	private static IntegralLackPopNew mInstance;
	private TextView tv_msg_no;
	IBtnClickListener clickListener;

	/**
	 * With a null context nothing is built, so the window has no content view.
	 */
	public IntegralLackPopNew(Context context) {
		super(context);
		if (context != null) {
			initView(context);
		}
	}

	/**
	 * Returns null for a null context. Otherwise it returns one cached instance, built the first
	 * time on the application context; contexts passed on later calls are ignored.
	 */
	public static IntegralLackPopNew getInstance(Context context) {
		if (context == null) {
			return null;
		}
		if (mInstance == null) {
			mInstance = new IntegralLackPopNew(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * initView itself returns early on a null context, so this path does not need its own check.
	 */
	public IntegralLackPopNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Because width and height are MATCH_PARENT, anchoring at bottom-centre still fills the
	 * screen. update(-1, -1) keeps the current size, since -1 means ignore, and only re-applies
	 * the window state.
	 */
	public void showWindowDown(View view) {
		this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		update(-1, -1);
	}

	private void initView(final Context context) {
		if (context == null) {
			return;
		}
		View view = createView(context);
		if (view == null) {
			return;
		}
		// These ids are the ones set in createView, so the two methods must stay in step.
		tv_msg_no = (TextView) view.findViewById(R.id.tv_msg_no_integral);
		LinearLayout ll_messages = (LinearLayout) view.findViewById(R.id.ll_pop_view);
		btn_canle = (Button) view.findViewById(R.id.btn_integral_canle);
		btn_canle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Repeated taps are filtered out. The window is dismissed before the callback, so
                // the callback sees it already closed.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    dismiss();
                    if (clickListener != null) {
                        clickListener.doNagitiveClick();
                    }
                }
			}
		});

		btn_obtain = (Button) view.findViewById(R.id.btn_integral_obtain);
		btn_obtain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    dismiss();
                    if (clickListener != null) {
                        clickListener.doPositiveClick();
                    }
                }
			}
		});
		// 消费内容区域的点击，避免点击穿透
		ll_messages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// -1 is MATCH_PARENT. A background drawable is set so that the focusable window can handle
		// outside touches and the back key.
		setContentView(view);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}


	/**
	 * Builds the hierarchy: a RelativeLayout holds the card, and the card holds the message, a
	 * horizontal line and the button row.
	 */
	private View createView(Context context) {
		// 整个弹出窗口
		RelativeLayout rll = new RelativeLayout(context);
		ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
		rll.setLayoutParams(llParams);
		rll.setBackgroundColor(Color.parseColor("#55000000"));

		// 内容弹出框
		LinearLayout ll_messages = new LinearLayout(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The card is full width less 30dp on each
		// side and is centred vertically.
		RelativeLayout.LayoutParams paramssss = new RelativeLayout.LayoutParams(-1,
			-2);
		paramssss.setMargins(convertDIP2PX(context, 30),
			convertDIP2PX(context, 30), convertDIP2PX(context, 30),
			convertDIP2PX(context, 30));
		paramssss.addRule(RelativeLayout.CENTER_IN_PARENT);
		ll_messages.setLayoutParams(paramssss);
		ll_messages.setBackgroundDrawable(getGradientDrawable(context));
		ll_messages.setOrientation(LinearLayout.VERTICAL);
		ll_messages.setId(R.id.ll_pop_view);

		rll.addView(ll_messages);

		TextView tv_msg_no = new TextView(context);
		LinearLayout.LayoutParams ppp = new LinearLayout.LayoutParams(-1, -2);
		ppp.setMargins(convertDIP2PX(context, 15), convertDIP2PX(context, 15),
			convertDIP2PX(context, 15), convertDIP2PX(context, 15));
		tv_msg_no.setLayoutParams(ppp);
		tv_msg_no.setGravity(Gravity.CENTER);
		tv_msg_no.setTextColor(Color.parseColor("#819196"));
		tv_msg_no.setTextSize(18f);
		// The message starts empty and hidden. Only setEarnListener makes it visible.
		tv_msg_no.setText("");
		tv_msg_no.setVisibility(View.GONE);
		tv_msg_no.setId(R.id.tv_msg_no_integral);
		ll_messages.addView(tv_msg_no);

		View lineView = addLine(context);
		ll_messages.addView(lineView);

		LinearLayout ll_gps = new LinearLayout(context);
		ll_gps.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		ll_gps.setBaselineAligned(true);
		// A 40dp minimum keeps the button row tappable even when the buttons wrap to less height.
		ll_gps.setMinimumHeight(convertDIP2PX(context, 40));
		ll_gps.setOrientation(LinearLayout.HORIZONTAL);
		ll_messages.addView(ll_gps);



		// Width 0 with weight 1 on both buttons splits the row evenly, with the 0.5dp divider
		// placed between them.
		Button btn_cancle = new Button(context);
		btn_cancle.setId(R.id.btn_integral_canle);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
			-2);
		p.weight = 1f;
		p.gravity = Gravity.CENTER;
		btn_cancle.setLayoutParams(p);
		btn_cancle.setText("不用了");
		btn_cancle.setTextColor(Color.parseColor("#5d6c7e"));
		btn_cancle.setGravity(Gravity.CENTER);
		// A null background removes the default button frame, so only the text shows on the card.
		btn_cancle.setBackgroundDrawable(null);
		btn_cancle.setTextSize(16f);
		ll_gps.addView(btn_cancle);


		// vertical divider line between the buttons
		View lineView_h = new View(context);
		lineView_h.setLayoutParams(new LinearLayout.LayoutParams(
			convertDIP2PX(context, 0.5f), -1));
		lineView_h.setBackgroundColor(Color.parseColor("#DDDDDD"));
		ll_gps.addView(lineView_h);



		Button btn_ok = new Button(context);
		btn_ok.setId(R.id.btn_integral_obtain);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(0,
			-2);
		pp.weight = 1f;
		pp.gravity = Gravity.CENTER;
		btn_ok.setLayoutParams(pp);
		btn_ok.setText("获取健康点");
		btn_ok.setTextColor(Color.parseColor("#ff5722"));
		btn_ok.setGravity(Gravity.CENTER);
		btn_ok.setBackgroundDrawable(null);
		btn_ok.setTextSize(16f);
		ll_gps.addView(btn_ok);

		return rll;
	}

	/**
	 * Builds a full-width horizontal divider 0.5dp tall.
	 */
	private View addLine(Context context) {
		View lineView = new View(context);
		lineView.setLayoutParams(new LinearLayout.LayoutParams(-1,
			convertDIP2PX(context, 0.5f)));
		lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));
		return lineView;
	}

	/**
	 * @Description:积分不够提示
	 * @param consultingContext
	 *            ：该界面的数据合集
	 * @param listener
	 *            : 不够时
	 */
	public void setEarnListener(final Context context,
	                            ConsultingContext consultingContext, final ISingleBtnClickListener listener) {

		// Convenience form that passes SPECIALIST as the fallback service type. The positive click
		// is forwarded only when a listener is given, and the negative click only logs a tracking
		// event.
		setEarnListener(context, consultingContext,
			ConsultType.SPECIALIST, new IBtnClickListener() {
				@Override
				public void doPositiveClick() {
					if (listener != null) {
						listener.doPositiveClick();
					}
				}

				@Override
				public void doNagitiveClick() {
					EventTracker.onEvent(context, "IM_MoreScore_Reject");
				}
			});
	}

	/**
	 * A consultType of 1 or more in the context wins; otherwise serviceType is used. Example:
	 * consultType 0 with serviceType SPECIALIST selects the specialist text. A null
	 * consultingContext leaves the text unchanged but still stores the listener.
	 */
	public void setEarnListener(Context context,
	                            ConsultingContext consultingContext, long serviceType,
	                            IBtnClickListener clickListener) {
		ConsultServiceType enumTypeCode = null;
		if (consultingContext != null) {
			if (consultingContext != null && consultingContext.consultType >= 1) {
				enumTypeCode = ConsultServiceType.getEnumTypeCode(consultingContext.consultType);
			} else {
				enumTypeCode = ConsultServiceType.getEnumTypeCode(serviceType);
			}
			int consumerType = consultingContext.checkUserBalanceResult == null ? 0 : consultingContext.checkUserBalanceResult.consumerType;

			// The message is shown first, then hidden again below when the type cannot be resolved
			// or has no text of its own.
			tv_msg_no.setVisibility(View.VISIBLE);
			if (enumTypeCode == null) {
				Log.e(TAG, "serviceType is unknown,serviceType = "
					+ serviceType + ",consultType = "
					+ (consultingContext == null ? null :
					consultingContext.consultType));
				tv_msg_no.setVisibility(View.GONE);
			} else {
				switch (enumTypeCode) {
					// Both family and chronic doctor types format consumerAmount into an HTML
					// string and relabel the positive button as buy. Without a balance result, a
					// generic title is shown instead.
					case FAMILY_DOCTOR:
					case CHRONIC_DOCTOR: {
						if (consultingContext.checkUserBalanceResult != null) {
							tv_msg_no.setText(Html.fromHtml(context.getString(R.string.no_integral_info,
								consultingContext.checkUserBalanceResult.consumerAmount)));
						} else {
							tv_msg_no.setText(context.getString(R.string.no_integral_title));
						}
						btn_obtain.setText(R.string.btn_name_buy);
						break;
					}
					// The specialist text includes both the amount needed and the current balance.
					case SPECIALIST: {
						if (consultingContext.checkUserBalanceResult != null) {
							tv_msg_no
								.setText(Html.fromHtml(context.getString(R.string.no_integral_details,
									consultingContext.checkUserBalanceResult.consumerAmount,
									consultingContext.checkUserBalanceResult.balance)));
						} else {
							tv_msg_no.setText(context.getString(R.string.no_integral_title));
						}
						btn_obtain.setText(context
							.getString(R.string.no_integral_obtain));
						break;
					}
					default: {
						LogUtil.e(context.getClass().getSimpleName(),
							"integral Lack,consumerType = " +
								(consultingContext.checkUserBalanceResult == null ? null :
									consultingContext.checkUserBalanceResult.consumerType));
						tv_msg_no.setVisibility(View.GONE);
						break;
					}
				}
			}
		}
		// Replaces any earlier listener; since the instance is shared, only the last caller's
		// listener receives clicks.
		this.clickListener = clickListener;
	}

	/**
	 * The (int) cast truncates. For example, 0.5dp gives 1px at density 3 but 0px at density 1.5,
	 * where 0.75 is truncated to 0.
	 */
	public int convertDIP2PX(Context context, float dip) {
		return (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * Builds the card background: a 1dp border in the grey-green colour, 8dp rounded corners and a
	 * white fill.
	 */
	private GradientDrawable getGradientDrawable(Context context) {
		int strokeWidth = convertDIP2PX(context, 1);
		// 圆角半径
		int roundRadius = convertDIP2PX(context, 8);
		// 填充色
		int strokeColor = Color.parseColor("#ffffffff");
		// 边框颜色
		int fillColor = Color.parseColor("#FFC2C4BE");

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setStroke(strokeWidth, fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setBounds(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
		gd.setColor(strokeColor);
		return gd;
	}

}
