/*
 * Forwards a confirm click to delegate using the index stored in PuHuiSDKUtil.selectedIndex
 * instead of the clicked button, and does nothing while no option is selected or delegate is null.
 */
package com.pingan.papd.health.puhui;

import android.content.DialogInterface;

final class ConfirmSelectionListener implements DialogInterface.OnClickListener {

    DialogInterface.OnClickListener delegate;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PuHuiSDKUtil.selectedIndex != PuHuiSDKUtil.unselectedIndex && delegate != null) {
            delegate.onClick(dialogInterface, PuHuiSDKUtil.selectedIndex);
        }
    }
}
