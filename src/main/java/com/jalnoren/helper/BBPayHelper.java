/*
 * Decides whether the user counts as paid: a VIP member, a union VIP flag kept in shared
 * preferences, or PaoConfig being enabled. isPaid passes a closure to IPCIntercept's around
 * advice, with a join point built from the static part prepared at class load, and it unboxes the
 * boolean that comes back. The check itself is in isPaid_aroundBody0.
 */
package com.jalnoren.helper;

import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BBPayHelper {

    // 织入 isPaid 的切点信息
    private static JoinPoint.StaticPart isPaidJoinPoint;

    static {
        // Built once in the static block, so each isPaid call reuses the same static join point
        // part.
        Factory factory = new Factory("TbsSdkJava", BBPayHelper.class);
        isPaidJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isPaid", "com.jalnoren.helper.BBPayHelper", "", "", "", "boolean"), 1);
    }

    public static boolean isMembers() {
        return AccountFacade.getAccountFlow().isVipMember();
    }

    @IPCMethod
    public static boolean isPaid() {
        return Conversions.booleanValue(IPCIntercept.aspectOf().around(new IsPaidAjcClosure(new Object[]{Factory.makeJP(isPaidJoinPoint, null, null)}).linkClosureAndJoinPoint(65536)));
    }

    static final boolean isPaid_aroundBody0(JoinPoint joinPoint) {
        //是否是会员
        // 是否是联运VIP
        if (isMembers() || isUnionVip() || PaoConfig.INSTANCE.isEnabled()) {
            return true;
        }
        return false;
    }

    public static boolean isUnionVip() {
        return SpUtil.getBoolean("UnionVip", false);
    }

    public static void setIsUnionVip(boolean isUnionVip) {
        SpUtil.putBoolean("UnionVip", isUnionVip);
        // Only turning the flag on refreshes AdManager; turning it off just stores false.
        if (isUnionVip) {
            AdManager.INSTANCE.refresh();
        }
    }
}
