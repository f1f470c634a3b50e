package com.pingan.papd.ui.views.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.msg.IMessageView;
import com.pingan.papd.utils.RoomUtil;

import java.util.List;

/**
 * ImMsg 基类
 * 
 */
public abstract class BaseMessageView implements IMessageView {
	
	private static final String TAG = BaseMessageView.class.getSimpleName();

	private MessageDd msg;

	public BaseMessageView(MessageDd messageDd) {
		msg = messageDd;
	}

	public MessageDd getMessageDd() {
		return msg;
	}

	public View getView(LayoutInflater inflater, View view) {
		BaseViewHolder holder = null;
		if (null == view) {
			holder = getMessageViewHolder();
			view = inflater.inflate(getLayoutId(), null);
			initHolderView(holder, view);
			view.setTag(holder);
		} else {
			// A recycled view is taken to carry a holder of this row's type, which holds while the
			// adapter groups views by getViewType.
			holder = (BaseViewHolder) view.getTag();
		}

		bindItemViews(holder, getMessageDd());
		return view;
	}

	protected abstract int getLayoutId();

	protected abstract void bindItemViews(BaseViewHolder holder, MessageDd msg);

	protected abstract void initHolderView(BaseViewHolder holder, View view);

	protected abstract BaseViewHolder getMessageViewHolder();

	protected void onClickUserHeaderView(View headView, final long fromId) {
		if (headView == null) {
			return;
		}
		
	}


	
	
	protected boolean isTfsPath(String url) {
		return !TextUtils.isEmpty(url)
				&& url.toLowerCase().startsWith("tfs://");
	}
	
	
	/**用于绑定用户头像 */
	protected void loadReceivedUserIcon(ImageView head) {
		if (null == head || null == msg) {
			return;
		}
		long fromId = msg.fromId;
		// -1 comes back for a null context, a sender id below 1, or an index past the available
		// drawables.
		int headerId = getRecordMessageUserHeaderId(PriDocApplication.getAppContext(), fromId);
		if (-1 == headerId) {
			// 默认头像
			head.setImageResource(2130838082);
		} else {
			head.setImageResource(headerId);
		}

		head.setTag(null);
	}
	
	
	private int getRecordMessageUserHeaderId(Context context, long fromId) {
		int headerId = -1;
		if (context == null || fromId < 1 ) {
			return headerId;
		}
		// The sender id picks one of up to 12 avatars: id 25 gives index 1. An index at or beyond
		// the list size, or a null list, yields -1.
		int index = (int) (fromId % 12);
		List<Integer> ROOM_DRAWS = RoomUtil.getRoomIds(context);
		if (index < (null == ROOM_DRAWS ? 0 : ROOM_DRAWS.size())) {
			headerId = ROOM_DRAWS.get(index);
		}
		return headerId;
	}

	public static class BaseViewHolder {

		protected BaseViewHolder() {
		}

		protected BaseViewHolder(BaseMessageView view) {
		}

	}

	/**消息长按事件 */
	public class MessageLongClickListener implements
			View.OnLongClickListener {

		MessageDd mMsgIm;
		public MessageLongClickListener(BaseMessageView view, MessageDd messageIm) {
			mMsgIm = messageIm;
		}

		@Override
		public boolean onLongClick(View v) {
			Context context = v.getContext();
			String[] items = context.getResources().getStringArray(
					R.array.pri_arrays);
			final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					// 复制
					case 0:
						// Item 0 copies the message text, or an empty string if the message is
						// null; other items copy nothing.
						ClipboardManager clip = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
				
				// 复制内容到剪贴板
						clip.setText(null == mMsgIm ? "" : mMsgIm.msgText);
						break;
					default:
						break;
					}

				}
			}).show();
			// Returning false reports the long press to the view as not handled.
			return false;
		}

	}
}
