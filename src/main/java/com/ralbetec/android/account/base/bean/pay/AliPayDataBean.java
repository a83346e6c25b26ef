/*
 * Adds a contract type to the pay data that BasePayDataBean holds; callers set it to one of the
 * two circle-pay constants below.
 */
package com.ralbetec.android.account.base.bean.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AliPayDataBean extends BasePayDataBean {
    /**
     * 先付款后签约
     */
    public static final int CIRCLE_PAY_TYPE_PAY_FIRST = 2;
    /**
     * 先签约后付款
     */
    public static final int CIRCLE_PAY_TYPE_SIGN_FIRST = 1;
    /**
     * Meant to hold CIRCLE_PAY_TYPE_SIGN_FIRST (1) or CIRCLE_PAY_TYPE_PAY_FIRST (2), and it is 0
     * until set.
     */
    @ContractType
    private int contractType;

    public int getContractType() {
        return contractType;
    }

    public void setContractType(@ContractType int contractType) {
        this.contractType = contractType;
    }

    /**
     * Marker annotation only; it lists no allowed values and is dropped from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContractType {
    }
}
