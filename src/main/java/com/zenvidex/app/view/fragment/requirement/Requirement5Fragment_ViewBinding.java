/*
 * Links the nine view fields of Requirement5Fragment to views found by id in the given layout. On
 * unbind it drops its reference to the fragment and sets each field back to null. ButterKnife.bind
 * in the fragment's initViews locates this class by its name and runs the constructor, so the
 * field names, ids and view types here must match those declared with @BindView in the fragment.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SmartImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class Requirement5Fragment_ViewBinding implements Unbinder {
  private Requirement5Fragment target;

  @UiThread
  public Requirement5Fragment_ViewBinding(Requirement5Fragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view is not of the stated
    // type. A layout change that drops or retypes any of these views therefore fails when the
    // fragment is bound, not later when the field is used.
    target.requirement_edit = Utils.findRequiredViewAsType(source, R.id.requirement_edit, "field 'requirement_edit'", EditText.class);
    target.nextQuestion = Utils.findRequiredViewAsType(source, R.id.nextQuestion, "field 'nextQuestion'", TextView.class);
    target.left_question = Utils.findRequiredViewAsType(source, R.id.left_question, "field 'left_question'", TextView.class);
    target.press_video = Utils.findRequiredViewAsType(source, R.id.press_video, "field 'press_video'", LinearLayout.class);
    target.video_list = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'video_list'", TagFlowLayout.class);
    target.voiceShowTime = Utils.findRequiredViewAsType(source, R.id.voiceShowTime, "field 'voiceShowTime'", TextView.class);
    target.voiceShowImg = Utils.findRequiredViewAsType(source, R.id.voiceShowImg, "field 'voiceShowImg'", SmartImageView.class);
    target.voiceShowTip = Utils.findRequiredViewAsType(source, R.id.voiceShowTip, "field 'voiceShowTip'", TextView.class);
    target.voiceShowLayout = Utils.findRequiredViewAsType(source, R.id.voiceShowLayout, "field 'voiceShowLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the views can still be
    // reset through it. Calling unbind a second time throws.
    Requirement5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references to views from this layout until it
    // is bound again.
    target.requirement_edit = null;
    target.nextQuestion = null;
    target.left_question = null;
    target.press_video = null;
    target.video_list = null;
    target.voiceShowTime = null;
    target.voiceShowImg = null;
    target.voiceShowTip = null;
    target.voiceShowLayout = null;
  }
}
