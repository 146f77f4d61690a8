/*
 * Configures a PopupWindow from a builder's parameter bag and adds side effects on show and
 * dismiss. PopupBuilder fills one PopupParams instance. create hands that instance to an existing
 * window through setParams, which stores it and copies its values onto the window at once. Each
 * show override first lets PopupWindow show, then calls notifyShown, which dims the host Activity
 * window and posts the show callback. The dismiss listener installed by applyParams undoes the dim
 * and forwards to the caller's listener. Both paths read the same params object for the window's
 * lifetime.
 */
package com.zenvidex.app.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    private PopupParams params;

    private static class PopupParams{
        private Context context;
        /**
         * -100 marks a size as unset, so applyParams keeps PopupWindow's own width or height. Any
         * other value is applied, including the negative layout constants MATCH_PARENT (-1) and
         * WRAP_CONTENT (-2).
         */
        private int width = -100, height = -100;
        private Drawable background;
        public boolean dismissOnShow;
        private boolean outsideTouchable;
        /**
         * -1 means no dimming. Any other value becomes the Activity window's alpha while the popup
         * is shown; for example, 0.5 makes the whole window half opaque.
         */
        private float dimAlpha = -1;
        public View contentView;
        private boolean focusable = true;
        private android.widget.PopupWindow.OnDismissListener dismissListener;
        /**
         * Both input fields use -1 to mean that applyParams leaves the window's current mode
         * untouched.
         */
        private int softInputMode = -1;
        private int inputMode = -1;
        private OnPopupShowListener showListener;
    }

    public interface OnPopupShowListener {
        void onShow();
    }

    public static class PopupBuilder {
        private PopupParams params;

        public PopupBuilder(Context context) {
            params = new PopupParams();
            params.context = context;
        }

        /**
         * Applies the collected params immediately and returns the same window. The PopupParams
         * object stays shared with the builder, so later builder calls still change fields read at
         * show or dismiss time, such as dimAlpha. Sizes and the background are copied onto the
         * window only here.
         */
        public CustomPopupWindow create(CustomPopupWindow popupWindow) {
            popupWindow.setParams(params);
            return popupWindow;
        }

        /**
         * Wraps the color in a ColorDrawable. The same call also decides whether touches outside
         * the popup are delivered to it.
         */
        public PopupBuilder setBackgroundColor(boolean outTouch, int color) {
            setBackground(outTouch, new ColorDrawable(color));
            return this;
        }

        public PopupBuilder setBackground(boolean outTouch, Drawable bg) {
            this.params.background = bg;
            this.params.outsideTouchable = outTouch;
            return this;
        }

        public PopupBuilder setHeight2(int height) {
            this.params.height = height;
            return this;
        }

        public PopupBuilder setDimAlpha(float dim) {
            params.dimAlpha = dim;
            return this;
        }

        public PopupBuilder setWidth2(int w) {
            this.params.width = w;
            return this;
        }
    }


    private void notifyShown() {
        // Dims only when dimAlpha differs from the -1 sentinel.
        if (-1f != params.dimAlpha) {
            setBackgroundAlpha(params.dimAlpha);
        }
        // Posted to the content view's queue, so the listener runs on a later pass of the UI
        // thread, after the show call has returned.
        getContentView().post(new Runnable() {
            @Override
            public void run() {
                if (params.showListener != null) {
                    params.showListener.onShow();

                    // Checked only when a show listener exists. It clears any BACK key press still
                    // being tracked when the popup appears.
                    if (params.dismissOnShow) {
                        resetKeyDispatcher();
                    }
                }
            }
        });
    }

    /**
     * Each sentinel value (-100 for a size, -1 for a mode, null for the content view) leaves
     * PopupWindow's current setting in place. Focusable defaults to true and background defaults
     * to null.
     */
    private void applyParams() {
        if (-100 != params.width) {
            this.setWidth(params.width);
        }

        if (-100 != params.height) {
            this.setHeight(params.height);
        }

        setOutsideTouchable(params.outsideTouchable);

        setBackgroundDrawable(params.background);
        setFocusable(params.focusable);

        // Replaces any dismiss listener set directly on the window, so callers are reached only
        // through params.dismissListener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity only when notifyShown had dimmed the window.
                if (-1f != params.dimAlpha) {
                    setBackgroundAlpha(1f);
                }
                if (params.dismissListener != null) {
                    params.dismissListener.onDismiss();
                }
            }
        });

        if (-1 != params.softInputMode) {
            this.setSoftInputMode(params.softInputMode);
        }
        if (-1 != params.inputMode) {
            this.setInputMethodMode(params.inputMode);
        }
        if (null != params.contentView) {
            this.setContentView(params.contentView);
        }

    }

    public void setBackgroundAlpha(float alpha) {
        // Throws ClassCastException unless the builder was given an Activity context.
        Activity activity = (Activity) params.context;

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // lp.alpha changes the opacity of the whole Activity window. The dismiss path restores
        // only the alpha to 1.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void setParams(PopupParams p) {
        params = p;
        applyParams();
    }

    /**
     * Looks at the parent of the content view. If its KeyEvent.DispatcherState is tracking a BACK
     * down event, the state is reset, so that press is no longer tracked.
     */
    public void resetKeyDispatcher() {
        View view = (View) getContentView().getParent();
        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent.DispatcherState state = view.getKeyDispatcherState();
        if (state != null && state.isTracking(e)) {
            state.reset();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        notifyShown();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        notifyShown();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Calls the four-argument super method directly, so notifyShown runs only once and not
        // again through the four-argument override above.
        super.showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
        notifyShown();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.START);
        notifyShown();
    }
}
