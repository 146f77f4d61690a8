/*
 * Carries one SKU submission: sku id, product id, quantity, price and size, all kept as strings.
 */
package com.zenvidex.app.model.response.dto;

/**
 * <b>功能：</b>提交移动选品篮的数据格式<br>
 */

public class PostGoodsPackageSku {

    public String sku_id;
    public String prod_id;
    public String quantity;
    public String price;
    public String size;

}
