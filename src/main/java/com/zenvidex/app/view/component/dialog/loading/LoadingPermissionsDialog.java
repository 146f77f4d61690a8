/*
 * Builds the permission-reminder dialog: a titleless dialog with a custom layout, whose allow
 * button runs the caller's listener and whose cancellation closes the hosting activity. All setup
 * happens in the constructor, so the dialog is ready to show as soon as it is built.
 */
package com.zenvidex.app.view.component.dialog.loading;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zenvidex.app.R;

/**
 * 权限提醒Dialog
 */
public class LoadingPermissionsDialog extends AlertDialog {

    private final Activity activity;

    protected LoadingPermissionsDialog(@NonNull Activity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        initView(listener);
    }

    /**
     * requestWindowFeature runs here, before setView and before the first show, because window
     * features must be requested before any content is installed.
     */
    private void initView(View.OnClickListener listener) {
        //去掉对话框的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击对话框之外,对话框不消失
        setCanceledOnTouchOutside(false);
        //取消对话框时关闭Activity
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                activity.finish();
            }
        });

        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_background);//对话框背景

        //对话框布局
        View view = View.inflate(getContext(), R.layout.view_dialog_loading_permissions,null);
        setView(view);

        TextView btnAllow = view.findViewById(R.id.btn_allow);
        // The allow button is a plain view in the layout, not an AlertDialog button, so it does
        // not close the dialog; the listener must dismiss it.
        btnAllow.setOnClickListener(listener);
    }
}
