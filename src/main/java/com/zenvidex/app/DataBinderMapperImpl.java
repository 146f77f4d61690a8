/*
 * Chooses the binding object for an inflated layout. A layout resource id is turned into a local
 * number from 1 to 7, the root view's tag is checked against the one tag string expected for that
 * layout, and the matching binding class is built. LayoutTagLookup maps those same tag strings
 * back to resource ids, and BrIdLookup turns numeric property ids into names. Each static table is
 * filled once, when its class loads, and is only read after that.
 */
package com.zenvidex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvidex.app.databinding.ActivityGoodsBuyQualifiedGoodsPopupBindingImpl;
import com.zenvidex.app.databinding.ActivityGoodsBuyQualifiedGoodsPopupListItemBindingImpl;
import com.zenvidex.app.databinding.ActivityMyInfoSettingBindingImpl;
import com.zenvidex.app.databinding.ActivityPreStoredGoodsBindingImpl;
import com.zenvidex.app.databinding.ActivityVerificationCodeBindingImpl;
import com.zenvidex.app.databinding.CommonLayoutItemKeyWithClearEditBindingImpl;
import com.zenvidex.app.databinding.CommonLayoutItemKeyWithTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to the case number used by the switch in getDataBinder. An id
   * that is not put here reads back as 0, which both getDataBinder overloads treat as not handled.
   */
  private static final SparseIntArray resourceIdToLayout = new SparseIntArray(7);

  static {
    // The numbers 1 to 7 must match the case labels below. If only one side is renumbered, a
    // layout goes to the wrong binding class or to an exception.
    resourceIdToLayout.put(R.layout.activity_goods_buy_qualified_goods_popup, 1);
    resourceIdToLayout.put(R.layout.activity_goods_buy_qualified_goods_popup_list_item, 2);
    resourceIdToLayout.put(R.layout.activity_my_info_setting, 3);
    resourceIdToLayout.put(R.layout.activity_pre_stored_goods, 4);
    resourceIdToLayout.put(R.layout.activity_verification_code, 5);
    resourceIdToLayout.put(R.layout.common_layout_item_key_with_clear_edit, 6);
    resourceIdToLayout.put(R.layout.common_layout_item_key_with_text, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns one newly built mapper from the androidx baseAdapters package, so layouts
    // that mapper covers can also be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 21. For example, convertBrIdToString(22)
    // returns null and does not throw.
    return BrIdLookup.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.activity_my_info_setting gives 3. An id missing from the table gives
    // 0, and the method goes straight to return null.
    int localizedLayoutId = resourceIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails here, before any tag is compared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string, including the "_0" suffix. Calling equals on the
          // literal makes a non-String tag fail the match without a ClassCastException. Any other
          // tag leads to an IllegalArgumentException that names the tag received.
          if ("layout/activity_goods_buy_qualified_goods_popup_0".equals(tag)) {
            return new ActivityGoodsBuyQualifiedGoodsPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_buy_qualified_goods_popup is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_goods_buy_qualified_goods_popup_list_item_0".equals(tag)) {
            return new ActivityGoodsBuyQualifiedGoodsPopupListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_buy_qualified_goods_popup_list_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_my_info_setting_0".equals(tag)) {
            return new ActivityMyInfoSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_info_setting is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_pre_stored_goods_0".equals(tag)) {
            return new ActivityPreStoredGoodsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pre_stored_goods is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_verification_code_0".equals(tag)) {
            return new ActivityVerificationCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_code is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/common_layout_item_key_with_clear_edit_0".equals(tag)) {
            return new CommonLayoutItemKeyWithClearEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_item_key_with_clear_edit is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/common_layout_item_key_with_text_0".equals(tag)) {
            return new CommonLayoutItemKeyWithTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_item_key_with_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in resourceIdToLayout, so the caller gets null and
    // no exception.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/activity_pre_stored_goods_0"
    // gives R.layout.activity_pre_stored_goods, while "layout/unknown_0" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = resourceIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a mapped layout whose first view has a tag still reaches
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the same seven tag strings that getDataBinder compares against. A tag must change in
   * both places, or getLayoutId and getDataBinder will disagree.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(7);
  static {
      layoutIdByTag.put("layout/activity_goods_buy_qualified_goods_popup_0", R.layout.activity_goods_buy_qualified_goods_popup);
      layoutIdByTag.put("layout/activity_goods_buy_qualified_goods_popup_list_item_0", R.layout.activity_goods_buy_qualified_goods_popup_list_item);
      layoutIdByTag.put("layout/activity_my_info_setting_0", R.layout.activity_my_info_setting);
      layoutIdByTag.put("layout/activity_pre_stored_goods_0", R.layout.activity_pre_stored_goods);
      layoutIdByTag.put("layout/activity_verification_code_0", R.layout.activity_verification_code);
      layoutIdByTag.put("layout/common_layout_item_key_with_clear_edit_0", R.layout.common_layout_item_key_with_clear_edit);
      layoutIdByTag.put("layout/common_layout_item_key_with_text_0", R.layout.common_layout_item_key_with_text);
    }
  }

  private static class BrIdLookup {
    /**
     * Keys run from 0 to 21 with no gaps, and id 0 is named "_all".
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(22);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "itemBackground");
      brIdNames.put(2, "itemKeyMarginStart");
      brIdNames.put(3, "itemKeyText");
      brIdNames.put(4, "itemKeyTextColor");
      brIdNames.put(5, "itemKeyTextSize");
      brIdNames.put(6, "itemValueActionListener");
      brIdNames.put(7, "itemValueEnable");
      brIdNames.put(8, "itemValueFilters");
      brIdNames.put(9, "itemValueFocusable");
      brIdNames.put(10, "itemValueHint");
      brIdNames.put(11, "itemValueMarginEnd");
      brIdNames.put(12, "itemValueMarginStart");
      brIdNames.put(13, "itemValueText");
      brIdNames.put(14, "itemValueTextColor");
      brIdNames.put(15, "itemValueTextColorHint");
      brIdNames.put(16, "itemValueTextSize");
      brIdNames.put(17, "productImg");
      brIdNames.put(18, "productPrice");
      brIdNames.put(19, "productSubTitle");
      brIdNames.put(20, "productTitle");
      brIdNames.put(21, "viewModel");
    }
  }
}
