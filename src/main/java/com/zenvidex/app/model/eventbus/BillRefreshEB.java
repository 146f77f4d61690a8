/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class BillRefreshEB extends BaseEB {
    public BillRefreshEB(boolean change) {
        super(change);
    }
}
