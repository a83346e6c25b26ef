package com.jalnoren.base.constants;

/**
 * 启动流程中各步骤的优先级，数值大的先执行
 */
public interface StartPriority {
    /** 谷歌UMP用户同意 */
    int UMP = 100;
    /** 评分弹窗 */
    int RATE = 10;
}
