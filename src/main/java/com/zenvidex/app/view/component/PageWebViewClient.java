/*
 * WebViewClient that keeps a title TextView in step with the page and clears back history once
 * when asked. After each load it asks the page for share data and refreshes the host WebActivity's
 * share button. It sends app links and tel: URLs out of the WebView. loadCount and initialUrl let
 * onPageFinished tell the first page, or a return to it, apart from later pages, so the title
 * captured at construction can be restored there. SSL errors cancel the load.
 */
package com.zenvidex.app.view.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.view.activity.WebActivity;

public class PageWebViewClient extends WebViewClient {
    private PageSizeListener sizeListener;
    private FragmentActivity activity;
    private boolean clearHistoryPending;
    private String activityScene;
    private TextView titleView;
    private String originalTitle;
    private String initialUrl;
    private String scene;

    private int loadCount = 0;
    /**
     * True while the first load is finishing, because loadCount is still 0 then. It is also true
     * whenever the finished URL equals the URL recorded on that first finish.
     */
    private boolean isInitialPage(String url) {
        return loadCount == 0 || TextUtils.equals(initialUrl, url);
    }

    public interface PageSizeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * clearHistoryPending is a boxed Boolean; passing null throws a NullPointerException when it
     * is unboxed. The title already shown in tvTitle becomes the originalTitle used for the
     * initial page.
     */
    public PageWebViewClient(FragmentActivity activity, String activityScene, TextView tvTitle, Boolean clearHistoryPending, String scene) {
        this.activity = activity;
        this.activityScene = activityScene;
        this.clearHistoryPending = clearHistoryPending;
        this.titleView = tvTitle;
        if(tvTitle!=null){
            this.originalTitle = tvTitle.getText().toString();
        }
        this.scene = scene;
    }

    /**
     * This variant leaves clearHistoryPending false, so history is never cleared.
     */
    public PageWebViewClient(FragmentActivity activity, String activityScene, TextView tvTitle, String scene) {
        this.activity = activity;
        this.activityScene = activityScene;
        this.titleView = tvTitle;
        if(tvTitle!=null){
            this.originalTitle = tvTitle.getText().toString();
        }
        this.scene = scene;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // This is a one-shot flag. Whichever of this callback and onPageFinished runs first
        // consumes it, and after that the back stack cannot reach pages from before it.
        if (clearHistoryPending) {
            clearHistoryPending = false;
            view.clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Recorded only on the first finish, so later redirects or navigations never replace it.
        if(loadCount == 0){
            initialUrl = url;
        }

        // The title is filled only when empty. onPageStarted empties it for every load, so each
        // finished page gets a fresh title. A page title that looks like a URL is shown as empty
        // text.
        if (titleView != null && CheckUtil.isEmpty(titleView.getText().toString())) {
            // 首次加载或回到初始页面时，优先使用原始标题
            if (isInitialPage(url)) {
                if(CheckUtil.isStringNotEmpty(originalTitle)){
                    titleView.setText(originalTitle);
                }else{
                    if (!CheckUtil.isUrl(view.getTitle())) {
                        titleView.setText(view.getTitle());
                    } else {
                        titleView.setText("");
                    }
                }
            } else {
                if (!CheckUtil.isUrl(view.getTitle())) {
                    titleView.setText(view.getTitle());
                } else {
                    titleView.setText("");
                }
            }
        }

        try {
            // Runs the page's global GET_PAGE_SHARE function. Any exception from this or from the
            // share-button refresh is printed and ignored.
            view.loadUrl("javascript:GET_PAGE_SHARE()");
            if (activity instanceof WebActivity) {
                ((WebActivity) activity).updateShareButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clearHistoryPending) {
            clearHistoryPending = false;
            view.clearHistory();
        }

        // Incremented after the title logic so that isInitialPage sees 0 for the very first page.
        loadCount ++;

        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the WebView reports its unconstrained
        // content size.
        view.measure(0, 0);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (titleView != null) {
            titleView.setText("");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String desc, String failingUrl) {
        Logger.logError(failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means a page with any certificate error is not loaded.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Decoded once. Every check below uses the decoded form; the manual load on older SDKs
        // uses the original URL.
        String decodedUrl = CommonHelper.urlDecodeDefault(url);

        // App links are tried first. When one is handled, returning true stops the WebView from
        // loading the URL.
        if (CommonHelper.handleAppLink(activity, decodedUrl, scene, activityScene,true)) {
            return true;
        }

        // Matches "tel:" only as the scheme. ACTION_VIEW opens the dialer
        // rather than placing the call.
        if (decodedUrl.startsWith("tel:")) {
            Intent phoneIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(decodedUrl));
            // 启动
            view.getContext().startActivity(phoneIntent);
            return true;
        }

        // Below Android O this client loads the original, undecoded URL itself and returns true.
        // From O on, returning false lets the WebView load it. Both paths first clear shareJson
        // and refresh the share button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).shareJson = "";
                    ((WebActivity) activity).updateShareButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.loadUrl(url);
            return true;
        } else {
            try {
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).shareJson = "";
                    ((WebActivity) activity).updateShareButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

}
