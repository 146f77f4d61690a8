/*
 * Carries the full detail of a single order: ids and status, mall and shop, product lines,
 * payment, refund and return state, a pay countdown, coin and discount amounts, delivery and
 * contact data, attached pictures, a sale solution and a promotion. It holds data only, with no
 * logic; nested Attach and SaleSolution types hold the pictures and solution parts, and promotion
 * reuses BookingBill.Promotion.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.MarketProduct;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class BillInfo extends Result implements Serializable {

  public String order_id;
  public String order_status;
  public String order_id_pic;//订单 二维码
  public String type;
  public String mall_name;
  public String mall_id;
  public String price;
  public List<MarketProduct.MarketProductBean> prod;
  public String payment;
  public String refund;
  public GoodsHomePackageInfo.PackageInfo package_info;
  /**
   * Held as a long, while most amounts in this class are strings.
   */
  public long pay_countdown;

  public String booking;
  public String surplusPrice;

  public int virtual;
  public String virtual_verify_code; //虚拟商品跳码短码
  public String virtual_verify_qrcode; //虚拟商品二维跳码
  public String virtual_return; //显示退货标签
  public String virtual_verify_time;//使用时间

  public String shop_id;
  public String shop_name;

  public String jmtcoin;
  public String jmtcash_use_value;
  public String jmtcash;

  public String shop_discount;

  public String return_id;
  public String return_status_text;//申请退款状态

  public String phone;
  public String contact;
  public String address;
  public String add_time;
  public String express_url;
  public String express_no;
  public String deliver_type;
  public String deliver_time;
  public String sales;
  public String sender;
  public String sender_phone;
  public String remark;

  public Attach attach;
  public SaleSolution sale_solution;
    public BookingBill.Promotion promotion;


  public static class Attach implements Serializable {
    /**
     * pic and pic_thumb are separate arrays; nothing here keeps their lengths matched.
     */
    public String[] pic;
    public String[] pic_thumb;
  }

  /**
   * Not static, so each instance needs an enclosing BillInfo to be created, and serializing one
   * also writes that BillInfo; Bill refers to this type as BillInfo.SaleSolution.
   */
  public class SaleSolution implements Serializable {
    public String name;
    public String solution_id;
    public String[] pic_thumb;
    public String prod_status;
    public List<GoodsHomePackageInfo.ProdDetail> order_list;
  }
}
