/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class FinishEB extends BaseEB {
    public FinishEB(boolean change) {
        super(change);
    }
}
