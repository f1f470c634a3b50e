/*
 * Shows a message-setting list in a RecyclerView that mixes group rows (MsgSwitchGroup) and switch
 * rows (MsgSwitchItem) in one List<Object>. getItemViewType picks type 0 or 1 from each element's
 * class, and that type decides which holder onCreateViewHolder inflates and which cast
 * onBindViewHolder makes. Tapping a group row passes its code and name to the listener set through
 * setItemOnClickListener. Tapping a switch row calls toggleSwitch, which asks
 * MessageSettingManager to flip the push setting, changes the item's status only on success, and
 * then re-binds the row on the main thread.
 */
package com.ixrovo.modulemessage.message.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.IRequestResult;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;
import com.ixrovo.modulemessage.message.model.MsgSwitchItem;
import com.pingan.common.EventHelper;

import java.util.HashMap;
import java.util.List;

public class MessageSwitchTypeAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * Each element is expected to be a MsgSwitchGroup or a MsgSwitchItem. The field stays null
	 * until setItems is called, and getItemCount reports 0 until then.
	 */
	private List<Object> items;
	private ItemOnClickListener itemClickListener;

	public MessageSwitchTypeAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<Object> items) {
		this.items = items;
		// The caller's list is kept by reference, so later changes to it show up only after a
		// notify call.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (viewType) {
			case 0: {
				View view = inflater.inflate(R.layout.layout_message_switchtype_item, parent, false);
				holder = new ItemHolder(view);
			}
			break;
			case 1: {
				View view = inflater.inflate(R.layout.switch_item, parent, false);
				holder = new DetailHolder(view);
				// The switch listener is attached once when the holder is created, not on each
				// bind. It therefore reads the row's position at click time through
				// getAdapterPosition instead of capturing a bound position.
				final DetailHolder detailHolder = (DetailHolder)holder;
				detailHolder.switchBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CrashTrail.getInstance().onClickEventEnter(view, MessageSwitchTypeAdapter.class);
						int pos = detailHolder.getAdapterPosition();
						// NO_POSITION is returned while the row is being removed or before a
						// pending data change is laid out; a tap at that moment is ignored.
						if (pos == RecyclerView.NO_POSITION) {
							return;
						}
						toggleSwitch(pos);
					}
				});
			}
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
			case 0: {
				MsgSwitchGroup msgGroup = (MsgSwitchGroup)items.get(position);
				ItemHolder itemHolder = (ItemHolder)holder;

				// Loads the group icon as a "50*50" thumbnail and uses icon_default_msg both as
				// the placeholder and on error.
				GlideUtil.loadWithPlaceholderAndError(
						context,
						itemHolder.iconView,
						ImageUtils.getThumbnailFullPath(msgGroup.iconTfsKey, "50*50"),
						R.drawable.icon_default_msg,
						R.drawable.icon_default_msg);

				if (!TextUtils.isEmpty(msgGroup.groupName)) {
					itemHolder.titleView.setText(msgGroup.groupName);
				} else {
					// Empty names are set to "" explicitly so a recycled holder never keeps the
					// previous row's text.
					itemHolder.titleView.setText("");
				}

				if (!TextUtils.isEmpty(msgGroup.groupDesc)) {
					itemHolder.summaryView.setText(msgGroup.groupDesc);
				} else {
					itemHolder.summaryView.setText("");
				}
				// Cached on the holder so ItemHolder.onClick can hand them to the listener without
				// looking the row up again.
				itemHolder.groupCode = msgGroup.groupCode;
				itemHolder.groupName = msgGroup.groupName;
				// The divider is hidden only under the last element. For example, with 5 items,
				// position 4 hides it and positions 0 to 3 show it.
				if (position == items.size() - 1) {
					itemHolder.separatorLine.setVisibility(View.GONE);
				} else {
					itemHolder.separatorLine.setVisibility(View.VISIBLE);
				}
			}
			break;
			case 1: {
				final MsgSwitchItem item = (MsgSwitchItem)items.get(position);
				DetailHolder detailHolder = (DetailHolder)holder;
				detailHolder.nameText.setText(item.name);
				if (TextUtils.isEmpty(item.summary)) {
					detailHolder.summaryText.setVisibility(View.GONE);
				} else {
					detailHolder.summaryText.setVisibility(View.VISIBLE);
					detailHolder.summaryText.setText(item.summary);
				}

				// A status of 1 means on; any other value shows the box unchecked.
				detailHolder.switchBox.setChecked(item.status == 1);
			}
			break;
			default:
				break;
		}
	}

	@Override
	public int getItemCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (items.get(position) instanceof MsgSwitchGroup) {
			return 0;
		} else if (items.get(position) instanceof MsgSwitchItem) {
			return 1;
		}
		return -1;
	}

	/**
	 * Status 0 becomes 1, and any other value becomes 0. For example, status 1 gives b = 0 and a
	 * request to disable. The CheckBox's own toggle from the tap is not stored: item.status
	 * changes only in onSuccess, and both callbacks re-bind the row from item.status. After a
	 * failure, this puts the box back to its old state.
	 */
	private void toggleSwitch (final int position) {
		final MsgSwitchItem item = (MsgSwitchItem)items.get(position);

		final int b = item.status == 0 ? 1 : 0;
		MessageSettingManager.setPushConfig(item.code, b == 1, new IRequestResult<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {

				// The in-memory item is updated first and then persisted through updatePushConfig,
				// before the UI refresh.
				item.status = b;
				MessageSettingManager.updatePushConfig(item);

				try {
					// Looks up the parent group name for the tracking event. Any error here,
					// including a missing group, is swallowed so tracking never stops the refresh
					// below.
					MsgSwitchGroup switchGroup = MessageDatabase.getInstance().switchGroupDao().getByGroupCode(item.groupID);
					HashMap<String, Object> params = new HashMap <>();
					params.put("switch", switchGroup.groupName);
					params.put("subswitch", item.name);
					params.put("status", b);
					EventHelper.trackEventWithMap(context, "pajk_myset_msgnotice_switch_click", params);
				} catch (Throwable e) {
					//ignore
				}

				// Posting to the main looper keeps the toast and notifyItemChanged on the UI
				// thread, whatever thread delivers the callback.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						LocalUtils.showToast(context, R.string.msg_setting_success);
						notifyItemChanged(position);
					}
				});
			}

			@Override
			public void onFailed(int code) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						LocalUtils.showToast(context, R.string.network_unavailable);
						// Re-binding restores the box from the unchanged item.status.
						notifyItemChanged(position);
					}
				});
			}
		});
	}

	public void setItemOnClickListener(ItemOnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private class DetailHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		TextView summaryText;
		CheckBox switchBox;

		DetailHolder(View view) {
			super(view);
			nameText = (TextView)view.findViewById(R.id.txtName);
			summaryText = (TextView)view.findViewById(R.id.txtSummary);
			switchBox = (CheckBox)view.findViewById(R.id.itemSwitch);
		}
	}

	@Instrumented
	private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView iconView;
		TextView titleView;
		TextView summaryView;

		View separatorLine;
		String groupCode;
		String groupName;

		ItemHolder(View itemView) {
			super(itemView);
			iconView = (ImageView)itemView.findViewById(R.id.ivIcon);
			titleView = (TextView)itemView.findViewById(R.id.tvTitle);
			summaryView = (TextView)itemView.findViewById(R.id.tvSummary);
			separatorLine = itemView.findViewById(R.id.vv_separator_line);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			CrashTrail.getInstance().onClickEventEnter(view, MessageSwitchTypeAdapter.class);
			// If no listener is set, taps on group rows do nothing.
			if (itemClickListener != null) {
				itemClickListener.onClick(groupCode, groupName);
			}
		}
	}

	public interface ItemOnClickListener {
		public void onClick(String groupCode, String groupName);
	}
}
