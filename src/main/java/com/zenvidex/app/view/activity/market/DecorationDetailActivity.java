/*
 * Shows one decoration article. It reads the article id from the launching intent, fetches the
 * article, and fills a banner, an optional web body, an author header, a product list, a comment
 * preview and a recommendation grid from that one response. setupViews binds the views and creates
 * the three adapters, and the fetch callback depends on them already existing. initData calls
 * loadData, whose success path calls bindArticle, which in turn starts the recommendation request.
 * The like, follow, collect and comment actions change the bound response in place, so the values
 * that onBackPressed hands back reflect them.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.model.response.CommentResult;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.UserAgent;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.CommentListActivity;
import com.zenvidex.app.view.activity.ReportActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.adapter.home.AdvisoryCommentAdapter;
import com.zenvidex.app.view.adapter.home.HomeAdvisoryAdapter;
import com.zenvidex.app.view.adapter.market.ArticleProductAdapter;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.component.dialog.ShareFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members that are not declared in this class: showContent, showEmpty,
 * addDisposable, sourceCode, currentPage and hostContext.
 */
public class DecorationDetailActivity extends BaseLoadingActivity {
  @BindView(R.id.refreshLayout) InfiniteIndicatorLayout homeBanner;
  @BindView(R.id.layout_grid_item2_countdown2) RecyclerView decorationDetailMore;
  @BindView(R.id.action_bar_root) ImageView decorationDetailCollection;
  @BindView(R.id.multiply) TextView decorationDetailPublishTime;
  @BindView(R.id.pay_cashier_platform_layout) TextView decorationDetailSubTitle;
  @BindView(R.id.action_divider) ImageView decorationDetailComment;
  @BindView(R.id.mtrl_internal_children_alpha_tag) TextView decorationDetailNum;
  @BindView(R.id.action_image) ImageView decorationDetailLike;
  @BindView(R.id.item_package_free2_category_top_divider) ShapeImageView decorationDetailHeadImg;
  @BindView(R.id.pay_cashier_alipay) TextView decorationDetailTitle;
  @BindView(R.id.action_bar_title) LinearLayout decorationDetailBottom;
  @BindView(R.id.accessibility_custom_action_4) LinearLayout decorationAuthorLin;
  @BindView(R.id.onDateChanged) ConstraintLayout decorationDetailHead;
  @BindView(R.id.mtrl_picker_text_input_range_start) TextView decorationDetailViewNum;
  @BindView(R.id.fail_good_layout) TextView title;
  @BindView(R.id.pre_store_sales_info_separate) NestedScrollView decorationScroll;
  @BindView(R.id.action_container) LinearLayout decorationDetailReplyLin;
  @BindView(R.id.decorate_title) TextView detail_to_reply;

  @BindView(R.id.decoration_detail_focus) TextView decoration_detail_focus;
  @BindView(R.id.decorationDetailAttentionWrap) FrameLayout decorationDetailAttentionWrap;
  @BindView(R.id.action_bar_subtitle) LinearLayout decorationWebLin;
  @BindView(R.id.action_context_bar) WebView decorationWeb;
  @BindView(R.id.item_package_free2_category_select) ShapeImageView decoration_detail_face;
  @BindView(R.id.decorationDetailCollection) TextView decorationDetailFocus;
  @BindView(R.id.my_yu_yue) TextView decorationDetailArticleTitle;
  @BindView(R.id.action_menu_divider) TextView decorationDetailAllReply;
  @BindView(R.id.fail_good_skutype) TextView detail_title;
  @BindView(R.id.pre_recycler) RecyclerView recommendRecycler;
  @BindView(R.id.default_center_bottom_indicator) LinearLayout recommend_lin;
  @BindView(R.id.homePackageFree) ImageView toolbarBack;
  @BindView(R.id.home_banner_float_card_view) View toolbarDivider;
  @BindView(R.id.home_package_free_menu_phone) LinearLayout toolbarRight;
  @BindView(R.id.home_package_content) ImageView toolbarPoint;
  @BindView(R.id.decorationDetailArticleTitle) ImageView prod_cat_img;
  @BindView(R.id.decorationDetailLike) LinearLayout prod_layout;
  @BindView(R.id.decorationDetailAllReply) RecyclerView prod_cat_list;
  @BindView(R.id.item_category_ad_image) TextView publish_time;
  @BindView(R.id.decorationDetailHead) RecyclerView prod_list;
  @BindView(R.id.decorationRefresh) LinearLayout matchDetailBottom;

  @BindView(R.id.toolbar_share) ImageView toolbar_share;

