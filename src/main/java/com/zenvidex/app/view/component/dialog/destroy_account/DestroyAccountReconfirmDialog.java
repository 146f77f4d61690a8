package com.zenvidex.app.view.component.dialog.destroy_account;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 注销账号再确认对话框
 */
public class DestroyAccountReconfirmDialog extends AlertDialog {

    /**
     * Asks once more after the code is verified; only "确定注销" calls the confirm listener.
     */
    public DestroyAccountReconfirmDialog(Context context, DialogInterface.OnClickListener confirmListener) {
        super(context);
        setMessage("注销后账号信息将无法恢复，确定注销账号吗？");
        setButton(BUTTON_NEGATIVE, "再考虑一下", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定注销", confirmListener);
    }
}
