/*
 * Holds a mutable pair of strings, a type and a value, built either with create or by setters. It
 * also defines six string constants, "0" through "5", that callers can use for either field.
 */
package com.ralbetec.android.account.ordercenter.param;

public class OrderParam {
    private String value;
    private String type;

    public static final String CODE_0 = "0";
    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";
    
    /**
     * Takes type first even though value is assigned first: create("1", "x") gives type "1" and
     * value "x".
     */
    public static OrderParam create(String type, String value) {
        OrderParam param = new OrderParam();
        param.value = value;
        param.type = type;
        return param;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }
}
