/*
 * Hosts one web page in a WebView under a native title bar whose title, color and share button the
 * page can set. The static factories build launch intents. initData reads their extras and binds
 * the views, then loadWebPage adds mall, session and sc parameters to the URL and loads it. Page
 * scripts call back through JsBridge, which runs off the UI thread, so it posts numbered messages
 * to a weakly held Handler that applies them on the UI thread. The back button and back key step
 * through web history before closing, and pay-result pages open MainActivity when they close;
 * camera or gallery picks are routed back to the page's pending file callback.
 */
package com.zenvidex.app.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.UserAgent;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.StatusBarUtil;
import com.zenvidex.app.view.component.PageWebViewClient;
import com.zenvidex.app.view.component.dialog.ShareFragment;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements ImagePicker.FileChooserCallback so the picker can report a cancelled choice through
 * onFileChooserCancelled.
 */
public class WebActivity extends BaseActivity implements ImagePicker.FileChooserCallback {
    /**
     * Set from the hideBack extra in initViews; when true the back button is hidden and, with no
     * web history, the back key does not close the page.
     */
    private boolean hideBack;
    /**
     * When true and the user is logged in, loadData clears web history before reloading; the value
     * is also handed to PageWebViewClient.
     */
    private boolean clearHistory;
    /**
     * The value "1" selects the full-screen layout in loadWebPage.
     */
    private String screen;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Replaced by the isJavaScript extra, which also falls back to true when absent.
     */
    private boolean javaScriptEnabled = true;
    private LinearLayout titleContainer;
    private View titleBar;
    private View headerShadow;
    private ImageView closeButton;
    private View headerBackground;
    private TextView titleText;
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * Starts as the url extra and is rewritten in place by loadWebPage, so a reload works on the
     * already-extended string; this is why an old sessid pair is stripped before the current one
     * is added.
     */
    private String url;
    /**
     * Decoded share JSON from the page; updateShareButton shows the share button only while this
     * is non-empty, and stepping back in history resets it to empty.
     */
    public String shareJson;
    /**
     * Parsed form of shareJson, passed to shareContent when the share button is clicked.
     */
    private Share share;
    /**
     * Created in initData on the main thread, so messages posted from the JavaScript bridge are
     * handled on the UI thread.
     */
    private Handler handler;
    /**
     * The value "pay_result" marks a payment result page; see isPayResult.
     */
    private String payType;
    /**
     * Pending multi-file callback from onShowFileChooser; each result or cancel answers one
     * pending callback and then clears it.
     */
    private ValueCallback<Uri[]> filesCallback;
    private ValueCallback<Uri> fileCallback;
    /**
     * Created in readIntentExtras with this activity registered as its callback.
     */
    private ImagePicker fileChooser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(shareReceiver, shareFilter);
        handler = new WeakMessageHandler(this);
        // Must run before loadWebPage, which configures the WebView and title bar views that are
        // found here.
        readIntentExtras();
        loadWebPage();
    }

    @Override
    protected void loadData() {
        if (clearHistory && CommonHelper.isLoggedIn()) webView.clearHistory();
        // Reloads with the user and mall id read again from the user provider.
        loadWebPage();
    }

    /**
     * Answers whichever callback is pending with null so the page's file request completes, then
     * clears it so it is not answered twice.
     */
    @Override
    public void onFileChooserCancelled() {
        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
            filesCallback = null;
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    /**
     * Drives the progress bar and close button from load progress and handles the page's file
     * input requests.
     */
    private class WebProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; below that it is shown again if an earlier load hid it.
            // For example, progress 30 after a finished load makes the bar visible at 30.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
            // The close button and header shadow appear only while there is history to go back to,
            // because then the back button steps back a page instead of closing.
            if (view.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
                headerShadow.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
                headerShadow.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResult or onFileChooserCancelled answers it;
            // returning true tells the WebView the app shows its own chooser.
            filesCallback = filePathCallback;
            openFileChooser();
            return true;
        }

        // request codes: camera capture, file selection
        private void openFileChooser() {
            // onActivityResult matches these two codes to tell a camera photo from a picked file.
            fileChooser.pickImage(1008, 1009);
        }
    }

    /**
     * Sets the flag that loadData reads and that the next loadWebPage passes to PageWebViewClient.
     */
    public void setClearHistory(Boolean clearHistory) {
        this.clearHistory = clearHistory;
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity in memory; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class WeakMessageHandler extends Handler {

        private WeakReference<WebActivity> activityRef;

        public WeakMessageHandler(WebActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                WebActivity activity = activityRef.get();
                if (activity != null) {
                    activity.dispatchMessage(msg);
                }
            }
        }

    }

    /**
     * Applies bridge messages on the UI thread: 1 refreshes the share button, 3 stores the page's
     * sc, 4 sets the title text and 5 recolors the bars. Code 2, sent when a bridge call fails,
     * matches no branch.
     */
    public void dispatchMessage(Message msg) {
        if (msg.what == 1) {
            updateShareButton();
        }
        // This chain is checked independently of the code 1 test above.
        if (msg.what == 3) {
            // The stored sc is appended to the URL on the next loadWebPage and passed to the share
            // dialog.
            sourceCode = (String) msg.obj;
        } else if (msg.what == 4) {
            if (null != titleText) {
                titleText.setText((String) msg.obj);
            }
        } else if (5 == msg.what) {
            applyTitleBarColor((String) msg.obj);
        }
    }

    /**
     * Paints the title bar, shadow, header background and status bar with the parsed color.
     */
    private void applyTitleBarColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for an unrecognized string; the
            // catch below handles it before any view is recolored.
            int argb = Color.parseColor(color);
            titleBar.setBackgroundColor(argb);
            headerShadow.setBackgroundColor(argb);
            headerBackground.setBackgroundColor(argb);
            StatusBarCompat.setStatusBarColor(WebActivity.this, argb);
            // A light background gets black icons and black title text, and a dark one gets white
            // versions, so they stay readable.
            if (StatusBarUtil.isStatusBarLight(argb)) {
                backButton.setImageResource(R.mipmap.app_ic_back);
                titleText.setTextColor(getResources().getColor(R.color.color_text_black));
                closeButton.setImageResource(R.mipmap.app_ic_close_black);
                shareButton.setImageResource(R.mipmap.app_web_ic_share_black);
            } else {
                backButton.setImageResource(R.mipmap.app_ic_back_white);
                titleText.setTextColor(getResources().getColor(R.color.pure_white));
                closeButton.setImageResource(R.mipmap.app_ic_close_white);
                shareButton.setImageResource(R.mipmap.app_web_ic_share_white);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each factory stores extras under the keys that readIntentExtras and initViews read back.
     */
    public static Intent newIntent(Context context, String url, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, WebActivity.class);
        intentBuilder.putString("url", url);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    public static Intent newIntentWithTitle(Context context, String title, String url, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, WebActivity.class);
        intentBuilder.putString("title", title);
        intentBuilder.putString("url", url);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    public static Intent newIntentWithOrder(Context context, String url, boolean needOrder, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, WebActivity.class);
        intentBuilder.putString("url", url);
        intentBuilder.putSerializable("needOrder", needOrder);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    /**
     * Passing screen "1" hides the title bar. hideBack hides the back button and leaves the back
     * key unhandled when there is no history.
     */
    public static Intent newIntentWithScreen(Context context, String screen, String title, String url, boolean hideBack, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, WebActivity.class);
        intentBuilder.putString("screen", screen);
        intentBuilder.putString("title", title);
        intentBuilder.putString("url", url);
        intentBuilder.putSerializable("hideBack", hideBack);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    /**
     * Marks the page as pay_result, so readIntentExtras appends the session id and closing the
     * page opens MainActivity first.
     */
    public static Intent newPayResultIntent(Context context, String url, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, WebActivity.class);
        intentBuilder.putString("url", url);
        intentBuilder.putString(AppConstants.extraPageTypeKey, "pay_result");
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    /**
     * 读取从前一个页面传过来的参数
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        extras.getBoolean("needOrder");
        url = extras.getString("url");
        payType = extras.getString(AppConstants.extraPageTypeKey);
        // For a pay-result page the session id is added before loadWebPage runs, and the
        // action_finish_pay_activity broadcast is sent once while the extras are read.
        if (isPayResult()) {
            url = CommonHelper.appendSessionId(url);
            sendBroadcast(new Intent("action_finish_pay_activity"));
        }
        String title = extras.getString("title");
        screen = extras.getString("screen");
        javaScriptEnabled = extras.getBoolean("isJavaScript", true);
        Logger.logError(title + " " + url);
        fileChooser = new ImagePicker(hostContext);
        fileChooser.setFileChooserCallback(this);
        webView = (WebView) findViewById(R.id.web_view_init);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        initViews(title);
    }

    private boolean isPayResult() {
        return "pay_result".equals(payType);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadWebPage() {
        User user;
        Bundle extra = null;
        String sessId = "";
        String mallId = "";
        Uri userInfoUri = Uri.parse("content://com.zenvidex.app.UserProvider");
        // The provider's data comes in the cursor's extras bundle, not in rows; the cursor is
        // closed once the bundle is taken.
        Cursor cursor = getContentResolver().query(userInfoUri, null, null, null, null);
        if (cursor != null) {
            extra = cursor.getExtras();
            cursor.close();
        }

        // With no bundle, mallId and sessId stay empty strings. A bundle without a user clears all
        // cookies, so no earlier session cookie goes with the request.
        if (extra != null) {
            user = User.stringToUser(extra.getString("user"));
            mallId = extra.getString("mallId");
            if (null != user) {
                sessId = user.session;
            } else {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
            }
        }

        // With mallId 7, "/p?a=1" becomes "/p?a=1&mall_id=7" and "/p" becomes "/p?mall_id=7". A
        // URL that already contains "?mall_id=" keeps its value.
        if (CheckUtil.isStringNotEmpty(url)) {
            if (url.contains("?")) {
                if (!url.contains("?mall_id=")) {
                    url = url + "&mall_id=" + mallId;
                }
            } else {
                url = url + "?mall_id=" + mallId;
            }
            // drop any previous session parameter before appending the current one
            int start = url.indexOf("&sessid=");
            if (-1 != start) {
                // end is the next '&' after the old pair. For example, "?x=1&sessid=old&y=2" keeps
                // "&y=2" and becomes "?x=1&y=2"; with no later '&', everything from "&sessid=" on
                // is cut.
                int end = url.indexOf("&", start + 1);
                if (-1 != end) {
                    url = url.subSequence(0, start).toString() + url.substring(end);
                } else {
                    url = url.subSequence(0, start).toString();
                }
            }
            // The current pairs go last, giving for example "/p?mall_id=7&sessid=S&sc=" followed
            // by sourceCode.
            url = url + "&sessid=" + sessId;
            url = url + "&sc=" + sourceCode;
        }
        // Logs the URL with the session value masked as ***.
        Logger.logError(url == null ? null : url.replaceAll("sessid=[^&]*", "sessid=***"));
        // Page scripts reach JsBridge under the name CjwJsBrige; its methods are called on a
        // WebView thread, not the UI thread.
        webView.addJavascriptInterface(new JsBridge(), "CjwJsBrige");
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString(UserAgent.getInstance().getString());
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        //根据各个情况选择合适的缓存机制
        settings.setDatabasePath(hostContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(hostContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        webView.clearHistory();  //清除历史记录
        webView.clearFormData();     //清除表单数据
        // The cache, including its disk files, and the form data are wiped on every call, so each
        // load of this page starts without cached content.
        webView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Screen "1" removes the title bar, makes the container and WebView transparent and zooms
        // the content out to fit. Any other value shows the bar over the wb_page color.
        if ("1".equals(screen)) {
            titleBar.setVisibility(View.GONE);
            titleContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));
            webView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            settings.setLoadWithOverviewMode(true);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            settings.setLoadWithOverviewMode(false);
            titleContainer.setBackgroundColor(getResources().getColor(R.color.wb_page));
            webView.setBackgroundColor(getResources().getColor(R.color.wb_page));
        }
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new WebProgressChromeClient());
        webView.loadUrl(url);
        // The client receives sourceCode, the title view and clearHistory as they are at this
        // call.
        webView.setWebViewClient(new PageWebViewClient(this, sourceCode, titleText, clearHistory, ""));
    }

    private IntentFilter shareFilter = new IntentFilter("com.janmart.ShareReceiver");
    /**
     * On the broadcast, runs the page's SEND_POINTS_VALUE function; it does nothing once webView
     * has been nulled in onDestroy.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != webView) {
                webView.loadUrl("javascript:SEND_POINTS_VALUE()");
            }
        }
    };


    /**
     * Each method decodes its argument and posts a Message to handler instead of touching views,
     * because it runs off the UI thread.
     */
    private class JsBridge {

        /**
         * 从JavaScript获取到统计所需的sc。
         *
         * @param msg 统计源代码
         */
        @JavascriptInterface
        public void getPageSc(String msg) {
            Message message = Message.obtain();
            String sc = CommonHelper.urlDecode(msg);
            try {
                message.obj = sc;
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                // On failure the Message is sent with code 2, which dispatchMessage does not act
                // on.
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        /**
         * 获取WebView当前页面的分享内容
         *
         * @param content 分享内容
         */
        @JavascriptInterface
        public void getPageShare(String content) {
            Message message = Message.obtain();
            Log.d("InJavaScriptLocalObj", content);
            // Only a successful Share.parse posts code 1, which shows or hides the share button
            // based on shareJson.
            shareJson = CommonHelper.urlDecode(content);
            try {
                share = Share.parse(new JSONObject(shareJson));
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        /**
         * 获取APP所需要标题栏的内容
         *
         * @param title 标题内容
         */
        @JavascriptInterface
        public void setAppTitle(String title) {
            Message message = Message.obtain();
            title = CommonHelper.urlDecode(title);
            try {
                message.obj = title;
                message.what = 4;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        /**
         * 设置标题栏和状态栏颜色
         *
         * @param color 颜色值 "#00FFFF"
         */
        @JavascriptInterface
        public void setTitleBarBgColor(String color) {
            Message message = Message.obtain();
            // An unparsable color is not rejected here; applyTitleBarColor drops it on the UI
            // thread.
            color = CommonHelper.urlDecode(color);
            try {
                message.obj = color;
                message.what = 5;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Copies the page's share data into a new Share of type "U". Its content is the current page
     * url and its url is the share target, and the result is shown in ShareFragment. A null share
     * does nothing.
     */
    private void shareContent(Share pageShare) {
        if (pageShare != null) {
            String targetUrl = pageShare.getUrl();
            String title = pageShare.getName();
            String content = pageShare.getAdwords();
            String img = pageShare.getImg();
            Share shareNew = new Share();
            shareNew.setAdType("U");
            shareNew.setContent(url);
            shareNew.setTitle(title);
            shareNew.setWechat_content(content);
            shareNew.setUrl(targetUrl);
            shareNew.setImg(img);
            shareNew.setWxa_url(pageShare.getWxa_url());
            shareNew.setWxa_img(pageShare.getWxa_img());
            ShareFragment
                    .newInstance(shareNew, url, sourceCode)
                    .show(getSupportFragmentManager(), "ShareFragment");
        }
    }

    /**
     * initialize views and variables
     */
    protected void initViews(String title) {
        // Binds the title bar views and wires the close, back and share buttons; loadWebPage and
        // applyTitleBarColor rely on these fields being set.
        titleBar = findViewById(R.id.title_bar_base);
        backButton = (ImageView) titleBar.findViewById(R.id.button_back);
        titleText = (TextView) titleBar.findViewById(R.id.text_view_title);
        shareButton = (ImageView) titleBar.findViewById(R.id.share_infoFeed);
        closeButton = (ImageView) titleBar.findViewById(R.id.button_close);
        headerShadow = titleBar.findViewById(R.id.header_shadow);
        headerBackground = titleBar.findViewById(R.id.header_background);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pay-result page opens MainActivity before finishing, so the user lands on the
                // main screen.
                if (isPayResult()) {
                    startActivity(MainActivity.createIntent(WebActivity.this));
                }
                finish();
            }
        });
        titleContainer = (LinearLayout) findViewById(R.id.ll_web_title);
        // An empty title keeps the layout's text; the page can still set one later through
        // setAppTitle.
        if (CheckUtil.isStringNotEmpty(title)) {
            titleText.setText(title);
        }
        if (getIntent() != null) {
            hideBack = getIntent().getBooleanExtra("hideBack", false);
            if (hideBack) {
                backButton.setVisibility(View.GONE);
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back in web history first clears shareJson and hides the share button
                // until the previous page reports its own share data.
                if (webView != null && webView.canGoBack()) {
                    shareJson = "";
                    updateShareButton();
                    webView.goBack();
                } else {
                    if (isPayResult()) {
                        startActivity(MainActivity.createIntent(WebActivity.this));
                    }
                    finish();
                }
                // The slide-out animation runs whether the WebView went back or the activity
                // finished.
                overridePendingTransition(R.anim.trans_activity_push_right_in, R.anim.trans_activity_push_right_out);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(share);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // For camera request 1008 the photo sits at ImagePicker.photoDir/photoName, so its
            // file URI is wrapped in an Intent. Gallery request 1009 returns the pick in data.
            if (requestCode == 1008) {
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(ImagePicker.photoDir, ImagePicker.photoName)));
                deliverFileResult(intent);
            } else if (requestCode == 1009) {
                deliverFileResult(data);
            } else if (requestCode == 1) {
                data.getStringExtra("article_id");
                data.getIntExtra("like_num", 0);
                data.getIntExtra("is_like", 0);
            }
        } else {
            // Any result other than OK answers the pending callback with null, so the page's file
            // input is released.
            if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    /**
     * Answers the single-URI callback if it is set. Otherwise it answers the multi-file callback
     * with a one-element array, or with null when there is no URI. Each callback is cleared after
     * use so it is answered once.
     */
    private void deliverFileResult(Intent data) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(data == null ? null : data.getData());
            fileCallback = null;
        } else if (filesCallback != null) {
            Uri[] uris = new Uri[1];
            uris[0] = data == null ? null : data.getData();
            filesCallback.onReceiveValue(uris[0] != null ? uris : null);
            filesCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped before the WebView is destroyed, and webView is nulled so
        // the receiver and onResume skip it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
        unregisterReceiver(shareReceiver);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key-down, back steps through web history first. With no history, a hideBack page
        // returns false without the default handling, so the key does not close it. Otherwise the
        // activity finishes, after opening MainActivity for pay-result pages.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (null != webView && webView.canGoBack()) {
                    shareJson = "";
                    updateShareButton();
                    webView.goBack();
                    return true;
                } else if (hideBack) {
                    return false;
                } else {
                    if (isPayResult()) {
                        startActivity(MainActivity.createIntent(this));
                    }
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's page processing along with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    /**
     * Called for message code 1, the back button and the back key; the button shows only while
     * shareJson is non-empty.
     */
    public void updateShareButton() {
        if (CheckUtil.isStringNotEmpty(shareJson)) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

}
