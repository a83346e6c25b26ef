/*
 * One start-flow step. StartProcessManager orders steps by getPriority, highest first, and logs
 * getTag of the step that returns true.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动流程中的一步：startProcess 返回 true 表示这一步接管了页面，后面的步骤不再进行
 */
public interface IStartProcess {
    String getTag();

    int getPriority();

    boolean startProcess(Activity activity, Bundle savedInstanceState);

    void stopProcess();
}
