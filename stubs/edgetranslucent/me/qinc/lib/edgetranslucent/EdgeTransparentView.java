// Stand-in for EdgeTranslucent's EdgeTransparentView (me.qinc.lib.edgetranslucent): the app uses it as a view type only.
package me.qinc.lib.edgetranslucent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame around content whose edges the library fades; the app places it in layouts and sets nothing on it. */
public class EdgeTransparentView extends FrameLayout {

    public EdgeTransparentView(Context context) {
        super(context);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
