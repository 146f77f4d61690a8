/*
 * When the dialog's button is clicked, opens VerificationCodeActivity for the current user's
 * phone, with DestroyAccountActivity.canonicalName as page type and an empty money value, then
 * dismisses the dialog.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.DialogInterface;

import com.zenvidex.app.MyApplication;

class DestroyAccountConfirmListener implements DialogInterface.OnClickListener {
    final DestroyAccountActivity activity;

    DestroyAccountConfirmListener(DestroyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.startActivity(VerificationCodeActivity.createIntent(activity, MyApplication.getCurrentUser().phone, DestroyAccountActivity.canonicalName, ""));
        dialogInterface.dismiss();
    }
}
