/*
 * Shows one web page in a WebView under a configurable action bar and lets the page's script talk
 * back to the screen. initArguments reads the title, URL, tracking value and flags. init creates
 * the message handler and image picker. initView binds the views and calls initWebView, which adds
 * mall and session values from a content provider to the URL and loads it. JsBridge calls are
 * turned into numbered messages that reach handleJsMessage through FragmentHandler. A file chooser
 * request from the page is held in a callback field until onActivityResult or a cancel answers it
 * once.
 */
package com.zenvidex.app.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.UserAgent;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.StatusBarUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.component.PageWebViewClient;
import com.zenvidex.app.view.component.dialog.ShareFragment;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebFragment extends BaseFragment implements ImagePicker.FileChooserCallback {

    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.divider_view)
    View mDividerView;
    @BindView(R.id.close_view)
    ImageView mCloseView;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.actionbar_bottom_divider)
    View actionbar_bottom_divider;
    private String title;
    private String url;
    /**
     * Holds the URL exactly as it came in the arguments. initWebView rebuilds url from this value
     * on every call, so a reload does not append the query parameters a second time.
     */
    private String originalUrl;

    @BindView(R.id.content_view)
    WebView contentView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    /**
     * Holds the decoded share JSON from the page; handleJsMessage resets it to empty once the data
     * has parsed.
     */
    private String shareJson;
    /**
     * Starts as the extra_sc argument and can be replaced by the page through getPageSc.
     * initWebView appends it as the sc parameter and passes it to the web view client and the
     * share dialog.
     */
    private String pageSc;
    private boolean hideActionBar;
    /**
     * Created in init. JsBridge posts every script call through it, so the view changes run on the
     * looper of the thread that ran init, not on the bridge thread.
     */
    private Handler handler;
    private ImagePicker fileChooser;
    /**
     * Holds the callback stored by onShowFileChooser until it is answered. It is set back to null
     * after each answer.
     */
    private ValueCallback<Uri[]> filesCallback;
    private ValueCallback<Uri> fileCallback;
    private PageWebViewClient webViewClient;
    /**
     * Defaults to true and is overridden only by the isJavaScript argument.
     */
    private boolean javaScriptEnabled = true;
    /**
     * Holds the share data parsed from the page. The share button hands it to showShareDialog,
     * which does nothing while it is null.
     */
    private Share shareInfo;
    /**
     * Passed to PageWebViewClient. In reload, it decides whether history is cleared for a
     * logged-in user.
     */
    private boolean clearHistoryEnabled;
    /**
     * Holds only a string that Color.parseColor accepted. Empty means applyStatusBar falls back to
     * a white status bar.
     */
    private String titleBarColor = "";

    /**
     * Builds the page URL from originalUrl, applies the web settings, loads the page and installs
     * the client. initView and reload both call it, so it reads the session again and restarts
     * from a clean history and cache each time.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // Both values stay empty when the provider returns no cursor or no extras, and the URL
        // then carries empty parameters.
        String sessionKey = "";
        String mallId = "";
        Uri uri = Uri.parse("content://com.zenvidex.app.UserProvider");
        // The user and mall id come back in the cursor's extras bundle, not in rows, so the cursor
        // is closed as soon as the extras are read.
        final Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            Bundle data = cursor.getExtras();
            cursor.close();
            if (data != null) {
                // A null user leaves sessionKey empty, but mallId is still read from the same
                // bundle.
                User user = User.stringToUser(data.getString("user"));
                if (user != null) {
                    sessionKey = user.session;
                }
                mallId = data.getString("mallId");
            }
        }
        url = originalUrl;
        // Example with mallId "7", session "s" and pageSc "x": "page" becomes
        // "page?mall_id=7&sessid=s&sc=x", and "page?a=1" becomes
        // "page?a=1&mall_id=7&sessid=s&sc=x".
        if (CheckUtil.isStringNotEmpty(url)) {
            if (url.contains("?")) {
                if (!url.contains("?mall_id=")) {
                    url += "&mall_id=" + mallId;
                }
            } else {
                url += "?mall_id=" + mallId;
            }
            if (url.contains("&sessid=")) {
                url = url.replace("&sessid=", "");
            }
            url += "&sessid=" + sessionKey;
            url += "&sc=" + pageSc;
        }
        // The session id is kept out of the log
        Logger.logError(url == null ? null : url.replace("&sessid=" + sessionKey, "&sessid="));
        // Page script reaches JsBridge under the name CjwJsBrige.
        contentView.addJavascriptInterface(new JsBridge(), "CjwJsBrige");
        WebSettings settings = contentView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString(UserAgent.getInstance().getString());
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        // Clearing history, form data and cache before loading makes every initWebView call start
        // the page fresh, including one made by reload.
        contentView.clearHistory();
        contentView.clearFormData();
        contentView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        contentView.requestFocus();
        contentView.requestFocusFromTouch();
        contentView.setWebChromeClient(new ChromeClient());
        contentView.loadUrl(url);
        // PageWebViewClient receives the title view and pageSc as it stands at this call.
        webViewClient = new PageWebViewClient(getActivity(), pageSc, pageTitle, clearHistoryEnabled, "");
        contentView.setWebViewClient(webViewClient);
    }

    /**
     * Packs the title, URL and tracking value into the arguments that initArguments reads. The
     * hide-action-bar and JavaScript flags are not set here, so they keep their defaults: the bar
     * is shown and JavaScript is enabled.
     */
    public static WebFragment newInstance(String title, String url, String extraSc) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("extra_sc", extraSc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the page-supplied share fields into a new Share with ad type "U" and the current page
     * URL as content, then shows ShareFragment as a child dialog. A null share, as before the page
     * has sent any share data, does nothing.
     */
    private void showShareDialog(Share share) {
        if (share != null) {
            String shareUrl = share.getUrl();
            String name = share.getName();
            String adwords = share.getAdwords();
            String img = share.getImg();
            Share dialogShare = new Share();
            dialogShare.setAdType("U");
            dialogShare.setContent(url);
            dialogShare.setTitle(name);
            dialogShare.setWechat_content(adwords);
            dialogShare.setUrl(shareUrl);
            dialogShare.setImg(img);
            ShareFragment.newInstance(dialogShare, url, pageSc).show(getChildFragmentManager(), "ShareFragment");
        }
    }

    /**
     * WebView calls these methods from page script on its own thread. Each one only decodes its
     * argument and posts a message code: 1 means share data parsed, 2 a failure, 3 a new sc, 4 a
     * title and 5 a bar colour.
     */
    private class JsBridge {
        @JavascriptInterface
        public void getPageShare(String data) {
            Message message = Message.obtain();
            shareJson = CommonHelper.urlDecode(data);
            // Any failure while parsing, including malformed JSON, sends code 2, which hides the
            // share button.
            try {
                JSONObject jsonObject = new JSONObject(shareJson);
                shareInfo = Share.parse(jsonObject);
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void getPageSc(String data) {
            Message message = Message.obtain();
            // This local shadows the field, which changes only when handleJsMessage receives code
            // 3.
            String pageSc = CommonHelper.urlDecode(data);
            try {
                message.obj = pageSc;
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void setAppTitle(String data) {
            Message message = Message.obtain();
            String appTitle = CommonHelper.urlDecode(data);
            try {
                message.obj = appTitle;
                message.what = 4;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void setTitleBarBgColor(String data) {
            Message message = Message.obtain();
            String barColor = CommonHelper.urlDecode(data);
            try {
                message.obj = barColor;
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
     * Applies a colour string from the page to the action bar, the dividers and the status bar. A
     * string that Color.parseColor rejects, such as "#FFF", is logged and changes nothing, not
     * even titleBarColor.
     */
    public void setTitleBarColor(String initColor) {
        int color;
        try {
            color = Color.parseColor(initColor);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
            return;
        }
        titleBarColor = initColor;
        // The result of isStatusBarLight sets the status bar mode and also picks the black icons
        // for light colours or the white icons for dark ones.
        boolean needDark = StatusBarUtil.isStatusBarLight(color);
        actionbar.setBackgroundColor(color);
        mDividerView.setBackgroundColor(color);
        actionbar_bottom_divider.setBackgroundColor(color);
        CommonHelper.adjustContentPadding(getActivity());
        StatusBarHelper.setStatusBarColorLight(getActivity(), color, needDark);
        if (needDark) {
            backView.setImageResource(R.drawable.title_back_black);
            pageTitle.setTextColor(getResources().getColor(R.color.full_black));
            mCloseView.setImageResource(R.drawable.black_pic_title);
            shareBtn.setImageResource(R.drawable.black_nav_share);
        } else {
            backView.setImageResource(R.drawable.title_back);
            pageTitle.setTextColor(getResources().getColor(R.color.white));
            mCloseView.setImageResource(R.drawable.pic_title_white);
            shareBtn.setImageResource(R.drawable.share_white_icon);
        }
    }

    /**
     * When hideActionBar is set, the bar is hidden and the rest of this setup is skipped,
     * including the share click listener. Otherwise the back, close and divider views start
     * hidden, and onProgressChanged later shows the back view once the page has history.
     */
    protected void initActionBar(String text) {
        if (hideActionBar) {
            actionbar.setVisibility(View.GONE);
            return;
        } else {
            actionbar.setVisibility(View.VISIBLE);

        }
        // An empty title keeps whatever text the layout already has.
        if (CheckUtil.isStringNotEmpty(text)) {
            pageTitle.setText(text);
        }
        backView.setVisibility(View.GONE);
        mCloseView.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        shareBtn.setOnClickListener(v -> showShareDialog(shareInfo));
    }

    /**
     * Reapplies the stored colour, for example when visibility changes. Because titleBarColor only
     * ever holds a string that parsed in setTitleBarColor, parseColor here does not throw.
     */
    public void applyStatusBar() {
        if (CheckUtil.isStringNotEmpty(titleBarColor)) {
            int color = Color.parseColor(titleBarColor);
            boolean needDark = StatusBarUtil.isStatusBarLight(color);
            CommonHelper.adjustContentPadding(getActivity());
            StatusBarHelper.setStatusBarColorLight(getActivity(), color, needDark);
        } else {
            CommonHelper.adjustContentPadding(getActivity());
            StatusBarHelper.setStatusBarColorLight(getActivity(), Color.WHITE, true);
        }
    }


    /**
     * Declared static and holds the fragment only through a weak reference, so queued messages do
     * not keep the fragment alive. A message that arrives after the fragment is collected is
     * dropped.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<WebFragment> fragmentRef;

        FragmentHandler(WebFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && fragmentRef != null) {
                if (fragmentRef.get() != null) {
                    fragmentRef.get().handleJsMessage(msg);
                }
            }
        }
    }

    /**
     * Ignores every message while shareBtn is null, which is the case after the view binding is
     * cleared. Codes 1 and 2 toggle the share button, and codes 3 to 5 are checked on their own.
     */
    public void handleJsMessage(Message msg) {

        if (shareBtn != null) {
            if (msg.what == 1) {
                // The raw JSON is no longer needed once shareInfo holds the parsed data.
                shareJson = "";
                shareBtn.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                shareBtn.setVisibility(View.GONE);
            }
            if (msg.what == 3) {
                this.pageSc = (String) msg.obj;
            } else if (msg.what == 4) {
                if (pageTitle != null) {
                    pageTitle.setText((String) msg.obj);
                }
            } else if (5 == msg.what) {
                setTitleBarColor((String) msg.obj);
            }
        }
    }

    /**
     * Answers the pending chooser with null so the page's request is completed. When both
     * callbacks are set, filesCallback is answered first.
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
     * Passes the picked URI to the pending callback. For the multi-file callback, a missing URI
     * becomes null rather than an array holding null; for example, data without a URI gives null,
     * not [null].
     */
    private void handleFileResult(Intent data) {
        if (fileCallback != null) {
            Uri result = data == null ? null : data.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (filesCallback != null) {
            Uri[] results = new Uri[]{data == null ? null : data.getData()};
            filesCallback.onReceiveValue(results[0] != null ? results : null);
            filesCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with a request code other than 1008 or 1009 leaves the callback pending.
        // Any other result code answers it with null.
        if (resultCode == Activity.RESULT_OK) {
            // 1008 delivers the file written by the picker, 1009 the chosen content in the intent
            if (requestCode == 1008) {
                Intent resultData = new Intent();
                // The URI is built from ImagePicker's static photoDir and photoName, so it points
                // at whichever photo location the picker last used.
                File file = new File(ImagePicker.photoDir, ImagePicker.photoName);
                resultData.setData(Uri.fromFile(file));
                handleFileResult(resultData);
            } else if (requestCode == 1009) {
                handleFileResult(data);
            }
        } else {
            if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (contentView != null) {
            contentView.removeAllViews();
            contentView.destroy();
        }
        contentView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        contentView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentView != null) {
            contentView.onResume();
        }
    }

    private class ChromeClient extends WebChromeClient {
        private void openFilePicker() {
            fileChooser.pickImage(1008, 1009);
        }

        /**
         * Below 100 the bar shows the progress. At 100 the bar hides and the back view appears
         * only if the WebView has history to go back to.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar == null) {
                return;
            }
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
                if (contentView.canGoBack()) {
                    backView.setVisibility(View.VISIBLE);
                } else {
                    backView.setVisibility(View.GONE);
                }
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            filesCallback = filePathCallback;
            openFilePicker();
            return true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        applyStatusBar();

    }

    @Override
    public void reload() {
        if (clearHistoryEnabled) {
            if (CommonHelper.isLoggedIn()) {
                contentView.clearHistory();
            }
        }
        initWebView();
    }

    @Override
    protected void init() {
        handler = new FragmentHandler(this);
        fileChooser = new ImagePicker(getActivity());
        fileChooser.setFileChooserCallback(this);
    }

    @Override
    protected void initView(View view) {
        View statusBarView = view.findViewById(R.id.status_bar_view);
        int statusHeight = StatusBarHelper.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusBarView.setLayoutParams(layoutParams);
        // Binding has to happen before initActionBar and the click listener, because both use the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        initActionBar(title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.goBack();
            }
        });
        initWebView();
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
        url = bundle.getString("url");
        originalUrl = url;
        pageSc = bundle.getString("extra_sc");
        hideActionBar = bundle.getBoolean("extra_hide_action_bar");
        javaScriptEnabled = bundle.getBoolean("isJavaScript", true);
        Logger.logError(title + " " + url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }
}
