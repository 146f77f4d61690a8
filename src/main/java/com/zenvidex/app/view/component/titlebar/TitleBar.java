/*
 * Wraps an existing toolbar view and fills in its back button, title and right-hand MenuView.
 * Instances come from create() or fromActivity(), and the constructor looks up the child views
 * once by id. Each setter writes the title, may configure the menu, and then always calls
 * setupBackButton(). That call sets the back icon, either the one given or a default, and a
 * listener that calls onBackPressed() when the context is an Activity. Every setter casts the
 * wrapped view to FrameLayout, so the root passed in must be one.
 */
package com.zenvidex.app.view.component.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.ButterKnife;
import butterknife.R;

import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.MenuView;

public class TitleBar extends TitleBarBase {


    ImageView backButton;
    TextView titleView;
    MenuView menuView;

    /**
     * Children missing from the view stay null. Most setters check for null, but setMenuColor and
     * setMenuTextSize do not.
     */
    private TitleBar(Context context, View view){
        super(context, view);
        ButterKnife.bind(this, view);
        backButton = (ImageView) view.findViewById(R.id.toolbar_back);
        //获取title和menuView的实例
        titleView = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.toolbar_divider);
        menuView = (MenuView) view.findViewById(R.id.toolbar_right_text_menu);
    }

    public static TitleBar fromActivity(Activity activity) {
        // The activity's layout must contain a view with the toolbar id.
        return TitleBar.create(activity, activity.findViewById(R.id.toolbar));
    }

    public static TitleBar create(Context context, View v){
        return new TitleBar(context, v);
    }

    private void setupBackButton(FrameLayout titleLayout, int backIcon) {
        if (backButton == null) {
            return;
        }
        // A backIcon of 0 means none was given and selects the default back image.
        if(backIcon != 0)
            backButton.setImageResource(backIcon);
        else
            backButton.setImageResource(R.mipmap.app_ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-Activity context leaves the back button with a listener that does nothing.
                if(context instanceof Activity){
                    Activity activity = (Activity) context;
                    activity.onBackPressed();
                }
            }
        });
    }

    public void setTitle(String title) {
        setTitleAndBackIcon(title,  0);
    }
    public void setTitleAndBackIcon(String title, @DrawableRes int backIcon) {
        if (titleView != null) {
            titleView.setText(title);
        }
        // Each call sets a new click listener, which replaces the one set before.
        setupBackButton((FrameLayout) view, backIcon);
    }
    /**
     * 设置标题和菜单文本信息，并自定义返回键
     */
    public void setTitleAndMenuTextWithBackIcon(String title, @DrawableRes int backIcon, String menusText, final MenuClickListener listener){
        if (titleView != null) {
            titleView.setText(title);
        }

        if (menuView != null) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setTitle(menusText);
            // The text size passed is 14 sp converted to pixels.
            menuView.setTextSize(DisplayUtil.spToPx(14.0f));
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so a null listener fails when
                    // the menu is tapped.
                    listener.onMenuClick();
                }
            });
        }
        setupBackButton((FrameLayout) view, backIcon);
    }

    public void setTitleAndMenuText(String title, String menusText, final MenuClickListener listener) {
        setTitleAndMenuTextWithBackIcon(title, 0, menusText, listener);
    }
    //设置标题和菜单图标
    public void setTitleAndMenuIcon(String title, @DrawableRes int menuIcon, final MenuClickListener listener) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (menuView != null) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setImageResource(menuIcon);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick();
                }
            });
        }
        // This setter has no backIcon parameter and always passes 0, which gives the default back
        // image.
        setupBackButton((FrameLayout) view, 0);

    }

    public void setMenuColor(int color){
        // The MenuView must exist here, because menuView is used without a null check.
        menuView.setColor(color);
    }

    public void setMenuTextSize(int textSize){

        menuView.setTextSize(textSize);
    }

    //定义点击事件
    public interface MenuClickListener{
        /**
         * Called when the right-hand menu is tapped, after one of the menu setters has registered
         * it.
         */
        void onMenuClick();
    }
}
