/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class OnChangeMyInfoEB extends BaseEB {
    public OnChangeMyInfoEB(boolean change) {
        super(change);
    }
}
