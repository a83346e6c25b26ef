/*
 * Around closure for BBPayHelper.isPaid. run calls isPaid_aroundBody0 with the first state element
 * cast to JoinPoint and boxes the boolean it returns, so state[0] must hold that JoinPoint.
 */
package com.jalnoren.helper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * BBPayHelper.isPaid 的环绕闭包：继续执行时调用原方法体
 */
public class IsPaidAjcClosure extends AroundClosure {

    public IsPaidAjcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        return Conversions.booleanObject(BBPayHelper.isPaid_aroundBody0((JoinPoint) state[0]));
    }
}
