/*
 * Renders the consultation-request row that the sender sees. initHolderView looks up the text,
 * time and avatar views into a ViewHolder. bindItemViews reads the message's JSON text to build
 * "description(sex,number)", sets the send time and a long-click listener, and loads the sender's
 * avatar. bindItemViews uses the holder fields that initHolderView sets, so initHolderView must
 * have run on the same holder first.
 */
package com.pingan.consultation.widget.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.util.AvatarLoader;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.ui.MessageLongClickListener;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

import java.util.Map;

import org.fentanex.util.JsonMapper;

/**
 * 发送申请时发送的信息
 */
public class PutConsultingMessageDdSendedView extends MessageDdItemView {

	private static final String TAG = PutConsultingMessageDdSendedView.class
			.getSimpleName();
	
	public PutConsultingMessageDdSendedView(MessageDd messageDd) {
		super(messageDd);
	}
	
	@Override
	protected BaseViewHolder getBaseViewHolder(View convertView) {
		return new ViewHolder();
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		if (holder instanceof ViewHolder) {
			ViewHolder vh = (ViewHolder) holder;

			vh.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			vh.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_user);

			// The time view is hidden here, yet bindItemViews still sets its text on every bind.
			vh.tvTime.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd msg) {
		if (holder instanceof ViewHolder) {
			ViewHolder vh = (ViewHolder) holder;

		
			// Cleared first, so an empty or unparsable message does not keep a recycled row's text.
			vh.tvMsg.setText("");
			String strMsg = msg.msgText == null ? "" : msg.msgText;
			if (!TextUtils.isEmpty(strMsg)) {
				Map map;
				try {
					map = JsonMapper.json2map(strMsg);
					if (map != null) {
						// The age is cast to Double, so a value of any other type makes the cast
						// throw. The generic catch below swallows that and leaves the text empty.
						// A missing age counts as 0.
						Double age = (Double) map.get("age");
						int iAge = age != null ? age.intValue() : 0;
						String description = (String) map.get("description");
						String sex = (String) map.get("gender");

						// Only the exact string "MALE" gives 男. Any other value, including a
						// missing gender, gives 女, so sex is never empty after this line.
						sex = "MALE".equals(sex) ? "男" : "女";

						String strSex = "";
						if (!TextUtils.isEmpty(sex)) {
							strSex += sex;
						}

						// For iAge 30 the branch below appends 30 / 12 = 2. For iAge 8 it appends
						// 8 % 12 = 8, which equals iAge for any value from 0 to 11.
						int m = iAge % 12;
						int y = 0;
						if (iAge >= 12) {
							y = iAge / 12;
							strSex += "," + y;
						} else {
							strSex += "," + m;
						}
						// With description "头痛", gender "MALE" and age 30, the text becomes
						// "头痛(男,2)". With no description, only "(男,2)" is shown.
						String strDescription = "(" + strSex + ")";
						if (!TextUtils.isEmpty(description)) {

							description += strDescription;
						} else {
							
							description = strDescription;
						}
						vh.tvMsg.setText(description);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					Log.w(TAG, "bindItemViews()--->Json解析时发生异常!json="
							+ strMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			vh.tvTime.setText(DateUtil.long2String(msg.msgSendDate, "MM-dd HH:mm"));
			vh.tvMsg.setOnLongClickListener(new MessageLongClickListener(msg));

			AvatarLoader.display(vh.ivHead.getContext(), vh.ivHead, msg.fromId);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_sended_put_consult;
	}

	@Override
	public int getViewType() {
		return MessageAdapter.RowType.PUT_MSG.ordinal();
	}

	@Override
	public int compareTo(Object object) {
		return 0;
	}

	private class ViewHolder extends BaseViewHolder {
		TextView tvMsg;

		TextView tvTime;
		ImageView ivHead;
	}
}
