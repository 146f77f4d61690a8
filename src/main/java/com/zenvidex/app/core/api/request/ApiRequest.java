package com.zenvidex.app.core.api.request;

import rx.Subscriber;

/**
 * One request handed to ApiClient: it passes the answer on to its callback, and it is the
 * subscription the screen keeps to cancel it.
 */
public class ApiRequest<T> extends Subscriber<T> {

    private final CallbackObserver<T> callback;

    public ApiRequest(CallbackObserver<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onNext(T t) {
        callback.onNext(t);
    }
}
