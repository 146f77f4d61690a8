/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class FinishPayActivityEB extends BaseEB {
    public FinishPayActivityEB(boolean change) {
        super(change);
    }
}
