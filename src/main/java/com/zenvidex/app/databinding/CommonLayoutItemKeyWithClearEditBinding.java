/*
 * Declares the bindable values and the two views of a row made of a label and a clearable input.
 * Each setter is left abstract for CommonLayoutItemKeyWithClearEditBindingImpl, which stores the
 * value, marks a dirty bit and requests a rebind. That subclass then applies the values to
 * labelView, inputView and the root layout in executeBindings.
 */
package com.zenvidex.app.databinding;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvidex.app.view.component.ClearEditText;

public abstract class CommonLayoutItemKeyWithClearEditBinding extends ViewDataBinding {

  /**
   * Passed to ViewBindingAdapter2.bindInputFilters for inputView.
   */
  @Bindable
  protected InputFilter[] mFilters;
  // Bindable Fields
  @Bindable
  protected Drawable mIcon;
  @Bindable
  protected TextView.OnEditorActionListener mEditorActionListener;
  @Bindable
  protected String mHint;
  /**
   * Color values are held as strings and parsed with Color.parseColor when bound, not as color
   * ints.
   */
  @Bindable
  protected String mHintTextColor;
  /**
   * Passed to bindTextSize for inputView, while mTextSize goes to labelView.
   */
  @Bindable
  protected float mHintTextSize;
  /**
   * Passed to bindLayoutMarginStart for inputView.
   */
  @Bindable
  protected int mInputGravity;
  @Bindable
  protected boolean mInputEnabled;
  @Bindable
  protected String mInputTextColor;
  /**
   * Passed to bindLayoutMarginEnd for inputView; it is not used as the input's type.
   */
  @Bindable
  protected int mInputType;
  @Bindable
  protected String mLabelTextColor;
  /**
   * Passed to bindLayoutMarginStart for labelView.
   */
  @Bindable
  protected int mLabelGravity;
  /**
   * The only two-way value: its changes are pushed into inputView, and edits in inputView are
   * written back into it.
   */
  @Bindable
  protected ObservableField<String> mObservableText;
  /**
   * Shown as labelView's text.
   */
  @Bindable
  protected String mText;
  @Bindable
  protected float mTextSize;
  /**
   * Sets both focusable and focusable-in-touch-mode on inputView.
   */
  @Bindable
  protected boolean mFocusable;

  @NonNull
  public final TextView labelView;
  @NonNull
  public final ClearEditText inputView;

  /**
   * _localFieldCount is how many observables the subclass may listen to. The subclass passes 1,
   * for mObservableText.
   */
  protected CommonLayoutItemKeyWithClearEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount
      , TextView labelView, ClearEditText inputView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.inputView = inputView;
  }

  public abstract void setHint(@Nullable String Hint);

  public abstract void setEditorActionListener(
      @Nullable TextView.OnEditorActionListener EditorActionListener);

  public abstract void setHintTextColor(@Nullable String HintTextColor);

  public abstract void setHintTextSize(float HintTextSize);

  public abstract void setFilters(@Nullable InputFilter[] Filters);

  public abstract void setIcon(@Nullable Drawable Icon);

  public abstract void setInputGravity(int InputGravity);

  public abstract void setInputEnabled(boolean InputEnabled);

  public abstract void setInputTextColor(@Nullable String InputTextColor);

  public abstract void setInputType(int InputType);

  public abstract void setLabelTextColor(@Nullable String LabelTextColor);

  public abstract void setLabelGravity(int LabelGravity);

  public abstract void setObservableText(
      @Nullable ObservableField<String> ObservableText);

  public abstract void setText(@Nullable String Text);

  public abstract void setFocusable(boolean Focusable);

  public abstract void setTextSize(float TextSize);
}
