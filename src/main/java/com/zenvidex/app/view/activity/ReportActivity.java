/*
 * Lets the user report an article by picking one of seven fixed reasons in a two-column grid and
 * optionally typing details. It then sends the combined text to the server and closes when the
 * server reports success. initData reads the article id that buildIntent stores. initView binds
 * the views through ButterKnife before it sets their listeners and adapter. The submit button
 * checks the choice before submitReport builds the request with the current user's session.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.adapter.ReportReasonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {


    @BindView(R.id.report_recycler)
    RecyclerView reportRecycler;

    @BindView(R.id.report_content)
    EditText reportContent;
    @BindView(R.id.report_content_num)
    TextView reportContentNum;
    @BindView(R.id.report_content_finish)
    TextView reportContentFinish;

    /**
     * Refilled in initView, and cleared first so a repeated call does not duplicate the entries.
     */
    private List<String> reasons = new ArrayList<>();

    private ReportReasonAdapter reasonAdapter;

    private String articleId ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        articleId = this.getIntent().getStringExtra("article_id");
        getTitleBar().setTitle("举报");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getTitleBar().setTitle("举报");
        reportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200, for example "12/200". The count is only
                // displayed; nothing here stops longer input.
                reportContentNum.setText(s.toString().length()+ "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reasons.clear();
        reasons.add("广告骚扰");
        reasons.add("违法违规");
        reasons.add("不实信息");
        reasons.add("低俗色情");
        reasons.add("涉嫌侵权");
        reasons.add("不友善内容");
        reasons.add("其他");
        reportRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        reasonAdapter = new ReportReasonAdapter(this, reasons);
        reportRecycler.setAdapter(reasonAdapter);

        reportContentFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection from the adapter is treated as no reason picked.
                if (reasonAdapter.getSelectedReason () == null) {
                    ToastUtil.showAppToast("请选择举报理由");
                }else if ("其他".equals(reasonAdapter.getSelectedReason ()) && reportContent.getText().toString().length() == 0) {
                    ToastUtil.showAppToast("请填写举报理由");
                }else {
                    // The reason and the details are joined with no separator, so "广告骚扰" plus
                    // "abc" is sent as "广告骚扰abc".
                    submitReport(reasonAdapter.getSelectedReason () +reportContent.getText().toString() );
                }
            }
        });
    }

    private void submitReport(String content) {
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean data) {
                ToastUtil.showAppToast("提交成功");
                ReportActivity.this.finish();
            }

            // onNext shows a toast and finishes the activity, while errors get only the base
            // subscriber's handling.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };

        ApiRequest<Boolean> apiRequest = new ApiRequest<>(subscriber);
        String session  ="";
        // A logged-out user sends an empty session.
        if (MyApplication.getCurrentUser()!=null) {
            session = MyApplication.getCurrentUser().session;
        }

        ApiClient.getInstance().reportDecorationArticle(apiRequest,session, articleId, content);
        compositeDisposable.add(apiRequest);
    }

    @Override
    protected void loadData() {

    }

    public static Intent buildIntent(Context context, String articleId) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, ReportActivity.class);
        intentBuilder.putString("article_id", articleId);
        return intentBuilder.build();
    }
}
