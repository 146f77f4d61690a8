// Stand-in for the ChinaUMS unify-pay SDK's UnifyPayRequest (com.chinaums.pppay.unify): only the members the app calls.
package com.chinaums.pppay.unify;

/** A payment to make: the channel ("01" WeChat, "02" Alipay) and the order data from the server. */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
