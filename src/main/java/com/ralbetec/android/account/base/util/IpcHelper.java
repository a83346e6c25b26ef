/*
 * Serves the stored user and baby data strings to IPC callers, routing each read through the
 * around advice of the IPCIntercept aspect. The static initializer builds one join-point
 * descriptor per public method; each call wraps a fresh join point in its closure class and hands
 * that to the advice. If the advice proceeds, the closure runs the matching aroundBody method,
 * which reads PersistentCache and returns an empty string when the key is missing.
 */
package com.ralbetec.android.account.base.util;

import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IpcHelper {
    /**
     * Set once during class loading by ajc$preClinit and shared by every call afterwards.
     */
    private static JoinPoint.StaticPart userBeanPart;
    private static JoinPoint.StaticPart babyInfoPart;

    static {
        ajc$preClinit();
    }

    // Builds the join point descriptors used by the IPC interceptor
    private static void ajc$preClinit() {
        Factory factory = new Factory("IpcHelper.java", IpcHelper.class);
        userBeanPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserBeanToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 21);
        babyInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBabyInfoToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 26);
    }

    /**
     * IPC获取用户信息接口
     */
    @IPCMethod
    public static String getUserBeanToStringForIPC() {
        JoinPoint point = Factory.makeJP(userBeanPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {point};
        // The closure keeps args as its state, so the join point placed at index 0 is what its run
        // method reads back.
        return (String) intercept.around(new UserBeanClosure(args).linkClosureAndJoinPoint(65536));
    }

    static final String getUserBeanToStringForIPC_aroundBody0(JoinPoint point) {
        return PersistentCache.getDefault().getString("login_user_data", "");
    }

    /**
     * IPC获取宝宝信息
     */
    @IPCMethod
    public static String getBabyInfoToStringForIPC() {
        JoinPoint point = Factory.makeJP(babyInfoPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {point};
        return (String) intercept.around(new BabyInfoClosure(args).linkClosureAndJoinPoint(65536));
    }

    static final String getBabyInfoToStringForIPC_aroundBody2(JoinPoint point) {
        return PersistentCache.getDefault().getString("baby_info_data", "");
    }
}
