/*
 * Connects BargainDialogActivity's annotated view fields to the views found under a given root
 * view, and clears those fields again on unbind.
 */
package com.zenvidex.app.view.activity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class BargainDialogActivity_ViewBinding implements Unbinder {
    private BargainDialogActivity target;

    @UiThread
    public BargainDialogActivity_ViewBinding(BargainDialogActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout,
        // and the typed variants also check the view class.
        target.blankView = Utils.findRequiredView(source, R.id.blank, "field 'blankView'");
        target.phone_appointment = Utils.findRequiredViewAsType(source, R.id.phone_appointment, "field 'phone_appointment'", TextView.class);
        target.to_wax = Utils.findRequiredViewAsType(source, R.id.to_wax, "field 'to_wax'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BargainDialogActivity target = this.target;
        // A second unbind call throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blankView = null;
        target.phone_appointment = null;
        target.to_wax = null;
        target.close = null;
    }
}
