/*
 * A SpanTextView whose every constructor applies the typeface held by MyApplication, so views made
 * in code and from XML share one font.
 */
package com.zenvidex.app.view.component.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * Silences the lint check that asks custom text views to extend the AppCompat variant.
 */
@SuppressLint("AppCompatCustomView")
public class MyTextView extends SpanTextView {
    public MyTextView(Context context) {
        super(context);
        setTypeface(MyApplication.getInstance().getTypeface());
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The typeface is set after super has read the XML attributes, so it overrides any
        // typeface given there.
        setTypeface(MyApplication.getInstance().getTypeface());
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(MyApplication.getInstance().getTypeface());
    }
}
