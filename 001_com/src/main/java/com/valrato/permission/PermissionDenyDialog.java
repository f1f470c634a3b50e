/*
 * A permission-denied dialog with no behaviour of its own beyond SingleConfirmDialog.
 */
package com.valrato.permission;

import com.valrato.ui.dialog.SingleConfirmDialog;

public class PermissionDenyDialog extends SingleConfirmDialog {
}
