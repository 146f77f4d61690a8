/*
 * Wraps a subclass's content layout in a fixed frame that has four mutually exclusive state views
 * (content, loading, empty, error) and an optional extra layout. After BaseActivity sets
 * activity_base_loading, initView inflates the content, shows loading and inflates the extra
 * layout. It then calls onContentInflated and finally setupViews. Subclasses then switch states
 * with showContent, showLoading, showEmpty and showError.
 */
package com.zenvidex.app.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;

public abstract class BaseLoadingActivity extends BaseActivity {

    private ViewGroup contentContainer;
    private ProgressBar loadingView;
    private View emptyView;
    private View errorView;
    private View[] stateViews;
    private View contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_loading;
    }

    @Override
    protected void initView() {
        contentContainer = findViewById(R.id.content_view_layout);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        errorView = findViewById(R.id.error_view);
        // showOnly hides every view in this array except the one it shows, so any new state view
        // must be added here.
        stateViews = new View[]{contentContainer, loadingView, emptyView, errorView};

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        layoutInflater.inflate(getContentLayoutId(), contentContainer, true);
        // The root of the content layout is taken from child 0 and is what getContentView returns.
        contentView = contentContainer.getChildAt(0);
        // Loading is shown first, so the content stays hidden until a subclass calls showContent.
        showLoading();

        inflateContent(layoutInflater);

        // The empty view's action goes back to loading and calls loadData again, which subclasses
        // override.
        findViewById(R.id.empty_action_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadData();
            }
        });

        // Runs last, after both layouts are inflated, so subclasses can bind or look up views from
        // either one.
        setupViews();
    }

    protected abstract void setupViews();

    private void inflateContent(LayoutInflater layoutInflater) {
        FrameLayout content = findViewById(R.id.extra_content);
        // A value of -1 means there is no extra layout. In that case, or if inflation throws, the
        // extra frame is hidden and the container gets match-parent params with zero margins.
        // onContentInflated is called on every path.
        if (-1 != getExtraLayoutId()) {
            try {
                layoutInflater.inflate(getExtraLayoutId(), content);
                content.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                content.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                contentContainer.setLayoutParams(layoutParams);
            }
        } else {
            content.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            contentContainer.setLayoutParams(layoutParams);
        }
        onContentInflated();
    }

    /**
     * 获取额外布局文件，返回-1时不加载
     */
    @LayoutRes
    protected abstract int getExtraLayoutId();

    protected abstract void onContentInflated();

    /**
     * 获取内容布局文件，在内容容器的ChildAt(0)处
     * 若需要使用{@link #findViewById(int)}的话，请使用{@link #getContentView()}获取相应的根布局
     *
     * @return 布局文件id
     */
    protected abstract int getContentLayoutId();

    public View getContentView() {
        return contentView;
    }

    /**
     * A null argument does nothing. Otherwise the given view is shown and the other listed state
     * views are hidden.
     */
    private void showOnly(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        for (View v : stateViews) {
            if (view != v) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public void showContent() {
        showOnly(contentContainer);
    }

    /**
     * Each part is updated only when it is given (icon not 0, non-empty text, button text not 0).
     * Parts left out keep whatever an earlier call set. When the button is shown, it closes the
     * activity.
     */
    public void showError(@DrawableRes int icon, String description, @StringRes int buttonText) {
        showOnly(errorView);
        if (icon != 0) {
            ImageView imageView = errorView.findViewById(R.id.error_image_view);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(icon);
        }
        if (CheckUtil.isStringNotEmpty(description)) {
            TextView textView = errorView.findViewById(R.id.error_textView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(description);
        }
        if (buttonText != 0) {
            TextView textView = errorView.findViewById(R.id.error_action_textView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(buttonText);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showEmpty() {
        showOnly(emptyView);
    }

    public void showLoading() {
        showOnly(loadingView);
    }
}
