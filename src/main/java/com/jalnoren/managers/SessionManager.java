/*
 * Starts a session by drawing a random UUID and publishing it to AppStateManager2 under "session";
 * the lock keeps the field and the state entry in step.
 */
package com.jalnoren.managers;

import java.util.UUID;

/**
 * 会话：每次回到前台开始新的会话
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private String sessionId;

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized void startSession() {
        sessionId = UUID.randomUUID().toString();
        AppStateManager2.INSTANCE.put("session", sessionId);
    }
}
