/*
 * Shows one solution, identified by the "solution_id" extra, as a page of requirement, solution,
 * counselor and product sections. setupViews binds the views, sets up the three lists, the
 * scroll-driven top bar fade and every click handler; loadData then fetches the solution detail
 * and the message list together. showSolution stores the fetched result in solutionDetail and
 * switches sections on the solution status. The click handlers read solutionDetail, so they do
 * nothing until a fetch has succeeded. The EventBus registration made in setupViews is undone in
 * onDestroy, and bus events either reload the data or reveal the unread marker.
 */
package com.zenvidex.app.view.activity.help;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshSolutionEB;
import com.zenvidex.app.model.eventbus.websocket.RefreshMessageEB;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.model.response.user.Message;
import com.zenvidex.app.util.CallPhoneHelper;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.market.SchemeBillConfirmActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.adapter.SolutionImageDetailAdapter;
import com.zenvidex.app.view.adapter.market.ArticleProductAdapter;
import com.zenvidex.app.view.adapter.market.DisplayImageAdapter;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 砍价方案详情页
 */
public class BargainSolutionActivity extends BaseLoadingActivity {
    @BindView(R.id.exo_play)
    RecyclerView prodList;
    @BindView(R.id.goods_detail_scroll_buy_person_info_parent)
    ImageView step1;
    @BindView(R.id.goods_detail_shop_layout)
    ImageView step2;
    @BindView(R.id.goods_detail_shop_layout_phone_1)
    ImageView step3;
    @BindView(R.id.goods_tag)
    View topBg;
    @BindView(R.id.solution_price_layout)
    TextView solutionBuy;
    @BindView(R.id.srl_classics_progress)
    FrameLayout readyLayout;
    @BindView(R.id.status_bar_placeholder)
    SpanTextView solutionPrice;
    @BindView(R.id.status_layout)
    FrameLayout topFrame;
    @BindView(R.id.status_point_layout)
    FrameLayout topBarFrame;
    @BindView(R.id.step1_text)
    TextView top_title;
    @BindView(R.id.stop)
    TextView remark;
    @BindView(R.id.tag_layout_helper_bg)
    ImageView uploadBack;
    @BindView(R.id.skipCollapsed)
    TextView solutionDesc;
    @BindView(R.id.sku_good_name)
    LinearLayout solutionDescLayout;
    @BindView(R.id.sku_good_num)
    LinearLayout solutionDetailLayout;
    @BindView(R.id.sku_good_prop)
    LinearLayout solutionCounselorLayout;
    @BindView(R.id.sku_good_prop2)
    LinearLayout prodLayout;
    @BindView(R.id.single_list_view)
    TextView solutionDescAll;
    @BindView(R.id.solution_detail_layout)
    ShapeImageView counselorFace;
    @BindView(R.id.src_atop)
    LinearLayout content_layout;
    @BindView(R.id.solution_desc_layout)
    TextView counselorName;
    @BindView(R.id.shop_good_title)
    ImageView counselorPhone;
    @BindView(R.id.view_tree_view_model_store_owner)
    TextView solutionEvaluate;

    @BindView(R.id.share_wechat_moments)
    TextView requestRemark;
    @BindView(R.id.shopName)
    LinearLayout btn_layout;
    @BindView(R.id.shop_group)
    ImageView btn_shaodw;
    @BindView(R.id.spread)
    TextView price;

    /**
     * Shows the solution's attachment images in a vertical list; it is filled only in the status
     * "P" branch of showSolution.
     */
    private SolutionImageDetailAdapter solutionDetailAdapter;

    /**
     * Lists the solution's products; it is created empty in setupViews and filled by setNewData in
     * showSolution.
     */
    private ArticleProductAdapter productAdapter;

    /**
     * Shows the requirement's attachment images in the horizontal requestList.
     */
    private DisplayImageAdapter requestImageAdapter;

