/*
 * Holds a text label that is set at construction and kept in a public, mutable field.
 */
package com.zenvidex.app.view.component.easyrecyclerviewsidebar.item;

import androidx.annotation.NonNull;

public class SidebarBase {
    public String label;

    public SidebarBase(@NonNull String label) {
        this.label = label;
    }
}
