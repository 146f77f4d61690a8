/*
 * Carries no data of its own; only the change argument reaches BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshSolutionEB extends BaseEB {
    public RefreshSolutionEB(boolean change) {
        super(change);
    }
}
