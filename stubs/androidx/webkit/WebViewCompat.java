// Stand-in for androidx.webkit's WebViewCompat (served only from Google's repository, not Maven
// Central): the member the app calls, handed on to the platform's WebView.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

public class WebViewCompat {
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        return WebView.getCurrentWebViewPackage();
    }
}
