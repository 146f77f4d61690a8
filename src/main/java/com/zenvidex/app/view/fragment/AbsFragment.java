/*
 * Calls onLazyLoad once per fragment instance: the first time it resumes with its visible hint
 * set, or the first time it gets a true hint. A CompositeSubscription is made sure to exist before
 * that.
 */
package com.zenvidex.app.view.fragment;

import rx.subscriptions.CompositeSubscription;

public abstract class AbsFragment extends BaseLoadingFragment {

	private boolean lazyLoaded = false;


	private void ensureLoaded() {
		// Covers a visible hint that arrives before onCreate has created the composite.
		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}

		if (!lazyLoaded) {
			lazyLoaded = true;
			onLazyLoad();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			ensureLoaded();
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			ensureLoaded();
		}
	}

	protected abstract void onLazyLoad();

}
