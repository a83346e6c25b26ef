/* Part of the Google Mobile Ads SDK stand-in (see MobileAds): the placeholder native ad has an image, no video. */
package com.google.android.gms.ads;

public class MediaContent {
    public boolean hasVideoContent() { return false; }
    public float getDuration() { return 0f; }
    public float getAspectRatio() { return 16f / 9f; }
}
