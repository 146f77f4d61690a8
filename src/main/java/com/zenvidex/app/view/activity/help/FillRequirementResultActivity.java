/*
 * Shows a confirmation screen after a requirement is submitted, with a white status bar and its
 * own top bar; the back icon and the exit text both just finish the activity.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;

public class FillRequirementResultActivity extends BaseLoadingActivity {
    @BindView(R.id.exit)
    TextView exit;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;

    public static Intent createIntent(Context context){
        IntentBuilder builder=new IntentBuilder();
        builder.setTarget(context,FillRequirementResultActivity.class);
        return builder.build();
    }

    @Override
    protected void setupViews() {
        // The status bar is set up before the views are bound and the content is shown.
        StatusBarHelper.enableDisplayCutout(this);
        StatusBarHelper.setStatusBarColor(this,Color.WHITE);
        ButterKnife.bind(this);//绑定注解
        showContent();
        ((LinearLayout.LayoutParams)topBarFrame.getLayoutParams()).topMargin= StatusBarHelper.getStatusBarHeight();
        back.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        // Exit does the same as back, since the form screen has already finished itself before
        // this one opens.
        exit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_requirement_result;
    }

    @Override
    protected int getExtraLayoutId() {
        // Returns 0 where the form screen returns its toolbar layout; this screen draws its own
        // top bar in its content layout.
        return 0;
    }

}
