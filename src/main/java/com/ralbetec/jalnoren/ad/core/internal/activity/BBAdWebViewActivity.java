/*
 * Shows a full-screen WebView that loads a URL passed in through Intent extras. Page scripts can
 * read a companion params string back through a JavaScript bridge. Callers start it with openWeb,
 * which packs url and params into the Intent. onCreate then reads them and configures the WebView
 * through initWebView, which installs the client from initWebClient, and only after that loads the
 * URL. The client asks the user before continuing past a certificate error and hands non-web links
 * to other apps.
 */
package com.ralbetec.jalnoren.ad.core.internal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

public class BBAdWebViewActivity extends Activity {

    WebView mWebView;
    /**
     * Both are filled from Intent extras in onCreate and stay null when the extras are absent.
     */
    String url;
    String params;

    /**
     * Set to true only after the user chooses to continue past a certificate error and proceed has
     * been called.
     */
    boolean mHandlerProceed;

    /**
     * Resolves text through the platform singleton's context, not this activity, so the platform
     * must already hold a context before any dialog text is built.
     */
    private String getStrResource(int id) {
        return BBAdPlatform.getInstance().getContext().getString(id);
    }

    private void initWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    // The message is a header paragraph followed by one dash-prefixed line per
                    // flag set on the error; an untrusted, expired certificate, for example, gives
                    // two lines.
                    StringBuilder sslError = new StringBuilder();
                    sslError.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content));
                    sslError.append("\n\n");

                    if (error.hasError(SslError.SSL_UNTRUSTED)) {
                        sslError.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_untrusted)).append("\n");
                    }

                    if (error.hasError(SslError.SSL_IDMISMATCH)) {
                        sslError.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_idmismatch)).append("\n");
                    }

                    if (error.hasError(SslError.SSL_EXPIRED)) {
                        sslError.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_expired)).append("\n");
                    }

                    if (error.hasError(SslError.SSL_NOTYETVALID)) {
                        sslError.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid)).append("\n");
                    }

                    if (error.hasError(SslError.SSL_DATE_INVALID)) {
                        sslError.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_date_invalid)).append("\n");
                    }

                    if (error.hasError(SslError.SSL_INVALID)) {
                        sslError.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_invalid)).append("\n");
                    }

                    final StringBuilder sslMessage = sslError;
                    // The dialog is shown on the UI thread, and the handler stays pending until
                    // one of its buttons calls proceed or cancel.
                    ThreadHelper.postUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BBAdWebViewActivity.this);
                        builder.setCancelable(true);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title));
                        builder.setMessage(sslMessage.toString());
                        builder.setInverseBackgroundForced(true);
                        builder.setPositiveButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Lets the WebView go on loading the page despite the reported
                                // error.
                                handler.proceed();
                                mHandlerProceed = true;
                            }
                        });
                        builder.setNegativeButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Aborts the load and closes the activity, since the page will not
                                // be shown.
                                handler.cancel();
                                BBAdWebViewActivity.this.finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    });
                } catch (Exception e) {
                    // Any failure while building or posting the message closes the activity
                    // without asking the user.
                    e.printStackTrace();
                    BBAdWebViewActivity.this.finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL not starting with http, such as a tel: link, is handed to the system as
                // ACTION_VIEW. Returning true keeps the WebView from loading it, even when no app
                // can open it. Web URLs return false so the WebView loads them itself.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBAdWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // File access of every kind is turned off, so pages cannot read local files.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);

        // JavaScript must be on for the page to reach the AndroidService bridge; DOM storage lets
        // page scripts keep local state.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);          // 支持缩放
        settings.setBuiltInZoomControls(false); // 关闭内置的缩放控件
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setTextZoom(100); //禁止中文系统下文字缩放

        String webViewUserAgent = getWebViewUserAgent();
        // The suffix is appended, so the default agent is kept; with package com.app and version
        // code 7 it gains " com.appLeo/7", and on failure it is unchanged.
        settings.setUserAgentString(settings.getUserAgentString() + webViewUserAgent);
        // Lets page media start playing without a tap first.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Drops these bridge names before registering this activity as AndroidService, whose
        // annotated methods page scripts can then call.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.addJavascriptInterface(BBAdWebViewActivity.this, "AndroidService");

        // The client is installed last, after all settings are applied.
        initWebClient();
    }

    /**
     * NEW_TASK lets a non-activity context, such as the application context, start this screen;
     * start failures are printed and ignored.
     */
    public static void openWeb(Context context, String url, String params) {
        try {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("params", params);
            intent.setClass(context, BBAdWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionPage(Context context, String params) {
        // Chooses between two fixed agreement pages by the platform's debug flag and passes params
        // through unchanged.
        openWeb(context,
                BBAdPlatform.getInstance().getAdConfig().isDebug() ?
                        "https://docs.example/OssFileCache/resources/agreement_template/PA202212160001.html" :
                        "https://docs.example/OssFileCache/resources/agreement_template/PA202308130001.html",
                params);
    }

    /**
     * Called from page scripts as AndroidService.getExtras(); returns null when no params extra
     * was given.
     */
    @JavascriptInterface
    public String getExtras() {
        return params;
    }

    public String getWebViewUserAgent() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // There is no separator between package name and "Leo/", so package com.app at version
            // code 7 yields " com.appLeo/7".
            return " " + packageInfo.packageName + "Leo/" + packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty when the package lookup throws.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The WebView is created in code and fills the window, with no layout resource.
        mWebView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        setContentView(mWebView);

        Intent intent = getIntent();
        // A null Intent leaves url and params null.
        if (intent != null) {
            url = intent.getStringExtra("url");
            this.params = intent.getStringExtra("params");
        }
        // Settings and client are applied before loadUrl so the first request already uses them.
        initWebView();
        mWebView.loadUrl(url);
    }
}
