/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class BookingListRefreshEB extends BaseEB {
    public BookingListRefreshEB(boolean change) {
        super(change);
    }
}
