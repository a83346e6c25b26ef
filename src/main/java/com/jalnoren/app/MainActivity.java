/*
 * Hosts the Cocos2d-x game and covers it with a plain white view while App.startupPending is true.
 * It reports its create, resume and destroy to the home-page lifecycle manager.
 * App.removeStartupView finds this activity and calls its removeStartupView to uncover the game.
 */
package com.jalnoren.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.utils.LogUtil2;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏页：承载 Cocos2d-x 引擎；启动图盖在上面，直到游戏首页就绪
 */
public class MainActivity extends Cocos2dxActivity {
    private View startupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this activity as App.currentActivity. App.get() on the next line assumes the
        // Application has already been created.
        App.attach(this);
        if (App.get().startupPending) {
            startupView = new View(this);
            startupView.setBackgroundColor(Color.WHITE);
            // Added after super.onCreate, so it is the last child of the engine's frame layout and
            // is drawn above the views added before it.
            mFrameLayout.addView(startupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        LogUtil2.info("MainActivity onCreate: the game's activity is open");
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BBHomePageLifecycleManager.getInstance().onHomePageResume(this);
    }

    @Override
    protected void onDestroy() {
        BBHomePageLifecycleManager.getInstance().onHomePageDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.ralbetec.jalnoren.baseservice.BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void removeStartupView() {
        // The null check makes a second call, or a call when no overlay was added, do nothing.
        if (startupView != null) {
            mFrameLayout.removeView(startupView);
            startupView = null;
        }
    }
}
