/*
 * Immutable event with one flag, set at construction, that says whether a rewarded video granted
 * its reward. TAG is its bus key.
 */
package com.jalnoren.bean;

/**
 * 激励视频结果事件（RxBus）
 */
public class RewardRxBean {

    public static final String TAG = "TAG_REWARD_RX_BEAN";

    /** 是否获得奖励 */
    private final boolean reward;

    public RewardRxBean(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
