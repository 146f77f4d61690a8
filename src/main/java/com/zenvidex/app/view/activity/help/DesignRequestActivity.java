/*
 * Shows a form where the user picks an answer for each design category loaded from the server,
 * adds an optional remark and submits it. initView binds the views, sets up the see-through top
 * bar and creates the category adapter. initData then calls fetchDesignRequest with an empty map,
 * and the reply fills the adapter and numbers the remark heading. On submit, the adapter's
 * selections are checked against every category, the remark is added, and the same endpoint is
 * called with the filled map. Success opens the result screen and closes this one.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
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
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.help.DesignCategoryAdapter;
import com.zenvidex.app.view.component.textview.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignRequestActivity extends BaseActivity {


    @BindView(R.id.upload_back)
    ImageView uploadBack;
    @BindView(R.id.topBarFrame)
    FrameLayout topBarFrame;
    @BindView(R.id.topBg)
    View topBg;
    @BindView(R.id.topFrame)
    FrameLayout topFrame;

    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.remark_title)
    MyTextView remark_title;
    @BindView(R.id.submit)
    LinearLayout submit;

    /**
     * Created in initView and read by initData's callback and by submitRequest, so both rely on
     * initView having run first.
     */
    private DesignCategoryAdapter categoryAdapter;

    /**
     * Builds the launch intent; the screen takes no extras.
     */
    public static Intent createIntent(Context context) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, DesignRequestActivity.class);
        return builder.build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_design_request;
    }

    /**
     * Checks the selections before anything is sent. Each category in the adapter must have its
     * param key in the selected map with a non-empty value; otherwise the same toast shows and
     * nothing is sent. For example, with three categories and only two answered, the loop stops at
     * the third and returns.
     */
    private void submitRequest() {
        List<Category> categories = categoryAdapter.getData();
        Map<String, String> params = categoryAdapter.getSelectedParams();
        // An empty category list passes this loop at once, so only the remark is sent.
        for (int i = 0; i < categories.size(); i++) {
            if (!params.containsKey(categories.get(i).param)) {
                ToastUtil.showAppToast("还有选项未填写～");
                return;
            } else {
                if (CheckUtil.isEmpty(params.get(categories.get(i).param))) {
                    ToastUtil.showAppToast("还有选项未填写～");
                    return;
                }
            }
        }
        // The remark is added under "remark" only after the checks, so an empty remark never
        // blocks submission.
        params.put("remark", remarkEdit.getText().toString());

        ApiSubscriber<DesignRequest> subscriber = new ApiSubscriber<DesignRequest>(this) {
            @Override
            public void onNext(final DesignRequest data) {
                // Success replaces this form with the result screen; finish keeps back navigation
                // from returning to the submitted form.
                startActivity(DesignRequirementResultActivity.createIntent(DesignRequestActivity.this));
                finish();
            }

            @Override
            public void onError(final Throwable ex) {
                super.onError(ex);
            }
        };

        // Without a logged-in user, the request carries an empty session string.
        String sessionId = "";
        if (MyApplication.getCurrentUser() != null) {
            sessionId = MyApplication.getCurrentUser().session;
        }
        ApiRequest<DesignRequest> apiRequest = new ApiRequest<>(subscriber);
        // Same call as in initData, but with the filled selection map instead of an empty one.
        ApiClient.getInstance().fetchDesignRequest(apiRequest, params, "0", MyApplication.areaId, sourceCode, sessionId);

    }

    @Override
    protected void initData() {
        // Loads the categories to show; the reply's category list becomes the adapter's data.
        ApiSubscriber<DesignRequest> subscriber = new ApiSubscriber<DesignRequest>(this) {
            @Override
            public void onNext(final DesignRequest data) {
                categoryAdapter.setNewData(data.category);

                // The remark question is numbered after the category questions: three categories
                // give the heading number 4, while a null or empty list gives 1.
                if (CheckUtil.isListNotEmpty(data.category)) {
                    remark_title.setText((data.category.size() + 1) + ".还有想说的");
                } else {
                    remark_title.setText("1.还有想说的");
                }

            }

            @Override
            public void onError(final Throwable ex) {
                super.onError(ex);
            }
        };

        String sessionId = "";
        if (MyApplication.getCurrentUser() != null) {
            sessionId = MyApplication.getCurrentUser().session;
        }
        ApiRequest<DesignRequest> apiRequest = new ApiRequest<>(subscriber);
        // The empty map asks for the category definitions rather than submitting answers.
        ApiClient.getInstance().fetchDesignRequest(apiRequest, new HashMap<String, String>(), "0", MyApplication.areaId, sourceCode, sessionId);
    }

    @Override
    protected void initView() {
        // Content is laid out under a transparent status bar, so the two layout-param lines after
        // binding make room for it.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        ButterKnife.bind(this);
        ((FrameLayout.LayoutParams) topBarFrame.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight();
        // The header backdrop spans the status bar plus a 48dp bar.
        topFrame.getLayoutParams().height = StatusBarHelper.getStatusBarHeight() + DisplayUtil.dpIntToPx(48);
        // The first of the two leading spaces is replaced by the icon span below; the second keeps
        // a gap between the icon and the text.
        SpannableString spannableString = new SpannableString("  请说说您的设计需求～");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_design_need);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span covers index 0 to 1, which is the first space only, aligned to the text
        // baseline.
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts empty; initData's reply fills it.
        categoryAdapter = new DesignCategoryAdapter(this, new ArrayList<Category>());
        categoryList.setAdapter(categoryAdapter);

        remarkEdit.setHint(spannableString);

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                // The header fades in over the first 70dp of scroll. If 70dp converts to 210px, a
                // scrollY of 105 gives alpha 0.5, and anything beyond 210 is clamped to 1.
                float alpha = (float) scrollY / DisplayUtil.dpIntToPx(70);
                if (alpha <= 1) {
                    topBg.setAlpha(alpha);
                    title.setAlpha(alpha);
                } else {
                    topBg.setAlpha(1);
                    title.setAlpha(1f);
                }
            }
        });

        // Submission always goes through submitRequest's checks before any request is made.
        submit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                submitRequest();
            }
        });

        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                finish();
            }
        });

    }
}
