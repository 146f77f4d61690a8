/*
 * Lets the user type a barcode instead of scanning it, then opens the matching goods page. The
 * close button finishes the screen. The query button sends non-empty text to searchGoodsByCode,
 * which asks ApiClient for the scan-code lookup along with the current sourceCode. When the
 * response carries a sku id, its sc replaces sourceCode and goods detail opens before this screen
 * finishes.
 */
package com.zenvidex.app.view.activity.zxing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.ScanCode;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;

public class InputZxingCodeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("输入条形码");

        final EditText editText = findViewById(R.id.edit_input_text);
        final TextView closeButton = findViewById(R.id.tv_close);
        final TextView submitButton = findViewById(R.id.tv_query);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editText.getText().toString();
                // Empty input is ignored without any message.
                if (CheckUtil.isStringNotEmpty(code)) {
                    searchGoodsByCode(code);
                }

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @SuppressWarnings({"unchecked"})
    private void searchGoodsByCode(String code) {
        ApiSubscriber<ScanCode> subscriber = new ApiSubscriber<ScanCode>(this) {
            @Override
            public void onNext(ScanCode response) {
                // A null response, or one without a sku_id, leaves the screen open with no
                // feedback.
                if (response != null) {
                    if (CheckUtil.isStringNotEmpty(response.sku_id)) {
                        // The server's sc replaces the inherited sourceCode before it is passed on
                        // to goods detail.
                        sourceCode = response.sc;
                        startActivity(GoodsDetailActivity.newIntent(hostContext, response.sku_id, sourceCode));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2 request = new ApiRequest2(this, subscriber);
        ApiClient.getInstance().fetchScanCode(request, code, sourceCode);
        // Registering the request in the inherited compositeDisposable ties it to the activity's
        // other disposables.
        compositeDisposable.add(request);

    }
}
