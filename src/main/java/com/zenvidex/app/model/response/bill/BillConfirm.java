/*
 * Holds the data for confirming an order: shipping address, shops, platform and shop coupons, and
 * coin entries with a usable percentage. Display flags arrive as integers and are read as
 * booleans, and getCanUseJmtCoin caps the coin amount usable against a price.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;

import java.util.List;

/**
 * 交易订单
 */

public class BillConfirm extends Result {

  public String home_mall_id;

  public List<JanmartBiList.JanmartBi> jmtcash;
  public int show_coupon;
  public int show_booking;
  public String jmtcash_percent;

  public Address.AddressBean shipping;
  public String suspend;
  public String discount;
  public List<MarketShop> shop;

  public List<Coupon.CouponBean> plat_coupon;
  public List<Coupon.CouponBean> coupon;

  public boolean isShowCoupon() {
    return show_coupon == 1;
  }

  public boolean isShowBooking() {
    return show_booking == 1;
  }

  /**
   * Coin use is offered whenever a percentage string is present; its numeric value is not checked
   * here.
   */
  public boolean canUseJmtCoin() {
    return CheckUtil.isStringNotEmpty(jmtcash_percent);
  }

  /**
   * Only the first jmtcash entry is used, and a null or empty list yields 0. Example: if the
   * scaled product of price and percent is 10 and that entry's value is 6, the result is 6; with a
   * value of 20 it stays 10.
   */
  public double getCanUseJmtCoin(double price) {
    JanmartBiList.JanmartBi bi = null;
    if (jmtcash != null && jmtcash.size() > 0) {
      bi = jmtcash.get(0);
    }
    if (bi != null) {
      double canUse = DataUtil.multiplyScaled(price, DataUtil.parseDoubleValue(jmtcash_percent));
      double useful = bi.value;
      canUse = canUse > useful ? useful : canUse;
      return canUse;
    }
    return 0;
  }
}
