package com.zenvidex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.janmart.jianmate.viewmodel.base.BaseViewModel;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.ApiException;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.ChangeTabEB;
import com.zenvidex.app.model.eventbus.CloseMainHongbaoEB;
import com.zenvidex.app.model.eventbus.CloseWebViewPackageEB;
import com.zenvidex.app.model.eventbus.RefreshGoodsHomeEB;
import com.zenvidex.app.model.provider.UserProvider;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.model.response.PointBean;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.help.BrandActivity;
import com.zenvidex.app.view.activity.help.DesignRequestActivity;
import com.zenvidex.app.view.activity.help.FindDesignActivity;
import com.zenvidex.app.view.activity.help.ForBargainActivity;
import com.zenvidex.app.view.activity.help.FullServiceIntroductionActivity;
import com.zenvidex.app.view.activity.help.NewHelpDesignActivity;
import com.zenvidex.app.view.activity.market.DecorateDryActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.activity.market.FloorCategoryActivity;
import com.zenvidex.app.view.activity.market.GoodCategoryActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.market.MallHomeActivity;
import com.zenvidex.app.view.activity.market.MarketGoodsListActivity;
import com.zenvidex.app.view.activity.market.MomentActivity;
import com.zenvidex.app.view.activity.market.PreStoredGoodsActivity;
import com.zenvidex.app.view.activity.personal.CouponActivity;
import com.zenvidex.app.view.activity.personal.JanmartBiHistoryActivity;
import com.zenvidex.app.view.activity.personal.MyCouponListActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.activity.shopcar.GoodsPackageConfirmActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;
import com.zenvidex.app.view.activity.shopcar.QuickBillConfirmActivity;
import com.zenvidex.app.view.activity.zxing.ScanCodeActivity;
import com.zenvidex.app.view.component.RoundedTextSpan;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.SpanTextView.SpanBuilder;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import text.span.builder.SpannableBuilder;

/**
 * Every method is static and the class keeps no fields, so callers pass in all context and state,
 * and any lasting effect goes through MyApplication, AppConstants, EventBus or started activities.
 */
public class CommonHelper {

    /**
     * 是否登陆
     *
     * @return 是否登陆
     */
    public static boolean isLoggedIn() {
        // Checks the user cached in MyApplication first; only when that is null does it call
        // getCurrentUser, which queries the user ContentProvider. A logged-in process therefore
        // skips the provider query.
        return MyApplication.getCurrentUser() != null || getCurrentUser() != null;
    }

    /**
     * 网络是否连接
     *
     * @param context context
     * @return 网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but reports itself unavailable also gives false.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 打开Banner目标
     * <p>根据content_type打开不同页面（例如：商品详情，优惠券，专题页等）</p>
     *
     * @param ctx    context
     * @param banner 数据
     */
    public static void openBannerTarget(Context ctx, String sc_k, Banner banner, String sc) {
        // Types are case-sensitive single letters. An unknown type matches no case and opens
        // nothing. banner and its content_type must be non-null, since a switch on a null String
        // throws NullPointerException.
        switch (banner.content_type) {
            case "I":
                ctx.startActivity(GoodsDetailActivity.newIntent(ctx, banner.content, sc));
                break;
            case "W":
                // With a non-empty sc_k, CloseWebViewPackageEB is posted before the new
                // WebActivity starts, so subscribers get it while the calling screen is still in
                // front.
                if (CheckUtil.isStringNotEmpty(sc_k)) {
                    EventBus.getDefault().post(new CloseWebViewPackageEB(true));
                }
                ctx.startActivity(WebActivity.newIntent(ctx, banner.content, sc));
                break;
            case "M":
                // Only "M" and "Q" go through startActivityWithLogin in this table; every other
                // type starts its screen even when no user is logged in.
                startActivityWithLogin(ctx, ServiceCenterActivity.createPushIntent(ctx, banner.content, sc));
                break;
            case "H":
                // "H", "Q" and "V" pass banner.sc, while the other cases pass the sc argument.
                ctx.startActivity(MarketGoodsListActivity.newIntentWithSelect(ctx, banner.content, true, banner.sc));
                break;
            case "Q":
                startActivityWithLogin(ctx, QuickBillConfirmActivity.createIntent(
                        ctx, banner.content, "快速下单", "", banner.sc));
                break;
            case "G":
                ctx.startActivity(StageActivity.newIntent(ctx, banner.content, sc));
                break;
            case "A":
                ctx.startActivity(GoodsPackageActivity.createIntent(ctx, banner.content, sc));
                break;
            case "N":
                // The content mixes an M part and a C part. Example: "M12C34" gives mall id "12",
                // which is pushed as the home mall id, and categoryId "34", which becomes the category.
                String mallId = banner.content.replaceAll("[C]\\d+", "").replace("M", "").replace("C", "");
                String categoryId = banner.content.replaceAll("[M]\\d+", "").replace("C", "").replace("M", "");
                // The split-out mall id goes to AppConstants.pushHomeMallId before the category
                // screen is started with the category id.
                AppConstants.pushHomeMallId(mallId);
                ctx.startActivity(GoodCategoryActivity.newIntentWithCategory(ctx, categoryId, sc));
                break;
            case "C":
                ctx.startActivity(CouponActivity.createCouponIntent(ctx, banner.content, sc));
                break;
            case "V":
                ctx.startActivity(MallHomeActivity.newIntent(ctx, banner.content, banner.sc));
                break;
        }
    }

    /**
     * 打开Banner
     *
     * @param ctx    context
     * @param banner 数据
     */
    public static void openBanner(Context ctx, Banner banner, String sc) {
        // A null banner opens nothing.
        if (banner != null) {
            // The fallback sc is written into the banner object itself, so the same instance keeps
            // it on later opens. A banner that already has an sc keeps its own.
            if (CheckUtil.isEmpty(banner.sc)) {
                banner.sc = sc;
            }
            // Routes through openContentByType, whose type table differs from openBannerTarget's:
            // "I" and "W" exist only there, while "P", "K", "L", "F", "D", "R", "U", "CP", "X" and
            // "J" exist only here.
            openContentByType(ctx, banner.content, banner.content_type, banner.sc);
        }
    }

