/* Stand-in for the Unity LevelPlay SDK's configuration (see LevelPlay). */
package com.unity3d.mediation;

public class LevelPlayConfiguration {
    private final String userId;

    public LevelPlayConfiguration(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
}
