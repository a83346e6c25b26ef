/*
 * Checked wrapper for playback failures that keeps the underlying player error as its cause.
 */
package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * A playback failure, with the player's error as its cause.
 */
public class VideoException extends Exception {
    public VideoException(String message, Throwable cause) {
        super(message, cause);
    }
}
