/*
 * Holds no payload; only its change argument is passed to BaseEB.
 */
package com.zenvidex.app.model.eventbus.network;

import com.zenvidex.app.model.eventbus.BaseEB;

public class OnNetWorkDisconnectEB extends BaseEB {
    public OnNetWorkDisconnectEB(boolean change) {
        super(change);
    }
}
