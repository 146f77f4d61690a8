/*
 * Booking option whose price is a decimal string, parsed by BestPath and CouponChoose.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;

public class BookingItem implements Serializable{
    public String booking_id;
    public String booking_price;
}
