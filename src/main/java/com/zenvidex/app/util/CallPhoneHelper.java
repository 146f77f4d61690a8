/*
 * Places a phone call to a stored number. When CheckUtil.isAboveMarshmallow() is true it first
 * checks the CALL_PHONE runtime permission; otherwise it dials straight away. callPhone wraps the
 * same context in a CallPermissionActivity, which either dials through CheckUtil.dialPhone or
 * requests the permission with code 1. Its result handler dials on grant, or shows a toast and
 * opens the app settings on denial.
 */
package com.zenvidex.app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvidex.app.view.activity.BaseActivity;

import java.io.File;

public class CallPhoneHelper {

    static {
        String storagePath = Environment.getExternalStorageState() + File.separator;
    }

    private Context context;

    private String phoneNumber;

    public CallPhoneHelper(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Non-static inner class, so each instance belongs to a CallPhoneHelper and dials that
     * helper's phoneNumber. The BaseActivity hooks are left empty.
     */
    class CallPermissionActivity extends BaseActivity {
        public Context context;
        public BaseActivity activity;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {

        }

        @Override
        protected void initData() {

        }

        @Override
        protected void loadData() {

        }

        @Override
        protected void handleIntent(Intent intent) {

        }

        public CallPermissionActivity(Context context) {
            this.context = context;
            // The context must be a BaseActivity, or this cast throws ClassCastException; the
            // permission request is made on that activity.
            activity = (BaseActivity) context;
        }

        private void requestCallPermission() {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 matches the only case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                CheckUtil.dialPhone(context, phoneNumber);
            }

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case 1:
                    // An empty grantResults array counts as a denial, so the user gets the toast
                    // and the settings page.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        CheckUtil.dialPhone(this, phoneNumber);
                    } else {
                        ToastUtil.showAppToast("请在APP设置页面打开相应权限");
                        CommonHelper.openAppSettings(this, "com.zenvidex.app");
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    public void callPhone() {
        if (CheckUtil.isAboveMarshmallow()) {
            new CallPermissionActivity(context).requestCallPermission();
        } else {
            CheckUtil.dialPhone(context, phoneNumber);
        }
    }

}
