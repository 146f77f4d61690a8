/*
 * Shows a full-screen introduction page filled from one BusinessUidata response for the current
 * area and session: a header image, a loan image, two horizontal case lists and a paged designer
 * slider. setupViews binds the views, sizes the top bar, creates both adapters and wires the click
 * and scroll handlers. loadData, started from initData, pushes the response into them. The
 * response is kept in businessData so the press-me button can read its service section, and
 * resultOk carries a successful child result into the next dialog request.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.help.BusinessUidata;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.dialog.BargainDialogActivity;
import com.zenvidex.app.view.adapter.help.CaseAdapter;
import com.zenvidex.app.view.adapter.help.DesignCaseAdapter;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.section.DesignerListSlider;

import java.util.ArrayList;
import java.util.List;

public class FullServiceIntroductionActivity extends BaseLoadingActivity {
    @BindView(R.id.banner_img)
    SmartImageView bannerImg;
    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;
    @BindView(R.id.top_bg)
    View topBg;
    @BindView(R.id.top_frame)
    FrameLayout topFrame;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.solution_case_list)
    RecyclerView solutionCaseList;
    @BindView(R.id.design_case_list)
    RecyclerView designCaseList;
    @BindView(R.id.designer_banner)
    InfiniteIndicatorLayout designerBanner;
    @BindView(R.id.press_me)
    TextView pressMe;

    @BindView(R.id.upload_back)
    ImageView uploadBack;

    @BindView(R.id.loan_img)
    SmartImageView loan_img;
    /**
     * Set after any RESULT_OK from a child activity and never reset; it is passed to
     * BargainDialogActivity on each later tap.
     */
    private boolean resultOk;
    /**
     * Last non-null response; it stays null until loaded, so a press-me tap does nothing until
     * then.
     */
    private BusinessUidata businessData;
    /**
     * Both adapters are created in setupViews with empty lists and refilled in onNext, so onNext
     * must run after setupViews.
     */
    private CaseAdapter solutionAdapter;
    private DesignCaseAdapter designAdapter;

    /**
     * Builds an intent with no extras, because the page loads its own data.
     */
    public static Intent createIntent(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, FullServiceIntroductionActivity.class);
        return intentBuilder.build();
    }


    // Splits the designers into pages of three, one slider per page
    private void loadDesignerBanners(List<DecorationUidata.DesignerShow> designers) {
        // Drops pages from any earlier load before adding new ones.
        designerBanner.removeAllSliders();
        int size = designers.size();
        // Ceiling of size/3: 7 designers give 2 full pages plus a remainder, so there are 3 pages
        // covering indexes 0-2, 3-5 and 6.
        int count = size / 3;
        if (designers.size() % 3 > 0) {
            count += 1;
        }
        for (int i = 0; i < count; i++) {
            // Caps the last page at the list end, so the inner loop never reads past it.
            int endIndex = (i + 1) * 3;
            if (endIndex > designers.size()) {
                endIndex = designers.size();
            }
            List<DecorationUidata.DesignerShow> banners = new ArrayList<>();
            for (int j = i * 3; j < endIndex; j++) {
                banners.add(designers.get(j));
            }
            DesignerListSlider designerSlider = new DesignerListSlider(hostContext);
            designerSlider.setDesigners(banners);
            designerBanner.addSlider(designerSlider);
        }
        designerBanner.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        designerBanner.setIndicatorColor(Color.parseColor("#5DCFB9"));
        designerBanner.start();
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void loadData() {
        ApiSubscriber apiSubscriber = new ApiSubscriber<BusinessUidata>(this) {
            @Override
            public void onNext(BusinessUidata data) {
                showContent();
                // A null response still leaves the loading state but changes nothing else, and
                // businessData keeps its earlier value.
                if (data != null) {
                    businessData = data;
                    BusinessUidata.Banner banner = data.banner;
                    if (banner != null) {
                        bannerImg.setImageUrl(banner.pic);
                    }
                    BusinessUidata.Banner loanBank = data.loan_bank;
                    if (loanBank != null) {
                        loan_img.setImageUrl(loanBank.pic);
                    }
                    // Lists are replaced only when non-empty. A null or empty list keeps whatever
                    // the adapter held, and unlike the bargain page no section is hidden.
                    if (CheckUtil.isListNotEmpty(data.design_case)) {
                        designAdapter.setNewData(data.design_case);
                    }
                    if (CheckUtil.isListNotEmpty(data.solution_case)) {
                        solutionAdapter.setNewData(data.solution_case);
                    }
                    // The slider is rebuilt only when designers are present, so an empty list
                    // leaves earlier pages in place.
                    if (CheckUtil.isListNotEmpty(data.designer)) {
                        loadDesignerBanners(data.designer);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the empty state first, then lets the base subscriber handle the error.
                showEmpty();
                super.onError(e);
            }
        };

        // Uses an empty session when signed out; the area id is sent either way.
        String session = "";
        if (MyApplication.getCurrentUser() != null) {
            session = MyApplication.getCurrentUser().session;
        }
        ApiRequest apiRequest = new ApiRequest(apiSubscriber);
        ApiClient.getInstance().fetchBusinessUi(apiRequest, MyApplication.areaId, session);
    }

    @Override
    protected void setupViews() {
        // Draws under a transparent status bar, so the top bar below is offset by the status bar
        // height.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);

        ButterKnife.bind(this);
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topBarFrame.getLayoutParams();
        topLayoutParams.topMargin = StatusBarHelper.getStatusBarHeight();
        // The background frame covers the status bar plus a 48 dp bar, e.g. 72 px + 144 px = 216
        // px.
        topFrame.getLayoutParams().height = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();

        // Both case lists scroll horizontally with the same 13 dp decoration.
        solutionCaseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        solutionCaseList.addItemDecoration(new LineDecoration(0, 0, DisplayUtil.dpIntToPx(13), 0));
        solutionAdapter = new CaseAdapter(new ArrayList<Solution.SolutionCase>());
        solutionCaseList.setAdapter(solutionAdapter);

        designCaseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        designCaseList.addItemDecoration(new LineDecoration(0, 0, DisplayUtil.dpIntToPx(13), 0));

        // The design adapter holds Solution.SolutionCase items, the same item type as the solution
        // list, so both click handlers read content and content_type the same way.
        designAdapter = new DesignCaseAdapter(new ArrayList<Solution.SolutionCase>());
        designCaseList.setAdapter(designAdapter);
        solutionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Each tap opens the case by its content_type, passing its content and an empty
                // string.
                Solution.SolutionCase item = solutionAdapter.getItem(position);
                CommonHelper.openContentByType(hostContext, item.content, item.content_type, "");

            }
        });
        designAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                Solution.SolutionCase item = designAdapter.getItem(position);
                CommonHelper.openContentByType(hostContext, item.content, item.content_type, "");

            }
        });
        // Fades in the top bar as the page scrolls
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows over the first 70 dp of scroll and stops at 1: with 70 dp = 210 px,
                // scrollY 105 gives 0.5 and 420 gives 1. Unlike the bargain page, the back icon is
                // not tinted.
                float alpha = (float) scrollY / (float) DisplayUtil.dpIntToPx(70);
                if (alpha <= 1) {
                    topBg.setAlpha(alpha);
                    title.setAlpha(alpha);
                } else {
                    topBg.setAlpha(1);
                    title.setAlpha(1);
                }
            }
        });
        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                finish();
            }
        });
        pressMe.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Ignores taps until a response with a service section is stored.
                if (businessData == null || businessData.service == null) {
                    return;
                }

                // Opens the same dialog as the bargain page's consult tile, but passes 2 where
                // that page passes 0. Request code 1000 routes the result to onActivityResult.
                CommonHelper.startActivityForResultWithLogin(FullServiceIntroductionActivity.this, BargainDialogActivity.createIntent(hostContext, resultOk, businessData.service.wx_qrcode, 2, sourceCode), 1000);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, and a result other than OK keeps an earlier true.
        if (resultCode == RESULT_OK) {
            this.resultOk = true;
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_full_service_introduction;
    }
}
