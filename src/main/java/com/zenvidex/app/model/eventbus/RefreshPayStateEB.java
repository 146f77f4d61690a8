/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshPayStateEB extends BaseEB {
    public RefreshPayStateEB(boolean change) {
        super(change);
    }
}
