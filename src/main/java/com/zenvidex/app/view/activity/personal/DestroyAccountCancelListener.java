/*
 * Click handler for a dialog button that does nothing besides dismissing the dialog it is attached
 * to.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.DialogInterface;

class DestroyAccountCancelListener implements DialogInterface.OnClickListener {

    DestroyAccountCancelListener(DestroyAccountActivity destroyAccountActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
