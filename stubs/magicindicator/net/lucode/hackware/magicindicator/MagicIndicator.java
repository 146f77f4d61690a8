// Stand-in for MagicIndicator's MagicIndicator view (net.lucode.hackware.magicindicator): the app uses it as a view type only.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame for a tab indicator; the app places it in layouts and sets nothing on it. */
public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
