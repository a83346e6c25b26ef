/*
 * Shows a URL full-screen in a CommonWebView, optionally under a plain 48dp text title bar, and
 * finishes itself when the page asks to close. The static starters pack hasTitle, url, title,
 * initialFlag and an optional orientation into Intent extras. The BaseAppActivity hooks read them
 * back in order: setScreenRotation applies the orientation, createContentView builds the layout
 * and the web view, and setUpContent loads the URL. Resume, pause, back presses, activity results
 * and destroy are all forwarded to the web view.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.webview.CommonWebView;

/**
 * 应用内统一网页页面：可带标题栏，网页要求关闭时关闭页面
 */
public class BaseUnifyWebViewActivity extends BaseAppActivity {

    /**
     * Extra names shared by intent() and the hooks that read them. A key changed on only one side
     * silently falls back to the read default: false, null or unspecified orientation.
     */
    private static final String KEY_HAS_TITLE = "hasTitle";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_INITIAL_FLAG = "initialFlag";
    private static final String KEY_ORIENTATION = "orientation";

    /**
     * Created in createContentView. Every later hook dereferences it, which relies on
     * BaseAppActivity calling createContentView before setUpContent and before onResume.
     */
    private CommonWebView webView;

    /**
     * 打开网页
     *
     * @param initialFlag 为 true 时页面缩放至适配屏幕宽度（见 CommonWebView）
     */
    public static void startWebView(Activity activity, boolean hasTitle, String url, String title, boolean initialFlag) {
        // A null activity makes the call do nothing instead of throwing.
        if (activity == null) {
            return;
        }
        activity.startActivity(intent(activity, hasTitle, url, title, initialFlag));
    }

    /**
     * 以指定屏幕方向（ActivityInfo.SCREEN_ORIENTATION_*）打开无标题栏的网页
     */
    public static void startWebView(Activity activity, String url, int orientation) {
        if (activity == null) {
            return;
        }
        // Always opens without a title and with initialFlag false. Only this starter sets the
        // orientation extra.
        activity.startActivity(intent(activity, false, url, null, false).putExtra(KEY_ORIENTATION, orientation));
    }

    private static Intent intent(Activity activity, boolean hasTitle, String url, String title, boolean initialFlag) {
        Intent intent = new Intent(activity, BaseUnifyWebViewActivity.class);
        intent.putExtra(KEY_HAS_TITLE, hasTitle);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_INITIAL_FLAG, initialFlag);
        return intent;
    }

    public static void open(Activity activity, boolean hasTitle, String url, String title, boolean initialFlag) {
        startWebView(activity, hasTitle, url, title, initialFlag);
    }

    @Override
    protected void setScreenRotation() {
        // With no orientation extra, the UNSPECIFIED default leaves the choice to the system.
        setRequestedOrientation(getIntent().getIntExtra(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
    }

    @Override
    protected View createContentView() {
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (intent.getBooleanExtra(KEY_HAS_TITLE, false)) {
            TextView titleView = new TextView(this);
            titleView.setText(intent.getStringExtra(KEY_TITLE));
            titleView.setTextColor(Color.BLACK);
            titleView.setBackgroundColor(Color.WHITE);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(18);
            // The height is 48dp converted to pixels and truncated: density 2.0 gives 96px, and
            // 1.5 gives 72px.
            root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (48 * getResources().getDisplayMetrics().density)));
        }
        webView = new CommonWebView(this, null, intent.getBooleanExtra(KEY_INITIAL_FLAG, false)) {
            @Override
            protected void onWebViewClose() {
                finish();
            }
        };
        // Zero height with weight 1 makes the web view take all the height left below the title,
        // or the whole screen when there is no title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected void setUpContent() {
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onResumeHook() {
        webView.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseWebView();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first. Only when there is no history does the
        // default back close the page.
        if (!webView.goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onReleaseView() {
        // Runs from BaseAppActivity.onDestroy before super.onDestroy, so the web view is torn down
        // while the activity is still alive.
        webView.destroyWebView();
    }
}
