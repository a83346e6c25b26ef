/*
 * Records "sdkReady" before notifying, so the listener already sees that state; a null listener
 * only gets the state recorded.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.SdkInitListener;
import com.jalnoren.managers.AppStateManager2;

/**
 * SDK 就绪后交给游戏侧的启动
 */
public class PaoSdkInit {

    public static void onSdkReady(SdkInitListener listener) {
        AppStateManager2.INSTANCE.put("paoState", "sdkReady");
        if (listener != null) {
            listener.onInit();
        }
    }
}
