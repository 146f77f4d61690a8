/*
 * Builds the first-launch notice dialog: a fixed explanatory text, two colored and underlined
 * links that open web pages, and decline and accept buttons wired to the caller's listeners. As in
 * the sibling dialogs, touches outside are ignored, and a back-key cancel dismisses the dialog and
 * finishes the activity. The dialog never closes itself when a button is tapped; the listeners
 * decide what happens next.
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
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * 温馨提醒 首次打开Dialog
 */
public class LoadingWarmPromptDialog extends AlertDialog {

    private final Activity activity;

    /**
     * declineListener is tied to the decline button, acceptListener to the accept button.
     */
    public LoadingWarmPromptDialog(@NonNull Activity activity, View.OnClickListener declineListener, View.OnClickListener acceptListener) {
        super(activity);
        this.activity = activity;
        initView(declineListener, acceptListener);
    }

    /**
     * All window setup runs from the constructor, so requestWindowFeature is called before setView
     * and before the first show, as window features require.
     */
    private void initView(View.OnClickListener declineListener, View.OnClickListener acceptListener) {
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
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_loading_warm_prompt, null, false);
        setView(view);
        SpanTextView content = view.findViewById(R.id.content);
        // The text stops mid-sentence. The span builders below are called in the order the
        // sentence reads: first the user-agreement link, then the privacy link, then the closing
        // sentence.
        content.setText("亲，感谢您对示例商城的信任！\n\n1.在使用相关功能或服务时，我们可能收集、使用您的必要的个人信息。\n" +
                "2.为保障您的账号与使用安全，您需要授权我们读取本机识别码，为了实现图片或者视频缓存和取用，减低流量消耗" +
                "您需要授权读取存储权限，基于您的授权，我们可能会获取您的位置等信息。你有权拒绝或取消授权。\n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全。\n" +
                "4.未经您同意，我们不会从第三方获取共享或向其提供您的信息。\n" +
                "5.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n" +
                "\n" +
                "请注意，在您使用本软件过程中我们会按照");

        SpanTextView.SpanBuilder registerProtocolSpanBuilder = content.newSpanBuilder("《示例商城用户协议》、");
        registerProtocolSpanBuilder.setClickListener(new SpanTextView.OnSpanClickListener() {
            @Override
            public void onClick2(CharSequence s) {
                // 注册协议
                activity.startActivity(WebActivity.newIntentWithTitle(
                        activity, "《示例商城用户协议》",
                        ApiClient.getInstance().getHost() + "/register_user.html", ""));
            }
        });
        registerProtocolSpanBuilder.setColor(activity.getResources().getColor(R.color.colore64a43));
        registerProtocolSpanBuilder.setUnderline();
        registerProtocolSpanBuilder.build();

        SpanTextView.SpanBuilder PrivacySpanBuilder = content.newSpanBuilder("《隐私政策》");
        PrivacySpanBuilder.setClickListener(new SpanTextView.OnSpanClickListener() {
            @Override
            public void onClick2(CharSequence s) {
                // 隐私政策
                activity.startActivity(WebActivity.newIntentWithTitle(
                        activity, "《隐私政策》",
                        ApiClient.getInstance().getHost() + "/privacy_policy.html", ""));
            }
        });
        PrivacySpanBuilder.setColor(activity.getResources().getColor(R.color.colore64a43));
        PrivacySpanBuilder.setUnderline();
        PrivacySpanBuilder.build();
        // The closing sentence needs no click handling or styling, so build() is its only call.
        content.newSpanBuilder("收集、使用和共享您的个人信息，请认真阅读并充分理解。如您同意，请点击“同意并继续”后开始接受我们的服务。").build();

        TextView btnUnAccept = view.findViewById(R.id.btn_un_accept);
        // Decline and accept are plain views with click listeners, not AlertDialog buttons, so
        // neither one closes the dialog on its own.
        btnUnAccept.setOnClickListener(declineListener);
        TextView btnAccept = view.findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(acceptListener);
    }
}
