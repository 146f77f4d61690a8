/*
 * Holds an order id and whether its payment succeeded. Both fields are final and set once in the
 * constructor, so the event cannot change after it is built.
 */
package com.zenvidex.app.model.eventbus.websocket;

import com.zenvidex.app.model.eventbus.BaseEB;

/**
 * A pushed payment result of one order.
 */
public class PayResultEB extends BaseEB {
    private final String order_id;
    private final boolean success;

    public PayResultEB(boolean change, String order_id, boolean success) {
        super(change);
        this.order_id = order_id;
        this.success = success;
    }

    public String getOrder_id() {
        return order_id;
    }

    public boolean isSuccess() {
        return success;
    }
}
