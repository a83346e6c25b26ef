package com.jalnoren.managers;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务：首次启动时登记，游戏首页就绪后执行；隐私协议未同意时不执行
 */
public class StartupTaskManager {
    private static final List<Runnable> tasks = new ArrayList<>();
    private static boolean privacyAgreed = true;

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
        AppStateManager2.INSTANCE.put("privacyAgreed", String.valueOf(agreed));
    }

    public static synchronized void initTasks() {
        tasks.clear();
        AppStateManager2.INSTANCE.put("startupTasks", "init");
    }

    public static synchronized void addTask(Runnable task) {
        tasks.add(task);
    }

    public static synchronized void startTasks() {
        if (!privacyAgreed) {
            return;
        }
        List<Runnable> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : pending) {
            task.run();
        }
        AppStateManager2.INSTANCE.put("startupTasks", "done");
    }
}