    /**
     * 根据内容类型打开相应页面
     *
     * @param ctx          context
     * @param content      内容
     * @param content_type 内容类型
     */
    public static void openContentByType(Context ctx, String content, String content_type, String sc) {
        // A null or empty content type opens nothing.
        if (CheckUtil.isStringNotEmpty(content_type)) {
            switch (content_type) {
                case "P": // 商品
                    // "P" and "L" open the same goods detail screen with the same arguments.
                    ctx.startActivity(GoodsDetailActivity.newIntent(ctx, content, sc));
                    break;
                case "K": // 品牌
                    ctx.startActivity(BrandActivity.createIntent(ctx, content));
                    break;
                case "L": // 商品
                    ctx.startActivity(GoodsDetailActivity.newIntent(ctx, content, sc));
                    break;
                case "F": // 楼层商品分类
                    ctx.startActivity(FloorCategoryActivity.createIntent(ctx, content, sc));
                    break;
                case "H": // 商品列表
                    // "H" passes an empty string as the last argument where the neighbouring cases
                    // pass sc.
                    ctx.startActivity(MarketGoodsListActivity.newIntentWithSelect(ctx, content, true, ""));
                    break;
                case "C": // 优惠券
                    // Here "C" and "A" go through the login gate; in openBannerTarget they start
                    // directly.
                    startActivityWithLogin(ctx, CouponActivity.createCouponIntent(ctx, content, sc));
                    break;
                case "Q": // 快速下单
                    startActivityWithLogin(ctx, QuickBillConfirmActivity.createIntent(
                            ctx, content, "快速下单", "", sc));
                    break;
                case "M": // 服务中心页面
                    startActivityWithLogin(ctx, ServiceCenterActivity.createPushIntent(ctx, content, sc));
                    break;
                case "G": // 专题页面
                    ctx.startActivity(StageActivity.newIntent(ctx, content, sc));
                    break;
                case "A": // 套餐页（套餐）
                    startActivityWithLogin(ctx, GoodsPackageActivity.createIntent(ctx, content, sc));
                    break;
                case "D": // 动态
                    ctx.startActivity(MomentActivity.newIntent(ctx, sc));
                    break;

                case "N": // 分类页面
                    // Unlike openBannerTarget's "N", the content is used unchanged as the category
                    // id; no M/C splitting is done and no home mall id is pushed.
                    ctx.startActivity(GoodCategoryActivity.newIntentWithCategory(ctx, content, sc));
                    break;
                case "R": // 装修详情页
                    ctx.startActivity(DecorationDetailActivity.newIntent(ctx, content));
                    break;

                case "U": // 跳转结果：内部Web
                    ctx.startActivity(WebActivity.newIntent(ctx, content, sc));
                    break;

                case "V": // 首页
                    ctx.startActivity(MallHomeActivity.newIntent(ctx, content, sc));
                    break;

                case "CP": // 跳转结果：拨打电话
                    // "CP" is the one two-letter type; the content is handed to CallPhoneHelper as
                    // is.
                    new CallPhoneHelper(ctx, content).callPhone();
                    break;

                case "X":
                    startActivityWithLogin(ctx, GoodsPackageActivity.createFree2Intent(ctx, content, sc));
                    break;
                case "J": // 跳转结果：APP内部链接地址
                    // Only a FragmentActivity can carry this link, because handleAppLink may show
                    // a dialog fragment. Other contexts make "J" a no-op. The content is
                    // URL-decoded once here and again inside handleAppLink after the scheme is
                    // stripped. The empty keyBackFrom makes a CLOSE link finish the activity
                    // rather than post an event.
                    if (ctx instanceof FragmentActivity) {
                        handleAppLink((FragmentActivity) ctx, urlDecode(content), "", sc, false);
                    }
                    break;
            }
        }
    }

    public static boolean openAppSettings(Context context, String packageName) {
        // A null or empty package name starts nothing and returns false. Otherwise the system
        // app-details screen for "package:<name>" is started and true is returned at once,
        // whatever the launch does.
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 是否0元
     * <p>判断依据：<code>0 or 0.0 or 0.00</code></p>
     *
     * @param price 需要判断的金额
     * @return 是否0元
     */
    public static boolean isZeroAmount(String price) {
        // Exact string comparison: only these three spellings count as zero. "0.000", "00" or " 0"
        // do not, and null gives false.
        return "0".equals(price) || "0.0".equals(price)
                || "0.00".equals(price);
    }

    /**
     * 统一处理：登陆状态错误
     *
     * @param activity activity
     * @param t        exception
     */
    public static void handleAuthError(Activity activity, Throwable t) {
        // A null activity or any error other than an ApiException with code 301 is ignored.
        if (activity == null) return;
        if (t instanceof ApiException) {
            if (((ApiException) t).getCode() == 301) {
                gotoLogin(activity);
            }
        }
    }

    /**
     * Starts the relogin screen for a result with request code 301, the same number as the auth
     * error code, so the caller's onActivityResult can recognise the return.
     */
    public static void gotoLogin(Context ctx) {
        if (ctx == null) return;
        // startActivityForResult needs an Activity, so any other Context makes this a no-op.
        if (ctx instanceof Activity) {
            // LoginActivity.isActive keeps a second login screen from being stacked while one is
            // already showing.
            if (!LoginActivity.isActive) {
                Intent intent = LoginActivity.createReloginIntent(ctx, true);
                ((Activity) ctx).startActivityForResult(intent, 301);
            }
        }
    }

    /**
     * 价格（Str）转为format价格
     * <p>1. 0金额==空字符串；<br/>
     * 2. 金额有.的，去掉最后面为0的数字, 包括.本身</p>
     *
     * @param price 需要格式化的金额
     * @return format后的金额
     */
    public static String formatPrice(String price) {
        // Examples: "12.50" becomes "12.5" through trimTrailingZeros; "0.00" becomes ""; "0.000"
        // is not caught by isZeroAmount and ends up "0" after trimming.
        if (isZeroAmount(price)) {
            return "";
        }

        return trimTrailingZeros(price);
    }

    public static void openReturnOrders(Context ctx, String orderId, String sc) {
        // Builds the return/exchange list URL from ApiClient's host, with the order id as the
        // order_id query value, and opens it in WebActivity.
        String contentUrl = ApiClient.getInstance().getHost() + "/returnreplace/list_order.php?order_id=" + orderId;

        ctx.startActivity(WebActivity.newIntentWithTitle(ctx, "退换货", contentUrl, sc));
    }

    public static void switchArea(Activity activity, Area area, boolean clearData) {
        // A null area changes nothing and leaves the activity open.
        if (area != null) {
            // Writes both the in-process static fields and appCache, so the new area holds now and
            // is read back from the cache later.
            MyApplication.areaId = area.id;
            MyApplication.areaName = area.name;
            MyApplication.appCache.setAreaId(area.id);
            MyApplication.appCache.setAreaName(area.name);
            // The cached splash is cleared; cacheSplash fills it again from the next home data it
            // receives.
            MyApplication.appCache.clearSplash();

            Area.setUserInfo(area);

            if (clearData) {
                activity.startActivity(MainActivity.createIntent(activity));
                EventBus.getDefault().post(new RefreshGoodsHomeEB(true));
            } else {
                activity.startActivity(MainActivity.createIntent(activity));
                EventBus.getDefault().post(new RefreshGoodsHomeEB(true));
            }
            // The caller is finished only after the new MainActivity is started and
            // RefreshGoodsHomeEB is posted.
            activity.finish();
        }
    }

    public static void adjustContentPadding(Activity activity) {
        // Does nothing for a null activity or on API levels outside 21–22.
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            View content = decorView.findViewById(android.R.id.content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 仅在API 21-22上清除内容区的padding
                content.setPadding(0, 0, 0, 0);
            }
        }
    }

