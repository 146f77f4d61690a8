/*
 * Declares the bindable values and the label and value TextViews of a row. Each setter is
 * abstract, so a concrete subclass decides how a value is stored and applied to the views.
 */
package com.zenvidex.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class CommonLayoutItemKeyWithTextBinding extends ViewDataBinding {

  /**
   * An ObservableField, so its later set calls can be observed, unlike the plain String mText.
   */
  @Bindable
  protected ObservableField<String> mObservableText;
  // Bindable Fields
  @Bindable
  protected Drawable mIcon;
  @Bindable
  protected String mHint;
  @Bindable
  protected float mHintTextSize;
  @Bindable
  protected int mInputGravity;
  @Bindable
  protected int mInputType;
  /**
   * Held as a color string, not a color int.
   */
  @Bindable
  protected String mLabelTextColor;
  @Bindable
  protected int mLabelGravity;
  @Bindable
  protected String mText;
  @Bindable
  protected float mTextSize;

  @NonNull
  public final TextView labelView;
  /**
   * Final and assigned only in the constructor, so the view references never change after
   * construction.
   */
  @NonNull
  public final TextView valueView;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass may register.
   */
  protected CommonLayoutItemKeyWithTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount
      , TextView labelView, TextView valueView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.valueView = valueView;
  }

  public abstract void setHint(@Nullable String Hint);

  public abstract void setHintTextSize(float HintTextSize);

  public abstract void setIcon(@Nullable Drawable Icon);

  public abstract void setInputGravity(int InputGravity);

  public abstract void setLabelTextColor(@Nullable String LabelTextColor);

  public abstract void setLabelGravity(int LabelGravity);

  public abstract void setObservableText(
      @Nullable ObservableField<String> ObservableText);

  public abstract void setText(@Nullable String Text);

  public abstract void setTextSize(float TextSize);
}
