/*
 * Describes one order in a list: mall and shop, prices, product lines, status, payment and
 * virtual-goods codes. It can nest further Bill objects in order and carry ids in order_ids, so
 * one entry may group several orders; sale solution, package and group-buy details reuse types
 * from other response classes.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.ProductSku;

import java.io.Serializable;
import java.util.List;

public class Bill extends Result implements Serializable {

  public String mall_id;
  public String mall_name;
  public String shop_name;
  public String shop_id;
  public String price;
  public String total_price;
  public List<MarketProduct.MarketProductBean> prod;
  public String order_status;
  public String order_id;
  public String add_time;
  public String payment;
  /**
   * Numeric, while the related virtual fields below are strings.
   */
  public int virtual;
  public String virtual_verify_code; //虚拟商品跳码短码
  public String virtual_verify_qrcode; //虚拟商品二维跳码
  public String virtual_return; //显示退货标签
  public String type;

  public List<Bill> order;
  public String[] order_ids;

  public BillInfo.SaleSolution sale_solution;
  public GoodsHomePackageInfo.PackageInfo package_info;

    //团购
    public ProductSku.PinDan groupon_info;

}
