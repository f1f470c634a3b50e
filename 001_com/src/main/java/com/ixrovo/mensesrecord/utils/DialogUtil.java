/*
 * Builds two kinds of Dialog. One is a sheet anchored to the bottom of the screen that wraps a
 * caller's view. The other is a message dialog inflated from a layout, whose title, text and two
 * buttons each appear only when given. The message dialog gets its view through inflateLayout,
 * which swaps an Activity for its application context before taking the LayoutInflater. Both
 * methods return the dialog unshown, so the caller still has to call show().
 */
package com.ixrovo.mensesrecord.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.mensesrecord.R;

/**
 * 生成dialog
 */
public class DialogUtil {

    /**
     * 创建一个由底部上升的dialog
     */
	public static Dialog createBottomDialog(Context context, View view){
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		// A minimum width far larger than any screen makes the content ask for all the width the
		// window allows, so the sheet spans the screen.
		view.setMinimumWidth(10000);
		// The attributes object is edited in place and then passed back through
		// onWindowAttributesChanged, so the window takes the bottom gravity and offsets.
		WindowManager.LayoutParams param=dialog.getWindow().getAttributes();
		param.x=0;
		param.y=-1000;
		param.gravity=Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(param);
		// Only a touch outside closes this sheet; nothing here turns off the back key.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		return dialog;
	}

    /**
     * 创建 有确认和取消按钮的dialog
     *
     * @param title          （设置null则不显示标题）
     * @param content        (设置null则不显示内容)
     * @param okText         确定按钮的文字（设置null则不显示按钮）
     * @param cancelText     取消按钮的文字（设置null则不显示按钮）
     * @param okListener     确认按钮监听(设置null 则点击后关闭对话框)
     * @param cancelListener 默认监听会关闭对话框
     */
   	public static Dialog createMessageDialog(Context context, String title,
                                             String content, String okText, String cancelText,
                                             View.OnClickListener okListener, View.OnClickListener cancelListener) {


   		// Inflation returns null only for a null context, so context must be non-null or the
   		// findViewById calls below fail.
   		final View view = inflateLayout(context, R.layout.custom_msg_dlg);
   		
   		final Dialog dialog = new Dialog(context, R.style.kangzai_dialog);
   		dialog.setContentView(view);
        // With cancel turned off, the back key does not close the dialog; only the buttons or the
        // caller's listeners can close it.
        dialog.setCancelable(false);
   		TextView titleText = (TextView) view.findViewById(R.id.msg_dlg_title);
   		TextView contentText = (TextView) view.findViewById(R.id.msg_dlg_content);
   		Button btnCancel = (Button) view.findViewById(R.id.msg_dialog_btn_cancel);
   		Button btnOk = (Button) view.findViewById(R.id.msg_dialog_btn_ok);
   		
   		// Each null argument hides its view with GONE, so it takes no space; passing null for both
   		// button texts leaves a dialog with no button.
   		if(title != null){
   			titleText.setText(title);
   		}else{
   			titleText.setVisibility(View.GONE);
   		}
   		
   		if(content != null){
   			contentText.setText(content);
   		}else{
   			contentText.setVisibility(View.GONE);
   		}
   		
   		if(cancelText != null){
   			btnCancel.setText(cancelText);
   		}else{
   			btnCancel.setVisibility(View.GONE);
   		}
   		
   		if(okText != null){
   			btnOk.setText(okText);
   		}else{
   			btnOk.setVisibility(View.GONE);
   		}
   		// The default cancel handler records the click and dismisses the dialog. A caller-supplied
   		// listener replaces it entirely, so that listener has to dismiss the dialog itself.
   		if(cancelListener == null){
   			btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                    dialog.dismiss();

                }
   			});
   		}else{
   			btnCancel.setOnClickListener(cancelListener);
   		}
   		
   		// The same rule holds for OK: with a null listener the button only closes the dialog.
   		if(okListener == null){
   			btnOk.setOnClickListener(new View.OnClickListener() {	
   				@Override
   				public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                    if (dialog != null) {
   						dialog.dismiss();
   					}
   				}
   			});
   		}else{
   			btnOk.setOnClickListener(okListener);
   		}
   		
   		
   		
   		return dialog;
   	}
   	
    /**
     * Inflates with no parent, so the layout_ attributes on the layout's root element are not
     * applied. Returns null for a null context.
     */
    public static View inflateLayout(Context activityContext, int layoutId) {
    	LayoutInflater inflater = getLayoutInflater(activityContext);
    	if (inflater == null) {
    		return null;    		
    	}
    	
    	View view = inflater.inflate(layoutId, null);
    	return view;
    }
    
    private static LayoutInflater getLayoutInflater(Context activityContext) {
    	Context applicationContext = toApplicationContext(activityContext);
    	if (applicationContext == null) {
    		return null;    		
    	}
    	
    	LayoutInflater inflater = LayoutInflater.from(applicationContext);
    	return inflater;
    }
    
    /**
     * An Activity is exchanged for its application context, so inflated views take the application
     * theme rather than the Activity's theme; any other context is used as given.
     */
    private static Context toApplicationContext(Context activityContext) {
    	if (activityContext instanceof Activity) {
    		return activityContext.getApplicationContext();    		
    	} 
    	else {
    		return activityContext;    		
    	}
    }
}
