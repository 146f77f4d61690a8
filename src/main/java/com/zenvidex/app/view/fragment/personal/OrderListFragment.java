/*
 * Lists a user's bills for one order type and runs the actions offered on each bill: payment,
 * cancel, receipt confirmation, comment, return or replace, and sharing a group buy. Loads go
 * through loadBills, which is reached from loadData, onRetry, reload, from onResume after the
 * first resume, and from onLoadData once the activity is created and visible. Payment starts in
 * payOrder, which waits for a confirm dialog when an order id exists. payBill then picks a package
 * payment screen, a decoration payment screen for a non-zero amount, or a zero-amount chain of
 * fetchBalance, submitAccountPay and finishPayResult, which opens a result page and closes the
 * host activity. Cancel and receipt requests refresh the list on success.
 */
package com.zenvidex.app.view.fragment.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.response.PageBean;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.bill.AccountPay;
import com.zenvidex.app.model.response.bill.Balance;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.personal.BillCommentCenterActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;
import com.zenvidex.app.view.activity.shopcar.PayResultActivity;
import com.zenvidex.app.view.adapter.order.OrderListAdapter;
import com.zenvidex.app.view.component.dialog.BillPayFragment;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.fragment.AbsDropDownListFragment;

import java.util.List;
import java.util.Locale;

/**
 * Paged list of bills for one order type. pageBean tracks the page, and sc is replaced by each
 * response and sent with every later request.
 */
public class OrderListFragment extends AbsDropDownListFragment {
    private OrderListAdapter adapter;
    private PageBean pageBean;

    private String orderType;
    //同步的sc
    private String sc = "";
    /**
     * Share token from the latest bill response; it is passed only to the share dialog in
     * shareGroupon.
     */
    private String shareSc;

    //恢复到主界面次数
    int resumeCount = 1;

    /**
     * Started through the activity, so the result for request code 4001 arrives in the host
     * activity's onActivityResult, not in this fragment's.
     */
    private void openBillDetail(Bill item) {
        Intent intent = BillDetailActivity.newIntentWithBill(getActivity(), item, sc);
        getActivity().startActivityForResult(intent, 4001);
    }


