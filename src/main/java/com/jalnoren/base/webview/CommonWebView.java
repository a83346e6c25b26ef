/*
 * Wraps a factory-made web view in a RelativeLayout with optional error and loading overlays, and
 * switches those overlays from page-load callbacks. Pages load through loadUrl, which remembers
 * the last address so the error view's retry can load it again. While resumed, it listens on the
 * event bus for parent-verify results, scripts to run and back requests, and turns them into
 * javascript: URLs or back navigation; pausing drops those listeners. The host must forward
 * activity results and its resume, pause and destroy calls, and the page reaches back into this
 * view through the JsBridge inner class.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.R;
import com.jalnoren.base.JsOperation;
import com.jalnoren.bbwebview.BbWebView;
import com.jalnoren.bbwebview.DownloadCallback;
import com.jalnoren.bbwebview.FileChooserCallback;
import com.jalnoren.bbwebview.PageLoadCallback;
import com.jalnoren.bean.WebViewParentCheckResultBean;
import com.jalnoren.managers.WebViewFactory;
import com.jalnoren.utils.ActivityLauncher;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.FileChooserUtil;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil2;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 描述:WebView封装
 */
public abstract class CommonWebView extends RelativeLayout {

    /**
     * Request code for the file picker; the hosting activity must pass results with this code to
     * onActivityResult, which completes the web view's pending file choice.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1001;

    /**
     * Extra request headers, sent only when useWebData is true; a repeated key in addHeader
     * replaces the earlier value.
     */
    private final Map<String, String> headers = new HashMap<>();
    private BbWebView webView;
    private View loadingView;
    private View errorView;
    private String currentUrl;
    /**
     * These three subscriptions exist only between resumeWebView and pauseWebView; a non-null
     * parentVerifySubscription marks the set as registered.
     */
    private Subscription parentVerifySubscription;
    private Subscription loadJsSubscription;
    private Subscription goBackSubscription;
    private String pageTitle;
    private boolean useWebData;
    /**
     * Only read through getInitialFlag, which initViews passes to the web view factory.
     */
    private final boolean initialFlag;

    /**
     * 初始化WebView
     */
    public CommonWebView(Context context) {
        // The single-argument constructor passes no attributes and false for the flag.
        this(context, null, false);
    }

    public CommonWebView(Context context, AttributeSet attrs, Boolean initialFlag) {
        super(context, attrs);
        // Must be set before initViews reads it; Java runs overrides called from here before the
        // subclass's own fields are initialised, so overrides of getErrorView, getLoadingView,
        // getJsOperation and isCacheEnabled cannot rely on subclass state.
        this.initialFlag = initialFlag;
        initViews();
    }

