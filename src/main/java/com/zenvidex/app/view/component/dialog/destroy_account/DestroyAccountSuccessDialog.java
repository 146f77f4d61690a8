package com.zenvidex.app.view.component.dialog.destroy_account;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 注销账号成功对话框
 */
public class DestroyAccountSuccessDialog extends AlertDialog {

    /**
     * Tells the account is gone; it can only be closed through its button, which calls the done
     * listener.
     */
    public DestroyAccountSuccessDialog(Context context, DialogInterface.OnClickListener doneListener) {
        super(context);
        setMessage("账号已注销");
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "确定", doneListener);
    }
}
