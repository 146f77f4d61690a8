/*
 * Lists designers that match the filter map passed in the launch intent, one page at a time.
 * setupViews reads the map and wires the list and buttons; initData delegates to loadData, which
 * requests the current page and either fills the adapter or shows an error or empty state. The
 * change button steps to the next page and wraps back to the first, the select text closes the
 * screen, and the follow button sends one follow request per designer on the page. currentPage and
 * totalPage come from the base class and are shared by loadData and the change handler.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.help.FindDesignerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DesignerListActivity extends BaseLoadingActivity {


    @BindView(R.id.designer_recycler)
    RecyclerView designerRecycler;
    @BindView(R.id.change)
    LinearLayout change;
    @BindView(R.id.add_focus)
    LinearLayout addFocus;
    @BindView(R.id.change_select)
    TextView change_select;

    private FindDesignerAdapter designerAdapter;
    /**
     * Only set in setupViews, so loadData depends on that having run first.
     */
    private Map<String, String> params;

    /**
     * The cast requires the passed map to implement Serializable, such as HashMap; any other map
     * type throws ClassCastException here.
     */
    public static Intent createIntent(Context context, Map<String, String> params) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, DesignerListActivity.class);
        builder.putSerializable("params", (Serializable) params);
        return builder.build();
    }

    @Override
    protected void initData() {
        loadData();

    }

    @Override
    protected void loadData() {
        ApiSubscriber<DesignRequest> subscriber = new ApiSubscriber<DesignRequest>(this) {
            @Override
            public void onNext(final DesignRequest data) {
                if (data != null) {
                    // totalPage is refreshed from each reply, so paging follows the server's
                    // latest count.
                    totalPage = data.total_page;
                }
                showContent();
                if (data != null) {
                    // An empty list shows the empty-designer error state with a go-back action;
                    // the adapter keeps its previous items.
                    if (CheckUtil.isListEmpty(data.designer)) {
                        showError(R.mipmap.empty_designer, "暂无数据～", R.string.go_back);
                    } else {
                        designerAdapter.setNewData(data.designer);
                    }
                }
            }

            @Override
            public void onError(final Throwable ex) {
                super.onError(ex);
                // After the base class handles the error, the screen falls back to the empty
                // state.
                showEmpty();
            }
        };

        String sessionId = "";
        if (MyApplication.getCurrentUser() != null) {
            sessionId = MyApplication.getCurrentUser().session;
        }
        ApiRequest<DesignRequest> apiRequest = new ApiRequest<>(subscriber);
        // Guards against a stale page: if totalPage has dropped below currentPage, the request
        // restarts at page 1.
        if (currentPage > totalPage) {
            currentPage = 1;
        }
        // The page number is sent as a string.
        ApiClient.getInstance().fetchDesignRequestByMap(apiRequest, params, currentPage + "", MyApplication.areaId, sourceCode, sessionId);
    }

    @Override
    protected void setupViews() {
        ButterKnife.bind(this);
        // Unchecked cast; the extra must be the map that createIntent stored.
        params = (Map<String, String>) getIntent().getSerializableExtra("params");

        designerRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        designerAdapter = new FindDesignerAdapter(this, new ArrayList<DesignRequest.Designer>());
        designerRecycler.setAdapter(designerAdapter);

        change.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                // Cycles through the pages: with totalPage 3, taps move 1 to 2, 2 to 3, then 3
                // back to 1.
                if (currentPage >= totalPage) {
                    currentPage = 1;
                } else {
                    currentPage++;
                }
                loadData();

            }
        });

        change_select.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                finish();
            }
        });


        addFocus.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                final List<DesignRequest.Designer> designers = designerAdapter.getData();
                if (designers.size() > 0) {
                    // A one-element array lets the anonymous callbacks increment a shared counter;
                    // it restarts at 0 on each tap.
                    final int[] count = {0};
                    for (int i = 0; i < designers.size(); i++) {
                        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(DesignerListActivity.this) {
                            @Override
                            public void onNext(final Boolean data) {
                                count[0]++;
                                // The success toast shows only once every follow request in this
                                // batch has succeeded. Any error leaves the count short, so no
                                // toast appears.
                                if (count[0] == designers.size()) {
                                    ToastUtil.showAppToast("关注成功");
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
                        ApiRequest<Boolean> apiRequest = new ApiRequest<>(subscriber);
                        // Each request is handed to addDisposable on the activity rather than
                        // dropped.
                        addDisposable(ApiClient.getInstance().focusDecorationAuthor(apiRequest, sessionId, designers.get(i).designer_id, 0));
                    }
                }
            }
        });

    }

    /**
     * Sets the toolbar title once the content layout is inflated.
     */
    @Override
    protected void onContentInflated() {
        getTitleBar().setTitle("寻找心仪的设计师");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_designer_list;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.view_toolbar_title_back_right;
    }
}
