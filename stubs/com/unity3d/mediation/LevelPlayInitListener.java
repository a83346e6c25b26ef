/* Stand-in for the Unity LevelPlay SDK's init listener (see LevelPlay). */
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
