/*
 * Shows a fixed confirmation after a design request is submitted, with no data to load. setupViews
 * binds the views, shows the content right away, moves the top bar below the status bar and sets
 * the three texts. Both the back icon and the exit label close the screen.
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

public class DesignRequirementResultActivity extends BaseLoadingActivity {


    @BindView(R.id.back)
    ImageView back;
    // top bar frame of the result layout
    @BindView(R.id.topBarFrame)
    FrameLayout topBarFrame;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.msg)
    TextView msg;


    /**
     * Opened by DesignRequestActivity after a successful submit; no extras are passed.
     */
    public static Intent createIntent(Context context) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, DesignRequirementResultActivity.class);
        return builder.build();
    }

    /**
     * Nothing is fetched; the page content is static.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void setupViews() {
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        // Content is shown immediately because loadData runs no request that could show it later.
        showContent();
        ((LinearLayout.LayoutParams) topBarFrame.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight();


        exit.setText("继续了解");
        tip.setText("提交成功");
        msg.setText("收到您的设计需求\n我们将尽快匹配专业设计师为您服务～");

        // The white status bar set above sits behind this offset top bar.
        back.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                finish();
            }
        });


        // Both buttons only finish, returning to whatever screen lies beneath this one.
        exit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_requirement_result;
    }

    /**
     * Returns 0, where DesignerListActivity returns its toolbar layout.
     */
    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void initData() {

    }
}
