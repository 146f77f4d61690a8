/*
 * Binds the views of DecorationDetailActivity by id and wires nine of them to the activity's
 * single onViewClicked(View) handler through debounced listeners, so that handler tells clicks
 * apart by the view it receives. Each clickable view is looked up untyped first, cast for its
 * activity field, then given a listener, and the binder keeps its own reference to it. unbind
 * nulls every bound field, then detaches the nine listeners through those references, which is why
 * they are held here and not read back from the activity.
 */
package com.zenvidex.app.view.activity.market;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.zenvidex.app.view.component.ShapeImageView;

public class DecorationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private DecorationDetailActivity target;
  
  /**
   * This and the following eight View fields keep each clickable view so unbind can remove its
   * listener; the first eight match activity fields, the last does not.
   */
  private View attentionWrapView;
  
  private View collectionView;
  
  private View likeView;
  
  private View toolbarBackView;
  
  private View allReplyView;
  
  private View shareView;
  
  private View focusView;
  
  private View toReplyView;
  
  /**
   * reply_click is bound only for its click, so this field is the only reference to it.
   */
  private View clickOnlyView;
  
  @UiThread
  public DecorationDetailActivity_ViewBinding(final DecorationDetailActivity target, View source) {
    this.target = target;
    // Each findRequiredViewAsType throws if the id is missing or the type does not match, naming
    // the field in its message.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", InfiniteIndicatorLayout.class);
    target.decorationDetailHeadImg = Utils.findRequiredViewAsType(source, R.id.decorationDetailHeadImg, "field 'decorationDetailHeadImg'", ShapeImageView.class);
    target.decoration_detail_face = Utils.findRequiredViewAsType(source, R.id.decoration_detail_face, "field 'decoration_detail_face'", ShapeImageView.class);
    target.decorationDetailTitle = Utils.findRequiredViewAsType(source, R.id.decorationDetailTitle, "field 'decorationDetailTitle'", TextView.class);
    target.decorationDetailSubTitle = Utils.findRequiredViewAsType(source, R.id.decorationDetailSubTitle, "field 'decorationDetailSubTitle'", TextView.class);
    // Clickable views use findRequiredView plus castView: the untyped view is kept for the
    // listener and the binder field, while the cast result goes to the typed activity field. The
    // message names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.decorationDetailAttentionWrap, "field 'decorationDetailAttentionWrap' and method 'onViewClicked'");
    target.decorationDetailAttentionWrap = Utils.castView(view, R.id.decorationDetailAttentionWrap, "field 'decorationDetailAttentionWrap'", FrameLayout.class);
    this.attentionWrapView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread runs the re-enable it posts after the first, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Plain fields like these need no listener and are only cleared in unbind.
    target.decorationDetailArticleTitle = Utils.findRequiredViewAsType(source, R.id.decorationDetailArticleTitle, "field 'decorationDetailArticleTitle'", TextView.class);
    target.decorationDetailPublishTime = Utils.findRequiredViewAsType(source, R.id.decorationDetailPublishTime, "field 'decorationDetailPublishTime'", TextView.class);
    target.decorationDetailViewNum = Utils.findRequiredViewAsType(source, R.id.decorationDetailViewNum, "field 'decorationDetailViewNum'", TextView.class);
    target.decorationDetailHead = Utils.findRequiredViewAsType(source, R.id.decorationDetailHead, "field 'decorationDetailHead'", ConstraintLayout.class);
    target.decorationWeb = Utils.findRequiredViewAsType(source, R.id.decorationWeb, "field 'decorationWeb'", WebView.class);
    target.decorationDetailMore = Utils.findRequiredViewAsType(source, R.id.decorationDetailMore, "field 'decorationDetailMore'", RecyclerView.class);
    target.decorationDetailComment = Utils.findRequiredViewAsType(source, R.id.decorationDetailComment, "field 'decorationDetailComment'", ImageView.class);
    // view is reused for each clickable lookup; its reference is copied into a binder field before
    // the next reassignment.
    view = Utils.findRequiredView(source, R.id.decorationDetailCollection, "field 'decorationDetailCollection' and method 'onViewClicked'");
    target.decorationDetailCollection = Utils.castView(view, R.id.decorationDetailCollection, "field 'decorationDetailCollection'", ImageView.class);
    this.collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.decorationDetailLike, "field 'decorationDetailLike' and method 'onViewClicked'");
    target.decorationDetailLike = Utils.castView(view, R.id.decorationDetailLike, "field 'decorationDetailLike'", ImageView.class);
    this.likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.decorationDetailBottom = Utils.findRequiredViewAsType(source, R.id.decorationDetailBottom, "field 'decorationDetailBottom'", LinearLayout.class);
    target.matchDetailBottom = Utils.findRequiredViewAsType(source, R.id.matchDetailBottom, "field 'matchDetailBottom'", LinearLayout.class);
    // Ids and field names differ in places; lookups go by id, and the error text uses the field
    // name.
    target.decorationScroll = Utils.findRequiredViewAsType(source, R.id.decoration_scroll, "field 'decorationScroll'", NestedScrollView.class);
    // The back arrow also goes to onViewClicked; nothing in this binder finishes the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    this.toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", LinearLayout.class);
    // toolbarDivider is bound as an untyped View.
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
    target.toolbarPoint = Utils.findRequiredViewAsType(source, R.id.toolbar_point, "field 'toolbarPoint'", ImageView.class);
    target.decorationAuthorLin = Utils.findRequiredViewAsType(source, R.id.decoration_author_lin, "field 'decorationAuthorLin'", LinearLayout.class);
    target.decorationDetailReplyLin = Utils.findRequiredViewAsType(source, R.id.decorationDetailReplyLin, "field 'decorationDetailReplyLin'", LinearLayout.class);
    // recommendRecycler is found under the id decorationDetailRecommendRecycler.
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.decorationDetailRecommendRecycler, "field 'recommendRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.decorationDetailAllReply, "field 'decorationDetailAllReply' and method 'onViewClicked'");
    target.decorationDetailAllReply = Utils.castView(view, R.id.decorationDetailAllReply, "field 'decorationDetailAllReply'", TextView.class);
    this.allReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // decorationDetail_focus and decoration_detail_focus are separate ids; only the second view
    // gets a click listener.
    target.decorationDetailFocus = Utils.findRequiredViewAsType(source, R.id.decorationDetail_focus, "field 'decorationDetailFocus'", TextView.class);
    target.recommend_lin = Utils.findRequiredViewAsType(source, R.id.recommend_lin, "field 'recommend_lin'", LinearLayout.class);
    target.decorationWebLin = Utils.findRequiredViewAsType(source, R.id.decorationWebLin, "field 'decorationWebLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'toolbar_share' and method 'onViewClicked'");
    target.toolbar_share = Utils.castView(view, R.id.toolbar_share, "field 'toolbar_share'", ImageView.class);
    this.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // detail_title is found under decoration_detail_title, a different id from
    // decorationDetailTitle above.
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.decoration_detail_title, "field 'detail_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.decoration_detail_focus, "field 'decoration_detail_focus' and method 'onViewClicked'");
    target.decoration_detail_focus = Utils.castView(view, R.id.decoration_detail_focus, "field 'decoration_detail_focus'", TextView.class);
    this.focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.publish_time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publish_time'", TextView.class);
    // detail_to_reply and reply_click below both route to onViewClicked, so the handler must tell
    // them apart by view.
    view = Utils.findRequiredView(source, R.id.detail_to_reply, "field 'detail_to_reply' and method 'onViewClicked'");
    target.detail_to_reply = Utils.castView(view, R.id.detail_to_reply, "field 'detail_to_reply'", TextView.class);
    this.toReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.decorationDetailNum = Utils.findRequiredViewAsType(source, R.id.decorationDetailNum, "field 'decorationDetailNum'", TextView.class);
    // The product views from here on are plain bindings with no listeners.
    target.prod_cat_list = Utils.findRequiredViewAsType(source, R.id.prod_cat_list, "field 'prod_cat_list'", RecyclerView.class);
    target.prod_cat_img = Utils.findRequiredViewAsType(source, R.id.prod_cat_img, "field 'prod_cat_img'", ImageView.class);
    target.prod_layout = Utils.findRequiredViewAsType(source, R.id.prod_layout, "field 'prod_layout'", LinearLayout.class);
    target.prod_list = Utils.findRequiredViewAsType(source, R.id.prod_list, "field 'prod_list'", RecyclerView.class);
    // source is overwritten with the reply_click view, so this lookup must stay last; a lookup
    // placed after it would search only inside that view.
    source = Utils.findRequiredView(source, R.id.reply_click, "method 'onViewClicked'");
    this.clickOnlyView = source;
    // No activity field is assigned here, so the click listener is the only binding for this view.
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }
  
  /**
   * Nulls the forty view fields, then detaches the nine listeners; a second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DecorationDetailActivity decorationDetailActivity = this.target;
    if (decorationDetailActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Clearing target first makes any later unbind fail fast while the local copy is still used
    // for the fields.
    this.target = null;
    decorationDetailActivity.homeBanner = null;
    decorationDetailActivity.decorationDetailHeadImg = null;
    decorationDetailActivity.decoration_detail_face = null;
    decorationDetailActivity.decorationDetailTitle = null;
    decorationDetailActivity.decorationDetailSubTitle = null;
    decorationDetailActivity.decorationDetailAttentionWrap = null;
    decorationDetailActivity.decorationDetailArticleTitle = null;
    decorationDetailActivity.decorationDetailPublishTime = null;
    decorationDetailActivity.decorationDetailViewNum = null;
    decorationDetailActivity.decorationDetailHead = null;
    decorationDetailActivity.decorationWeb = null;
    decorationDetailActivity.decorationDetailMore = null;
    decorationDetailActivity.decorationDetailComment = null;
    decorationDetailActivity.decorationDetailCollection = null;
    decorationDetailActivity.decorationDetailLike = null;
    decorationDetailActivity.decorationDetailBottom = null;
    decorationDetailActivity.matchDetailBottom = null;
    decorationDetailActivity.decorationScroll = null;
    decorationDetailActivity.toolbarBack = null;
    decorationDetailActivity.title = null;
    decorationDetailActivity.toolbarRight = null;
    decorationDetailActivity.toolbarDivider = null;
    decorationDetailActivity.toolbarPoint = null;
    decorationDetailActivity.decorationAuthorLin = null;
    decorationDetailActivity.decorationDetailReplyLin = null;
    decorationDetailActivity.recommendRecycler = null;
    decorationDetailActivity.decorationDetailAllReply = null;
    decorationDetailActivity.decorationDetailFocus = null;
    decorationDetailActivity.recommend_lin = null;
    decorationDetailActivity.decorationWebLin = null;
    decorationDetailActivity.toolbar_share = null;
    decorationDetailActivity.detail_title = null;
    decorationDetailActivity.decoration_detail_focus = null;
    decorationDetailActivity.publish_time = null;
    decorationDetailActivity.detail_to_reply = null;
    decorationDetailActivity.decorationDetailNum = null;
    decorationDetailActivity.prod_cat_list = null;
    decorationDetailActivity.prod_cat_img = null;
    decorationDetailActivity.prod_layout = null;
    decorationDetailActivity.prod_list = null;
    // Setting each listener to null means later taps on a view no longer call onViewClicked on the
    // unbound activity; the binder's own references are used because not every clickable view has
    // an activity field.
    this.attentionWrapView.setOnClickListener(null);
    this.attentionWrapView = null;
    this.collectionView.setOnClickListener(null);
    this.collectionView = null;
    this.likeView.setOnClickListener(null);
    this.likeView = null;
    this.toolbarBackView.setOnClickListener(null);
    this.toolbarBackView = null;
    this.allReplyView.setOnClickListener(null);
    this.allReplyView = null;
    this.shareView.setOnClickListener(null);
    this.shareView = null;
    this.focusView.setOnClickListener(null);
    this.focusView = null;
    this.toReplyView.setOnClickListener(null);
    this.toReplyView = null;
    // The reply_click view can only be detached here, as the activity holds no field for it.
    this.clickOnlyView.setOnClickListener(null);
    this.clickOnlyView = null;
  }
}
