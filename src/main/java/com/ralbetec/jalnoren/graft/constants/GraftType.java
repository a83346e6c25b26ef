/*
 * Source-retention annotation whose string constants are the accepted product type values, used to
 * mark String parameters and returns.
 */
package com.ralbetec.jalnoren.graft.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  接入产品的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GraftType {
    String GRAFT_MATH = "GRAFT_MATH";//益智数学馆
    String GRAFT_HQY = "GRAFT_HQY";//十万个为什么--好奇鱼
    String GRAFT_ABC = "GRAFT_ABC";//巴学园
}
