/*
 * Drives the personal page: the profile header, the coupon and cash balances, the four
 * order-status counters, the unread-message dot and a banner of solutions. onRefresh() fetches the
 * personal info and, on success, fills the header and then chains loadSchemes() for the banner.
 * Pull-to-refresh, reload() and onLoadData() all lead to onRefresh(). EventBus events can reset
 * the page to the logged-out look, patch single counters, refresh at once, or set needRefresh so
 * the refresh waits until the page is next shown. The subscription is registered in init() and
 * removed in onDestroy(). Values taken from the last response (source, share, shareSc,
 * jmtcashName, appointmentUrl) are kept in fields for the click handlers.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import com.google.android.material.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.FinishEB;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.eventbus.websocket.MyStatusChangeEB;
import com.zenvidex.app.model.response.SolutionResult;
import com.zenvidex.app.model.response.user.PersonalInfo;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.StringTruncateUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.help.BargainSolutionActivity;
import com.zenvidex.app.view.activity.help.SchemeListActivity;
import com.zenvidex.app.view.activity.personal.GoodsCommentCenterActivity;
import com.zenvidex.app.view.activity.personal.JanmartHBActivity;
import com.zenvidex.app.view.activity.personal.MyBillListActivity;
import com.zenvidex.app.view.activity.personal.MyCouponListActivity;
import com.zenvidex.app.view.activity.personal.MyFavoritesActivity;
import com.zenvidex.app.view.activity.personal.MyFollowListActivity;
import com.zenvidex.app.view.activity.personal.NotifyListActivity;
import com.zenvidex.app.view.activity.personal.SettingsActivity;
import com.zenvidex.app.view.activity.personal.address.MyAddressListActivity;
import com.zenvidex.app.view.component.HomeRefreshHeader;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SolutionSliderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 *
 */
public class MyFragment extends BaseLazy2Fragment implements View.OnClickListener {

