/*
 * Abstract base that holds one chat message for subclasses to render. Each subclass supplies a
 * layout id, a new holder, a method that finds the child views and one that binds message data
 * into them. Shared helpers attach avatar clicks that open the doctor detail or user info screen.
 * Other helpers load the received or sent avatar, falling back to a default drawable. A nested
 * long-click listener shows a dialog whose first item copies the message text to the clipboard.
 */
package com.pingan.papd.ui.views.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.papd.ui.activities.mine.MyInfoActivity;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.utils.IntentExtraKeys;

public abstract class MessageView implements IMessageView {

	private static final String TAG = MessageView.class.getSimpleName();
	
	/**
	 * The message this row renders; it may be null, in which case loadReceivedUserIcon does
	 * nothing.
	 */
	private MessageIm msg;
	public MessageView(MessageIm msg) {
		this.msg = msg;
	}
	public MessageIm getMessageIM() {
		return this.msg;
	}
	
	/**
	 * 获取该类Message 样式 布局View 控件
	 */
	protected abstract void initHolderView(MessageViewHolder holder, View view);
	
	/**
	 * 绑定View 上需要显示的数据
	 */
	protected abstract void bindItemViews(MessageViewHolder holder, MessageIm im);
	
	/**
	 * 获取该类Message 样式 layoutID
	 */
	protected abstract int getLayoutId();
	
	/**
	 * Subclasses return a new instance of their own nested holder type; their init and bind
	 * methods check that type with instanceof and ignore any other holder.
	 */
	protected abstract MessageViewHolder getMessageViewHolder();
	
	/**
	 * 开启医生详情界面
	 */
	final void startDoctorDetailActivity(Context context, long doctorId) {
		// Opens the doctor detail screen from the given context, passing the id under
		// IntentExtraKeys.DOCTOR_ID.
		Intent goDoctorDetailInt = new Intent();
		goDoctorDetailInt.setClass(context, DoctorDetailActivity.class);
		goDoctorDetailInt.putExtra(IntentExtraKeys.DOCTOR_ID, doctorId);
		context.startActivity(goDoctorDetailInt);
	}
	
	/**
	 * 对Message 中 显示医生ICON布局添加点击事件
	 */
	protected void onClickDoctorHeaderView( View adapterView, final long doctorId) {
		// Ids below 1 attach no listener; for example, a caller that passes 0 for a missing
		// message gets no click handling.
		if (adapterView != null && doctorId >= 1) {
			adapterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startDoctorDetailActivity(v.getContext(), doctorId);
				}
			});
		}
	}
	
	/**
	 * 对Message 中 显示用户ICON布局添加点击事件
	 */
	protected void onClickUserHeaderView(final View adapterView, long userId) {
		// The user id is only tested here and not sent to the screen; the intent always carries
		// the same fixed extra_come_from value.
		if (adapterView != null && userId >= 1) {
			adapterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(adapterView.getContext(), MyInfoActivity.class);
					intent.putExtra("extra_come_from", 8193);
					adapterView.getContext().startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * 加载聊天界面的医生头像
	 */
	protected void loadReceivedUserIcon(ImageView imageView) {
		// Looks up the cached sender by msg.fromId and asks for a "160x160" thumbnail of their
		// icon. An unknown sender gives an empty URL, so the default drawable is shown.
		if(imageView != null && msg != null) {
			Context context = PriDocApplication.getAppContext();
			ImUser imUser = ImDataManager.getInstance(context).getLocalImUser(msg.fromId);
			String iconUrl =  imUser == null ? "" : ImageUtils.getThumbnailFullPath(imUser.userIconUrl, "160x160");
			Log.d(TAG, "loadReceivedUserIcon()--->imUser=" + (imUser == null ? null : imUser.toString()) + ", iconUrl=" + iconUrl);
			if (TextUtils.isEmpty(iconUrl)) { // load default res
				imageView.setImageResource(R.drawable.image_user_default);
				imageView.setTag(null);
			} else {
				ImageLoaderUtil.loadImage(context, imageView, iconUrl, R.drawable.image_user_default, R.drawable.image_user_default);
			}
		}
	}
	
	/**
	 * Ignores the held message and always shows the logged-in user's icon from UserIMUtil, so
	 * every sent row shows the same avatar.
	 */
	protected void loadSendedUserIcon(ImageView imageView) {
		if(imageView != null) {
			Context context = PriDocApplication.getAppContext();
			String userIconUrl = UserIMUtil.getUserIconUrl();
			if (TextUtils.isEmpty(userIconUrl)) { // load default res
				imageView.setImageResource(R.drawable.image_user_default);
				imageView.setTag(null);
			} else {
				String iconUrl = ImageUtils.getImageFullUrl(userIconUrl);
				ImageLoaderUtil.loadImage(context, imageView, iconUrl, R.drawable.image_user_default);
			}
		}
	}
	
	 /**
     * 文本长按Listener
     */
    public static class MessageLongClickListener implements View.OnLongClickListener {

    	/**
    	 * The message that the copy action reads; it is captured when the listener is created, so
    	 * each bind must install a new listener.
    	 */
    	final MessageView messageView;
    	MessageIm mMsgIm;
    	
        public MessageLongClickListener(MessageView view, MessageIm msgIm) {
            this.messageView = view;
            this.mMsgIm = msgIm;
        }

        @Override
        public boolean onLongClick(View view) {
        	Context context = view.getContext();
        	final Context ctx = context;
        	String[] stringArray = context.getResources().getStringArray(R.array.msg_text_long_click_dialog);

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setItems(stringArray, new DialogInterface.OnClickListener() {
                    	
                        @SuppressWarnings({ "deprecation" })
						public void onClick(DialogInterface dialog, int which) {
                        	switch (which) {
                        	case 0:
                        		//复制
                        		android.text.ClipboardManager clipManager = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);  
                        		// A null message copies an empty string instead of throwing.
                        		clipManager.setText(mMsgIm == null ? "" : mMsgIm.msgText);
                        		break;
                        	}
                        }
                    });
            builder.show();
            return false;
        }

    }
}
