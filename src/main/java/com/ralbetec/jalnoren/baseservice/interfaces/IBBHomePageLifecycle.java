/*
 * Create, resume and destroy callbacks for the home page activity; BaseAppModule gives each an
 * empty body.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * 首页（游戏页）生命周期监听
 */
public interface IBBHomePageLifecycle {
    void onHomePageCreate(Activity homePageActivity, Bundle savedInstanceState);

    void onHomePageResume(Activity homePageActivity);

    void onHomePageDestroy(Activity homePageActivity);
}
