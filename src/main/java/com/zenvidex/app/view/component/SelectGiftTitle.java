/*
 * Inflates a title and subtitle pair into this LinearLayout and sets their text, with a second
 * style that shows the title alone.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.R;

public class SelectGiftTitle extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;

    public SelectGiftTitle(Context context) {
        super(context);
        initView();
    }

    public SelectGiftTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout here, so the lookups below search this
        // view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.select_gift_category, this);
        titleView = (TextView) root.findViewById(R.id.select_gift_title);
        subtitleView = (TextView) root.findViewById(R.id.select_gift_subtitle);
    }

    public void setTitles(String title, String subtitle) {
        this.titleView.setText(title);
        this.subtitleView.setText(subtitle);
    }

    /**
     * Turns the title white on the orange background and hides the subtitle with GONE so it takes
     * no space; nothing here restores that style, so later setTitles calls keep it.
     */
    public void setOnlyTitle(String title) {
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.drawable.bg_orange);
        subtitleView.setVisibility(View.GONE);
    }
}