    /**
     * init reads these back: type selects which bills are requested, and extra_sc seeds the sc
     * token.
     */
    public static OrderListFragment newInstance(String orderType, String sc) {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        args.putString("type", orderType);
        args.putString("extra_sc", sc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Second step of the zero-amount flow, called from payWithBalance with the mall id and
     * success-page fields from the balance response. A null response does nothing; on success the
     * new sc is stored before finishPayResult, so the result screens receive it.
     */
    private void payWithAccount(final String mallId, final String amount, final String shopId, final String dimg,
                                final String skuId, final String expoId, final String succPage, final String succSkuId) {
        ApiRequest request = new ApiRequest<>(new CallbackObserver<AccountPay>() {
            @Override
            public void onNext(AccountPay bean) {
                if (bean != null) {
                    sc = bean.sc;
                    ToastUtil.showAppToast("\u652f\u4ed8\u6210\u529f");
                    finishPayResult(amount, shopId, dimg, skuId, expoId, succPage, succSkuId);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast, and the host activity stays open.
                ToastUtil.showAppToast("\u652f\u4ed8\u5931\u8d25");
            }

        });
        ApiClient.getInstance().submitAccountPay(request, "O", skuId, shopId, amount, "", "0", "", "0", "", mallId, sc);
        subscriptions.add(request);
    }

    /**
     * The branches are checked in order. A non-empty package or ku id wins; otherwise any amount
     * string other than exactly "0.00" or "0" opens the decoration payment screen, and only those
     * two strings reach payWithBalance. For example, amount "0.0" with no package opens the
     * payment screen.
     */
    private void payBill(String amount, String shopId, String dimg, String skuId, String expoId, String packageId, String kuId, String orderId) {
        if (CheckUtil.isStringNotEmpty(packageId) || CheckUtil.isStringNotEmpty(kuId)) {
            Intent intent = PayActivity.buildPackagePayIntent(getActivity(), "O", amount, shopId, dimg,
                    skuId, expoId, packageId, kuId, sc);
            // Uses request code 4003 on the activity, as the decoration branch does, so the host
            // receives both results.
            getActivity().startActivityForResult(intent, 4003);
        } else if (!"0.00".equals(amount) && !"0".equals(amount)) {
            Intent intent = PayActivity.buildDecorationPayIntent(getActivity(), "O", amount, shopId, dimg, skuId, expoId,
                    orderId, sc);
            getActivity().startActivityForResult(intent, 4003);
        } else {
            payWithBalance(orderId, amount, shopId, dimg, skuId, expoId);
        }
    }

    private void payWithBalance(final String orderId, final String amount, final String shopId, final String dimg,
                                final String skuId, final String expoId) {
        ApiRequest request = new ApiRequest<>(new CallbackObserver<Balance>() {
            @Override
            public void onNext(Balance bean) {
                if (bean != null) {
                    sc = bean.sc;

                    // Balance and cash card are summed and written with two decimals in Locale.US,
                    // so the separator is a dot whatever the device locale; for example "12.5" and
                    // "3" give "15.50".
                    double balance = DataUtil.parseDoubleSafe(bean.balance);
                    double cashcard = DataUtil.parseDoubleSafe(bean.cashcard);

                    // getCurrentUser must return a user here. The user is changed and saved before
                    // the account payment is submitted, so the stored balance is updated even if
                    // that later call fails.
                    User user = MyApplication.getCurrentUser();
                    user.balance = String.format(Locale.US, "%.2f", balance + cashcard);
                    user.order_id_pic = bean.order_id_pic;
                    MyApplication.saveUser(user);
                    // Runs after sc was replaced above, so the account payment is sent with the
                    // token from this response.
                    payWithAccount(bean.account_mall_id, amount, shopId, dimg, skuId, expoId, bean.pay_succ_page,
                            bean.pay_succ_sku_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showAppToast("\u652f\u4ed8\u5931\u8d25");
            }

        });
        ApiClient.getInstance().fetchBalance(request, skuId, "", "", "", shopId, "O", expoId, sc);
        subscriptions.add(request);
    }

    private void loadBills() {
        ApiSubscriber subscriber = new ApiSubscriber<Bill>(getActivity()) {
            @Override
            public void onNext(Bill bill) {
                if (bill == null) {
                    return;
                }
                showContent();
                finishRefresh();
                showList();
                updateLoadState(advancePage(bill.total_page));

                // Both tokens are replaced on every successful page, including later pages.
                sc = bill.sc;
                shareSc = bill.share_sc;

                //刷新和触底加载处理
                if (pageBean.isFirstPage()) {
                    // On the first page, a non-empty result replaces the adapter contents, which
                    // is how a refresh drops old bills. An empty first page shows the empty state
                    // and does not clear the adapter.
                    List<Bill> billResult = bill.order;
                    if (billResult != null && billResult.size() > 0) {
                        adapter.clearBills();
                        adapter.addBills(bill.order);
                        hideEmpty();
                    } else {
                        showEmpty(R.drawable.ic_no_bill, "\u60a8\u8fd8\u6ca1\u6709\u76f8\u5173\u8ba2\u5355");
                    }
                } else {
                    // Later pages always append and hide the empty view, whatever their size.
                    adapter.addBills(bill.order);
                    hideEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the empty view is shown before the base subscriber handles the error.
                showEmpty();
                super.onError(e);
            }
        };

        final ApiRequest<Bill> request = new ApiRequest<>(subscriber);
        // "A" is rewritten on the field itself, so after the first load every later request
        // already sends the empty type.
        if ("A".equals(orderType)) {
            orderType = "";
        }
        //刷新
        ApiClient.getInstance().fetchBills(request, orderType, pageBean, sc);
        subscriptions.add(request);
    }

    private void finishPayResult(String amount, String shopId, String dimg, String skuId, String expoId, String succPage, String succSkuId) {
        // An empty success page opens the native result screen; otherwise the page from the server
        // opens in WebActivity. Both paths then finish the host activity.
        if (CheckUtil.isEmpty(succPage)) {
            startActivity(PayResultActivity.newIntent(getActivity(), amount, shopId, dimg, "O", false, skuId,
                    expoId, succSkuId, sc));
        } else {
            //如果是跳转H5支付完成页，则直接跳转
            getActivity().startActivity(WebActivity.newPayResultIntent(getActivity(), succPage, sc));
        }
        getActivity().finish();
    }

    public void payOrder(final String amount, final String shopId, final String dimg, final String skuId, final String expoId,
                         String packageId, final String kuId, final String orderId) {

        // With an order id, payment waits for the user to confirm in BillPayFragment, which is
        // shown before its price and listener are set. Without an order id, payBill runs at once.
        if (CheckUtil.isStringNotEmpty(orderId)) {

            BillPayFragment billPayFragment = BillPayFragment.newInstance();
            billPayFragment.show(getActivity().getSupportFragmentManager(), "BillPayFragment");
            billPayFragment.setPrice(amount);
            billPayFragment.setListener(new BillPayFragment.PayConfirmListener() {
                @Override
                public void onConfirm() {
                    payBill(amount, shopId, dimg, skuId, expoId, packageId, kuId, orderId);
                }
            });

        } else {
            payBill(amount, shopId, dimg, skuId, expoId, packageId, kuId, orderId);
        }
    }

    public void openReturnReplace(String orderId) {
        // orderId is appended to the query as given; for order "123" the URL is the API host
        // followed by /returnreplace/list_order.php?order_id=123.
        String returnReplacePath = "/returnreplace/list_order.php?order_id=" + orderId;
        String url = ApiClient.getInstance().getHost() + returnReplacePath;
        startActivity(WebActivity.newIntentWithTitle(getActivity(), "\u9000\u6362\u8d27", url, sc));
    }

    public void showBillDetail(Bill item) {
        openBillDetail(item);
    }

    public void shareGroupon(Bill item) {
        ProductSku.PinDan pinDan = item.groupon_info;
        // Bills without group-buy info are ignored; share_info is read without a check, so it must
        // be present whenever groupon_info is.
        if (pinDan == null) return;

        ProductSku.PinDan.PinShare pinShare = pinDan.share_info;
        String shareUrl = pinShare.url;
        String title = pinShare.name;
        String wxaImg = pinShare.wxa_img;
        Share shareInfo = new Share();
        shareInfo.setAdType("U");
        // The mini-program image is reused as the content, the WeChat content and the image.
        shareInfo.setContent(wxaImg);
        shareInfo.setTitle(title);
        shareInfo.setWechat_content(wxaImg);
        shareInfo.setWxa_url(item.groupon_info.share_info.wxa_url);
        shareInfo.setWxa_img(item.groupon_info.share_info.wxa_img);
        shareInfo.setUrl(shareUrl);
        shareInfo.setImg(wxaImg);
        ShareFragment.newInstance(shareInfo, shareUrl, shareSc).show(getChildFragmentManager(), "ShareFragment");
    }

    public void refresh() {
        // Delegates to the inherited onRefresh, which confirmCancel and confirmReceipt also call
        // after a success.
        onRefresh();
    }

    @Override
    public void onRetry() {
        // pageBean is created lazily. Both onRetry and loadData set its current page from getPage()
        // before loading.
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setCurrent(getPage());
        loadBills();
    }

    @Override
    public void loadData() {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setCurrent(getPage());
        loadBills();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only from the second resume on, and only while the fragment is marked visible and
        // a user is logged in.
        if (resumeCount > 1) {
            if (getUserVisibleHint()) {
                if (MyApplication.getCurrentUser() != null) {
                    loadData();
                }
            }
        }
        resumeCount++;
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        orderType = args.getString("type");
        sc = args.getString("extra_sc");

        adapter = new OrderListAdapter(getActivity(), this);

        // With the divider drawable removed, the height leaves an empty 24 pixel gap between rows,
        // since setDividerHeight takes pixels.
        getListView().setDivider(null);
        //设置间隔
        getListView().setDividerHeight(24);
        getListView().setAdapter(adapter);
        // A 5 dp tall spacer is added as the first header, which shifts every bill down by one
        // list position.
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.dpIntToPx(5));
        linearLayout.setLayoutParams(params);
        getListView().addHeaderView(linearLayout);
        setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spacer header
                if (position > 0) {
                    // The header offset means list position 3 maps to adapter item 2.
                    Bill item = (Bill) adapter.getItem(position - 1);
                    openBillDetail(item);
                }
            }
        });
    }

    @Override
    public void reload() {
        loadData();
    }

    public void confirmCancel(final Bill bill, String msg) {
        new AlertDialog.Builder(getActivity())
                .setTitle("\u63d0\u793a")
                .setMessage(msg)
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    // The negative button adds nothing beyond the dialog's default dismiss.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiSubscriber subscriber = new ApiSubscriber<Boolean>(getActivity()) {
                            @Override
                            public void onNext(Boolean bean) {
                                ToastUtil.showAppToast("\u53d6\u6d88\u8ba2\u5355\u6210\u529f");
                                onRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        };
                        // ApiRequest2 needs a BaseActivity, so the host must be one or the cast
                        // throws ClassCastException.
                        ApiRequest2 request = new ApiRequest2<>(((BaseActivity) getActivity()), subscriber);
                        ApiClient.getInstance().cancelOrder(request, bill.order_id, sc);
                        subscriptions.add(request);
                    }
                })
                .show();
    }

    public void openComment(Bill bill) {
        BillCommentCenterActivity.startWithAssess(getActivity(), bill.order_id, sc);
    }

    public void confirmReceipt(final Bill bill) {
        ApiSubscriber subscriber = new ApiSubscriber<Boolean>(getActivity()) {
            @Override
            public void onNext(Boolean bean) {
                ToastUtil.showAppToast("\u786e\u8ba4\u6536\u8d27\u6210\u529f");
                onRefresh();
                // After the list refresh, RefreshMyNeedEB(true) is posted so other EventBus
                // subscribers can refresh too.
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2 request = new ApiRequest2<>(((BaseActivity) getActivity()), subscriber);
        ApiClient.getInstance().confirmReceive(request, bill.order_id, sc);
        subscriptions.add(request);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onLoadData() {
        // The flag is cleared before onRefresh, so this loads once per time activityCreated
        // becomes true, and later calls do nothing until it is set again.
        if (activityCreated && visibleToUser) {
            activityCreated = false;
            onRefresh();
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View rootView) {

    }

}
