/*
 * Carries one code string as a public final field set in the constructor.
 */
package com.zenvidex.app.model.eventbus.websocket;

import com.zenvidex.app.model.eventbus.BaseEB;

public class VerifyCodeSuccessEB extends BaseEB {
    public final String code;

    public VerifyCodeSuccessEB(boolean change, String code) {
        super(change);
        this.code = code;
    }
}