    @BindView(R.id.shop_avatar)
    FrameLayout requestRemarkLayout;
    @BindView(R.id.solution_case_list)
    TextView kind;
    @BindView(R.id.solution_counselor_layout)
    FrameLayout kindLayout;
    @BindView(R.id.spread_inside)
    FrameLayout priceLayout;
    @BindView(R.id.spline)
    TextView ready_time;
    @BindView(R.id.solution_order_detail)
    TextView solutionOrderDetail;
    @BindView(R.id.shop_desc)
    ImageView counselorLianxi;
    @BindView(R.id.shape_image)
    ImageView solutionKefu;
    @BindView(R.id.serach_tab_article_layout)
    NestedScrollView scrollview;
    @BindView(R.id.stretch)
    RecyclerView requestList;
    @BindView(R.id.follow_item_open)
    TextView empty_tip;


    @Override
    protected void onContentInflated() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bargain_solution;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    /***
     * 需要传值进来
     * @param context
     * @param solutionId
     * @return intent
     */
    public static Intent newIntent(Context context, String solutionId) {
        // The id is stored under "solution_id", the same key setupViews reads back, so renaming
        // one side alone breaks the lookup.
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, BargainSolutionActivity.class);
        builder.putString("solution_id", solutionId);
        return builder.build();
    }

    /**
     * Read from the intent in setupViews and passed to fetchSolutionDetail on every load; it is
     * null if the extra was not supplied.
     */
    private String solutionId;
    /**
     * The last result delivered to showSolution; it stays null until the first successful fetch,
     * which is why every click handler checks it first.
     */
    private SolutionDetailResult solutionDetail;

    @Override
    protected void setupViews() {
        // Registration here is paired with the unregister in onDestroy; from now on the two
        // refreshMy handlers receive events.
        EventBus.getDefault().register(this);
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, 0);
        // Every @BindView field is null until this call, so all view access below must come after
        // it.
        ButterKnife.bind(this);

        // The layout is full screen and draws under the status bar, so the top bar is pushed down
        // by the status bar height.
        FrameLayout.LayoutParams topBarLP = (FrameLayout.LayoutParams) topBarFrame.getLayoutParams();
        topBarLP.topMargin = StatusBarHelper.getStatusBarHeight();

        // The top background covers 48 dp plus the status bar, so it spans both the bar and the
        // area behind the status bar.
        topBg.getLayoutParams().height = DisplayUtil.dpIntToPx(45 + 3) + StatusBarHelper.getStatusBarHeight();

        solutionId = getIntent().getStringExtra("solution_id");

        // showSolution caps the description at 4 lines when the remark is longer than 80
        // characters; tapping here raises the cap to 20.
        solutionDescAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                solutionDesc.setMaxLines(20);
            }
        });

        solutionDetailAdapter = new SolutionImageDetailAdapter();
        // solutionDetailImgList is declared further down, but ButterKnife.bind has already
        // assigned it, so field order does not matter.
        solutionDetailImgList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        solutionDetailImgList.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(20)));
        solutionDetailImgList.setAdapter(solutionDetailAdapter);

        prodList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        prodList.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(32)));
        // The adapters start with empty lists and receive data later through setNewData.
        productAdapter = new ArticleProductAdapter(this, new ArrayList<DecorationArticle.Product>());
        productAdapter.setShowAmount(true);
        prodList.setAdapter(productAdapter);


        // Requirement images scroll sideways, unlike the vertical solution and product lists.
        requestList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        requestList.addItemDecoration(new LineDecoration(DisplayUtil.dpIntToPx(12), 0, 0, 0));
        requestImageAdapter = new DisplayImageAdapter(this, new ArrayList<>());
        requestList.setAdapter(requestImageAdapter);

        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });


        // The top bar fades in over the first 75 dp of scroll: factor = scrollY / 75 dp, clamped
        // to 1. At 37.5 dp the alpha is 0.5, so the background is half opaque and the back icon
        // and title are halfway between white and black. At 75 dp or more they are fully opaque
        // and black.
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollHeight = DisplayUtil.dpIntToPx(75);
                float factor = (float) scrollY / scrollHeight;
                float alpha = factor <= 1 ? factor : 1;
                topBg.setAlpha(alpha);

                int currentColor = (int) argbEvaluator.evaluate(alpha, 0xFFFFFFFF, 0xFF000000);
                // The white back drawable is loaded and tinted again on every scroll event, so the
                // icon always matches the title colour.
                uploadBack.setImageDrawable(DrawableUtil.tintDrawable(getResources().getDrawable(R.mipmap.app_ic_back_white), currentColor));
                top_title.setTextColor(currentColor);
            }
        });

        solutionBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A price of null is sent as 0. The confirm screen is started for a result with
                // request code 1, and sourceCode is passed through.
                if (solutionDetail != null && solutionDetail.solution != null) {
                    startActivityForResult(SchemeBillConfirmActivity.getStartIntent(BargainSolutionActivity.this,
                            solutionDetail.solution.solution_id,
                            Double.parseDouble(solutionDetail.solution.price == null ? "0" : solutionDetail.solution.price),
                            solutionDetail.solution.name,
                            solutionDetail.solution.attach,
                            sourceCode), 1);
                }
            }
        });

        solutionOrderDetail.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // This opens only when the solution already has an order_id, which is the same
                // case in which showSolution shows this button.
                if (solutionDetail != null && solutionDetail.solution != null && solutionDetail.solution.order_id != null) {
                    CommonHelper.startActivityWithLogin(
                            BargainSolutionActivity.this,
                            BillDetailActivity.newIntent(BargainSolutionActivity.this, solutionDetail.solution.order_id, sourceCode));
                }
            }
        });

        solutionEvaluate.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The label chosen in showSolution follows the same test: with an existing
                // comment_id this opens the comment detail, otherwise the write-comment screen.
                // The service name falls back to "" when no service is present.
                if (solutionDetail == null || solutionDetail.solution == null)
                    return;
                String serviceName = solutionDetail.service != null ? solutionDetail.service.name : "";
                if (solutionDetail.solution.comment != null && solutionDetail.solution.comment.comment_id != null) {
                    CommonHelper.startActivityWithLogin(
                            BargainSolutionActivity.this,
                            SchemeCommentDetailActivity.newIntent(BargainSolutionActivity.this, solutionDetail.solution, serviceName));
                } else {
                    CommonHelper.startActivityWithLogin(
                            BargainSolutionActivity.this,
                            WriteSchemeCommentActivity.createIntent(BargainSolutionActivity.this, solutionDetail.solution.name, serviceName, solutionDetail.solution.price, solutionDetail.solution.solution_id)
                    );
                }

            }
        });

        counselorLianxi.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (solutionDetail == null || solutionDetail.solution == null || solutionDetail.solution.solution_id == null)
                    return;
                // The unread marker is hidden before the service center opens; it comes back only
                // through the message fetch or a RefreshMessageEB of type "S".
                un_read_img.setVisibility(View.GONE);
                CommonHelper.startActivityWithLogin(
                        BargainSolutionActivity.this,
                        ServiceCenterActivity.createSolutionIntent(BargainSolutionActivity.this, solutionDetail.solution.solution_id, "")
                );
            }
        });

        // Does the same as the counselor contact icon: both open the service center for this
        // solution id and clear the unread marker.
        solutionKefu.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (solutionDetail == null || solutionDetail.solution == null || solutionDetail.solution.solution_id == null)
                    return;
                un_read_img.setVisibility(View.GONE);
                CommonHelper.startActivityWithLogin(
                        BargainSolutionActivity.this,
                        ServiceCenterActivity.createSolutionIntent(BargainSolutionActivity.this, solutionDetail.solution.solution_id, "")
                );
            }
        });
        counselorPhone.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // showSolution already hides this icon when the phone is empty, and the emptiness
                // check repeats that guard before dialing.
                if (solutionDetail == null || solutionDetail.solution == null || solutionDetail.service == null)
                    return;
                if (!CheckUtil.isStringNotEmpty(solutionDetail.service.phone)) {
                    return;
                }

                new CallPhoneHelper(BargainSolutionActivity.this, solutionDetail.service.phone).callPhone();
            }
        });

    }

    @Override
    protected void loadData() {
        // A successful fetch switches to the content state before rendering. A failure switches to
        // the empty state and then lets the base subscriber handle the error.
        ApiSubscriber<SolutionDetailResult> solutionDetailSubscriber = new ApiSubscriber<SolutionDetailResult>(this) {
            @Override
            public void onNext(SolutionDetailResult result) {
                showContent();

                showSolution(result);
            }

            @Override
            public void onError(Throwable e) {
                showEmpty();
                super.onError(e);
            }
        };

        // With no current user, the detail request is sent with an empty session string.
        String session = "";
        if (MyApplication.getCurrentUser() != null) {
            session = MyApplication.getCurrentUser().session;
        }

        ApiRequest<SolutionDetailResult> solutionDetailRequest = new ApiRequest<>(solutionDetailSubscriber);
        // The detail and message requests run independently, so their responses can arrive in
        // either order.
        ApiClient.getInstance().fetchSolutionDetail(solutionDetailRequest, MyApplication.areaId, session, solutionId);

        ApiSubscriber<Message> messageApiSubscriber = new ApiSubscriber<Message>(this) {
            @Override
            public void onNext(Message message) {
                // Any solution-type message with unread == 1 turns the marker on. This subscriber
                // never hides it; only the two service-center clicks do.
                if (message == null) return;
                List<Message.MsgBean> list = message.getMsg();
                if (list != null && list.size() > 0) {
                    for (Message.MsgBean msgBean : list) {
                        if (msgBean.isSolution()) {
                            if (msgBean.unread == 1) {
                                un_read_img.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed message fetch leaves the page content as it is.
                super.onError(e);
            }
        };

        ApiRequest<Message> messageRequest = new ApiRequest<>(messageApiSubscriber);
        ApiClient.getInstance().fetchMessage(messageRequest, sourceCode);

        // Both requests are added to this screen's disposables.
        addDisposable(solutionDetailRequest);
        addDisposable(messageRequest);
    }

    /**
     * Initialised at its declaration, so the scroll listener created in setupViews can use it; one
     * instance serves every scroll event.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @BindView(R.id.serach_recyclerview)
    RecyclerView solutionDetailImgList;

    @BindView(R.id.standard)
    TextView step1Text;
    @BindView(R.id.start)
    TextView step2Text;
    @BindView(R.id.state_img)
    TextView step3Text;


    /**
     * The unread marker for solution messages, shown by the message fetch or the websocket refresh
     * event.
     */
    @BindView(R.id.setting_username)
    ImageView un_read_img;

    @Override
    protected void initData() {
        // initData delegates to loadData, which RefreshSolutionEB also calls, so a reload repeats
        // both requests.
        loadData();
    }


    private void showSolution(SolutionDetailResult solutionDetail) {
        // The result is stored before any view is touched, so the click handlers see the newest
        // data.
        this.solutionDetail = solutionDetail;


        if (CheckUtil.isEmpty(solutionDetail.requirement.brand_group)) {
            kindLayout.setVisibility(View.GONE);
        } else {
            kindLayout.setVisibility(View.VISIBLE);
            kind.setText(solutionDetail.requirement.brand_group + "");
        }


        // The budget gives three cases. Empty hides the price and content_layout and shows remark.
        // A positive value such as "1500" shows "¥1500" with content_layout. Zero or a negative
        // value, such as "0", is handled the same as empty.
        if (CheckUtil.isEmpty(solutionDetail.requirement.budget)) {
            priceLayout.setVisibility(View.GONE);
            content_layout.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
        } else if(Double.parseDouble(solutionDetail.requirement.budget)>0){
            priceLayout.setVisibility(View.VISIBLE);
            price.setText("¥" + solutionDetail.requirement.budget);
            content_layout.setVisibility(View.VISIBLE);
            remark.setVisibility(View.GONE);

        }else{
            content_layout.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
        }

        // Requirement images are shown only when the attach list is not empty; otherwise the
        // horizontal list is hidden.
        if (CheckUtil.isListNotEmpty(solutionDetail.requirement.attach)) {
            requestImageAdapter.setNewData(solutionDetail.requirement.attach);
            requestList.setVisibility(View.VISIBLE);
        } else {
            requestList.setVisibility(View.GONE);

        }

        if (CheckUtil.isEmpty(solutionDetail.requirement.remark)) {
            requestRemarkLayout.setVisibility(View.GONE);
        } else {
            requestRemarkLayout.setVisibility(View.VISIBLE);
            requestRemark.setText(solutionDetail.requirement.remark + "");
            // The requirement remark goes into both requestRemark and remark; remark itself is
            // visible only when the budget is not positive.
            remark.setText(solutionDetail.requirement.remark);
        }

        // This label test matches the branch that solutionEvaluate's click handler takes.
        if (solutionDetail != null && solutionDetail.solution != null && solutionDetail.solution.comment != null && solutionDetail.solution.comment.comment_id != null) {
            solutionEvaluate.setText("查看评价");
        } else {
            solutionEvaluate.setText("评价服务");
        }

        // Status "P" shows the solution sections with step 3 highlighted; the else branch handles
        // every other status, including null.
        if (solutionDetail.solution.status != null && solutionDetail.solution.status.equals("P")) {

            btn_shaodw.setVisibility(View.VISIBLE);
            btn_layout.setVisibility(View.VISIBLE);
            if (solutionDetail.solution.pay_deadline != null) {

                ready_time.setText("截止" + solutionDetail.solution.pay_deadline + "后关闭");
                // The deadline text is shown first. If the current time is later than the parsed
                // deadline, the difference is positive and the buy bar and its shadow are hidden
                // again.
                long endTime = DateUtil.parseDateToMillis(solutionDetail.solution.pay_deadline);


                if (System.currentTimeMillis() - endTime > 0) {
                    btn_layout.setVisibility(View.GONE);
                    btn_shaodw.setVisibility(View.GONE);
                }
            }
            // The current step gets the step_current icon, 18 sp text and opaque white; the other
            // step gets 14 sp translucent white. The else branch swaps these.
            step3.setImageResource(R.mipmap.ic_step_current);
            step2.setImageResource(R.mipmap.ic_step_normal);
            step3Text.setTextSize(18);
            step2Text.setTextSize(14);
            step3Text.setTextColor(Color.parseColor("#FFFFFF"));
            step2Text.setTextColor(Color.parseColor("#B3FFFFFF"));

            solutionCounselorLayout.setVisibility(View.VISIBLE);
            prodLayout.setVisibility(View.VISIBLE);
            readyLayout.setVisibility(View.GONE);
            solutionEvaluate.setVisibility(View.VISIBLE);
            // Without an order_id the buy button and price are shown. Once an order exists, only
            // the order detail button remains.
            if (CheckUtil.isEmpty(solutionDetail.solution.order_id)) {

                solutionOrderDetail.setVisibility(View.GONE);
                solutionBuy.setVisibility(View.VISIBLE);
                findViewById(R.id.solution_price_btn).setVisibility(View.VISIBLE);
                solutionPrice.setVisibility(View.VISIBLE);
            } else {
                solutionOrderDetail.setVisibility(View.VISIBLE);
                solutionBuy.setVisibility(View.GONE);
                findViewById(R.id.solution_price_btn).setVisibility(View.GONE);
                solutionPrice.setVisibility(View.GONE);
            }


            // A remark longer than 80 characters is collapsed to 4 lines and the expand link is
            // shown; shorter remarks hide the link.
            if (solutionDetail.solution.remark != null && solutionDetail.solution.remark.length() > 80) {
                solutionDesc.setMaxLines(4);
                solutionDescAll.setVisibility(View.VISIBLE);
            } else {
                solutionDescAll.setVisibility(View.GONE);
            }

            if (CheckUtil.isStringNotEmpty(solutionDetail.solution.remark)) {
                solutionDescLayout.setVisibility(View.VISIBLE);
                solutionDesc.setText(solutionDetail.solution.remark);
            } else {
                solutionDescLayout.setVisibility(View.GONE);
            }
            if (CheckUtil.isListNotEmpty(solutionDetail.solution.attach)) {
                solutionDetailLayout.setVisibility(View.VISIBLE);
                solutionDetailAdapter.setNewData(solutionDetail.solution.attach);
            } else {
                solutionDetailLayout.setVisibility(View.GONE);
            }

            // When service is null the counselor views keep whatever they showed before.
            if (solutionDetail.service != null) {
                if (CheckUtil.isEmpty(solutionDetail.service.phone)) {
                    counselorPhone.setVisibility(View.GONE);
                } else {
                    counselorPhone.setVisibility(View.VISIBLE);
                }
                counselorFace.setImageUrl(solutionDetail.service.face);
                counselorName.setText(solutionDetail.service.name != null ? solutionDetail.service.name : "");
            }
            // Products overwrite the prodLayout visibility set a few lines above, so an empty list
            // hides the section.
            if (solutionDetail.product != null && solutionDetail.product.size() > 0) {
                prodLayout.setVisibility(View.VISIBLE);

                productAdapter.setNewData(solutionDetail.product);
            } else {
                prodLayout.setVisibility(View.GONE);
            }

            // The price is passed with a "¥ " prefix, so a null price is rendered with the literal
            // text "null".
            CommonHelper.setSplitPrice(solutionPrice, "¥ " + solutionDetail.solution.price, 12);
        } else {
            // Status "C" additionally hides steps 2 and 3 and shows the empty placeholders with
            // their tip text.
            if (solutionDetail.solution.status != null && solutionDetail.solution.status.equals("C")) {
                findViewById(R.id.step_2).setVisibility(View.GONE);
                findViewById(R.id.step_3).setVisibility(View.GONE);
                findViewById(R.id.bargain_showempty).setVisibility(View.VISIBLE);
                findViewById(R.id.no_sovler).setVisibility(View.VISIBLE);
                empty_tip.setText("暂无数据");
            }

            // Every non-"P" status shows the ready layout, the price and the buy button, and hides
            // the solution sections, the counselor sections and the order detail button.
            solutionEvaluate.setVisibility(View.GONE);
            btn_shaodw.setVisibility(View.GONE);
            btn_layout.setVisibility(View.GONE);
            step2.setImageResource(R.mipmap.ic_step_current);
            step3.setImageResource(R.mipmap.ic_step_normal);
            step3Text.setTextSize(14);
            step2Text.setTextSize(18);
            step3Text.setTextColor(Color.parseColor("#B3FFFFFF"));
            step2Text.setTextColor(Color.parseColor("#FFFFFF"));
            solutionCounselorLayout.setVisibility(View.GONE);
            solutionDescLayout.setVisibility(View.GONE);
            solutionDetailLayout.setVisibility(View.GONE);
            prodLayout.setVisibility(View.GONE);
            solutionOrderDetail.setVisibility(View.GONE);
            solutionEvaluate.setVisibility(View.GONE);
            solutionPrice.setVisibility(View.VISIBLE);
            solutionBuy.setVisibility(View.VISIBLE);
            readyLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in setupViews; after it, no further bus events reach this
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshMy(RefreshSolutionEB refreshEB) {
        // Only events whose isChange returns true trigger a reload of both requests.
        if (refreshEB.isChange()) {
            loadData();
        }
    }
    @Subscribe
    public void refreshMy(RefreshMessageEB refreshEB) {
        // EventBus's default mode delivers on the posting thread, so the marker change is moved to
        // the UI thread with runOnUiThread.
        if (refreshEB.getType().equals("S")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    un_read_img.setVisibility(View.VISIBLE);
                }
            });
        }
    }


}
