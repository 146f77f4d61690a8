/*
 * Renders mall choices as chip rows from Mall.ShopBean items. Each row shows the mall name and,
 * when an excluded shop name is present, that name after it in smaller grey text. The row's
 * colours follow the item's isSelected flag, and rows are reused when the list offers a recycled
 * view.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spannable.builder.SpanBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Mall;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ViewCache;

import java.util.List;

public class MallAdapter2 extends ContextListAdapter {
  private LayoutInflater inflater;
  private Context context;

  public MallAdapter2(Context context, List items) {
    super(context, items);
    inflater = LayoutInflater.from(context);
    this.items = items;
    this.context = context;
  }


  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_adapter_checked_chip, parent, false);
    }
    Mall.ShopBean shopBean = (Mall.ShopBean) items.get(position);
    TextView textView = (TextView) ViewCache.findViewCached(convertView,R.id.mall);
    // Example: mall_name "A" with exclude_shop_name "B" gives "A   B除外". The first part is black,
    // and the second is text_gray at 14sp converted to pixels.
    if(CheckUtil.isStringNotEmpty(shopBean.exclude_shop_name)){
    SpanBuilder spanBuilder = new SpanBuilder();
    spanBuilder.append(shopBean.mall_name +"   ",
            new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.black)));
    spanBuilder.appendWithSpans(shopBean.exclude_shop_name+"除外",
            new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.text_gray)),new AbsoluteSizeSpan(
                    DisplayUtil.spToPx(14.0F)));
    textView.setText(spanBuilder);
    }else {
      textView.setText(shopBean.mall_name);
    }
    // Within spanned ranges, ForegroundColorSpan colours take precedence over setTextColor, so the
    // colour chosen below changes only unspanned text.
    if(shopBean.isSelected()){
      textView.setTextColor(context.getResources().getColor(R.color.white));
      textView.setBackgroundColor(context.getResources().getColor(R.color.red));
    }else {
      textView.setSelected(true);
      textView.setBackgroundColor(context.getResources().getColor(R.color.btn));
      textView.setTextColor(context.getResources().getColor(R.color.gray2));
    }

    return convertView;
  }
}
