package com.zenvidex.app.model.eventbus;

/**
 * With an order id, the bill screen confirms receipt of that order; without, it reloads.
 */
public class BillDetailRefreshEB extends BaseEB {
    private String orderId;

    public BillDetailRefreshEB(boolean change) {
        super(change);
    }

    public BillDetailRefreshEB(boolean change, String orderId) {
        super(change);
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
