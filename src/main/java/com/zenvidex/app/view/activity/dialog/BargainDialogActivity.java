/*
 * Shows a dialog-style screen anchored to the bottom of the display that lets the user book an
 * appointment or open a mini program QR code. A caller builds the launch intent with createIntent.
 * initView then binds views, sizes the window, reads the extras and wires the buttons. Tapping the
 * appointment button sends one of three booking requests, chosen by the type extra. On success the
 * button turns grey, alreadyBooked is set and RESULT_OK is returned to the caller. Tapping the
 * blank area or the close icon finishes the screen without setting a result.
 */
package com.zenvidex.app.view.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.WechatMiniProgramHelper;
import com.zenvidex.app.view.activity.BaseActivity;

import java.util.HashMap;

public class BargainDialogActivity extends BaseActivity {

    @BindView(R.id.blank)
    View blankView;

    @BindView(R.id.phone_appointment)
    TextView phone_appointment;

    @BindView(R.id.to_wax)
    TextView to_wax;

    @BindView(R.id.close)
    ImageView close;

    private String qrCode;

    private int type;
    private boolean alreadyBooked;

    /**
     * Packs the launch extras; the keys "already", "qr_code" and "type" must match the ones
     * initView reads back.
     */
    public static Intent createIntent(Context context, boolean alreadyBooked, String qrCode, int type, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, BargainDialogActivity.class);
        builder.putSerializable("already", alreadyBooked);
        builder.putString("qr_code", qrCode);
        builder.putInt("type", type);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargain_dialog;
    }

    @Override
    protected void initView() {
        // Binding must run before setupWindow and the listener calls below, because those use the
        // bound view fields.
        ButterKnife.bind(this);
        setupWindow();
        blankView.setOnClickListener(v -> finish());
        close.setOnClickListener(v -> finish());

        // An absent "type" extra falls back to 0, which is the saveSaleSolutionRequest path.
        qrCode = getIntent().getStringExtra("qr_code");
        alreadyBooked = getIntent().getBooleanExtra("already", false);
        type = getIntent().getIntExtra("type", 0);

        // A screen opened as already booked shows the booked state at once and never gets an
        // appointment click listener.
        if (alreadyBooked) {
            phone_appointment.setBackground(DrawableUtil.createSolidBackground("#DADADA", 23));
            phone_appointment.setText("已预约");
        } else {
            phone_appointment.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Rechecked on every click because a successful booking sets alreadyBooked to
                    // true while this listener stays attached, so later taps send no second
                    // request.
                    if (!alreadyBooked) {
                        bookAppointment();
                    }
                }
            });
        }

        to_wax.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // qrCode is the extra read above and is null if the caller passed none.
                WechatMiniProgramHelper.openMiniProgramQrcode(BargainDialogActivity.this, qrCode);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 按类型调用对应的预约接口
     */
    private void bookAppointment() {
        // Type 1 books through saveDecorationRequest and type 0 through saveSaleSolutionRequest.
        // Any other value, such as 2 or -1, goes through saveBusinessRequest. All three branches
        // share the same success handling.
        if (type == 1) {
            ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
                @Override
                public void onNext(Boolean data) {
                    // On success the button switches to the grey booked look, and RESULT_OK tells
                    // the launching screen a booking was made; this screen itself stays open.
                    ToastUtil.showAppToast("预约成功");
                    phone_appointment.setBackground(DrawableUtil.createSolidBackground("#DADADA", 23));
                    phone_appointment.setText("已预约");
                    alreadyBooked = true;
                    setResult(RESULT_OK);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are left to the base subscriber handling; the button keeps its
                    // listener and alreadyBooked stays false, so the user can retry.
                    super.onError(e);
                }
            };

            ApiRequest<Boolean> apiRequest = new ApiRequest<>(subscriber);
            // With no logged-in user an empty session string is sent instead of reading a field
            // from null.
            String sess = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
            ApiClient.getInstance().saveDecorationRequest(apiRequest, new HashMap<>(), "1", MyApplication.areaId, sourceCode, sess);
        } else if (type == 0) {
            ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
                @Override
                public void onNext(Boolean data) {
                    ToastUtil.showAppToast("预约成功");
                    phone_appointment.setBackground(DrawableUtil.createSolidBackground("#DADADA", 23));
                    phone_appointment.setText("已预约");
                    alreadyBooked = true;
                    setResult(RESULT_OK);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };

            ApiRequest<Boolean> apiRequest = new ApiRequest<>(subscriber);
            String sess = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
            ApiClient.getInstance().saveSaleSolutionRequest(apiRequest, "", "", "", "1", "", "", "", "", sourceCode, sess);
        } else {
            ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
                @Override
                public void onNext(Boolean data) {
                    ToastUtil.showAppToast("预约成功");
                    phone_appointment.setBackground(DrawableUtil.createSolidBackground("#DADADA", 23));
                    phone_appointment.setText("已预约");
                    alreadyBooked = true;
                    setResult(RESULT_OK);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };

            ApiRequest<Boolean> apiRequest = new ApiRequest<>(subscriber);
            String sess = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
            ApiClient.getInstance().saveBusinessRequest(apiRequest, "1", MyApplication.areaId, sourceCode, sess);
        }

    }

    /**
     * 配置窗口样式，使其宽度为全屏并贴底显示
     */
    private void setupWindow() {
        Window window = getWindow();
        // 设置根视图的 padding，避开导航栏
        int navHeight = NavigationBarUtil.getNavigationBarHeight(this);
        // Bottom padding equal to the navigation bar height keeps the bottom-anchored content from
        // sitting under that bar.
        window.getDecorView().setPadding(0, 0, 0, navHeight);

        // Full width, content height and bottom gravity place the window as a sheet along the
        // bottom edge; the attributes must be written back with setAttributes for the changes to
        // apply.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
