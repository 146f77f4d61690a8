/*
 * Lets the user destroy their account in two stages. The button on this screen opens a message
 * dialog whose listeners take the flow further. The second stage starts when a VerifyCodeSuccessEB
 * event arrives on EventBus, which depends on the registration made in initData and dropped in
 * onDestroy. That event leads through a reconfirm dialog and a success dialog to the login screen.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.websocket.VerifyCodeSuccessEB;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.component.dialog.MessageDialog;
import com.zenvidex.app.view.component.dialog.destroy_account.DestroyAccountReconfirmDialog;
import com.zenvidex.app.view.component.dialog.destroy_account.DestroyAccountSuccessDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DestroyAccountActivity extends BaseLoadingActivity {
	public static final String canonicalName = DestroyAccountActivity.class.getCanonicalName();

	public static Intent createDestroyAccountIntent(Context context) {
		return new Intent(context, DestroyAccountActivity.class);
	}

	@Override protected int getContentLayoutId() {
		return R.layout.activity_destroy_account;
	}

	@Override protected int getExtraLayoutId() {
		return R.layout.loading_dialog_title;
	}

	@Override protected void onContentInflated() {
		getTitleBar().setTitle("注销帐号");
	}

	@Override public void setupViews() {
		// No request is needed before the button works, so the content view is shown straight
		// away.
		showContent();
		findViewById(R.id.destroy_account_button).setOnClickListener(view -> {
			final MessageDialog.MessageDialogBuilder dialog = new MessageDialog.MessageDialogBuilder(hostContext);
			dialog.setMessage("账号注销后将无法恢复，\n请再次确认");
			dialog.setShowNegativeButton(false);
			// The positive button, labelled to reconsider, gets the cancel listener, and the
			// negative button, labelled to confirm, gets the confirm listener.
			dialog.setPositiveButton("再考虑一下",new DestroyAccountCancelListener(DestroyAccountActivity.this));
			dialog.setNegativeButton("确定注销",new DestroyAccountConfirmListener(DestroyAccountActivity.this));
			dialog.create().show();
		});
	}

	@Override protected void initData() {
		// Registered here and unregistered in onDestroy, so events reach this screen only while it
		// exists.
		EventBus.getDefault().register(this);
	}
	@Override protected void loadData() { }

	/**
	 * The code this screen asked VerificationCodeActivity to check was right: the account is
	 * destroyed once the user confirms again, then only the login screen stays.
	 */
	@Subscribe
	public void onCodeVerified(VerifyCodeSuccessEB event) {
		new DestroyAccountReconfirmDialog(hostContext, (dialog, which) -> {
			// The stored user info is overwritten with an empty string before the success dialog
			// appears.
			PrefsUtil.putString(AppConstants.userInfoKey, "");
			new DestroyAccountSuccessDialog(hostContext, (done, button) -> {
				startActivity(LoginActivity.createDestroyAccountIntent(this));
				MyApplication.getInstance().finishActivitiesExcept(LoginActivity.class);
			}).show();
		}).show();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
