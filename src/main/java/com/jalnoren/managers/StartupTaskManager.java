/*
 * Queues startup Runnables and runs them in the order they were added when startTasks is called,
 * but only while privacy is agreed; privacyAgreed starts as true.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务：首次启动时登记，游戏首页就绪后执行；隐私协议未同意时不执行
 */
public class StartupTaskManager {
    private static final List<Runnable> tasks = new ArrayList<>();
    private static boolean privacyAgreed = true;

    /**
     * 隐私协议同意与否：同时交给协议组件，作为是否允许收集用户信息（SDK 据此初始化）
     */
    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
        AppStateManager2.INSTANCE.put("privacyAgreed", String.valueOf(agreed));
        AgreementSettings.INSTANCE.setUserInfoEnabled(agreed);
        AgreementManager.get().enableUserInfo(agreed);
    }

    public static synchronized void initTasks() {
        tasks.clear();
        AppStateManager2.INSTANCE.put("startupTasks", "init");
    }

    public static synchronized void addTask(Runnable task) {
        tasks.add(task);
    }

    public static synchronized void startTasks() {
        // When privacy is refused, the queue is kept, so a later call after agreement still runs
        // the tasks.
        if (!privacyAgreed) {
            return;
        }
        // The queue is copied and cleared before running, all under the class lock, so a task that
        // calls addTask queues for the next startTasks.
        List<Runnable> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : pending) {
            task.run();
        }
        AppStateManager2.INSTANCE.put("startupTasks", "done");
    }
}
