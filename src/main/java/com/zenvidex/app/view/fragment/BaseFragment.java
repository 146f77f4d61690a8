/*
 * Root fragment: it inflates getLayoutId, reads the "extra_sc" argument into source, and keeps a
 * CompositeSubscription that addSubscription fills and onDestroyView clears. Subclasses hook in
 * through initArguments in onCreate, initView in onViewCreated, init in onActivityCreated, and
 * reload. It also keeps a simple page counter for paged loading.
 */
package com.zenvidex.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.janmart.jianmate.viewmodel.base.BaseViewModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Stays false until init has returned.
     */
    protected boolean activityCreated;
    protected String source;
    protected int totalPages;
    protected int currentPage = 1;
    private BaseViewModel viewModel;


    protected Unbinder unbinder;

    protected CompositeSubscription subscriptions;

    /**
     * Does nothing while no CompositeSubscription exists.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    protected void nextPage() {
        currentPage++;
    }

    protected boolean isFirstPage() {
        return currentPage == 1;
    }

    protected void resetPage() {
        currentPage = 1;
    }

    /**
     * With totalPages 3, pages 1 to 3 give true, and after nextPage from 3 the result is false.
     * With totalPages left at 0, even page 1 gives false.
     */
    protected boolean hasMorePages() {
        return currentPage <= totalPages;
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Set after init, so init itself still sees false.
        activityCreated = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK for request code 301 calls reload; every other result goes only to
            // super.
            if (requestCode == 301) {
                reload();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString returns null for a missing key, so source can be null.
            source = args.getString("extra_sc");
        }
        // Runs after source is read, so overrides can use it.
        initArguments();
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses set unbinder; it is released in onDestroy, not in onDestroyView.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            // clear unsubscribes what the composite holds but leaves it usable, so a recreated
            // view can add new subscriptions.
            subscriptions.clear();
        }
        if (viewModel != null) {
            getLifecycle().removeObserver(viewModel);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected abstract void init();

    protected void initArguments() {

    }

    protected abstract void initView(View rootView);

    public abstract void reload();


}
