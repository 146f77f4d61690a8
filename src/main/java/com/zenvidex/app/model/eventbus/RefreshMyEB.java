/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshMyEB extends BaseEB {
    public RefreshMyEB(boolean change) {
        super(change);
    }
}
