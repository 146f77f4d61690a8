/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class ExpoBuyTicketsEB extends BaseEB {
    public ExpoBuyTicketsEB(boolean change) {
        super(change);
    }
}
