/*
 * Stores the tapped item index in the shared PuHuiSDKUtil.selectedIndex, which
 * ConfirmSelectionListener reads when the choice is confirmed.
 */
package com.pingan.papd.health.puhui;

import android.content.DialogInterface;

final class SelectedIndexListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedIndex) {
        PuHuiSDKUtil.selectedIndex = selectedIndex;
    }
}
