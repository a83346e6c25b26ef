/*
 * Component that reports whether it adapts to folding and receives fold-state changes.
 */
package com.jalnoren.interfaces;

/**
 * 可适配折叠屏的组件
 */
public interface FoldAdaptable {
    boolean isAdaptFold();

    void onFoldChange(boolean isFold);
}
