/*
 * Callback with a single onCancel, which LoadingHandler calls when the user cancels its progress
 * dialog.
 */
package com.zenvidex.app.dialog;

public interface DialogCancelListener
{
    void onCancel();
}
