/*
 * Result subclass holding payment request data as strings: booking and ticket order ids, a prepay
 * id, and request payloads for JS and app flows.
 */
package com.zenvidex.app.model.response.yl;

import com.zenvidex.app.model.response.Result;

public class UmsPay extends Result {
    public String booking_id;
    public String ticket_order_id;
    public String jsapi_request_url;
    public String prepay_id;
    public String js_pay_request;
    public String app_pay_request;
}
