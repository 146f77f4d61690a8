/*
 * Binds and clears CategoryFragment's two view fields: the constructor looks up the channel
 * ListView and the banner RecyclerView in the given root, and unbind sets them back to null.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mFragmentCategoryChannel = Utils.findRequiredViewAsType(source, R.id.fragment_category_channel, "field 'mFragmentCategoryChannel'", ListView.class);
    target.mFragmentCategoryBanner = Utils.findRequiredViewAsType(source, R.id.fragment_category_banner, "field 'mFragmentCategoryBanner'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.mFragmentCategoryChannel = null;
    target.mFragmentCategoryBanner = null;
  }
}
