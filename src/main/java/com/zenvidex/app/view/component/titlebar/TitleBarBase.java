/*
 * Holds the context and root view that subclasses use, as public fields set in the constructor.
 */
package com.zenvidex.app.view.component.titlebar;

import android.content.Context;
import android.view.View;

public abstract class TitleBarBase {
    public Context context;
    public View view;

    public TitleBarBase(Context context, View v) {
        this.context = context;
        this.view = v;
    }
}
