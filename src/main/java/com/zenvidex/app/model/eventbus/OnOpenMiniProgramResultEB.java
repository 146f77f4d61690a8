/*
 * An event that delivers an OpenWeiChatMiniProgramResult as a public final field, along with
 * BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

import com.zenvidex.app.model.entity.OpenWeiChatMiniProgramResult;

public class OnOpenMiniProgramResultEB extends BaseEB {
    public final OpenWeiChatMiniProgramResult result;

    public OnOpenMiniProgramResultEB(boolean change, OpenWeiChatMiniProgramResult result) {
        super(change);
        this.result = result;
    }
}