    /**
     * 动态创建错误页面
     *
     * @return 错误页面，若为 null 则不显示错误页面
     */
    protected View getErrorView() {
        try {
            // Inflating with no parent leaves the view without layout params, hence the explicit
            // MATCH_PARENT params; any failure yields null and so no error view at all.
            View errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_default_webview_error, null);
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return errorView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 动态创建加载页面
     *
     * @return 加载页面，若返回为 null，则不显示加载页面
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * 加载 js 操作的实现类，子类可重写
     *
     * @return js 操作实现类
     */
    protected JsOperation getJsOperation() {
        return new JsBridge(getContext());
    }

    /**
     * 初始化 WebView，默认关闭 WebView 缓存
     */
    private void initViews() {
        // A null from the factory is tolerated: methods guard on webView and skip their work.
        webView = WebViewFactory.getInstance().createWebView(getContext(), getJsOperation(), isCacheEnabled(), getInitialFlag());
        if (webView != null) {
            View webView = this.webView.getView();
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Children are added web view, error view, loading view, so each later one draws on
            // top: loading covers the error, which covers the page.
            addView(webView);
        }

        errorView = getErrorView();
        if (errorView != null) {
            addView(errorView);
        }

        loadingView = getLoadingView();
        if (loadingView != null) {
            addView(loadingView);
        }

        // Binding happens after the views exist, since each binder returns early when its view is
        // null.
        bindListeners();
        bindErrorRetry();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        bindPageListener();
        bindChromeClient();
        bindDownloadListener();
    }

    /**
     * 绑定页面变化监听
     */
    private void bindPageListener() {
        if (webView == null) {
            return;
        }
        webView.setPageLoadCallback(new PageLoadCallback() {
            @Override
            public void onPageCommitVisible(BbWebView webView) {

            }

            @Override
            public void onReceivedError(BbWebView webView, int i, String s, String s1) {
                // Any reported load error shows the error view, which also hides the loading view.
                showErrorView();
            }

            @Override
            public void onPageFinished(BbWebView webView, String url) {
                hideLoadingView();
            }

            @Override
            public void onPageStarted(BbWebView webView, String url, Bitmap favicon) {
                // Skipped while the error view is visible, see showLoadingView.
                showLoadingView();
            }
        });
    }

    /**
     * 绑定 ChromeClient
     */
    private void bindChromeClient() {
        if (webView == null) {
            return;
        }
        webView.setDefaultVideoPoster(getDefaultVideoPoster());

        webView.setFileChooserCallback(new FileChooserCallback() {
            @Override
            public void openFileChooser() {
                // The context is cast to Activity, so this view must be built with an activity
                // context; the picked files come back through onActivityResult.
                Intent intent = FileChooserUtil.createIntent();
                ((Activity) getContext()).startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            }

            @Override
            public void onProgressChanged(BbWebView webView, int newProgress) {

            }

            @Override
            public void onTitleReceived(BbWebView webView, String title) {
                // Kept so JsBridge.getPageTitle can return it.
                pageTitle = title;
            }

        });

    }

    /**
     * 绑定下载监听
     */
    private void bindDownloadListener() {
        if (webView == null) {
            return;
        }
        webView.setDownloadCallback(new DownloadCallback() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app: the URL goes to whatever activity views it,
                // through the launcher when usable, else through a plain intent; NEW_TASK lets a
                // non-activity context start it.
                if (ActivityLauncher.canUseLauncher()) {
                    ActivityLauncher.launcher().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(url).start();
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * 绑定加载错误重试
     */
    private void bindErrorRetry() {
        if (errorView == null) {
            return;
        }
        errorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    private void retryLoad() {
        // Without a network the retry only shows a toast and leaves the error view up; otherwise
        // loadUrl(null) reloads currentUrl.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil2.showToast(getContext().getString(R.string.setting_net));
            return;
        }
        loadUrl(null);
    }

    /**
     * 视频的默认封面，子类可重写
     *
     * @return 默认的视频占位图
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * 隐藏错误提示界面
     */
    public void hideErrorView() {
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(GONE);
    }

    /**
     * 显示错误提示界面
     */
    public void showErrorView() {
        // Loading is hidden first so an error is never covered by the loading view, which sits
        // above it.
        hideLoadingView();
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 显示加载界面，错误界面可见时不显示
     */
    private void showLoadingView() {
        // Keeps the error on screen until something calls hideErrorView, as loadUrl does just
        // before calling this.
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            return;
        }
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏加载界面
     */
    private void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(GONE);
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void destroyWebView() {
        if (webView == null || webView.getView() == null) {
            return;
        }
        // This also removes the error and loading views; nulling webView turns later calls such as
        // loadUrl or reloadWebView into no-ops.
        removeAllViews();
        webView.destroy();
        webView = null;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
        // Event-bus listeners are dropped while paused and added again by resumeWebView.
        unregisterParentVerify();
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
        registerParentVerify();
    }

    private void registerParentVerify() {
        // The null check stops duplicate subscriptions when resume runs twice without a pause in
        // between.
        if (parentVerifySubscription == null) {
            parentVerifySubscription = RxBus.get().autoUnRegister("WEBVIEW_PARENT_VERIFY", String.class).subscribe(s -> onParentVerifyResult(s));
            // 应用给页面的脚本（如支付结果）与返回
            loadJsSubscription = RxBus.get().autoUnRegister("WEBVIEW_LOAD_JS", String.class)
                    .subscribe(js -> DeviceUtil.runOnUi(() -> {
                        // Rechecked on the UI thread because the view may have been destroyed
                        // between posting and running.
                        if (webView != null) {
                            webView.loadUrl(js);
                        }
                    }));
            // A back request only moves within page history; nothing happens when there is none.
            goBackSubscription = RxBus.get().autoUnRegister("GOBACK_ACTION", String.class)
                    .subscribe(s -> DeviceUtil.runOnUi(this::goBackIfPossible));
        }
    }

    private void onParentVerifyResult(String result) {
        LogUtil2.log("registerParentVerifyObservable");
        if (null != webView) {
            LogUtil2.log(result);
            // The payload is JSON parsed into a bean naming a page function and a result; a null
            // bean or an empty function name is only logged.
            WebViewParentCheckResultBean resultBean = new Gson().fromJson(result, WebViewParentCheckResultBean.class);
            if (resultBean != null && !TextUtils.isEmpty(resultBean.getCallMethodName())) {
                // For function cb and result true this builds javascript:cb("true"): the result is
                // turned into text and then quoted by toJsString.
                String url =
                        "javascript:" + resultBean.getCallMethodName() + "(" + toJsString(String.valueOf(resultBean.getResult())) + ")";
                webView.loadUrl(url);
            } else {
                LogUtil2.log("registerParentVerifyObservable getCallMethodName error");
            }
        }
    }

    private static String toJsString(String value) {
        // Gson writes a Java string as a quoted, escaped JSON literal, which is also a valid
        // JavaScript string, turning a"b into "a\"b".
        return new Gson().toJson(value);
    }

    private void unregisterParentVerify() {
        if (parentVerifySubscription != null) {
            // Only parentVerifySubscription is reset to null, which is what lets
            // registerParentVerify subscribe all three again on the next resume.
            parentVerifySubscription.unsubscribe();
            parentVerifySubscription = null;
            loadJsSubscription.unsubscribe();
            goBackSubscription.unsubscribe();
        }
    }

    public boolean goBackIfPossible() {
        if (webView == null) {
            return false;
        }
        if (webView.canGoBack()) {
            // Hidden so an error shown for the page being left does not stay over the previous
            // page.
            webView.goBack();
            hideErrorView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否启用缓存，子类可以根据需要自己重写
     *
     * @return 默认是 false
     */
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * 获取构造时传入的标志
     */
    public boolean getInitialFlag() {
        return initialFlag;
    }

    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Empty or null means reload the remembered address; if there is none, nothing loads
            // and debug builds show a warning.
            url = currentUrl;
        }

        if (TextUtils.isEmpty(url)) {
            if (BaseHelper2.isDebugging()) {
                ToastUtil2.showWarning("Url地址为空");
            }
            return;
        }
        currentUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // The error must be hidden first, otherwise showLoadingView would skip while it is
            // visible.
            hideErrorView();
            showLoadingView();
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }
            if (useWebData) {
                // The URL and headers actually loaded come back from a WebData built from this
                // address and the headers map.
                WebData webData = new WebData(url, headers);
                webView.loadUrl(webData.getUrl(), webData.getHeaders());
            } else {
                webView.loadUrl(url);
            }
        }

    }

    /**
     * 在Activity中处理WebView带来的onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            try {
                Uri[] results = null;
                // Picks arrive as ClipData with possibly several items or as one data string; when
                // both are present the data string wins, because it replaces the array built from
                // the clips.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    // Reported even with a null array when the result carries no data; a non-OK
                    // result reports a cancelled choice instead.
                    webView.onFileChosen(results);
                } else {
                    webView.onFileChooseCancelled();
                }
            } catch (Exception e) {
                // Any failure while reading the result is reported to the web view as a cancelled
                // choice, if the view still exists.
                e.printStackTrace();
                if (webView == null) {
                    return;
                }
                webView.onFileChooseCancelled();
            }
        }
    }

    /**
     * Called when the page asks to close through JsBridge.onBackPressed; subclasses decide what
     * closing means.
     */
    protected abstract void onWebViewClose();

    /**
     * 增加请求头信息
     */
    public void addHeader(String key, String value) {
        // Takes effect only on later loads, and only while useWebData is set.
        headers.put(key, value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setUseWebData(boolean useWebData) {
        // Read by each loadUrl call, so it applies from the next load on.
        this.useWebData = useWebData;
    }

    /**
     * Bridge handed to the factory through getJsOperation; it reads this view's page title and
     * drives its overlays, closing and history.
     */
    class JsBridge extends JsOperation {
        JsBridge(Context context) {
            super(context);
        }

        @Override
        protected String getPageTitle() {
            // The last title from onTitleReceived, or null until the page reports one.
            return pageTitle;
        }

        @Override
        public void onLogEvent(String key, String value) {

        }

        @Override
        public void showLoading() {
            showLoadingView();
        }

        @Override
        public void hideLoading() {
            hideLoadingView();
        }

        @Override
        public boolean onBackPressed() {
            onWebViewClose();
            // Returning true marks the back press as handled once closing has been passed to
            // onWebViewClose.
            return true;
        }

        @Override
        protected void onPayResult(final int code, final String msg) {
            super.onPayResult(code, msg);
            DeviceUtil.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // For code 0 and message ok this builds javascript:updatePayResult('0',"ok");
                    // a null message becomes the text null.
                    String fun = "javascript:updatePayResult('" + code + "'," + toJsString(String.valueOf(msg)) + ")";
                    LogUtil2.logJs(fun);
                    // Rechecked on the UI thread, since the view may have been destroyed after the
                    // result arrived.
                    if (webView == null) {
                        return;
                    }
                    try {
                        webView.loadUrl(fun);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void goBack() {
            // Run on the UI thread, like the other bridge callbacks that touch the view.
            DeviceUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBackIfPossible();
                }
            });
        }
    }
}
