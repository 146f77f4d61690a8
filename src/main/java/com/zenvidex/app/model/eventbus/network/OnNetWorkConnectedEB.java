/*
 * Carries nothing besides the change argument it hands to BaseEB.
 */
package com.zenvidex.app.model.eventbus.network;

import com.zenvidex.app.model.eventbus.BaseEB;

public class OnNetWorkConnectedEB extends BaseEB {
    public OnNetWorkConnectedEB(boolean change) {
        super(change);
    }
}
