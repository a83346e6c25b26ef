/*
 * Plain mutable holder for a product's name, type, version, suffix and case number.
 */
package com.ralbetec.jalnoren.graft.template;

/**
 * 接入产品的配置：名称、类型、版本、后缀与案例号
 */
public class GraftConfig {
    public String name;
    public int type;
    public int version;
    public String suffix;
    public int caseNumber;
}
