/*
 * Shows a loading dialog whose layout is chosen once, at construction. A non-empty message gets
 * the text layout with that message. A null or empty message gets the icon-only layout. In both
 * cases the icon's frame animation starts right away.
 */
package com.ixrovo.sharemodule.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.sharemodule.R;

public class LoadingDialog extends Dialog {

	private Context context;
	private ImageView iconView;
	private TextView messageView;

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		setupView(context, message);
	}

	private void setupView(Context context, String message) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView;
		// Both layouts must contain iv_loading_icon, because the lookup after this branch uses
		// whichever view was set as content.
		if (!TextUtils.isEmpty(message)) {
			contentView = inflater.inflate(R.layout.loading_text_view, null);
			this.setContentView(contentView);
			this.messageView = ((TextView) contentView.findViewById(R.id.tv_loading_message));
			messageView.setText(message);
		} else {
			contentView = inflater.inflate(R.layout.loading_icon_view, null);
			this.setContentView(contentView);
		}
		this.iconView = (ImageView) contentView.findViewById(R.id.iv_loading_icon);
		// The icon's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable rocketAnimation = (AnimationDrawable) iconView.getBackground();
		rocketAnimation.start();
	}
}
