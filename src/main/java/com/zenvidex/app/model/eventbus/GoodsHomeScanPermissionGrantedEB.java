/*
 * An event with no data of its own beyond BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class GoodsHomeScanPermissionGrantedEB extends BaseEB {
    public GoodsHomeScanPermissionGrantedEB(boolean change) {
        super(change);
    }
}
