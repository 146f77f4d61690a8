/*
 * Draws the home-page toolbar, a FrameLayout that pads its inflated content below the status bar
 * and cross-fades from a transparent overlay to a white bar as a scroll fraction moves from 0 to
 * 1. setToolbarData (transparent) or makeOpaque (white) must run first, because resetToolbar sets
 * the height onMeasure reports and the isTransparent flag that gates later updates.
 * setToolbarFraction then drives the logo alpha, text and icon tints, search-box width and content
 * background alpha. currentColor, set by ChangeToolBarColorEB events, chooses dark or light
 * styling. setNotFirst chooses which children show, and clicks open the scan, cart, search and
 * mall-selection screens.
 */
package com.zenvidex.app.view.component;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.eventbus.GoodsHomeScanPermissionGrantedEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.StatusBarUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.SelectMallActivity;
import com.zenvidex.app.view.activity.market.MarketSearchActivity;
import com.zenvidex.app.view.activity.shopcar.ShopCarActivity;
import com.zenvidex.app.view.activity.zxing.ScanCodeActivity;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsHomeFragmentToolbar extends FrameLayout {
    @BindView(R.id.home_location)
    TextView mSelectMall;
    @BindView(R.id.home_cb_text)
    TextView mHomeText;
    @BindView(R.id.home_qrcode)
    ImageView mHomeQrcode;
    @BindView(R.id.home_search)
    TextView mHomeSearch;
    @BindView(R.id.home_logo)
    ImageView mHomeLogo;
    @BindView(R.id.actionbar_shop_car)
    ImageView actionbar_shop_car;
    @BindColor(R.color.c_33)
    int mainBlack;

    @BindColor(R.color.c_aa)
    int searchIconGrayColor;

    private View contentView;
    private BaseLoadingFragment fragment;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private IntEvaluator intEvaluator = new IntEvaluator();
    /**
     * Color the toolbar styles itself against: StatusBarUtil.isStatusBarLight on it chooses black
     * styling or white-to-black blends. It starts white, becomes TRANSPARENT in
     * resetToolbar(false) and is replaced by matching color events.
     */
    private int currentColor = Color.WHITE;
    /**
     * Action bar size plus status bar height, set in initView; resetToolbar copies it into
     * measuredHeight.
     */
    private int toolbarHeight;

    public GoodsHomeFragmentToolbar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Maps fraction 0..1 to alpha 255..0, so the logo fades as the toolbar turns opaque; 0.25
     * gives 255 - 63.75, truncated to 191.
     */
    private void updateLogoAlpha(float fraction) {
        mHomeLogo.setImageAlpha(intEvaluator.evaluate(fraction, 255, 0));
    }

    /**
     * Over a light currentColor the scan and cart icons stay mainBlack; otherwise they blend from
     * white at 0 to mainBlack at 1. Each call loads the drawables again from resources.
     */
    private void updateIcons(float fraction) {
        int targetRGB = mainBlack;
        if (!StatusBarUtil.isStatusBarLight(currentColor)) {
            targetRGB = (int) argbEvaluator.evaluate(fraction, Color.WHITE, mainBlack);
        }
        mHomeQrcode.setImageDrawable(DrawableUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_qrcode_scan_black), targetRGB));
        actionbar_shop_car.setImageDrawable(DrawableUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_quan), targetRGB));
    }

    /**
     * Grows the search box from 30dp at fraction 0 to the screen width minus 152dp at 1. On a
     * 1080px-wide screen at density 3 that range is 90..624px, so 0.5 gives 90 + 0.5 × 534 =
     * 357px.
     */
    private void updateSearchBar(float fraction) {
        IntEvaluator ie = new IntEvaluator();
        int searchMinWidth = DisplayUtil.dpIntToPx(30);
        int searchMaxWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(152);

        updateSearchWidth(
                ie.evaluate(fraction, searchMinWidth, searchMaxWidth), fraction
        );
        // Hint alpha runs 0..255 with the fraction, so the text is invisible while the toolbar is
        // fully transparent.
        Integer searchTextColor = intEvaluator.evaluate(fraction, 0, 255);
        mHomeSearch.setTextColor(Color.argb(searchTextColor, 0x88, 0x88, 0x88));


        // The icon bitmap is decoded and scaled on every call; both ends of its width range are
        // 30dp, so it stays a 30dp square.
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.ic_search_newstyle);
        Integer iconWidth = ie.evaluate(fraction, searchMinWidth,  DisplayUtil.dpIntToPx(30));

        Bitmap resizeIcon = ThumbnailUtils.extractThumbnail(source, iconWidth, iconWidth);
        Drawable drawable = new BitmapDrawable(getResources(), resizeIcon);
        // Over a dark color the icon fades from white to gray, and over a light one from mainBlack
        // to gray.
        int evaluate = (int) argbEvaluator.evaluate(fraction,
                Color.WHITE, searchIconGrayColor);
        Drawable newDrawable = DrawableUtil.tintDrawable(drawable, StatusBarUtil.isStatusBarLight(currentColor)
                ? (int) argbEvaluator.evaluate(fraction, mainBlack, searchIconGrayColor) : evaluate);
        mHomeSearch.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);
    }

    /**
     * Background alpha is fraction × 255, truncated, so 0.5 gives 127 and 0 hides the box
     * background entirely.
     */
    private void updateSearchWidth(int width, float fraction) {
        ViewGroup.LayoutParams layoutParams = mHomeSearch.getLayoutParams();
        layoutParams.width = width;
        mHomeSearch.setLayoutParams(layoutParams);
        Drawable searchBackground = getResources().getDrawable(R.drawable.bg_home_search_shape);
        searchBackground.setAlpha((int) (fraction * 255f));
        mHomeSearch.setBackground(searchBackground);
    }

    /**
     * The mall name and title stay mainBlack on a light currentColor and otherwise blend from
     * white to mainBlack. The arrow follows the text on light colors and blends from white to gray
     * on dark ones.
     */
    private void updateSelectMall(float fraction) {
        int textColor = StatusBarUtil.isStatusBarLight(currentColor)
                ? mainBlack : (int) argbEvaluator.evaluate(fraction, Color.WHITE, mainBlack);
        mSelectMall.setTextColor(textColor);
        mHomeText.setTextColor(textColor);

        int selectMallDrawableId = R.drawable.bg_home_select_mall_arrow;
        int colorValue = StatusBarUtil.isStatusBarLight(currentColor)
                ? textColor : (int) argbEvaluator.evaluate(fraction, Color.WHITE, searchIconGrayColor);
        Drawable arrowDrawable = DrawableUtil.tintDrawable(getResources().getDrawable(selectMallDrawableId), colorValue);
        mSelectMall.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
    }

    /**
     * Asks only when CAMERA is not yet granted. The answer goes to the activity under request code
     * 1001, and here the scan is started by onScanPermissionGranted once a
     * GoodsHomeScanPermissionGrantedEB arrives.
     */
    private void requestCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    1001);
        }
    }

    /**
     * Shows MyApplication.areaName cut to 5 characters plus "...", so "ABCDEFG" becomes
     * "ABCDE...". Null or empty leaves the current text.
     */
    private void updateMallName() {
        String mallName = MyApplication.areaName;
        if (!TextUtils.isEmpty(mallName)) {
            if (mallName.length() > 5) {
                mallName = mallName.substring(0, 5) + "...";
            }
            mSelectMall.setText(mallName);
            mHomeText.setText(mallName);
        }
    }

    private String sourceCode;
    /**
     * Gives onMeasure a real height by copying toolbarHeight into measuredHeight, then requests
     * layout so that height takes effect. The logo starts fully visible (alpha 255) in both modes.
     */
    private void resetToolbar(boolean opaqueWhite, String sourceCode) {
        updateMallName();
        updateLogoAlpha(0f);
        // White mode uses an opaque background, a light status bar, a 30dp search box with its
        // background hidden, and black styling. With isTransparent false, later fraction and color
        // updates skip redrawing.
        if (opaqueWhite) {
            nextViewMarginTop = 0;
            measuredHeight = toolbarHeight;
            int whiteBgColor = Color.WHITE;
            setBackgroundColor(whiteBgColor);
            currentColor = whiteBgColor;
            if (getContext() instanceof Activity) {
                StatusBarHelper.setStatusBarColorLight((Activity) getContext(), 0, true);
            }
            updateSearchWidth(DisplayUtil.dpIntToPx(30), 0);
            applyDarkStyle();

            this.isTransparent = false;
        } else {
            nextViewMarginTop = 0;
            measuredHeight = toolbarHeight;
            currentColor = Color.TRANSPARENT;
            updateStatusBarStyle();
            setBackgroundColor(Color.TRANSPARENT);
            this.isTransparent = true;
        }
        requestLayout();
    }

    private boolean isTransparent;
    /**
     * Last fraction given to setToolbarFraction, before clamping; updateStatusBarStyle compares it
     * with 0.1 and changeToolBarColor replays it.
     */
    private float toolbarFraction;
    /**
     * Set by setNotFirst; when true, fraction and color updates never make the logo visible.
     */
    private boolean notFirst;

    /**
     * Children keep a top padding equal to the status bar height, so they sit below it while
     * toolbarHeight also covers it. ButterKnife.bind must come before the listeners, which use the
     * bound fields.
     */
    private void initView() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight();
        toolbarHeight = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.action_bar_size) + statusBarHeight;
        DisplayUtil.dpIntToPx(30);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_home_toolbar, null);
        contentView.setPadding(0, statusBarHeight, 0, 0);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ButterKnife.bind(this, contentView);

        mHomeLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // From Marshmallow on, CAMERA is a runtime permission: scan if it is granted, otherwise
        // request it when the context is an Activity. Earlier versions scan directly.
        mHomeQrcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckUtil.isAboveMarshmallow()) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                    } else {
                        if (getContext() instanceof Activity) {
                            requestCameraPermission((Activity) (getContext()));
                        }
                    }
                } else {
                    startScan();
                }
            }
        });
        actionbar_shop_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // sourceCode is the value last passed to setToolbarData, and null before that.
                getContext().startActivity(ShopCarActivity.createIntent(getContext(), sourceCode));
            }
        });
        // Hands the search screen the shared history list under "words" and the current sourceCode
        // under "extra_sc".
        mHomeSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MarketSearchActivity.class);
                intent.putStringArrayListExtra("words", MyApplication.historyList);
                intent.putExtra("extra_sc", sourceCode);
                getContext().startActivity(intent);
            }
        });
        // setToolbarData later replaces this listener with one that opens the same screen.
        mSelectMall.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getContext().startActivity(SelectMallActivity.newIntent(getContext(), ""));
            }
        });
    }

    private void startScan() {
        getContext().startActivity(ScanCodeActivity.createIntent(getContext(), sourceCode));
    }

    /**
     * Style for light backgrounds that tints every icon and text mainBlack. The search icon keeps
     * its intrinsic size rather than the scaled bitmap from updateSearchBar.
     */
    private void applyDarkStyle() {
        Drawable searchIcon = getResources().getDrawable(R.drawable.ic_search_newstyle);
        searchIcon = DrawableUtil.tintDrawable(searchIcon, mainBlack);
        mHomeSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        mHomeQrcode.setImageDrawable( DrawableUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_qrcode_scan_black),mainBlack));
        actionbar_shop_car.setImageDrawable( DrawableUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_quan),mainBlack));
        mSelectMall.setTextColor(mainBlack);
        mHomeText.setTextColor(mainBlack);
        Drawable drawable = DrawableUtil.tintDrawable(getResources().getDrawable(R.drawable.bg_home_select_mall_arrow), mainBlack);
        mSelectMall.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Style for dark backgrounds: the drawables are set untinted and the mall name and title turn
     * white.
     */
    private void applyLightStyle() {
        final Drawable searchIcon = getResources().getDrawable(R.drawable.ic_search_newstyle);
        mHomeSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        mHomeQrcode.setImageDrawable( getResources().getDrawable(R.drawable.ic_qrcode_scan_black));
        actionbar_shop_car.setImageDrawable( getResources().getDrawable(R.drawable.ic_quan));
        mSelectMall.setTextColor(Color.WHITE);
        mHomeText.setTextColor(Color.WHITE);

        Drawable drawable = getResources().getDrawable(R.drawable.bg_home_select_mall_arrow);
        mSelectMall.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 紧跟view下面的其他view的距离
     */
    private int nextViewMarginTop;

    /**
     * Runs on the main thread and acts only while the attached fragment is visible and the event's
     * page name equals the hosting context's class name. A null pageInfo leaves "", which matches
     * no class name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeToolBarColor(@NonNull final ChangeToolBarColorEB eb) {
        if (fragment == null || !fragment.getUserVisibleHint()) {
            return;
        }
        String pageName = "";
        PageInfo pageInfo = eb.pageInfo;
        if (pageInfo != null) {
            pageName = pageInfo.page;
        }
        if (eb.isChange() && getContext().getClass().getName().equals(pageName)) {
            // currentColor is stored even in white mode, but only transparent mode goes on to
            // restyle.
            currentColor = eb.color;
            if (!isTransparent) {
                return;
            }
            // On the first page the status bar is refreshed for the new color before restyling.
            if (!notFirst){
                updateStatusBarStyle();
            }
            if (StatusBarUtil.isStatusBarLight(currentColor)) {
                Logger.logDebug(" is light color set black icons ");
                mHomeLogo.setVisibility(GONE);
                applyDarkStyle();
            } else {
                if (!notFirst && currentColor != Color.WHITE) {
                    mHomeLogo.setVisibility(VISIBLE);
                }
                Logger.logDebug(" is not light color set white icons ");
                applyLightStyle();
            }
            Logger.logDebug(" toolBarAlphaFraction is " + toolbarFraction);
            // Replays the last fraction so a partly scrolled toolbar is redrawn on top of the new
            // base style.
            setToolbarFraction(toolbarFraction);
        }
    }

    /**
     * Fills the content view with white at alpha fraction × 255 (0.4 gives 102), then refreshes
     * the status bar, whose rule depends on toolbarFraction.
     */
    public void updateLightFraction(float fraction) {
        Integer alpha = intEvaluator.evaluate(fraction, 0, 255);
        String s = fraction + "";

        int rgb = Color.argb(alpha, 255, 255, 255);
        contentView.setBackgroundColor(rgb);
        Logger.logDebug("is light color fraction is " + s);
        updateStatusBarStyle();
    }

    public int getNextViewMarginTop() {
        return nextViewMarginTop;
    }

    /**
     * Does nothing without an Activity context. While transparent and below 0.1, the flag follows
     * whether currentColor is light, so 0.05 over a dark color passes false; in every other case
     * it passes true.
     */
    public void updateStatusBarStyle() {
        if (getContext() instanceof Activity) {
            if (isTransparent && toolbarFraction < 0.1) {
                StatusBarUtil.isStatusBarLight(currentColor);
                StatusBarHelper.setLightStatusBar((Activity) getContext(),
                        StatusBarUtil.isStatusBarLight(currentColor));
            } else {
                StatusBarHelper.setLightStatusBar((Activity) getContext(), true);
            }
        }
    }

    /**
     * Re-registers after a detach. The check is needed because the constructor already registered,
     * and EventBus rejects a second registration of the same subscriber.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so the bus stops delivering to, and holding, a detached toolbar;
     * onAttachedToWindow registers again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private int measuredHeight;

    /**
     * Height always comes from measuredHeight, and heightMeasureSpec is ignored. It stays 0 until
     * resetToolbar runs, so before setToolbarData or makeOpaque the toolbar takes no height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, measuredHeight);
    }

    /**
     * Registers with EventBus before attachment, so color and permission events reach the toolbar
     * as soon as it exists.
     */
    public GoodsHomeFragmentToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LineDecoration lineDecoration = new LineDecoration(DisplayUtil.dpIntToPx(4), 0, DisplayUtil.dpIntToPx(4), 0);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Starts the scan once camera permission has been reported as granted, when its page is the
     * one shown (the home tab gets the same event).
     */
    @Subscribe
    public void onScanPermissionGranted(GoodsHomeScanPermissionGrantedEB eb) {
        if (eb != null && fragment != null && fragment.getUserVisibleHint()) {
            startScan();
        }
    }

    public void makeOpaque() {
        resetToolbar(true, "");
    }

    public void setFragment(BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The first page (false) shows the mall picker, search box, scan button and logo; other pages
     * (true) show only the title text and cart button.
     */
    public void setNotFirst(boolean notFirst) {
        this.notFirst = notFirst;
        if (notFirst) {
            mSelectMall.setVisibility(GONE);
            mHomeSearch.setVisibility(GONE);
            mHomeQrcode.setVisibility(GONE);
            mHomeLogo.setVisibility(GONE);
            mHomeText.setVisibility(VISIBLE);
            actionbar_shop_car.setVisibility(VISIBLE);
        } else {
            mSelectMall.setVisibility(VISIBLE);
            mHomeSearch.setVisibility(VISIBLE);
            mHomeQrcode.setVisibility(VISIBLE);
            actionbar_shop_car.setVisibility(GONE);
            mHomeText.setVisibility(GONE);
            mHomeLogo.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores sourceCode for the scan, cart and search intents, then switches to transparent mode.
     */
    public void setToolbarData(String sourceCode) {
        this.sourceCode = sourceCode;
        mSelectMall.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getContext().startActivity(SelectMallActivity.newIntent(getContext(), ""));
            }
        });
        resetToolbar(false, sourceCode);
    }

    /**
     * Stores the raw value, then clamps it to 0.01..1, so -0.2 becomes 0.01 and 1.4 becomes 1. In
     * white mode nothing else happens.
     */
    public void setToolbarFraction(float fraction) {
        this.toolbarFraction = fraction;
        if (isTransparent) {
            if (fraction > 1.0f) {
                fraction = 1.0f;
            } else if (fraction <= 0.0f) {
                fraction = 0.01f;
            }
            // Over a light color this branch only fades in the content background; over a dark
            // color it also restyles the logo, texts, search box and icons. The steps after the
            // branch run for both colors.
            if (StatusBarUtil.isStatusBarLight(currentColor)) {
                Logger.logDebug("is light color fraction is " + fraction);
                updateLightFraction(fraction);
            } else {
                Logger.logDebug("is not light color fraction is " + fraction);
                if (!notFirst && currentColor != Color.WHITE) {
                    mHomeLogo.setVisibility(VISIBLE);
                }
                updateLogoAlpha(fraction);
                updateSelectMall(fraction);
                updateSearchBar(fraction);
                updateIcons(fraction);
                if (0.0f != fraction) {
                    updateLightFraction(fraction);
                }
            }
            if (!notFirst && currentColor != Color.WHITE) {
                mHomeLogo.setVisibility(VISIBLE);
            }
            // Together with the check above, the logo shows only below 0.3.
            if (fraction>=0.3){
                mHomeLogo.setVisibility(GONE);
            }
            Log.d("mHomeLogomHomeLogo",fraction+"");
            // Logo alpha is symmetric around 0.5: 0.2 and 0.8 both give 204, and 0.5 gives the
            // lowest value, 127.
            if (fraction > 0.5){
                updateLogoAlpha(1-fraction);
            }else {
                updateLogoAlpha(fraction);
            }
            updateSelectMall(fraction);
            updateSearchBar(fraction);
            updateIcons(fraction);
            // Clamping keeps the fraction at 0.01 or more, so this runs on every update.
            if (0.0f != fraction) {
                updateLightFraction(fraction);
            }
        }
    }
}
