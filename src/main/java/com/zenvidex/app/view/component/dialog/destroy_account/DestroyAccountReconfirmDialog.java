package com.zenvidex.app.view.component.dialog.destroy_account;

import androidx.appcompat.app.AlertDialog;

/**
 * 注销账号再确认对话框
 */
public class DestroyAccountReconfirmDialog extends AlertDialog {

    /**
     * Passes no context to AlertDialog; protected, so only this package or subclasses construct
     * it.
     */
    protected DestroyAccountReconfirmDialog() {
        super(null);
    }
}
