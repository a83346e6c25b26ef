/*
 * Holds an item's trial-play settings: a maximum count of free plays and an unlock type code, both
 * plain ints that default to 0.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 项目试玩配置
 */
public class EshopFreeTryConfigBean {
    /**
     * 最大试玩次数
     */
    private int maxFreePlay;

    /**
     * 试玩解锁类型
     */
    private int unlockType;

    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public void setMaxFreePlay(int maxFreePlay) {
        this.maxFreePlay = maxFreePlay;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }
}
