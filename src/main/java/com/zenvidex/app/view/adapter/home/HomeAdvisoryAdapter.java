/*
 * Binds article rows for a two-column feed. Each row shows a cover, author and title with either a
 * view count or a like count, and ad rows get a badge and no handlers. On a press, the cover's
 * touch listener stores where it sits on screen in shared fields, and the long press reads them to
 * place an options popup above or below it. Removing or reporting an article drops every row with
 * that id at once, then sends the request and registers its subscription with the fragment if one
 * is set, otherwise with the activity. Like taps go to LikeClickListener.
 */
package com.zenvidex.app.view.adapter.home;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.fragment.BaseFragment;

import rx.Subscription;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class HomeAdvisoryAdapter extends BaseQuickAdapter<DecorationListArticle.Article, BaseViewHolder> {
    /**
     * Each constructor sets only one of activity or fragment. Wherever both are checked the
     * fragment is used first, so activity is used only when fragment is null.
     */
    BaseActivity activity;
    BaseFragment fragment;

    public HomeAdvisoryAdapter(int layoutResId, @Nullable List<DecorationListArticle.Article> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Passing showViewCount true switches convert to view-count mode. In that mode ad rows are
     * drawn like articles, and a tap raises view_num before the detail screen opens.
     */
    public HomeAdvisoryAdapter(int layoutResId, @Nullable List<DecorationListArticle.Article> data, BaseActivity activity, boolean showViewCount) {
        super(layoutResId, data);
        this.activity = activity;
        this.showViewCount = showViewCount;
    }

    public HomeAdvisoryAdapter(int layoutResId, @Nullable List<DecorationListArticle.Article> data, BaseFragment fragment, boolean showViewCount) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.showViewCount = showViewCount;
    }

    public HomeAdvisoryAdapter(int layoutResId, @Nullable List<DecorationListArticle.Article> data, BaseFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    /**
     * Defaults to false, so the first and fourth constructors bind rows in like-count mode.
     */
    private boolean showViewCount;


    /**
     * These three flags are shared by every row. A cover's touch listener writes them on
     * ACTION_DOWN and the long-click listener from the same press reads them, so they describe the
     * cover touched last.
     */
    private boolean canShowPopup = true;//是否可以弹出popup
    private boolean anchorInUpperHalf = false;//anchor是否在上半部分
    private boolean anchorInLeftHalf = false;//anchor是否在左边部分

    /**
     * Drops every item whose article_id matches, not just the first, then rebinds the list. Each
     * item needs a non-null article_id, because equals is called on it.
     */
    private void removeArticle(String articleId) {//删除articleId的所有数据
        List<DecorationListArticle.Article> data = getData();
        Iterator<DecorationListArticle.Article> iterator = data.iterator();
        //使用迭代器的删除方法删除
        while (iterator.hasNext()) {
            DecorationListArticle.Article item = iterator.next();
            if (item.article_id.equals(articleId)) {
                // Removing through the iterator keeps the loop valid. Calling data.remove inside a
                // for-each over the same list would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
        // Passes the pruned list back to the adapter so the feed redraws without the removed rows.
        setNewData(data);
    }

    /**
     * The row leaves the feed before the request is sent, and it stays gone whatever the server
     * replies. onNext ignores the result, and onError only defers to ApiSubscriber.
     */
    private void reportArticle(String articleId, String reason) {
        removeArticle(articleId);//删除该条内容

        // The callback's context is the fragment's activity when a fragment is set, otherwise the
        // activity field.
        ApiSubscriber<Boolean> callback = new ApiSubscriber<Boolean>(fragment != null ? fragment.getActivity() : activity) {
            @Override
            public void onNext(Boolean data) {
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        // With no current user, the request is sent with an empty session string.
        String session = "";
        if (MyApplication.getCurrentUser() != null) session = MyApplication.getCurrentUser().session;
        Subscription s = ApiClient.getInstance().reportArticle(new ApiRequest<>(callback), session, articleId, reason);
        // The subscription is registered with whichever host this adapter was built with.
        if (fragment != null) fragment.addSubscription(s);
        else activity.addDisposable(s);
    }

    /**
     * Only acts when the view's layout params support margins; otherwise it does nothing. The
     * values are pixels and are applied in left, top, right, bottom order, followed by a relayout
     * request.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            m.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Chooses between two binding modes by showViewCount. After either branch, it sizes the cover
     * from the image's width and height, so every row ends up with the same column width.
     */
    @Override
    protected void convert(BaseViewHolder holder, DecorationListArticle.Article item) {
        ShapeImageView adIcon = holder.itemView.findViewById(R.id.image_home_ad);
        ShapeImageView ivCoverImg = holder.itemView.findViewById(R.id.iv_home_cover_img);
        ShapeImageView ivAvatar = holder.itemView.findViewById(R.id.iv_home_avatar);
        SmartImageView ivLike = holder.itemView.findViewById(R.id.iv_home_like);
        LinearLayout llViewCount = holder.itemView.findViewById(R.id.ll_home_view_count);
        LinearLayout llLike = holder.itemView.findViewById(R.id.ll_home_like);
        // In view-count mode the like slot shows the browse icon and view_num. The ad badge is
        // hidden even for sponsored rows.
        if (showViewCount) {
            ivLike.setImgResource(R.drawable.icon_browse_count);
            // Counts of 10000 or more are divided by 10000 and formatted with one decimal plus a w
            // suffix. For example, 12345 becomes 1.2345 and shows as 1.2w, and 10000 shows as
            // 1.0w. A count of zero shows blank text.
            if (item.view_num >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");//设置保留位数
                String ft = df.format(((float) item.view_num / 10000));
                holder.setText(R.id.tv_home_like, ft + "w");
            } else if (item.view_num == 0) {
                holder.setText(R.id.tv_home_like, "");
            } else {
                holder.setText(R.id.tv_home_like, "" + item.view_num);
            }
            adIcon.setVisibility(View.GONE);
            llViewCount.setVisibility(View.VISIBLE);
            if (item.pic != null) ivCoverImg.setImageUrl(item.pic);
            if (item.author != null) {
                if (item.author.face != null) ivAvatar.setImageUrl(item.author.face);
                holder.setText(R.id.tv_home_author_name, item.author.name);
            }
            holder.setText(R.id.tv_home_img_title, item.title + "");

            if (fragment != null || activity != null) {
                // On ACTION_DOWN this records whether the cover's centre is in the upper or left
                // half of the screen. For example, on a 2000px-high screen a cover at y=1500 with
                // height 400 has centerY 1700, which is not under 1000, so it counts as the lower
                // half. Returning false lets the same press go on to the click and long-click
                // handling.
                ivCoverImg.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            int[] location = new int[2];
                            ivCoverImg.getLocationInWindow(location);
                            int height = ivCoverImg.getHeight();
                            int width = ivCoverImg.getWidth();
                            int centerY = location[1] + (height / 2);
                            if (centerY < DisplayUtil.getScreenHeight() / 2) {
                                anchorInUpperHalf = true;
                            } else {
                                anchorInUpperHalf = false;
                            }

                            int centerX = location[0] + (width / 2);
                            if (centerX < DisplayUtil.getScreenWidth() / 2) {
                                anchorInLeftHalf = true;
                            } else {
                                anchorInLeftHalf = false;
                            }
                            //距离屏幕边缘不足80dp，不显示popup
                            if (anchorInUpperHalf) {
                                if (location[1] + height < DisplayUtil.dpIntToPx(80)) {
                                    canShowPopup = false;
                                } else {
                                    canShowPopup = true;
                                }
                            } else {
                                if (DisplayUtil.getScreenHeight() - location[1] < DisplayUtil.dpIntToPx(80)) {
                                    canShowPopup = false;
                                } else {
                                    canShowPopup = true;
                                }
                            }
                        }
                        return false;
                    }
                });
                // Returning true consumes the long press, so releasing it does not also fire the
                // cover's click and open the detail screen.
                ivCoverImg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (canShowPopup) {
                            showOptionsPopup(fragment != null ? fragment.getActivity() : activity, anchorInUpperHalf, anchorInLeftHalf, item, ivCoverImg);
                        }
                        return true;
                    }
                });
            }

            // The cover and the whole row both open the detail screen with request code 1. In this
            // mode each tap first raises view_num locally and rebinds the row, so the new count
            // shows right away.
            ivCoverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.view_num++;//本地增加浏览数
                    notifyItemChanged(holder.getAdapterPosition());
                    if (fragment != null) {
                        fragment.startActivityForResult(DecorationDetailActivity.newIntent(fragment.getContext(),item.article_id),1);
                    } else {
                        activity.startActivityForResult(DecorationDetailActivity.newIntent(activity, item.article_id), 1);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.view_num++;//本地增加浏览数
                    notifyItemChanged(holder.getAdapterPosition());
                    if (fragment != null) {
                        fragment.startActivityForResult(DecorationDetailActivity.newIntent(fragment.getContext(),item.article_id),1);
                    } else {
                        activity.startActivityForResult(DecorationDetailActivity.newIntent(activity, item.article_id), 1);
                    }
                }
            });


        } else {
            // Ad rows set the icon and count visibilities, their own cover and title, and drop
            // any handlers left from an article bound earlier to the same holder.
            if (item.sponsor == 1) {//是广告
                adIcon.setVisibility(View.VISIBLE);
                llViewCount.setVisibility(View.GONE);
                if (item.pic != null) ivCoverImg.setImageUrl(item.pic);
                holder.setText(R.id.tv_home_img_title, item.title + "");
                ivCoverImg.setOnTouchListener(null);
                ivCoverImg.setOnLongClickListener(null);
                ivCoverImg.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                llLike.setOnClickListener(null);
            } else {//不是广告
                // A non-ad row in like mode shows the author, the like icon matching is_like, and
                // like_num in the count slot.
                adIcon.setVisibility(View.GONE);
                llViewCount.setVisibility(View.VISIBLE);
                if (item.pic != null) {
                    ivCoverImg.setImageUrl(item.pic);
                }
                if (item.author != null) {
                    if (item.author.face != null) {
                        ivAvatar.setImageUrl(item.author.face);
                    }

                    holder.setText(R.id.tv_home_author_name, item.author.name);
                }
                //是否点赞
                if (item.is_like == 1) {
                    ivLike.setImgResource(R.drawable.ic_like_select);
                } else {
                    ivLike.setImgResource(R.drawable.ic_like_unselect);
                }
                //自己实现点赞图标监听
                llLike.setOnClickListener(new LikeClickListener(this, item, ivLike, holder));
                holder.setText(R.id.tv_home_img_title, item.title + "");
                // Uses the same 10000-and-over w format and blank-on-zero rule as the view count,
                // applied to like_num.
                if (item.like_num >= 10000) {
                    DecimalFormat df = new DecimalFormat("#.0");//设置保留位数
                    String ft = df.format(((float) item.like_num / 10000));
                    holder.setText(R.id.tv_home_like, ft + "w");
                } else if (item.like_num == 0) {
                    holder.setText(R.id.tv_home_like, "");
                } else {
                    holder.setText(R.id.tv_home_like, "" + item.like_num);
                }
                // In like mode the long-press options popup is wired only when the adapter has a
                // fragment. With an activity host, rows in this mode respond only to taps.
                if (fragment != null) {
                    ivCoverImg.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                int[] location = new int[2];
                                ivCoverImg.getLocationInWindow(location);
                                int height = ivCoverImg.getHeight();
                                int width = ivCoverImg.getWidth();
                                int centerY = location[1] + (height / 2);
                                if (centerY < DisplayUtil.getScreenHeight() / 2) {
                                    anchorInUpperHalf = true;
                                } else {
                                    anchorInUpperHalf = false;
                                }
                                int centerX = location[0] + (width / 2);
                                if (centerX < DisplayUtil.getScreenWidth() / 2) {
                                    anchorInLeftHalf = true;
                                } else {
                                    anchorInLeftHalf = false;
                                }
                                if (anchorInUpperHalf) {
                                    if (location[1] + height < DisplayUtil.dpIntToPx(80)) {
                                        canShowPopup = false;
                                    } else {
                                        canShowPopup = true;
                                    }
                                } else {
                                    if (DisplayUtil.getScreenHeight() - location[1] < DisplayUtil.dpIntToPx(80)) {
                                        canShowPopup = false;
                                    } else {
                                        canShowPopup = true;
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    ivCoverImg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (canShowPopup) {
                                showOptionsPopup(fragment != null ? fragment.getActivity() : activity, anchorInUpperHalf, anchorInLeftHalf, item, ivCoverImg);
                            }
                            return true;
                        }
                    });
                }
                // In like mode a tap opens the detail screen without changing view_num.
                ivCoverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment != null) {
                            fragment.startActivityForResult(DecorationDetailActivity.newIntent(fragment.getContext(),item.article_id),1);
                        } else {
                            activity.startActivityForResult(DecorationDetailActivity.newIntent(activity, item.article_id), 1);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment != null) {
                            fragment.startActivityForResult(DecorationDetailActivity.newIntent(fragment.getContext(),item.article_id),1);
                        } else {
                            activity.startActivityForResult(DecorationDetailActivity.newIntent(activity, item.article_id), 1);
                        }
                    }
                });
            }
        }

        // Row params are reset on every bind to full width and content height.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Column width is the screen width minus 41dp, halved with integer division. For example,
        // a 1080px screen at 3x density gives (1080 - 123) / 2 = 478px.
        int width = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(41)) / 2;
        // Checking for a non-zero width also keeps the division below from running when the size
        // is unknown. Known sizes get a fully opaque cover of width times ratio.
        if (item.getPic_width() != 0) {//获取到宽高，设置宽高、透明度
            float ratio = item.getPic_height() / item.getPic_width();
            // Tall images are capped at 1.5 times the width. For example, a 600x1200 image gives a
            // ratio of 2.0, which is cut to 1.5, so a 478px column gets a cover 717px high.
            if (ratio > 1.5) {//长宽最大比例
                ratio = 1.5f;
            }
            ivCoverImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (width * ratio)));
            ivCoverImg.setAlpha(1.0F);
        } else {
            // With no width reported, the cover is a square placeholder the size of the column,
            // for example 478x478, drawn at 60% opacity.
            ivCoverImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
            ivCoverImg.setAlpha(0.6F);
        }
    }

    /**
     * Only rows bound after this call use the new mode, because nothing here asks the adapter to
     * rebind existing rows.
     */
    public void setShowViewCount(boolean showViewCount) {
        this.showViewCount = showViewCount;
    }

    /**
     * Builds a popup with remove and report actions anchored to the long-pressed cover. Both
     * actions close the popup and send users who are not logged in to the login screen. Remove
     * drops the article locally and sends a dislike request. Report opens the reason popup with
     * the same anchor and side flags.
     */
    public void showOptionsPopup(android.app.Activity hostActivity, boolean anchorInTopHalf, boolean anchorInLeftHalf, DecorationListArticle.Article article, ShapeImageView imageView) {
        View view = LayoutInflater.from(imageView.getContext()).inflate(R.layout.view_more_popup_content, null);
        // The content is measured before it is shown so that getMeasuredHeight gives a usable
        // height for placing the popup below.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ImageView popTopAny1 = view.findViewById(R.id.pop_more_top_any1);
        ImageView popTopAny2 = view.findViewById(R.id.pop_more_top_any2);
        ImageView popBottomAny1 = view.findViewById(R.id.pop_more_bottom_any1);
        ImageView popBottomAny2 = view.findViewById(R.id.pop_more_bottom_any2);

        LinearLayout llPopupRemove = view.findViewById(R.id.ll_popup_remove);
        LinearLayout llPopupReport = view.findViewById(R.id.ll_popup_report);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        llPopupReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup closes even when the login check returns early.
                popupWindow.dismiss();
                android.app.Activity currentActivity = fragment != null ? fragment.getActivity() : activity;
                if (!CommonHelper.isLoggedIn()) {//未登录
                    currentActivity.startActivity(LoginActivity.createReloginIntent(currentActivity, true));
                    return;
                }
                showReportPopup(hostActivity, anchorInTopHalf, anchorInLeftHalf, article, imageView);
            }
        });
        llPopupRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.Activity currentActivity = fragment != null ? fragment.getActivity() : activity;
                popupWindow.dismiss();
                if (!CommonHelper.isLoggedIn()) {//未登录
                    currentActivity.startActivity(LoginActivity.createReloginIntent(currentActivity, true));
                    return;
                }
                // As with reporting, the row is removed before the dislike request is sent,
                // whatever the result.
                removeArticle(article.article_id);
                ApiSubscriber<Boolean> callback = new ApiSubscriber<Boolean>(currentActivity) {
                    @Override
                    public void onNext(Boolean data) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                };
                String session = "";
                if (MyApplication.getCurrentUser() != null)
                    session = MyApplication.getCurrentUser().session;
                Subscription s = ApiClient.getInstance().dislikeArticle(new ApiRequest<>(callback), session, article.article_id);
                if (fragment != null) fragment.addSubscription(s);
                else activity.addDisposable(s);
            }
        });
        // A transparent background is set together with outside-touch and focus, so touches
        // outside the content close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        /** 设置触摸popup外消失popup */
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The interceptor returns false, so every touch goes through the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Sets how far from the left the pointer images sit: 29dp when the anchor is in the left
        // half, 213dp when it is in the right half.
        int arrowMarginLeft = DisplayUtil.dpIntToPx(29);//设置最左边的向上三角形的margin_left

        if (!anchorInLeftHalf) {//如果anchor在右半侧
            arrowMarginLeft = DisplayUtil.dpIntToPx(213);
        }
        // On dismiss the host window's alpha goes back to 1.0, undoing the 0.3 dimming set when
        // the popup was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popup dismiss时恢复原界面
                WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
                hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.alpha = 1.0f;
                hostActivity.getWindow().setAttributes(lp);
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //popup显示时背景变暗
            android.view.WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
            // Dims the whole host window to 30% opacity while the popup is up.
            hostActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 0.3f;
            hostActivity.getWindow().setAttributes(lp);
            // The popup spans the full width at x 0, and its y comes from the cover's on-screen
            // top. For an upper-half anchor with its top at 300 and a measured popup height of
            // 200, it shows at y 500. For a lower-half anchor with its top at 1500, it shows at y
            // 1400.
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            int popHeight = view.getMeasuredHeight();
            // Upper-half anchors show the two top pointer images and hide the bottom ones. Both
            // pointers are shifted by arrowMarginLeft, and the first gets an 8dp bottom margin.
            if (anchorInTopHalf) {
                popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, 0, (location[1] + popHeight));
                popTopAny1.setVisibility(View.VISIBLE);
                popTopAny2.setVisibility(View.VISIBLE);
                popBottomAny1.setVisibility(View.GONE);
                popBottomAny2.setVisibility(View.GONE);
                setViewMargins(popTopAny1, arrowMarginLeft, 0, 0, DisplayUtil.dpIntToPx(8));
                setViewMargins(popTopAny2, arrowMarginLeft, 0, 0, 0);
            } else {
                // Lower-half anchors use the bottom pointer images, and the first one gets an 8dp
                // top margin.
                popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, 0, (location[1] - popHeight / 2));
                popTopAny1.setVisibility(View.GONE);
                popTopAny2.setVisibility(View.GONE);
                popBottomAny1.setVisibility(View.VISIBLE);
                popBottomAny2.setVisibility(View.VISIBLE);
                setViewMargins(popBottomAny1, arrowMarginLeft, DisplayUtil.dpIntToPx(8), 0, 0);
                setViewMargins(popBottomAny2, arrowMarginLeft, 0, 0, 0);
            }
        }
    }

    /**
     * Works like showOptionsPopup with a layout of three reason rows. One difference: for
     * upper-half anchors it is placed only half its height below the cover's top. For example, a
     * top of 300 and a height of 200 give y 400.
     */
    public void showReportPopup(android.app.Activity hostActivity, boolean anchorInTopHalf, boolean anchorInLeftHalf, DecorationListArticle.Article article, ShapeImageView imageView) {
        View view = LayoutInflater.from(imageView.getContext()).inflate(R.layout.view_more_popup_report_content, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ImageView popTopAny1 = view.findViewById(R.id.pop_more_top_any1);
        ImageView popTopAny2 = view.findViewById(R.id.pop_more_top_any2);
        ImageView popBottomAny1 = view.findViewById(R.id.pop_more_bottom_any1);
        ImageView popBottomAny2 = view.findViewById(R.id.pop_more_bottom_any2);
        LinearLayout llPopupIllegal = view.findViewById(R.id.ll_popup_illegal);
        LinearLayout llPopupAd = view.findViewById(R.id.ll_popup_ad);
        LinearLayout llPopupInfringe = view.findViewById(R.id.ll_popup_infringe);
        PopupWindow popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        /** 设置触摸popup外消失popup */
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        int arrowMarginLeft = DisplayUtil.dpIntToPx(29);//设置最左边的向上三角形的margin_left

        if (!anchorInLeftHalf) {//如果anchor在右半侧
            arrowMarginLeft = DisplayUtil.dpIntToPx(213);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popup dismiss时恢复原界面
                android.view.WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
                hostActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.alpha = 1.0f;
                hostActivity.getWindow().setAttributes(lp);
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //popup显示时背景变暗
            android.view.WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
            hostActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 0.3f;
            hostActivity.getWindow().setAttributes(lp);
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            int popHeight = view.getMeasuredHeight();
            if (anchorInTopHalf) {
                popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, 0, (location[1] + popHeight / 2));
                popTopAny1.setVisibility(View.VISIBLE);
                popTopAny2.setVisibility(View.VISIBLE);
                popBottomAny1.setVisibility(View.GONE);
                popBottomAny2.setVisibility(View.GONE);
                setViewMargins(popTopAny1, arrowMarginLeft, 0, 0, DisplayUtil.dpIntToPx(8));
                setViewMargins(popTopAny2, arrowMarginLeft, 0, 0, 0);
            } else {
                popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, 0, (location[1] - popHeight / 2));
                popTopAny1.setVisibility(View.GONE);
                popTopAny2.setVisibility(View.GONE);
                popBottomAny1.setVisibility(View.VISIBLE);
                popBottomAny2.setVisibility(View.VISIBLE);
                setViewMargins(popBottomAny1, arrowMarginLeft, DisplayUtil.dpIntToPx(8), 0, 0);
                setViewMargins(popBottomAny2, arrowMarginLeft, 0, 0, 0);
            }
        }
        // Each reason row closes the popup and passes its own fixed reason string to
        // reportArticle, which removes the row and sends the report.
        llPopupIllegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reportArticle(article.article_id, "内容不适");
            }
        });
        llPopupAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reportArticle(article.article_id, "广告骚扰");
            }
        });
        llPopupInfringe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                reportArticle(article.article_id, "涉嫌侵权");
            }
        });
    }
}
