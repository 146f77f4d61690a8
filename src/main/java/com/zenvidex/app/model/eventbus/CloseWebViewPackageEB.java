/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class CloseWebViewPackageEB extends BaseEB {
    public CloseWebViewPackageEB(boolean change) {
        super(change);
    }
}
