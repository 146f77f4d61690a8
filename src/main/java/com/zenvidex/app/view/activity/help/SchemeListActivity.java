/*
 * Fetches the list of bundled solutions and opens the bargain screen for the one the user taps.
 * setupViews binds the views and installs an empty SchemeListAdapter; initData calls loadData,
 * which requests the solutions for MyApplication.areaId and sourceCode. When a non-empty list
 * arrives, it is handed to the adapter. The response callback and the click listener both use the
 * adapter field, so they rely on setupViews having created it first.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.SolutionResult;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.help.SchemeListAdapter;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配方案列表
 *
 */
public class SchemeListActivity extends BaseLoadingActivity {

    @BindView(R.id.scheme_list)
    RecyclerView schemeList;

    /**
     * Created empty in setupViews, replaced with server data in onNext, and read by the item click
     * listener.
     */
    private SchemeListAdapter adapter;

    public static Intent newIntent(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, SchemeListActivity.class);
        return intentBuilder.build();
    }

    @Override
    protected void initData() {
        this.loadData();
    }

    @Override
    protected void loadData() {
        // On a response, the screen first leaves the loading state and then, if there is data, the
        // adapter list is swapped.
        ApiSubscriber<SolutionResult> apiSubscriber = new ApiSubscriber<SolutionResult>(this) {
            @Override
            public void onNext(SolutionResult solutionResult) {
                SchemeListActivity.this.showContent();
                List<SolutionResult.Solution> solutions = solutionResult.solution;
                // A null or empty list leaves whatever the adapter already holds, which is the
                // empty list on the first load, so the screen shows content with no rows.
                if (solutions != null && solutions.size() > 0) {
                    adapter.setNewData(solutionResult.solution);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are left entirely to the base subscriber's handling.
                super.onError(e);
            }
        };

        ApiRequest<SolutionResult> apiRequest = new ApiRequest<>(apiSubscriber);
        ApiClient.getInstance().fetchSolutionResult(apiRequest, MyApplication.areaId,sourceCode);
        // Registered in the screen's compositeDisposable together with its other requests.
        compositeDisposable.add(apiRequest);
    }

    @Override
    protected void setupViews() {
        // Binding must come before schemeList is used on the following lines.
        ButterKnife.bind(this);
        schemeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        schemeList.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(12)));
        adapter = new SchemeListAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped item's solution_id is the only value passed on to
                // BargainSolutionActivity.
                SolutionResult.Solution solution = adapter.getItem(position);
                SchemeListActivity.this.startActivity(BargainSolutionActivity.newIntent(SchemeListActivity.this, solution.solution_id));
            }
        });
        schemeList.setAdapter(adapter);
    }

    @Override
    protected void onContentInflated() {
        this.getTitleBar().setTitle("搭配方案");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_scheme_list;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_loading_bar;
    }
}