  /**
   * Feeds the two-column staggered recommendation grid. Its items are also patched in
   * onActivityResult when a screen opened from here returns new like values.
   */
  private HomeAdvisoryAdapter recommendAdapter;
  /**
   * Shows the inline comment preview. It is constructed with articleId, so it has to be created
   * after articleId is read from the intent.
   */
  private AdvisoryCommentAdapter commentAdapter;

  /**
   * Comes from the "article_id" intent extra that newIntent sets. It keys every request on this
   * screen and goes back out in onBackPressed.
   */
  private String articleId;

  /**
   * Holds the latest article response and is assigned on each successful fetch. The share button
   * and shareArticle read it.
   */
  private DecorationArticle article;
  /**
   * Starts as an empty list, so a comment posted before any comments have loaded can still be
   * inserted. After a fetch that has comments, it holds the response's own list, and that same
   * list is handed to the adapter.
   */
  private List<DecorationArticle.Comment> comments = new ArrayList<>();

  /**
   * Lists the products attached to the article. The product section is hidden when the response
   * has none.
   */
  private ArticleProductAdapter articleProductAdapter;

  @Override protected int getContentLayoutId() {
    return R.layout.activity_decoration_detail;
  }

  @Override protected int getExtraLayoutId() {
    return R.layout.view_status_bar;
  }

  @Override protected void onContentInflated() {

  }

  /**
   * Loading starts here. The response handler uses the adapters that setupViews creates.
   */
  @Override protected void initData() {
    loadData();
  }

  /**
   * Fetches the article by articleId. Success fills the page and ends in bindArticle; failure
   * switches to the empty state.
   */
  @Override protected void loadData() {
    ApiSubscriber<DecorationArticle> subscriber =
        new ApiSubscriber<DecorationArticle>(this) {
          @Override public void onNext(DecorationArticle response) {
            article = response;

            // The share button is shown only when the server supplies share_info, which matches
            // the check in the share click branch.
            if (response.share_info != null) {
              toolbar_share.setVisibility(View.VISIBLE);
            } else {
              toolbar_share.setVisibility(View.GONE);
            }

            if (article == null) return;

            // The web body block is shown and loaded only for a non-empty content_url; otherwise
            // it is hidden.
            if (CheckUtil.isStringNotEmpty(response.content_url)) {
              decorationWebLin.setVisibility(View.VISIBLE);
              loadWebContent(response.content_url);
            } else {
              decorationWebLin.setVisibility(View.GONE);
            }
            // sourceCode is later passed to WebActivity for links tapped in the web body, and to
            // the share dialog.
            sourceCode = response.sc;
            if (response.banner != null) {
              homeBanner.setVisibility(View.VISIBLE);
              initBanner(response.banner);
            } else {
              homeBanner.setVisibility(View.GONE);
            }

            // The comments are kept in the list field so a new post can be prepended later. With
            // no comments, the whole reply block is hidden.
            if (response.comment != null && response.comment.size() > 0) {
              comments = response.comment;
              commentAdapter.setNewData(response.comment);
              decorationDetailReplyLin.setVisibility(View.VISIBLE);
            } else {
              decorationDetailReplyLin.setVisibility(View.GONE);
            }
            // The "view all" link appears only when comment_num exceeds 3: 4 comments show it, 3
            // do not. Its label, however, uses comment_total_num.
            if (response.comment_num > 3) {
              decorationDetailAllReply.setVisibility(View.VISIBLE);
            } else {
              decorationDetailAllReply.setVisibility(View.GONE);
            }
            decorationDetailAllReply.setText("查看全部" + response.comment_total_num + "条评论");
            // bindArticle runs last. It sets currentArticle, which the click handlers depend on.
            bindArticle(response);
          }

          // On failure the base subscriber's handling runs first, then the screen switches to the
          // empty state.
          @Override public void onError(Throwable e) {
            super.onError(e);
            showEmpty();
          }
        };

    addDisposable(
        ApiClient.getInstance().fetchDecorationArticleById(new ApiRequest<>(subscriber), articleId));
  }

