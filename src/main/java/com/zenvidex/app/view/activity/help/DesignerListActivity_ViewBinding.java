/*
 * ButterKnife view binding for DesignerListActivity: the constructor finds the list and three
 * controls by id and stores them in the activity's fields, and unbind clears them.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class DesignerListActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private DesignerListActivity target;

  @UiThread
  public DesignerListActivity_ViewBinding(DesignerListActivity target, View source)
  {
    this.target = target;

    // Throws at bind time if an id is missing from the layout or belongs to a view of another
    // type.
    target.designerRecycler = Utils.findRequiredViewAsType(source, R.id.designer_recycler, "field 'designerRecycler'", RecyclerView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", LinearLayout.class);
    target.addFocus = Utils.findRequiredViewAsType(source, R.id.add_focus, "field 'addFocus'", LinearLayout.class);
    target.change_select = Utils.findRequiredViewAsType(source, R.id.change_select, "field 'change_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DesignerListActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding none of its bound views.
    target.designerRecycler = null;
    target.change = null;
    target.addFocus = null;
    target.change_select = null;
  }
}
