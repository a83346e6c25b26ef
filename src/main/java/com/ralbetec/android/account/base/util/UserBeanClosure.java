/*
 * Closure the IPC aspect calls to proceed: run ignores its argument array, takes the join point
 * saved in state[0] and returns IpcHelper's stored user-data read.
 */
package com.ralbetec.android.account.base.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserBeanClosure extends AroundClosure {
    public UserBeanClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        JoinPoint joinPoint = (JoinPoint) state[0];

        return IpcHelper.getUserBeanToStringForIPC_aroundBody0(joinPoint);
    }
}
