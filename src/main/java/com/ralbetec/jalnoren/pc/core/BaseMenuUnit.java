/*
 * Base for a parent-center menu entry. Subclasses give the icon, title and menu id, and register
 * their pages with addTabInfo. They may also react to the main screen's create and resume, which
 * ParentCenterMgr forwards in menu-id order.
 */
package com.ralbetec.jalnoren.pc.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长中心的一个菜单单元：菜单的图标、标题、编号和它的页面
 */
public abstract class BaseMenuUnit {
    private final String name;
    /**
     * Subclasses fill this list. getTabInfos returns the list itself, so callers see later
     * additions and can change it.
     */
    private final List<TabFragmentInfo<?>> tabInfos = new ArrayList<>();

    public BaseMenuUnit(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void addTabInfo(TabFragmentInfo<?> info) {
        tabInfos.add(info);
    }

    public List<TabFragmentInfo<?>> getTabInfos() {
        return tabInfos;
    }

    public abstract int getIconResID();

    public abstract int getTitleResID();

    public abstract int getMenuID();

    /**
     * Empty by default; ParentCenterMgr calls it for every registered unit.
     */
    public void onMainCreate(Context context) {
    }

    public void onMainResume(Context context) {
    }

    /**
     * 菜单下的一个页面：序号、标签和页面类
     */
    public static class TabFragmentInfo<T> {
        public final int index;
        public final String tag;
        public final Class<T> fragmentClass;

        public TabFragmentInfo(int index, String tag, Class<T> fragmentClass) {
            this.index = index;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
        }
    }
}
