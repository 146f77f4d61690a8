/*
 * ButterKnife view binding for DesignRequestActivity. The constructor looks up each annotated view
 * in the given root by id and stores it in the activity's field, and unbind clears those fields
 * again. The activity's fields are package-private, which is what lets this class in the same
 * package assign them directly.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.textview.MyTextView;

public class DesignRequestActivity_ViewBinding implements Unbinder
{
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private DesignRequestActivity target;

  @UiThread
  public DesignRequestActivity_ViewBinding(DesignRequestActivity target, View source)
  {
    this.target = target;

    // topBg is declared as a plain View, so no type check is needed; every other lookup also
    // checks the view's class.
    target.topBg = Utils.findRequiredView(source, R.id.topBg, "field 'topBg'");
    // ButterKnife's required lookups throw if the id is absent or the view has a different type,
    // so a mismatched layout fails here, at bind time.
    target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.topBarFrame, "field 'topBarFrame'", FrameLayout.class);
    target.topFrame = Utils.findRequiredViewAsType(source, R.id.topFrame, "field 'topFrame'", FrameLayout.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.remark_title = Utils.findRequiredViewAsType(source, R.id.remark_title, "field 'remark_title'", MyTextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DesignRequestActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views.
    target.topBg = null;
    target.uploadBack = null;
    target.title = null;
    target.topBarFrame = null;
    target.topFrame = null;
    target.remarkEdit = null;
    target.categoryList = null;
    target.remark_title = null;
    target.scroll = null;
    target.submit = null;
  }
}
