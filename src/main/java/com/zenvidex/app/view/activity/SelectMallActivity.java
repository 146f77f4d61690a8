/*
 * Lets the user pick a shopping mall, stores the choice app-wide and then opens MainActivity.
 * initView builds the list with an empty area list, and initData's loadAreas fetches the area
 * groups and rebuilds the list through initAdapter when the response has any. In the rebuilt list,
 * a header row and a section sidebar let the user jump between groups. handleIntent sets
 * fromLaunch from the "from" extra, and the title bar, the adapter and the back-press rule all
 * depend on it. So handleIntent must run before initView.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshGoodsHomeEB;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.model.response.AreaAll;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.adapter.SelectCityAdapter;
import com.zenvidex.app.view.adapter.baselistadapter.HeaderAndFooterWrapper;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyFloatingImageView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectMallActivity extends BaseActivity {

    private TextView locatingText;
    private View locatingContainer;
    private View errorView;

    /**
     * Area groups shown in the list. It starts empty, is replaced only by a non-empty server
     * response, and is cleared and nulled in onDestroy.
     */
    private List<AreaAll.AreaListBean> areaList = new ArrayList<>(3);
    private EasyRecyclerViewSidebar sidebar;
    private TextView sectionText;
    private EasyFloatingImageView floatingImage;
    private RelativeLayout floatContainer;
    private String fromSource;
    private EasyRecyclerView recyclerView;
    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * True only when the "from" extra is non-empty. Nothing in this class sets it back to false.
     */
    private boolean fromLaunch;

    /**
     * On success, a non-empty group list replaces areaList and rebuilds the adapter. An empty or
     * null list keeps the current data but still hides the error view.
     */
    private void loadAreas() {
        ApiSubscriber<AreaAll> nextListener = new ApiSubscriber<AreaAll>(this) {
            @Override
            public void onNext(AreaAll areaAll) {
                List<AreaAll.AreaListBean> tmpAreaList = areaAll.area_list;
                if (tmpAreaList != null && tmpAreaList.size() > 0) {
                    areaList = areaAll.area_list;
                    List<Area> malls = new ArrayList<>();
                    malls.addAll(AreaAll.getInnerMalls(areaList));
                    // With exactly one inner mall there is nothing to choose, so it is selected at
                    // once. This starts MainActivity and finishes this screen, though the adapter
                    // is still rebuilt below.
                    if (malls.size() == 1)
                        selectArea(malls.get(0));
                    initAdapter();
                }
                errorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                super.onError(e);
            }
        };

        ApiRequest2<AreaAll> request = new ApiRequest2<>(this, nextListener);
        ApiClient.getInstance().fetchAreaAll(request, AppConstants.sessionCache, "");

        // Tracked in the shared disposable container, so the request belongs to the activity's
        // subscription set.
        compositeDisposable.add(request);
    }

    /**
     * Each call makes a new adapter, wrapper and header view, and reassigns locatingText and
     * locatingContainer to the newest header. Any earlier setup of those views is lost.
     */
    private void initAdapter() {
        SelectCityAdapter adapter = new SelectCityAdapter(this, fromLaunch);
        final View headerView = LayoutInflater.from(this).inflate(R.layout.item_select_malls_header, null);
        locatingText = (TextView) headerView.findViewById(R.id.tv_loc);
        locatingContainer = headerView.findViewById(R.id.ll_loc_container);
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        wrapperAdapter.addHeaderView(headerView);
        // The sidebar only pays off with five or more groups: four groups hide it, five show it.
        if (areaList.size() >= 5) {
            sidebar.setVisibility(View.VISIBLE);
        } else {
            sidebar.setVisibility(View.GONE);
        }
        if (recyclerView != null) recyclerView.setAdapter(wrapperAdapter);
        sidebar.setFloatView(floatContainer);
        sidebar.setOnTouchSectionListener(new EasyRecyclerViewSidebar.OnSectionTouchListener() {
            @Override
            public void onTouchSection(int sectionIndex, SidebarBase section) {
                sectionText.setVisibility(View.VISIBLE);
                floatingImage.setVisibility(View.INVISIBLE);
                sectionText.setText(section.label);
                // A header offset is added to every section index except the last. For example,
                // with 6 groups and one header, index 2 becomes 3, while index 5 stays 5. The
                // result is then mapped to an adapter position by getPositionForSection. areaList
                // is read when the touch happens, not when the listener is made.
                int totalPos = sectionIndex;
                if (sectionIndex < areaList.size() - 1) {
                    totalPos = sectionIndex + wrapperAdapter.getHeaderCount();
                }
                scrollToPosition(adapter.getPositionForSection(totalPos));
            }

            @Override
            public void onTouchItem(int sectionIndex, SidebarItem item) {

            }
        });
        // The data is set before the wrapper is notified and before the sections are built from
        // it. The sidebar labels therefore match the rows just shown.
        adapter.setList(areaList);
        wrapperAdapter.notifyDataSetChanged();
        sidebar.setSections(adapter.buildSections());
    }

    /**
     * Any non-empty fromSource makes the new screen behave as the launch-time picker: no back
     * arrow and the double-press exit.
     */
    public static Intent newIntent(Context context, String fromSource) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, SelectMallActivity.class);
        intentBuilder.putString("from", fromSource);
        return intentBuilder.build();
    }

    /**
     * Acts on the header from the latest initAdapter call, so it must run after initAdapter has
     * created locatingText and locatingContainer. The click listener is cleared while locating.
     */
    private void showLocating() {
        locatingText.setText("定位中...");
        locatingText.setTextColor(getResources().getColor(R.color.textGray));
        locatingText.setTextSize(12);
        locatingContainer.setVisibility(View.VISIBLE);
        locatingText.setOnClickListener(null);
    }

    /**
     * Puts the given adapter position at the top of the list, with zero offset, rather than merely
     * bringing it into view.
     */
    private void scrollToPosition(int position) {
        recyclerView.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    /**
     * A null item is ignored. Otherwise the id and name are written both to the static
     * MyApplication fields and to appCache. Both fromLaunch branches then open MainActivity, post
     * a home refresh event and finish this screen.
     */
    private void selectArea(Area item) {
        if (item != null) {
            MyApplication.areaId = item.id;
            MyApplication.areaName = item.name;
            MyApplication.appCache.setAreaId(item.id);
            MyApplication.appCache.setAreaName(item.name);
            Area.setUserInfo(item);
            if (fromLaunch) {
                startActivity(new Intent(hostContext, MainActivity.class));
                EventBus.getDefault().post(new RefreshGoodsHomeEB(true));
            } else {
                startActivity(new Intent(hostContext, MainActivity.class));
                EventBus.getDefault().post(new RefreshGoodsHomeEB(true));
            }
            finish();
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Zero makes the first press always
     * fall into the toast branch.
     */
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // When opened at launch, a second back press within 2 seconds exits
        if (CheckUtil.isStringNotEmpty(fromSource)) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t shows the toast. A press at t+1500 ms saves the cart count and
            // finishes. A press at t+2500 ms instead shows the toast again and restarts the
            // window.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtil.showLongToast(this, "请选择商城，再按一次，退出应用");
                lastBackPressTime = currentTime;
            } else {
                MyApplication.appCache.setCarNum(MyApplication.carNum);
                finish();
            }
        } else {
            finish();
        }
    }

    private void stopTasks() {
    }

    @Override
    protected void onDestroy() {
        // Views and lists are dropped after the base teardown. Callbacks that run later, such as
        // loadAreas handlers, touch these fields.
        super.onDestroy();
        stopTasks();
        errorView = null;
        locatingText = null;
        locatingContainer = null;
        areaList.clear();
        areaList = null;
        sidebar = null;
        sectionText = null;
        floatingImage = null;
        floatContainer = null;
        recyclerView = null;
        wrapperAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTasks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initData() {
        loadAreas();
    }

    @Override
    protected void initView() {
        initTitleBar("选择商场");
        recyclerView = (EasyRecyclerView) findViewById(R.id.recycler_view);
        sidebar = (EasyRecyclerViewSidebar) findViewById(R.id.easylist_sidebar);
        sectionText = (TextView) findViewById(R.id.tv_section);
        floatingImage = (EasyFloatingImageView) findViewById(R.id.iv_floating);
        floatContainer = (RelativeLayout) findViewById(R.id.floating_container);
        initAdapter();
        showLocating();
        errorView = findViewById(R.id.error_reconnect);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries the full area fetch.
                loadAreas();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra is read from getIntent(), not from the intent parameter.
        fromSource = getIntent().getStringExtra("from");
        if (CheckUtil.isStringNotEmpty(fromSource)) {
            fromLaunch = true;
        }
    }


    /**
     * 初始化标题栏
     *
     * @param title 标题
     */
    public void initTitleBar(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title);
        final ImageView leftIv = (ImageView) findViewById(R.id.ivLeft);
        titleTv.setText(title);

        // Hidden at launch, so the first mall choice cannot be skipped through the title bar.
        if (fromLaunch) {
            leftIv.setVisibility(View.GONE);
        } else {
            leftIv.setImageResource(R.mipmap.goback);
            leftIv.setVisibility(View.VISIBLE);
        }
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Both of the first two results must be granted. A shorter array or any denial opens
            // the settings prompt.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage("请授予应用位置权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens this package's app-details settings page so the permission
                                // can be granted by hand.
                                intent.setData(Uri.parse("package:com.zenvidex.app"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }
}
