/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshPayEB extends BaseEB {
    public RefreshPayEB(boolean change) {
        super(change);
    }
}
