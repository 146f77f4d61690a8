/*
 * Launch screen that, once the warm prompt and permission step passes, may show a cached splash
 * image with a three-second countdown. It may also log in again with stored credentials, then
 * opens either mall selection or the main screen. initData leads to initSplash, which either logs
 * in or schedules a delayed jump. countdown, the handler and jumpRunnable are shared across these
 * paths: a countdown of -1 means there is no countdown to wait for, so a finished login jumps at
 * once. onDestroy removes the pending runnables.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.igexin.sdk.PushManager;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.util.SystemUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.component.dialog.loading.WarmPromptAndPermissionDialogManager;

public class LoadingActivity extends BaseActivity {
    /**
     * Bound to the looper of the thread that builds the activity, so the posted runnables run
     * there.
     */
    private Handler handler = new Handler();

    private LinearLayout splashLayout;
    private TextView countdownText;
    private Runnable countdownRunnable;
    private WarmPromptAndPermissionDialogManager permissionDialogManager;
    /**
     * Starts at 3; -1 marks a skipped or absent splash countdown.
     */
    private int countdown = 3;
    /**
     * Posted by scheduleJump and removed on skip and in onDestroy.
     */
    private Runnable jumpRunnable = new Runnable() {
        public void run() {
            jumpToNext();
        }
    };

    private void initSplash() {
        splashLayout = findViewById(R.id.splash_layout);
        countdownText = findViewById(R.id.loading_countdown);
        // Ticks once a second after the first post: 3 shows as 2, 1, 0, and posting stops at 0.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdown--;
                countdownText.setText(countdown + "");
                if(countdown > 0) {
                    handler.postDelayed(countdownRunnable, 1000);
                }
            }
        };


        // Auto-login needs a current user with both phone and pass set.
        boolean autoLogin = MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().phone) && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().pass);
        if(MyApplication.appCache != null && CheckUtil.isStringNotEmpty(MyApplication.appCache.getSplash())){
            // 启动图格式：类型,内容,图片地址
            String[] splash = MyApplication.appCache.getSplash().split(",");
            // Other part counts show no splash yet keep countdown at 3, so the jump waits for
            // scheduleJump's delay.
            if(splash.length == 3){
                final ImageView splashImage = (ImageView) findViewById(R.id.splash_img);
                final String contentType = splash[0];
                final String contentValue = splash[1];
                String imageUrl = splash[2];
                Glide.with(MyApplication
                        .getInstance())
                        .asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                            Object o,
                            Target<Bitmap> target,
                            boolean b) {
                        // Returning false leaves failure handling to Glide's normal path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap,
                            Object o,
                            Target<Bitmap> target,
                            DataSource dataSource,
                            boolean b) {
                        // Returning true below stops Glide from setting the bitmap, so it is set
                        // here.
                        splashImage.setImageBitmap(bitmap);
                        ViewGroup.LayoutParams params = splashImage.getLayoutParams();
                        // Scales height to screen width by aspect ratio, e.g. width 1080 with a
                        // 750x1334 bitmap gives 1080*1334/750 = 1920.
                        int imgHeight = DisplayUtil.getScreenWidth() * bitmap.getHeight() / bitmap
                                .getWidth();
                        params.height = imgHeight;
                        int topLayoutHeight = findViewById(R.id.loading_main).getHeight();
                        findViewById(R.id.view_countdown_text).setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = findViewById(R.id.view_countdown_text)
                                .getLayoutParams();
                        // With a 2000 px top layout, an image over 1760 leaves a 240 px strip; a
                        // 1500 px image leaves 500 px.
                        if (imgHeight > topLayoutHeight * 88 / 100) {
                            layoutParams.height = topLayoutHeight * 12 / 100;
                        } else {
                            layoutParams.height = topLayoutHeight - imgHeight;
                        }
                        findViewById(R.id.view_countdown_text).setLayoutParams(layoutParams);
                        return true;
                    }
                }).into(splashImage);
                splashLayout.setVisibility(View.VISIBLE);
                // Starts the countdown one second after the splash appears.
                handler.postDelayed(countdownRunnable, 1000);
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the splash opens the main screen and then the splash's target,
                        // built from its first two fields.
                        Banner banner = new Banner();
                        banner.content = contentValue;
                        banner.content_type = contentType;
                        startActivity(MainActivity.createIntent(LoadingActivity.this));
                        CommonHelper.openBanner(LoadingActivity.this, banner, "");
                        finish();
                    }
                });
            }
        }else{
            // Without a splash the countdown is skipped. The next screen opens at once unless
            // auto-login below must finish first.
            countdown = -1;
            // Clears any pending tick and jump before possibly jumping now.
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacks(jumpRunnable);
            if (!autoLogin) {
                jumpToNext();
            }
        }


        // Push is initialized before its client id is read for login.
        PushManager.getInstance().initialize(getApplicationContext());

        if(autoLogin) {
            String cid = PushManager.getInstance().getClientid(hostContext);
            // Stored phone, pass and ticket are sent with the push client id.
            login(MyApplication.getCurrentUser().phone, MyApplication.getCurrentUser().pass, MyApplication.getCurrentUser().ticket, cid);
        }else{
            // Also runs when jumpToNext already ran above; onDestroy removes that pending jump.
            scheduleJump();
        }

        // 点击跳过倒计时，直接进入下一页
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also stops the countdown and makes a login still running jump as soon as it
                // returns.
                countdown = -1;
                handler.removeCallbacks(countdownRunnable);
                handler.removeCallbacks(jumpRunnable);
                jumpToNext();
            }
        });
    }

    /**
     * The type and id extras are passed on by jumpToNext to the main screen.
     */
    public static Intent newIntent(Context context, String type, String id) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, LoadingActivity.class);
        intentBuilder.putString("type",type);
        intentBuilder.putString("id",id);
        return intentBuilder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    private void login(String phone, String pass, String ticket, String cid) {
        ApiSubscriber<User> loginSubscriber = new ApiSubscriber<User>(this) {
            @Override
            public void onNext(User user) {
                if (user != null) {
                    // The returned session code is saved both globally and in this screen's
                    // sourceCode, which jumpToNext passes on.
                    AppConstants.sessionCache = sourceCode = user.sc;
                    // Keeps the password from the saved profile in place of the one in the
                    // response before saving it again.
                    user.pass = User.stringToUser(PrefsUtil.getString(AppConstants.userInfoKey, "")).pass;
                    PrefsUtil.putString(AppConstants.userInfoKey, User.userToString(user));
                    // Without a splash countdown the next screen has waited only for this login.
                    if (countdown < 0 && !isFinishing()) {
                        jumpToNext();
                    } else {
                        // With a splash the jump comes 3 s after login completes.
                        scheduleJump();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed login clears the area id and sends the user to the relogin screen.
                MyApplication.appCache.setAreaId("");
                startActivity(LoginActivity.createReloginIntent(LoadingActivity.this, false));
                finish();
                super.onError(throwable);
            }
        };
        ApiRequest<User> loginRequest = new ApiRequest<>(loginSubscriber);
        // Sends the WLAN MAC address, ticket and current session value with the credentials.
        ApiClient.getInstance().loginByPassword(loginRequest, phone, pass, cid, SystemUtil.getWlanMacAddress(), ticket, AppConstants.sessionCache);
        compositeDisposable.add(loginRequest);
    }

    private void jumpToNext() {
        // No area id leads to mall selection with "Login"; otherwise the main screen gets the
        // launch extras and sourceCode.
        if (TextUtils.isEmpty(MyApplication.areaId)) {
            startActivity(SelectMallActivity.newIntent(hostContext, "Login"));
            finish();
        } else {
            if (getIntent() != null) {
                startActivity(MainActivity.createTypedIntent(hostContext,
                                getIntent().getStringExtra("type"),
                                getIntent().getStringExtra("id"),
                                sourceCode));
            } else {
                startActivity(MainActivity.createScIntent(hostContext, sourceCode));
            }
            finish();
        }
    }

    private void scheduleJump() {
        // 3000 ms matches the three one-second countdown ticks.
        handler.postDelayed(jumpRunnable, 3000);
    }

    @Override
    protected void initData() {
        // initSplash runs either at once when checkWarmPrompt returns true or later through
        // onPermitted.
        permissionDialogManager = new WarmPromptAndPermissionDialogManager(this, new WarmPromptAndPermissionDialogManager.PermissionCallback() {
            @Override
            public void onPermitted() {
                initSplash();
            }
        });
        if (permissionDialogManager.checkWarmPrompt()) {
            initSplash();
        }
    }

    @Override
    protected void initView() {
        StatusBarHelper.setFullScreenLayout(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is full screen before the base class sets up the
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarHelper.enableDisplayCutout(this);
        super.onCreate(savedInstanceState);
        // When this screen is not the task's first activity it closes instead of running the
        // launch flow.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both runnables stops a delayed tick or jump from firing after destroy.
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacks(jumpRunnable);
        }
        handler = null;
        countdownRunnable = null;
        jumpRunnable = null;
        splashLayout = null;
        countdownText = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the manager's own request code finishes the permission check.
        if (WarmPromptAndPermissionDialogManager.permissionRequestCode == requestCode) {
            permissionDialogManager.finishPermissionCheck();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A check left pending is completed when the screen comes back to the front.
        if (permissionDialogManager.isPending()) {
            permissionDialogManager.finishPermissionCheck();
        }
    }
}
