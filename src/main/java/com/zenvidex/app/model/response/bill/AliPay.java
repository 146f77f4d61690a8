/*
 * Response pairing a booking id with an order info string.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;

public class AliPay extends Result {

    public String booking_id;
    public String order_info;
}
