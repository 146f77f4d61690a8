/*
 * Shows the account security screen, whose two buttons open the account destruction screen and the
 * phone change screen; the phone change screen is also given the sourceCode field inherited from
 * the base activity.
 */
package com.zenvidex.app.view.activity.personal;

import android.view.View;

import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseActivity;

/**
 * 账户安全界面
 */
public class AccountSafeActivity extends BaseActivity {
	@Override protected int getLayoutId() {
		return R.layout.activity_account_safe;
	}

	@Override protected void initView() {
		getTitleBar().setTitle("账号安全");

		// This button only opens the destruction screen; any confirmation of the destruction
		// happens there.
		findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				startActivity(DestroyAccountActivity.createDestroyAccountIntent(AccountSafeActivity.this));
			}
		});

		findViewById(R.id.setting_change_phone).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ModifyPhoneActivity.start(AccountSafeActivity.this, sourceCode);
			}
		});
	}

	@Override protected void initData() { }
}