    @BindView(R.id.personal_cancel)
    LinearLayout personalCancel;
    @BindView(R.id.cancel_num)
    TextView cancelNum;
    @BindView(R.id.my_scroll)
    NestedScrollView myScroll;
    @BindView(R.id.mine_code)
    ImageView mineCode;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.toolbar_right_text_menu)
    MenuView toolbarRightTextMenu;
    @BindView(R.id.personal_coupon_bt)
    FrameLayout personalCouponBt;
    @BindView(R.id.zenvidex_money_bt)
    FrameLayout zenvidexMoneyBt;
    @BindView(R.id.personal_unpay_bt)
    LinearLayout personalUnpayBt;
    @BindView(R.id.personal_receive_bt)
    LinearLayout personalReceiveBt;
    @BindView(R.id.personal_commont_bt)
    LinearLayout personalCommontBt;
    @BindView(R.id.unpay_num)
    TextView unpayNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.scheme_all)
    TextView scheme_all;
    @BindView(R.id.uncommont_num)
    TextView uncommontNum;
    @BindView(R.id.unreceive_num)
    TextView unreceiveNum;
    @BindView(R.id.mine_face)
    ShapeImageView mineFace;
    @BindView(R.id.mine_nick)
    TextView mineNick;
    @BindView(R.id.personal_bt_all)
    FrameLayout personalBtAll;
    @BindView(R.id.personal_message_oval)
    TextView personalMessageOval;
    @BindView(R.id.toolbar_divider)
    View toolbarDivider;
    @BindView(R.id.scheme_layout)
    LinearLayout scheme_layout;
    @BindView(R.id.jianmate_coupon_num)
    TextView jianmateCouponNum;
    @BindView(R.id.zenvidex_money_num)
    TextView zenvidexMoneyNum;
    @BindView(R.id.my_collect)
    FrameLayout myCollect;
    @BindView(R.id.mine_phone)
    TextView minePhone;
    @BindView(R.id.toolbar_bg)
    View toolbar_bg;
    @BindView(R.id.toolbar_sett)
    ImageView toolbar_sett;
    @BindView(R.id.toolbar_message)
    FrameLayout toolbarMessage;
    @BindView(R.id.my_address)
    FrameLayout myAddress;
    @BindView(R.id.my_yu_yue)
    FrameLayout myYuYue;
    @BindView(R.id.scheme_banner)
    InfiniteIndicatorLayout scheme_banner;
    @BindView(R.id.my_focus)
    FrameLayout myFocus;
    /**
     * Title passed to the cash-balance screen; it is taken from the last personal-info response.
     */
    private String jmtcashName;
    private PersonalInfo.ShareBean share;
    private String shareSc;
    /**
     * Set only when onRefresh() succeeds, so a tap on the appointment entry before that passes
     * null to WebActivity.
     */
    private String appointmentUrl;
    /**
     * Set by RefreshMyNeedEB and consumed in setUserVisibleHint once the page is shown with a user
     * logged in.
     */
    private boolean needRefresh;

    /**
     * Requested after every successful personal-info load, using the source value that
     * bindPersonalInfo has just updated from the response.
     */
    private void loadSchemes() {
        ApiSubscriber<SolutionResult> subscriber = new ApiSubscriber<SolutionResult>(getActivity()) {

            @Override
            public void onNext(final SolutionResult result) {
                // A null or empty solution list hides the whole section and returns before the
                // banner is touched.
                if (result.solution == null || result.solution.size() <= 0) {
                    scheme_layout.setVisibility(View.GONE);
                    return;
                }

                scheme_layout.setVisibility(View.VISIBLE);
                // Old sliders are removed first so repeated refreshes don't append duplicates.
                scheme_banner.removeAllSliders();
                for (int i = 0; i < result.solution.size(); i++) {
                    SolutionSliderView solutionSliderView = new SolutionSliderView(getContext());
                    solutionSliderView.setSolution(result.solution.get(i));
                    // The loop index is copied into a final local so each click listener opens the
                    // solution at its own position.
                    final int realPosition = i;
                    solutionSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            getActivity().startActivity(BargainSolutionActivity.newIntent(getContext(), result.solution.get(realPosition).solution_id));
                        }
                    });
                    scheme_banner.addSlider(solutionSliderView);
                }
                scheme_banner.setInterval(1000L);
                scheme_banner.setHasFirstPosition(81);
                scheme_banner.notifyDataChange();
                // With exactly one slide, auto-scroll is stopped; with two or more it runs,
                // advancing every 1000 ms.
                if (result.solution.size() == 1) {
                    scheme_banner.stopAutoScroll();
                } else {
                    scheme_banner.startAutoScroll();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest<SolutionResult> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchSolutionResult(request, MyApplication.areaId, source);
        subscriptions.add(request);
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Empty, "0" and "0.00" all show ￥0. Any other text, including forms like "0.0" that match
     * neither literal, goes through trimTrailingZeros before display.
     */
    private void showCoupon(String jianmateCouponMoney) {
        if (CheckUtil.isStringNotEmpty(jianmateCouponMoney) && !"0".equals(jianmateCouponMoney) && !"0.00".equals
                (jianmateCouponMoney)) {
            jianmateCouponNum.setText("￥" + CommonHelper.trimTrailingZeros(jianmateCouponMoney));
        } else {
            jianmateCouponNum.setText("￥" + "0");
        }
    }

    /**
     * Unlike the coupon, the cash amount is shown exactly as received; only an empty value becomes
     * ￥0.
     */
    private void showZenvidexMoney(String money, String name) {
        if (CheckUtil.isStringNotEmpty(money)) {
            zenvidexMoneyNum.setText("￥" + money);
        } else {
            zenvidexMoneyNum.setText("￥" + "0");
        }
    }

    /**
     * 显示订单中心订单各状态的计数
     */
    private void showOrderNum(PersonalInfo.Order_num orderNum) {
        //待付款
        if (CheckUtil.isStringNotEmpty(orderNum.getS()) && DataUtil.parseIntSafe(orderNum.getS()) > 0) {
            unpayNum.setVisibility(View.VISIBLE);
            unpayNum.setText(orderNum.getS());
        } else {
            unpayNum.setVisibility(View.INVISIBLE);
        }
        //待收货
        if (CheckUtil.isStringNotEmpty(orderNum.getP()) && DataUtil.parseIntSafe(orderNum.getP()) > 0) {
            unreceiveNum.setVisibility(View.VISIBLE);
            unreceiveNum.setText(orderNum.getP());
        } else {
            unreceiveNum.setVisibility(View.INVISIBLE);
        }
        //取消
        if (CheckUtil.isStringNotEmpty(orderNum.getR()) && DataUtil.parseIntSafe(orderNum.getR()) > 0) {
            cancelNum.setVisibility(View.VISIBLE);
            cancelNum.setText(orderNum.getR());
        } else {
            cancelNum.setVisibility(View.INVISIBLE);
        }
        //订单评价
        if (CheckUtil.isStringNotEmpty(orderNum.getF()) && DataUtil.parseIntSafe(orderNum.getF()) > 0) {
            uncommontNum.setVisibility(View.VISIBLE);
            uncommontNum.setText(orderNum.getF());
        } else {
            uncommontNum.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The dot carries no number; only its visibility changes. GONE, unlike the INVISIBLE used for
     * order counters, frees the dot's space.
     */
    private void showUnreadBadge(String unreadBadgeNum) {
        /**
         * 红点数字
         */
        if (!CheckUtil.isStringNotEmpty(unreadBadgeNum)
                || DataUtil.parseIntSafe(unreadBadgeNum) <= 0) {
            personalMessageOval.setVisibility(View.GONE);

        } else {
            personalMessageOval.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The new face and phone-picture values are written into the stored user and saved before the
     * header is redrawn. The header then re-reads the current user, and the QR-code tap reads
     * user_phone_pic from it as well. source, share and shareSc are kept for later navigation. The
     * nickname is cut with StringTruncateUtil to a limit of 16 and is hidden when the user has no
     * name.
     */
    private void bindPersonalInfo(PersonalInfo result) {
        User user = MyApplication.getCurrentUser();
        user.face = result.face;
        user.user_phone_pic = result.user_phone_pic;
        MyApplication.saveUser(user);
        showCoupon(result.coupon);

        jmtcashName = result.jmtcash_name;
        showZenvidexMoney(result.jmtcash, result.jmtcash_name);

        /**
         * 用户分享信息
         */
        share = result.share;
        source = result.sc;
        shareSc = result.share_sc;

        /**
         * 订单管理
         */
        showOrderNum(result.getOrder_num());
        /**
         * 用户消息
         */
        showUnreadBadge(result.unread_num);
        User info = MyApplication.getCurrentUser();
        if (info != null) {
            mineFace.setImageUrl(info.face);
            if (info.hasName()) {
                mineNick.setVisibility(View.VISIBLE);
                mineNick.setText(StringTruncateUtil.truncate(info.getName(), 16));
            } else {
                mineNick.setVisibility(View.GONE);
            }
            minePhone.setText(info.phone);
        }
    }


    /**
     * Restores the logged-out look: placeholder phone text, no nickname, hidden counters, zero
     * balances, no banner and the default avatar. With no threadMode, EventBus delivers on the
     * posting thread, so this event must be posted from the main thread because it touches views.
     */
    @Subscribe
    public void close(FinishEB event) {
        if (event != null && event.isChange()) {
            minePhone.setText("未登录");
            mineNick.setVisibility(View.GONE);
            unpayNum.setVisibility(View.INVISIBLE);
            unreceiveNum.setVisibility(View.INVISIBLE);
            uncommontNum.setVisibility(View.INVISIBLE);
            cancelNum.setVisibility(View.INVISIBLE);
            jianmateCouponNum.setText("￥" + "0");
            zenvidexMoneyNum.setText("￥" + "0");
            scheme_layout.setVisibility(View.GONE);
            mineFace.setImgResource(R.mipmap.ic_default_avatar);
        }
    }

    /**
     * Only sets a flag. If no user is logged in when the page is shown, the flag stays set until a
     * later showing with a user.
     */
    @Subscribe
    public void onRefreshMyNeed(RefreshMyNeedEB event) {
        if (event.isChange()) {
            needRefresh = true;
        }
    }

    /**
     * Almost every entry goes through startActivityWithLogin with the current source. The order
     * lists differ only in their status code: A for all, S for unpaid, P for awaiting receipt, and
     * F for the review centre.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_bt_all://全部订单

                CommonHelper.startActivityWithLogin(getActivity(), MyBillListActivity.createIntent(getActivity(), "A", source));

                break;
            case R.id.personal_unpay_bt://待付款

                CommonHelper.startActivityWithLogin(getActivity(), MyBillListActivity.createIntent(getActivity(), "S", source));
                break;

            case R.id.personal_receive_bt://待收货

                CommonHelper.startActivityWithLogin(getActivity(), MyBillListActivity.createIntent(getActivity(), "P", source));

                break;

            case R.id.personal_commont_bt://待评价

                CommonHelper.startActivityWithLogin(getActivity(), GoodsCommentCenterActivity.newIntent(getActivity(), "F", source));

                break;
            case R.id.personal_cancel://退换货
                CommonHelper.startActivityWithLogin(getActivity(),
                        WebActivity.newIntentWithTitle(getActivity(),
                                "退换货",
                                ApiClient.getInstance().getHost() + "/returnreplace/list_order.php", source));
                break;
            /**
             * 优惠券
             */
            case R.id.personal_coupon_bt:

                CommonHelper.startActivityWithLogin(getActivity(), MyCouponListActivity.createIntent(getActivity(), source));

                break;
            case R.id.zenvidex_money_bt:

                // jmtcashName is null until the first successful personal-info load.
                CommonHelper.startActivityWithLogin(getActivity(), JanmartHBActivity.newIntentWithTitle(getActivity(), jmtcashName, source));
                break;
            /**
             * 关注
             */
            case R.id.my_focus:

                CommonHelper.startActivityWithLogin(getActivity(), MyFollowListActivity.newIntent(getActivity(), source));
                break;
            /**
             * 预约
             */
            case R.id.my_yu_yue:
                CommonHelper.startActivityWithLogin(getActivity(), WebActivity.newIntent(getActivity(),
                        appointmentUrl, source));
                break;
            /**
             * 收藏
             */
            case R.id.my_collect:

                CommonHelper.startActivityWithLogin(getActivity(), MyFavoritesActivity.createIntent(getActivity(), source));
                break;
            /**
             * 地址管理
             */
            case R.id.my_address:

                CommonHelper.startActivityWithLogin(getActivity(), MyAddressListActivity.createIntent(getActivity(), "", false, source));
                break;
            /**
             * 设置
             */
            case R.id.toolbar_sett:

                // Passes the share data and shareSc saved from the last personal-info response.
                CommonHelper.startActivityWithLogin(getActivity(), SettingsActivity.newIntent(getActivity(), share, source, shareSc));
                break;

            case R.id.mine_code:

                // Opens the QR image directly, without the login wrapper, and does nothing unless
                // a user exists with a non-empty phone picture.
                if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication
                        .getCurrentUser().user_phone_pic)) {
                    startActivity(QrcodeImageActivity.buildIntent(getActivity(), "", "", "",
                            MyApplication.getCurrentUser().user_phone_pic));
                }
                break;

            case R.id.toolbar_message:

                CommonHelper.startActivityWithLogin(getActivity(), NotifyListActivity.newIntent(getActivity(), source));
                break;

            case R.id.scheme_all:

                // The full scheme list is opened without a source argument.
                CommonHelper.startActivityWithLogin(getActivity(), SchemeListActivity.newIntent(getActivity()));
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register() in init(), so EventBus stops delivering to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success, appointmentUrl is stored before the page is bound, and the banner request
     * follows. finishRefresh runs on both success and error, so the pull header never stays
     * spinning after a failed request.
     */
    public void onRefresh() {
        ApiSubscriber<PersonalInfo> subscriber = new ApiSubscriber<PersonalInfo>(getActivity()) {
            @Override
            public void onNext(PersonalInfo result) {
                appointmentUrl = result.my_decoration_appointment;
                bindPersonalInfo(result);
                loadSchemes();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRefreshLayout.finishRefresh();
            }
        };

        ApiRequest<PersonalInfo> request = new ApiRequest<>(subscriber);

        ApiClient.getInstance().fetchPersonalInfo(request, "");
        subscriptions.add(request);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }


    /**
     * Delivered on the main thread and applies a partial update: only the parts that are non-null
     * in the event are redrawn. The unread count is converted to text so it can share
     * showUnreadBadge with the full load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(MyStatusChangeEB event) {
        if (!event.isChange()) {
            return;
        }
        if (event.order_num != null) {
            showOrderNum(event.order_num);
        }
        if (event.coupon != null) {
            showCoupon(event.coupon);
        }
        if (event.unread_num != null) {
            showUnreadBadge(MyStatusChangeEB.getUnreadNum(event.unread_num) + "");
        }
    }

    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        User info = MyApplication.getCurrentUser();
        if (info != null) {
            mineFace.setImageUrl(info.face);
            if (info.hasName()) {
                mineNick.setVisibility(View.VISIBLE);
                mineNick.setText(StringTruncateUtil.truncate(info.getName(), 16));
            } else {
                mineNick.setVisibility(View.GONE);
            }
            minePhone.setText(info.phone);
        }
    }

    /**
     * Refreshes immediately only when a user is logged in; otherwise the event is dropped, with no
     * deferred flag as in onRefreshMyNeed.
     */
    @Subscribe
    public void refreshMy(RefreshMyEB event) {
        if (event.isChange()) {
            if (MyApplication.getCurrentUser() != null) {
                onRefresh();
            }
        }
    }


    @Override
    protected void initView(View rootView) {
        // Must come first, because every field used below is filled by this bind.
        ButterKnife.bind(this, rootView);
        toolbarDivider.setVisibility(View.GONE);
        toolbarBack.setVisibility(View.GONE);
        title.setText("我的");
        toolbarRightTextMenu.setVisibility(View.GONE);
        // The background strip covers the status bar plus a 48dp bar, and the toolbar's top
        // padding pushes its content below the status bar.
        toolbar_bg.getLayoutParams().height = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();
        toolbar.setPadding(0,StatusBarHelper.getStatusBarHeight(),0,0);
        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the background in over the first 70dp of scrolling. At 3x density, 70dp is
                // 210 px, so scrollY 105 gives alpha 0.5 and anything from 210 up is clamped to 1.
                float alpha = (float) scrollY / DisplayUtil.dpIntToPx(70);
                if (alpha <= 1) {
                    toolbar_bg.setAlpha(alpha);
                } else {
                    toolbar_bg.setAlpha(1);
                }
            }
        });
        ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarParams.height = StatusBarHelper.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen
                .action_bar_size);
        toolbar.setLayoutParams(toolbarParams);
        // The toolbar itself stays transparent, so the fading color comes only from toolbar_bg
        // behind it.
        toolbar.setBackgroundColor(0x00000000);
        toolbar_sett.setVisibility(View.VISIBLE);
        toolbar_sett.setImageResource(R.mipmap.ic_settings);
        toolbarMessage.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshHeader(new HomeRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh reuses reload(), which leads to onRefresh() and its
                // finishRefresh calls.
                reload();
            }
        });
        scheme_all.setOnClickListener(this);

        toolbar_sett.setOnClickListener(this);

        /**
         * 优惠券
         */
        personalCouponBt.setOnClickListener(this);
        zenvidexMoneyBt.setOnClickListener(this);
        /**
         * 待付款
         */
        personalUnpayBt.setOnClickListener(this);
        /**
         * 待收获
         */
        personalReceiveBt.setOnClickListener(this);
        /**
         * 待评论
         */
        personalCommontBt.setOnClickListener(this);

        /**
         * 退换货
         */
        personalCancel.setOnClickListener(this);
        /**
         * 关注
         */
        myFocus.setOnClickListener(this);
        /**
         * 预约
         */
        myYuYue.setOnClickListener(this);
        /**
         * 收藏
         */
        myCollect.setOnClickListener(this);
        /**
         * 地址管理
         */
        myAddress.setOnClickListener(this);
        /**
         * 全部订单
         */
        personalBtAll.setOnClickListener(this);
        /**
         * 个人页面接机码
         */
        mineCode.setOnClickListener(this);

        /**
         * 消息
         */
        toolbarMessage.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a deferred refresh only when the page becomes visible with a user logged in.
        // needRefresh is cleared only after the refresh starts, so a logged-out showing keeps it
        // pending.
        if (needRefresh && isVisibleToUser) {
            if (MyApplication.getCurrentUser() != null) {
                onRefresh();
                needRefresh = false;
            }
        }
    }


    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    protected void onLoadData() {
        // The lazy-load hook and reload() share one path into onRefresh().
        reload();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        CommonHelper.adjustContentPadding(getActivity());
        // Sets a transparent status bar with the light flag each time the page is shown.
        StatusBarHelper.setStatusBarColorLight(getActivity(), 0x00000000, true);
    }
}
