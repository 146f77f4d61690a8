/*
 * Static data-binding adapters that map custom layout attributes onto plain View, EditText,
 * TextView and SmartImageView calls: backgrounds, image loading, input filters, listeners,
 * dp-based margins and text size. Each adapter acts only on the view it is given and keeps no
 * state; DrawableUtil builds the backgrounds and DisplayUtil converts margins.
 */
package com.zenvidex.app.viewmodel.binding;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

public final class ViewBindingAdapter2 {

    @BindingAdapter("bindBackground")
    public static void bindBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Shares its attribute names with the varargs adapter below; data binding chooses between them
     * by the type of the bindBackgroundRadius value, which here is one int radius.
     */
    @BindingAdapter({"bindBackgroundColor", "bindBackgroundRadius"})
    public static void bindBackgroundColorRadius(View view, String backgroundColor, int radius) {
        view.setBackground(DrawableUtil.createSolidBackground(backgroundColor, radius));
    }

    /**
     * Chosen when bindBackgroundRadius supplies floats, so the radii array can give each corner
     * its own radius.
     */
    @BindingAdapter({"bindBackgroundColor", "bindBackgroundRadius"})
    public static void bindBackgroundColorRadii(View view, String backgroundColor, float... radii) {
        view.setBackground(DrawableUtil.createRoundedBackground(backgroundColor, radii));
    }

    @BindingAdapter("bindEditActionListener")
    public static void bindEditActionListener(EditText editText, TextView.OnEditorActionListener editorActionListener) {
        editText.setOnEditorActionListener(editorActionListener);
    }

    @BindingAdapter("bindImageUrl")
    public static void bindImageUrl(SmartImageView smartImageView, String imageUrl) {
        smartImageView.setImageUrl(imageUrl);
    }

    @BindingAdapter({"bindImageUrl", "errorDrawable", "loadDrawable"})
    public static void bindImageUrlWithDrawables(SmartImageView smartImageView, String imageUrl, int errorResID, int loadResID) {
        smartImageView.loadWithPlaceholders(imageUrl, errorResID, loadResID);
    }

    @BindingAdapter("bindInputFilters")
    public static void bindInputFilters(EditText editText, InputFilter[] inputFilters) {
        // A null filter array leaves the EditText's current filters in place instead of clearing
        // them.
        if (inputFilters != null) {
            editText.setFilters(inputFilters);
        }
    }

    @BindingAdapter("onClickCommand")
    public static void bindOnClickCommand(View view, View.OnClickListener onClickListener) {
        // A null listener is skipped, so any earlier click listener stays attached.
        if (view != null && onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    @BindingAdapter("layout_marginEnd")
    public static void bindLayoutMarginEnd(View view, int marginEnd) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // LayoutParams without margin fields leave the view unchanged; otherwise the dp value is
        // converted to pixels and written to rightMargin.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DisplayUtil.dpIntToPx(marginEnd);
            // Setting the params back makes the view request a new layout, so the new margin takes
            // effect.
            view.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter("layout_marginStart")
    public static void bindLayoutMarginStart(View view, int marginStart) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = DisplayUtil.dpIntToPx(marginStart);
            view.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter("bindTextSize")
    public static void bindTextSize(View view, float textSize) {
        // Views that are not TextViews ignore the attribute; setTextSize reads the float as scaled
        // pixels.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(textSize);
        }
    }

}
