/*
 * Shows a RecyclerView list that mixes MsgSwitchGroup headers (view type 0) and MsgSwitchItem rows
 * (view type 1), where each row has a checkbox switch. A click on a row's checkbox reaches
 * toggleItem. If system notifications are off and the switch is being turned on, toggleItem shows
 * a dialog that points to the system settings. Otherwise it sends the flipped status through
 * MessageSettingManager.setPushConfig. The request callbacks post to the main looper to show a
 * toast and rebind the row. The single items list is shared by getItemViewType, onBindViewHolder
 * and toggleItem, and setItems replaces it and refreshes every row.
 */
package com.ixrovo.modulemessage.message.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.IRequestResult;
import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;
import com.ixrovo.modulemessage.message.model.MsgSwitchItem;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.valrato.SchemaBridgeHelper;
import com.pingan.common.EventHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageSwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds MsgSwitchGroup and MsgSwitchItem objects in display order; any other object gets view
     * type -1, for which onCreateViewHolder returns null.
     */
    private List<Object> items = new ArrayList<>();

    private class GroupHolder extends RecyclerView.ViewHolder {
        private TextView groupNameText;

        GroupHolder(View view) {
            super(view);
            groupNameText = (TextView) view.findViewById(R.id.txtGroupName);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView summaryText;
        CheckBox switchView;

        ItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txtName);
            summaryText = (TextView) view.findViewById(R.id.txtSummary);
            switchView = (CheckBox) view.findViewById(R.id.itemSwitch);
        }
    }

    public MessageSwitchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here; it must not be null because getItemCount calls size on it.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                {
                    View view = inflater.inflate(R.layout.switch_group, parent, false);
                    return new GroupHolder(view);
                }
            case 1:
                {
                    View view = inflater.inflate(R.layout.switch_item, parent, false);
                    ItemHolder itemHolder = new ItemHolder(view);
                    // The listener is attached once per holder when the holder is created, so it
                    // reads the holder's current adapter position at click time instead of
                    // capturing a bound position.
                    itemHolder.switchView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CrashTrail.getInstance().onClickEventEnter(view, MessageSwitchAdapter.class);
                                    int position = itemHolder.getAdapterPosition();
                                    // NO_POSITION means the holder no longer maps to an adapter
                                    // item, for example while it is being removed, so the click is
                                    // dropped.
                                    if (position == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    toggleItem(position);
                                }
                            });
                    return itemHolder;
                }
            default:
                return null;
        }
    }

    /**
     * Acts on the item at position, which the view type guarantees is a MsgSwitchItem; the row is
     * always rebound at the end of every path, immediately or after the request finishes.
     */
    private void toggleItem(final int position) {
        final MsgSwitchItem item = (MsgSwitchItem) items.get(position);
        // Only blocks turning a switch on: status 1 means it is on, so a user turning it off goes
        // straight to the request even when system notifications are disabled.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() && item.status != 1) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(R.string.msg_setting_notify_system_title);
            dialog.setMessageResId(R.string.msg_setting_notify_system_content);
            dialog.setConfirmText(R.string.msg_setting_notify_system_set);
            dialog.setCancelText(R.string.cancel);
            dialog.setClickListener(
                    new BaseConfirmDialog.DialogButtonClickListener() {
                        @Override
                        public boolean onCancel() {
                            EventHelper.onEvent(
                                    context,
                                    "pajk_myset_msgnotice_syspermion_guide_cancel_click");
                            return super.onCancel();
                        }

                        @Override
                        public boolean onConfirm() {
                            SchemaBridgeHelper.openSchema(
                                    context,
                                    "pajk://open_app_system_settings");
                            EventHelper.onEvent(
                                    context,
                                    "pajk_myset_msgnotice_syspermion_guide_set_click");
                            return super.onConfirm();
                        }
                    });
            dialog.show();
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("subswitch", item.name);
            EventHelper.onEvent(
                    context,
                    "pajk_myset_msgnotice_syspermion_guide_onload",
                    eventProperties);
            // A CheckBox flips its own checked state before onClick runs, so rebinding from the
            // unchanged item.status puts the box back to its stored value.
            notifyItemChanged(position);
            return;
        }

        // Status 0 becomes 1, and 1 or any other value becomes 0; for example, an item with status
        // 1 sends false to setPushConfig.
        int newStatus = item.status == 0 ? 1 : 0;
        // A final copy lets the anonymous callback read the target value.
        final int targetStatus = newStatus;
        MessageSettingManager.setPushConfig(
                item.code,
                targetStatus == 1,
                new IRequestResult() {
                    @Override
                    public void onSuccess(Object result) {
                        // The Boolean is cast and passed on, but onStatusUpdated applies
                        // targetStatus whatever that value is.
                        onStatusUpdated((Boolean) result);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // Posting to the main looper runs the toast and the rebind on the UI
                        // thread, whatever thread delivered the callback.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        LocalUtils.showToast(
                                                context, R.string.network_unavailable);
                                        // Rebinding with item.status unchanged returns the
                                        // checkbox to its previous state after the failed request.
                                        notifyItemChanged(position);
                                    }
                                });
                    }

                    public void onStatusUpdated(Boolean result) {
                        // The status is updated before the post, so the rebind at the end shows
                        // the new value, and updatePushConfig receives the already-changed item.
                        item.status = targetStatus;
                        MessageSettingManager.updatePushConfig(item);
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        eventProperties.put("subswitch", item.name);
                        eventProperties.put("status", targetStatus);
                        EventHelper.onEvent(
                                context, "pajk_myset_msgnotice_switch_click", eventProperties);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        LocalUtils.showToast(
                                                context, R.string.msg_setting_success);
                                        notifyItemChanged(position);
                                    }
                                });
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // The returned values 0 and 1 are the same codes that onCreateViewHolder and
        // onBindViewHolder switch on.
        if (items.get(position) instanceof MsgSwitchGroup) {
            return 0;
        } else if (items.get(position) instanceof MsgSwitchItem) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own type so the casts below match the holder class that was created; a
        // type outside 0 and 1 binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                {
                    MsgSwitchGroup item = (MsgSwitchGroup) items.get(position);
                    ((GroupHolder) holder).groupNameText.setText(item.groupName);
                    break;
                }
            case 1:
                {
                    MsgSwitchItem item = (MsgSwitchItem) items.get(position);
                    ItemHolder itemHolder = (ItemHolder) holder;
                    itemHolder.nameText.setText(item.name);
                    // A null or empty summary hides the line, and the else branch must set it
                    // VISIBLE again because a recycled holder may have been hidden for an earlier
                    // item.
                    if (TextUtils.isEmpty(item.summary)) {
                        itemHolder.summaryText.setVisibility(View.GONE);
                    } else {
                        itemHolder.summaryText.setVisibility(View.VISIBLE);
                        itemHolder.summaryText.setText(item.summary);
                    }
                    // Checked only when status is exactly 1, so 0 or any other value shows the box
                    // unchecked; this resets recycled holders too.
                    itemHolder.switchView.setChecked(item.status == 1);
                    break;
                }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
