/*
 * Shows a scrolling design-help home screen. loadData requests a DecorationUidata for the current
 * area and session, then fills a banner image, a horizontal list of design cases and two paged
 * sliders of designers and companies, hiding each section whose list is empty. setupViews binds
 * the views, places the top bar below the status bar, fades that bar in as the page scrolls and
 * wires the back, consult, request and find buttons. The loaded data is kept in decorationData for
 * the consult button, and any OK activity result sets resultOk, which later consult taps pass on.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.dialog.BargainDialogActivity;
import com.zenvidex.app.view.adapter.help.DesignCaseAdapter;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.section.CompanyListSlider;
import com.zenvidex.app.view.component.section.DesignerListSlider;

import java.util.ArrayList;
import java.util.List;

public class HelpDesignActivity extends BaseLoadingActivity {
  private boolean resultOk;
  @BindView(R.id.send_request)
  LinearLayout send_request;
  @BindView(R.id.designer_banner_lin)
  LinearLayout designer_banner_lin;
  @BindView(R.id.jigou_banner_lin)
  LinearLayout jigou_banner_lin;
  @BindView(R.id.case_lin)
  LinearLayout caseLin;
  @BindView(R.id.case_list)
  RecyclerView caseList;
  @BindView(R.id.find_design)
  LinearLayout findDesign;
  @BindView(R.id.designer_banner)
  InfiniteIndicatorLayout designerBanner;
  @BindView(R.id.jigou_banner)
  InfiniteIndicatorLayout jigouBanner;
  @BindView(R.id.banner_img)
  SmartImageView banner_img;
  @BindView(R.id.consult)
  LinearLayout consult;
  @BindView(R.id.scroll)
  NestedScrollView scroll;
  @BindView(R.id.top_bg)
  View topBg;
  @BindView(R.id.upload_back)
  ImageView uploadBack;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.top_bar_frame)
  FrameLayout topBarFrame;
  @BindView(R.id.top_frame)
  FrameLayout topFrame;
  /**
   * Stays null until a non-null response arrives, and consult taps do nothing until then. A null
   * response leaves the previous value in place.
   */
  private DecorationUidata decorationData;
  /**
   * Created in setupViews and filled in onNext, so setupViews must have run before a response
   * arrives.
   */
  private DesignCaseAdapter designCaseAdapter;

  @Override
  protected int getExtraLayoutId() {
    return 0;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_help_design_home;
  }

  @Override
  protected void onContentInflated() {

  }

  @Override
  protected void initData() {
    loadData();
  }

  @Override
  protected void loadData() {
    ApiSubscriber<DecorationUidata> subscriber = new ApiSubscriber<DecorationUidata>(this) {
      @Override
      public void onNext(DecorationUidata data) {
        // Content is shown even when data is null, in which case every section stays as it was.
        showContent();
        if (data != null) {
          decorationData = data;
          // Without a banner object, the image view keeps whatever it showed before.
          if (data.banner != null) {
            banner_img.loadWithScaleTypeOnly(data.banner.pic, ImageView.ScaleType.CENTER_CROP);
          }

          // Each section is shown or hidden on its own, so a partial response still shows its
          // non-empty parts.
          if (CheckUtil.isListNotEmpty(data.design_case)) {
            caseLin.setVisibility(View.VISIBLE);
            designCaseAdapter.setNewData(data.design_case);
          } else {
            caseLin.setVisibility(View.GONE);
          }

          if (CheckUtil.isListNotEmpty(data.designer)) {
            designer_banner_lin.setVisibility(View.VISIBLE);
            populateDesignerBanner(data.designer);
          } else {
            designer_banner_lin.setVisibility(View.GONE);
          }

          if (CheckUtil.isListNotEmpty(data.decoration_company)) {
            jigou_banner_lin.setVisibility(View.VISIBLE);
            populateCompanyBanner(data.decoration_company);
          } else {
            jigou_banner_lin.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onError(Throwable t) {
        // The empty state is shown before the superclass handles the error.
        showEmpty();
        super.onError(t);
      }
    };
    // When no user is signed in, the session passed is an empty string rather than null.
    String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
    ApiRequest apiRequest = new ApiRequest<>(subscriber);
    ApiClient.getInstance().fetchDecorationUi(apiRequest, MyApplication.areaId, session);
  }

  private void populateDesignerBanner(List<DecorationUidata.DesignerShow> designerShowList) {
    // Old slides are removed first, so a reload replaces the previous pages instead of appending
    // to them.
    designerBanner.removeAllSliders();
    // one slide per group of three designers
    int pages = designerShowList.size() / 3;
    // Rounds the page count up. For 7 designers, 7/3 gives 2 full pages and the remainder of 1
    // adds a third, so there are 3 pages.
    if (designerShowList.size() % 3 > 0) {
      pages++;
    }
    for (int i = 0; i < pages; i++) {
      // Page i covers indexes from i*3 up to, but not including, min((i+1)*3, size). With 7 items
      // that gives 0-2, 3-5 and 6.
      int pageEnd = i + 1;
      pageEnd = pageEnd * 3;
      if (pageEnd > designerShowList.size()) {
        pageEnd = designerShowList.size();
      }
      List<DecorationUidata.DesignerShow> shows = new ArrayList<>();
      for (int j = i * 3; j < pageEnd; j++) {
        shows.add(designerShowList.get(j));
      }
      DesignerListSlider slider = new DesignerListSlider(hostContext);
      slider.setDesigners(shows);
      designerBanner.addSlider(slider);
    }
    // The indicator is placed and the slider started only after all pages have been added.
    designerBanner.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    designerBanner.start();
  }

  private void populateCompanyBanner(List<DecorationUidata.DecorationCompany> decorationCompanyList) {
    jigouBanner.removeAllSliders();
    // one slide per group of three companies
    int pages = decorationCompanyList.size() / 3;
    // Same paging as populateDesignerBanner: 4 companies give pages [0,3) and [3,4).
    if (decorationCompanyList.size() % 3 > 0) {
      pages++;
    }
    for (int i = 0; i < pages; i++) {
      int pageEnd = i + 1;
      pageEnd = pageEnd * 3;
      if (pageEnd > decorationCompanyList.size()) {
        pageEnd = decorationCompanyList.size();
      }
      List<DecorationUidata.DecorationCompany> companies = new ArrayList<>();
      for (int j = i * 3; j < pageEnd; j++) {
        companies.add(decorationCompanyList.get(j));
      }
      CompanyListSlider slider = new CompanyListSlider(hostContext);
      slider.setCompanies(companies);
      jigouBanner.addSlider(slider);
    }
    jigouBanner.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    jigouBanner.start();
  }

  @Override
  protected void setupViews() {
    // The full-screen layout lets content draw under the transparent status bar, which is why the
    // top bar is pushed down below.
    StatusBarHelper.setFullScreenLayout(this);
    StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
    // Binding must come before any view field is used below.
    ButterKnife.bind(this);
    ((FrameLayout.LayoutParams) topBarFrame.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight();
    // The top frame spans the status bar plus a 48dp bar, so it always covers both.
    topFrame.getLayoutParams().height = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();

    caseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    caseList.addItemDecoration(new LineDecoration(0, 0, DisplayUtil.dpIntToPx(13), 0));
    designCaseAdapter = new DesignCaseAdapter(new ArrayList<>());
    caseList.setAdapter(designCaseAdapter);
    designCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The item is read back from the adapter by position, so it matches the list that onNext
        // last set.
        Solution.SolutionCase item = designCaseAdapter.getItem(position);
        CommonHelper.openContentByType(hostContext, item.content, item.content_type, "");
      }
    });

    // fade the top bar in over the first 70dp of scrolling
    scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The ratio grows linearly with scroll, so 35dp of scroll gives 0.5. Past 70dp the ratio
        // exceeds 1 and the branch below clamps alpha to 1.
        float alphaIn = (float) scrollY / DisplayUtil.dpIntToPx(70);
        if (alphaIn <= 1) {
          topBg.setAlpha(alphaIn);
          title.setAlpha(alphaIn);
        } else {
          topBg.setAlpha(1);
          title.setAlpha(1);
        }
      }
    });

    uploadBack.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        finish();
      }
    });

    consult.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        // Until a load supplies a service entry, the tap does nothing. The started activity
        // reports back under request code 1000 to onActivityResult.
        if (decorationData != null && decorationData.service != null) {
          CommonHelper.startActivityForResultWithLogin(HelpDesignActivity.this, BargainDialogActivity.createIntent(hostContext, resultOk,
              decorationData.service.wx_qrcode, 1, sourceCode), 1000);
        }
      }
    });

    send_request.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        // This button and findDesign both go through startActivityWithLogin and, unlike consult,
        // expect no result.
        CommonHelper.startActivityWithLogin(HelpDesignActivity.this, DesignRequestActivity.createIntent(HelpDesignActivity.this));
      }
    });

    findDesign.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        CommonHelper.startActivityWithLogin(HelpDesignActivity.this, FindDesignActivity.createIntent(HelpDesignActivity.this));
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request that returns OK sets resultOk, whatever its request code, and this class never
    // resets it. Later consult taps pass it to BargainDialogActivity.
    if (resultCode == RESULT_OK) {
      resultOk = true;
    }
  }
}
