/*
 * Closure the IPC aspect calls to proceed: run ignores its argument array, takes the join point
 * saved in state[0] and returns IpcHelper's stored baby-info read.
 */
package com.ralbetec.android.account.base.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BabyInfoClosure extends AroundClosure {
    public BabyInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        JoinPoint joinPoint = (JoinPoint) state[0];

        return IpcHelper.getBabyInfoToStringForIPC_aroundBody2(joinPoint);
    }
}
