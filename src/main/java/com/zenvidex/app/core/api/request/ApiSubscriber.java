package com.zenvidex.app.core.api.request;

import android.app.Activity;

import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ToastUtil;

/**
 * A callback bound to its screen: by default an error is shown to the user, and an expired
 * session (code 301) leads to the login screen.
 */
public abstract class ApiSubscriber<T> implements CallbackObserver<T> {

    private final Activity activity;

    public ApiSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(activity, e.getMessage());
        CommonHelper.handleAuthError(activity, e);
    }
}
