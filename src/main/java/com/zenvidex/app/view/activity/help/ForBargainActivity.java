/*
 * Builds a full-screen page that fetches one Solution record for the current area and session,
 * then fills a header image, an in-progress notice, a horizontal case list and a paged brand
 * slider from it. setupViews binds the views, sizes the header and the three entry tiles from the
 * screen width, and wires every click and scroll handler. loadData, started from initData, fills
 * the views when the response arrives. The response is kept in the solution and serviceDealing
 * fields, which the consult and notice click handlers read later. resultOk carries a successful
 * child result into the next consult request.
 */
package com.zenvidex.app.view.activity.help;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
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
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.dialog.BargainDialogActivity;
import com.zenvidex.app.view.adapter.help.CaseAdapter;
import com.zenvidex.app.view.component.MyStickyIndicator;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.section.GridBrandSlider;

import java.util.ArrayList;
import java.util.List;

public class ForBargainActivity extends BaseLoadingActivity {


    /**
     * Resolved from R.color.main_black at bind time; it is the colour the back icon is tinted
     * toward once the top bar is fully opaque.
     */
    @BindColor(R.color.main_black)
    int mainBlack;
    @BindView(R.id.new_notice_lin)
    LinearLayout newNoticeLin;
    @BindView(R.id.new_notice_text)
    TextView new_notice_text;
    @BindView(R.id.write_request)
    FrameLayout writeRequest;
    @BindView(R.id.consult)
    FrameLayout consult;
    @BindView(R.id.send_bill)
    FrameLayout sendBill;
    @BindView(R.id.case_list)
    RecyclerView caseList;
    @BindView(R.id.case_lin)
    LinearLayout caseLin;
    @BindView(R.id.brand_banner)
    InfiniteIndicatorLayout brandBanner;
    @BindView(R.id.brand_lin)
    LinearLayout brandLin;
    @BindView(R.id.upload_back)
    ImageView uploadBack;
    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;
    @BindView(R.id.top_bg)
    View top_bg;
    @BindView(R.id.top_frame)
    FrameLayout top_frame;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.banner_img)
    SmartImageView banner_img;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.stick_indicator)
    MyStickyIndicator stickIndicator;
    @BindView(R.id.send_bill_img)
    ImageView sendBillImg;
    @BindView(R.id.writeRequestImg)
    ImageView writeRequestImg;
    @BindView(R.id.consult_img)
    ImageView consultImg;
    /**
     * Created in setupViews and filled in onNext, so a response must not be delivered before
     * setupViews has run.
     */
    private CaseAdapter caseAdapter;
    /**
     * Last fetched response; it stays null until the first successful onNext, so a consult tap
     * does nothing until then.
     */
    private Solution solution;
    /**
     * Becomes true after any child activity returns RESULT_OK and is never reset, so every later
     * consult tap passes true to BargainDialogActivity.
     */
    private boolean resultOk;
    /**
     * Holds solution.service_dealing; the notice click handler uses it to choose between opening
     * one entry and opening the list screen.
     */
    private String[] serviceDealing;

    /**
     * Builds the launch intent through IntentBuilder with no extras, because the page loads
     * everything it shows itself.
     */
    public static Intent createIntent(Context context) {

        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, ForBargainActivity.class);
        return intentBuilder.build();
    }


    // Splits the brands into pages of six, one slider per page
    private void loadBrandBanners(List<Solution.Brand> brands) {
        // Clears sliders from any earlier load, so a reload does not append duplicate pages.
        brandBanner.removeAllSliders();
        int size = brands.size();
        // Ceiling of size/6: 14 brands give 14 / 6 = 2 full pages plus a remainder of 2, so count
        // becomes 3.
        int count = size / 6;
        if (brands.size() % 6 > 0) {
            count += 1;
        }
        for (int i = 0; i < count; i++) {
            // The last page is clipped to the list end: with 14 brands, page 2 runs from index 12
            // to 14 instead of 18, so get(j) never goes out of bounds.
            int endIndex = (i + 1) * 6;
            if (endIndex > brands.size()) {
                endIndex = brands.size();
            }
            List<Solution.Brand> banners = new ArrayList<>();
            for (int j = i * 6; j < endIndex; j++) {
                banners.add(brands.get(j));
            }
            GridBrandSlider brandSlider = new GridBrandSlider(hostContext);
            brandSlider.setBrands(banners);
            brandBanner.addSlider(brandSlider);
        }
        brandBanner.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        brandBanner.start();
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
        // onNext updates each section on its own, so an empty section does not hide the others.
        ApiSubscriber apiSubscriber = new ApiSubscriber<Solution>(this) {
            @Override
            public void onNext(Solution solution) {
                // Leaves the loading state as soon as a response arrives, then stores the response
                // for the click handlers.
                showContent();
                ForBargainActivity.this.solution = solution;

                ForBargainActivity.this.serviceDealing = solution.service_dealing;

                // A null banner leaves the header image unchanged.
                DecorationUidata.Banner banner = solution.banner;
                if (banner != null) {
                    banner_img.setImageUrl(banner.pic);
                }

                // The notice row appears only for a non-empty service_dealing array, and its text
                // shows the array length, e.g. three entries give a count of 3.
                if (solution.service_dealing != null && solution.service_dealing.length > 0) {
                    new_notice_text.setText("您有" + solution.service_dealing.length + "个进行中的服务");
                    newNoticeLin.setVisibility(View.VISIBLE);
                } else {
                    newNoticeLin.setVisibility(View.GONE);
                }
                // Each section is hidden when its list is null or empty, so the page never shows
                // an empty case strip or brand slider.
                if (CheckUtil.isListNotEmpty(solution.solution_case)) {
                    caseLin.setVisibility(View.VISIBLE);
                    caseAdapter.setNewData(solution.solution_case);
                } else {
                    caseLin.setVisibility(View.GONE);
                }
                if (CheckUtil.isListNotEmpty(solution.brand)) {
                    brandLin.setVisibility(View.VISIBLE);
                    loadBrandBanners(solution.brand);
                } else {
                    brandLin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the empty state before handing the error to the base subscriber.
                showEmpty();
                super.onError(e);
            }
        };
        // Falls back to an empty session when nobody is signed in, so the request is still sent
        // with the area id alone.
        String session = "";
        if (MyApplication.getCurrentUser() != null) {
            session = MyApplication.getCurrentUser().session;
        }
        ApiRequest apiRequest = new ApiRequest(apiSubscriber);
        ApiClient.getInstance().fetchSolution(apiRequest, MyApplication.areaId, session);

    }

    @Override
    protected void setupViews() {
        // Lays the page out under a transparent status bar, which is why the top bar is pushed
        // down by the status bar height below.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);

        // Must run before any bound field is touched, since it fills the @BindView fields and
        // mainBlack.
        ButterKnife.bind(this);
        // The cast requires topBarFrame to sit inside a FrameLayout; any other parent would throw
        // ClassCastException here.
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topBarFrame.getLayoutParams();
        topLayoutParams.topMargin = StatusBarHelper.getStatusBarHeight();
        // The background frame covers the status bar plus a 48 dp bar: with a 72 px status bar and
        // 48 dp = 144 px, top_frame is 216 px tall.
        top_frame.getLayoutParams().height = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();
        // Height is screen width minus 24 dp, scaled by 179/351 in integer maths, multiplying
        // before dividing. Example: a 1080 px width with 24 dp = 72 px gives 1008 * 179 / 351 =
        // 514 px.
        int height = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(24)) * 179 / 351;
        sendBillImg.getLayoutParams().height = height;
        // Shared by the two smaller tiles: with 34 dp = 102 px on a 1080 px screen, 978 * 129 /
        // 341 = 369 px.
        int height2 = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(34)) * 129 / 341;
        writeRequestImg.getLayoutParams().height = height2;

        consultImg.getLayoutParams().height = height2;

        banner_img.getLayoutParams();
        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                finish();
            }
        });
        // The send-bill frame gets the same height as its image.
        sendBill.getLayoutParams().height = height;
        writeRequest.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                CommonHelper.startActivityWithLogin(ForBargainActivity.this, FillRequirementActivity.createIntent(ForBargainActivity.this));
            }
        });

        consult.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Ignores taps until a response with a service section has been loaded.
                if (solution == null || solution.service == null) {
                    return;
                }
                // Uses request code 1000; the result comes back through onActivityResult, which
                // sets resultOk for the next tap.
                CommonHelper.startActivityForResultWithLogin(ForBargainActivity.this, BargainDialogActivity.createIntent(hostContext, resultOk, solution.service.wx_qrcode, 0, sourceCode), 1000);

            }
        });

        sendBill.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                CommonHelper.startActivityWithLogin(ForBargainActivity.this, UploadListingActivity.newIntent(ForBargainActivity.this));
            }
        });
        caseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        caseList.addItemDecoration(new LineDecoration(0, 0, DisplayUtil.dpIntToPx(16), 0));
        caseAdapter = new CaseAdapter(new ArrayList<Solution.SolutionCase>());
        caseList.setAdapter(caseAdapter);

        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Opens the tapped case according to its content_type, passing its content and an
                // empty string.
                Solution.SolutionCase item = caseAdapter.getItem(position);
                CommonHelper.openContentByType(hostContext, item.content, item.content_type, "");

            }
        });
        // Fades in the top bar and tints the back icon as the page scrolls
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly over the first 70 dp of scroll and is clamped at 1: with 70
                // dp = 210 px, scrollY 105 gives 0.5 and scrollY 300 gives 1.
                float alpha = (float) scrollY / (float) DisplayUtil.dpIntToPx(70);
                if (alpha > 1) {
                    alpha = 1;
                }
                top_bg.setAlpha(alpha);
                title.setAlpha(alpha);
                // The back icon is decoded on each scroll event and tinted by the same alpha,
                // moving from white at the top of the page to mainBlack once the bar is opaque.
                Bitmap backBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_return_black);
                BitmapDrawable bd = new BitmapDrawable(getResources(), backBitmap);
                uploadBack.setImageDrawable(DrawableUtil.tintDrawable(bd, (Integer) argbEvaluator.evaluate(alpha, Color.WHITE, mainBlack)));
            }
        });

        newNoticeLin.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // A null or empty array does nothing. One entry opens its solution directly with
                // startActivity, while several open the list through the login helper.
                if (CheckUtil.isArrayNotEmpty(serviceDealing)) {
                    if (serviceDealing.length == 1) {
                        startActivity(BargainSolutionActivity.newIntent(ForBargainActivity.this, serviceDealing[0]));
                    } else {
                        CommonHelper.startActivityWithLogin(ForBargainActivity.this, SchemeListActivity.newIntent(ForBargainActivity.this));
                    }
                }

            }
        });

    }

    /**
     * Field initialisers run at construction, so this evaluator exists before setupViews attaches
     * the scroll listener that uses it.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, and a result other than OK never clears an earlier true.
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
        return R.layout.activity_for_bargain;
    }
}
