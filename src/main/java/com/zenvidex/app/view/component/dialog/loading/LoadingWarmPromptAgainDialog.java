/*
 * Builds the second notice dialog, shown after the first notice is declined. The exit button
 * finishes the activity outright, while the read button runs the caller's listener, which can lead
 * back to the first notice. Touches outside are ignored, and a back-key cancel dismisses the
 * dialog and finishes the activity.
 */
package com.zenvidex.app.view.component.dialog.loading;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zenvidex.app.R;

/**
 * 温馨提醒 再提醒Dialog
 */
public class LoadingWarmPromptAgainDialog extends AlertDialog {

    private final Activity activity;

    public LoadingWarmPromptAgainDialog(@NonNull Activity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        initView(listener);
    }

    private void initView(View.OnClickListener listener) {
        //去掉对话框的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击对话框之外,对话框不消失
        setCanceledOnTouchOutside(false);
        //取消对话框时关闭Activity
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();//消失
                activity.finish();
            }
        });

        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_background);//对话框背景
        //对话框布局
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_loading_warm_prompt_again, null, false);
        setView(view);

        TextView btnExit = view.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes the activity without dismissing the dialog first, unlike the
                // cancel path above, which dismisses and then finishes.
                activity.finish();
            }
        });
        TextView btnRead = view.findViewById(R.id.btn_read);
        btnRead.setOnClickListener(listener);
    }
}
