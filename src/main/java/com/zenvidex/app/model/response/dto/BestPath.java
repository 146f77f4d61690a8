/*
 * Picks the coupon and booking pair to apply to an order total, and holds the chosen pair.
 * calculatorBestPrice tries every coupon with every booking and works out the reduction and the
 * amount still owed. It stores each pair in a TreeMap keyed by that amount, then picks from the
 * low end. Prices and thresholds are decimal strings parsed with Double.valueOf, so a non-numeric
 * value throws NumberFormatException.
 */
package com.zenvidex.app.model.response.dto;

import com.zenvidex.app.model.response.market.BookingItem;
import com.zenvidex.app.model.response.market.Coupon;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <b>功能：</b>计算器<br>
 * 集合<br>
 */

public class BestPath {
    public BookingItem bookingItem;
    public Coupon.CouponBean couponItem;
    public String bookingPrice;
    /**
     * Holds the applied reduction as text from double concatenation, so 40 becomes "40.0". It is
     * "0.0" when the total is under the coupon threshold.
     */
    public String couponPrice;

    public BestPath(BookingItem bookingItem, Coupon.CouponBean couponItem, String bookingPrice, String couponPrice) {
        this.bookingItem = bookingItem;
        this.couponItem = couponItem;
        this.bookingPrice = bookingPrice;
        this.couponPrice = couponPrice;
    }

    /**
     * Pairs every coupon with every booking and keys each pair by need, the amount left after the
     * coupon and the booking price. The TreeMap keeps keys ascending, so the first key is the
     * smallest need. Returns null when either list is empty, or the coupon list is missing.
     */
    public static BestPath calculatorBestPrice(double totalPrice, List<Coupon.CouponBean> couponBeanList, List<BookingItem> bookingItemList) {
        if (couponBeanList == null) return null;

        SortedMap<Double, BestPath> map = new TreeMap<>();

        for (Coupon.CouponBean couponItem : couponBeanList) {
            for (BookingItem bookingItem : bookingItemList) {
                double discount;
                // When every == 1 the reduction repeats per full threshold: total 250, spending
                // 100 and discount 20 give floor(2.5) * 20 = 40.
                if (couponItem.every == 1) {
                    discount = Math.floor(totalPrice / Double.valueOf(couponItem.spending)) * Double.valueOf(couponItem.discount);
                } else {
                    discount = Double.valueOf(couponItem.discount);
                }
                //未达到使用门槛时不减
                double appliedDiscount = totalPrice < Double.valueOf(couponItem.spending) ? 0 : discount;
                double need = totalPrice - appliedDiscount - Double.valueOf(bookingItem.booking_price);

                // A negative remainder is kept only for bookings priced at zero or less.
                if (need < 0 && Double.valueOf(bookingItem.booking_price) > 0) continue;

                // On an equal remainder, a pair whose booking price is lower than or equal to the
                // stored one replaces it.
                if (map.containsKey(need)) {
                    if (Double.valueOf(map.get(need).bookingPrice) >= Double.valueOf(bookingItem.booking_price)) {
                        map.put(need, new BestPath(bookingItem, couponItem, bookingItem.booking_price, appliedDiscount + ""));
                    }
                } else {
                    map.put(need, new BestPath(bookingItem, couponItem, bookingItem.booking_price, appliedDiscount + ""));
                }

            }
        }

        if (map.size() <= 0) return null;
        // A non-negative smallest key means no pair went below zero, so the lowest remainder is
        // the answer.
        if (map.firstKey() >= 0) return map.get(map.firstKey());

        //小于0的时候计算每个节点的记录的商品sku价格需要是0
        Double realKey = 0.0;
        // Walks keys upward and stops at the first positive key, or at zero if that entry's
        // booking price is positive. realKey therefore ends as the largest remainder not above
        // zero: keys -30, -10 and 20 give -10.
        for (Map.Entry<Double, BestPath> entry : map.entrySet()) {
            if (Double.valueOf(entry.getValue().bookingItem.booking_price) > 0) {
                if (entry.getKey() >= 0) break;
            } else {
                if (entry.getKey() > 0) break;
            }
            realKey = entry.getKey();
        }
        return map.get(realKey);
    }

    @Override
    public String toString() {
        return "BestPath{" +
                "bookingPrice='" + bookingPrice + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", bookingItem=" + bookingItem.booking_price +
                ", couponSending=" + couponItem.spending +
                ", couponDiscount=" + couponItem.discount +
                '}';
    }
}
