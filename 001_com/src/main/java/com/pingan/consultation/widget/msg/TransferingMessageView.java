/*
 * Renders a transfer card in the chat: the sender's avatar plus a doctor card built from a
 * PushCardInfo parsed from the message text. bindItemViews sets the avatar first and then
 * deserializes; a null result or a null doctor profile ends the bind early, and a JSONException is
 * printed. Tapping the card records an event and, when an ITransferClickListener was given, passes
 * the doctor id and the service order item id to doTransfer. The name and skill lines fall back to
 * empty text when their profile field is empty, and the hospital line is hidden instead.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.PushCardInfo;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import org.json.JSONException;

public class TransferingMessageView extends MessageImItemView {
	
	/**
	 * Attached to the sender's avatar on every bind.
	 */
	private View.OnClickListener mUserIconClickLisenter;
	/**
	 * May be null; the click handler checks it before calling doTransfer.
	 */
	ITransferClickListener transferClickListener;
	/** Without a transfer listener: the transfer card's button does nothing. */
	public TransferingMessageView(MessageIm message, View.OnClickListener userIconClickLisenter) {
		this(message, userIconClickLisenter, null);
	}

	/**
	 * Both listeners are stored as given and are only read in bindItemViews.
	 */
	public TransferingMessageView(MessageIm message, View.OnClickListener userIconClickLisenter, ITransferClickListener transferClickListener) {
		super(message);
		this.mUserIconClickLisenter = userIconClickLisenter;
		this.transferClickListener = transferClickListener;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View paramView) {
		return new ViewHolder();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_transfering;
	}
	
	@Override
	protected void bindItemViews(BaseViewHolder viewHolder, MessageIm message) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.ivHead.setOnClickListener(mUserIconClickLisenter);
			// The avatar is set before parsing, so it is shown even when the card data cannot be
			// read.
			AvatarHelper.initAvatar(holder.ivHead, message.fromId);
			
			try {
				final PushCardInfo info = PushCardInfo.deserialize(message.msgText);
				// Returns before touching any card view, since every line below reads
				// doctorProfile.
				if (info == null || info.doctorProfile == null) {
					return;
				} 
 
                final DoctorProfile doctorProfile = info.doctorProfile;
                final Context context = holder.tvName.getContext();

                // info and doctorProfile are final and captured, so a tap reports the ids of the
                // message that was bound when the listener was set.
                holder.llMsgPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	v.getContext();
                        EventTracker.track(context,
                                "Transfer_Treatment_Click");
                        if(transferClickListener!=null){
                        	transferClickListener.doTransfer(doctorProfile.doctorId, info.serviceOrderItemId);
                        }
                    	
                    }
                });

                // An empty imgUrl yields an empty URL; otherwise a 160x160 thumbnail path is
                // built, and ic_user_default is the drawable passed with it.
                String imageUrl = TextUtils.isEmpty(doctorProfile.imgUrl) ? ""
                        : com.ixrovo.hm.sdk.android.util.ImageUtils.getThumbnailFullPath(
                                doctorProfile.imgUrl, "160x160");
                ImageLoaderUtil.loadImage(context, holder.ivTransferDocHead, imageUrl,R.drawable.ic_user_default);

                // The name line is formatted with the doctor's name and position. An empty
                // position is replaced by the default_doctor_level string, and an empty name
                // leaves the whole line empty.
                holder.tvName
                    .setText(TextUtils.isEmpty(doctorProfile.name) ? ""
                        : (context.getString(R.string.transfer_doctor_name, doctorProfile.name, !TextUtils
                            .isEmpty(doctorProfile.position) ? doctorProfile.position : context
                            .getString(R.string.default_doctor_level))));

				holder.tvHospital
						.setText(TextUtils.isEmpty(doctorProfile.hospital) ? ""
								: context.getString(R.string.transfer_doctor_hospital,
										doctorProfile.hospital));

				// Only the hospital line is hidden when its field is empty; the name and skill
				// lines stay visible with empty text.
				if (TextUtils.isEmpty(doctorProfile.hospital)) {
					holder.tvHospital.setVisibility(View.GONE);
				} else {
					holder.tvHospital.setVisibility(View.VISIBLE);
				}

				holder.tvDocSkilled
						.setText(TextUtils.isEmpty(doctorProfile.goodField) ? ""
								: context.getString(R.string.transfer_doctor_skilled,
										doctorProfile.goodField));
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void initHolderView(BaseViewHolder viewHolder, View convertView) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.llMsgPop = (LinearLayout) convertView.findViewById(R.id.ll_msg);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_doc_name);
			holder.ivTransferDocHead = (ImageView) convertView.findViewById(R.id.iv_doc_head);
			holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hos_name);
			holder.tvDocSkilled = (TextView) convertView.findViewById(R.id.tv_doctor_skilled);
		}
	}
	
	@Override
	public int getViewType() {
		return MessageImAdapter.RowType.MSG_TRANSFERING.ordinal();
	}
	
	private class ViewHolder extends BaseViewHolder {
		ImageView ivHead;
		LinearLayout llMsgPop;
		TextView tvName;
		ImageView ivTransferDocHead;
		TextView tvHospital;
		TextView tvDocSkilled;
	}
	
	/**
	 * The transfer card was tapped (doTransfer: the doctor it transfers to and the order); by
	 * default that opens the doctor (onDoctorAvatarClick). onLoadMoreClick: more of the
	 * conversation is asked for.
	 */
	public interface ITransferClickListener {
		/**
		 * By default serviceOrderItemId is not used, and only the doctor id is forwarded.
		 */
		public default void doTransfer(long doctorId, long serviceOrderItemId) {
			onDoctorAvatarClick(doctorId);
		}

		/**
		 * Empty by default, so an implementer overrides only the callbacks it uses.
		 */
		default void onDoctorAvatarClick(long doctorId) {
		}

		default void onLoadMoreClick() {
		}
	}
}