  /**
   * Binds the views, reads articleId from the intent and creates the product, comment and
   * recommendation adapters. The fetch callbacks in loadData use all of these.
   */
  @Override protected void setupViews() {
    ButterKnife.bind(this);

    prod_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    articleProductAdapter = new ArticleProductAdapter(this, new ArrayList<>());
    prod_list.setAdapter(articleProductAdapter);
    // Read here, before the comment adapter below is constructed with it.
    articleId = getIntent().getStringExtra("article_id");

    // For articles of type "S", scrolling changes nothing. For other types, once the scroll passes
    // the banner height plus 46 dp, the author strip replaces the menu dot. For example, at 3x
    // density with a 720 px banner the switch happens after 858 px. The title stays hidden in both
    // branches.
    decorationScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (article != null && article.article_type != null && article.article_type.equals("S")) {
          //不做处理
        } else {
          if (scrollY > DisplayUtil.dpIntToPx(46) + homeBanner.getHeight()){
            title.setVisibility(View.GONE);
            toolbarPoint.setVisibility(View.GONE);
            decorationAuthorLin.setVisibility(View.VISIBLE);
          }else {
            title.setVisibility(View.GONE);
            toolbarPoint.setVisibility(View.VISIBLE);
            decorationAuthorLin.setVisibility(View.GONE);
          }
        }
      }
    });

    // Comments are listed vertically. setNewData in the fetch or reply callback replaces the whole
    // list.
    decorationDetailMore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    commentAdapter = new AdvisoryCommentAdapter(R.layout.item_advisory_comment, new ArrayList<>(), this, articleId);
    decorationDetailMore.setAdapter(commentAdapter);

    // Two vertical columns. GridDecoration receives the 8 dp and 3.5 dp spacings already converted
    // to pixels.
    recommendRecycler.setLayoutManager(
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    recommendAdapter =
        new HomeAdvisoryAdapter(R.layout.view_square_advisory_item, new ArrayList<>(), this);
    recommendRecycler.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(8f),
        DisplayUtil.dpToPx(3.5f)));
    recommendRecycler.setAdapter(recommendAdapter);
  }

  /**
   * Handles results with request code 1. It looks for every recommended item whose article_id
   * equals the returned id and copies in the returned is_like and like_num; missing extras default
   * to 0.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == RESULT_OK) {
      String articleId = data.getStringExtra("article_id");
      int likeNum = data.getIntExtra("like_num", 0);
      int isLike = data.getIntExtra("is_like", 0);

      // Each matching item object is changed directly, then setData re-binds that position so the
      // card redraws.
      List<DecorationListArticle.Article> datas = recommendAdapter.getData();

      for (int i = 0; i < datas.size(); i++) {
        if (datas.get(i).article_id.equals(articleId)) {
          datas.get(i).is_like = isLike;
          datas.get(i).like_num = likeNum;
          recommendAdapter.setData(i, datas.get(i));
        }
      }
    }
  }

  /**
   * Returns the like state in the same three extras that onActivityResult reads, so a list that
   * opened this screen can update its card. Nothing is set as a result if the article never bound.
   * A RefreshMyEB(true) event is posted on every exit through here.
   */
  @Override public void onBackPressed() {
    if (currentArticle != null) {
      Intent intent = new Intent();
      intent.putExtra("article_id", articleId);
      intent.putExtra("like_num", currentArticle.like_num);
      intent.putExtra("is_like", currentArticle.is_like);
      setResult(RESULT_OK, intent);
    }
    EventBus.getDefault().post(new RefreshMyEB(true));
    finish();
  }

  /**
   * One handler covers the toolbar and bottom-bar taps. The follow, comment-list, like and reply
   * branches read currentArticle, which is only set once bindArticle has run.
   */
  @OnClick({ R.id.toolbar_back, R.id.decorationDetailCollection, R.id.decorationDetailLike, R.id.decorationDetailAttentionWrap, R.id.reply_click, R.id.decorationDetailAllReply, R.id.decoration_detail_focus, R.id.detail_to_reply, R.id.toolbar_share }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.toolbar_share:
        // Sharing needs both a loaded article and its share_info.
        if (article == null || article.share_info == null) {
          return;
        }
        shareArticle();
        break;
      case R.id.toolbar_back:
        onBackPressed();
        break;
      case R.id.decoration_detail_focus:
      case R.id.decorationDetailAttentionWrap://关注/取消关注作者
        // The request sends the author's follow flag as it was before the tap. Only on success is
        // the flag flipped locally, so a failed call leaves the button as it was. For example,
        // is_focus 0 sends 0, becomes 1, and the button turns grey.
        ApiSubscriber<Boolean> focusSubscriber = new ApiSubscriber<Boolean>(this) {
          @Override public void onNext(Boolean response) {
            currentArticle.author.is_focus = currentArticle.author.is_focus == 1 ? 0 : 1;
            ToastUtil.showAppToast(
                currentArticle.author.is_focus == 1 ? "关注成功" : "取消关注成功");
            updateFocusButton(currentArticle.author.is_focus);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        };
        // Without a signed-in user, an empty session string is sent.
        String session = "";
        if (MyApplication.getCurrentUser() != null) {
          session = MyApplication.getCurrentUser().session;
        }
        addDisposable(ApiClient.getInstance().focusDecorationAuthor(new ApiRequest<>(focusSubscriber),
            session, currentArticle.author.author_id, currentArticle.author.is_focus));
        break;
      case R.id.decorationDetailAllReply:
      case R.id.reply_click:
        // Opens CommentListActivity with the article id and the current comment total, which
        // includes any comments posted from this screen.
        startActivity(CommentListActivity.createIntent(this, articleId, currentArticle.comment_total_num));
        break;
      case R.id.decorationDetailLike:
        // Like follows the same pattern as follow: the old is_like is sent, and on success it is
        // flipped, the icon is swapped and like_num is adjusted. For example, is_like 0 with 5
        // likes becomes 1 with 6. These are the values onBackPressed returns.
        ApiSubscriber<Boolean> likeSubscriber = new ApiSubscriber<Boolean>(this) {
          @Override public void onNext(Boolean response) {
            currentArticle.is_like = currentArticle.is_like == 1 ? 0 : 1;
            decorationDetailLike.setImageResource(
                currentArticle.is_like == 1 ? R.drawable.homepage_zan_icon_p
                    : R.drawable.homepage_zan_icon);
            if (currentArticle.is_like == 1) {
              currentArticle.like_num++;
            } else {
              currentArticle.like_num--;
            }
            ToastUtil.showAppToast(currentArticle.is_like == 1 ? "点赞成功" : "取消点赞成功");
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        };
        String likeSession = "";
        if (MyApplication.getCurrentUser() != null) {
          likeSession = MyApplication.getCurrentUser().session;
        }
        addDisposable(ApiClient.getInstance().likeDecorationArticle(new ApiRequest<>(likeSubscriber),
            likeSession, articleId, currentArticle.is_like));
        break;
      case R.id.decorationDetailCollection:
        // Collecting uses the article's own is_focus flag, which is separate from author.is_focus
        // used for following the author.
        if (currentArticle == null) return;

        ApiSubscriber<Boolean> collectSubscriber = new ApiSubscriber<Boolean>(this) {
          @Override public void onNext(Boolean response) {
            currentArticle.is_focus = currentArticle.is_focus == 1 ? 0 : 1;
            if (currentArticle.is_focus == 1) {
              ToastUtil.showAppToast("收藏成功");
              decorationDetailCollection.setImageResource(R.drawable.homepage_sc_icon_p);
            } else {
              ToastUtil.showAppToast("取消收藏成功");
              decorationDetailCollection.setImageResource(R.drawable.homepage_sc_icon);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        };
        String collectSession = "";
        if (MyApplication.getCurrentUser() != null) {
          collectSession = MyApplication.getCurrentUser().session;
        }
        addDisposable(ApiClient.getInstance()
            .focusDecorationArticle(new ApiRequest<>(collectSubscriber), collectSession, articleId,
                currentArticle.is_focus));
        break;
      case R.id.detail_to_reply:
        // A top-level comment is sent with article type "0" and an empty parent id.
        String article_type = "0";
        showCommentPopup(this, articleId, article_type, "", new CommentCallback() {
          // Turns the server result into a Comment. The timestamp is in seconds and is multiplied
          // by 1000 to milliseconds for formatting. The comment goes to the head of the list so it
          // shows first, and the badge count is raised by one to match.
          @Override public void onCommentResult(CommentResult result, String content) {
            if (result != null) {
              DecorationArticle.Comment comment = new DecorationArticle.Comment();
              comment.comment_id = result.comment_id;
              DecorationArticle.Author author = new DecorationArticle.Author();
              comment.author = author;
              author.face = result.user_face;
              author.name = result.user_name;
              comment.content = result.content;
              comment.add_time =
                  DateUtil.formatDate(result.timestamp * 1000L, "yyyy-MM-dd HH:mm:ss");
              comments.add(0, comment);
              currentArticle.comment_total_num += 1;
              decorationDetailNum.setVisibility(View.VISIBLE);
              decorationDetailNum.setText(String.valueOf(currentArticle.comment_total_num));
            }
            // The preview is re-bound even when result is null, so its visibility always reflects
            // the current list.
            if (comments != null && comments.size() > 0) {
              commentAdapter.setNewData(comments);
              decorationDetailReplyLin.setVisibility(View.VISIBLE);
            } else {
              decorationDetailReplyLin.setVisibility(View.GONE);
            }
          }
        });
        break;
      default:
        break;
    }
  }

  /**
   * flag 1 means followed: both follow views get grey text on a light fill and no icon. Any other
   * value gives red text, a red outline and the follow icon on the left. The two views are always
   * set together so they never disagree.
   */
  private void updateFocusButton(int flag) {
    if (flag == 1) {
      decorationDetailFocus.setTextColor(Color.parseColor("#888888"));
      decorationDetailAttentionWrap.setBackground(
          DrawableUtil.createSolidBackground("#F5F5F5", 13));
      decorationDetailFocus.setText("已关注");
      decoration_detail_focus.setTextColor(Color.parseColor("#888888"));
      decoration_detail_focus.setBackground(
              DrawableUtil.createSolidBackground("#F5F5F5", 13));
      decoration_detail_focus.setText("已关注");
      decoration_detail_focus.setCompoundDrawables(null,null,null,null);
      decorationDetailFocus.setCompoundDrawables(null,null,null,null);
    } else {
      decoration_detail_focus.setBackground(DrawableUtil.createStrokedBackground("#EE3229", 13f, 0.5f));
      decoration_detail_focus.setTextColor(Color.parseColor("#EE3229"));
      decoration_detail_focus.setText("关注");

      // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
      // its minimum size first; otherwise the icon would not appear.
      Drawable drawable = getResources().getDrawable(R.drawable.match_detail_gz_icon);
      drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
      decoration_detail_focus.setCompoundDrawables(drawable,null,null,null);
      decorationDetailAttentionWrap.setBackground(DrawableUtil.createStrokedBackground("#EE3229", 13f, 0.5f));
      decorationDetailFocus.setTextColor(Color.parseColor("#EE3229"));
      decorationDetailFocus.setText("关注");
      decorationDetailFocus.setCompoundDrawables(drawable,null,null,null);

    }
  }

  /**
   * Set in bindArticle to the same response object as article. The click handlers change its flags
   * and counts in place.
   */
  private DecorationArticle currentArticle;




  /**
   * Static, so any BaseActivity can use it. It builds a bottom input popup, dims the activity
   * while the popup is open, and sends non-empty text through addComment, which passes the server
   * result to the callback.
   */
  public static void showCommentPopup(final BaseActivity activity, String articleId, String articleType, String parentId, CommentCallback callback) {
    final View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_input_comment, null);
    // Measuring with unspecified sizes gives the content view dimensions before the popup is
    // shown.
    contentView.measure(0, 0);
    final TextView sendView = contentView.findViewById(R.id.comment_submit);
    final EditText input = contentView.findViewById(R.id.comment_text);
    input.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 4));

    // The popup is created non-focusable and then made focusable below, so the EditText can take
    // keyboard input. Outside touches close it.
    final PopupWindow popupWindow =
        new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            false);
    // A transparent background drawable lets the outside-touch dismissal take effect.
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);

    //添加弹出、弹入的动画
    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    // Returning false leaves every touch to the popup's normal handling.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {

      public boolean onTouch(View v, MotionEvent event) {

        return false;
      }
    });

    // Restores the full window alpha that the show path lowered to 0.3.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
      }
    });
    // The send button starts dimmed and unclickable, and the text watcher then ties its state to
    // whether the input is empty.
    sendView.setAlpha(0.7f);
    sendView.setClickable(false);
    input.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 0) {
          sendView.setAlpha(0.7f);
          sendView.setClickable(false);
        } else {
          sendView.setAlpha(1f);
          sendView.setClickable(true);
        }
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    // Showing the popup dims the activity window to 0.3 alpha and places the popup at the bottom
    // of the decor view.
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      WindowManager.LayoutParams params = activity.getWindow().getAttributes();
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      params.alpha = 0.3f;
      activity.getWindow().setAttributes(params);
      popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      // The 200 ms delay lets the popup attach before focus is requested.
      input.postDelayed(new Runnable() {
        @Override public void run() {
          input.requestFocus();
          InputMethodManager inputManager =
              (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
          inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
      }, 200);
    }
    // Empty text only shows a prompt. Otherwise the comment is sent and the popup closes at once,
    // without waiting for the reply; the result arrives later through the callback.
    sendView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (input.getText().toString().length() == 0) {
          ToastUtil.showAppToast("请输入评论");
          return;
        }
        addComment(activity, articleId, articleType, parentId, input.getText().toString(),
            callback);
        popupWindow.dismiss();
      }
    });
  }

  /**
   * Builds an 89 by 36 dp "report" label in a popup below the anchor, shifted 70 dp to the left.
   * Tapping it closes the popup and opens ReportActivity for this article.
   */
  private void showReportPopup(View anchor) {

    TextView tv = new TextView(this);
    tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpIntToPx(89), DisplayUtil.dpIntToPx(36)));
    tv.setGravity(Gravity.CENTER);
    tv.setText("举报");
    tv.setTextColor(Color.parseColor("#4E4E4E"));
    tv.setTextSize(14f);
    tv.setBackgroundResource(R.drawable.report_button_bg);
    final PopupWindow popupWindow =
            new PopupWindow(tv, DisplayUtil.dpIntToPx(89), DisplayUtil.dpIntToPx(36),
                    false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);

    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        startActivity(ReportActivity.buildIntent(DecorationDetailActivity.this, articleId));
      }
    });
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      popupWindow.showAsDropDown(anchor, -DisplayUtil.dpIntToPx(70),0);
    }
  }

  /**
   * Fills the page from one response. It starts the recommendation fetch, shows the content and
   * records currentArticle, then sets the products, the like and collect icons, the author header,
   * the follow button, the title, the type-specific info line and the counts.
   */
  private void bindArticle(DecorationArticle response) {
    loadRecommendations(response.cat_ids);
    showContent();
    currentArticle = response;
    if (response.product != null && response.product.size() > 0){
      articleProductAdapter.setNewData(response.product);
      prod_layout.setVisibility(View.VISIBLE);
    }else {
      prod_layout.setVisibility(View.GONE);
    }

    // The icons reflect the server flags, and the click handlers flip them later.
    if (response.is_like == 1) {
      decorationDetailLike.setImageResource(R.drawable.homepage_zan_icon_p);
    } else {
      decorationDetailLike.setImageResource(R.drawable.homepage_zan_icon);
    }

    if (response.is_focus == 1) {
      decorationDetailCollection.setImageResource(R.drawable.homepage_sc_icon_p);
    } else {
      decorationDetailCollection.setImageResource(R.drawable.homepage_sc_icon);
    }

    title.setText(response.cat_name);
    detail_title.setText("");
    // Without an author, detail_title is only cleared, and the author views and follow button keep
    // whatever they showed before.
    if (response.author != null) {

      decoration_detail_face.setImageUrl(response.author.face);
      decorationDetailHeadImg.setImageUrl(response.author.face);
      decorationDetailTitle.setText(response.author.name);
      detail_title.setText(response.author.name);
      if (CheckUtil.isStringNotEmpty(response.author.remark)) {
        decorationDetailSubTitle.setVisibility(View.VISIBLE);
        decorationDetailSubTitle.setText(response.author.remark);
      } else {
        decorationDetailSubTitle.setVisibility(View.GONE);
      }
    }

    // Author type "D" opens the designer page and "E" the author page, both web pages on the API
    // host keyed by author_id. Any other type, or a missing author, does nothing.
    decorationDetailTitle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //D->设计师   E->装饰专家
        if (response.author == null) {
          return;
        }
        if ("D".equals(response.author.type)){
          startActivity(WebActivity.newIntent(hostContext,
              ApiClient.getInstance()
                  .getHost() + "/web/info_decoration_designer.php?designer_id="
                  + response.author.author_id, ""));
        }else if ("E".equals(response.author.type)){
          startActivity(WebActivity.newIntent(hostContext,
              ApiClient.getInstance()
                  .getHost() + "/web/info_decoration_author.php?author_id="
                  + response.author.author_id, ""));
        }
      }
    });

    // Same routing as the author name above, for taps on the avatar.
    decorationDetailHeadImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //D->设计师   E->装饰专家
        if (response.author == null) {
          return;
        }
        if ("D".equals(response.author.type)){
          startActivity(WebActivity.newIntent(hostContext,
              ApiClient.getInstance()
                  .getHost() + "/web/info_decoration_designer.php?designer_id="
                  + response.author.author_id, ""));
        }else if ("E".equals(response.author.type)){
          startActivity(WebActivity.newIntent(hostContext,
              ApiClient.getInstance()
                  .getHost() + "/web/info_decoration_author.php?author_id="
                  + response.author.author_id, ""));
        }
      }
    });


    if (response.author != null) {
      updateFocusButton(response.author.is_focus);
    }
    decorationDetailArticleTitle.setText(response.title);
    // The decoration bottom bar is shown and the match bottom bar is hidden on every bind.
    decorationDetailBottom.setVisibility(View.VISIBLE);
    matchDetailBottom.setVisibility(View.GONE);
    // Type "S" hides follow and like, shows a fixed title, and turns on view counts in the
    // recommendation cards, redrawing them.
    if (response.article_type != null && response.article_type.equals("S")) {
      decorationDetailAttentionWrap.setVisibility(View.GONE);

      title.setVisibility(View.VISIBLE);
      title.setText("案例详情");
      decorationDetailLike.setVisibility(View.GONE);
      //显示阅读数量
      recommendAdapter.setShowViewCount(true);
      recommendAdapter.notifyDataSetChanged();
    }

    // Type "H" puts the publish date into the line that other types use for tags, and hides the
    // separate date view.
    if(response.article_type != null && "H".equals(response.article_type)) {
      publish_time.setVisibility(View.GONE);
      if (response.add_time != null) {
        decorationDetailPublishTime.setText("发布于"+DateUtil.formatDotDate(response.add_time));
      }
    }else {
      // Other types join the tags that are neither null nor empty with "  |  ". For example, tags
      // A, "" and B give "A  |  B". The unbraced inner if belongs to the outer one, which is what
      // makes skipped tags leave no extra separator.
      String show_tag_info = "";
      for (int i = 0;i < response.tag.size();i++) {
        if (response.tag.get(i) != null && !"".equals(response.tag.get(i)))
        if ("".equals(show_tag_info)){
          show_tag_info = response.tag.get(i);
        }else {
          show_tag_info = show_tag_info +"  |  "+response.tag.get(i);
        }
      }

      // Only text that contains a separator is given coloured spans.
      if (show_tag_info.contains("|")) {
        decorationDetailPublishTime.setText(colorSeparators(show_tag_info, "|", Color.parseColor("#DADADA")));
      }else {
        decorationDetailPublishTime.setText(show_tag_info);
      }

      if (response.add_time != null) {
        publish_time.setVisibility(View.VISIBLE);
        publish_time.setText("发布于"+DateUtil.formatDotDate(response.add_time));
      }
    }

    // A total of zero hides the count badge.
    if (response.comment_total_num == 0){
      decorationDetailNum.setVisibility(View.GONE);
    }else {
      decorationDetailNum.setVisibility(View.VISIBLE);
      decorationDetailNum.setText(String.valueOf(response.comment_total_num));
    }
    // The view count is always shown, including zero.
    decorationDetailViewNum.setText(String.valueOf(response.view_num));
    // The menu dot opens the report popup anchored to itself.
    toolbarPoint.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showReportPopup(toolbarPoint);
      }
    });
  }

  /**
   * On page 1 the grid is replaced, and the section is shown only when articles came back; later
   * pages append. The request passes the app's area id, this article's id, its category ids and
   * currentPage.
   */
  private void loadRecommendations(String cat_ids) {
    ApiSubscriber<DecorationListArticle> subscriber =
        new ApiSubscriber<DecorationListArticle>(this) {
          @Override public void onNext(DecorationListArticle response) {

            if (currentPage == 1) {
              if (response.article != null && response.article.size() > 0){
                recommend_lin.setVisibility(View.VISIBLE);
              }else {
                recommend_lin.setVisibility(View.GONE);
              }

              recommendAdapter.setNewData(response.article);
            } else {
              recommendAdapter.addData(response.article);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        };

    addDisposable(ApiClient.getInstance()
        .fetchDecorationListByArea(new ApiRequest<>(subscriber), MyApplication.areaId, articleId, cat_ids,
            currentPage));
  }

  /**
   * The first banner entry sets the banner size: full screen width, with the height scaled by that
   * picture's aspect ratio. For example, a 1080 px width and a 750 by 500 picture give 720 px.
   * Every URL then becomes a fit-center slide with a default image for empty or failed loads, and
   * auto-play starts.
   */
  private void initBanner(List<DecorationArticle.Banner> banner) {
    ArrayList<String> banners = new ArrayList<>();
    for (int i = 0; i < banner.size(); i++) {
      banners.add(banner.get(i).pic);
      if (i == 0){
        ViewGroup.LayoutParams para = homeBanner.getLayoutParams();
        para.width = DisplayUtil.getScreenWidth();
        para.height = (int) ((para.width * banner.get(i).getPic_height()) / banner.get(i).getPic_width());
      }
    }

    for (int i = 0; i < banners.size(); i++) {
      BaseSliderView sliderView = new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(this);
      sliderView.image(banners.get(i));
      sliderView.setScaleType(BaseSliderView.ScaleType.FitCenter);
      sliderView.showImageResForEmpty(R.drawable.default_banner);
      sliderView.showImageResForError(R.drawable.default_banner);
      sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {

        }
      });
      homeBanner.addSlider(sliderView);
    }
    homeBanner.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    homeBanner.start();

  }
  /**
   * Stores the id under "article_id", the key that setupViews reads.
   */
  public static Intent newIntent(Context context, String id) {
    IntentBuilder intentBuilder = new IntentBuilder();
    intentBuilder.setTarget(context, DecorationDetailActivity.class);
    intentBuilder.putString("article_id", id);
    return intentBuilder.build();
  }

  /**
   * Configures storage, caching and the app's user agent, clears history, form data and cache,
   * then loads the URL. Any link navigation goes to a new WebActivity, and returning true keeps
   * this WebView on the article. Pages with SSL errors are cancelled rather than shown.
   */
  private void loadWebContent(String contentUrl) {
    // 设置WebView属性
    WebSettings webSettings = decorationWeb.getSettings();
    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setDefaultTextEncodingName("UTF-8");
    webSettings.setUserAgentString(UserAgent.getInstance().getString());
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
    webSettings.setAppCacheEnabled(true);
    webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    decorationWeb.clearHistory();
    decorationWeb.clearFormData();
    decorationWeb.clearCache(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    decorationWeb.requestFocus();
    decorationWeb.requestFocusFromTouch();
    decorationWeb.setVerticalScrollBarEnabled(false);
    decorationWeb.loadUrl(contentUrl);
    decorationWeb.setWebViewClient(new WebViewClient() {

      // 网页中的链接在新的WebActivity中打开
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        startActivity(WebActivity.newIntent(DecorationDetailActivity.this, url, sourceCode));
        return true;
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
      }
    });
  }

  /*给文字中的分隔符改变颜色*/
  public SpannableStringBuilder colorSeparators(String fullText, String separator, final int color)
  {
    // Each range marks one separator. The first search starts at index 0, and each later one at
    // the end of the previous range. For example, in "A  |  B" the bar is found at index 3, giving
    // range 3 to 4.
    String[] parts = fullText.split(separator);
    List<SpanRange> ranges = new ArrayList<>(parts.length);
    SpanRange range;

    boolean endsWithSeparator = fullText.endsWith(separator);
    for (int i = 0; i < (endsWithSeparator ? parts.length : parts.length - 1); i++)
    {
      range = new SpanRange();
      int oldStartIndex = range.start = (i == 0) ? fullText.indexOf(separator) : fullText.indexOf(separator, ranges.get(i - 1).end);
      range.end = oldStartIndex + separator.length();
      ranges.add(range);
    }

    SpannableStringBuilder sb = new SpannableStringBuilder(fullText);
    for (int i = 0; i < ranges.size(); i++)
    {
      // Only ranges that start after index 0 get a ForegroundColorSpan, exclusive at both ends so
      // typed text does not inherit the colour.
      if (ranges.get(i).start > 0) {
        sb.setSpan(new ForegroundColorSpan(color), ranges.get(i).start, ranges.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
      return sb;
  }

  /*为实现上面的方法所写的类*/
  public class SpanRange
  {
    /**
     * Index of the separator's first character, inclusive.
     */
    public int start;
    /**
     * Exclusive end index: start plus the separator length.
     */
    public int end;

    @Override
    public String toString()
    {
      return "Entity{" +
              "start=" + start +
              ", end=" + end +
              '}';
    }
  }

  /**
   * Called only after a successful post. result carries the fields the server returned, and
   * content is the text that was typed.
   */
  public interface CommentCallback {
    void onCommentResult(CommentResult result, String content);
  }

  /**
   * Posts the comment with the user's session, or an empty string when there is no user or no
   * session. The callback, if given, runs only on success.
   */
  public static void addComment(BaseActivity activity, String articleId, String articleType, String parentId, final String content, final CommentCallback callback) {
    ApiSubscriber<CommentResult> subscriber = new ApiSubscriber<CommentResult>(activity) {
      @Override
      public void onNext(CommentResult commentResult) {
        if (callback != null) {
          callback.onCommentResult(commentResult, content);
        }

      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
      }
    };
    String session = "";
    if (MyApplication.getCurrentUser() != null && MyApplication.getCurrentUser().session != null) {
      session = MyApplication.getCurrentUser().session;
    }
    activity.addDisposable(ApiClient.getInstance().fetchCommentResult(new ApiRequest<>(subscriber),
        session, articleId, articleType, parentId, content));

  }

  /**
   * Copies share_info into a Share with ad type "U", using the URL as the content text and adwords
   * for both the adwords and the WeChat text. It then shows ShareFragment with sourceCode. Callers
   * need article to be loaded first.
   */
  public void shareArticle() {
    if (article.share_info != null) {
      String url = article.share_info.url;
      String title = article.share_info.name;
      String img = article.share_info.img;
      Share share = new Share();
      share.setAdType("U");
      share.setTitle(title);
      share.setUrl(url);
      share.setImg(img);
      share.setContent(url);
      share.setAdwords(article.share_info.adwords);
      share.setWechat_content(article.share_info.adwords);

      ShareFragment.newInstance(share, url, sourceCode).show(getSupportFragmentManager(), "ShareFragment");
    }
  }
}
