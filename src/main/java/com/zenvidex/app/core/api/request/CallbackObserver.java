package com.zenvidex.app.core.api.request;

/**
 * What a screen does with the answer of one request: its parsed model, or the error.
 */
public interface CallbackObserver<T> {

    void onNext(T t);

    void onError(Throwable e);
}
