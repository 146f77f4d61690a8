/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshMyNeedEB extends BaseEB {
    public RefreshMyNeedEB(boolean change) {
        super(change);
    }
}
