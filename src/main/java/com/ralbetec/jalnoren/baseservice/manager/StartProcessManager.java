/*
 * Drives the splash activity's start flow. Registered steps are tried in descending priority until
 * one returns true. After that the game activity is launched with the same extras and the splash
 * is finished. The game activity class has to be set before startProcess, or the flow ends after
 * the steps with only a log.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动流程：依优先级（高者先）执行登记的步骤，一步接管页面后其余不再进行；随后打开游戏页并结束启动页
 */
public class StartProcessManager {
    private static final String TAG = "StartProcessManager";
    private static final StartProcessManager instance = new StartProcessManager();
    private final List<IStartProcess> processes = new ArrayList<>();
    private Class<? extends Activity> gameActivity;

    public static StartProcessManager getInstance() {
        return instance;
    }

    public void setGameActivity(Class<? extends Activity> gameActivity) {
        this.gameActivity = gameActivity;
    }

    public synchronized void addProcess(IStartProcess process) {
        processes.add(process);
        // Re-sorted on every add, highest priority first. The sort is stable, so steps added with
        // priorities 0, 10 and 5 run as 10, 5, 0, and equal priorities keep their add order.
        processes.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    public void startProcess(Activity activity, Bundle extras) {
        // 启动页已交出（正在结束）时不再重复
        if (activity.isFinishing()) {
            return;
        }
        List<IStartProcess> steps;
        synchronized (this) {
            // Copied under the lock, so a step added while the flow runs cannot disturb the loop.
            steps = new ArrayList<>(processes);
        }
        for (IStartProcess step : steps) {
            if (step.startProcess(activity, extras)) {
                LogUtil.i(TAG, "step taken: " + step.getTag());
                break;
            }
        }
        // The launch below happens whether a step took over or none did.
        if (gameActivity == null) {
            LogUtil.e(TAG, "no game activity set");
            return;
        }
        Intent intent = new Intent(activity, gameActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
