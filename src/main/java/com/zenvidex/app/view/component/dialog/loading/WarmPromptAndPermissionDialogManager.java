/*
 * Drives the startup consent and permission flow across three dialogs: the first-launch notice, a
 * second notice after a decline, and a permission reminder. checkWarmPrompt is the entry point;
 * until the accept flag is stored it shows the notice and returns false, and otherwise it defers
 * to checkPermissionReminder. Accepting stores the flag, initializes the push SDK and the
 * application, and then runs the reminder check. The reminder's button requests any missing
 * permissions, and finishPermissionCheck reports onPermitted to the callback. pending is true only
 * while a system permission request is outstanding.
 */
package com.zenvidex.app.view.component.dialog.loading;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.igexin.sdk.PushManager;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 温馨提醒Dialog和权限提醒Dialog管理
 */
public class WarmPromptAndPermissionDialogManager {

    private Activity activity;
    /**
     * Set when requestPermissions is issued and cleared in finishPermissionCheck; callers read it
     * through isPending.
     */
    private boolean pending;
    private LoadingWarmPromptDialog warmPromptDialog;  // 温馨提醒Dialog
    private LoadingWarmPromptAgainDialog warmPromptAgainDialog;  // 再次温馨提醒Dialog
    private LoadingPermissionsDialog permissionsDialog;  // 权限温馨提醒Dialog
    /**
     * Passed to requestPermissions so the permission-result handling can match it. It is a mutable
     * static that every instance shares.
     */
    public static int permissionRequestCode = 1;  // 申请权限回调标识

    public interface PermissionCallback {
        /**
         * 权限检测完毕
         */
        void onPermitted();
    }

    private PermissionCallback callback;
    /**
     * Checked in array order, and the missing subset keeps that order when it is requested.
     */
    String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public WarmPromptAndPermissionDialogManager(Activity activity, PermissionCallback callback) {
        new HashMap<String, String>() {{
            put(requiredPermissions[0], "设备信息");
            put(requiredPermissions[1], "存储空间");
            put(requiredPermissions[2], "位置信息");
        }};
        pending = false;
        this.activity = activity;
        this.callback = callback;
        createDialogs();
    }

    /**
     * 检测权限
     *
     * @return true：所有权限已满足, false：部分权限或全部权限缺失
     */
    private boolean hasAllPermissions() {
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private void requestMissingPermissions() {
        String[] missingPermissions = getMissingPermissions();
        // If every permission was granted while the reminder was open, no system request is made
        // and the check finishes directly.
        if (CheckUtil.isArrayNotEmpty(missingPermissions)) {
            pending = true;
            ActivityCompat.requestPermissions(activity, missingPermissions, permissionRequestCode);
        } else
            finishPermissionCheck();
    }

    private String[] getMissingPermissions() {
        List<String> result = new ArrayList<String>();
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                result.add(p);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * The listeners refer to one another's dialog fields. This works because clicks can only
     * happen after all three fields are assigned here.
     */
    private void createDialogs() {
        // 温馨提醒 首次打开Dialog
        warmPromptDialog = new LoadingWarmPromptDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warmPromptDialog.dismiss();
                warmPromptAgainDialog.show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warmPromptDialog.dismiss();
                PrefsUtil.putBoolean("key_warm_prompt_permit", true);
                PushManager.getInstance().initialize(activity.getApplicationContext());
                MyApplication.getInstance().initApp();
                // If the reminder dialog was shown instead, onPermitted waits until its button
                // leads through requestMissingPermissions.
                if (checkPermissionReminder()) {
                    callback.onPermitted();
                }
            }
        });

        // 温馨提醒 再提醒Dialog
        warmPromptAgainDialog = new LoadingWarmPromptAgainDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warmPromptAgainDialog.dismiss();
                warmPromptDialog.show();
            }
        });

        // 权限温馨提醒 Dialog
        permissionsDialog = new LoadingPermissionsDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionsDialog.dismiss();
                requestMissingPermissions();
            }
        });
    }

    /**
     * 检查温馨提醒
     */
    public boolean checkWarmPrompt() {
        boolean hasSecretAgreement = PrefsUtil.getBoolean("key_warm_prompt_permit", false);
        if (!hasSecretAgreement) {
            warmPromptDialog.show();
            return false;
        }
        return checkPermissionReminder();
    }

    /**
     * 权限缺失时，每两天最多提示一次权限提醒
     */
    public boolean checkPermissionReminder() {
        long dismissTime = PrefsUtil.getLong("PERMISSION_STORAGE", 0L);
        long currentTime = System.currentTimeMillis();
        long difTime = currentTime - dismissTime;
        // 60*60*48*1000 is 172,800,000 ms, which is 48 hours and within int range. With no stored
        // time, the default 0 makes difTime the whole current epoch time, so the dialog shows the
        // first time a permission is missing. After that it shows at most once every 48 hours.
        if (!hasAllPermissions() && difTime > 60 * 60 * 48 * 1000) {
            permissionsDialog.show();
            // The timestamp is recorded when the dialog is shown, not when it is closed.
            PrefsUtil.putLong("PERMISSION_STORAGE", currentTime);
            return false;
        }
        return true;
    }

    /**
     * 权限检测完毕
     */
    public void finishPermissionCheck() {
        // Both branches call onPermitted and clear pending, so the callback fires whether or not
        // every permission was granted.
        if (CheckUtil.isArrayEmpty(getMissingPermissions())) {
            callback.onPermitted(); // 权限已全部授予
            pending = false;
        } else {
            callback.onPermitted(); // 权限未全部授予时同样回调
            pending = false;
        }
    }

    public boolean isPending() {
        return pending;
    }
}
