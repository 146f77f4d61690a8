/*
 * Each run of this request drives a loading dialog by sending messages to its own LoadingHandler:
 * SHOW when the subscription starts, DISMISS on completion or error. A cancel coming back through
 * DialogCancelListener unsubscribes the request.
 */
package com.zenvidex.app.core.api.request;

import com.zenvidex.app.dialog.DialogCancelListener;
import com.zenvidex.app.dialog.LoadingHandler;
import com.zenvidex.app.view.activity.BaseActivity;

/**
 * A request that shows its activity's loading dialog while it runs; cancelling the dialog
 * cancels the request.
 */
public class ApiRequest2<T> extends ApiRequest<T> implements DialogCancelListener {

    private static final int SHOW = 1;
    private static final int DISMISS = 2;

    private final LoadingHandler loadingHandler;

    public ApiRequest2(BaseActivity activity, CallbackObserver<T> callback) {
        super(callback);
        // The handler gets this object as its cancel listener, which is how a cancelled dialog
        // reaches onCancel below.
        loadingHandler = new LoadingHandler(activity, this, true);
    }

    @Override
    public void onStart() {
        loadingHandler.sendEmptyMessage(SHOW);
    }

    @Override
    public void onCompleted() {
        loadingHandler.sendEmptyMessage(DISMISS);
    }

    @Override
    public void onError(Throwable e) {
        // DISMISS is sent before the callback runs, so the callback's error handling starts with
        // the dialog already told to close.
        loadingHandler.sendEmptyMessage(DISMISS);
        super.onError(e);
    }

    @Override
    public void onCancel() {
        unsubscribe();
    }
}
