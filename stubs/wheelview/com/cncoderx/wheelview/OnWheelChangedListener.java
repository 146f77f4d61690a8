// Stand-in for WheelView's OnWheelChangedListener (com.cncoderx.wheelview).
package com.cncoderx.wheelview;

/** Told when the wheel settles on another entry. */
public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
