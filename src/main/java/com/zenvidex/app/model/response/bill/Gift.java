/*
 * Describes one gift, with validity times, picture, codes, QR data and shop name; type and
 * verify_status are kept as strings and read through small predicates.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;

/**
 * 礼品
 */

public class Gift extends Result implements Serializable {

  public String begin_time;
  public String end_time;
  public String pic_url;
  public String name;
  public String type;
  public String code;
  public String gift_id;
  public String promotion_id;
  public String verify_qrcode;
  public String page_url;
  public String shop_name;
  public String code_pic;
  //0 未验证，1、已经验证
  public String verify_status;

  /**
   * Each type check puts the literal first, so a null type returns false for all of them instead
   * of throwing.
   */
  public boolean isCoupon() {
    return "C".equals(type);
  }

  public boolean isJanmartBi() {
    return "J".equals(type);
  }

  public boolean isRefund() {
    return "R".equals(type);
  }

  public boolean isJanmartHB() {
    return "S".equals(type);
  }

  public boolean isInKind() {
    return "G".equals(type);
  }

  public static final String GIFT_DIVIDER = "-100";

  /**
   * Only "1" counts as verified; null or any other string reads false.
   */
  public boolean isVerify() {
    return "1".equals(verify_status);
  }
}
