/*
 * An event that carries only the change flag it inherits from BaseEB.
 */
package com.zenvidex.app.model.eventbus;

public class GoodCommentFragmentRefreshEB extends BaseEB {
    public GoodCommentFragmentRefreshEB(boolean change) {
        super(change);
    }
}
