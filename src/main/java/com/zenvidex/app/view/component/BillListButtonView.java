/*
 * Shows one order row's left and right action buttons, chosen from the state of a Bill. bind calls
 * updateButtons, which re-enables the left button, calls setStatus to set labels, visibility,
 * styling and click listeners, and then hides a return/exchange left button when the bill has an
 * after-sale solution id. Each click is passed to the OrderListFragment stored by bind, which
 * carries out cancelling, paying, confirming receipt, returns, comments, details and sharing. A
 * view can be bound many times, and any property a status branch does not set keeps its value from
 * the previous bind.
 */
package com.zenvidex.app.view.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.help.ShippingDetailsActivity;
import com.zenvidex.app.view.fragment.personal.OrderListFragment;

/**
 * Compound view filled from the order_list_button_tab layout in its constructors. The three fields
 * below are set by ButterKnife during that inflation.
 */
public class BillListButtonView extends RelativeLayout {

    @BindView(R.id.q_icon)
    TextView orderListItemQuickIcon;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.left_btn)
    TextView leftBtn;

    /**
     * Set by bind. The listeners read it only when a click happens, so they use whatever fragment
     * was stored most recently.
     */
    private OrderListFragment orderListFragment;

    /**
     * Context kept from the constructor. It is used only to start the QR code activity for virtual
     * orders, while other screens are started from the fragment's activity.
     */
    private Context context;

    // 取消订单
    private void cancelOrder(Bill bill) {
        if (OrderTypeEnum.ORDER_HOME_PACKAGE.getType().equals(bill.type)) {
            orderListFragment.confirmCancel(bill, "是否取消订单");
        } else {
            orderListFragment.confirmCancel(bill, "是否取消订单");
        }
    }

    /**
     * The left button is made clickable and enabled before setStatus runs, so a branch can disable
     * it for this bind only. Setting the right button's text or listener is left to setStatus.
     */
    private void updateButtons(Bill bill) {
        rightBtn.getContext().getResources().getColor(R.color.orange_main_color);

        leftBtn.setClickable(true);
        leftBtn.setEnabled(true);
        setStatus(bill);
        BillInfo.SaleSolution sale_solution = bill.sale_solution;
        // The check compares the label text, so it only catches branches that set exactly the
        // return/exchange label. For example, a part-refunded bill with a solution id gets that
        // label in setStatus and loses it here, because that branch never checks the solution.
        if (sale_solution != null && CheckUtil.isStringNotEmpty(sale_solution.solution_id) && leftBtn.getText().equals("退换货")) {
            leftBtn.setVisibility(GONE);
        }

    }

    /**
     * updateButtons runs before the fragment is stored. This works because no listener touches the
     * field until a click, and a click can only arrive after bind returns.
     */
    public void bind(final Bill order, OrderListFragment orderListFragment) {
        updateButtons(order);
        this.orderListFragment = orderListFragment;
    }

    public BillListButtonView(Context context) {
        this(context, null);
    }

    /**
     * Inflation happens at once, so the bound buttons exist before the first bind call.
     */
    public BillListButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
    }

    /**
     * The layout is inflated with this view as parent and attached to it, and ButterKnife then
     * looks the ids up in that tree. If the layout lacks an id, the generated binding fails here.
     */
    private void inflateView() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.order_list_button_tab, this));
    }

    /**
     * The status used is the after-sale solution's prod_status when it is not empty, and otherwise
     * order_status. It is compared against each status in order, and the last branch compares it
     * with the groupon order type value. If nothing matches, both buttons keep their previous
     * state.
     */
    private void setStatus(final Bill order) {
        String prod_status;
        BillInfo.SaleSolution sale_solution = order.sale_solution;
        if (sale_solution != null && CheckUtil.isStringNotEmpty(sale_solution.prod_status)) {
            prod_status = order.sale_solution.prod_status;
        } else {
            prod_status = order.order_status;
        }
        // Unpaid: the left button cancels and the right button pays, both through the fragment.
        if (OrderStatusEnum.ORDER_WAIT_PAY.getStatus().equals(prod_status)) {
            rightBtn.setText("立即付款");
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText("取消订单");
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(order);
                }
            });
            rightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String payment = order.payment;
                    // Bills without package info send an empty package id. SKU ids are joined from
                    // order.prod by CommonHelper, and the last two arguments are always empty.
                    String packageId = order.package_info != null ? order.package_info.package_id : "";
                    orderListFragment.payOrder(payment, order.order_id, order.type, order.shop_id, CommonHelper.joinSkuIds(order.prod), packageId, "", "");
                }
            });
        } else if (OrderStatusEnum.ORDER_WAIT_RECEIVE.getStatus().equals(prod_status)) {
            // Awaiting receipt. For solution orders the left button is set INVISIBLE rather than
            // GONE, so it still takes up layout space while the right button links to delivery and
            // installation details.
            rightBtn.setVisibility(View.VISIBLE);
            if (sale_solution != null && CheckUtil.isStringNotEmpty(sale_solution.solution_id)) {
                leftBtn.setVisibility(INVISIBLE);
                rightBtn.setText("配送安装详情");
                rightBtn.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        orderListFragment.getActivity().startActivity(ShippingDetailsActivity.newIntent(orderListFragment.getActivity(), order.order_id));
                    }
                });
            } else {
                // When the current user may return goods, a virtual order shows the write-off
                // label and gets a return button only when virtual_return is "1". A physical order
                // always gets return/exchange plus confirm receipt.
                if (MyApplication.getCurrentUser().getReturnState()) {
                    if (1 == order.virtual) {
                        rightBtn.setText("订单核销");
                        if ("1".equals(order.virtual_return)) {
                            // 可退款
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("退换货");
                        } else {
                            // 不可退款
                            leftBtn.setVisibility(View.GONE);
                        }
                    } else {
                        leftBtn.setVisibility(View.VISIBLE);
                        leftBtn.setText("退换货");
                        rightBtn.setText("确认收货");
                    }
                } else {
                    // When returns are not allowed, the left button ends GONE in every sub-case,
                    // because both virtual_return branches set GONE again.
                    leftBtn.setVisibility(GONE);
                    if (1 == order.virtual) {
                        rightBtn.setText("订单核销");
                        if ("1".equals(order.virtual_return)) {
                            // 可退款
                            leftBtn.setVisibility(View.GONE);
                        } else {
                            // 不可退款
                            leftBtn.setVisibility(View.GONE);
                        }
                    } else {
                        rightBtn.setText("确认收货");
                    }
                }
                // The return listener is attached even when the left button was hidden above, and
                // a GONE view receives no clicks.
                leftBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderListFragment.openReturnReplace(order.order_id);
                    }
                });
                rightBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Virtual orders open the QR code screen with the order id, verification
                        // code and QR data. Physical orders show a dialog and call confirmReceipt
                        // only from the positive button.
                        if (1 == order.virtual) {
                            //显示二维码
                            context.startActivity(QrcodeImageActivity.buildIntent(context, "订单号", order.order_id, order.virtual_verify_code, order.virtual_verify_qrcode));
                        } else {
                            new AlertDialog.Builder(orderListFragment.getActivity())
                                    .setTitle("提示")
                                    .setMessage("是否确认收货？")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        // Left empty: the dialog closes by itself and nothing is
                                        // sent.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            orderListFragment.confirmReceipt(order);
                                        }
                                    }).show();
                        }
                    }
                });
            }
        } else if (OrderStatusEnum.ORDER_DONE.getStatus().equals(prod_status)) {
            // Completed orders split three ways: solution orders get details plus review, quick
            // orders get return plus order details, and all others get return plus review.
            if (sale_solution != null && CheckUtil.isStringNotEmpty(sale_solution.solution_id)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("配送安装详情");
                leftBtn.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        orderListFragment.getActivity().startActivity(ShippingDetailsActivity.newIntent(orderListFragment.getActivity(), order.order_id));
                    }
                });
                // Only this branch restyles the right button. The quick-order and plain branches
                // leave its colour and background as they already were.
                rightBtn.setTextColor(Color.parseColor("#EC652B"));
                rightBtn.setBackground(DrawableUtil.createStrokedBackground("#EC652B", 16.0f, 0.5f));
                rightBtn.setText("去评价");
                rightBtn.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        orderListFragment.openComment(order);
                    }
                });
            } else if (OrderTypeEnum.ORDER_QUICK.getType().equals(order.type)) {
                // Quick orders follow the user's return permission alone and ignore the virtual
                // flags.
                if (MyApplication.getCurrentUser().getReturnState()) {
                    leftBtn.setVisibility(View.VISIBLE);
                    leftBtn.setText("退换货");
                    leftBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 退货
                            orderListFragment.openReturnReplace(order.order_id);
                        }
                    });
                } else {
                    leftBtn.setVisibility(View.GONE);
                }
                rightBtn.setText("订单详情");
                rightBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderListFragment.showBillDetail(order);
                    }
                });
            } else {
                // Same virtual_return rule as in the awaiting-receipt case. The listener is
                // attached whatever visibility was chosen.
                if (MyApplication.getCurrentUser().getReturnState()) {
                    if (1 == order.virtual) {
                        if ("1".equals(order.virtual_return)) {
                            // 可退款
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("退换货");
                        } else {
                            // 不可退款
                            leftBtn.setVisibility(View.GONE);
                        }
                    } else {
                        leftBtn.setVisibility(View.VISIBLE);
                        leftBtn.setText("退换货");
                    }
                    leftBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderListFragment.openReturnReplace(order.order_id);
                        }
                    });
                } else {

                    leftBtn.setVisibility(GONE);
                }
                // The label depends on whether CommonHelper finds a product still waiting for a
                // review. Both labels open the same comment screen.
                if (CommonHelper.hasPendingMarketProduct(order.prod)) {
                    rightBtn.setText("去评价");
                } else {
                    rightBtn.setText("查看评价");
                }

                rightBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderListFragment.openComment(order);
                    }
                });
            }


        } else if (OrderStatusEnum.ORDER_APPRAISE.getStatus().equals(prod_status)) {


            // Awaiting review with an after-sale solution. The right button starts as view-review
            // in a neutral style and is then checked against the solution's sub-orders.
            if (sale_solution != null && CheckUtil.isStringNotEmpty(sale_solution.solution_id)) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("配送安装详情");
                leftBtn.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        orderListFragment.getActivity().startActivity(ShippingDetailsActivity.newIntent(orderListFragment.getActivity(), order.order_id));
                    }
                });
                rightBtn.setTextColor(Color.parseColor("#000000"));
                rightBtn.setBackground(DrawableUtil.createStrokedBackground("#DADADA", 16.0f, 0.5f));
                rightBtn.setText("查看评价");
                // sale_solution cannot be null here because the enclosing check passed.
                if (order.sale_solution.order_list != null) {
                    boolean hasMarketProd = false;
                    // A single sub-order with a non-empty prod list sets the flag. For example,
                    // with order_list sizes of 0 and 2 products, the flag ends true.
                    for (int i = 0; i < order.sale_solution.order_list.size(); i++) {
                        if (CheckUtil.isListNotEmpty(order.sale_solution.order_list.get(i).prod)) {
                            hasMarketProd = true;
                        }
                    }
                    // When there are no products to review, the left details button is dropped and
                    // the right button becomes the details link in the accent style. It keeps the
                    // review-comment listener only when products exist.
                    if (hasMarketProd) {
                        rightBtn.setVisibility(View.VISIBLE);
                    } else {
                        leftBtn.setVisibility(GONE);
                        rightBtn.setTextColor(Color.parseColor("#EC652B"));
                        rightBtn.setBackground(DrawableUtil.createStrokedBackground("#EC652B", 16.0f, 0.5f));
                        rightBtn.setText("配送安装详情");
                        rightBtn.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                orderListFragment.getActivity().startActivity(ShippingDetailsActivity.newIntent(orderListFragment.getActivity(), order.order_id));
                            }
                        });
                    }
                } else {
                    // A null order_list is handled like one with no products: the right button
                    // becomes the details link.
                    leftBtn.setVisibility(GONE);
                    rightBtn.setText("配送安装详情");
                    rightBtn.setTextColor(Color.parseColor("#EC652B"));
                    rightBtn.setBackground(DrawableUtil.createStrokedBackground("#EC652B", 16.0f, 0.5f));
                    rightBtn.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            orderListFragment.getActivity().startActivity(ShippingDetailsActivity.newIntent(orderListFragment.getActivity(), order.order_id));
                        }
                    });
                }

            } else {
                // Without a solution, the right button always opens comments, and the left button
                // follows the same return and virtual_return rules as completed orders.
                rightBtn.setText("查看评价");
                rightBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderListFragment.openComment(order);
                    }
                });
                if (MyApplication.getCurrentUser().getReturnState()) {
                    if (1 == order.virtual) {
                        if ("1".equals(order.virtual_return)) {
                            // 可退款
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText("退换货");
                        } else {
                            // 不可退款
                            leftBtn.setVisibility(View.GONE);
                        }
                    } else {
                        leftBtn.setVisibility(View.VISIBLE);
                        leftBtn.setText("退换货");
                    }
                    leftBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderListFragment.openReturnReplace(order.order_id);
                        }
                    });
                } else {
                    leftBtn.setVisibility(GONE);
                }
            }
        } else if (OrderStatusEnum.ORDER_REFUND_PART.getStatus().equals(prod_status)) {
            // Part-refunded orders can still be reviewed. The right button is made visible
            // explicitly because earlier binds may have hidden it.
            rightBtn.setText("去评价");
            rightBtn.setVisibility(View.VISIBLE);
            // The left button is shown only when returns are allowed.
            if (MyApplication.getCurrentUser().getReturnState()) {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("退换货");
                leftBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderListFragment.openReturnReplace(order.order_id);
                    }
                });
            } else {
                leftBtn.setVisibility(GONE);
            }
            rightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderListFragment.openComment(order);
                }
            });
        } else if (OrderStatusEnum.ORDER_REFUND.getStatus().equals(prod_status)) {

            leftBtn.setVisibility(GONE);
            // No visibility is set here, so the button keeps any visibility set earlier. Its click
            // handler is cleared.
            rightBtn.setText("已退货");
            rightBtn.setOnClickListener(null);
            rightBtn.setBackground(null);
        } else if (OrderStatusEnum.ORDER_CANCEL.getStatus().equals(prod_status)) {

            // Cancelled: only order details remain, and the right button's visibility and style
            // are left as they were.
            leftBtn.setVisibility(GONE);
            rightBtn.setText("订单详情");
            rightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderListFragment.showBillDetail(order);
                }
            });
        } else if (OrderTypeEnum.ORDER_PIN_TUAN.getType().equals(prod_status)) {

            // Besides hiding it, the left button is made unclickable and disabled. updateButtons
            // sets these back before the next bind.
            leftBtn.setVisibility(GONE);
            leftBtn.setClickable(false);
            leftBtn.setEnabled(false);

            // A groupon id means the group exists and friends can be invited. Otherwise the button
            // only shows the waiting text and has no listener.
            if (order.groupon_info != null && CheckUtil.isStringNotEmpty(order.groupon_info.groupon_id)) {
                rightBtn.setText("邀请好友");
                rightBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderListFragment.shareGroupon(order);
                    }
                });
            } else {
                rightBtn.setText("拼团中");
                rightBtn.setOnClickListener(null);
            }
        }
    }
}
