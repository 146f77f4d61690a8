package com.zenvidex.app.model.response;

/**
 * 到店消费码(POS)付款结果返回类
 */
public class PosPay extends Result {

    /**
     *     string	order_status	3	TRADE_FINISHED / TRADE_SUCCESS TRADE_CLOSED  无
     *     number	pay_succ		0 / 1	0代表失败，1代表成功	无
     */
    public String order_status;
    public int pay_succ;
}
