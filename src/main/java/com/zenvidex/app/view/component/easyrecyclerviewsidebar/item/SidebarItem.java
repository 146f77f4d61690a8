/*
 * Extends the labeled base with an icon and x/y offsets, and starts with a null label.
 */
package com.zenvidex.app.view.component.easyrecyclerviewsidebar.item;

import android.graphics.drawable.Drawable;

public class SidebarItem extends SidebarBase {
    public Drawable icon;
    public int offsetX;
    public int offsetY;

    protected SidebarItem() {
        super(null);
    }
}
