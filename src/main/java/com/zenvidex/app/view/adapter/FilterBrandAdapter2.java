/*
 * Renders brand filter options as chip rows and styles each row by its isChick flag, so that
 * checked brands stand out. updateData swaps in a new list reference and asks the list to redraw.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.ViewCache;

import java.util.List;

public class FilterBrandAdapter2 extends ContextListAdapter {
  private LayoutInflater inflater;
  private Context context;

  public FilterBrandAdapter2(Context context, List items) {
    super(context, items);
    inflater = LayoutInflater.from(context);
    this.items = items;
    this.context = context;
  }

  public void updateData(List data){
    this.items = data;
    notifyDataSetChanged();
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_adapter_checked_chip, parent, false);
    }
    FilterProp.ValsBrand valsBrand = (FilterProp.ValsBrand) items.get(position);
    TextView textView = (TextView) ViewCache.findViewCached(convertView,R.id.mall);
    textView.setText(valsBrand.getV());
    // Both branches set the selected flag, the text colour, the background and the end drawable. A
    // recycled row keeps whatever the previous item left on it, so dropping any of these would
    // carry an earlier row's look over.
    if(valsBrand.isChick()){
      textView.setSelected(false);
      textView.setTextColor(context.getResources().getColor(R.color.white));
      textView.setBackgroundColor(context.getResources().getColor(R.color.red));
      // The check icon sits after the text, and each 0 leaves that side empty.
      textView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_goods_check,0);
    }else {
      textView.setSelected(true);
      textView.setBackgroundColor(context.getResources().getColor(R.color.btn));
      textView.setTextColor(context.getResources().getColor(R.color.gray2));
      textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }
    return convertView;
  }
}
