/*
 * Wraps a subclass layout in a frame with four states, only one shown at a time: content, loading
 * spinner, empty and error. initView inflates getContentLayoutId into the content container and
 * starts in loading. It then wires the retry button, inflates an optional extra layout into
 * fl_extra, and finally calls initViews. Subclasses switch states with showContent, showLoading,
 * showEmpty and the showError variants, all built on showOnly.
 */
package com.zenvidex.app.view.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;

public abstract class BaseLoadingFragment extends BaseLazyFragment {
    private View contentView;
    private ProgressBar loadingView;
    private View errorView;
    private View emptyView;
    private FrameLayout contentContainer;

    /**
     * fragment 占位loading 布局fragment_base_loading
     */
    @Override
    protected int getLayoutId() {
        // This layout holds the content, loading, empty, error, btn_try_again and fl_extra views;
        // subclass layouts come from getContentLayoutId.
        return R.layout.fragment_base_loading;
    }

    protected abstract void initViews(View rootView);

    /**
     * 自定义的布局 id
     */
    @LayoutRes
    protected abstract int getExtraLayoutId();

    /**
     * The four views that showOnly toggles, set in initView.
     */
    private View[] allViews;


    /**
     * 自定义的 extra 布局加载完成时调用
     */
    protected abstract void onExtraViewCreated(@Nullable View view);

    /**
     * An id of -1 hides fl_extra and makes the content container fill its parent. Otherwise the
     * extra layout goes into fl_extra, with the same full-size fallback if inflation throws.
     */
    private void inflateExtra(LayoutInflater inflater, View view) {
        View extraView = null;
        FrameLayout flExtra = view.findViewById(R.id.fl_extra);
        if (-1 != getExtraLayoutId()) {
            flExtra.setVisibility(View.VISIBLE);
            try {
                // inflate with a parent returns that parent, so extraView, and later contentView,
                // is the fl_extra frame that holds the new layout.
                extraView = inflater.inflate(getExtraLayoutId(), flExtra);
            } catch (Exception e) {
                flExtra.setVisibility(View.GONE);
                // Replaces whatever size and margins the layout gave the container with
                // MATCH_PARENT and zero margins.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
                contentContainer.setLayoutParams(params);
            }
        } else {
            // 将FrameLayout的高设为MATCH_PARENT
            flExtra.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            contentContainer.setLayoutParams(params);
        }
        if (extraView != null) {
            // contentView is assigned only here, so getContentView returns null when no extra
            // layout was inflated.
            contentView = extraView;
            onExtraViewCreated(extraView);
        }
    }

    /**
     * 仅显示 view, 其它隐藏
     */
    private void showOnly(View target) {
        // A null target changes nothing, as happens when this is called before initView.
        if (target == null){
            return;
        }
        target.setVisibility(View.VISIBLE);
        // Views are compared by identity, and each of the other views goes GONE.
        for (View view : allViews) {
            if (target != view) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void showContent() {
        showOnly(contentContainer);
    }

    public void showError(@DrawableRes int icon, @StringRes int text) {
        // A subtext of 0 hides the sub tip.
        showErrorDetail(icon, text, 0);
    }

    public void showErrorDetail(@DrawableRes int icon, @StringRes int text, @StringRes int subText) {
        showOnly(errorView);
        // A zero icon or text skips that part; a zero subtext hides it. Icon and text are only
        // ever made visible here, so those shown by an earlier call stay visible.
        if (icon != 0) {
            ImageView imageView = errorView.findViewById(R.id.imageView_tip);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(icon);
        }

        if (text != 0) {
            TextView textView = errorView.findViewById(R.id.textView_main_tip);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        TextView subTextView = errorView.findViewById(R.id.textView_sub_tip);
        if (subText != 0) {
            subTextView.setVisibility(View.VISIBLE);
            subTextView.setText(subText);
        } else {
            subTextView.setVisibility(View.GONE);
        }
    }

    public void showErrorWithMargin(@DrawableRes int icon, @StringRes int text, int bottomMargin) {
        showOnly(errorView);
        // These params persist, so later showError and showErrorDetail calls keep this centred
        // placement and bottom margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtil.dpIntToPx(bottomMargin);
        params.gravity = Gravity.CENTER;
        errorView.setLayoutParams(params);
        // The sub tip is left untouched, so it keeps whatever an earlier showErrorDetail set.
        if (icon != 0) {
            ImageView imageView = errorView.findViewById(R.id.imageView_tip);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(icon);
        }

        if (text != 0) {
            TextView textView = errorView.findViewById(R.id.textView_main_tip);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public void showEmpty() {
        // The empty view's params are left as they are, so a margin set by showEmptyWithMargin
        // stays.
        showOnly(emptyView);
    }
    public void showEmptyWithMargin(int bottomMargin) {
        showOnly(emptyView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtil.dpIntToPx(bottomMargin);
        params.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(params);
    }

    public void showLoading() {
        showOnly(loadingView);
    }

    @Override
    protected void initView(View rootView) {

        contentContainer = rootView.findViewById(R.id.content);
        loadingView = (ProgressBar) rootView.findViewById(R.id.loading);
        emptyView = rootView.findViewById(R.id.empty);
        errorView = rootView.findViewById(R.id.error);
        Button btn = (Button) rootView.findViewById(R.id.btn_try_again);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the subclass content becomes a child of the container.
        inflater.inflate(getContentLayoutId(), contentContainer, true);
        View innerContentView = contentContainer.getChildAt(0);
        allViews = new View[]{contentContainer, loadingView, emptyView, errorView};
        // The fragment starts in the loading state until a subclass switches it.
        showOnly(loadingView);

        /**
         * 失败时的重试按钮
         */
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the subclass to load again and shows the spinner until the subclass
                // switches state.
                reload();
                showLoading();
            }
        });

        // contentContainer must already be looked up, because the branches without an extra layout
        // reset its params.
        inflateExtra(inflater, rootView);

        // Called last, so subclasses see both the content and the extra layouts already inflated.
        initViews(rootView);
    }


    /**
     * 自定义的 content 布局 id
     */
    protected abstract int getContentLayoutId();
}