    public static void setPriceWithUnit(TextView textView, String price, String unit) {
        // Room for the price badge plus unit: full screen width minus 150dp.
        int priceWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(150);

        if (CheckUtil.isStringNotEmpty(price)) {
            // For a price longer than one character the spacer is the price without its last
            // character plus a space; for example, "99.5" gives "99. ". It is drawn transparent at
            // the badge's text size, so it takes up room without showing. A one-character price
            // gets an empty spacer.
            String spacer = "";
            if (price.length() > 1) {
                spacer = spacer + price.substring(0, price.length() - 1);
                spacer = spacer + " ";
            }

            TextPaint paint = new TextPaint();//获得一个画笔
            float scale = textView.getResources().getDisplayMetrics().scaledDensity;
            // The measuring paint uses 15sp, converted with scaledDensity, so the fit check
            // follows the user's font scale. Its size differs from the 14sp used to draw the
            // badge.
            paint.setTextSize(15f * scale);//你要添加的字体大小

            // A negative value means price plus unit at 15sp would not fit in priceWidth.
            float remainingWidth = priceWidth - paint.measureText(price + unit);

            // Only units longer than five characters are cut, keeping the first five plus "..."; a
            // shorter unit stays whole even when it does not fit. unit is dereferenced here
            // whenever price is non-empty.
            if (remainingWidth < 0 && unit.length() > 5) { // 超过价格宽度
                unit = unit.substring(0, 5) + "...";
            }
            SpannableBuilder pricePart = new SpannableBuilder();

            // The price is padded with one space on each side and drawn at 14sp inside a
            // RoundedTextSpan built with the red colour and two dp values. The unit follows in the
            // text_base colour at the TextView's own size.
            pricePart.appendSpans(" " + price + " ",
                    new RoundedTextSpan(textView.getContext().getResources().getColor(R.color.red),
                            DisplayUtil.dpIntToPx(2), DisplayUtil.dpIntToPx(14)),
                    new AbsoluteSizeSpan(DisplayUtil.spToPx(14f)));
            pricePart.appendSpans(spacer,
                    new ForegroundColorSpan(Color.TRANSPARENT),
                    new AbsoluteSizeSpan(DisplayUtil.spToPx(14f)));
            pricePart.appendSpan(unit,
                    new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.text_base)));

