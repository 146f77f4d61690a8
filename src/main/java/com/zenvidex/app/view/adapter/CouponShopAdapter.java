/*
 * Lists coupon shops as rows of a logo and a name, built from Coupon.ShopListBean items and
 * reusing a row view when the list offers one. Each row's enter view is wired to close the host
 * dialog fragment and then open that shop's store list, passing along the source string. The
 * handler reads the fields stored by setDialogFragment and setSource, so both are expected to be
 * set before a click.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.activity.personal.MarketShopStoresListActivity;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.fragment.personal.SelectCouponShopDialogFragment;

import java.util.List;

public class CouponShopAdapter extends ContextListAdapter {
  private LayoutInflater inflater;
  private String source;

  private SelectCouponShopDialogFragment dialogFragment;

  public CouponShopAdapter(Context context, List items) {
    super(context, items);
    inflater = LayoutInflater.from(context);
    this.items = items;
  }
  public  void setDialogFragment(SelectCouponShopDialogFragment dialogFragment){
    this.dialogFragment = dialogFragment;
  }

  public  void setSource(String source){
    this.source = source;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_adapter_coupon_shop, parent, false);
    }

    // items is a raw List, so each entry is cast here, and an entry of any other type throws
    // ClassCastException.
    final Coupon.ShopListBean shop = (Coupon.ShopListBean) items.get(position);
    SmartImageView iv_shop_logo = (ShapeImageView) ViewCache.findViewCached(convertView, R.id.iv_shop_logo);
    TextView shop_name = (TextView) ViewCache.findViewCached(convertView, R.id.shop_name);
    TextView enter = (TextView) ViewCache.findViewCached(convertView, R.id.enter);
    iv_shop_logo.setImageUrl(shop.logo);
    shop_name.setText(shop.name);
    enter.setVisibility(View.GONE);
    // The listener is set again on every bind, so a recycled row captures the shop at its current
    // position instead of an earlier one. The shop id is passed as a string, with an empty second
    // argument.
    enter.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialogFragment.dismiss();
        context.startActivity(MarketShopStoresListActivity.shopIntent(context,String.valueOf(shop.shop_id),"",source));
      }
    });
    return convertView;
  }
}
