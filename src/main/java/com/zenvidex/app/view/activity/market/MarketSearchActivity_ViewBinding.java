/*
 * Fills MarketSearchActivity's @BindView fields from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws if a view is
 * missing or of the wrong type, with the field name in the message telling which one failed.
 * unbind nulls the same eight fields, so both lists must stay in step with the annotated fields.
 */
package com.zenvidex.app.view.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.ClearEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MarketSearchActivity_ViewBinding implements Unbinder {
  private MarketSearchActivity target;

  @UiThread
  public MarketSearchActivity_ViewBinding(MarketSearchActivity target, View source) {
    this.target = target;

    // Each quoted description is used only in the error message for a failed lookup.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", ClearEditText.class);
    target.mSerachWord = Utils.findRequiredViewAsType(source, R.id.serach_word, "field 'mSerachWord'", TagFlowLayout.class);
    target.btncleanHistory = Utils.findRequiredViewAsType(source, R.id.btn_clean_history, "field 'btncleanHistory'", ImageView.class);
    target.mSerachHistory = Utils.findRequiredViewAsType(source, R.id.serach_history, "field 'mSerachHistory'", TagFlowLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
    target.hotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_layout, "field 'hotSearchLayout'", LinearLayout.class);
    target.activitySearchHistorytx = Utils.findRequiredViewAsType(source, R.id.activity_search_history_tx, "field 'activitySearchHistorytx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.searchEdit = null;
    target.mSerachWord = null;
    target.btncleanHistory = null;
    target.mSerachHistory = null;
    target.mSearchLayout = null;
    target.hotSearchLayout = null;
    target.activitySearchHistorytx = null;
  }
}
