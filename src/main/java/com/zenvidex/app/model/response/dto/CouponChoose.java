/*
 * Filters bookings against an order total fixed at construction: selectedCouponBookings keeps each
 * booking whose parsed price fits within the total minus a given discount.
 */
package com.zenvidex.app.model.response.dto;

import com.zenvidex.app.model.response.market.BookingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能：</b>购买优惠券<br>
 */

public class CouponChoose {

    private double mTotalPrice;
    private List<BookingItem> mBookingItems = new ArrayList<>();

    public CouponChoose(double totalPrice, List<BookingItem> bookingItems) {
        mTotalPrice = totalPrice;
        mBookingItems = bookingItems;
    }

    public List<BookingItem> selectedCouponBookings(double discount) {
        List<BookingItem> items = new ArrayList<>();
        // A total of 300 with a discount of 50 leaves 250, so a booking priced 250 is kept and one
        // priced 260 is not.
        double last = mTotalPrice - discount;
        for (BookingItem bookingItem : mBookingItems) {
            if (Double.valueOf(bookingItem.booking_price) <= last) {
                items.add(bookingItem);
            }
        }
        return items;
    }
}
