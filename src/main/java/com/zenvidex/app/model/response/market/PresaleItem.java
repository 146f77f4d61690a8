/*
 * Presale data: order and payment time windows, phase, prepayment, coin and cash amounts, and a
 * staged price list.
 */
package com.zenvidex.app.model.response.market;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PresaleItem implements Serializable {

    public String order_begin_time;
    public String order_end_time;
    public String pay_begin_time;
    public String pay_end_time;

    public String phase;
    private String prepayment;
    public String prepay_number;
    public String jmtcoin;
    public String jmtcash;
    public String deduction;

    public List<Stage> staged_price;

    public long order_time_limit;
    private long order_time_start;

    public static class Stage implements Serializable {
        public String number;
        public String price;
    }

    /**
     * Drops a fraction of exactly "00": "12.00" gives "12", while "12.50", "12.0" and "12" come
     * back unchanged, as do null and empty.
     */
    public String getPrepayment() {
        if (!TextUtils.isEmpty(prepayment)) {
            String[] split = prepayment.split("\\.");
            if (split.length > 1) {
                if ("00".equals(split[1])) {
                    return split[0];
                }
            }
        }
        return prepayment;
    }

    /**
     * Both timestamp getters multiply seconds by 1000 to get milliseconds, e.g. 90 gives 90000.
     */
    public long getOrderStartTimestamp() {
        return order_time_start * 1000;
    }

    public long getOrderLimitTimestamp() {
        return order_time_limit * 1000;
    }
}
