/*
 * Holds app payment parameters (app id, partner id, prepay id, nonce, timestamp, signature) plus a
 * booking id.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;

public class WechatPay extends Result {

  public String appid;
  public String wpackage;
  public String partnerid;
  public String prepayid;
  public String noncestr;
  public String timestamp;
  public String sign;

  public String booking_id;
}
