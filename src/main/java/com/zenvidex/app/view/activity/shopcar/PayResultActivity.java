/*
 * Shows the outcome screen after a payment. Order details come in as launch extras, and the paid
 * amount is shown. Two server responses are then fetched, gift/promotion data and PinDan data, and
 * their callbacks reveal optional buttons, lottery rows, a block list and an avatar strip. The two
 * static builders write extras that handleIntent reads back under the same keys, and initView and
 * initTitleBar use those fields to choose which controls appear. sourceCode is sent with each
 * request and replaced by each response's sc value, so later taps pass the newest value. A
 * PayResultRefreshEB event rebinds the gift button.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.eventbus.FinishPayActivityEB;
import com.zenvidex.app.model.eventbus.PayResultRefreshEB;
import com.zenvidex.app.model.response.PinDanInfo;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.model.response.bill.GiftCode;
import com.zenvidex.app.model.response.bill.GiftList;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.GiftActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.SelectGiftActivity;
import com.zenvidex.app.view.adapter.GoodsHomeBannerAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeColumnAdvAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeProdAdapter;
import com.zenvidex.app.view.adapter.GoodsHomeTabAdapter;
import com.zenvidex.app.view.component.CountdownView;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.dialog.ShareFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.LinkedList;
import java.util.List;

public class PayResultActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent, newIntentWithDesign and handleIntent; renaming a key on only
     * one side silently drops that value, because every read falls back to null, false or 0.
     */
    private static final String K_ORDER_CHILD_ID = "order_child_id";
    private static final String K_ORDER_PAYMENT_AMOUNT = "payAmount";
    private static final String K_ORDER_ID = "order_id";
    private static final String K_ORDER_TYPE = "order_type";
    private static final String K_ORDER_PAY_TYPE = "pay_type";
    private static final String K_MAIN = "main";
    private static final String K_SHOP_ID = "shop_id";
    private static final String K_SKU_ID = "sku_id";
    private static final String K_PAY_SUCC_SKUID = "pay_succ_sku_id";
    /**
     * K_DESIGN_TYPE, K_BACK and K_MALL_ID are written only by newIntentWithDesign, so an intent
     * from newIntent leaves designType 0, isBack false and mallId null.
     */
    private static final String K_DESIGN_TYPE = "design";
    private final static String K_BACK = "back";
    private final static String K_MALL_ID = "mall_id";

    private String payAmount;
    private String orderId;
    private String orderType;
    /**
     * Compared against "B", "T" and "O" in initTitleBar, onBackPressed and the menu click; any
     * other value hides the menu and takes the default back route.
     */
    private String payType;
    /**
     * Starts true and is then read from the K_MAIN extra; BillDetailActivity receives this value
     * when the menu is tapped.
     */
    private boolean mainFlag = true;
    /**
     * Defaults to 0 when the extra is absent. The value 1 makes back only finish the screen, and
     * only 0 lets an "O" payment show the order menu.
     */
    private int designType;
    private String shopId;
    private String skuId;
    /**
     * The goods card in initView is shown only when this is non-empty and not "0"; tapping the
     * card opens that sku's detail page.
     */
    private String paySuccSkuId;

    //活动中的礼品兑换按钮
    private TextView giftButton;
    private TextView unionButton;
    private SpanTextView amountText;
    /**
     * Null until the gift-list response carries a non-empty promotion_gift list; the default gift
     * button click serializes whatever this holds at tap time.
     */
    private List<GiftList.PromotionGiftBean> promotionGifts;
    private LinearLayout lotteryContainer;
    private LinearLayout pinDanContainer;
    private SpanTextView pinStatusText;
    private CountdownView countdownView;
    private TextView shareButton;
    private TextView introButton;
    private LinearLayout avatarContainer;
    private TextView surplusText;
    /**
     * When true, the title menu is hidden and the design-appointment button is shown.
     */
    private boolean isBack;
    private RecyclerView blockRecycler;
    private ConstraintLayout goodsContainer;
    private TextView goodsTag;
    /**
     * Appended unencoded to the design-appointment URL as the mall_id query value.
     */
    private String mallId;

    /**
     * Builds one vlayout sub-adapter per block, in block order. The first matching kind decides
     * the adapter: a non-empty prod, then a non-empty prod_block, then a non-empty grid, then a
     * non-null tab. A block with none of these adds nothing. A null or empty list hides the
     * recycler and leaves its previous adapter in place.
     */
    private void renderBlocks(List<MarketBlockItem> blocks) {
        if (CheckUtil.isListEmpty(blocks)) {
            blockRecycler.setVisibility(View.GONE);
            return;
        }
        blockRecycler.setVisibility(View.VISIBLE);
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
        int parentBg = getResources().getColor(R.color.bg_bucket_grey);
        for (MarketBlockItem block : blocks) {
            // A fresh Margin replaces whatever margin the block carried, so every block gets 10dp
            // top and 15dp side margins regardless of server values.
            block.margin = new MarketBlockItem.Margin();
            block.margin.top = DisplayUtil.dpIntToPx(10);
            block.margin.left = DisplayUtil.dpIntToPx(15);
            block.margin.right = DisplayUtil.dpIntToPx(15);
            // product block
            if (block.prod != null && block.prod.size() > 0) {
                // prod uses a fixed two-column grid, so five products fill three rows with the
                // last cell empty.
                GridLayoutHelper helper = new GridLayoutHelper(2);
                int space = DisplayUtil.dpIntToPx(5);
                helper.setHGap(space);
                helper.setVGap(space);
                // 5dp padding on the top and sides but 0 at the bottom, so stacked blocks are
                // separated only by the 10dp top margin.
                helper.setPadding(space, space, space, 0);
                helper.setBgColor(DataUtil.parseColorOr(block.margin.color, parentBg));
                GoodsHomeProdAdapter prodAdapter = new GoodsHomeProdAdapter(
                        this, helper, block.prod, true, null
                );
                adapterList.add(prodAdapter);
            } else if (block.prod_block != null && block.prod_block.size() > 0) {
                // product block
                GridLayoutHelper helper = new GridLayoutHelper(block.prod_block.size());
                int space = DisplayUtil.dpIntToPx(5);
                helper.setHGap(space);
                helper.setVGap(space);
                helper.setPadding(space, space, space, 0);
                helper.setBgColor(DataUtil.parseColorOr(block.margin.color, parentBg));
                GoodsHomeProdAdapter prodAdapter = new GoodsHomeProdAdapter(
                        this, helper, block.prod_block, false, null
                );
                adapterList.add(prodAdapter);
            } else if (block.grid != null && block.grid.size() > 0) {
                // 如果是banner，列表中的第一个图片会有这个属性
                MarketBlockItem.MarketBlockGridItem item = block.grid.get(0);
                // Only the first grid item decides the layout. A display_type of "0" makes the
                // whole block a banner; anything else, or a null first item, gives the
                // column-advertisement layout, which also uses the block's padding and margins.
                if (item != null && "0".equals(item.display_type)) {
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    helper.setBgColor(parentBg);
                    GoodsHomeBannerAdapter bannerAdapter = new GoodsHomeBannerAdapter(
                            this, block.block_id, 3, helper, block.grid, null, null, true, null
                    );
                    adapterList.add(bannerAdapter);
                } else {
                    // column adv
                    SingleLayoutHelper helper = new SingleLayoutHelper();
                    GoodsHomeColumnAdvAdapter colAdvAdapter = new GoodsHomeColumnAdvAdapter(
                            this, helper, block.grid, block.padding, block.margin,
                            block.block_id, parentBg, null, null, true, null
                    );
                    adapterList.add(colAdvAdapter);
                }
            } else if (block.tab != null) {
                SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
                GoodsHomeTabAdapter adapter = new GoodsHomeTabAdapter(this, block.tab, layoutHelper);
                adapterList.add(adapter);
            }
        }
        // A new layout manager and DelegateAdapter are built on every call, so rendering again
        // replaces the previous list instead of appending to it.
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, false);
        blockRecycler.setLayoutManager(manager);
        delegateAdapter.setAdapters(adapterList);
        blockRecycler.setAdapter(delegateAdapter);
        blockRecycler.setBackgroundColor(parentBg);
    }

    /**
     * Adds one inflated row per lottery to lotteryContainer, and each row's button opens that
     * lottery's page_url. The container is cleared first so a repeated response cannot double the
     * rows. A null or empty list hides the container instead.
     */
    private void showLotteries(List<GiftList.PromotionLotteryBean> promotion_lottery) {
        //清空 避免数据叠加
        lotteryContainer.removeAllViews();
        //为空或为null时隐藏布局
        if (promotion_lottery != null && promotion_lottery.size() > 0) {
            lotteryContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < promotion_lottery.size(); i++) {
                GiftList.PromotionLotteryBean lottery = promotion_lottery.get(i);
                View lotteryLayout = LayoutInflater.from(hostContext).inflate(R.layout.item_lottery, null);
                TextView textView = (TextView) lotteryLayout.findViewById(R.id.item_lottery_title);
                LinearLayout linearLayout = (LinearLayout) lotteryLayout.findViewById(R.id.item_lottery_botton);
                textView.setText(lottery.title);
                lotteryContainer.addView(lotteryLayout);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sourceCode is read when the row is tapped, not when it is built, so the
                        // tap uses the latest value written by either response.
                        startActivity(WebActivity.newIntent(PayResultActivity.this,lottery.page_url,sourceCode));
                    }
                });
            }
        } else {
            lotteryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The menu caption depends on payType: "B" and "T" get their own captions, and "O" gets one
     * only when designType is 0. Any other case hides the menu, and isBack hides it in every case.
     */
    private void initTitleBar() {
        FrameLayout titleBar = findViewById(R.id.title_bar);
        TextView title = titleBar.findViewById(R.id.title);
        MenuView menu = (MenuView) titleBar.findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
        // The menu is pinned to the right edge, vertically centred, 48dp tall with a 15dp right
        // margin; these params replace any the layout file gave it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpIntToPx(48));
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = DisplayUtil.dpIntToPx(15);
        if ("B".equals(payType)) {
            menu.setTitle("查看定金");
        } else if ("T".equals(payType)) {
            menu.setTitle("查看特权");
        } else if ("O".equals(payType) && designType == 0) {
            menu.setTitle("查看订单");
        } else {
            menu.setVisibility(View.GONE);
        }
        if (isBack) {
            menu.setVisibility(View.GONE);
        }
        menu.setLayoutParams(params);
        menu.setPadding(DisplayUtil.dpIntToPx(5), 0, DisplayUtil.dpIntToPx(15), 0);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached for every payType, but only "O" navigates, opening the
                // order detail with mainFlag; for "B" and "T" a tap does nothing.
                if ("O".equals(payType)) {
                    startActivity(BillDetailActivity.newIntentWithMain(PayResultActivity.this, orderId, mainFlag,sourceCode));
                }
            }
        });
        title.setText("支付结果");
        initBackButton(titleBar);
    }

    /**
     * Packs the order, shop and sku values plus the sc value into an intent for this screen. main
     * is passed as a boxed Boolean, and when it is absent handleIntent falls back to true.
     */
    public static Intent newIntent(Context c, String order_payment_amount,
                                   String order_id, String order_type,
                                   String pay_type, Boolean main,
                                   String shop_id, String sku_id, String pay_succ_sku_id,
                                   String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(c, PayResultActivity.class);
        builder.putString(K_ORDER_PAYMENT_AMOUNT, order_payment_amount);
        builder.putString(K_ORDER_ID, order_id);
        builder.putString(K_ORDER_TYPE, order_type);
        builder.putString(K_ORDER_PAY_TYPE, pay_type);
        builder.putSerializable(K_MAIN, main);
        builder.putString(K_SHOP_ID, shop_id);
        builder.putString(K_SKU_ID, sku_id);
        builder.putString(K_PAY_SUCC_SKUID, pay_succ_sku_id);
        // Written under a literal key rather than a constant; handleIntent does not read it.
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    /**
     * Same extras as newIntent plus design, back and mall_id. Passing design 1 changes back
     * navigation, and back true shows the design button and hides the menu.
     */
    public static Intent newIntentWithDesign(Context c, String order_payment_amount,
                                             String order_id, String order_type,
                                             String pay_type, Boolean main,
                                             String shop_id, String sku_id, String pay_succ_sku_id,
                                             String sc, int design, boolean back, String mall_id) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(c, PayResultActivity.class);
        builder.putString(K_ORDER_PAYMENT_AMOUNT, order_payment_amount);
        builder.putString(K_ORDER_ID, order_id);
        builder.putString(K_ORDER_TYPE, order_type);
        builder.putString(K_ORDER_PAY_TYPE, pay_type);
        builder.putSerializable(K_MAIN, main);
        builder.putString(K_SHOP_ID, shop_id);
        builder.putString(K_SKU_ID, sku_id);
        builder.putString(K_PAY_SUCC_SKUID, pay_succ_sku_id);
        builder.putString("extra_sc", sc);
        builder.putInt(K_DESIGN_TYPE, design);
        builder.putSerializable(K_BACK, back);
        builder.putString(K_MALL_ID, mall_id);
        return builder.build();
    }

    /**
     * Left empty; the requests start from initData.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Fetches gift and promotion data for this order and fills the promotion widgets from the
     * response. Each widget appears only when its part of the response is present, and nothing
     * here hides a widget that is already visible. The survey dialog opens when is_survey is "0".
     */
    private void requestGiftList() {
        ApiSubscriber subscriber = new ApiSubscriber<GiftList>(PayResultActivity.this) {

            @Override
            public void onNext(GiftList gift) {
                if (gift != null) {
                    // Replaces sourceCode, so clicks bound afterwards in this screen, and the
                    // union click, send the server's sc value.
                    sourceCode = gift.sc; {
                        // 活动抽奖页
                        if (gift.getPromotion_lottery() != null && gift.getPromotion_lottery().size() > 0) {
                            showLotteries(gift.getPromotion_lottery());
                        }
                        if (gift.getPromotion_union() != null && CheckUtil.isStringNotEmpty(gift.getPromotion_union().page_url)) {
                            unionButton.setVisibility(View.VISIBLE);
                            // The listener reads gift.getPromotion_union() again at tap time from
                            // the captured response object.
                            unionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(WebActivity.newIntent(PayResultActivity.this,gift.getPromotion_union().page_url,sourceCode));
                                }
                            });
                        }
                        // 活动礼品兑换按钮：有礼品可以兑换时显示
                        if (gift.getPromotion_gift() != null && gift.getPromotion_gift().size() > 0) {
                            promotionGifts = gift.getPromotion_gift();
                            // The button becomes visible here, but its click is bound in initData.
                            // It opens gift selection unless a refresh event has already rebound
                            // it.
                            giftButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Called whenever the response is non-null; a null or empty block list hides
                    // the recycler.
                    renderBlocks(gift.block);
                }
                if (CheckUtil.isStringNotEmpty(gift.is_survey) && "0".equals(gift.is_survey)) {
                    // 弹出评分页
                    startActivity(PayAssessDialog.createIntent(PayResultActivity.this, orderId, orderType));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest(subscriber);
        // Sends the sourceCode held at call time, usually the launch value, since no response has
        // arrived yet.
        ApiClient.getInstance().fetchGiftList(request, orderId, shopId, skuId, payType, sourceCode);
        // Tracked in compositeDisposable together with the PinDan request made in initData.
        compositeDisposable.add(request);
    }

    /**
     * Swaps the back arrow for a close icon and routes its tap through onBackPressed, so the title
     * button and the system back key take the same path.
     */
    private void initBackButton(FrameLayout title_bar) {
        ImageView back = title_bar.findViewById(R.id.back_img);
        back.setImageResource(R.drawable.login_ic_close);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result2;
    }

    /**
     * Fills the PinDan panel from the response. It shows the countdown when an end time is set,
     * builds the status line, and appends an avatar strip to avatarContainer. The strip has real
     * avatars first, then placeholder cells, with the layout chosen by joint_num against 4 and by
     * how many members are missing. The caller only invokes this with a non-empty user_list.
     */
    private void showPinDan(PinDanInfo pinDanInfo) {
        if (pinDanInfo.getEndTimestamp() > 0) {
            countdownView.startCountdown(pinDanInfo.getEndTimestamp(), false, true, false);
            countdownView.setVisibility(View.VISIBLE);
        } else {
            countdownView.setVisibility(View.GONE);
        }

        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.newIntent(PayResultActivity.this, pinDanInfo.intro_url, ""));
            }
        });

        // Members still missing. For joint_num "5" and two users: 5 - 2 = 3. It is 0 when full,
        // and negative when joint_num parses below the list size.
        int leftCount = DataUtil.parseIntSafe(pinDanInfo.joint_num) - pinDanInfo.user_list.size();
        if (leftCount > 0) {
            shareButton.setVisibility(View.VISIBLE);
        }
        // Cleared first because each span builder appends to the existing text.
        pinStatusText.setText("");
        if (leftCount > 0) {
            surplusText.setVisibility(View.VISIBLE);
            // 还差n人拼团成功
            SpanTextView.SpanBuilder builder = pinStatusText.newSpanBuilder("还差");
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setColor(getResources().getColor(R.color.col_black_2));
            builder.build();
            // The count in the status line comes from surplus_quantity as sent, not from the
            // computed leftCount.
            builder = pinStatusText.newSpanBuilder(pinDanInfo.surplus_quantity + "人");
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setColor(getResources().getColor(R.color.col_red));
            builder.build();
            builder = pinStatusText.newSpanBuilder("拼团成功");
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setColor(getResources().getColor(R.color.col_black_2));
            builder.build();
        } else {
            SpanTextView.SpanBuilder builder = pinStatusText.newSpanBuilder("恭喜拼团成功");
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setColor(getResources().getColor(R.color.col_black_2));
            builder.build();
        }

        introButton.setText(pinDanInfo.intro_text);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePinDan(pinDanInfo.share_info, pinDanInfo.share_sc);
            }
        });

        // Caps real avatars at three for the last branch below; for example, five users give 3
        // avatars.
        int count = pinDanInfo.user_list.size() > 3 ? 3 : pinDanInfo.user_list.size();

        // Groups of up to four members show every member's avatar, with the remind marker on the
        // first one only.
        if (DataUtil.parseIntSafe(pinDanInfo.joint_num) <= 4) {
            for (int i = 0; i < pinDanInfo.user_list.size(); i++) {
                View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
                ImageView tv_default = userLayout.findViewById(R.id.tv_avatar_default);
                ImageView iv_head_remind = userLayout.findViewById(R.id.iv_head_remind);
                SmartImageView iv_avatar = userLayout.findViewById(R.id.item_avatar_img);
                FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
                rl_num.setVisibility(View.VISIBLE);
                iv_avatar.setVisibility(View.VISIBLE);
                tv_default.setVisibility(View.GONE);
                iv_avatar.setImageUrl(pinDanInfo.user_list.get(i).face);
                if (i == 0) {
                    iv_head_remind.setVisibility(View.VISIBLE);
                } else {
                    iv_head_remind.setVisibility(View.GONE);
                }
                avatarContainer.addView(userLayout);
            }
        } else if (leftCount == 0 && DataUtil.parseIntSafe(pinDanInfo.joint_num) > 4) {
            for (int i = 0; i < 4; i++) {
                View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
                ImageView tv_default = userLayout.findViewById(R.id.tv_avatar_default);
                ImageView iv_head_remind = userLayout.findViewById(R.id.iv_head_remind);
                SmartImageView iv_avatar = userLayout.findViewById(R.id.item_avatar_img);
                FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
                TextView tv_ready = userLayout.findViewById(R.id.tv_ready_join);
                TextView tv_total = userLayout.findViewById(R.id.tv_total_num);
                rl_num.setVisibility(View.VISIBLE);
                iv_avatar.setVisibility(View.VISIBLE);
                tv_default.setVisibility(View.GONE);
                iv_avatar.setImageUrl(pinDanInfo.user_list.get(i).face);
                tv_ready.setText(pinDanInfo.joint_num + "人参团");
                if (i == 0) {
                    iv_head_remind.setVisibility(View.VISIBLE);
                } else {
                    iv_head_remind.setVisibility(View.GONE);
                }
                if (i == 3) {
                    tv_total.setVisibility(View.VISIBLE);
                    tv_ready.setVisibility(View.VISIBLE);
                } else {
                    tv_total.setVisibility(View.GONE);
                    tv_ready.setVisibility(View.GONE);
                }

                avatarContainer.addView(userLayout);
            }
        } else {
            // Remaining case: joint_num above 4 with members still missing. At most three real
            // avatars are shown here, and one gap cell is added below.
            for (int i = 0; i < count; i++) {
                View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
                ImageView tv_default = userLayout.findViewById(R.id.tv_avatar_default);
                SmartImageView iv_avatar = userLayout.findViewById(R.id.item_avatar_img);
                ImageView iv_head_remind = userLayout.findViewById(R.id.iv_head_remind);
                FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
                rl_num.setVisibility(View.VISIBLE);
                iv_avatar.setImageUrl(pinDanInfo.user_list.get(i).face);
                if (i == 0) {
                    iv_head_remind.setVisibility(View.VISIBLE);
                } else {
                    iv_head_remind.setVisibility(View.GONE);
                }
                tv_default.setVisibility(View.GONE);
                iv_avatar.setVisibility(View.VISIBLE);
                avatarContainer.addView(userLayout);
            }
        }

        // For small groups, one placeholder is added per missing member. For joint_num 4 with one
        // user: 1 real avatar plus 3 placeholders gives 4 cells. When joint_num parses to 0 or
        // less, no placeholders are added.
        if (leftCount > 0 && DataUtil.parseIntSafe(pinDanInfo.joint_num) <= 4 && DataUtil.parseIntSafe(pinDanInfo.joint_num) > 0) {
            for (int i = 0; i < leftCount; i++) {
                View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
                FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
                ImageView defaultAvatar = userLayout.findViewById(R.id.tv_avatar_default);
                ((SmartImageView) userLayout.findViewById(R.id.item_avatar_img)).setVisibility(View.GONE);
                rl_num.setVisibility(View.GONE);
                defaultAvatar.setVisibility(View.VISIBLE);
                avatarContainer.addView(userLayout);
            }
        } else if (pinDanInfo.user_list.size() == 1 && DataUtil.parseIntSafe(pinDanInfo.joint_num) > 4) {
            View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
            LinearLayout linearLayout = userLayout.findViewById(R.id.ll_max_team);
            ImageView defaultAvatar = userLayout.findViewById(R.id.tv_avatar_default);
            ((SmartImageView) userLayout.findViewById(R.id.item_avatar_img)).setVisibility(View.GONE);
            FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
            defaultAvatar.setVisibility(View.GONE);
            rl_num.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            avatarContainer.addView(userLayout);
        } else if (pinDanInfo.user_list.size() == 2 && DataUtil.parseIntSafe(pinDanInfo.joint_num) > 4) {
            View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
            LinearLayout linearLayout = userLayout.findViewById(R.id.ll_one_space_one);
            ImageView defaultAvatar = userLayout.findViewById(R.id.tv_avatar_default);
            FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
            ((SmartImageView) userLayout.findViewById(R.id.item_avatar_img)).setVisibility(View.GONE);
            defaultAvatar.setVisibility(View.GONE);
            rl_num.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            avatarContainer.addView(userLayout);
        } else if (pinDanInfo.user_list.size() > 2 && DataUtil.parseIntSafe(pinDanInfo.joint_num) > 4 && leftCount > 0) {
            View userLayout = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
            LinearLayout linearLayout = userLayout.findViewById(R.id.ll_one_space_two);
            ImageView defaultAvatar = userLayout.findViewById(R.id.tv_avatar_default);
            FrameLayout rl_num = userLayout.findViewById(R.id.fl_remain_number);
            ((SmartImageView) userLayout.findViewById(R.id.item_avatar_img)).setVisibility(View.GONE);
            defaultAvatar.setVisibility(View.GONE);
            rl_num.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            avatarContainer.addView(userLayout);
        }
    }

    /**
     * Serializes both lists to JSON strings because GiftActivity receives them as intent data.
     */
    private void openGiftPage(List<Gift> gifts, List<GiftCode.CodeListBean> codes) {
        startActivity(GiftActivity.newIntent(this, DataUtil.toJsonList(gifts), DataUtil.toJsonList(codes)));
    }

    /**
     * Copies the launch extras into fields. initView and initTitleBar read these, so this must run
     * before them. mainFlag keeps its initial true when K_MAIN is absent.
     */
    @Override
    protected void handleIntent(Intent intent) {
        isBack = getIntent().getBooleanExtra(K_BACK, false);
        mallId = getIntent().getStringExtra(K_MALL_ID);
        payAmount = intent.getStringExtra(K_ORDER_PAYMENT_AMOUNT);
        getIntent().getStringExtra(K_ORDER_CHILD_ID);
        orderId = intent.getStringExtra(K_ORDER_ID);
        orderType = intent.getStringExtra(K_ORDER_TYPE);
        payType = intent.getStringExtra(K_ORDER_PAY_TYPE);
        designType = getIntent().getIntExtra(K_DESIGN_TYPE, 0);
        mainFlag = getIntent().getBooleanExtra(K_MAIN, mainFlag);
        shopId = getIntent().getStringExtra(K_SHOP_ID);
        skuId = getIntent().getStringExtra(K_SKU_ID);
        paySuccSkuId = getIntent().getStringExtra(K_PAY_SUCC_SKUID);
    }

    /**
     * Binds views and applies the intent-driven visibility rules. It registers with EventBus,
     * which onDestroy undoes. initTitleBar is called last because it uses payType, designType and
     * isBack set by handleIntent.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        amountText = findViewById(R.id.tv_order_total_amount);
        giftButton = findViewById(R.id.tv_receive_gift);
        // PinTuan orders restyle the gift button with a filled background and white text; other
        // order types keep the layout's style.
        if (OrderTypeEnum.ORDER_PIN_TUAN.getName().equals(orderType)) {
            giftButton.setBackground(getResources().getDrawable(R.drawable.shape_vedio_bg));
            giftButton.setTextColor(getResources().getColor(R.color.white));
        }
        TextView designButton = findViewById(R.id.tv_design);
        if (isBack) {
            designButton.setVisibility(View.VISIBLE);
            designButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at tap time from the API host and mallId; sourceCode is
                    // also read at tap time.
                    startActivity(WebActivity.newIntent(PayResultActivity.this, ApiClient.getInstance().getHost() + "/web/list_decoration_design_appointment.php?mall_id=" + mallId, sourceCode));
                }
            });
        }
        unionButton = findViewById(R.id.tv_receive_gift2);
        ImageView backImg = findViewById(R.id.back_img);
        lotteryContainer = findViewById(R.id.ll_lottery_activity);
        pinDanContainer = findViewById(R.id.ll_pin_dan_activity);
        avatarContainer = findViewById(R.id.ll_container_user);
        pinStatusText = findViewById(R.id.tv_pin_status);
        countdownView = findViewById(R.id.countdown_pin_dan);
        shareButton = findViewById(R.id.tv_share_invite);
        introButton = findViewById(R.id.tv_pindan_intro);
        surplusText = findViewById(R.id.tv_pin_comming);
        blockRecycler = findViewById(R.id.rv_block);
        goodsContainer = findViewById(R.id.cl_goods_info);
        goodsTag = findViewById(R.id.tv_goods_info);
        if (CheckUtil.isStringNotEmpty(paySuccSkuId) && !"0".equals(paySuccSkuId)) {
            goodsContainer.setVisibility(View.VISIBLE);
            goodsTag.setBackground(DrawableUtil.createSolidBackground("#FFD5D3", 9));
            goodsContainer.setOnClickListener(v -> startActivity(GoodsDetailActivity.newIntent(PayResultActivity.this, paySuccSkuId, sourceCode)));
        }
        // Minimum height is half the screen width, so a 1080 px wide screen gives at least 540 px.
        findViewById(R.id.ll_container).setMinimumHeight(DisplayUtil.getScreenWidth() / 2);
        initTitleBar();
    }

    /**
     * The default back handling runs first. designType 1 then only finishes the screen. Otherwise
     * a "T" payment opens the main screen through createExpoIntent with "updata" and true, and
     * every other payment opens the plain main intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (designType == 1) {
            finish();
            return;
        }
        if ("T".equals(payType)) {
            startActivity(MainActivity.createExpoIntent(this, "updata", true));
        } else {
            startActivity(MainActivity.createIntent(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering refresh events to
        // this activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Uses EventBus's default posting mode, so it runs on whichever thread posts the event. When
     * isChange is set, it relabels the gift button and replaces the click bound in initData. Later
     * taps then open GiftActivity with the event's gifts and codes instead of the selection
     * screen.
     */
    @Subscribe
    public void refresh(final PayResultRefreshEB event) {
        if (event != null && event.isChange()) {
            giftButton.setText("查看礼品");
            giftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGiftPage(event.getGifts(), event.getCodes());
                }
            });
        }
    }

    /**
     * Starts by posting FinishPayActivityEB(true), then requests the gift list, shows the amount,
     * binds the default gift click, and requests PinDan info. Both responses arrive asynchronously
     * and both overwrite sourceCode, so whichever finishes last decides the value later taps use.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().post(new FinishPayActivityEB(true));

        requestGiftList();

        amountText.setText("");
        // Appends the amount as one span at 30dp, after the text was cleared on the previous line.
        SpanTextView.SpanBuilder builder = amountText.newSpanBuilder(payAmount + "");
        builder.setAbsoluteSize(DisplayUtil.dpIntToPx(30));
        builder.build();

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // promotionGifts is read at tap time, so the list stored by the gift-list response
                // is the one serialized; before that response it is null.
                startActivity(SelectGiftActivity.createIntent(PayResultActivity.this, payType, orderId, DataUtil.toJsonList(promotionGifts), sourceCode));
            }
        });

        // The PinDan panel is shown only when the response has a non-null, non-empty user_list,
        // and in that case showPinDan fills it; otherwise it is hidden. sourceCode is replaced by
        // the response's sc whenever the response is non-null.
        ApiSubscriber subscriber = new ApiSubscriber<PinDanInfo>(PayResultActivity.this) {

            @Override
            public void onNext(PinDanInfo pinDanInfo) {
                if (pinDanInfo != null) {
                    pinDanContainer.setVisibility(View.VISIBLE);
                    sourceCode = pinDanInfo.sc;
                    if (pinDanInfo.user_list != null && pinDanInfo.user_list.size() > 0) {

                        showPinDan(pinDanInfo);
                        pinDanContainer.setVisibility(View.VISIBLE);
                    } else {
                        pinDanContainer.setVisibility(View.GONE);
                    }

                } else {
                    pinDanContainer.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest(subscriber);
        // Only orderId and sourceCode are supplied; the first three arguments are sent as empty
        // strings.
        ApiClient.getInstance().fetchPinDanInfoList(request, "", "", "", orderId, sourceCode);
        compositeDisposable.add(request);

    }

    /**
     * Builds a Share from the PinDan share info and opens ShareFragment with it. wxa_url is used
     * as the share URL, the wxa_url field and the host argument. wxa_img fills the content, the
     * WeChat content, the image and wxa_img. A null shareInfo makes the tap do nothing.
     */
    public void sharePinDan(PinDanInfo.PinShare shareInfo, String sc) {
        if (shareInfo == null) {
            return;
        }

        String host = shareInfo.wxa_url;
        String title = shareInfo.name;
        String image = shareInfo.wxa_img;

        Share share = new Share();
        share.setAdType("U");
        share.setContent(image);
        share.setTitle(title);
        share.setWxa_url(shareInfo.wxa_url);
        share.setWxa_img(shareInfo.wxa_img);
        share.setWechat_content(image);
        share.setUrl(host);
        share.setImg(image);
        // The fragment is shown with the tag "ShareFragment"; each tap calls show again with the
        // same tag.
        ShareFragment.newInstance(share, host, sc).show(getSupportFragmentManager(), "ShareFragment");
    }
}
