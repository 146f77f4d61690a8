/*
 * Search entry screen with a text box, a row of hot-word tags supplied by the caller, and a
 * history of past keywords drawn from one of two lists shared through MyApplication. The "from"
 * extra, held in fromCloud, picks which list is shown, cleared and added to; the "result" extra,
 * held in showResults, picks whether a search hands the keyword back with setResult or opens
 * MarketGoodsListActivity. Typed text, hot-word taps and history taps all end in search. initData
 * reads views that ButterKnife.bind assigns in initView, so it depends on initView having run
 * first.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.ClearEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MarketSearchActivity extends BaseActivity {

    @BindView(R.id.btn_close)
    TextView btnClose;
    @BindView(R.id.searchEdit)
    ClearEditText searchEdit;
    @BindView(R.id.serach_word)
    TagFlowLayout mSerachWord;
    @BindView(R.id.btn_clean_history)
    ImageView btncleanHistory;
    @BindView(R.id.serach_history)
    TagFlowLayout mSerachHistory;

    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;

    @BindView(R.id.hot_search_layout)
    LinearLayout hotSearchLayout;


    private String extraSc;
    /**
     * True when the caller wants the keyword back as an activity result rather than a new results
     * screen.
     */
    private boolean showResults;

    @BindView(R.id.activity_search_history_tx)
    TextView activitySearchHistorytx;
    private boolean fromCloud;

    public static Intent newIntent(Context context, ArrayList<String> words, String extraSc) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("words",words);
        extras.putString("extra_sc", extraSc);
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MarketSearchActivity.class);
        builder.withExtras(extras);
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_search;
    }

    @Override
    protected void initData() {
        getIntent().getStringExtra("type");
        // fromCloud decides which history list is shown, cleared and added to. It also stops
        // search from leaving this screen.
        fromCloud = getIntent().getBooleanExtra("from", false);
        ArrayList<String> words = getIntent().getStringArrayListExtra("words");
        // A null or empty word list hides the hot-word section; the adapter below is still built
        // from the same list.
        if (words == null || words.size() == 0) {
            hotSearchLayout.setVisibility(View.GONE);
        }
        showResults = getIntent().getBooleanExtra("result", false);
        extraSc = getIntent().getStringExtra("extra_sc");
        // Clears the selected list in memory and then its saved copy; updateHistoryVisibility sees
        // the empty list and hides the section and the button.
        btncleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromCloud) {
                    MyApplication.searchCloudHallKeywords.clear();
                    updateHistoryVisibility();
                    MyApplication.appCache.clearSearchCloudHallKeywordsList();
                } else {
                    MyApplication.searchKeywords.clear();
                    updateHistoryVisibility();
                    MyApplication.appCache.clearSearchKeywordsList();
                }
                // historyAdapter is assigned further down in initData, before any click can reach
                // this listener.
                historyAdapter.notifyDataChanged();
                mSearchLayout.setVisibility(View.GONE);
            }
        });

        mSerachWord.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(final FlowLayout parent, int position, String s) {

                // Inflating with attachToRoot false takes layout parameters from the parent but
                // leaves adding the view to the layout.
                TextView itemTextView = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.item_flowlayout_2, mSerachWord, false);
                itemTextView.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 14));
                itemTextView.setText(words.get(position));
                Drawable rightDrawable = getResources().getDrawable(R.mipmap.ic_search_fire);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; the icon is placed on the left of the text, 4 dp from it.
                rightDrawable.setBounds(0 , 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                itemTextView.setCompoundDrawables(rightDrawable,null,null,null);
                itemTextView.setCompoundDrawablePadding(DisplayUtil.dpIntToPx(4));
                return itemTextView;
            }
        });

        mSerachWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A hot word is searched as if it had been typed.
                search(words.get(position));
                return true;
            }
        });
        updateHistoryVisibility();

        TagAdapter<String> tagsAdapter;

        if (fromCloud) {
            tagsAdapter = new TagAdapter<String>(MyApplication.searchCloudHallKeywords) {
                @Override
                public int getCount() {
                    if (MyApplication.searchCloudHallKeywords == null) {
                        return 0;
                    } else {
                        // Shows at most 15 tags. Since search inserts new keywords at index 0,
                        // these are the newest; with 20 saved keywords, tags 0 to 14 are shown and
                        // the 5 oldest are hidden.
                        return Math.min(15, MyApplication.searchCloudHallKeywords.size());
                    }
                }

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.item_flowlayout, mSerachHistory, false);
                    tv.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 14));
                    tv.setText(MyApplication.searchCloudHallKeywords.get(position));
                    return tv;
                }
            };
        } else {
            tagsAdapter = new TagAdapter<String>(MyApplication.searchKeywords) {
                @Override
                public int getCount() {
                    if (MyApplication.searchKeywords == null) {
                        return 0;
                    } else {
                        // Same cap of 15 for the general list, which MarketGoodsListActivity also
                        // adds to.
                        return Math.min(15, MyApplication.searchKeywords.size());
                    }
                }

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.item_flowlayout, mSerachHistory, false);
                    tv.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 14));
                    tv.setText(MyApplication.searchKeywords.get(position));
                    return tv;
                }
            };
        }

        // Keeps the chosen adapter in historyAdapter so search and the clear button can refresh it
        // after changing the list.
        mSerachHistory.setAdapter(historyAdapter = tagsAdapter);

        mSerachHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the same list the adapter counted, so the tapped tag's
                // keyword is searched.
                if (fromCloud) {
                    search(MyApplication.searchCloudHallKeywords.get(position));
                } else {
                    search(MyApplication.searchKeywords.get(position));
                }
                return true;
            }
        });

        // Each tag layout allows at most one tag in the selected state.
        mSerachWord.setMaxSelectCount(1);
        mSerachHistory.setMaxSelectCount(1);

        loadHotWords();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initClickListeners();
    }

    private TagAdapter<String> historyAdapter;

    /**
     * Sends a search-page report carrying the current extraSc; a successful reply replaces extraSc
     * with its sc, which search later passes to MarketGoodsListActivity. A search made before the
     * reply arrives uses the value from the intent.
     */
    private void loadHotWords() {
        ApiRequest request = new ApiRequest<Result>(new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                extraSc = result.sc;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
        ApiClient.getInstance().reportSearchPage(request, extraSc);
        compositeDisposable.add(request);
    }

    protected void initClickListeners() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdit.setBackground(DrawableUtil.createSolidBackground("#F3F3F3",16));

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = searchEdit.getText().toString();
                    // An empty box is ignored, but returning true still marks the search action as
                    // handled.
                    if (CheckUtil.isStringNotEmpty(keyWord))
                        search(keyWord);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds an unseen keyword to the front of the selected history and saves it, so the list in
     * memory matches the saved copy. A keyword already present leaves the list as it is.
     */
    public void search(final String keyword) {
        // Only an unseen keyword triggers saving, a visibility check and an adapter refresh; a
        // repeated one skips all three.
        if (fromCloud) {
            if (!MyApplication.searchCloudHallKeywords.contains(keyword)) {
                MyApplication.searchCloudHallKeywords.add(0, keyword);
                MyApplication.appCache.setSearchCloudHallKeywordsList(MyApplication.searchCloudHallKeywords);
                updateHistoryVisibility();
                historyAdapter.notifyDataChanged();
            }
        } else {
            if (!MyApplication.searchKeywords.contains(keyword)) {
                MyApplication.searchKeywords.add(0, keyword);
                MyApplication.appCache.setSearchKeywordsList(MyApplication.searchKeywords);
                updateHistoryVisibility();
                historyAdapter.notifyDataChanged();
            }
        }

        // Even a repeated keyword goes on to this step. When showResults is set the keyword is
        // handed back to the caller; otherwise the results screen is started and this one
        // finished, so back returns past it.
        if (!fromCloud) {
            if (showResults) returnResult(keyword);
            else {
                startActivity(MarketGoodsListActivity.newIntent(hostContext, keyword, extraSc));
                finish();
            }
        }
    }

    /**
     * RESULT_OK with the keyword under key_words is exactly what
     * MarketGoodsListActivity.onActivityResult checks for, together with its request code.
     */
    public void returnResult(String keyword) {
        Intent result = new Intent();
        result.putExtra("key_words", keyword);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The history section and its clear button are shown only while the list chosen by fromCloud
     * has at least one keyword.
     */
    private void updateHistoryVisibility() {
        if (fromCloud) {
            if (MyApplication.searchCloudHallKeywords.size() > 0) {
                mSearchLayout.setVisibility(View.VISIBLE);
                btncleanHistory.setVisibility(View.VISIBLE);
            } else {
                mSearchLayout.setVisibility(View.GONE);
                btncleanHistory.setVisibility(View.GONE);
            }
        } else {
            if (MyApplication.searchKeywords.size() > 0) {
                mSearchLayout.setVisibility(View.VISIBLE);
                btncleanHistory.setVisibility(View.VISIBLE);
            } else {
                mSearchLayout.setVisibility(View.GONE);
                btncleanHistory.setVisibility(View.GONE);
            }
        }

    }
}
