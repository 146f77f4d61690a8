/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class CloseMainHongbaoEB extends BaseEB {
    public CloseMainHongbaoEB(boolean change) {
        super(change);
    }
}
