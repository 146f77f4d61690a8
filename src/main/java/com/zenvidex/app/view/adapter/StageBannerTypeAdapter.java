/*
 * Binds the navigation tabs of a stage banner. Each tab's text, height, weight, background and
 * text color follow its selected state and the theme id. StatusBarUtil turns the theme into light
 * or dark styling, and setThemeType swaps the theme for later binds.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.Stage;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.StatusBarUtil;

import java.util.List;

public class StageBannerTypeAdapter extends BaseQuickAdapter<Wrapper<Stage.NavBar>, BaseViewHolder> {
    private int themeId;

    public StageBannerTypeAdapter(List<Wrapper<Stage.NavBar>> datas, int themeId) {
        super(R.layout.item_stage_banner_type, datas);
        this.themeId = themeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Wrapper<Stage.NavBar> item) {
        TextView textView = helper.getView(R.id.item_banner_type);
        // Names of five or more characters are cut to four plus "...", so "ABCDEF" shows
        // "ABCD..."; name must not be null.
        if (item.getWrapper().name.length() >= 5) {
            textView.setText(item.getWrapper().name.substring(0, 4) + "...");
        } else {
            textView.setText(item.getWrapper().name);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(60)) / 4 * 84 / 225);
        textView.setLayoutParams(layoutParams);
        textView.setSelected(item.isSelected());
        boolean isHeaderLightColor = StatusBarUtil.isStatusBarLight(themeId);
        if (item.isSelected()) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            if (isHeaderLightColor) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stage_tab_selected_light));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stage_tab_selected_dark));
            }
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            // Unselected tabs clear the background so a recycled selected tab does not keep it.
            textView.setBackground(null);
        }
        if (isHeaderLightColor) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_black));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Does not refresh the list; rows take the new theme only when they are bound again.
     */
    public void setThemeType(int theme) {
        this.themeId = theme;
    }
}
