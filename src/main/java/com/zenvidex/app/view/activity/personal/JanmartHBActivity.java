/*
 * Shows the user's wallet: a formatted balance, up to three recent transactions and a payment QR
 * panel. initView binds the views, sets a title and wires the click listeners; loadData, called
 * again from every onResume, runs loadBiList, whose onNext stores the response's sc, calls
 * bindData and keeps instructions_url. bindData formats the total, then setupExchangeAndDetail
 * sizes the header and sets the link listeners, and renderTransactions rebuilds the rows. The QR
 * panel switches between an open button and a code image; loadPaymentCode fetches the code for the
 * list's valid cash id and shows it.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.model.response.JmtcashPaymentQrcode;
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.shadow.ShadowDrawable;

public class JanmartHBActivity extends BaseActivity {

    @BindView(R.id.rewardInfo)
    TextView rewardInfo;
    @BindView(R.id.cash_desc)
    TextView cash_desc;
    @BindView(R.id.janmart_bi_head)
    RelativeLayout janmartBiHead;
    @BindView(R.id.tv_total_bi)
    TextView tvTotalBi;
    @BindView(R.id.janmart_exchange)
    TextView janmartExchange;

    @BindView(R.id.layout_list)
    LinearLayout layoutList;

    @BindView(R.id.janmart_bi_bottom)
    LinearLayout janmartBiBottom;


    @BindView(R.id.line)
    View line;
    @BindView(R.id.mMenuView)
    MenuView mMenuView;

    @BindView(R.id.janmart_bi_pay_code_open_parent)
    FrameLayout janmartBiPayCodeOpenParent;
    @BindView(R.id.janmart_bi_pay_code_open)
    ImageView janmartBiPayCodeOpen;
    @BindView(R.id.janmart_bi_pay_code_open_shadow)
    View janmartBiPayCodeOpenShadow;
    @BindView(R.id.janmart_bi_pay_code_close)
    ImageView janmartBiPayCodeClose;

    @BindView(R.id.janmart_bi_er_code_img)
    SmartImageView janmartBiErCodeImg;

    @BindView(R.id.janmart_bi_er_code_parent)
    LinearLayout janmartBiErCodeParent;

    @BindView(R.id.janmart_bi_refresh)
    TextView janmartBiRefresh;

    @BindView(R.id.mRemainingMoneyDetail)
    TextView mRemainingMoneyDetail;

    @BindView(R.id.mTransactionDetails)
    TextView mTransactionDetails;
    /**
     * Latest response; it stays null until the first successful load, which is why loadPaymentCode
     * checks it.
     */
    private JanmartBiList janmartBiList;
    /**
     * Set in onNext after bindData; until then the cash_desc click does nothing because the URL is
     * empty.
     */
    private String instructionsUrl;
    private String pageTitle;
    /**
     * Numeric string from the response; bindData parses it for display and setupExchangeAndDetail
     * tests it with isZeroAmount.
     */
    private String totalJanmartHb;

    /**
     * The "title" extra is read in bindData after data arrives and then replaces the title set in
     * initView.
     */
    public static Intent newIntentWithTitle(Context context, String title, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, JanmartHBActivity.class);
        builder.putString("extra_sc", sourceCode);
        builder.putString("title", title);
        return builder.build();
    }

    public static Intent newIntentWithTab(Context context, int tabPosition, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, JanmartHBActivity.class);
        builder.putString("extra_sc", sourceCode);
        builder.putInt("select_tab_position", tabPosition);
        return builder.build();
    }

    private void renderTransactions(final JanmartBiList janmartBiList) {
        // Both arrows are sized 6 × 11 dp; setCompoundDrawables draws nothing for a drawable
        // without bounds, so setBounds must come first.
        final Drawable rightArrowDrawable = hostContext.getResources().getDrawable(R.drawable.icon_right_arrows);
        rightArrowDrawable.setBounds(0, 0, DisplayUtil.dpIntToPx(6), DisplayUtil.dpIntToPx(11));
        Drawable emptyArrowDrawable = hostContext.getResources().getDrawable(R.drawable.icon_empty_arrows);
        emptyArrowDrawable.setBounds(0, 0, DisplayUtil.dpIntToPx(6), DisplayUtil.dpIntToPx(11));

        if (janmartBiList.trans != null && janmartBiList.trans.size() > 0) {

            line.setVisibility(View.VISIBLE);
            // 最多显示三条记录
            int cnt = 3;
            // cnt is the smaller of the list size and 3: five records give 3 rows, two records
            // give 2.
            if (janmartBiList.trans.size() <= 3) {
                cnt = janmartBiList.trans.size();
            }
            // Clearing first keeps the reloads triggered by onResume from stacking duplicate rows.
            layoutList.removeAllViews();
            for (int i = 0; i < cnt; i++) {
                final JanmartBiList.JanmartBi janmartTran = janmartBiList.trans.get(i);
                View rowView = LayoutInflater.from(hostContext).inflate(R.layout.item_janmart_list, null);
                TextView tvValue = (TextView) rowView.findViewById(R.id.tv_value);
                TextView tvTime = (TextView) rowView.findViewById(R.id.tv_time);
                TextView tvTransDesc = (TextView) rowView.findViewById(R.id.tv_trans_desc);
                TextView limitDescView = rowView.findViewById(R.id.limit_desc);
                // Positive values get a leading "+"; negative values already print their own minus
                // sign, and zero prints with no sign.
                if (janmartTran.value > 0) {
                    tvValue.setText("+" + janmartTran.value);
                } else {
                    tvValue.setText("" + janmartTran.value);
                }
                tvTime.setText(janmartTran.add_time + "  " + janmartTran.expire_desc);
                tvTransDesc.setText(janmartTran.remark);
                // Sets the same text and arrow on every pass; inside the loop it only takes effect
                // when at least one row exists.
                janmartExchange.setText("查看全部");
                janmartExchange.setCompoundDrawables(null, null, rightArrowDrawable, null);
                // limit_type 0 hides the note, 1 shows it and opens ShowBrandActivity with this
                // record's jmtcash_log_id on click, 2 shows it with a right arrow but no click
                // handler; any other value leaves the note as inflated.
                int type = janmartTran.limit_type;
                if (type == 0) {
                    limitDescView.setVisibility(View.GONE);
                    limitDescView.setCompoundDrawables(null, null, null, null);
                } else if (type == 1) {
                    limitDescView.setVisibility(View.VISIBLE);
                    limitDescView.setText(janmartTran.limit_desc);
                    limitDescView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(ShowBrandActivity.newIntent(JanmartHBActivity.this, janmartTran.jmtcash_log_id, "ISMALL", ""));
                        }
                    });
                } else if (type == 2) {
                    limitDescView.setVisibility(View.VISIBLE);
                    limitDescView.setText(janmartTran.limit_desc);
                    limitDescView.setCompoundDrawables(null, null, rightArrowDrawable, null);
                }

                layoutList.addView(rowView);
            }
        } else {
            // A null or empty trans list clears old rows, hides the divider and turns the link
            // into a no-records label with the empty arrow.
            layoutList.removeAllViews();
            line.setVisibility(View.GONE);
            janmartExchange.setText("暂无交易记录");
            janmartExchange.setCompoundDrawables(null, null, emptyArrowDrawable, null);
        }
    }

    private void bindData(JanmartBiList janmartBiList) {
        // Takes sourceCode from the intent extra, replacing the sc value that onNext stored just
        // before this call.
        sourceCode = getIntent().getStringExtra("extra_sc");

        // 初始化标题
        pageTitle = getIntent().getStringExtra("title");
        if (pageTitle != null) {
            getTitleBar().setTitle(pageTitle);
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_sc", sourceCode);

        this.janmartBiList = janmartBiList;
        totalJanmartHb = janmartBiList.getTotalJanmartHB();
        // Throws if the total is null or not a number; otherwise prints two decimals, e.g. "12.5"
        // becomes "12.50".
        tvTotalBi.setText(String.format("%.2f", Double.parseDouble(totalJanmartHb)));

        // Runs before renderTransactions; on every load it re-measures the header and replaces the
        // link listeners.
        setupExchangeAndDetail();
        renderTransactions(janmartBiList);
    }

    private void loadPaymentCode() {
        if (janmartBiList != null) {
            String cashId = janmartBiList.getValidJanmartCashId();
            // Without a list or a non-empty cash id no request is made, and a toast is shown
            // instead.
            if (CheckUtil.isStringNotEmpty(cashId)) {

                ApiSubscriber subscriber = new ApiSubscriber<JmtcashPaymentQrcode>(this) {
                    @Override
                    public void onNext(JmtcashPaymentQrcode jmtcashPaymentQrcode) {
                        // Any successful reply switches the panel to the code view; the image only
                        // changes when the reply carries a non-empty payment_qrcode, otherwise the
                        // previous image stays.
                        janmartBiPayCodeOpenParent.setVisibility(View.GONE);
                        janmartBiErCodeParent.setVisibility(View.VISIBLE);
                        janmartBiPayCodeClose.setVisibility(View.VISIBLE);
                        if (jmtcashPaymentQrcode != null && jmtcashPaymentQrcode.jmtcash != null) {
                            if (CheckUtil.isStringNotEmpty(jmtcashPaymentQrcode.jmtcash.payment_qrcode)) {
                                janmartBiErCodeImg.setImageUrl(jmtcashPaymentQrcode.jmtcash.payment_qrcode);
                            }
                        }
                    }
                };

                ApiRequest request = new ApiRequest<>(subscriber);
                addDisposable(ApiClient.getInstance().fetchJmtcashQrcode(request, cashId));
            } else {
                ToastUtil.showLongToast(this, "没有可用的腕币");
            }

        } else {
            ToastUtil.showLongToast(this, "没有可用的腕币");
        }
    }

    private void initListeners() {
        // The open button starts visible; open and refresh both fetch a new code, and close
        // returns the panel to the open button.
        janmartBiPayCodeOpenParent.setVisibility(View.VISIBLE);
        janmartBiPayCodeOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPaymentCode();
            }
        });
        janmartBiPayCodeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                janmartBiPayCodeOpenParent.setVisibility(View.VISIBLE);
                janmartBiErCodeParent.setVisibility(View.GONE);
                janmartBiPayCodeClose.setVisibility(View.GONE);
            }
        });
        janmartBiRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPaymentCode();
            }
        });
    }

    private void adjustLayoutSizes() {

        // contentWidth is the screen width minus 15 dp on each side. The head height is
        // contentWidth × 0.4333; for example, contentWidth = 1000 px gives a head of about 433 px.
        double contentWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(15) - DisplayUtil.dpIntToPx(15);
        double headRatio = 0.43333333333333335;
        double headHeight = contentWidth * headRatio;

        ViewGroup.LayoutParams headParams = janmartBiHead.getLayoutParams();
        // The cast truncates, e.g. a head height of 433.33 becomes 433.
        headParams.height = (int) headHeight;
        janmartBiHead.setLayoutParams(headParams);

        ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) janmartBiBottom.getLayoutParams();
        // The top margin is headHeight × (1 + 0.0699 − 0.0559), about 1.014 × headHeight;
        // headHeight 433.33 gives 433.33 + 30.30 − 24.24 = 439.39, cast to 439. The left, right
        // and bottom margins are kept.
        bottomParams.setMargins(bottomParams.leftMargin, (int) (headHeight + headHeight * 0.06993006993006994 - headHeight * 0.055944055944055944), bottomParams.rightMargin, bottomParams.bottomMargin);
        janmartBiBottom.setLayoutParams(bottomParams);

        ViewGroup.LayoutParams openParentParams = this.janmartBiPayCodeOpenParent.getLayoutParams();
        // Square size of contentWidth × 0.1788; contentWidth = 1000 gives 178 px after the int
        // cast truncates.
        openParentParams.width = openParentParams.height = (int) (contentWidth * 0.1787878787878788);
        this.janmartBiPayCodeOpenParent.setLayoutParams(openParentParams);

        ViewGroup.LayoutParams openParams = this.janmartBiPayCodeOpen.getLayoutParams();
        // Inner icon of contentWidth × 0.1485; contentWidth = 1000 gives 148 px, so it fits inside
        // the 178 px parent.
        openParams.width = openParams.height = (int) (contentWidth * 0.1484848484848485);
        this.janmartBiPayCodeOpen.setLayoutParams(openParams);

        ShadowDrawable.apply(
                this.janmartBiPayCodeOpenShadow,
                2,
                Color.parseColor("#c6c0c0"), DisplayUtil.dpIntToPx(8), Color.parseColor("#aac6c0c0"), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(0), DisplayUtil.dpIntToPx(4));


    }

    protected void setupExchangeAndDetail() {
        adjustLayoutSizes();
        // Set only from bindData after janmartBiList is assigned, so the click never sees it null;
        // with no transactions the click does nothing.
        janmartExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (janmartBiList.trans != null && janmartBiList.trans.size() > 0) {
                    startActivity(JanmartBiHistoryActivity.newIntent(hostContext, sourceCode));
                }
            }
        });


        // A non-zero total shows the remaining-money link; for a zero total this method leaves the
        // link's visibility as it already was.
        if (!CommonHelper.isZeroAmount(totalJanmartHb)) {
            // 使用JMTHB
            mRemainingMoneyDetail.setVisibility(View.VISIBLE);
            mRemainingMoneyDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(JanmartBiRemainingMoneyDetailActivity.MoneyDetailIntents.newIntent(JanmartHBActivity.this, "JMTHB"));
                }
            });
        }
    }

    public void loadBiList() {
        // A null response is ignored and leaves the screen as it was; onError only delegates to
        // ApiSubscriber.
        ApiSubscriber<JanmartBiList> subscriber = new ApiSubscriber<JanmartBiList>(this) {
            @Override
            public void onNext(JanmartBiList jmtBiList) {
                if (jmtBiList == null) {
                    return;
                }
                // Stores the response's sc before bindData runs.
                sourceCode = jmtBiList.sc;
                bindData(jmtBiList);
                instructionsUrl = jmtBiList.instructions_url;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2 request = new ApiRequest2<>(this, subscriber);
        // The request uses the current sourceCode, which earlier loads may already have changed.
        ApiClient.getInstance().fetchJanmartBiList(request, sourceCode);
        compositeDisposable.add(request);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Uses the current user's jmtcash_name as the title when it is non-empty, otherwise "腕币".
        if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
            getTitleBar().setTitle(MyApplication.getCurrentUser().jmtcash_name);
        } else {
            getTitleBar().setTitle("腕币");
        }
        mMenuView.setVisibility(View.GONE);
        cash_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a load has supplied a non-empty instructionsUrl.
                if (CheckUtil.isStringNotEmpty(instructionsUrl)) {
                    startActivity(WebActivity.newIntentWithTitle(JanmartHBActivity.this, "使用说明", instructionsUrl, sourceCode));
                }
            }
        });
        initListeners();
    }

    @Override
    protected void loadData() {
        loadBiList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jabmart_hb;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Fetches again on every resume, so the balance and rows refresh when the user comes back
        // from another screen.
        super.onResume();
        loadData();
    }
}
