/*
 * Supplies the two default permission dialogs behind PermissionHelper.PermissionDialogInterface.
 * The tip dialog lists each denied permission's group as a row, and the deny dialog shows a
 * formatted sentence naming those groups, with a button to go to settings. Both methods reduce the
 * permission strings to distinct non-zero group types through PermissionHelper.getPermissionType.
 * Both also wrap the caller's listener so that each button press records an analytics event first,
 * and both record an onload event just before show().
 */
package com.ixrovo.android.base.utility.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.ixrovo.android.base.R;

import java.util.ArrayList;

class DefaultPermissionInterface implements PermissionHelper.PermissionDialogInterface {

    @Override
    public void showPermissionTipDialog(final Context context, String[] denyPermissions, final DialogInterface.OnClickListener clickListener) {
        DefaultPermissionDialog permissionDialog = new DefaultPermissionDialog(context);
        int length;
        // The wrapper logs event_guide_cancel_click or event_guide_continue_click and then
        // forwards the same dialog and which value; any other which value is neither logged nor
        // forwarded.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    PermissionHelper.onEvent(context, IEventHelp.event_guide_cancel_click, null);
                    if (clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    PermissionHelper.onEvent(context, IEventHelp.event_guide_continue_click, null);
                    if (clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                }
            }
        };
        // denyPermissions must be non-null here; unlike showPermissionDenyDialog, this method does
        // not check it.
        length = denyPermissions.length;
        PermissionItem[] items = null;
        ArrayList<Integer> typeList = new ArrayList<>();
        int type = 0;
        // Collects the distinct types in the order they are first seen, skipping 0. For example,
        // three permissions that map to types 5, 5 and 0 give typeList [5], so one row is shown.
        for (int i = 0; i < length; i++) {
            type = PermissionHelper.getPermissionType(denyPermissions[i]);
            if (type != 0 && !typeList.contains(type)) {
                typeList.add(type);
            }
        }
        // items stays null when no type is found, so the dialog hides all of its rows instead of
        // being given an empty array.
        if (typeList.size() > 0) {
            items = new PermissionItem[typeList.size()];
            for (int i = 0; i < typeList.size(); i++) {
                PermissionItem item = PermissionHelper.getPermissionItem(context, typeList.get(i));
                items[i] = item;
            }
        }
        // Cancel keeps the platform label and confirm uses the continue string; these setters must
        // run before show() because the dialog reads them in onCreate.
        permissionDialog.setClickListener(onClickListener)
                .setButtonResId(android.R.string.cancel, R.string.support_perm_continue_title)
                .setMessage(items);
        PermissionHelper.onEvent(context, IEventHelp.event_guide_onload, null);
        permissionDialog.show();
    }

    @Override
    public void showPermissionDenyDialog(final Context context, String appName, String[] denyPermissions, final DialogInterface.OnClickListener clickListener) {
        PermissionSuggestDialog permissionDialog = new PermissionSuggestDialog(context);
        int length;
        Resources resources = context.getResources();
        String suggestMessage = "";
        // Same wrapper shape as the tip dialog, but it logs the fail-guide later and set events.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    PermissionHelper.onEvent(context, IEventHelp.event_fail_guide_later_click, null);
                    if (clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    PermissionHelper.onEvent(context, IEventHelp.event_fail_guide_set_click, null);
                    if (clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                }
            }
        };

        // When denyPermissions is null, suggestMessage stays the empty string that is passed to
        // setMessage.
        if (null != denyPermissions) {
            length = denyPermissions.length;
            int type = 0;
            ArrayList<Integer> typeList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                type = PermissionHelper.getPermissionType(denyPermissions[i]);
                if (type != 0 && !typeList.contains(type)) {
                    typeList.add(type);
                }
            }
            StringBuilder permissionNames = new StringBuilder();
            // Joins the group names, putting support_permdesc_and before the last name and
            // support_permdesc_and_sig before each earlier one. With types A, B and C the result
            // is nameA, and_sig, nameB, and, nameC; a single type gets no separator.
            if (typeList.size() > 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (i > 0) {
                        if (i == typeList.size() - 1) {
                            // is last
                            permissionNames.append(resources.getString(R.string.support_permdesc_and));
                        } else {
                            permissionNames.append(resources.getString(R.string.support_permdesc_and_sig));
                        }
                    }
                    String tmpName = PermissionHelper.getPermissionGroupString(context, typeList.get(i));
                    permissionNames.append(tmpName);
                }
            }
            String permission = permissionNames.toString();
            // The request string is formatted with appName, the joined names and appName again, in
            // that order. An empty typeList still formats, using an empty name list.
            suggestMessage = String.format(resources.getString(R.string.support_permission_request), appName, permission, appName);

        }
        // Here the cancel button shows the think-more label and the confirm button shows the
        // go-to-settings label.
        permissionDialog.setClickListener(onClickListener)
                .setButtonResId(R.string.support_perm_think_more, R.string.support_perm_go_setting)
                .setMessage(suggestMessage);
        PermissionHelper.onEvent(context, IEventHelp.event_fail_guide_onload, null);
        permissionDialog.show();
    }
}
