/* Stand-in for the Unity LevelPlay SDK's init request (see LevelPlay). */
package com.unity3d.mediation;

import java.util.List;

public class LevelPlayInitRequest {
    private final String appKey;
    private final String userId;
    private final List<LevelPlay.AdFormat> legacyAdFormats;

    private LevelPlayInitRequest(Builder builder) {
        appKey = builder.appKey;
        userId = builder.userId;
        legacyAdFormats = builder.legacyAdFormats;
    }

    public String getAppKey() { return appKey; }
    public String getUserId() { return userId; }
    public List<LevelPlay.AdFormat> getLegacyAdFormats() { return legacyAdFormats; }

    public static class Builder {
        private final String appKey;
        private String userId;
        private List<LevelPlay.AdFormat> legacyAdFormats;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> formats) {
            legacyAdFormats = formats;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(this);
        }
    }
}
