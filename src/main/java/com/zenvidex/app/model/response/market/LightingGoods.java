/*
 * Goods entry with display values, qualifying SKUs and two times stored in seconds; the getters
 * multiply by 1000 to give milliseconds, so 90 becomes 90000.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.BaseProduct;

import java.io.Serializable;
import java.util.List;

public class LightingGoods implements Serializable {
    public String name;
    public String amount;
    public String price;
    public String unit;
    public List<BaseProduct.Product> qualification_sku;
    private long order_time_limit;
    private long order_time_start;

    public long getOrderLimitTimestamp() {
        return order_time_limit * 1000;
    }

    public long getOrderStartTimestamp() {
        return order_time_start * 1000;
    }
}