            textView.setText(pricePart);
        } else {
            // With no price the plain unit is shown, or an empty text when the unit is empty too.
            if (CheckUtil.isStringNotEmpty(unit)) {
                textView.setText(unit);
            } else {
                textView.setText("");
            }
        }

    }

    public static void setSmallPrice(TextView textView, String price, String unit) {
        // Same three parts as setPriceWithUnit (badge, transparent spacer, unit) but at 12sp, and
        // the unit is never measured or cut.
        if (CheckUtil.isStringNotEmpty(price)) {
            String spacer = "";
            if (price.length() > 1) {
                spacer = spacer + price.substring(0, price.length() - 1);
                spacer = spacer + " ";
            }

            SpannableBuilder pricePart = new SpannableBuilder();

            pricePart.appendSpans(" " + price + " ",
                    new RoundedTextSpan(textView.getContext().getResources().getColor(R.color.red),
                            DisplayUtil.dpIntToPx(2), DisplayUtil.dpIntToPx(12)),
                    new AbsoluteSizeSpan(DisplayUtil.spToPx(12f)));
            pricePart.appendSpans(spacer,
                    new ForegroundColorSpan(Color.TRANSPARENT),
                    new AbsoluteSizeSpan(DisplayUtil.spToPx(12f)));
            pricePart.appendSpan(unit,
                    new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.text_base)));

            textView.setText(pricePart);
        } else {
            if (CheckUtil.isStringNotEmpty(unit)) {
                textView.setText(unit);
            } else {
                textView.setText("");
            }
        }

    }

    //分段式显示价格
    public static void setSplitPrice(SpanTextView mPriceTextView, String origin_price, int size) {
        // A null price leaves the view untouched. The spans are added through mPriceTextView's own
        // SpanBuilder, integer part first, then fraction.
        if (origin_price == null) return;
        Context ctx = mPriceTextView.getContext();
        // Trailing zeros go first, so "199.50" becomes "199.5" and splits into "199" and ".5";
        // "200.00" becomes "200" and gets no fraction span.
        String price = trimTrailingZeros(origin_price);
        String[] parts = price.split("\\.");
        if (parts.length > 0) {
            SpanBuilder integerSpan = mPriceTextView.newSpanBuilder(parts[0]);
            integerSpan.setAbsoluteSizeFlagged(size, true);
            integerSpan.setBold(Typeface.BOLD);
            integerSpan.setColor(ctx.getResources().getColor(R.color.price_red));
            integerSpan.build();
        } else {
            SpanBuilder integerSpan = mPriceTextView.newSpanBuilder(price);
            integerSpan.setAbsoluteSizeFlagged(size, true);
            integerSpan.setBold(Typeface.BOLD);
            integerSpan.setColor(ctx.getResources().getColor(R.color.price_red));
            integerSpan.build();
        }
        if (parts.length > 1) {
            SpanBuilder fractionSpan = mPriceTextView.newSpanBuilder("." + parts[1]);
            fractionSpan.setBold(Typeface.BOLD);
            // The fraction uses two-thirds of size with integer division: size 18 gives 12 and
            // size 20 gives 13.
            fractionSpan.setAbsoluteSizeFlagged(size * 2 / 3, true);
            fractionSpan.setColor(ctx.getResources().getColor(R.color.price_red));
            fractionSpan.build();
        }
    }

    public static void showShareDialog(FragmentActivity activity, Share shareBean, String url, String sc) {
        // A null share opens no dialog.
        if (null != shareBean) {
            String shareUrl = shareBean.getUrl();
            String title = shareBean.getName();
            String adwards = shareBean.getAdwords();
            String smallimage = shareBean.getImg();
            String wxa_img = shareBean.getWxa_img();
            String wxa_url = shareBean.getWxa_url();
            // A new Share is filled for the dialog. name becomes the title, adwords become the
            // WeChat content, the ad type is fixed to "U", and the content is the raw link passed
            // in rather than the share's own URL.
            Share dialogShare = new Share();
            dialogShare.setAdType("U");
            dialogShare.setContent(url);
            dialogShare.setTitle(title);
            dialogShare.setWechat_content(adwards);
            dialogShare.setUrl(shareUrl);
            dialogShare.setImg(smallimage);
            dialogShare.setWxa_img(wxa_img);
            dialogShare.setWxa_url(wxa_url);
            // Shown on the activity's support FragmentManager under the tag "ShareFragment".
            ShareFragment.newInstance(dialogShare, url, sc).show(activity.getSupportFragmentManager(), "ShareFragment");
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus is requested before showSoftInput so the keyboard has a target view. The focus
        // result is only logged, and the show request is sent even if focus failed.
        boolean focused = editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        Logger.logDebug("requestFocus is " + focused);
    }


    /**
     * Looks one level down. A top-level item counts when any of its own prod children has status
     * "F" or "R"; the top-level statuses are not checked. Example: children ["S","F"] and ["S"]
     * give pendingCount 1, so true.
     */
    public static boolean hasPendingProdDetail(List<GoodsHomePackageInfo.ProdDetail> prod) {
        boolean pending = true;
        int pendingCount = 0;
        if (null != prod && prod.size() > 0) {
            ListIterator<GoodsHomePackageInfo.ProdDetail> prodListIterator = prod.listIterator();
            while (prodListIterator.hasNext()) {
                GoodsHomePackageInfo.ProdDetail category = prodListIterator.next();
                if (null != category.prod) {
                    for (int j = 0; j < category.prod.size(); j++) {
                        GoodsHomePackageInfo.ProdDetail subItem = category.prod.get(j);
                        if ("F".equals(subItem.status) || "R".equals(subItem.status)) {
                            pendingCount++;
                            // The break stops at the first matching child, so each top-level item
                            // adds at most one to pendingCount.
                            break;
                        }
                    }
                }
            }

            // Only zero versus non-zero matters. A null or empty list gives false.
            if (pendingCount != 0) {
                pending = true;
            } else {
                pending = false;
            }
        } else {
            pending = false;
        }
        return pending;
    }


    /**
     * 启动Activity，如果没有登录，直接跳转到登录，然后再执行操作
     *
     * @param ctx    上下文
     * @param intent activity相对应的意图
     */
    public static void startActivityWithLogin(Context ctx, Intent intent) {
        // When logged out, the target intent is handed to LoginActivity.createPendingIntent and
        // that login intent is started in its place.
        if (isLoggedIn()) {
            ctx.startActivity(intent);
        } else {
            ctx.startActivity(LoginActivity.createPendingIntent(ctx, intent));
        }
    }

    /**
     * 启动Activity，如果没有登录，直接跳转到登录，然后再执行操作
     *
     * @param activity    上下文
     * @param intent      activity相对应的意图
     * @param requestCode resultCode
     */
    public static void startActivityForResultWithLogin(BaseActivity activity, Intent intent, int requestCode) {
        // The same requestCode is used in both branches, so a logged-out caller gets the login
        // screen's result under the code it asked for.
        if (isLoggedIn()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(LoginActivity.createPendingIntent(activity, intent), requestCode);
        }
    }

    /**
     * 如果已经登录，直接启动界面；否则立刻跳转到登录界面
     *
     * @param activity {@link Activity}
     * @param intent   {@link Intent}
     */
    public static void startActivityIfLoggedIn(Activity activity, Intent intent) {
        // Unlike startActivityWithLogin, a logged-out call drops the target intent and only calls
        // gotoLogin, which itself does nothing for a non-Activity or while a login screen is
        // active.
        if (isLoggedIn()) {
            activity.startActivity(intent);
        } else {
            gotoLogin(activity);
        }
    }

    /**
     * 消除小数点后面的零（0）
     *
     * @param price 需要消除零（0）的金额
     * @return 结果字符串
     */
    public static String trimTrailingZeros(String price) {
        // Only strings with a "." are touched. First the trailing zeros go, then a "." left at the
        // end. Examples: "12.500" gives "12.5"; "8.00" gives "8." and then "8"; "100" has no "."
        // and stays; null or empty is returned as is. The lazy "0+?" still takes every trailing
        // zero because of the "$" anchor.
        return CheckUtil.isStringNotEmpty(price) && price.contains(".") ? price.replaceAll("0+?$", "").replaceAll("[.]$", "") : price;
    }

    /**
     * Collects the products the user chose in a package and opens the package order confirmation
     * screen behind the login gate. It is called from loadPackageDetail once fresh package data
     * has arrived.
     */
    public static void confirmPackageOrder(FragmentActivity activity, String price, double p, GoodsHomePackageInfo.PackageInfo pg, String sc) {
        List<GoodsHomePackageInfo.ProdDetail> prodDetails = new ArrayList<>(1);
        // A null package or one without categories starts nothing and keeps the activity open.
        if (null != pg && null != pg.category && pg.category.size() > 0) {
            for (int i = 0; i < pg.category.size(); i++) {
                for (int j = 0; j < pg.category.get(i).prod.size(); j++) {
                    // Only products with a quantity of at least 1 are sent. quantity is parsed
                    // with Integer.valueOf, so it must be a decimal integer string, and every
                    // category must have a non-null prod list.
                    if (Integer.valueOf(pg.category.get(i).prod.get(j).quantity) >= 1) {
                        prodDetails.add(pg.category.get(i).prod.get(j));
                    }
                }
            }
        } else {
            return;
        }

        // The whole package goes to the confirm screen as JSON, alongside a JSON list of only the
        // selected products.
        startActivityWithLogin(activity, GoodsPackageConfirmActivity.buildOrderIntent(activity, price, pg.mall_name, p, DataUtil.toJson(pg),
                DataUtil.toJsonList(prodDetails), sc));
        // The calling screen is finished unless it is MainActivity, so the main tab host is never
        // closed here.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }


    //软键盘的显示和隐藏
    public static void toggleKeyboard(Context ctx) {
        // toggleSoftInput hides the keyboard when it is showing and shows it when hidden.
        // HIDE_NOT_ALWAYS lets a keyboard that the user opened explicitly stay up.
        if (ctx == null) return;
        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showNetworkError(Throwable e) {
        // Timeouts, connection failures, unknown hosts and HTTP errors show network messages; Gson
        // parse errors show a data message; anything else shows the exception's own message.
        if (e instanceof SocketTimeoutException) {
            ToastUtil.showAppToast("网络连接超时，请检查网络或稍后再试");
        } else if (e instanceof ConnectException) {
            ToastUtil.showAppToast("网络错误，请检查网络或稍后再试");
        } else if (e instanceof UnknownHostException) {
            ToastUtil.showAppToast("网络错误，请检查网络或稍后再试");
        } else if (e instanceof HttpException) {
            ToastUtil.showAppToast("网络错误，请检查网络或稍后再试");
        } else if (e instanceof MalformedJsonException || e instanceof JsonParseException) {
            ToastUtil.showAppToast("数据异常");
        } else {
            ToastUtil.showAppToast(e.getMessage());
        }
        // Every branch ends here, so each error shown is also reported to Bugly as a caught
        // exception.
        CrashReport.postCatchedException(e);
    }

    //缓存splash,并且多个图排序,找到最适合本机尺寸的
    public static void cacheSplash(GoodsHomeAllInfo allInfo) {
        // A null home info or an empty splash_multi list clears the cached splash.
        if (allInfo != null && CheckUtil.isListNotEmpty(allInfo.splash_multi)) {
            final double screenWidth = DisplayUtil.getScreenWidth();
            // Only 88% of the screen height is used for the target aspect ratio.
            final double screenHeight = DisplayUtil.getScreenHeight() * 88 / 100;
            final double screenRatio = screenWidth / screenHeight;
            // Sorts the list in place. Null entries and entries without a positive width and
            // height go to the back; the rest are ordered by how close their width/height ratio is
            // to screenRatio. Equal distances return 0, and Collections.sort keeps their original
            // order.
            Collections.sort(allInfo.splash_multi, new Comparator<GoodsHomeAllInfo.SplashMulti>() {
                @Override
                public int compare(GoodsHomeAllInfo.SplashMulti o1, GoodsHomeAllInfo.SplashMulti o2) {
                    if (o1 == null) {
                        return 1;
                    }
                    if (o2 == null) {
                        return -1;
                    }
                    if (0 >= o1.pic_height || 0 >= o1.pic_width) {
                        return 1;
                    }
                    if (0 >= o2.pic_height || 0 >= o2.pic_width) {
                        return -1;
                    }
                    // Width divided by height for each candidate, compared against screenRatio by
                    // absolute difference below.
                    double ratio1 = o1.pic_width / o1.pic_height;
                    double ratio2 = o2.pic_width / o2.pic_height;
                    if (Math.abs(ratio1 - screenRatio) < Math.abs(ratio2 - screenRatio)) {
                        return -1;
                    } else if (Math.abs(ratio1 - screenRatio) > Math.abs(ratio2 - screenRatio)) {
                        return 1;
                    }
                    return 0;
                }
            });
            // After sorting, the closest-ratio entry is first. The loop caches the first non-null
            // one and stops, so only a single splash is kept.
            for (int i = 0; i < allInfo.splash_multi.size(); i++) {
                GoodsHomeAllInfo.SplashMulti splashMulti = allInfo.splash_multi.get(i);
                if (splashMulti != null) {
                    MyApplication.appCache.setSplash(splashMulti.content_type, splashMulti.content, splashMulti.pic);
                    break;
                }
            }
        } else {
            MyApplication.appCache.clearSplash();
        }
    }

    /**
     * App internal link handler
     *
     * @param activity    上下文activity
     * @param link       link字符串
     * @param keyBackFrom sc_k
     * @param sc          sc完整数据
     * @param toMain      未使用
     */
    public static boolean handleAppLink(final FragmentActivity activity, String link, final String keyBackFrom, final String sc, boolean toMain) {
        if (link == null) {
            return false;
        }
        //cjw://LC
        if (link.contains("cjw://")) {
            String data = link.substring(6);
            data = urlDecode(data);
            // Branches test with contains, in this order: SHARE?, ORDER?, PCP?, X?, G?, F?, M?.
            // The first match wins, so a body that also holds a later marker still goes to the
            // earlier branch.
            if (data.contains("SHARE?")) {
                // The JSON payload runs from the first "{" to the first "}" inclusive, so a nested
                // object is cut at its first closing brace. This branch has no index check; a
                // missing brace makes substring throw, and the broad catch swallows it.
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;

                try {
                    String paramsJsonObject = data.substring(start, end);

                    Logger.logError(paramsJsonObject);
                    Share shareBean = Share.parse(new JSONObject(paramsJsonObject));

                    // The dialog receives the original undecoded link, which becomes the share
                    // content in showShareDialog.
                    showShareDialog(activity, shareBean, link, sc);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (data.contains("ORDER?")) {
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;
                // A missing "{" or a "}" that does not come after it ends the handling without
                // opening anything, though the link still counts as handled.
                if (start < 0 || end <= start) {
                    return true;
                }

                try {
                    String paramsJsonObject = data.substring(start, end);

                    JSONObject jsonObject = new JSONObject(paramsJsonObject);

                    // JsonUtil.optString reads each field; absent keys are read without a
                    // JSONException.
                    String package_id = JsonUtil.optString(jsonObject, "package_id");
                    String is_booking = JsonUtil.optString(jsonObject, "is_booking");
                    String groupId = JsonUtil.optString(jsonObject, "groupon_id");
                    String leaderId = JsonUtil.optString(jsonObject, "leader_id");
                    String num = JsonUtil.optString(jsonObject, "groupon_num");
                    String payType = JsonUtil.optString(jsonObject, "type");

                    // With a package_id the package is loaded from the network and confirmed;
                    // is_booking is passed through as loadPackageDetail's price argument. Without
                    // it, a group-buy bill confirmation opens behind the login gate with the
                    // groupon fields, an empty string and "0".
                    if (CheckUtil.isStringNotEmpty(package_id)) {
                        loadPackageDetail(activity, package_id, is_booking, sc);
                    } else {
                        startActivityWithLogin(activity, BillConfirmActivity.newGroupIntent(
                                activity, groupId, leaderId, num, payType, "", "0", sc)
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.contains("PCP?")) {
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;
                if (start < 0 || end <= start) {
                    return true;
                }
                try {
                    String paramsJsonObject = data.substring(start, end);

                    JSONObject jsonObject = new JSONObject(paramsJsonObject);

                    String packageId = JsonUtil.optString(jsonObject, "package_id");
                    String presetPackageId = JsonUtil.optString(jsonObject, "preset_package_id");
                    // "PCP?" and "X?" act only when the activity is a BaseActivity; any other
                    // FragmentActivity gets nothing.
                    if (activity instanceof BaseActivity) {
                        startActivityWithLogin(activity, GoodsPackageActivity.createPresetIntent(activity, packageId, presetPackageId, sc));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.contains("X?")) {
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;
                if (start < 0 || end <= start) {
                    return true;
                }
                try {
                    String paramsJsonObject = data.substring(start, end);

                    JSONObject jsonObject = new JSONObject(paramsJsonObject);

                    String packageId = JsonUtil.optString(jsonObject, "package_id");
                    String catId = JsonUtil.optString(jsonObject, "cat_id");
                    if (activity instanceof BaseActivity) {
                        startActivityWithLogin(activity, GoodsPackageActivity.createFree2CategoryIntent(activity, packageId, catId, sc));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.contains("G?")) {
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;
                if (start < 0 || end <= start) {
                    return true;
                }
                try {
                    String paramsJsonObject = data.substring(start, end);

                    JSONObject jsonObject = new JSONObject(paramsJsonObject);

                    String home_mall_id = JsonUtil.optString(jsonObject, "home_mall_id");
                    String topic_id = JsonUtil.optString(jsonObject, "topic_id");
                    // "G?" and "F?" push home_mall_id to AppConstants before starting the topic or
                    // floor category screen.
                    AppConstants.pushHomeMallId(home_mall_id);
                    activity.startActivity(StageActivity.newIntent(activity, topic_id, sc));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.contains("F?")) {
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;
                if (start < 0 || end <= start) {
                    return true;
                }
                try {
                    String paramsJsonObject = data.substring(start, end);

                    JSONObject jsonObject = new JSONObject(paramsJsonObject);

                    String home_mall_id = JsonUtil.optString(jsonObject, "home_mall_id");
                    String cat_id = JsonUtil.optString(jsonObject, "cat_id");
                    AppConstants.pushHomeMallId(home_mall_id);
                    activity.startActivity(FloorCategoryActivity.createIntent(activity, cat_id, sc));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.contains("M?")) {
                int start = data.indexOf("{");
                int end = data.indexOf("}");
                end++;
                if (start < 0 || end <= start) {
                    return true;
                }
                try {
                    String paramsJsonObject = data.substring(start, end);

                    JSONObject jsonObject = new JSONObject(paramsJsonObject);

                    // "M?" opens the service centre for the shop_id and admin_id in the payload,
                    // without the login gate.
                    activity.startActivity(ServiceCenterActivity.createShopIntent(activity,
                            JsonUtil.optString(jsonObject, "shop_id"),
                            JsonUtil.optString(jsonObject, "admin_id"), sc));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String key = "";
                String value = "";
                // Plain links use "KEY/VALUE": key is the first segment and value the second.
                // Anything after a second "/" is ignored here, though the final fallback matches
                // on the full link. len becomes 1 only when a value segment exists, and that is
                // what "R" and "PAY" check.
                String[] strArr = data.split("/");
                int len = 0;
                if (CheckUtil.isArrayNotEmpty(strArr)) {
                    key = strArr[0];
                    if (strArr.length >= 2) {
                        value = strArr[1];
                        len = 1;
                    }
                    if ("CLOSE".equals(key)) {
                        // When keyBackFrom is "mainType" the close is sent as CloseMainHongbaoEB
                        // for MainActivity's subscriber; any other caller finishes the current
                        // activity.
                        if ("mainType".equals(keyBackFrom)) {
                            EventBus.getDefault().post(new CloseMainHongbaoEB(true));
                        } else {
                            activity.finish();
                        }
                    } else if ("QRCODE".equals(key)) {
                        activity.startActivity(ScanCodeActivity.createIntent(activity, sc));
                    } else if ("R".equals(key)) {
                        if (len != 0) {
                            // "R" needs a value and opens the decoration detail for a result with
                            // request code 1.
                            activity.startActivityForResult(DecorationDetailActivity.newIntent(activity, value), 1);
                        }
                    } else if ("LOGIN".equals(key)) {
                        // A WebActivity is told to clear its history before the login screen is
                        // requested.
                        if (activity instanceof WebActivity) {
                            ((WebActivity) activity).setClearHistory(true);
                        }
                        gotoLogin(activity);
                    } else if ("L".equals(key)) {
                        activity.startActivity(JanmartBiHistoryActivity.newIntent(activity, sc));
                    } else if ("LC".equals(key)) {
                        activity.startActivity(MyCouponListActivity.createIntent(activity, sc));
                    } else if ("KNOWLEDGE".equals(key)) { //装修知识
                        activity.startActivity(DecorateDryActivity.createIntent(activity, sc));
                    } else if ("DISCOVERY".equals(key)) {  //发现tab
                        // The DISCOVERY value goes to MainActivity as the typed-intent argument;
                        // only a WebActivity caller is finished afterwards.
                        activity.startActivity(MainActivity.createTypedIntent(activity, "DISCOVERY", value, sc));
                        if (activity instanceof WebActivity) {
                            activity.finish();
                        }
                    } else if ("SALESOLUTION".equals(key)) { //找砍价
                        activity.startActivity(ForBargainActivity.createIntent(activity));
                    } else if ("DECORATION".equals(key)) { //找设计
                        activity.startActivity(NewHelpDesignActivity.newIntent(activity));
                    } else if ("BUSINESS".equals(key)) { //全管家
                        activity.startActivity(FullServiceIntroductionActivity.createIntent(activity));
                    } else if ("DECORATION-FIND".equals(key)) { //找设计
                        CommonHelper.startActivityWithLogin(activity, FindDesignActivity.createIntent(activity));
                    } else if ("DECORATION-SUBMIT".equals(key)) { //找设计
                        CommonHelper.startActivityWithLogin(activity, DesignRequestActivity.createIntent(activity));
                    } else if ("TABBAR".equals(key)) {  //tab
                        // TABBAR needs a second segment, such as "TABBAR/2"; a bare "TABBAR" does
                        // nothing.
                        if (strArr.length > 1) {
                            if (activity instanceof MainActivity) {
                                // Inside MainActivity the raw segment is posted on EventBus and no
                                // parsing is done.
                                EventBus.getDefault().post(new ChangeTabEB(true, strArr[1]));
                            } else {
                                int index = -1;
                                try {
                                    // Elsewhere the segment is parsed as an int and values above 4
                                    // become 4. A non-number leaves index at -1, and the broadcast
                                    // is still sent.
                                    index = Integer.parseInt(strArr[1]);
                                    if (index > 4) {
                                        index = 4;
                                    }
                                } catch (Exception e) {
                                }
                                Intent tabIntent = new Intent();
                                tabIntent.setAction(MainActivity.tabBarAction);
                                tabIntent.putExtra("index", index);
                                // The tab broadcast is sent before MainActivity is started, then
                                // the caller finishes.
                                activity.sendBroadcast(tabIntent);
                                activity.startActivity(MainActivity.createIntent(activity));
                                activity.finish();
                            }
                        }
                    } else if ("DISTRIBUTE".equals(key)) {
                        int indexI = value.indexOf("I");
                        int indexP = value.indexOf("P");
                        int indexA = value.indexOf("A");

                        if (indexP > indexI && indexA > indexP) {
                            String skuId = value.substring(indexI + 1, indexP);
                            String packageId = value.substring(indexP + 1, indexA);
                            String dsId = value.substring(indexA + 1);
                            // A positive sku id wins and opens goods detail with the distributor
                            // id. Otherwise a positive package id opens the package with it. When
                            // neither is positive nothing opens.
                            if (CheckUtil.isStringNotEmpty(skuId) && DataUtil.parseIntSafe(skuId) > 0) {
                                activity.startActivity(GoodsDetailActivity.newIntentWithDistributor(activity, skuId, dsId, sc));
                            } else if (CheckUtil.isStringNotEmpty(packageId) && DataUtil.parseIntSafe(packageId) > 0) {
                                activity.startActivity(GoodsPackageActivity.createDistributorIntent(activity, packageId, dsId, sc));
                            }
                        }
                    } else if ("QPP".equals(key)) {
                        String valueString = value;

                        // Splits the value on the markers I (mall), S (pool) and A (product ids).
                        // Example: "I3S9A1,2" gives mallId "3", poolId "9" and prodIds "1,2".
                        int indexMainId = valueString.indexOf("I");
                        int indexSubId = valueString.indexOf("S");
                        int indexProd = valueString.indexOf("A");

                        String mallId = null;
                        String poolId = null;
                        String prodIds = null;

                        if (-1 != indexMainId) {
                            // Each marker index is moved past its letter. Each id ends at the next
                            // marker that lies at or after its start, or at the end of the string.
                            // A missing marker leaves that id null, and the screen is opened
                            // anyway.
                            indexMainId = ++indexMainId;
                            if (-1 != indexSubId && indexSubId >= indexMainId) {
                                mallId = valueString.substring(indexMainId, indexSubId);
                            } else {
                                if (-1 != indexProd && indexProd >= indexMainId) {
                                    mallId = valueString.substring(indexMainId, indexProd);
                                } else {
                                    mallId = valueString.substring(indexMainId);
                                }
                            }
                        }

                        if (-1 != indexSubId) {
                            indexSubId = ++indexSubId;
                            if (-1 != indexProd && indexProd >= indexSubId) {
                                poolId = valueString.substring(indexSubId, indexProd);
                            } else {
                                poolId = valueString.substring(indexSubId);
                            }
                        }

                        if (-1 != indexProd) {
                            indexProd = ++indexProd;
                            // Product ids take everything after "A", including any later letters.
                            prodIds = valueString.substring(indexProd);
                        }
                        activity.startActivity(PreStoredGoodsActivity.newIntent(activity,
                                mallId,
                                poolId,
                                prodIds,
                                sc));
                    } else if ("PAY".equals(key)) {
                        if (len != 0) {
                            // The PAY value is parsed as a Gson JsonObject. Because the value is
                            // only the second "/" segment, a JSON value containing "/" is cut
                            // short. A null parse result, or an empty order_id, starts no payment.
                            JsonObject jsonObject = DataUtil.fromJson(value, JsonObject.class);
                            if (jsonObject != null) {
                                String mallId = DataUtil.getStringSafe(jsonObject, "mall_id");
                                String orderNum = DataUtil.getStringSafe(jsonObject, "order_id");
                                // back decides in payBill whether the calling screen stays open
                                // after the pay screen starts.
                                boolean back = DataUtil.getBooleanSafe(jsonObject, "back");
                                String paySC = DataUtil.getStringSafe(jsonObject, "SC");

                                if (CheckUtil.isStringNotEmpty(orderNum)) {
                                    payBill(activity, orderNum, mallId, paySC, back);
                                }
                            }
                        }
                    } else {
                        // The fallback needs at least two segments. It matches the original,
                        // undecoded link rather than data.
                        if (strArr.length >= 2) {
                            String regex = "^cjw://(.*?)/(.*)";
                            String type;
                            String content;
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(link);
                            if (matcher.find()) {
                                type = matcher.group(1);
                                content = matcher.group(2);
                                Banner banner = new Banner();
                                banner.content = content;
                                banner.content_type = type;
                                openBannerTarget(activity, keyBackFrom, banner, sc);
                            } else {
                                Logger.logError("NO MATCH");
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static void clearWebViewData(Context context) {
        // Each deleteDatabase call is inside the try, so a failure is only printed and the
        // directory cleanup still runs.
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getDir returns the app-private directories for "cache" and "database" and creates them
        // when missing, so the exists checks below normally pass. Both are then removed together
        // with their contents.
        String cacheDirPath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        File webviewCacheDir = new File(cacheDirPath);
        File webviewDatabaseDir = new File(databasePath);

        if (webviewDatabaseDir.exists()) {
            deleteRecursively(webviewDatabaseDir);
        }

        if (webviewCacheDir.exists()) {
            deleteRecursively(webviewCacheDir);
        }
    }

    public static String urlDecode(String data) {
        // null in gives null out.
        if (data == null) {
            return null;
        }
        String result;
        try {
            // Decodes percent escapes as UTF-8 and turns "+" into a space, so "a%20b+c" becomes "a
            // b c". A malformed escape such as "%zz" makes the method return null instead of
            // throwing.
            result = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as urlDecode but with the single-argument URLDecoder.decode, which uses the platform
     * default charset.
     */
    public static String urlDecodeDefault(String data) {
        if (data == null) {
            return null;
        }
        String result;
        try {
            result = URLDecoder.decode(data);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param file 将要删除的文件目录
     */
    public static void deleteRecursively(File file) {
        Logger.logError("delete file path=" + file.getAbsolutePath());
        // Depth-first: a directory's children are deleted before the directory itself, because
        // File.delete does not remove a non-empty directory. Results of delete are not checked. A
        // missing path is only logged.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else {
            Logger.logError("delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * 获得当前activity的view
     *
     * @param activity Activity
     * @return View
     */
    public static View getContentRootView(Activity activity) {
        // Returns the first child of the window's content frame, normally the root of the layout
        // given to setContentView; it is null before any content is set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }


    @Nullable
    public static FrameLayout.LayoutParams gridItemFrameParams(int screenWidth, MarketBlockItem.MarketBlockGridItem item, int columnCount) {
        // A null item gives null. columnCount must be non-zero, since the integer division below
        // would throw ArithmeticException on 0.
        if (item == null) {
            return null;
        }
        int pic_width;
        // A zero picture width is replaced by 1 so the ratio never divides by zero; the height
        // then becomes pic_height times the tile width.
        if (item.pic_width == 0) {
            pic_width = 1;
        } else {
            pic_width = item.pic_width;
        }
        // Height follows the picture's aspect ratio at the tile width. Example: screenWidth 1080
        // with 2 columns gives width 540; a 750x500 picture gives ratio 0.667 and height 360 after
        // truncation to int.
        double bannerRatio = item.pic_height / (pic_width * 1.0);
        int imageWidth = screenWidth / columnCount;
        return new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth * bannerRatio));
    }

    @Nullable
    public static FrameLayout.LayoutParams bannerFrameParams(Banner item, int columnCount) {
        if (item == null) {
            return null;
        }
        int screenWidth = DisplayUtil.getScreenWidth();
        int width;
        if (item.getWidth() == 0) {
            width = 1;
        } else {
            width = item.getWidth();
        }
        double bannerRatio = ((double) item.getHeight()) / (width * 1.0);
        int imageWidth = screenWidth / columnCount;
        return new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth * bannerRatio));
    }

    @Nullable
    public static FrameLayout.LayoutParams gridItemFrameParamsByWidth(MarketBlockItem.MarketBlockGridItem item, int columnCount) {
        if (item == null) {
            return null;
        }
        int screenWidth = DisplayUtil.getScreenWidth();
        int pic_width;
        if (item.pic_width == 0) {
            pic_width = 1;
        } else {
            pic_width = item.pic_width;
        }
        double bannerRatio = item.pic_height / (pic_width * 1.0);
        int imageWidth = screenWidth / columnCount;
        return new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth * bannerRatio));
    }

    @NonNull
    public static LinearLayout.LayoutParams squareLinearParams(int columnCount) {
        // The tile is square: the screen width divided by columnCount, minus 5dp.
        int imageWidth = DisplayUtil.getScreenWidth() / columnCount - DisplayUtil.dpIntToPx(5);
        // Example: a 1080px screen with 3 columns and 5dp equal to 15px gives a 345x345 tile.
        return new LinearLayout.LayoutParams(imageWidth, imageWidth);
    }

    @Nullable
    public static LinearLayout.LayoutParams bannerLinearParams(Banner item, int columnCount) {
        if (item == null) {
            return null;
        }
        int screenWidth = DisplayUtil.getScreenWidth();
        int width;
        if (item.getWidth() == 0) {
            width = 1;
        } else {
            width = item.getWidth();
        }
        double bannerRatio = ((double) item.getHeight()) / (width * 1.0);
        int imageWidth = screenWidth / columnCount;
        return new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * bannerRatio));
    }

    @Nullable
    public static LinearLayout.LayoutParams gridItemLinearParams(MarketBlockItem.MarketBlockGridItem item, int columnCount) {
        if (item == null) {
            return null;
        }
        int screenWidth = DisplayUtil.getScreenWidth();
        int pic_width;
        if (item.pic_width == 0) {
            pic_width = 1;
        } else {
            pic_width = item.pic_width;
        }
        double bannerRatio = item.pic_height / (pic_width * 1.0);
        int imageWidth = screenWidth / columnCount;
        return new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * bannerRatio));
    }

    /**
     * Loads the bill for an order and, when it arrives, opens the pay screen. Reached from the
     * "PAY" app link.
     */
    private static void payBill(Activity activity, String orderId, String mallId, String sc, final boolean back) {
        ApiSubscriber<BillInfo> subscriber = new ApiSubscriber<BillInfo>(activity) {
            @Override
            public void onNext(BillInfo bill) {

                // The pay intent uses type "O", the bill's payment, type and shop, and the bill's
                // product sku ids joined with commas.
                activity.startActivity(PayActivity.buildPayIntent(activity, "O",
                        bill.payment, orderId, bill.type, bill.shop_id, joinSkuIds(bill.prod), sc, back, mallId));
                // With back false the calling activity finishes once the pay screen is started;
                // with back true it stays below.
                if (!back) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are left to ApiSubscriber's default handling.
                super.onError(t);
            }
        };

        ApiRequest<BillInfo> request = new ApiRequest<>(subscriber);

        ApiClient.getInstance().fetchBillInfoByOrder(request, orderId, mallId, sc);
    }

    /**
     * Fetches current package data and then builds the order through confirmPackageOrder. The
     * price string is parsed with DataUtil.parseDoubleSafe and passed as the double argument,
     * while the package id from the response fills the price-string parameter.
     */
    public static void loadPackageDetail(final FragmentActivity activity, String packageId, final String price, final String sc) {
        //刷新金额和商品信息
        ApiSubscriber<GoodsHomePackageInfo> subscriber = new ApiSubscriber<GoodsHomePackageInfo>(activity) {
            @Override
            public void onNext(GoodsHomePackageInfo goodsHomePackageInfo) {
                confirmPackageOrder(activity, goodsHomePackageInfo.package_info.package_id, DataUtil.parseDoubleSafe(price),
                        goodsHomePackageInfo.package_info, sc);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest<GoodsHomePackageInfo> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchPackageForOrder(request, packageId, sc);

        // For a BaseActivity the request is added to its compositeDisposable, tying the request's
        // lifetime to that activity; other activities do not track it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).compositeDisposable.add(request);
        }
    }

    /**
     * 构建热区段（在当前拼图上画出热点坐标-算法类）
     */
    public static List<PointBean> buildHotAreaPoints(MarketLineBlockItem.MarketBlockGridContentItem gridItem, int widthResult, int heightResult) {
        // Converts each hot area's rectangle from picture pixels to the drawn size widthResult x
        // heightResult, keeping content_type and content. Every area produces one PointBean, in
        // list order.
        List<MarketLineBlockItem.HotArea> hotAreas = gridItem.hot_area;
        List<PointBean> tempList = new ArrayList<>();
        int lastLeft = 0;
        int lastRight = 0;
        int lastTop = 0;
        int lastBottom = 0;
        for (int i = 0; i < hotAreas.size(); i++) {
            MarketLineBlockItem.HotArea hotArea = hotAreas.get(i);
            if (null != hotArea.rect && hotArea.rect.width > 0 && hotArea.rect.height > 0
                    && gridItem.pic_width > 0 && gridItem.pic_height > 0) {
                // Each coordinate is multiplied before dividing, in integer arithmetic. Example: a
                // 750x500 picture drawn at 375x250, with a rect at left 150, top 100, width 300
                // and height 50, gives left 75, right 225, top 50 and bottom 75.
                lastLeft = (hotArea.rect.left * widthResult) / gridItem.pic_width;
                lastRight = lastLeft + (hotArea.rect.width * widthResult) / gridItem.pic_width;
                lastTop = (hotArea.rect.top * heightResult) / gridItem.pic_height;
                lastBottom = lastTop + (hotArea.rect.height * heightResult) / gridItem.pic_height;
                tempList.add(new PointBean(lastLeft, lastRight, lastTop, lastBottom, hotArea.content_type, hotArea.content));
            } else {
                // An area with no rect or with a non-positive size, or a picture without a positive
                // size, covers the whole image.
                lastLeft = 0;
                // The whole-image fallback uses the drawn size, so the area spans 0..widthResult
                // by 0..heightResult.
                lastRight = widthResult;
                lastTop = 0;
                lastBottom = heightResult;
                tempList.add(new PointBean(lastLeft, lastRight, lastTop, lastBottom, hotArea.content_type, hotArea.content));
            }

        }
        return tempList;
    }

    public static String joinSkuIds(List<MarketProduct.MarketProductBean> prods) {
        // Joins the sku ids of non-null products with commas, for example [11, null, 12] gives
        // "11,12". A null or empty list gives "", and so does a list of only nulls.
        if (CheckUtil.isListNotEmpty(prods)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < prods.size(); i++) {
                MarketProduct.MarketProductBean product = prods.get(i);
                if (product != null) {
                    sb.append(product.sku_id);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                // Removes the trailing comma left by the loop.
                sb.delete(sb.length() - 1, sb.length());
            }
            return sb.toString();
        }
        return "";
    }

    @NonNull
    public static LinearLayout.LayoutParams halfWidthLinearParams() {
        // Width fills the parent; height is half the screen width minus 5dp. For example, 1080px
        // and 5dp equal to 15px give 525.
        int imageWidth = DisplayUtil.getScreenWidth() / 2 - DisplayUtil.dpIntToPx(5);
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth);
    }

    public static String appendSessionId(String url) {
        // Adds sessid with "&" when the URL already has a query and with "?" otherwise. For
        // example, "a.php?x=1" gives "a.php?x=1&sessid=<session>". A null or empty URL is returned
        // unchanged, and a non-empty one needs a user in MyApplication.
        if (CheckUtil.isStringNotEmpty(url)) {
            if (url.contains("?")) {
                url = url + "&" + "sessid" + "=" + MyApplication.getCurrentUser().session;
            } else {
                url = url + "?" + "sessid" + "=" + MyApplication.getCurrentUser().session;
            }
        }
        return url;
    }

    /**
     * 获取当前保存用户信息的user参数
     *
     * @return user信息
     */
    @Nullable
    public static User getCurrentUser() {
        Uri uri = Uri.parse("content://" + UserProvider.USER_AUTHORIRY);
        // Queries the user ContentProvider at its authority with no projection or selection. The
        // user comes back in the cursor's extras Bundle rather than in rows.
        Cursor cursor = MyApplication.getInstance().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // The extras are read before the cursor is closed. The "user" string is turned into a
            // User by User.stringToUser; no cursor or no extras gives null.
            Bundle extras = cursor.getExtras();
            cursor.close();
            if (extras != null) {
                return User.stringToUser(extras.getString("user"));
            }
        }
        return null;
    }


    public static <T extends ViewDataBinding> T bindLayout(View v) {
        // The binding type is inferred from the caller's assignment. The view must come from a
        // data-binding layout for DataBindingUtil.bind to return a binding.
        return DataBindingUtil.bind(v);
    }

    public static <T extends BaseViewModel> T obtainViewModel(BaseActivity activity, Class<T> viewModelClass) {
        // The provider is scoped to the activity, so repeated calls with the same class return the
        // same ViewModel instance. bindViewModel still runs on every call.
        T viewModel = new ViewModelProvider(activity).get(viewModelClass);
        activity.bindViewModel(viewModel);
        return viewModel;
    }

    public static boolean hasPendingMarketProduct(List<MarketProduct.MarketProductBean> products) {
        // Flat check: returns true at the first product whose status is "F" or "R"; a null or
        // empty list gives false.
        boolean pending = false;
        if (null != products && products.size() > 0) {
            for (int i = 0, size = products.size(); i < size; i++) {
                MarketProduct.MarketProductBean product = products.get(i);
                if ("F".equals(product.status) || "R".equals(product.status)) {
                    return true;
                }
            }
        }
        return pending;
    }

    public static boolean hasPendingPackageProd(List<GoodsHomePackageInfo.ProdDetail> prod) {
        // Flat version of hasPendingProdDetail: it checks the statuses of the items in the list
        // itself, not their children, and counts every match. It is true when at least one matches
        // and false for a null or empty list.
        boolean pending = true;
        int pendingCount = 0;
        if (null != prod && prod.size() > 0) {
            ListIterator<GoodsHomePackageInfo.ProdDetail> prodListIterator = prod.listIterator();
            while (prodListIterator.hasNext()) {
                GoodsHomePackageInfo.ProdDetail detail = prodListIterator.next();
                if ("F".equals(detail.status) || "R".equals(detail.status)) {
                    pendingCount++;
                }
            }
            if (pendingCount != 0) {
                pending = true;
            } else {
                pending = false;
            }
        } else {
            pending = false;
        }
        return pending;
    }

    public static void hideKeyboard(Context context, View view) {
        // A null context does nothing. The view's window token is used, so the view must be
        // attached to a window for the hide request to reach it.
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardIfFocused(Activity activity) {
        if (activity == null) return;
        // Skips when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN exactly or no
        // view has focus; otherwise hides using the focused view's window token.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static float[] asFloatArray(float... args) {
        // Returns the array Java builds for the varargs, so asFloatArray(1f, 2f) gives {1f, 2f}; a
        // call with no arguments gives an empty array.
        return args;
    }
}
