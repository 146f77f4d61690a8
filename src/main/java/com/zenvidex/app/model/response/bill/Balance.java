/*
 * Response describing an account balance and cash card, a list of coin entries with percentage
 * settings and their text, and mall, SKU and page values for after payment; all fields are public
 * except the umspay flag.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.JanmartBiList;

import java.io.Serializable;
import java.util.List;

public class Balance extends Result implements Serializable {

  public String balance;
  public String cashcard;
  public List<JanmartBiList.JanmartBi> jmtcash;

  public String pos_receipt_tips;

  public String jmtcash_percent;

  public String jmtcoin_percent;
  public String jmtcoin_percent_text;

  public String account_mall_id;
  public String pay_succ_sku_id;
  private int is_umspay;
  public String pay_succ_page;

  public String order_id_pic;

  /**
   * Only the value 1 counts as true; 0, the default when never set, or any other number reads
   * false.
   */
  public boolean isUmspay() {
    return is_umspay == 1;
  }
}
