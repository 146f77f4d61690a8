/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshBillEB extends BaseEB {
    public RefreshBillEB(boolean change) {
        super(change);
    }
}
