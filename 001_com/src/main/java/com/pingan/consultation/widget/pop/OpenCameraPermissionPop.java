/*
 * Shows a full-screen confirmation popup inflated from a layout, with text from string resources.
 * Confirming dismisses it and calls OpenCameraListener.setOpen; cancelling only dismisses. A
 * single static instance is shared and rebuilt whenever getInstance gets a different context, and
 * a rebuilt instance has no listener, so setOpenCameraListener must be called after each
 * getInstance.
 */
package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.consultation.R;

public class OpenCameraPermissionPop extends PopupWindow {
	/**
	 * One shared instance. It is rebuilt when a different context is passed.
	 */
	public static OpenCameraPermissionPop instance;
	private Button mBtnContinue;
	private Button mBtnCancel;
	private TextView mTvContent;
	private Context mContext;


	/**
	 * mContext is assigned before init, because init reads resources through it.
	 */
	private OpenCameraPermissionPop(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	private OpenCameraPermissionPop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public static OpenCameraPermissionPop getInstance(Context context) {
		if (context == null) {
			return null;
		}
		// Contexts are compared by reference, so any other context object causes a fresh instance
		// to be built.
		if (instance == null || instance.mContext != context) {
			instance = new OpenCameraPermissionPop(context);
		}
		return instance;
	}

	private void init(final Context context) {
		View view = LayoutInflater.from(context).inflate(
			R.layout.pop_finish_video, null);
		if (view == null) {
			return;
		}
		mTvContent = (TextView) view.findViewById(R.id.tv_content);
		mBtnContinue = (Button) view.findViewById(R.id.btn_accept);
		mBtnCancel = (Button) view.findViewById(R.id.btn_finish);
		mTvContent.setText(mContext.getResources().getString(R.string.make_sure_close_video));
		mBtnCancel.setText(mContext.getResources().getString(R.string.cancel));
		mBtnContinue.setText(mContext.getResources().getString(R.string.sure));
		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.setOpen();
				}
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		// 设置弹出窗体的宽
		setWidth(-1);
		// 设置弹出窗体的高
		setHeight(-1);
		// 设置弹出窗体可点击
		setFocusable(true);
		// Touches outside do not dismiss the popup; the buttons are the way to close it.
		setOutsideTouchable(false);
		setBackgroundDrawable(new BitmapDrawable());
		// 刷新状态
		update();
	}

	public void setOpenCameraListener(OpenCameraListener listener) {
		this.listener = listener;
	}

	/**
	 * Stays null until setOpenCameraListener is called, and the confirm click checks for that.
	 */
	OpenCameraListener listener;
	public interface OpenCameraListener {
		void setOpen();
	}
}
