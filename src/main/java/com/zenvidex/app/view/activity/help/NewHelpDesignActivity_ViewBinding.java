/*
 * Connects NewHelpDesignActivity's annotated fields to views. The constructor looks each view up
 * by id in the source view and assigns it, and unbind() clears the same fields later. Binding has
 * to happen before the activity uses its views, and unbind may be called only once.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvidex.app.R;

public class NewHelpDesignActivity_ViewBinding implements Unbinder {
  private NewHelpDesignActivity target;

  @UiThread
  public NewHelpDesignActivity_ViewBinding(NewHelpDesignActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type, so the layout ids and field types must match.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.designerRecycler = Utils.findRequiredViewAsType(source, R.id.designer_recycler, "field 'designerRecycler'", RecyclerView.class);
    target.decorationRefresh = Utils.findRequiredViewAsType(source, R.id.decoration_refresh, "field 'decorationRefresh'", SmartRefreshLayout.class);
    target.topHeightLayout = Utils.findRequiredViewAsType(source, R.id.top_height_layout, "field 'topHeightLayout'", LinearLayout.class);
    target.toTopLin = Utils.findRequiredViewAsType(source, R.id.to_top_lin, "field 'toTopLin'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.toTopLinOut = Utils.findRequiredViewAsType(source, R.id.to_top_lin_out, "field 'toTopLinOut'", RelativeLayout.class);
    target.helpDesignTopList = Utils.findRequiredViewAsType(source, R.id.help_design_top_list, "field 'helpDesignTopList'", RecyclerView.class);
    target.helpDesignListRecycler = Utils.findRequiredViewAsType(source, R.id.help_design_list_recycler, "field 'helpDesignListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHelpDesignActivity target = this.target;
    // Reading and clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. This is why the designer
    // subscriber checks decorationRefresh for null before using it.
    target.categoryList = null;
    target.designerRecycler = null;
    target.decorationRefresh = null;
    target.topHeightLayout = null;
    target.toTopLin = null;
    target.scroll = null;
    target.toTopLinOut = null;
    target.helpDesignTopList = null;
    target.helpDesignListRecycler = null;
  }
}
