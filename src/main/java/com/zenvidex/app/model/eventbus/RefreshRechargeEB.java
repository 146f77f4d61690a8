/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshRechargeEB extends BaseEB {
    public RefreshRechargeEB(boolean change) {
        super(change);
    }
}
