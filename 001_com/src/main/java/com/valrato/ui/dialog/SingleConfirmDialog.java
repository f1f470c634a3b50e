/*
 * A ConfirmDialog subclass whose protected constructor passes null as the context.
 */
package com.valrato.ui.dialog;

public class SingleConfirmDialog extends ConfirmDialog {
    protected SingleConfirmDialog() {
        super(null);
    }
}
