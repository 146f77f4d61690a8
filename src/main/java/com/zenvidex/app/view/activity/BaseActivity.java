/*
 * Base for the app's screens, running a fixed order in onCreate: font scale, status bar icons, the
 * extra_sc source code, the subscription holder, handleIntent, the layout from getLayoutId, then
 * initView and initData. Over its lifetime it holds the Rx subscriptions, an optional bound view
 * model, a lazily built progress dialog and the WebSocketService intent. It releases these in
 * onDestroy. Subclasses share its paging state: currentPage starts at 1, totalPage is filled from
 * responses, and hasMorePages compares the two.
 */
package com.zenvidex.app.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.janmart.jianmate.viewmodel.base.BaseViewModel;
import com.zenvidex.app.model.eventbus.GoodsHomeScanPermissionGrantedEB;
import com.zenvidex.app.model.throwable.UnableStartServiceException;
import com.zenvidex.app.service.WebSocketService;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.SystemUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.component.titlebar.TitleBar;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and unsubscribed in onDestroy, so subscriptions added through
     * addDisposable end with the activity.
     */
    @Deprecated
    public CompositeSubscription compositeDisposable;

    protected int totalPage;
    protected String sourceCode = "";
    private Intent serviceIntent;
    private BaseViewModel viewModel;
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;
    private TitleBar titleBar;
    protected Context hostContext;

    protected int currentPage = 1;

    /**
     * Before onCreate has created the holder, the subscription is not tracked and will not be
     * unsubscribed on destroy.
     */
    public void addDisposable(Subscription disposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * totalPage stays 0 until a response sets it, so this is false before the first load. With
     * totalPage 3, pages 1 to 3 are allowed; once the third load moves currentPage to 4, this
     * returns false.
     */
    protected boolean hasMorePages() {
        return currentPage <= totalPage;
    }

    public ProgressDialog getProgressDialog() {
        // Built once and reused. onDestroy dismisses it and clears the field, so a later call
        // builds a fresh dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候...");
        }
        return progressDialog;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public TitleBar getTitleBar() {
        if (titleBar != null) {
            return titleBar;
        }
        return TitleBar.fromActivity(this);
    }

    /**
     * Walks three hidden InputMethodManager fields and nulls each one that holds a view from this
     * context, so the manager no longer points at the finished activity. It stops at the first
     * view from another context, or on any reflection failure such as a field missing on this
     * platform version. Null or non-View values are skipped.
     */
    private void clearInputMethodLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field = null;
        Object value = null;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                field = imm.getClass().getDeclaredField(fieldName);
                if (field.isAccessible() == false) {
                    field.setAccessible(true);
                }
                value = field.get(imm);
                if (value != null && value instanceof View) {
                    View view = (View) value;
                    if (view.getContext() == context) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                break;
            }
        }
    }

    /**
     * 根据布局文件，获取视图
     *
     * @return 视图ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图，主要是初始化View变量、绑定监听和设置参数
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * Empty by default. It is called after request 301 returns RESULT_OK and by
     * BaseLoadingActivity's empty-state action, so subclasses reload here.
     */
    protected void loadData() {

    }

    /**
     * Runs in onCreate before setContentView, so overrides may read extras but must not touch
     * views.
     */
    protected void handleIntent(@NonNull Intent intent) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301 && resultCode == RESULT_OK) {
            loadData();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemUtil.resetFontScale(this);
        StatusBarHelper.setTranslucentStatusBar(this, true);
        // getStringExtra returns null when the extra is absent, so sourceCode can end up null
        // despite its "" default.
        sourceCode = getIntent().getStringExtra("extra_sc");
        hostContext = this;
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeSubscription();
        }
        if (getIntent() != null)
            handleIntent(getIntent());
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is gone before the activity is
        // torn down.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
        clearInputMethodLeak(this);
        if (compositeDisposable != null) {
            // Ends every request the holder still tracks, so their callbacks do not reach this
            // activity's views after it is destroyed.
            compositeDisposable.unsubscribe();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (viewModel != null) {
            getLifecycle().removeObserver(viewModel);
        }
        // Clears Glide's in-memory image cache for the whole app, not only this screen's images.
        Glide.get(getApplicationContext()).clearMemory();
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent, so later getIntent calls see the new one; handleIntent
        // is not called again.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the camera asked for by the home screen's scan button, which then scans.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new GoodsHomeScanPermissionGrantedEB(true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, and the last intent returned is kept for stopSocketService. If
            // launch throws IllegalStateException, the error is logged and reported to the crash
            // service instead of crashing, and serviceIntent keeps its previous value.
            serviceIntent = WebSocketService.launch(this);
        } catch (IllegalStateException exception) {
            Logger.logException(exception);
            CrashReport.postCatchedException(new UnableStartServiceException(exception.getMessage()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void resetPage() {
        this.currentPage = 1;
    }

    /**
     * Stores the view model and shows its toast messages while this activity is alive. It also
     * gives the model the activity and registers it as a lifecycle observer, which onDestroy
     * removes. The return is an unchecked cast, so a wrong T fails at the caller with
     * ClassCastException; a null argument returns null.
     */
    public <T> T bindViewModel(final BaseViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            viewModel.getToastMessage().observe(this, message -> ToastUtil.showLongToast(this, message));
            viewModel.setActivity(this);
            getLifecycle().addObserver(viewModel);
        }
        return (T) viewModel;
    }

    public void stopSocketService() {
        if (this.serviceIntent != null) {
            this.stopService(this.serviceIntent);
        }
    }

    /**
     * Only an EditText counts; any other view, or null, returns false. The bounds are strict: with
     * the field at (10, 100) and sized 200 by 50, x 10 or y 150 counts as outside, while (11, 101)
     * is inside.
     */
    public boolean isTouchOutsideView(View currentFocus, MotionEvent ev) {
        if (currentFocus != null && currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + currentFocus.getHeight(), right = left + currentFocus.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
