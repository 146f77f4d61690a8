/*
 * An event that carries a PageInfo and a toolbar color as public final fields; its constructor
 * always sets the change flag to true.
 */
package com.zenvidex.app.model.eventbus;

import com.zenvidex.app.model.response.PageInfo;

/**
 * The color that the page's toolbar takes.
 */
public class ChangeToolBarColorEB extends BaseEB {
    public final PageInfo pageInfo;
    public final int color;

    public ChangeToolBarColorEB(PageInfo pageInfo, int color) {
        super(true);
        this.pageInfo = pageInfo;
        this.color = color;
    }
}
