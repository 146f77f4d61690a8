/*
 * Response carrying only a booking id on top of Result.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;

public class AccountPay extends Result{

  public String booking_id;
}
