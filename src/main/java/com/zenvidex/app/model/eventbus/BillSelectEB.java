/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class BillSelectEB extends BaseEB {
    public BillSelectEB(boolean change) {
        super(change);
    }
}
