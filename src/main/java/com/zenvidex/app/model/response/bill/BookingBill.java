/*
 * Lists booking orders, each with shop and mall, status, QR codes, price and deduction, and an
 * optional promotion whose gifts use the Gift type.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 展位预订的多条订单
 */

public class BookingBill extends Result {

  public List<BookingBillBean> booking;

  public static class BookingBillBean {

    public String booking_id;
    public String shop_name;
    public String mall_name;
    public String shop_logo;
    public String mall_id;
    public String add_time;
    public String status;
    public String verify_qrcode;//二维码
    public String booking_id_pic;//二维码图片
    public String vcode;
    public String price; //订单金额
    public String deduction; //抵扣金额
    public String order_id;

    public Promotion promotion;

    /**
     * Compares the strings as text, so a deduction of "10" against a price of "10.00" counts as
     * different and returns true; a null or empty deduction returns false.
     */
    public boolean showDedutionStatus() {
      return CheckUtil.isStringNotEmpty(deduction) && !deduction.equals(price);
    }
  }

  public static class Promotion implements Serializable {

    public List<Gift> gift;
    public int can;
    public int lottery_id;
    public String page_url;
  }
}
