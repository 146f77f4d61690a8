/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshGoodsHomeEB extends BaseEB {
    public RefreshGoodsHomeEB(boolean change) {
        super(change);
    }
}
