package com.ralbetec.android.account.ordercenter.bean;

/**
 * 套餐说明文章
 */
public class VipArticleResultBean {
}
