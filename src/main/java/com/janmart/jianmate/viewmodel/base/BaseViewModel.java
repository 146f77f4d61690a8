package com.janmart.jianmate.viewmodel.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.zenvidex.app.view.activity.BaseActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens' view models: bound to its activity by BaseActivity.bindViewModel, which
 * also shows every message posted to getToastMessage. Requests added here end with the model.
 */
public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private BaseActivity activity;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
        activity = null;
    }
}
