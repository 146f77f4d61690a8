/*
 * Edit text with a clear icon at its right end, shown only while the field has focus and holds
 * text; releasing a touch over the icon column empties the field. It listens to its own focus and
 * text changes, and toggling the icon keeps the other three compound drawables as they are.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenvidex.app.R;

public class ClearEditText extends AppCompatEditText implements
		View.OnFocusChangeListener, TextWatcher {

	/**
	 * Taken from the XML right drawable when one is set, otherwise from a default resource.
	 */
	private Drawable clearDrawable;
	
	/**
	 * Mirrors the last focus callback so that text changes update the icon only while focused.
	 */
	private boolean focused;

	private void init(){
		
		clearDrawable=getCompoundDrawables()[2];
		if(clearDrawable == null){
			clearDrawable = getResources().getDrawable(R.mipmap.delete);
		}
		if(clearDrawable!=null){
			// setCompoundDrawables needs explicit bounds, so the intrinsic size is applied once
			// here.
			clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
					clearDrawable.getIntrinsicHeight());
		}
		
		// The icon starts hidden, even when XML declared a right drawable.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
	
	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// Passing editTextStyle keeps the default edit-text styling for instances inflated from
		// XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (this.focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The hit area is the strip between the content's right edge and the right padding.
			// Example: width 600, total right padding 80 and right padding 20 accept x between 520
			// and 580.
			boolean touchable = event.getX() > getWidth()
					- getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight();
			// Clears only while the icon is shown; setText then fires onTextChanged, which hides
			// the icon because the text is empty.
			if (getCompoundDrawables()[2] != null && touchable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		Drawable[] compoundDrawables = getCompoundDrawables();
		setCompoundDrawables(compoundDrawables[0],
				compoundDrawables[1], right, compoundDrawables[3]);
	}
}
