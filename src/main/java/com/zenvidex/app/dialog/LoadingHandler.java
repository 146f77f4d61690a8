/*
 * Handler that shows or dismisses an activity's progress dialog in response to messages: what 1
 * shows it, what 2 dismisses it, and other values are ignored. Other threads can post these
 * messages, while showDialog and dismissDialog run on the looper of the thread that built the
 * handler. While a dialog reference is held, another show message does nothing.
 */
package com.zenvidex.app.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.zenvidex.app.view.activity.BaseActivity;

public class LoadingHandler extends Handler
{
    private BaseActivity activity;
    private ProgressDialog dialog;
    private DialogCancelListener cancelListener;
    private boolean cancelable;

    public LoadingHandler(BaseActivity activity, DialogCancelListener listener, boolean cancelable)
    {
        this.activity = activity;
        this.cancelListener = listener;
        this.cancelable = cancelable;
    }

    private void dismissDialog()
    {
        if (dialog != null && dialog.isShowing()) {
            if (activity != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private void showDialog()
    {
        if (dialog == null && activity != null) {
            // The dialog comes from BaseActivity.getProgressDialog.
            dialog = activity.getProgressDialog();
            dialog.setCanceledOnTouchOutside(cancelable);
            // The cancel listener is attached only when the dialog is cancelable, and it forwards
            // to cancelListener, which must then be non-null.
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        cancelListener.onCancel();
                    }
                });
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                showDialog();
                break;
            case 2:
                dismissDialog();
                break;
        }
    }

}
