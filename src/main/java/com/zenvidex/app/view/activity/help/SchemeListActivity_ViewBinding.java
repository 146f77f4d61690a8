/*
 * Binds the scheme_list view from source into the activity's schemeList field, and nulls that
 * field again on unbind. Calling unbind a second time throws IllegalStateException, because the
 * first call clears target.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class SchemeListActivity_ViewBinding implements Unbinder {
  private SchemeListActivity target;

  @UiThread
  public SchemeListActivity_ViewBinding(SchemeListActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or if that view is not a
    // RecyclerView.
    target.schemeList = Utils.findRequiredViewAsType(source, R.id.scheme_list, "field 'schemeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schemeList = null;
  }
}
