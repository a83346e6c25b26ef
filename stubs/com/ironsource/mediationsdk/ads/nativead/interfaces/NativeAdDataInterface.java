/* Part of the IronSource SDK stand-in (see IronSource and LevelPlayNativeAd). */
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface NativeAdDataInterface {
    String getTitle();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    Image getIcon();

    class Image {
        private final Drawable drawable;
        private final Uri uri;

        public Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() { return drawable; }
        public Uri getUri() { return uri; }
    }
}
