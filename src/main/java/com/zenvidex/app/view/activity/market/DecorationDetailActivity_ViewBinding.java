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

/**
 * Binds the detail screen's views. Every clickable view routes to the single
 * target.onViewClicked(View), which has to tell the views apart by the view passed in.
 */
public class DecorationDetailActivity_ViewBinding implements Unbinder {
  private DecorationDetailActivity target;
  
  /**
   * Each clickable view is kept here as well as in the target, so unbind can still detach its
   * listener after the target fields have been set to null.
   */
  private View attentionWrapView;
  
  private View collectionView;
  
  private View likeView;
  
  private View toolbarBackView;
  
  private View allReplyView;
  
  private View shareView;
  
  private View focusView;
  
  private View toReplyView;
  
  private View clickOnlyView;
  
  @UiThread
  public DecorationDetailActivity_ViewBinding(final DecorationDetailActivity target, View source) {
    this.target = target;
    target.homeBanner = Utils.findRequiredViewAsType(source, 2131297191, "field 'homeBanner'", InfiniteIndicatorLayout.class);
    target.decorationDetailHeadImg = Utils.findRequiredViewAsType(source, 2131296855, "field 'decorationDetailHeadImg'", ShapeImageView.class);
    target.decoration_detail_face = Utils.findRequiredViewAsType(source, 2131296873, "field 'decoration_detail_face'", ShapeImageView.class);
    target.decorationDetailTitle = Utils.findRequiredViewAsType(source, 2131296863, "field 'decorationDetailTitle'", TextView.class);
    target.decorationDetailSubTitle = Utils.findRequiredViewAsType(source, 2131296862, "field 'decorationDetailSubTitle'", TextView.class);
    // The message names both the field and the method, so a missing view reports both of its uses.
    View view = Utils.findRequiredView(source, 2131296850, "field 'decorationDetailAttentionWrap' and method 'onViewClicked'");
    // castView checks the type of the view already found, because the same view is also needed
    // uncast for the listener below.
    target.decorationDetailAttentionWrap = Utils.castView(view, 2131296850, "field 'decorationDetailAttentionWrap'", FrameLayout.class);
    this.attentionWrapView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // target is captured by the listener. This reference is what unbind later drops.
            target.onViewClicked(v);
          }
        });
    target.decorationDetailArticleTitle = Utils.findRequiredViewAsType(source, 2131296849, "field 'decorationDetailArticleTitle'", TextView.class);
    target.decorationDetailPublishTime = Utils.findRequiredViewAsType(source, 2131296859, "field 'decorationDetailPublishTime'", TextView.class);
    target.decorationDetailViewNum = Utils.findRequiredViewAsType(source, 2131296864, "field 'decorationDetailViewNum'", TextView.class);
    target.decorationDetailHead = Utils.findRequiredViewAsType(source, 2131296854, "field 'decorationDetailHead'", ConstraintLayout.class);
    target.decorationWeb = Utils.findRequiredViewAsType(source, 2131296869, "field 'decorationWeb'", WebView.class);
    target.decorationDetailMore = Utils.findRequiredViewAsType(source, 2131296857, "field 'decorationDetailMore'", RecyclerView.class);
    target.decorationDetailComment = Utils.findRequiredViewAsType(source, 2131296853, "field 'decorationDetailComment'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296852, "field 'decorationDetailCollection' and method 'onViewClicked'");
    target.decorationDetailCollection = Utils.castView(view, 2131296852, "field 'decorationDetailCollection'", ImageView.class);
    this.collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, 2131296856, "field 'decorationDetailLike' and method 'onViewClicked'");
    target.decorationDetailLike = Utils.castView(view, 2131296856, "field 'decorationDetailLike'", ImageView.class);
    this.likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.decorationDetailBottom = Utils.findRequiredViewAsType(source, 2131296851, "field 'decorationDetailBottom'", LinearLayout.class);
    target.matchDetailBottom = Utils.findRequiredViewAsType(source, 2131297509, "field 'matchDetailBottom'", LinearLayout.class);
    target.decorationScroll = Utils.findRequiredViewAsType(source, 2131296877, "field 'decorationScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, 2131298186, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, 2131298186, "field 'toolbarBack'", ImageView.class);
    this.toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Unlike the other lookups, this id comes from butterknife.R rather than a numeric resource
    // id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, 2131298197, "field 'toolbarRight'", LinearLayout.class);
    // toolbarDivider is bound as a plain View with no type check.
    target.toolbarDivider = Utils.findRequiredView(source, 2131298188, "field 'toolbarDivider'");
    target.toolbarPoint = Utils.findRequiredViewAsType(source, 2131298195, "field 'toolbarPoint'", ImageView.class);
    target.decorationAuthorLin = Utils.findRequiredViewAsType(source, 2131296871, "field 'decorationAuthorLin'", LinearLayout.class);
    target.decorationDetailReplyLin = Utils.findRequiredViewAsType(source, 2131296861, "field 'decorationDetailReplyLin'", LinearLayout.class);
    target.recommendRecycler = Utils.findRequiredViewAsType(source, 2131296860, "field 'recommendRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131296848, "field 'decorationDetailAllReply' and method 'onViewClicked'");
    target.decorationDetailAllReply = Utils.castView(view, 2131296848, "field 'decorationDetailAllReply'", TextView.class);
    this.allReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.decorationDetailFocus = Utils.findRequiredViewAsType(source, 2131296865, "field 'decorationDetailFocus'", TextView.class);
    target.recommend_lin = Utils.findRequiredViewAsType(source, 2131297815, "field 'recommend_lin'", LinearLayout.class);
    target.decorationWebLin = Utils.findRequiredViewAsType(source, 2131296870, "field 'decorationWebLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131298200, "field 'toolbar_share' and method 'onViewClicked'");
    target.toolbar_share = Utils.castView(view, 2131298200, "field 'toolbar_share'", ImageView.class);
    this.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.detail_title = Utils.findRequiredViewAsType(source, 2131296875, "field 'detail_title'", TextView.class);
    view = Utils.findRequiredView(source, 2131296874, "field 'decoration_detail_focus' and method 'onViewClicked'");
    target.decoration_detail_focus = Utils.castView(view, 2131296874, "field 'decoration_detail_focus'", TextView.class);
    this.focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.publish_time = Utils.findRequiredViewAsType(source, 2131297791, "field 'publish_time'", TextView.class);
    view = Utils.findRequiredView(source, 2131296920, "field 'detail_to_reply' and method 'onViewClicked'");
    target.detail_to_reply = Utils.castView(view, 2131296920, "field 'detail_to_reply'", TextView.class);
    this.toReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.decorationDetailNum = Utils.findRequiredViewAsType(source, 2131296858, "field 'decorationDetailNum'", TextView.class);
    target.prod_cat_list = Utils.findRequiredViewAsType(source, 2131297757, "field 'prod_cat_list'", RecyclerView.class);
    target.prod_cat_img = Utils.findRequiredViewAsType(source, 2131297756, "field 'prod_cat_img'", ImageView.class);
    target.prod_layout = Utils.findRequiredViewAsType(source, 2131297758, "field 'prod_layout'", LinearLayout.class);
    target.prod_list = Utils.findRequiredViewAsType(source, 2131297759, "field 'prod_list'", RecyclerView.class);
    // From here on, source no longer points at the root, so no field lookups may follow this line.
    // This view has no field; it exists only for the click.
    source = Utils.findRequiredView(source, 2131297830, "method 'onViewClicked'");
    // Kept only so that unbind can clear its listener.
    this.clickOnlyView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    DecorationDetailActivity decorationDetailActivity = this.target;
    if (decorationDetailActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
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
    // Clearing each listener drops the captured target reference from views that may outlive the
    // binding.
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
    this.clickOnlyView.setOnClickListener(null);
    this.clickOnlyView = null;
  }
}
