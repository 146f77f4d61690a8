package com.zenvidex.app.view.component.dialog.destroy_account;

import androidx.appcompat.app.AlertDialog;

/**
 * 注销账号成功对话框
 */
public class DestroyAccountSuccessDialog extends AlertDialog {

    /**
     * Passes no context to AlertDialog; protected, so only this package or subclasses construct
     * it.
     */
    protected DestroyAccountSuccessDialog() {
        super(null);
    }
}
