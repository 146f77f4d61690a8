/*
 * Shows an image from a URL in one of three layouts, chosen by which intent extras are present. It
 * then lets the window close on an outside touch and raises screen brightness to full. With no
 * security code but a code, the framed layout shows the image and a "name: code" line. With
 * neither, a plain image fills a window sized to 16:9. With a security code, the framed layout
 * also shows that code and, if present, the "name: code" line. All of this happens in initView;
 * initData and loadData do nothing.
 */
package com.zenvidex.app.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

public class QrcodeImageActivity extends BaseActivity {

    private void setupWindowLayout() {
        Window window = getWindow();
        View view = window.getDecorView();

        // The padding is in raw pixels, not dp, and is applied to the left and right of the decor
        // view.
        int padding = 100;
        view.setPadding(padding, 0, padding, 0);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;        //屏幕宽（像素）

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // The height keeps a 16:9 ratio to the width left after padding. A 1080 px wide screen
        // gives (1080 - 200) * 9 / 16 = 495 px.
        lp.height = (screenWidth - padding * 2) * 9 / 16; // 高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * "code" and "CODE" are distinct keys: the lowercase one carries code and the uppercase one
     * carries security.
     */
    public static Intent buildIntent(Context context, String hxNo, String code, String security, String url) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, QrcodeImageActivity.class);
        intentBuilder.putString("url", url);
        intentBuilder.putString("name", hxNo);
        intentBuilder.putString("code", code);
        intentBuilder.putString("CODE", security);
        return intentBuilder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_image;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        String security = getIntent().getStringExtra("CODE");
        String hxNo = getIntent().getStringExtra("name");
        String code = getIntent().getStringExtra("code");

        SmartImageView smartImageView = findViewById(R.id.qrcode_image_iv);
        LinearLayout qrcodeCaLl = findViewById(R.id.qrcode_image_ca_ll);
        SmartImageView qrcodeCaIv = findViewById(R.id.qrcode_image_ca_iv);
        TextView qrcodeCaSecurityTv = findViewById(R.id.qrcode_image_ca_code_tv);
        TextView qrcodeCaHxNo = findViewById(R.id.qrcode_image_ca_hx_tv);
        // Branch order matters. This first test needs both an empty security and a non-empty code,
        // so the next branch only sees an empty security together with an empty code.
        if (CheckUtil.isEmpty(security)&& CheckUtil.isStringNotEmpty(code)) {
            // The square's side is the screen width less 160 dp, and the margins set below take 60
            // dp of that.
            int qrcodeCaSize = DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(160);
            LinearLayout.LayoutParams qrCaLp = new LinearLayout.LayoutParams(qrcodeCaSize, qrcodeCaSize);
            qrCaLp.setMargins(DisplayUtil.dpIntToPx(30), DisplayUtil.dpIntToPx(15), DisplayUtil.dpIntToPx(30), 0);
            qrcodeCaLl.setVisibility(View.VISIBLE);
            smartImageView.setVisibility(View.GONE);
            qrcodeCaIv.setLayoutParams(qrCaLp);
            qrcodeCaIv.setImageUrl(url);
            // INVISIBLE rather than GONE, so the empty security line still takes up its space.
            qrcodeCaSecurityTv.setVisibility(View.INVISIBLE);
            findViewById(R.id.qrcode_security_code_ll).setVisibility(View.GONE);
            qrcodeCaHxNo.setText(hxNo+": "+code);
        } else if (CheckUtil.isEmpty(security)) {
            qrcodeCaLl.setVisibility(View.GONE);
            smartImageView.setVisibility(View.VISIBLE);

            // Only the plain layout resizes the window.
            setupWindowLayout();

            smartImageView.setImageUrl(url);
        } else {
            int qrcodeCaSize = DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(160);
            LinearLayout.LayoutParams qrCaLp = new LinearLayout.LayoutParams(qrcodeCaSize, qrcodeCaSize);
            qrCaLp.setMargins(DisplayUtil.dpIntToPx(30), DisplayUtil.dpIntToPx(15), DisplayUtil.dpIntToPx(30), 0);
            qrcodeCaLl.setVisibility(View.VISIBLE);
            smartImageView.setVisibility(View.GONE);
            qrcodeCaIv.setLayoutParams(qrCaLp);
            qrcodeCaIv.setImageUrl(url);
            qrcodeCaSecurityTv.setText("核销码:" + security);
            if (CheckUtil.isStringNotEmpty(code)) {
                qrcodeCaHxNo.setText(hxNo+": "+code);
            } else {
                // Without a code, the name line is removed.
                qrcodeCaHxNo.setVisibility(View.GONE);
            }
        }

        // Touching outside the window closes the activity.
        this.setFinishOnTouchOutside(true);

        // Adding 1 always ends in full brightness, because every starting value is at least 0.01
        // and the sum is then clamped to 1.0.
        adjustBrightness(1);
    }

    /**
     * @param brightness  亮度更改值(0-1f)，负值为变暗。
     */
    private void adjustBrightness(float brightness) {
        // The attributes are read through the window of hostContext, but below they are written
        // back to this activity's window.
        WindowManager.LayoutParams lp = ((Activity) hostContext).getWindow().getAttributes();
        float currentBrightness = lp.screenBrightness;//0-1.0f
        // A value at or below zero, such as the -1 that means no override, starts from 0.5. For
        // example, -1 becomes 0.5, adding 1 gives 1.5, and that is clamped to 1.0.
        if (currentBrightness <= 0) {
            currentBrightness = 0.5f;
        } else if (currentBrightness < 0.01f) {
            currentBrightness = 0.01f;
        }
        // 最大亮度为1
        lp = ((Activity) hostContext).getWindow().getAttributes();
        lp.screenBrightness = currentBrightness + brightness;
        // The result is kept between 0.01 and 1.0, so a negative change never turns the screen
        // fully dark.
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

}
