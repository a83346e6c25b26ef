/*
 * Checked exception that carries only a message about a module failure.
 */
package com.ralbetec.android.base;

/**
 * 组件注册或取用失败
 */
public class ModuleException extends Exception {
    public ModuleException(String message) {
        super(message);
    }
}
